/*
 * Performs the view lookups for ContentTabViewHolder: the constructor finds each id under a source
 * view and stores it in the matching holder field, and unbind() clears those fields again.
 * Required lookups throw when an id is absent or the view has a different class, naming the field
 * in the message. Only the rated indicator uses a plain findViewById and may come back null.
 * unbind() may succeed once; a second call throws IllegalStateException.
 */
package com.mirivio.android.itemdetails;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;
import com.mirivio.android.ui.RatingBarWithFeedback;

public class ContentTabViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is the only record that the bindings were released, and it
   * makes a repeated unbind() fail fast.
   */
  private ContentTabViewHolder target;

  /**
   * source is the view searched; ContentTabViewHolder passes its root ViewGroup through
   * ButterKnife.bind. Lookups run in field order, so if a required id is missing, earlier fields
   * are already assigned and later ones stay null when the exception propagates.
   */
  public ContentTabViewHolder_ViewBinding(ContentTabViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType checks the class as well as presence, so changing the
    // tab_strip_shadow element away from a ViewStub in the layout makes binding throw with
    // 'mTabStripShadow' in the message.
    target.mTabStripShadow = Utils.findRequiredViewAsType(source, R.id.tab_strip_shadow, "field 'mTabStripShadow'", ViewStub.class);
    // Plain findRequiredView checks presence only, so this field accepts any View subclass.
    target.mHeaderBackground = Utils.findRequiredView(source, R.id.item_details_header_background, "field 'mHeaderBackground'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.item_details_info_tab_nested_scroll, "field 'mScrollView'", ScrollView.class);
    target.mContentContainer = Utils.findRequiredView(source, R.id.item_details_content_container, "field 'mContentContainer'");
    target.mHeaderContainer = Utils.findRequiredView(source, R.id.item_details_header_container, "field 'mHeaderContainer'");
    target.mBackgroundCover = Utils.findRequiredViewAsType(source, R.id.content_background_cover, "field 'mBackgroundCover'", ImageView.class);
    target.mCoverFocused = Utils.findRequiredViewAsType(source, R.id.content_background_cover_focused, "field 'mCoverFocused'", ImageView.class);
    target.mReadingStatsContainer = Utils.findRequiredViewAsType(source, R.id.reading_stats_container, "field 'mReadingStatsContainer'", ViewGroup.class);
    target.mPreviewNowOrOverDriveContainer = Utils.findRequiredViewAsType(source, R.id.preview_now_container, "field 'mPreviewNowOrOverDriveContainer'", ViewGroup.class);
    target.mPreviewNowPlayIcon = Utils.findRequiredView(source, R.id.item_details_preview_now_icon, "field 'mPreviewNowPlayIcon'");
    target.mPreviewNowOrOverDriveText = Utils.findRequiredViewAsType(source, R.id.item_details_preview_now_text, "field 'mPreviewNowOrOverDriveText'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_details_header_title_text, "field 'mTitleTextView'", TextView.class);
    target.mAuthorTextView = Utils.findRequiredViewAsType(source, R.id.item_details_header_author_text, "field 'mAuthorTextView'", TextView.class);
    target.mSeriesTextView = Utils.findRequiredViewAsType(source, R.id.item_details_header_series_text, "field 'mSeriesTextView'", TextView.class);
    // The layout element must be a SimpleRatingBar or a subclass of it, or the cast check fails
    // and binding throws.
    target.mHeaderRatingBar = Utils.findRequiredViewAsType(source, R.id.item_details_header_rating_bar, "field 'mHeaderRatingBar'", SimpleRatingBar.class);
    target.mNumRatings = Utils.findRequiredViewAsType(source, R.id.item_details_header_num_ratings, "field 'mNumRatings'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.item_details_description_text, "field 'mDescriptionTextView'", TextView.class);
    target.mReadMoreButton = Utils.findRequiredView(source, R.id.item_details_read_more_button, "field 'mReadMoreButton'");
    target.mReviewsTitle = Utils.findRequiredViewAsType(source, R.id.item_details_reviews_title, "field 'mReviewsTitle'", TextView.class);
    target.mReadAllReviewsButton = Utils.findRequiredViewAsType(source, R.id.item_details_read_all_reviews_button, "field 'mReadAllReviewsButton'", TextView.class);
    target.mWriteReviewButton = Utils.findRequiredViewAsType(source, R.id.item_details_write_review_button, "field 'mWriteReviewButton'", TextView.class);
    target.mWriteReviewButton2 = Utils.findRequiredViewAsType(source, R.id.item_details_write_review_button2, "field 'mWriteReviewButton2'", TextView.class);
    target.mReviewsHeadingSection = Utils.findRequiredView(source, R.id.item_details_reviews_heading_section, "field 'mReviewsHeadingSection'");
    target.mReviewsContainer = Utils.findRequiredViewAsType(source, R.id.reviews_container, "field 'mReviewsContainer'", LinearLayout.class);
    target.mReviewsListEmptyState = Utils.findRequiredViewAsType(source, R.id.reviews_list_empty_state, "field 'mReviewsListEmptyState'", TextView.class);
    target.mMyRatingContainer = Utils.findRequiredView(source, R.id.item_details_my_rating_container, "field 'mMyRatingContainer'");
    target.mMyRatingBarTitle = Utils.findRequiredView(source, R.id.item_details_my_rating_title, "field 'mMyRatingBarTitle'");
    // No required helper is used here, matching the @Nullable field: a missing id leaves the field
    // null instead of throwing.
    target.mMyRatingRatedIndicator = source.findViewById(R.id.item_details_my_rating_rated_indicator);
    target.mMyRatingBar = Utils.findRequiredViewAsType(source, R.id.item_details_my_rating_bar, "field 'mMyRatingBar'", RatingBarWithFeedback.class);
    target.mCommonDividerHolder = Utils.findRequiredView(source, R.id.item_details_common_divider_holder, "field 'mCommonDividerHolder'");
    target.mRelatedReadsContainer = Utils.findRequiredViewAsType(source, R.id.item_details_related_reads, "field 'mRelatedReadsContainer'", ViewGroup.class);
    target.mRelatedReadsEmptyState = Utils.findRequiredView(source, R.id.item_details_related_reads_empty_state, "field 'mRelatedReadsEmptyState'");
    target.mRelatedReadsLoadingSpinner = Utils.findRequiredView(source, R.id.item_details_related_reads_loading_spinner, "field 'mRelatedReadsLoadingSpinner'");
    target.mRelatedReadsSection = Utils.findRequiredView(source, R.id.item_details_related_reads_section, "field 'mRelatedReadsSection'");
    target.mRelatedReadsMoreButton = Utils.findRequiredViewAsType(source, R.id.item_details_related_reads_button, "field 'mRelatedReadsMoreButton'", TextView.class);
    target.mMagazineMetadataContainerCollapsed = Utils.findRequiredView(source, R.id.magazine_metadata_container_collapsed, "field 'mMagazineMetadataContainerCollapsed'");
    target.mIsAbridgedAndLength = Utils.findRequiredViewAsType(source, R.id.item_details_audiobook_abridged_with_length, "field 'mIsAbridgedAndLength'", TextView.class);
    target.mNarratorTextView = Utils.findRequiredViewAsType(source, R.id.item_details_audiobook_narrator, "field 'mNarratorTextView'", TextView.class);
    target.mAudiobookIcon = Utils.findRequiredViewAsType(source, R.id.item_details_audiobook_icon, "field 'mAudiobookIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContentTabViewHolder target = this.target;
    // A null target means unbind() already ran; throwing makes a second call fail loudly instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released from here on.
    this.target = null;

    // Nulling each field drops the holder's references to the views, so the view tree can be
    // collected while the holder itself is still referenced; code that reads these fields after
    // unbind() sees null.
    target.mTabStripShadow = null;
    target.mHeaderBackground = null;
    target.mScrollView = null;
    target.mContentContainer = null;
    target.mHeaderContainer = null;
    target.mBackgroundCover = null;
    target.mCoverFocused = null;
    target.mReadingStatsContainer = null;
    target.mPreviewNowOrOverDriveContainer = null;
    target.mPreviewNowPlayIcon = null;
    target.mPreviewNowOrOverDriveText = null;
    target.mTitleTextView = null;
    target.mAuthorTextView = null;
    target.mSeriesTextView = null;
    target.mHeaderRatingBar = null;
    target.mNumRatings = null;
    target.mDescriptionTextView = null;
    target.mReadMoreButton = null;
    target.mReviewsTitle = null;
    target.mReadAllReviewsButton = null;
    target.mWriteReviewButton = null;
    target.mWriteReviewButton2 = null;
    target.mReviewsHeadingSection = null;
    target.mReviewsContainer = null;
    target.mReviewsListEmptyState = null;
    target.mMyRatingContainer = null;
    target.mMyRatingBarTitle = null;
    // Cleared like the others even though binding may already have left it null.
    target.mMyRatingRatedIndicator = null;
    target.mMyRatingBar = null;
    target.mCommonDividerHolder = null;
    target.mRelatedReadsContainer = null;
    target.mRelatedReadsEmptyState = null;
    target.mRelatedReadsLoadingSpinner = null;
    target.mRelatedReadsSection = null;
    target.mRelatedReadsMoreButton = null;
    target.mMagazineMetadataContainerCollapsed = null;
    target.mIsAbridgedAndLength = null;
    target.mNarratorTextView = null;
    target.mAudiobookIcon = null;
  }
}
