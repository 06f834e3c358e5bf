/*
 * Finds the shower's toolbar, shadow and list views in a given layout and stores them in its
 * fields. unbind clears those fields and may be called only once. A missing view id makes
 * findRequired* throw while binding.
 */
package com.mirivio.android.audio.ui.toc;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AudiobookTocShower_ViewBinding implements Unbinder {
  private AudiobookTocShower target;

  public AudiobookTocShower_ViewBinding(AudiobookTocShower target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.audiobook_toc_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
    target.mList = Utils.findRequiredViewAsType(source, R.id.audiobook_toc_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudiobookTocShower target = this.target;
    // A second unbind is rejected because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarShadow = null;
    target.mList = null;
  }
}
