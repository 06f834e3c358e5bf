/*
 * Finds FTEActivity's tab strip and view pager in the source view and assigns them to its fields,
 * failing if either is missing. unbind nulls both fields and the stored target, so a second unbind
 * throws.
 */
package com.mirivio.android.ftux;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.R;

public class FTEActivity_ViewBinding implements Unbinder {
  private FTEActivity target;

  public FTEActivity_ViewBinding(FTEActivity target, View source) {
    this.target = target;

    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.fte_book_list_tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fte_activity_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FTEActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
