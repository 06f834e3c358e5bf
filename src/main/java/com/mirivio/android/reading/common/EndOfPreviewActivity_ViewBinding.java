/*
 * Butter Knife binding that looks up eight views of an EndOfPreviewActivity by resource id in a
 * source view and writes them into its fields. unbind later nulls those same fields, and it may
 * run only once.
 */
package com.mirivio.android.reading.common;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.wishlist.ui.HeartButton;

public class EndOfPreviewActivity_ViewBinding implements Unbinder {
  private EndOfPreviewActivity target;

  /**
   * Each findRequiredView call throws if its id is missing from source, so the layout must contain
   * all eight ids. The quoted field name only labels that error.
   */
  public EndOfPreviewActivity_ViewBinding(EndOfPreviewActivity target, View source) {
    this.target = target;

    target.coverItemView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverItemView'", ImageView.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    // The ViewStub is stored as found and not inflated here, so the activity must inflate it
    // before it uses the button container.
    target.buttonStub = Utils.findRequiredViewAsType(source, R.id.button_container_stub, "field 'buttonStub'", ViewStub.class);
    target.buyHint = Utils.findRequiredViewAsType(source, R.id.buy_hint, "field 'buyHint'", TextView.class);
    target.loadingSpinner = Utils.findRequiredView(source, R.id.loading_spinner, "field 'loadingSpinner'");
    target.heartButton = Utils.findRequiredViewAsType(source, R.id.wishlist_heart_button, "field 'heartButton'", HeartButton.class);
    target.wishlistButtonText = Utils.findRequiredViewAsType(source, R.id.wishlist_button_text, "field 'wishlistButtonText'", TextView.class);
    target.orDividerText = Utils.findRequiredViewAsType(source, R.id.or_divider_text, "field 'orDividerText'", TextView.class);
  }

  @Override
  public void unbind() {
    EndOfPreviewActivity target = this.target;
    // target is cleared before the fields are, so a second unbind always throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverItemView = null;
    target.background = null;
    target.buttonStub = null;
    target.buyHint = null;
    target.loadingSpinner = null;
    target.heartButton = null;
    target.wishlistButtonText = null;
    target.orDividerText = null;
  }
}
