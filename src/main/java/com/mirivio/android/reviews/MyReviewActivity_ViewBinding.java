/*
 * Extends the base activity binding with MyReviewActivity's header texts, background image, review
 * view and optional focused cover. The super constructor first binds the toolbar, shadow and share
 * button. unbind throws if already cleared, otherwise nulls this class's fields and then calls
 * super.unbind to release the base fields.
 */
package com.mirivio.android.reviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.ItemDetailReviewView;
import com.mirivio.android.ui.EllipsisTextView;

public class MyReviewActivity_ViewBinding extends AbstractReviewActivity_ViewBinding {
  private MyReviewActivity target;

  public MyReviewActivity_ViewBinding(MyReviewActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.review_title_text, "field 'mTitle'", TextView.class);
    target.mSeries = Utils.findRequiredViewAsType(source, R.id.review_series_text, "field 'mSeries'", EllipsisTextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.review_author_text, "field 'mAuthor'", TextView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.review_background_cover, "field 'mBackgroundImage'", ImageView.class);
    // This is an optional lookup, so mBookCover stays null when the layout lacks
    // review_focused_cover.
    target.mBookCover = Utils.findOptionalViewAsType(source, R.id.review_focused_cover, "field 'mBookCover'", ImageView.class);
    target.reviewView = Utils.findRequiredViewAsType(source, R.id.review_container, "field 'reviewView'", ItemDetailReviewView.class);
  }

  @Override
  public void unbind() {
    MyReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSeries = null;
    target.mAuthor = null;
    target.mBackgroundImage = null;
    target.mBookCover = null;
    target.reviewView = null;

    // The base bindings are released last, after this class's fields.
    super.unbind();
  }
}
