/*
 * Supplies CommentView rows for a list of Comment items, binding each one with the controller,
 * this adapter as its delete listener, a reference time and the signed-in user's ID. A deletion
 * goes to the controller first. The row is dropped from this list only when the controller returns
 * the same parent comment this adapter was built with; then the time is refreshed and the list
 * redrawn.
 */
package com.mirivio.android.social;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.screens.BaseListAdapter;

import java.util.concurrent.Callable;

public class CommentsListAdapter extends BaseListAdapter implements CommentHelper.CommentDeleteListener {
    private Callable<CommentView> viewCreator;
    private Activity activity;
    private CommentListController controller;
    /**
     * Time handed to every row along with its comment; replaced by updateCurrentDate after deletes
     * and by callers after adding items.
     */
    private long currentDate;
    private Comment parentComment;
    /**
     * Read once at construction and not refreshed; it stays null when no user is signed in at that
     * point.
     */
    private String userID;

    public CommentsListAdapter(Activity activity, CommentListController controller, Comment parentComment, long currentDate) {
        super(activity);
        this.activity = activity;
        this.controller = controller;
        this.parentComment = parentComment;
        this.currentDate = currentDate;
        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            userID = user.getUserID();
        }
        // Every new view gets the same id, which getView passes to reuseIfPossible together with
        // convertView.
        viewCreator = () -> {
            CommentView result = new CommentView(activity);
            result.setId(R.id.comments_page_reply_layout_id);
            return result;
        };
    }

    public void updateCurrentDate() {
        currentDate = DateUtil.getStandardDate();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentView view = null;
        Comment comment = (Comment) getItem(position);
        // A null item yields a null view instead of a row.
        if (comment != null) {
            view = reuseIfPossible((CommentView) convertView, R.id.comments_page_reply_layout_id, viewCreator);
            view.setComment(activity, controller, this, comment, currentDate, userID, true);
        }
        return view;
    }

    @Override
    public Comment onCommentDeleted(final Comment deletedComment) {
        Comment parentComment = controller.onCommentDeleted(deletedComment);
        // Compared by reference: PageCommentsActivity builds this adapter with a null parent and
        // its controller returns null, so null == null and the row is removed.
        if (parentComment == this.parentComment) {
            removeItemByID(deletedComment.getId());
        }
        updateCurrentDate();
        notifyDataSetChanged();
        return parentComment;
    }

    @Override
    public void cleanUpCommentsOnDelete(Comment comment) {
        // The controller decides both whether cleanup is allowed and how it is done.
        if (controller.allowsListItemDeleteAction(comment)) {
            controller.cleanUpCommentsOnDelete(comment);
        }
    }
}
