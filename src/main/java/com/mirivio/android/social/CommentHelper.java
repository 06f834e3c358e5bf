/*
 * Singleton that handles comment deletion and the broadcasts that follow comment changes. A
 * confirmed delete marks the comment deleted and asks the CommentDeleteListener for a parent. A
 * background task then lowers that parent's reply count, stores both comments, sends the delete
 * request, lets the listener clean up and broadcasts the deleted comment. Vote changes are written
 * to CommentPageMap before one broadcast goes out, and added comments or replies get their own
 * broadcast.
 */
package com.mirivio.android.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.walmart.R;

import java.util.Map;

public class CommentHelper {

    /**
     * The only instance, since the constructor is private.
     */
    public static CommentHelper INSTANCE = new CommentHelper();

    /**
     * onCommentDeleted runs on the caller's thread before any background work and returns the
     * parent whose reply total must drop, or null; cleanUpCommentsOnDelete is called later from
     * the background task.
     */
    public interface CommentDeleteListener {
        Comment onCommentDeleted(final Comment comment);
        void cleanUpCommentsOnDelete(final Comment comment);
    }

    private CommentHelper() {}

    public void showDeleteCommentDialog(final Activity activity, final Comment comment, final CommentDeleteListener listener) {
        // Only the confirm button is wired to the delete.
        DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.comments_delete_dialog_title),
                activity.getString(R.string.comments_delete_dialog_message),
                activity.getString(R.string.comments_delete_dialog_action),
                activity.getString(R.string.cancel),
                () -> handleCommentDelete(activity, comment, listener),
                null,
                true).show(activity);
    }

    private void handleCommentDelete(final Activity activity, final Comment comment, final CommentDeleteListener listener) {
        // The flag is set before the listener and the task see the comment, so the stored copy and
        // the broadcast both carry it.
        comment.setDeleted(true);
        final Comment parentComment = listener.onCommentDeleted(comment);
        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                // A null parent means the listener had nothing to decrement; otherwise a parent
                // showing 3 replies is stored with 2.
                if(parentComment != null) {
                    parentComment.addTotalReplies(-1);
                    SocialContentProvider.getInstance().updateComment(parentComment);
                }
                SocialContentProvider.getInstance().updateComment(comment);
                Application.getAppComponent().socialRequestHelper().deleteComment(comment);
                // Cleanup runs when a parent was returned or when the deleted item is top-level,
                // so a reply whose listener returned no parent is skipped.
                if(parentComment != null || !comment.isReply())
                    listener.cleanUpCommentsOnDelete(comment);

                Intent intent = new Intent("com.mirivio.android.walmart.commentDeleted");
                // Receivers read the deleted comment from the COMMENT_INTENT_PARAM extra.
                intent.putExtra("COMMENT_INTENT_PARAM",comment);
                activity.sendBroadcast(intent);

            }
        }.submit();

    }

    public void sendLikeDislikeEvent(Map<String,Comment> map){
        // Map keys are unused; each changed comment is written to CommentPageMap before the single
        // broadcast, so receivers read current values.
        for (Map.Entry<String, Comment> e : map.entrySet()){
            CommentPageMap.INSTANCE.update(e.getValue());            
        }    
       Intent intent = new Intent("com.mirivio.android.walmart.commentLikeOrDislike");
       Application.getContext().sendBroadcast(intent);
    }
    
    public void sendCommentAddedEvent(Context ctx, Comment comment){
        String action = "com.mirivio.android.walmart.newCommentAdded";
        // Replies and top-level comments use different actions, and neither intent carries extras.
        if(comment.isReply()==true)
            action = "com.mirivio.android.walmart.newReplyAdded";
        Intent intent = new Intent(action);
        ctx.sendBroadcast(intent);
    }

}
