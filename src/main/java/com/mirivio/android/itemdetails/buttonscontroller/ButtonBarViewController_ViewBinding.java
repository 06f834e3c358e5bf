/*
 * Connects the four view fields of ButtonBarViewController to views found by id under the source
 * view. ButterKnife's findRequiredViewAsType throws when a view is missing or has the wrong type.
 * unbind nulls those fields and drops the target reference. Calling unbind a second time throws an
 * IllegalStateException.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.ui.MaxSizeLinearLayout;

public class ButtonBarViewController_ViewBinding implements Unbinder {
  private ButtonBarViewController target;

  public ButtonBarViewController_ViewBinding(ButtonBarViewController target, View source) {
    this.target = target;

    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'mLeftButton'", Button.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'mRightButton'", Button.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.item_details_button_container, "field 'mButtonContainer'", MaxSizeLinearLayout.class);
    target.mItemDetailsInfoText = Utils.findRequiredViewAsType(source, R.id.item_details_item_not_available, "field 'mItemDetailsInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    ButtonBarViewController target = this.target;
    // The target is cleared on the next line, so this check is what makes a second unbind fail
    // loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftButton = null;
    target.mRightButton = null;
    target.mButtonContainer = null;
    target.mItemDetailsInfoText = null;
  }
}
