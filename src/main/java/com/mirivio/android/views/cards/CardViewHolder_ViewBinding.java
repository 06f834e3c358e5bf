/*
 * Resolves each CardViewHolder field from the row view by resource id, and clears those fields
 * again on unbind. The optional lookups leave a field null when the layout lacks the id. They fail
 * with a message naming the field when the found view has the wrong type. unbind may run only once
 * per binding: the target reference is dropped first, so a second call throws instead of silently
 * doing nothing.
 */
package com.mirivio.android.views.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;
import com.mirivio.android.views.coverview.CoverItemViewInterface;

public class CardViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private CardViewHolder target;

  /**
   * Must run on the UI thread. It assigns every field of target, so any view set on the holder by
   * hand beforehand is overwritten, possibly with null.
   */
  @UiThread
  public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
    this.target = target;

    // The cast target is an interface, so the view at cover_item_view must implement
    // CoverItemViewInterface; otherwise the lookup throws and names mCoverItemView in its message.
    target.mCoverItemView = Utils.findOptionalViewAsType(source, R.id.cover_item_view, "field 'mCoverItemView'", CoverItemViewInterface.class);
    target.mTitleTextView = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findOptionalViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    target.mAuthorTextView = Utils.findOptionalViewAsType(source, R.id.author_text, "field 'mAuthorTextView'", TextView.class);
    target.mNarratorTextView = Utils.findOptionalViewAsType(source, R.id.narrator_text, "field 'mNarratorTextView'", TextView.class);
    target.mOverDriveText = Utils.findOptionalViewAsType(source, R.id.over_drive_text, "field 'mOverDriveText'", TextView.class);
    target.mItemCount = Utils.findOptionalViewAsType(source, R.id.item_count, "field 'mItemCount'", TextView.class);
    target.mReadingStatusText = Utils.findOptionalViewAsType(source, R.id.reading_status_text, "field 'mReadingStatusText'", TextView.class);
    target.mContentSourceText = Utils.findOptionalViewAsType(source, R.id.content_source_text, "field 'mContentSourceText'", TextView.class);
    // Fields declared as plain View need no cast, so a direct findViewById is enough. It returns
    // null for a missing id, the same optional behaviour as the typed lookups; the same applies to
    // mBuyContainer, mContentRatingContainer and mCoverContainer.
    target.mOptionMenuButton = source.findViewById(R.id.card_options_menu_button);
    target.mAuthorNameIcon = Utils.findOptionalViewAsType(source, R.id.author_name_icon, "field 'mAuthorNameIcon'", TextView.class);
    target.mMarkAsFinished = Utils.findOptionalViewAsType(source, R.id.mark_as_finished, "field 'mMarkAsFinished'", TextView.class);
    target.mBuy = Utils.findOptionalViewAsType(source, R.id.buy, "field 'mBuy'", TextView.class);
    target.mBuyContainer = source.findViewById(R.id.buy_container);
    target.mStrikethroughPrice = Utils.findOptionalViewAsType(source, R.id.strikethrough_price, "field 'mStrikethroughPrice'", TextView.class);
    target.mCoverBackground = Utils.findOptionalViewAsType(source, R.id.cover_background, "field 'mCoverBackground'", ImageView.class);
    target.mContentRatingContainer = source.findViewById(R.id.content_rating_container);
    target.mContentRating = Utils.findOptionalViewAsType(source, R.id.content_rating, "field 'mContentRating'", ImageView.class);
    target.mRemoveRecommendation = Utils.findOptionalViewAsType(source, R.id.remove_recommendation, "field 'mRemoveRecommendation'", ImageView.class);
    target.mNumRatings = Utils.findOptionalViewAsType(source, R.id.content_num_ratings, "field 'mNumRatings'", TextView.class);
    target.mDownloadInfo = Utils.findOptionalViewAsType(source, R.id.download_info, "field 'mDownloadInfo'", TextView.class);
    target.mCoverImage = Utils.findOptionalViewAsType(source, R.id.cover, "field 'mCoverImage'", ImageView.class);
    target.mCoverContainer = source.findViewById(R.id.cover_container);
    target.mAudiobookBadge = Utils.findOptionalViewAsType(source, R.id.audiobook_badge, "field 'mAudiobookBadge'", ImageView.class);
    target.mSeriesTextView = Utils.findOptionalViewAsType(source, R.id.series_text, "field 'mSeriesTextView'", TextView.class);
    target.mBookSelector = Utils.findOptionalViewAsType(source, R.id.custom_shelf_add, "field 'mBookSelector'", ImageView.class);
    // The view at download_progress_button must be a ProgressButton or a subclass of it; a
    // different view type makes the lookup throw.
    target.mProgressButton = Utils.findOptionalViewAsType(source, R.id.download_progress_button, "field 'mProgressButton'", ProgressButton.class);
  }

  /**
   * Any subclass overriding this must call super, or the holder's fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first while the holder's fields are still reachable
    // for nulling below.
    CardViewHolder target = this.target;
    // Example: the first unbind clears everything; a second call finds target null and throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields, so this binding stops referencing the holder even though
    // the nulling below follows.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the views are no
    // longer reachable through the holder.
    target.mCoverItemView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mAuthorTextView = null;
    target.mNarratorTextView = null;
    target.mOverDriveText = null;
    target.mItemCount = null;
    target.mReadingStatusText = null;
    target.mContentSourceText = null;
    target.mOptionMenuButton = null;
    target.mAuthorNameIcon = null;
    target.mMarkAsFinished = null;
    target.mBuy = null;
    target.mBuyContainer = null;
    target.mStrikethroughPrice = null;
    target.mCoverBackground = null;
    target.mContentRatingContainer = null;
    target.mContentRating = null;
    target.mRemoveRecommendation = null;
    target.mNumRatings = null;
    target.mDownloadInfo = null;
    target.mCoverImage = null;
    target.mCoverContainer = null;
    target.mAudiobookBadge = null;
    target.mSeriesTextView = null;
    target.mBookSelector = null;
    target.mProgressButton = null;
  }
}
