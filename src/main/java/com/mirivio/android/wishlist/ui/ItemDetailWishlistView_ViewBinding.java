/*
 * Binds the heart button from R.id.heart_button into the target at construction and nulls it on
 * unbind. A missing view throws IllegalStateException.
 */
package com.mirivio.android.wishlist.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;


import com.mirivio.android.R;

public final class ItemDetailWishlistView_ViewBinding implements Unbinder {
  private ItemDetailWishlistView target;

  public ItemDetailWishlistView_ViewBinding(ItemDetailWishlistView target, View source) {
    this.target = target;

    target.heartButton = Utils.findRequiredViewAsType(source, R.id.heart_button, "field 'heartButton'", HeartButton.class);
  }

  @Override
  public void unbind() {
    ItemDetailWishlistView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind throw.
    this.target = null;

    target.heartButton = null;
  }
}
