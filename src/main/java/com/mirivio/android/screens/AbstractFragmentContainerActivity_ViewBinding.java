/*
 * Binds the toolbar and tab strip shadow stub of an AbstractFragmentContainerActivity from a
 * source view, and clears those fields again on unbind. findRequiredViewAsType fails if an id is
 * missing or has the wrong view type, naming the field in its message.
 */
package com.mirivio.android.screens;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AbstractFragmentContainerActivity_ViewBinding implements Unbinder {
  private AbstractFragmentContainerActivity target;

  public AbstractFragmentContainerActivity_ViewBinding(AbstractFragmentContainerActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_container_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabStripShadow = Utils.findRequiredViewAsType(source, R.id.tab_strip_shadow, "field 'mTabStripShadow'", ViewStub.class);
  }

  @Override
  public void unbind() {
    AbstractFragmentContainerActivity target = this.target;
    // unbind works only once, because target is nulled below; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabStripShadow = null;
  }
}
