/*
 * Fills PileActivityTab's recycler and shadow fields with the views found by id under a given
 * root, and clears them again on unbind.
 */
package com.mirivio.android.screens.pile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.views.recycler.AutoSpanGridView;

public class PileActivityTab_ViewBinding implements Unbinder {
  private PileActivityTab target;

  @UiThread
  public PileActivityTab_ViewBinding(PileActivityTab target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id fails here with an exception naming
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pile_activity_tab_recycler_view, "field 'mRecyclerView'", AutoSpanGridView.class);
    target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PileActivityTab target = this.target;
    // The target is nulled right after this check, so a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbarShadow = null;
  }
}
