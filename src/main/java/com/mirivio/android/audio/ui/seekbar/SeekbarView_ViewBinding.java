/*
 * Fills SeekbarView's four view fields by looking up their ids in the given source view, requiring
 * each view to have the declared type. The constructor does all the lookups; unbind sets the
 * fields back to null. unbind works once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.mirivio.android.audio.ui.seekbar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class SeekbarView_ViewBinding implements Unbinder {
  private SeekbarView target;

  public SeekbarView_ViewBinding(SeekbarView target, View source) {
    this.target = target;

    target.mBreadcrumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.breadcrumb_recycler, "field 'mBreadcrumbRecyclerView'", RecyclerView.class);
    target.mTickRecyclerView = Utils.findRequiredViewAsType(source, R.id.tick_recycler, "field 'mTickRecyclerView'", RecyclerView.class);
    target.mLocationMarkerLeft = Utils.findRequiredViewAsType(source, R.id.location_marker_left, "field 'mLocationMarkerLeft'", ImageView.class);
    target.mLocationMarkerRight = Utils.findRequiredViewAsType(source, R.id.location_marker_right, "field 'mLocationMarkerRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    SeekbarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any repeated unbind fail.
    this.target = null;

    target.mBreadcrumbRecyclerView = null;
    target.mTickRecyclerView = null;
    target.mLocationMarkerLeft = null;
    target.mLocationMarkerRight = null;
  }
}
