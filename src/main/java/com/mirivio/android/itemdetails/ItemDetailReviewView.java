/*
 * Fills a vertical layout of rating, texts and a likes bar from a Review: construct it, call init
 * with the review, and call setViewMode at any time, since both reapply the likes bar's visibility
 * from the shared mode field. Text parts with nothing to show are hidden rather than left blank.
 * The host decides the divider, the body's line limit and the top spacing through the setters.
 */
package com.mirivio.android.itemdetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.content.Review;
import com.mirivio.android.walmart.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * One review as item details and the review screens show it: its stars, title, text, author and
 * date, with the readers' likes and dislikes unless the reader's own review is shown for sharing.
 */
public class ItemDetailReviewView extends LinearLayout {

    public enum ViewMode {
        /** Any review, with its likes and dislikes. */
        DEFAULT,
        /** The reader's own review, as shared; no likes or dislikes. */
        FB_SHARE
    }

    private final SimpleRatingBar mRatingBar;
    private final TextView mTitle;
    private final TextView mBody;
    private final TextView mAuthor;
    private final TextView mTime;
    private final TextView mLikes;
    private final TextView mDislikes;
    private final View mLikesDislikesBar;
    private final View mDivider;

    /**
     * Starts as DEFAULT, so the likes bar shows unless setViewMode says otherwise.
     */
    private ViewMode mViewMode = ViewMode.DEFAULT;

    public ItemDetailReviewView(Context context) {
        this(context, null);
    }

    public ItemDetailReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this view itself, so every findViewById below must find its
        // child here; an id that is not in the layout leaves that field null.
        inflate(context, R.layout.item_detail_review_view, this);
        mRatingBar = (SimpleRatingBar) findViewById(com.mirivio.android.R.id.review_rating_bar);
        mTitle = (TextView) findViewById(com.mirivio.android.R.id.review_title);
        mBody = (TextView) findViewById(com.mirivio.android.R.id.review_body);
        mAuthor = (TextView) findViewById(com.mirivio.android.R.id.review_author);
        mTime = (TextView) findViewById(com.mirivio.android.R.id.review_time);
        mLikes = (TextView) findViewById(com.mirivio.android.R.id.likes);
        mDislikes = (TextView) findViewById(com.mirivio.android.R.id.dislikes);
        mLikesDislikesBar = findViewById(com.mirivio.android.R.id.likes_dislikes_bar);
        mDivider = findViewById(com.mirivio.android.R.id.divider);
    }

    public void init(Review review) {
        mRatingBar.setRating(review.getRating());
        setTextOrHide(mTitle, review.getHeader());
        setTextOrHide(mBody, review.getContent());
        setTextOrHide(mAuthor, review.getDisplayName());
        // The creation time is in epoch milliseconds; zero or below counts as unknown and hides
        // the field, and anything else is shown as a medium-style date in the default locale.
        setTextOrHide(mTime, review.getCreationDate() > 0
                ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(review.getCreationDate()))
                : null);
        // Counts are always shown as plain integers, zero included.
        mLikes.setText(Integer.toString(review.getLikes()));
        mDislikes.setText(Integer.toString(review.getDislikes()));
        updateLikesDislikesVisibility();
    }

    public void setViewMode(ViewMode viewMode) {
        mViewMode = viewMode;
        updateLikesDislikesVisibility();
    }

    public void setShowDivider(boolean showDivider) {
        mDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    /** Lines of review text shown before it is cut. */
    public void setMaxLines(int maxLines) {
        mBody.setMaxLines(maxLines);
    }

    /** Space above the view, a dimension resource. */
    public void setTopMargin(int marginDimenResId) {
        // When no margin-capable params are set, for instance before the view is added to a
        // parent, the check fails and the space is applied as top padding instead of a margin.
        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(marginDimenResId);
            setLayoutParams(params);
        } else {
            setPadding(getPaddingLeft(), getResources().getDimensionPixelSize(marginDimenResId),
                    getPaddingRight(), getPaddingBottom());
        }
    }

    private void updateLikesDislikesVisibility() {
        mLikesDislikesBar.setVisibility(mViewMode == ViewMode.FB_SHARE ? View.GONE : View.VISIBLE);
    }

    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        // Null and empty strings both hide the view, so the layout closes the gap.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
