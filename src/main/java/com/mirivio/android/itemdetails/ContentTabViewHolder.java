/*
 * Holds direct references to the views of the item details content tab, looked up once by Butter
 * Knife when the holder is built around an inflated layout. Every annotated field except
 * mMyRatingRatedIndicator is required, so the layout passed in must contain each listed id with a
 * matching view class or construction throws. The fields are package-private, so code in this
 * package reads and updates them directly, and getLayout() returns the root the lookups ran
 * against.
 */
package com.mirivio.android.itemdetails;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;
import com.mirivio.android.ui.RatingBarWithFeedback;

public class ContentTabViewHolder {

    /**
     * Root the bindings were resolved against; every field below was found inside it, so swapping
     * in another root without rebinding would leave the fields pointing at the old views.
     */
    private final ViewGroup mViewGroup;

    /**
     * Bound as the ViewStub itself; inflating a stub replaces it in the hierarchy, so after
     * inflation this field still refers to the stub and not to the inflated view.
     */
    @BindView(R.id.tab_strip_shadow) ViewStub mTabStripShadow;
    @BindView(R.id.item_details_header_background) View mHeaderBackground;
    @BindView(R.id.item_details_info_tab_nested_scroll) ScrollView mScrollView;
    @BindView(R.id.item_details_content_container) View mContentContainer;
    @BindView(R.id.item_details_header_container) View mHeaderContainer;
    @BindView(R.id.content_background_cover) ImageView mBackgroundCover;
    @BindView(R.id.content_background_cover_focused) ImageView mCoverFocused;
    @BindView(R.id.reading_stats_container) ViewGroup mReadingStatsContainer;
    @BindView(R.id.preview_now_container) ViewGroup mPreviewNowOrOverDriveContainer;

    @BindView(R.id.item_details_preview_now_icon) View mPreviewNowPlayIcon;
    @BindView(R.id.item_details_preview_now_text) TextView mPreviewNowOrOverDriveText;

    @BindView(R.id.item_details_header_title_text) TextView mTitleTextView;
    @BindView(R.id.item_details_header_author_text) TextView mAuthorTextView;
    @BindView(R.id.item_details_header_series_text) TextView mSeriesTextView;
    @BindView(R.id.item_details_header_rating_bar) SimpleRatingBar mHeaderRatingBar;
    @BindView(R.id.item_details_header_num_ratings) TextView mNumRatings;
    @BindView(R.id.item_details_description_text) TextView mDescriptionTextView;
    @BindView(R.id.item_details_read_more_button) View mReadMoreButton;
    @BindView(R.id.item_details_reviews_title) TextView mReviewsTitle;
    @BindView(R.id.item_details_read_all_reviews_button) TextView mReadAllReviewsButton;
    @BindView(R.id.item_details_write_review_button) TextView mWriteReviewButton;
    @BindView(R.id.item_details_write_review_button2) TextView mWriteReviewButton2;
    @BindView(R.id.item_details_reviews_heading_section) View mReviewsHeadingSection;
    @BindView(R.id.reviews_container) LinearLayout mReviewsContainer;
    @BindView(R.id.reviews_list_empty_state) TextView mReviewsListEmptyState;
    @BindView(R.id.item_details_my_rating_container) View mMyRatingContainer;
    @BindView(R.id.item_details_my_rating_title) View mMyRatingBarTitle;
    /**
     * Nullable because the binding uses a plain findViewById for this id, which yields null
     * instead of throwing when the inflated layout lacks it; check before use.
     */
    @Nullable @BindView(R.id.item_details_my_rating_rated_indicator) View mMyRatingRatedIndicator;
    @BindView(R.id.item_details_my_rating_bar) RatingBarWithFeedback mMyRatingBar;
    @BindView(R.id.item_details_common_divider_holder) View mCommonDividerHolder;
    @BindView(R.id.item_details_related_reads) ViewGroup mRelatedReadsContainer;
    @BindView(R.id.item_details_related_reads_empty_state) View mRelatedReadsEmptyState;
    @BindView(R.id.item_details_related_reads_loading_spinner) View mRelatedReadsLoadingSpinner;
    @BindView(R.id.item_details_related_reads_section) View mRelatedReadsSection;
    @BindView(R.id.item_details_related_reads_button) TextView mRelatedReadsMoreButton;
    @BindView(R.id.magazine_metadata_container_collapsed) View mMagazineMetadataContainerCollapsed;
    @BindView(R.id.item_details_audiobook_abridged_with_length) TextView mIsAbridgedAndLength;
    @BindView(R.id.item_details_audiobook_narrator) TextView mNarratorTextView;
    @BindView(R.id.item_details_audiobook_icon) ImageView mAudiobookIcon;


    /**
     * Binding happens here, so all required fields are set before the constructor returns. The
     * Unbinder that ButterKnife.bind returns is not kept, so nothing in this class calls unbind().
     */
    ContentTabViewHolder(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        ButterKnife.bind(this, viewGroup);
    }

    ViewGroup getLayout() {
        return mViewGroup;
    }
}
