/*
 * Binds a review card holder's mReviewView to review_view inside source, and fails if that view is
 * missing or of another type. unbind clears the field and may be called only once.
 */
package com.mirivio.android.reviews;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.ItemDetailReviewView;

public class ReviewsListAdapter$ReviewCardViewHolder_ViewBinding implements Unbinder {
  private ReviewsListAdapter.ReviewCardViewHolder target;

  public ReviewsListAdapter$ReviewCardViewHolder_ViewBinding(ReviewsListAdapter.ReviewCardViewHolder target,
      View source) {
    this.target = target;

    target.mReviewView = Utils.findRequiredViewAsType(source, R.id.review_view, "field 'mReviewView'", ItemDetailReviewView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReviewsListAdapter.ReviewCardViewHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReviewView = null;
  }
}
