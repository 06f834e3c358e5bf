/*
 * Binds the scroller's handle, bubble and first-time views from a source view to the
 * FastScroller's fields with ButterKnife, and clears them again on unbind. The constructor must
 * run after the layout holding those three ids has been inflated.
 */
package com.mirivio.android.ui.fastscroller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class FastScroller_ViewBinding implements Unbinder {
  private FastScroller target;

  /**
   * Each lookup throws if the id is absent or the view is not of the given type.
   */
  public FastScroller_ViewBinding(FastScroller target, View source) {
    this.target = target;

    target.mHandle = Utils.findRequiredViewAsType(source, R.id.fast_scroller_handle, "field 'mHandle'", FastScrollerHandle.class);
    target.mBubble = Utils.findRequiredViewAsType(source, R.id.fast_scroller_bubble, "field 'mBubble'", FastScrollerBubble.class);
    target.mFte = Utils.findRequiredViewAsType(source, R.id.fast_scroller_fte, "field 'mFte'", FastScrollerFte.class);
  }

  @Override
  public void unbind() {
    FastScroller target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHandle = null;
    target.mBubble = null;
    target.mFte = null;
  }
}
