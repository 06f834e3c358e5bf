/*
 * Screen showing one comment with its replies and a reply field. setupUI loads the comment on a
 * background task, by cloud id or else local id from the intent, then binds the header, loads
 * replies into a CommentsListAdapter and wires the reply field; with no comment it finishes. Votes
 * collect in pendingCommentsToCommit and are stored, synced and broadcast together in onPause.
 * Replies are created locally, sent, counted on the parent and appended to the list. As delete
 * listener it closes the screen when the header comment is deleted and otherwise returns the
 * header as the parent.
 */
package com.mirivio.android.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CommentsActivity extends SlideOutActivity implements TextView.OnEditorActionListener, CommentListController {

    private static final String LOG_TAG = CommentsActivity.class.getSimpleName();

    private CommentView commentView;
    private Comment comment;
    private CommentsListAdapter adapter;
    private EditText commentReplyField;


    /**
     * Keyed by cloud id, so repeated votes on one comment keep only the latest status.
     */
    private HashMap<String, Comment> pendingCommentsToCommit;
    /**
     * Kept as a field so the same runnable can run directly or be handed to the login call.
     */
    private Runnable sendReplyRunnable = this::sendReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to true, so a missing extra still gives fullscreen.
        if(getIntent().getBooleanExtra("FROM_READING_EXTRA_KEY", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        pendingCommentsToCommit = new HashMap<>();
    }

    @Override
    protected void setupUI() {
        super.setupUI();

        setupTitle(getString(R.string.public_note));

        final Intent intent = getIntent();
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                // The cloud id wins; the local id is used only when the cloud id is empty, and
                // with both empty comment stays null and the screen finishes.
                String commentCloudId = intent.getStringExtra("COMMENT_CLOUD_ID_INTENT_PARAM");
                if(!TextUtils.isEmpty(commentCloudId))
                    comment = SocialContentProvider.getInstance().getCommentByCloudId(commentCloudId);
                else {
                    String commentLocalId = intent.getStringExtra("COMMENT_LOCAL_ID_INTENT_PARAM");
                    if(!TextUtils.isEmpty(commentLocalId))
                        comment = SocialContentProvider.getInstance().getCommentByLocalId(commentLocalId);
                }
            }

            @Override
            protected void onPostExecute() {
                // comment was assigned on the background thread in doTask and is read here
                // afterwards.
                if(comment != null) {
                    long currentDate = DateUtil.getStandardDate();
                    setupCurrentUserComment(currentDate);
                    setupRepliesList(currentDate);
                    setupReplyField();
                }
                else {
                    finish();
                }
            }
        }.submit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comments_page;
    }

    private void setupCurrentUserComment(long currentDate) {
        String userID = null;
        User user = Application.getAppComponent().userProvider().getUser();
        if(user != null) {
            userID = user.getUserID();
        }

        commentView = (CommentView) findViewById(com.mirivio.android.R.id.comment_view);
        // This activity serves as both controller and delete listener; false hides the row's own
        // delete button, since the header gets a separate one below.
        commentView.setComment(this, this, this, comment, currentDate, userID, false);

        UserProfile author = comment.getUserProfile();
        // Same ownership rule as CommentView; a signed-out user (null id) never owns the comment.
        boolean userOwnsComment = (author != null && !TextUtils.isEmpty(author.getUserId()) && author.getUserId().equals(userID)) ? true : false;
        if(userOwnsComment) {
            ImageView commentDeleteButton = (ImageView) findViewById(com.mirivio.android.R.id.comment_delete_button_header);
            commentDeleteButton.setImageDrawable(Application.getAppComponent().imageHelper().getVectorSelector(CommentsActivity.this, R.drawable.delete_button_grey, R.drawable.delete_button_dark_grey));
            commentDeleteButton.setVisibility(View.VISIBLE);
            commentDeleteButton.setOnClickListener(v -> CommentHelper.INSTANCE.showDeleteCommentDialog(CommentsActivity.this, comment, CommentsActivity.this));
        }
    }

    private void setupRepliesList(final long currentDate) {
        new StatelessAsyncTask() {

            private Collection<Comment> comments = null;
            @Override
            protected void doTask() {
                // Replies are looked up by cloud id when the comment has one, otherwise by local
                // id.
                if(!TextUtils.isEmpty(comment.getCloudId()))
                    comments = SocialContentProvider.getInstance().getRepliesToCommentByCloudId(comment.getCloudId());
                else
                    comments = SocialContentProvider.getInstance().getRepliesToCommentByLocalId(comment.getLocalId());
            }

            @Override
            protected void onPostExecute() {
                // The spinner is hidden and the adapter created even with no replies, so sendReply
                // always has a list to add to.
                findViewById(com.mirivio.android.R.id.comment_replies_list_spinner).setVisibility(View.GONE);
                ListView repliesListView = (ListView) findViewById(com.mirivio.android.R.id.comment_replies_list);
                repliesListView.setVisibility(View.VISIBLE);
                adapter = new CommentsListAdapter(CommentsActivity.this, CommentsActivity.this, comment, currentDate);
                repliesListView.setAdapter(adapter);

                if(comments != null && !comments.isEmpty()) {
                    adapter.setItems(new ArrayList<>(comments));
                }
            }
        }.submit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Votes are saved when the screen is left, not on each tap.
        commitPendingComments();
    }

    @Override
    public void addCommentToCommit(final Comment comment, final int newStatusValue) {
        // The status is applied and queued only inside this runnable, which is run directly when
        // the login check passes or else handed to the login call.
        Runnable commitCommentRunnable = () -> {
            comment.setPrivateLikeStatus(newStatusValue);
            pendingCommentsToCommit.put(comment.getCloudId(), comment);
        };

        if(FacebookHelper.isLoggedIntoFacebook())
            commitCommentRunnable.run();
        else
            FacebookHelper.login(this, commitCommentRunnable, null);
    }

    private void commitPendingComments() {
        // Swapping in a new map lets the background task own the old one while later taps fill the
        // fresh one.
        final HashMap<String, Comment> pendingComments = pendingCommentsToCommit;
        pendingCommentsToCommit = new HashMap<>();

        // With nothing queued, no task or broadcast is made.
        if(!pendingComments.isEmpty()) {
            new StatelessAsyncTask() {

                @Override
                protected void doTask() {
                    // Local store first, then the server sync, then the broadcast, which also
                    // refreshes CommentPageMap.
                    SocialContentProvider.getInstance().updateComments(pendingComments);
                    Application.getAppComponent().socialRequestHelper().syncCommentLikes(pendingComments.values());
                    CommentHelper.INSTANCE.sendLikeDislikeEvent(pendingComments);
                }

            }.submit();
        }
    }

    private void setupReplyField() {
        commentReplyField = (EditText)findViewById(com.mirivio.android.R.id.comment_reply_field);
        commentReplyField.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(FacebookHelper.isLoggedIntoFacebook())
            sendReplyRunnable.run();
        else
            FacebookHelper.login(this, sendReplyRunnable, null);
        // Returns true for every editor action, not only a send key, so each one is consumed.
        return true;
    }

    private void sendReply() {
        // Trimmed first, so whitespace-only input is rejected with a log entry.
        String text = commentReplyField.getText().toString().trim();
        if(TextUtils.isEmpty(text)) {
            Log.e(LOG_TAG, "Reply text is blank");
            return;
        }

        // The reply copies the parent's chapter and start and end percentages, so it is tied to
        // the same passage.
        final Comment reply = SocialContentProvider.getInstance().createComment(text, comment, null, comment.getChapterNumber(), comment.getStartPercentage(), comment.getEndPercentage());
        if(reply == null) {
            Log.e(LOG_TAG, "Unable to create Comment for reply");
            return;
        }

        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                // The request helper takes a collection, so the single reply is wrapped in a
                // one-item list.
                ArrayList<Comment> replies = new ArrayList<Comment>(1);
                replies.add(reply);
                Application.getAppComponent().socialRequestHelper().createComment(replies, true);
                // After the request, the parent's reply total and last reply date are updated and
                // both comments stored.
                comment.addTotalReplies(1);
                comment.setLastReplyDate(reply.getDateCreated());
                SocialContentProvider.getInstance().updateComment(comment);
                SocialContentProvider.getInstance().updateComment(reply);
                CommentHelper.INSTANCE.sendCommentAddedEvent(CommentsActivity.this, reply);
            }

            @Override
            protected void onPostExecute() {
                // On the UI thread the reply is appended, the adapter's reference date refreshed,
                // the field cleared, the keyboard hidden and the header rebound so its reply count
                // shows the new total.
                adapter.add(reply);
                adapter.updateCurrentDate();
                adapter.notifyDataSetChanged();
                commentReplyField.setText("");
                UIHelper.INSTANCE.hideKeyboard(commentReplyField);
                setupCurrentUserComment(DateUtil.getStandardDate());
            }
        }.submit();
    }

    @Override
    public boolean allowsListItemDeleteAction(Comment comment) {
        // Every row may be deleted, no row is clickable, and only top-level comments show a reply
        // counter.
        return true;
    }

    @Override
    public boolean allowsListItemClick(Comment comment) {
        return false;
    }

    @Override
    public boolean allowsCommentNotes(Comment comment) {
        return !comment.isReply();
    }

    @Override
    public void onItemClick(Comment comment) {}

    @Override
    public Comment onCommentDeleted(Comment comment) {
        // Identity check: deleting the header comment closes the screen and returns null so no
        // parent is decremented; deleting a reply returns the header, whose total drops by one.
        if(this.comment == comment) {
            onCancelButtonClicked();
            return null;
        }

        return this.comment;
    }

    @Override
    public void cleanUpCommentsOnDelete(Comment comment) {
        // Called from the background task, so the header is rebound on the UI thread to show the
        // lowered count; skipped when the header itself was deleted.
        if(this.comment != comment) {
            runOnUiThread(() -> setupCurrentUserComment(DateUtil.getStandardDate()));
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/Comments";
    }
}
