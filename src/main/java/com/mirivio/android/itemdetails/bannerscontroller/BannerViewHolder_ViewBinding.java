/*
 * ButterKnife binding for BannerViewHolder that looks up the two text views in the source view and
 * clears them again on unbind.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class BannerViewHolder_ViewBinding implements Unbinder {
  private BannerViewHolder target;

  public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
    this.target = target;

    // The top text view is required, so lookup fails if it is missing; the bottom one is optional
    // and may stay null.
    target.mTopTextView = Utils.findRequiredViewAsType(source, R.id.banner_top_text, "field 'mTopTextView'", TextView.class);
    target.mBottomTextView = Utils.findOptionalViewAsType(source, R.id.banner_bottom_text, "field 'mBottomTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BannerViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTextView = null;
    target.mBottomTextView = null;
  }
}
