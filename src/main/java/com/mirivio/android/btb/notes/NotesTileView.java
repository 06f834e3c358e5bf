/*
 * Renders one comment as a flow tile: the author, text, relative time, avatar, a separator
 * coloured by list index, the likes/dislikes widget and an optional chapter title.
 * setModel(FlowTile) takes a NoteTile and pulls the batch reference time and chapter title from
 * its adapter. As the likes widget's controller, it commits like-status changes through the
 * activity, running the commit directly when already logged into Facebook and otherwise passing it
 * to FacebookHelper.login.
 */
package com.mirivio.android.btb.notes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.Application;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.social.CommentLikesDislikesView;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

public class NotesTileView extends AbstractTileView implements CommentLikesDislikesView.CommentLikesDislikesViewController {

    /**
     * The public constructor passes -1, so those tiles show the full text; a positive value
     * shortens it with ellipsizeToLastWord.
     */
    private final int maxCharLimit;

    private final TextView author_text;
    private final TextView quote;
    private final TextView chapter;
    private final TextView timestamp;
    private final ImageView commentAvatarView;
    private final View line;
    private final CommentLikesDislikesView likesDislikesView;
    private NoteTile model;

    public NotesTileView(Context context) {
        this(context, -1);
    }

    /**
     * in case of -1, no character limit will be applied
     */
    private NotesTileView(Context context, int maxCharLimit) {
        // Fixes the width to the column minimum and wraps the height, then inflates the item
        // layout into this view and looks up the children once.
        super(context);
        this.maxCharLimit = maxCharLimit;
        setOrientation(LinearLayout.VERTICAL);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.btb_notes_flow_column_min_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutParams(lp);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.arl__tile_text_padding);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.arl__flow_tile_background);
        inflate(context, R.layout.btb_notes_item_layout, this);

        author_text = (TextView) findViewById(com.mirivio.android.R.id.author_text);
        quote = (TextView) findViewById(com.mirivio.android.R.id.quote);
        chapter = (TextView) findViewById(com.mirivio.android.R.id.chapter);
        timestamp = (TextView) findViewById(com.mirivio.android.R.id.date_stamp);
        commentAvatarView = (ImageView) findViewById(com.mirivio.android.R.id.comment_avatar);
        line = findViewById(com.mirivio.android.R.id.line_sep);
        likesDislikesView = (CommentLikesDislikesView) findViewById(com.mirivio.android.R.id.comment_likes_dislikes);
        likesDislikesView.setShowReplyCount(true);
    }

    @Override
    public void setModel(FlowTile tile) {
        // Casts to NoteTile, so any other tile type throws ClassCastException.
        model = (NoteTile) tile;
        Comment comment = model.getData();
        setModel(model.getData(), model.getAdapter().getRefTime(), model.getIndex(), model.getAdapter().getChapterTitle(comment.getChapterNumber()));
    }

    @SuppressWarnings("deprecation")
    public void setModel(final Comment comment, final long refTime, int index, String chapterTitle) {

        UserProfile userProfile=comment.getUserProfile();
        // A comment without a profile shows an empty author name.
        author_text.setText(userProfile==null?"":userProfile.getDisplayName());

        // Deleted comments show a placeholder string instead of their text.
        if (comment.isDeleted()) {
            quote.setText(R.string.comments_deleted_text);
        } else {
	        final String commentText;
	        if (maxCharLimit > 0) {
	            commentText = StringUtil.INSTANCE.ellipsizeToLastWord(comment.getText(), maxCharLimit);
	        } else {
	            commentText = comment.getText();
	        }
	        quote.setText(commentText);
        }

        // The time is measured against the adapter's refTime rather than now, so tiles from one
        // batch agree; it is then placed into a string resource.
        String commentTime = Application.getAppComponent().readerDateUtil().getTimeDifference(comment.getDateCreated(), refTime, true);
        commentTime = getResources().getString(R.string.comments_list_time_caps, commentTime);
        timestamp.setText(commentTime);

        Application.getAppComponent().imageHelper().setFacebookAvatar(commentAvatarView, userProfile);

        // The separator colour comes from the tile's index in the list.
        line.setBackgroundResource(UIHelper.INSTANCE.indexToColorResID(index));

        likesDislikesView.init(this, comment);

        if (!TextUtils.isEmpty(chapterTitle)) {
            chapter.setText(chapterTitle);
            chapter.setVisibility(VISIBLE);
        } else {
            // The text is cleared as well as hidden so a recycled view does not keep an earlier
            // title.
            chapter.setText("");
            chapter.setVisibility(GONE);
        }


    }

    /**
     * Both branches cast, so the context or adapter activity must be a BeyondBookActivity or a
     * ClassCastException follows.
     */
    private BeyondBookActivity getActivity() {
        if (model == null) {
            // no model yet, fall back to the context
            return (BeyondBookActivity)getContext();
        }
        return (BeyondBookActivity) model.getAdapter().getActivity();
    }

    @Override
    public void addCommentToCommit(Comment comment, int likeStatus) {
        // Sets the like status on the comment and queues it with the activity; the same runnable
        // serves both the logged-in and login paths.
        Runnable commitCommentRunnable = () -> {
            comment.setPrivateLikeStatus(likeStatus);
            getActivity().addCommentToCommit(comment);
        };
        if (FacebookHelper.isLoggedIntoFacebook()) {
            commitCommentRunnable.run();
        } else {
            FacebookHelper.login(getActivity(), commitCommentRunnable, null);
        }

    }

}
