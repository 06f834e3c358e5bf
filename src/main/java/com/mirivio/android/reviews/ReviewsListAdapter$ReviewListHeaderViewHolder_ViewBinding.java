/*
 * Binds the header holder's rating bar and count text to header_rating_bar and
 * header_num_ratings_text under source. Either lookup fails if its view is missing or has the
 * wrong type. unbind nulls both fields and then the target, so the holder no longer references the
 * views.
 */
package com.mirivio.android.reviews;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;

public class ReviewsListAdapter$ReviewListHeaderViewHolder_ViewBinding implements Unbinder {
  private ReviewsListAdapter.ReviewListHeaderViewHolder target;

  public ReviewsListAdapter$ReviewListHeaderViewHolder_ViewBinding(ReviewsListAdapter.ReviewListHeaderViewHolder target,
      View source) {
    this.target = target;

    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.header_rating_bar, "field 'mRatingBar'", SimpleRatingBar.class);
    target.mNumRatingsText = Utils.findRequiredViewAsType(source, R.id.header_num_ratings_text, "field 'mNumRatingsText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReviewsListAdapter.ReviewListHeaderViewHolder target = this.target;
    // A second unbind call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.mNumRatingsText = null;
  }
}
