/*
 * Connects BaseFullScreenFTEActivity's annotated fields and click handlers to views found under a
 * source view, and undoes this on unbind. The constructor looks up each required view, assigns it
 * to the target, and installs debouncing click listeners that forward to onFTESkip and
 * onButtonClick. The two clicked views are kept in fields so unbind can clear their listeners.
 */
package com.mirivio.android.screens;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;

import me.relex.circleindicator.CircleIndicator;

public class BaseFullScreenFTEActivity_ViewBinding implements Unbinder {
  private BaseFullScreenFTEActivity target;

  private View view2131363035;

  private View view2131362214;

  public BaseFullScreenFTEActivity_ViewBinding(final BaseFullScreenFTEActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_page_indicator, "field 'mPageIndicator'", CircleIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the mSkip field and its click handler. mSkip stays a plain View,
    // whereas the done view is cast to TextView below.
    view = Utils.findRequiredView(source, R.id.skip_fte, "field 'mSkip' and method 'onFTESkip'");
    target.mSkip = view;
    view2131363035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFTESkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_fte, "field 'mFTEDone' and method 'onButtonClick'");
    target.mFTEDone = Utils.castView(view, R.id.done_fte, "field 'mFTEDone'", TextView.class);
    view2131362214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseFullScreenFTEActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndicator = null;
    target.mViewPager = null;
    target.mSkip = null;
    target.mFTEDone = null;

    view2131363035.setOnClickListener(null);
    view2131363035 = null;
    view2131362214.setOnClickListener(null);
    view2131362214 = null;
  }
}
