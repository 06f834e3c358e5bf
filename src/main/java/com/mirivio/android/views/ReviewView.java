/*
 * Shows one review with its title, rating, body, author and time, its like and dislike counts,
 * thumb buttons to like or dislike it, and a flag icon to report it. A thumb tap calls
 * applySentiment. That sets the new sentiment on the review and asks the listener to accept it. If
 * the listener returns false, the old sentiment is restored. The counts and thumb selection are
 * then redrawn from the review. setReview must come before any thumb tap or updateLikes, since
 * both read the review.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.Application;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.walmart.R;

public class ReviewView extends LinearLayout {

    private EllipsisTextView title;
    private SimpleRatingBar rating;
    private TextView body;
    private EllipsisTextView author;
    private TextView time;

    private TextView likes;
    private TextView dislikes;
    private ImageView thumbsUp;
    private ImageView thumbsDown;

    private View likesDislikesBar;

    private Review review;
    private OnSentimentChangedListener onSentimentChangedListener;

    public ReviewView(Context context) {
        this(context, null);
    }

    public ReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.review_layout, this);

        findViews();
    }

    private void findViews() {
        title = (EllipsisTextView)findViewById(com.mirivio.android.R.id.review_title);
        rating = (SimpleRatingBar)findViewById(com.mirivio.android.R.id.review_rating_bar);
        body = (TextView)findViewById(com.mirivio.android.R.id.review_body);
        author = (EllipsisTextView)findViewById(com.mirivio.android.R.id.review_author);
        time = (TextView)findViewById(com.mirivio.android.R.id.review_time);

        // Review Feedback
        likes = (TextView)findViewById(com.mirivio.android.R.id.likes);
        dislikes = (TextView)findViewById(com.mirivio.android.R.id.dislikes);
        likesDislikesBar = findViewById(com.mirivio.android.R.id.likes_dislikes_bar);

        // A tap on an already selected thumb is ignored. Otherwise the tapped thumb is disabled
        // and the other one re-enabled, so a direction can't be picked twice in a row.
        View.OnClickListener sentimentListener = v -> {
            if (!v.isSelected()) {
                v.setEnabled(false);
                ReviewSentiment result;
                // thumbsUp and thumbsDown are read when a tap happens, after they are assigned
                // further down, so this listener can be built before the lookups.
                if (v == thumbsUp) {
                    result = ReviewSentiment.LIKE;
                    thumbsDown.setEnabled(true);
                } else {
                    result = ReviewSentiment.DISLIKE;
                    thumbsUp.setEnabled(true);
                }
                applySentiment(result);
            }
        };

        thumbsUp = (ImageView)findViewById(com.mirivio.android.R.id.thumb_up);
        thumbsUp.setOnClickListener(sentimentListener);
        thumbsDown = (ImageView)findViewById(com.mirivio.android.R.id.thumb_down);
        thumbsDown.setOnClickListener(sentimentListener);

        View.OnClickListener flagListener = new View.OnClickListener() {
            // The context is cast to Activity when this listener is built, so the view must be
            // created with an Activity context; both dialogs below are shown on it.
            Activity activity = (Activity) getContext();

            @Override
            public void onClick(View flag) {
                if (!Application.getAppComponent().liveContentRepository().isConnected()) {
                    DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
                } else {
                    // The report is sent only when the user confirms the dialog. It runs as a
                    // background task and reads the review field at that moment.
                    Runnable flagReviewAction = () -> new StatelessAsyncTask() {
                        @Override
                        protected void doTask() {
                            ReviewsProvider.getInstance().reportReview(review);
                        }
                    }.submit();

                    DialogFactory.getConfirmationDialog(activity.getString(R.string.report_review_title),
                        activity.getString(R.string.report_review_body),
                        activity.getString(R.string.report_review_positive_button), flagReviewAction).show(activity);
                }
            }
        };

        ImageView flagIcon = (ImageView)findViewById(com.mirivio.android.R.id.comment_replies_image);
        // The flag reuses the layout's comment-replies image view; it is given the flag drawable
        // and made visible.
        flagIcon.setImageDrawable(getResources().getDrawable(R.drawable.flag_review_selector));
        flagIcon.setVisibility(View.VISIBLE);
        flagIcon.setOnClickListener(flagListener);
    }

    /**
     * Public so a sentiment can be set without a tap. The listener may still reject it, and
     * updateLikes then shows whichever sentiment the review holds.
     */
    public void applySentiment(ReviewSentiment result) {
        dispatchOnSentimentChanged(result);
        updateLikes();
    }

    /** The review whose likes the thumbs show and change. */
    public void setReview(Review review) {
        this.review = review;
        updateLikes();
    }

    public void setOnSentimentChangedListener(OnSentimentChangedListener listener) {
        onSentimentChangedListener = listener;
    }

    public interface OnSentimentChangedListener {
        boolean onSentimentChanged(ReviewView reviewView, Review review, ReviewSentiment oldSentiment);
    }

    /**
     * Counts and selection are read from the review as it stands. With a sentiment other than LIKE
     * or DISLIKE, neither thumb is selected.
     */
    public void updateLikes() {
        likes.setText(Integer.toString(review.getLikes()));
        dislikes.setText(Integer.toString(review.getDislikes()));
        thumbsUp.setSelected(review.getSentiment() == ReviewSentiment.LIKE);
        thumbsDown.setSelected(review.getSentiment() == ReviewSentiment.DISLIKE);
    }

    /**
     * The new sentiment is set before the listener runs, so the listener sees it on the review and
     * gets the old one as an argument. For example, LIKE over DISLIKE passes DISLIKE, and a false
     * return puts DISLIKE back.
     */
    protected void dispatchOnSentimentChanged(ReviewSentiment newSentiment) {
        ReviewSentiment oldSentiment = review.getSentiment();
        review.setSentiment(newSentiment);
        if(onSentimentChangedListener != null) {
            boolean updateReview = onSentimentChangedListener.onSentimentChanged(this, review, oldSentiment);
            if(!updateReview){
                review.setSentiment(oldSentiment);
            }
        }
    }
}
