/*
 * Attaches the activity's required toolbar view to its field and detaches it again; the
 * one-argument constructor searches the window's decor view, the other any given root, and unbind
 * works once per binding.
 */
package com.mirivio.android.itemdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AbstractContentFadeInActivity_ViewBinding implements Unbinder {
  private AbstractContentFadeInActivity target;

  @UiThread
  public AbstractContentFadeInActivity_ViewBinding(AbstractContentFadeInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractContentFadeInActivity_ViewBinding(AbstractContentFadeInActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractContentFadeInActivity target = this.target;
    // A cleared target marks a finished unbind, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
