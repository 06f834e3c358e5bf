/*
 * Looks up the banner's layout, text and button in the source view by id and stores them in
 * HomeBannerView's fields; unbind sets all three back to null. Each lookup throws if its view is
 * missing or has the wrong type.
 */
package com.mirivio.android.screens.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.mirivio.android.R;

public final class HomeBannerView_ViewBinding implements Unbinder {
  private HomeBannerView target;

  public HomeBannerView_ViewBinding(HomeBannerView target, View source) {
    this.target = target;

    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", View.class);
    target.bannerText = Utils.findRequiredViewAsType(source, R.id.banner_text, "field 'bannerText'", TextView.class);
    target.bannerButton = Utils.findRequiredViewAsType(source, R.id.banner_button, "field 'bannerButton'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBannerView target = this.target;
    // A binding can be cleared only once. A second unbind throws, because target was already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLayout = null;
    target.bannerText = null;
    target.bannerButton = null;
  }
}
