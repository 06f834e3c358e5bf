/*
 * Binds RecentlyPurchasedCarousel's views: HeaderCarousel's views are bound through the superclass
 * first, then R.id.tag_new is required as a TextView and assigned to mTag. Butter Knife throws
 * when it is absent.
 */
package com.mirivio.android.screens.home.carousels;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class RecentlyPurchasedCarousel_ViewBinding extends HeaderCarousel_ViewBinding {
  private RecentlyPurchasedCarousel target;

  public RecentlyPurchasedCarousel_ViewBinding(RecentlyPurchasedCarousel target, View source) {
    super(target, source);
    this.target = target;
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag_new, "field 'mTag'", TextView.class);
  }
}
