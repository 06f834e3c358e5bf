/*
 * Sets the text and button fields of a FteWishlistPopup from a source view by id, and nulls them
 * on unbind.
 */
package com.mirivio.android.ftux;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class FteWishlistPopup_ViewBinding implements Unbinder {
  private FteWishlistPopup target;

  public FteWishlistPopup_ViewBinding(FteWishlistPopup target, View source) {
    this.target = target;

    // Both lookups are required and throw if the view is absent or is not a TextView.
    target.fteTextView = Utils.findRequiredViewAsType(source, R.id.fte_text, "field 'fteTextView'", TextView.class);
    target.fteButton = Utils.findRequiredViewAsType(source, R.id.fte_button, "field 'fteButton'", TextView.class);
  }

  @Override
  public void unbind() {
    FteWishlistPopup target = this.target;
    // A second unbind fails because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fteTextView = null;
    target.fteButton = null;
  }
}
