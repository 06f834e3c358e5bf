/*
 * Shows the public notes on the current reading page, loading them in the background from the
 * PageCommentInfoHolder singleton, and lets the user post new notes and mark likes. Each load
 * cleans and sorts the comments off the UI thread, then installs a new CommentsListAdapter;
 * broadcasts about social data changes start another load. A posted comment goes into the page
 * cache and into the result intent for the caller, then syncs in the background. Like changes wait
 * in a map keyed by cloud ID and are written out together when the activity pauses, and both
 * posting and liking require a Facebook login first.
 */
package com.mirivio.android.social;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageCommentsActivity extends SlideOutActivity implements TextView.OnEditorActionListener,
                                                                         CommentListController {
    private static final String LOG_TAG = PageCommentsActivity.class.getSimpleName();

    private CommentsListAdapter adapter;
    private EditText commentInput;
    private Intent returningData;
    /**
     * Every comment posted on this screen, handed back to the caller in the newComments extra of
     * the result intent.
     */
    private ArrayList<Comment> returningComments;
    /**
     * Keyed by cloud ID, so marking the same comment twice before a pause keeps only its latest
     * status.
     */
    private HashMap<String, Comment> pendingCommentsToCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        returningComments = new ArrayList<Comment>();
        returningData = new Intent();
        // Put in now while still empty; addCommentToPageCache puts the list again after each
        // addition and sets the result.
        returningData.putExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments", returningComments);

        pendingCommentsToCommit = new HashMap<String, Comment>();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
        filter.addAction("com.mirivio.android.walmart.commentDeleted");
        filter.addAction("com.mirivio.android.walmart.repliesDeleted");
        filter.addAction("com.mirivio.android.walmart.newCommentAdded");
        filter.addAction("com.mirivio.android.walmart.newReplyAdded");
        filter.addAction("com.mirivio.android.walmart.commentLikeOrDislike");
        // Unregistered in onDestroy.
        registerBroadcastReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      unregisterBroadcastReceivers(receiver);
    }

    @Override
    protected void setupUI() {
        super.setupUI();
        setupTitle(getString(R.string.public_notes));
        // The holder returns null once reset, and the task turns that into an empty list.
        new LoadCommentsTask(PageCommentInfoHolder.INSTANCE.getCommentsForPage()).submit();
        commentInput = (EditText) findViewById(com.mirivio.android.R.id.comment_input_field);
        commentInput.setOnEditorActionListener(this);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated".equals(action) ||
                    "com.mirivio.android.walmart.commentDeleted".equals(action) ||
                    "com.mirivio.android.walmart.repliesDeleted".equals(action) ||
                    "com.mirivio.android.walmart.newCommentAdded".equals(action) ||
                    "com.mirivio.android.walmart.newReplyAdded".equals(action) ||
                    "com.mirivio.android.walmart.commentLikeOrDislike".equals(action) && adapter != null ) {

                // Each matching broadcast starts a fresh load, whose onPostExecute replaces the
                // adapter. A load that removes comments sends socialDataUpdated itself, which this
                // receiver hears and answers with one more load.
                new LoadCommentsTask(PageCommentInfoHolder.INSTANCE.getCommentsForPage()).submit();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.comments_list;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes out buffered like changes whenever the screen goes to the background.
        commitPendingComments();
    }

    @Override
    public void addCommentToCommit(Comment comment, int newStatusValue) {
        final Comment commentToCommit = comment;
        final int statusValue = newStatusValue;
        // The status is set on the comment object itself when this runs. It runs at once if logged
        // in; otherwise it is passed to FacebookHelper.login as the task for after login.
        Runnable commitCommentRunnable = () -> {
            commentToCommit.setPrivateLikeStatus(statusValue);
            pendingCommentsToCommit.put(commentToCommit.getCloudId(), commentToCommit);
        };
        if (FacebookHelper.isLoggedIntoFacebook()) {
            commitCommentRunnable.run();
        } else {
            FacebookHelper.login(this, commitCommentRunnable,null);
        }
    }

    private void commitPendingComments() {
        // A new map is swapped in before the background work starts, so likes added while it runs
        // go into the next batch, not into the map being saved.
        final HashMap<String, Comment> pendingComments = pendingCommentsToCommit;
        pendingCommentsToCommit = new HashMap<String, Comment>();
        if (!pendingComments.isEmpty()) {
            // Local save, cloud sync and the like/dislike event run in that order on a background
            // thread.
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    // save to local storage
                    SocialContentProvider.getInstance().updateComments(pendingComments);
                    // update cloud
                    Application.getAppComponent().socialRequestHelper().syncCommentLikes(pendingComments.values());
                    CommentHelper.INSTANCE.sendLikeDislikeEvent(pendingComments);
                }
            }.submit();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An Enter key calls this as it goes down and again as it comes up: one press posts once.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Runs directly when signed into Facebook; otherwise it is deferred through the login
        // flow.
        Runnable task = this::sendComment;
        if (FacebookHelper.isLoggedIntoFacebook()) {
            task.run();
        } else {
            FacebookHelper.login(this, task,null);
        }
        // The action is reported as handled even when login is pending or the text is blank.
        return true;
    }

    private void sendComment() {
        String commentTxt = commentInput.getText().toString().trim();
        // The text is trimmed first, so input of only whitespace is rejected here.
        if (TextUtils.isEmpty(commentTxt)) {
            Log.e(LOG_TAG, "Comment text is blank");
            return;
        }
        Comment newComment = PageCommentInfoHolder.INSTANCE.createNewComment(commentTxt);
        if (newComment == null) {
            Log.e(LOG_TAG, "addComment: createComment failed");
            return;
        }
        // The comment is cached and recorded for the caller before the network sync runs.
        addCommentToPageCache(newComment);

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                ArrayList<Comment> toSync = new ArrayList<Comment>(1);
                toSync.add(newComment);
                Application.getAppComponent().socialRequestHelper().createComment(toSync, true);
                SocialContentProvider.getInstance().updateComment(newComment); // update cloud IDs to local comment
                CommentHelper.INSTANCE.sendCommentAddedEvent(PageCommentsActivity.this, newComment);
            }

            @Override
            protected void onPostExecute() {
                // Back on the UI thread: the row is added, and the input cleared, only after the
                // background work has finished.
                adapter.add(newComment);
                adapter.updateCurrentDate();
                adapter.notifyDataSetChanged();
                commentInput.setText("");
                UIHelper.INSTANCE.hideKeyboard(commentInput);
            }
        }.submit();
    }

    public void addCommentToPageCache(Comment newComment) {
        // Replies stay out of the page map but are still returned to the caller.
        if(!newComment.isReply()) {
            CommentPageMap.INSTANCE.addComment(newComment);
        }
        returningComments.add(newComment);
        returningData.putExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments", returningComments);
        setResult(Activity.RESULT_OK, returningData);
    }

    /**
     * Builds the sorted list of the page's comments off the UI thread, showing a spinner in place
     * of the list while it runs.
     */
    private class LoadCommentsTask extends AsyncResultTask<List<Comment>> {
        private final Map<String, Comment> cachedComments;

        public LoadCommentsTask(Map<String, Comment> cachedComments) {
            this.cachedComments = cachedComments;
        }

        @Override
        protected List<Comment> createResult() {
            List<Comment> comments = null;
            try {
                // A null map, which comes from a reset holder, gives an empty list instead of an
                // error.
                if (cachedComments == null) {
                    comments = new ArrayList<Comment>();
                } else {
                    // Cleaning runs before the values are copied; its count decides below whether
                    // socialDataUpdated is broadcast.
                    int numCommentsRemoved = PageCommentInfoHolder.INSTANCE.cleanComments(cachedComments);
                    comments = new ArrayList<Comment>(cachedComments.size());
                    for (Map.Entry<String, Comment> commentEntry : cachedComments.entrySet()) {
                        comments.add(commentEntry.getValue());
                    }
                    PageCommentInfoHolder.INSTANCE.sortComments(comments);
                    if (numCommentsRemoved > 0) {
                        // setPackage limits delivery to this app; this activity's own receiver
                        // reacts by starting another load.
                        Intent intent = new Intent("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
                        intent.setPackage(Application.getContext().getPackageName());
                        Application.getContext().sendBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and yields null, which onPostExecute shows as an empty
                // list.
                Log.e(LOG_TAG, "LoadCommentsTask", e);
                return null;
            }
            return comments;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(com.mirivio.android.R.id.comment_list_spinner).setVisibility(View.VISIBLE);
            ((ListView) findViewById(com.mirivio.android.R.id.comment_list)).setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(List<Comment> comments) {
            findViewById(com.mirivio.android.R.id.comment_list_spinner).setVisibility(View.GONE);
            ListView listView = (ListView) findViewById(com.mirivio.android.R.id.comment_list);
            listView.setVisibility(View.VISIBLE);

            // A new adapter on every load, with no parent comment and the current time as its
            // reference.
            adapter = new CommentsListAdapter(PageCommentsActivity.this, PageCommentsActivity.this, null, System.currentTimeMillis());
            listView.setAdapter(adapter);
            // Null or empty results leave the new adapter empty; otherwise it gets its own copy of
            // the list.
            if(comments != null && !comments.isEmpty()) {
                adapter.setItems(new ArrayList<Comment>(comments));
            }
        }
    };

    @Override
    public Comment onCommentDeleted(final Comment deletedComment) {
        // Always null. The adapter here is built with a null parent, so it treats this as a match
        // and removes the deleted row.
        return null;
    }

    @Override
    public void cleanUpCommentsOnDelete(Comment comment) {
        // Delegates to the holder, which does nothing once it has been reset.
        PageCommentInfoHolder.INSTANCE.removeComment(comment);
    }

    @Override
    public boolean allowsListItemDeleteAction(Comment comment) {
        return true;
    }

    @Override
    public boolean allowsListItemClick(Comment comment) {
        return true;
    }

    @Override
    public void onItemClick(Comment c) {
        // Opens the comment's own thread in listing mode, passing both its cloud and local IDs.
        if (c != null) {
            Intent i = new Intent("com.mirivio.android.walmart.LaunchCommentsAction");
            i.putExtra("COMMENT_CLOUD_ID_INTENT_PARAM", c.getCloudId());
            i.putExtra("COMMENT_LOCAL_ID_INTENT_PARAM", c.getLocalId());
            i.putExtra("LISTING_MODE_INTENT_PARAM", true);
            launchNextActivity(i);
        }
    }

    @Override
    public boolean allowsCommentNotes(Comment comment) {
        return true;
    }

    @Override
    public String getTrackingPageName() {
        return "/Comments";
    }
}
