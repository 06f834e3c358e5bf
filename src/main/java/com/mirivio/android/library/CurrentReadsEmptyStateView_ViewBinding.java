/*
 * Connects the view fields of a CurrentReadsEmptyStateView to views under a given root, and later
 * clears them. The constructor looks up five views by id and casts each to its field type. unbind
 * releases the target and nulls the same five fields.
 */
package com.mirivio.android.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class CurrentReadsEmptyStateView_ViewBinding implements Unbinder {
  private CurrentReadsEmptyStateView target;

  @UiThread
  public CurrentReadsEmptyStateView_ViewBinding(CurrentReadsEmptyStateView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing under
    // source or the view is not of the requested type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.empty_library_icon, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.empty_library_text, "field 'mTitleTextView'", TextView.class);
    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.empty_library_tip, "field 'mTipTextView'", TextView.class);
    target.mEmptyLibraryButton = Utils.findRequiredViewAsType(source, R.id.empty_library_button, "field 'mEmptyLibraryButton'", TextView.class);
    target.mViewRecommendationsButton = Utils.findRequiredViewAsType(source, R.id.empty_library_get_recommendations, "field 'mViewRecommendationsButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentReadsEmptyStateView target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mTipTextView = null;
    target.mEmptyLibraryButton = null;
    target.mViewRecommendationsButton = null;
  }
}
