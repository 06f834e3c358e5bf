/*
 * Connects the four views of a PreviewDownloadingPage to its fields and clears them again on
 * unbind: two cover ImageViews, a ProgressButton and a plain View for the infinite progress
 * indicator.
 */
package com.mirivio.android.reading.preview.downloading.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;

public class PreviewDownloadingPage_ViewBinding implements Unbinder {
  private PreviewDownloadingPage target;

  public PreviewDownloadingPage_ViewBinding(PreviewDownloadingPage target, View source) {
    this.target = target;

    // Butter Knife's findRequired* utilities throw when a view id is missing or has the wrong
    // type, so a layout without these ids fails here at bind time.
    target.mSmallCoverImageView = Utils.findRequiredViewAsType(source, R.id.preview_downloading_page_small_cover, "field 'mSmallCoverImageView'", ImageView.class);
    target.mLargeCoverImageView = Utils.findRequiredViewAsType(source, R.id.preview_downloading_page_large_cover, "field 'mLargeCoverImageView'", ImageView.class);
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.preview_downloading_page_download_progress, "field 'mProgressIndicator'", ProgressButton.class);
    target.mInfiniteProgressIndicator = Utils.findRequiredView(source, R.id.preview_downloading_page_infinite_progress, "field 'mInfiniteProgressIndicator'");
  }

  @Override
  public void unbind() {
    PreviewDownloadingPage target = this.target;
    // unbind works once only: the first call clears target, and any later call throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmallCoverImageView = null;
    target.mLargeCoverImageView = null;
    target.mProgressIndicator = null;
    target.mInfiniteProgressIndicator = null;
  }
}
