/*
 * Binds four child views of the end-of-preview wishlist layout into the target's fields when
 * constructed, and clears them on unbind. The source view must contain every id, and unbind can
 * succeed only once.
 */
package com.mirivio.android.wishlist.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mirivio.android.R;

public final class EndOfPreviewWishlistView_ViewBinding implements Unbinder {
  private EndOfPreviewWishlistView target;

  public EndOfPreviewWishlistView_ViewBinding(EndOfPreviewWishlistView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if an id is missing or
    // the view is not of the expected class, so layout and field types must agree.
    target.heartButton = Utils.findRequiredViewAsType(source, R.id.wishlist_heart_button, "field 'heartButton'", HeartButton.class);
    target.wishlistButtonContainer = Utils.findRequiredViewAsType(source, R.id.wishlist_button_container, "field 'wishlistButtonContainer'", LinearLayout.class);
    target.wishlistButtonText = Utils.findRequiredViewAsType(source, R.id.wishlist_button_text, "field 'wishlistButtonText'", TextView.class);
    target.orDividerLine = Utils.findRequiredViewAsType(source, R.id.or_divider_line, "field 'orDividerLine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EndOfPreviewWishlistView target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartButton = null;
    target.wishlistButtonContainer = null;
    target.wishlistButtonText = null;
    target.orDividerLine = null;
  }
}
