/*
 * Callbacks a screen supplies to comment rows: delete handling, vote commits, and per-comment
 * switches for deleting, clicking and reply counters.
 */
package com.mirivio.android.social;

import com.mirivio.android.content.Comment;

public interface CommentListController extends CommentHelper.CommentDeleteListener, CommentLikesDislikesView.CommentLikesDislikesViewController {
    boolean allowsListItemDeleteAction(Comment comment);
    boolean allowsListItemClick(Comment comment);
    boolean allowsCommentNotes(Comment comment);
    void onItemClick(Comment comment);
}
