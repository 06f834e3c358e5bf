/*
 * Connects four fields of a PileActivity to views in an inflated layout and clears them on unbind.
 * The constructor throws if any required id is missing, so the layout must contain all four.
 */
package com.mirivio.android.screens.pile;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.R;

public class PileActivity_ViewBinding implements Unbinder {
  private PileActivity target;

  public PileActivity_ViewBinding(PileActivity target, View view) {
    this.target = target;

    // The spinner is looked up as a plain View with no type check, while the other three are
    // checked against their classes.
    target.mLoadingSpinner = Utils.findRequiredView(view, R.id.pile_slideout_spinner,
        "field 'mLoadingSpinner'");
    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.pile_activity_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(view, R.id.pile_activity_tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    PileActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingSpinner = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabStrip = null;
  }
}
