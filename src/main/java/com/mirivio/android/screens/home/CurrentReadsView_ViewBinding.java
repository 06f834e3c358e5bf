/*
 * Binds the four views of the current-reads section into CurrentReadsView's fields by looking each
 * one up by id in the source view, and clears them again on unbind. findRequiredViewAsType throws
 * if an id is missing or the view has another type, so the layout must contain all four.
 */
package com.mirivio.android.screens.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.mirivio.android.views.recycler.EmptyStateRecyclerView;
import com.mirivio.android.R;

public final class CurrentReadsView_ViewBinding implements Unbinder {
  private CurrentReadsView target;

  public CurrentReadsView_ViewBinding(CurrentReadsView target, View source) {
    this.target = target;

    target.currentReadsContainer = Utils.findRequiredViewAsType(source, R.id.current_reads_container, "field 'currentReadsContainer'", ViewGroup.class);
    target.currentReadsHeader = Utils.findRequiredViewAsType(source, R.id.current_reads_header, "field 'currentReadsHeader'", View.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.currentReadsRecyclerView = Utils.findRequiredViewAsType(source, R.id.current_reads_recycler_view, "field 'currentReadsRecyclerView'", EmptyStateRecyclerView.class);
  }

  @Override
  public void unbind() {
    CurrentReadsView target = this.target;
    // The binding is single-use: target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentReadsContainer = null;
    target.currentReadsHeader = null;
    target.emptyView = null;
    target.currentReadsRecyclerView = null;
  }
}
