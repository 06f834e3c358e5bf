/*
 * Holds references to the child views of a card row so that populators can fill them in. Every
 * field is nullable because different card layouts contain different subsets of these ids. The
 * binding leaves a field null when its id is absent from the inflated layout, so each consumer
 * must null-check a field before using it. Binding runs inside the superclass constructor, so all
 * fields are set by the time this constructor returns.
 */
package com.mirivio.android.views.cards;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.coverview.CoverItemViewInterface;

public class CardViewHolder extends GenericViewHolder {
    @Nullable
    @BindView(R.id.title_text)
    public TextView mTitleTextView;

    @Nullable
    @BindView(R.id.subtitle_text)
    public TextView mSubtitleTextView;

    @Nullable
    @BindView(R.id.author_text)
    public TextView mAuthorTextView;

    @Nullable
    @BindView(R.id.narrator_text)
    public TextView mNarratorTextView;

    @Nullable
    @BindView(R.id.over_drive_text)
    public TextView mOverDriveText;

    @Nullable
    @BindView(R.id.item_count)
    public TextView mItemCount;

    @Nullable
    @BindView(R.id.reading_status_text)
    public TextView mReadingStatusText;

    @Nullable
    @BindView(R.id.content_source_text)
    public TextView mContentSourceText;

    @Nullable
    @BindView(R.id.card_options_menu_button)
    public View mOptionMenuButton;

    @Nullable
    @BindView(R.id.author_name_icon)
    public TextView mAuthorNameIcon;

    @Nullable
    @BindView(R.id.mark_as_finished)
    public TextView mMarkAsFinished;

    @Nullable
    @BindView(R.id.buy)
    public TextView mBuy;

    @Nullable
    @BindView(R.id.buy_container)
    public View mBuyContainer;

    @Nullable
    @BindView(R.id.strikethrough_price)
    public TextView mStrikethroughPrice;

    @Nullable
    @BindView(R.id.cover_background)
    public ImageView mCoverBackground;

    @Nullable
    @BindView(R.id.content_rating_container)
    public View mContentRatingContainer;

    @Nullable
    @BindView(R.id.content_rating)
    public ImageView mContentRating;

    @Nullable
    @BindView(R.id.remove_recommendation)
    public ImageView mRemoveRecommendation;

    /**
     * Bound to the content_num_ratings id; the field name and the id differ.
     */
    @Nullable
    @BindView(R.id.content_num_ratings)
    public TextView mNumRatings;

    @Nullable
    @BindView(R.id.download_info)
    public TextView mDownloadInfo;

    @Nullable
    @BindView(R.id.cover)
    public ImageView mCoverImage;

    @Nullable
    @BindView(R.id.cover_container)
    public View mCoverContainer;

    @Nullable
    @BindView(R.id.audiobook_badge)
    public ImageView mAudiobookBadge;

    @Nullable
    @BindView(R.id.series_text)
    public TextView mSeriesTextView;

    /**
     * Bound to the custom_shelf_add id, not to an id matching the field name.
     */
    @Nullable
    @BindView(R.id.custom_shelf_add)
    public ImageView mBookSelector;

    /**
     * Typed as an interface rather than a View class, so the view found at this id must implement
     * CoverItemViewInterface or binding fails.
     */
    @Nullable
    @BindView(R.id.cover_item_view)
    public CoverItemViewInterface mCoverItemView;

    @Nullable
    @BindView(R.id.download_progress_button)
    public ProgressButton mProgressButton;

    /**
     * Needs no body: the superclass constructor's ButterKnife.bind call has already filled every
     * field above before this line finishes.
     */
    public CardViewHolder(View item) {
        super(item);
    }
}
