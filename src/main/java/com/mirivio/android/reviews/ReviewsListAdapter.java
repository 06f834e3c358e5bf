/*
 * Supplies the rows for the reviews list: an optional header showing the rounded average and the
 * rating count, then one card per review, and never a footer. The activity sets the header values
 * through setHeaderData after each load and fills the items through the HeaderAdapter base. The
 * header appears only while numRatings is non-zero. Both row kinds are inflated from layouts, and
 * their views are bound by ButterKnife in the holder constructors.
 */
package com.mirivio.android.reviews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.Application;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.User;
import com.mirivio.android.itemdetails.ItemDetailReviewView;
import com.mirivio.android.views.ReviewView;
import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.walmart.R;

import java.util.concurrent.Callable;

public class ReviewsListAdapter extends HeaderAdapter<Review, GenericViewHolder> {
    private Activity activity;
    private String userID;
    /**
     * Creates a ReviewView wired to the sentiment listener passed to the constructor.
     */
    private Callable<ReviewView> viewCreator;
    /**
     * Set to now at construction and replaced through setCurrentDate.
     */
    private long currentDate;
    private float avgRating;
    private int numRatings;

    public ReviewsListAdapter(Activity activity, ReviewView.OnSentimentChangedListener sentimentListener) {
        this.activity = activity;

        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            this.userID = user.getUserID();
        }

        currentDate = DateUtil.getStandardDate();

        viewCreator = () -> {
            ReviewView result = new ReviewView(activity);
            result.setOnSentimentChangedListener(sentimentListener);
            return result;
        };
    }

    public void setCurrentDate(long currentDate){
        this.currentDate = currentDate;
    }

    public void setHeaderData(float avgRating, int numRatings){
        this.avgRating = avgRating;
        this.numRatings = numRatings;
    }

    @Override
    public int getItemViewTypeImp(int position) {
        // Every review row uses the same view type, 0.
        return 0;
    }

    @Override
    public boolean useHeader() {
        // The header depends only on the count. After setHeaderData(0, 0) it is hidden, even
        // though the average is kept.
        return numRatings != 0;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    public static class ReviewListHeaderViewHolder extends GenericViewHolder {
        @BindView(R.id.header_rating_bar)
        SimpleRatingBar mRatingBar;
        @BindView(R.id.header_num_ratings_text)
        TextView mNumRatingsText;

        public ReviewListHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public SimpleRatingBar getRatingBar() {
            return mRatingBar;
        }

        public TextView getNumRatingsTextView() {
            return mNumRatingsText;
        }
    }

    @Override
    public GenericViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.all_reviews_header, parent, false);
        return new ReviewListHeaderViewHolder(view);
    }

    @Override
    public GenericViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        // Returns null because useFooter is always false.
        return null;
    }

    public static class ReviewCardViewHolder extends GenericViewHolder {
        @BindView(R.id.review_view)
        ItemDetailReviewView mReviewView;

        public ReviewCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ItemDetailReviewView getReviewView() {
            return mReviewView;
        }
    }

    @Override
    public GenericViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.review_card_layout, parent, false);
        return new ReviewCardViewHolder(view);
    }

    @Override
    public void onBindHeader(GenericViewHolder holder) {
        ReviewListHeaderViewHolder reviewListHeaderHolder = (ReviewListHeaderViewHolder) holder;
        // Shows the count in parentheses; for example, 42 becomes "(42)".
        reviewListHeaderHolder.getNumRatingsTextView().setText(String.format("(%d)", numRatings));
        // Rounds to whole stars: 3.5 becomes 4 and 3.49 becomes 3.
        reviewListHeaderHolder.getRatingBar().setRating(Math.round(avgRating));
    }

    @Override
    public void onBindFooter(GenericViewHolder holder) {
        // no op
    }

    @Override
    public void onBindItem(GenericViewHolder holder, Review item) {
        ReviewCardViewHolder viewHolder = (ReviewCardViewHolder) holder;

        ItemDetailReviewView reviewView = viewHolder.getReviewView();

        // Cards show the full review text with no line limit and no divider.
        reviewView.setMaxLines(Integer.MAX_VALUE);
        reviewView.init(item);
        reviewView.setShowDivider(false);
    }
}
