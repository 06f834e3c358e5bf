/*
 * Compound row showing a comment's public like and dislike counts with thumb-up and thumb-down
 * toggles, plus an optional reply counter. init must run before either thumb is tapped, since the
 * click handlers use the comment and controller it sets, and setShowReplyCount must come before
 * init for the counter to be filled. A tap changes the comment's public counts locally, keeps the
 * two thumbs mutually exclusive, refreshes the labels and passes the comment with its new private
 * status (1, 0 or -1) to the controller.
 */
package com.mirivio.android.social;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.content.Comment;
import com.mirivio.android.walmart.R;

public class CommentLikesDislikesView extends LinearLayout {

    /**
     * Receives every toggle; saving the status is left to the implementer.
     */
    public interface CommentLikesDislikesViewController {
        void addCommentToCommit(Comment comment, int newStatusValue);
    }

    private CommentLikesDislikesViewController controller;
    private Comment comment;

    private TextView likesTextView;
    private TextView dislikesTextView;

    private View thumbUp;
    private View thumbDown;

    /**
     * Read only by init, so it must be set before init.
     */
    private boolean showReplyCounter;
    private TextView replyCountView;
    private View replyImageView;

    public CommentLikesDislikesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        inflate(getContext(), R.layout.likes_dislikes_thumbs, this);

        likesTextView = (TextView) findViewById(com.mirivio.android.R.id.likes);
        dislikesTextView = (TextView) findViewById(com.mirivio.android.R.id.dislikes);

        thumbUp = findViewById(com.mirivio.android.R.id.thumb_up);
        // The thumb's selected state stands for the user's current vote. Example: likes 5,
        // dislikes 2, thumb down selected; tapping up gives likes 6, clears down to dislikes 1 and
        // reports status 1.
        thumbUp.setOnClickListener(v -> {
            boolean isSelected = v.isSelected();
            comment.getPrivateLikeStatus();
            int newValue;
            if(isSelected) {
                comment.decrementPublicLikes();
                newValue = 0;
            }
            else {
                comment.incrementPublicLikes();
                newValue = 1;
            }
            thumbUp.setSelected(!isSelected);
            // Both thumbs can't stay selected, so an active dislike is withdrawn and its count
            // lowered.
            if(thumbDown.isSelected()) {
                comment.decrementPublicDislikes();
                thumbDown.setSelected(false);
            }
            updateLikesDislikesText();

            // Only the new status is reported; withdrawing the opposite vote is implied by it.
            controller.addCommentToCommit(comment, newValue);
        });

        thumbDown = findViewById(com.mirivio.android.R.id.thumb_down);
        // Mirror of the like handler, reporting -1 when selecting and 0 when clearing.
        thumbDown.setOnClickListener(v -> {
            boolean isSelected = v.isSelected();
            comment.getPrivateLikeStatus();
            int newValue;
            if(isSelected) {
                comment.decrementPublicDislikes();
                newValue = 0;
            }
            else {
                comment.incrementPublicDislikes();
                newValue = -1;
            }
            thumbDown.setSelected(!isSelected);
            if(thumbUp.isSelected()) {
                comment.decrementPublicLikes();
                thumbUp.setSelected(false);
            }
            updateLikesDislikesText();
            controller.addCommentToCommit(comment, newValue);
        });

        replyCountView = (TextView) findViewById(com.mirivio.android.R.id.comment_replies_count);
        replyImageView = findViewById(com.mirivio.android.R.id.comment_replies_image);
    }

    public void setShowReplyCount(boolean on) {
        this.showReplyCounter = on;
        // GONE rather than INVISIBLE, so the hidden counter takes no space.
        replyCountView.setVisibility(on ? View.VISIBLE : View.GONE);
        replyImageView.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void init(CommentLikesDislikesViewController controller, Comment comment) {
        this.controller = controller;
        this.comment = comment;

        updateLikesDislikesText();

        // Status 1 selects thumb up and -1 thumb down; any other value leaves both unselected.
        int likeStatus = comment.getPrivateLikeStatus();
        thumbUp.setSelected(likeStatus == 1);
        thumbDown.setSelected(likeStatus == -1);

        // When hidden, the counter text is left as it was.
        if(showReplyCounter) {
            replyCountView.setText(Integer.toString(comment.getTotalReplies()));
        }
    }

    private void updateLikesDislikesText() {
        likesTextView.setText(Integer.toString(comment.getPublicLikes()));
        dislikesTextView.setText(Integer.toString(comment.getPublicDislikes()));
    }

}
