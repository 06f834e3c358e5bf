/*
 * Row that renders one comment: author, body or deleted placeholder, relative creation time,
 * avatar, a delete button for the user's own comments, and the like and dislike row. Construction
 * inflates the layout and, when XML attributes are given, sizes and spaces the avatar from them.
 * setComment binds the data and asks the controller whether the row is clickable and shows a reply
 * count. When it is clickable, presses trigger a redraw and dispatchDraw tints the row with a
 * pressed overlay.
 */
package com.mirivio.android.social;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.walmart.R;

public class CommentView extends LinearLayout {

    private TextView authorView;
    private TextView bodyView;
    private TextView dateView;
    private ImageView avatarView;
    private CommentLikesDislikesView likesDislikesView;

    private CommentListController controller;
    private Comment comment;
    /**
     * Cached from allowsListItemClick at bind time; it gates the click callback, the redraw on
     * press and the overlay.
     */
    private boolean needsClickEvent;

    private View deleteButton;

    public CommentView(Context context) {
        super(context);
        init(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        int horizPadding = getResources().getDimensionPixelSize(R.dimen.spec_size_30);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.spec_size_10);
        // Top padding matches the horizontal padding, while the bottom uses the smaller dimension.
        setPadding(horizPadding, horizPadding, horizPadding, bottomPadding);

        inflate(getContext(), com.mirivio.android.walmart.R.layout.comments_page_reply, this);
        authorView = (TextView) findViewById(com.mirivio.android.R.id.comment_author);
        bodyView = (TextView) findViewById(com.mirivio.android.R.id.comment_body);
        dateView = (TextView) findViewById(com.mirivio.android.R.id.comment_date);
        avatarView = (ImageView) findViewById(com.mirivio.android.R.id.comment_avatar);
        deleteButton = findViewById(com.mirivio.android.R.id.comment_delete_button);
        likesDislikesView = (CommentLikesDislikesView) findViewById(com.mirivio.android.R.id.comment_likes_dislikes);

        // Built in code without attributes, the avatar keeps the layout's own size and margins.
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, com.mirivio.android.R.styleable.CommentView);
            int imageViewSize = getResources().getDimensionPixelSize(R.dimen.spec_size_50);
            // Each attribute falls back to a dimension resource; width and height come from
            // separate attributes.
            imageViewSize = ta.getDimensionPixelSize(com.mirivio.android.R.styleable.CommentView_image_view_size, imageViewSize);

            int imageViewHeight = getResources().getDimensionPixelSize(R.dimen.spec_size_50);
            imageViewHeight = ta.getDimensionPixelSize(com.mirivio.android.R.styleable.CommentView_image_view_height, imageViewHeight);

            int leftMargin = getResources().getDimensionPixelSize(R.dimen.spec_size_20);
            leftMargin = ta.getDimensionPixelSize(com.mirivio.android.R.styleable.CommentView_image_view_left_margin, leftMargin);

            int rightMargin = getResources().getDimensionPixelSize(R.dimen.spec_size_20);
            rightMargin = ta.getDimensionPixelSize(com.mirivio.android.R.styleable.CommentView_image_view_right_margin, rightMargin);
            // The avatar's params are changed in place during construction, before the row is laid
            // out.
            LayoutParams imageViewParams = (LayoutParams)avatarView.getLayoutParams();
            imageViewParams.width = imageViewSize;
            imageViewParams.height = imageViewHeight;
            imageViewParams.leftMargin = leftMargin;
            imageViewParams.rightMargin = rightMargin;

            // Releases the TypedArray once every value has been read.
            ta.recycle();
        }
    }

    /**
     * Every field is rebound on each call, so a reused row shows no leftovers; currentDate is the
     * reference for the relative time and userCommentOnly gates the delete button.
     */
    public void setComment(final Activity activity, CommentListController controller, final CommentHelper.CommentDeleteListener listener, Comment comment, long currentDate, String currentUserID, boolean userCommentOnly) {
        this.controller = controller;
        this.comment = comment;

        UserProfile author = comment.getUserProfile();
        // A missing profile or display name shows empty text.
        String authorName = "";
        if(author != null && author.getDisplayName() != null)
            authorName = author.getDisplayName();
        authorView.setText(authorName);

        // A deleted comment keeps its row but shows placeholder text, with different wording for
        // replies and top-level comments.
        if(comment.isDeleted())
            bodyView.setText(comment.isReply() ? R.string.reply_deleted_text :R.string.comments_deleted_text);
        else
            bodyView.setText(comment.getText());

        String commentTimeDiff = Application.getAppComponent().readerDateUtil().getTimeDifference(comment.getDateCreated(), currentDate, true);
        // The relative time is formatted into a string resource template.
        commentTimeDiff = activity.getString(R.string.comments_list_time_caps, commentTimeDiff);
        dateView.setText(commentTimeDiff);

        Application.getAppComponent().imageHelper().setFacebookAvatar(avatarView, author);


        // Ownership needs a non-empty author id equal to currentUserID, so a null currentUserID
        // never matches.
        boolean userOwnsComment = (author != null && !TextUtils.isEmpty(author.getUserId()) && author.getUserId().equals(currentUserID)) ? true : false;
        // Shown only when the caller allows it and the user owns the comment; the else branch
        // hides it again on a reused row.
        if(userCommentOnly && userOwnsComment) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(v -> CommentHelper.INSTANCE.showDeleteCommentDialog(activity, comment, listener));
        }
        else {
            deleteButton.setVisibility(View.GONE);
        }

        // Must come before init, which fills the reply count only when it is shown.
        likesDislikesView.setShowReplyCount(controller.allowsCommentNotes(comment));
        likesDislikesView.init(controller, comment);

        // The listener is always set; onClickItem drops the click when the row isn't clickable.
        setOnClickListener(v -> onClickItem());
        needsClickEvent = controller.allowsListItemClick(comment);
    }

    private void onClickItem() {
        if(needsClickEvent) {
            controller.onItemClick(comment);
        }
    }

    @Override
    public void setPressed(boolean isPressed) {
        super.setPressed(isPressed);
        // Redraws so the overlay follows the pressed state.
        if(needsClickEvent) postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the tint covers them.
        if(needsClickEvent) drawStateOverlay(canvas);
    }

    private void drawStateOverlay(Canvas canvas) {
        if(isPressed()) {
            // SRC_ATOP tints only pixels already drawn, leaving transparent areas clear.
            canvas.drawColor(getResources().getColor(R.color.arl__flow_pressed_state_overlay_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

}
