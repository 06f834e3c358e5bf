/*
 * Fills the handle's mGap with the horizontal-gap dimension read from the given context's
 * resources. It keeps no references, so unbind has nothing to release.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.mirivio.android.walmart.R;

public class FastScrollerHandle_ViewBinding implements Unbinder {

  /**
   * @deprecated Use {@link #FastScrollerHandle_ViewBinding(FastScrollerHandle, Context)} for a
   * {@link Context}-using constructor.
   */
  @Deprecated
  public FastScrollerHandle_ViewBinding(FastScrollerHandle target, View source) {
    // Uses the source view's context to reach the same resources.
    this(target, source.getContext());
  }

  public FastScrollerHandle_ViewBinding(FastScrollerHandle target, Context context) {
    target.mGap = context.getResources().getDimension(R.dimen.fast_scroll_bubble_handle_horizontal_gap);
  }

  @Override
  public void unbind() {
  }
}
