/*
 * Shows the notes and comments for one page of a volume, with a field to post a new comment.
 * onCreate reads the page position from the intent or saved state and reuses a retained volume and
 * table of contents, loading them in a task when none is retained. Only after that does it build
 * the NotesViewBridge and register the receiver that forwards broadcasts to it. The root view
 * slides in on first creation and slides out before finishing, and isAnimationInProgress keeps
 * these slides from overlapping. Comments queued with addCommentToCommit are sent when the
 * activity pauses.
 */
package com.mirivio.android.btb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.btb.notes.NotesViewBridge;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.social.CommentHelper;
import com.mirivio.android.social.PageCommentInfoHolder;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.BaseAnimationListener;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class BeyondBookActivity extends KoboActivity {
    /**
     * Keys shared by the launch intent extras and the saved instance state.
     */
    private static final String PAGE_NUMBER = "com.mirivio.android.btb.BeyondBookActivity.pageNumber";
    private static final String CHAPTER_NUMBER = "com.mirivio.android.btb.BeyondBookActivity.chapterNumber";
    private static final String END_PERCENTAGE = "com.mirivio.android.btb.BeyondBookActivity.endPercentage";
    private static final String START_PERCENTAGE = "com.mirivio.android.btb.BeyondBookActivity.startPercentage";
    private String volumeId;
    private double startPercentage;
    private double endPercentage;

    @BindView(R.id.btb_root)
    View root;
    @BindView(R.id.btb_window_lock)
    View lockView;
    @BindView(R.id.comment_input_field)
    EditText commentInput;
    @BindView(R.id.notes_flow_container)
    FrameLayout notesFlowContainer;

    private int pageNum;
    private int chapterNum;
    private NotesViewBridge notesViewBridge;
    private Volume volume;
    private TOCItemList toc;

    /**
     * True while either slide runs; closeActivity checks and sets it in one step, so close
     * requests made during an animation are dropped.
     */
    private AtomicBoolean isAnimationInProgress = new AtomicBoolean();
    private SocialContentProvider socialProvider;
    /**
     * Keyed by local id, so queueing the same comment twice keeps only the latest copy until
     * commitPendingComments sends the batch.
     */
    private HashMap<String, Comment> pendingCommentsToCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the fullscreen flag lets the status bar show on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.beyond_book_overview);
        ButterKnife.bind(this);
        setupCommentInput();

        socialProvider = SocialContentProvider.getInstance();
        pendingCommentsToCommit = new HashMap<>();

        TextView btbText = (TextView) findViewById(com.mirivio.android.R.id.btb_heading_textview);
        // Devices with a smallest width of 600dp or more get the large tile size; both sizes are
        // in pixels, hence the PX unit below.
        float btbHeadingTextSize = Application.getAppComponent().deviceFactory().isSmallestWidth600dp(this)
                ? getResources().getDimensionPixelSize(R.dimen.arl__tile_text_size_large)
                : getResources().getDimensionPixelSize(R.dimen.spec_size_35);
        btbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, btbHeadingTextSize);
        // A first launch reads the intent and a recreation reads the saved state. startPercentage
        // comes from the END_PERCENTAGE key and endPercentage from START_PERCENTAGE, the same
        // pairing onSaveInstanceState writes, so the values round-trip unchanged.
        if (savedInstanceState == null) {
            volumeId = getIntent().getStringExtra("ContentID");
            pageNum = getIntent().getIntExtra(PAGE_NUMBER, 0);
            chapterNum = getIntent().getIntExtra(CHAPTER_NUMBER, 0);
            startPercentage = getIntent().getDoubleExtra(END_PERCENTAGE, 0);
            endPercentage = getIntent().getDoubleExtra(START_PERCENTAGE, 0);
        } else {
            volumeId = savedInstanceState.getString("ContentID");
            pageNum = savedInstanceState.getInt(PAGE_NUMBER, 0);
            chapterNum = savedInstanceState.getInt(CHAPTER_NUMBER, 0);
            startPercentage = savedInstanceState.getDouble(END_PERCENTAGE, 0);
            endPercentage = savedInstanceState.getDouble(START_PERCENTAGE, 0);
        }
        // Never null: the override below returns an empty state when nothing was retained, which
        // leaves volume null so that it gets loaded.
        final ActivityState state = getLastCustomNonConfigurationInstance();
        volume = state.volume;
        toc = state.toc;
        if (volume == null) {
            // Loads the volume and its chapters in reading order; setupNotesView waits for
            // onPostExecute so the bridge sees both fields set.
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    volume = (Volume) mContentProvider.getContent(volumeId, ContentType.Volume);
                    toc = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
                }

                @Override
                protected void onPostExecute() {
                    setupNotesView();
                }
            }.submit();
        } else {
            setupNotesView();
        }

        // Only the first creation slides in; a recreated activity goes straight to the finished
        // state, which also wires the close button.
        if (savedInstanceState == null) {
            runStartupAnimation();
        } else {
            handleAnimationComplete();
        }
    }

    private void setupCommentInput() {
        commentInput.setOnEditorActionListener((v, actionId, event) -> {
            // An Enter key calls this as it goes down and again as it comes up: one press posts (or logs in) once.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            // When not signed in to Facebook, sendComment is handed to FacebookHelper.login
            // instead of running now; either way the action is consumed.
            Runnable task = this::sendComment;
            if (FacebookHelper.isLoggedIntoFacebook()) {
                task.run();
            } else {
                FacebookHelper.login(this, task, null);
            }
            return true;
        });
    }

    private void sendComment() {
        // The shared holder is pointed at this page's volume, chapter, page and range before
        // createNewComment is called.
        PageCommentInfoHolder.INSTANCE.set(volume, chapterNum, pageNum, startPercentage, endPercentage);
        String commentText = commentInput.getText().toString().trim();
        // Empty or whitespace-only text does nothing and leaves the field as typed.
        if (!TextUtils.isEmpty(commentText)) {
            Comment newComment = PageCommentInfoHolder.INSTANCE.createNewComment(commentText);
            if (newComment == null) {
                // The comment couldn't be created
                resetInputField();
            } else {
                // Add comment locally first
                CommentPageMap.INSTANCE.addComment(newComment);
                // Now do server things
                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        // The server call takes a list, so the single comment is wrapped; the
                        // provider copy is updated next, and the added event is sent in
                        // onPostExecute.
                        ArrayList<Comment> commentList = new ArrayList<>(1);
                        commentList.add(newComment);
                        Application.getAppComponent().socialRequestHelper().createComment(commentList, true);
                        SocialContentProvider socialContentProvider = SocialContentProvider.getInstance();
                        socialContentProvider.updateComment(newComment);
                    }

                    @Override
                    protected void onPostExecute() {
                        CommentHelper.INSTANCE.sendCommentAddedEvent(BeyondBookActivity.this, newComment);
                    }
                }.submit();
                // The field is cleared at once, without waiting for the server task.
                resetInputField();
            }
        }
    }

    private void resetInputField() {
        commentInput.setText("");
        UIHelper.INSTANCE.hideKeyboard(commentInput);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only registered in setupNotesView, so it is unregistered only if that
        // has run.
        if (notesViewBridge != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Shows lockView, cancels any animation running on root, sets the flag and slides root in;
     * handleAnimationComplete runs when the slide ends.
     */
    protected void runStartupAnimation() {
        lockView.setVisibility(View.VISIBLE);
        Animation curAnimation = root.getAnimation();
        if(curAnimation != null) {
            curAnimation.cancel();
        }
        isAnimationInProgress.set(true);
        Animation animation = UIFactory.createSlidingAnimation(true);
        animation.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                handleAnimationComplete();
            }
        });
        root.startAnimation(animation);
    }

    /**
     * Runs at the end of the opening slide and directly on recreation; it clears the flag and
     * hides lockView, so closing can start only from here on.
     */
    private void handleAnimationComplete() {
        root.setVisibility(View.VISIBLE);
        lockView.setVisibility(View.GONE);
        isAnimationInProgress.set(false);
        init();
    }

    /**
     * The close button is wired only here, after the opening has finished.
     */
    private void init() {
        View close = root.findViewById(com.mirivio.android.R.id.close);
        close.setOnClickListener(v -> closeActivity());
    }

    /**
     * Needs volume set, since each content check runs against it.
     */
    private void setupNotesView() {
        ActivityState state = getLastCustomNonConfigurationInstance();
        notesViewBridge = createNotes();

        if (notesViewBridge.hasContentToDisplay(volume)) {
            notesViewBridge.tabInit(volume, state.getNotesState());
        }

        if (notesViewBridge.hasContentToDisplay(volume)) {
            notesViewBridge.tabInit(volume, state.getNotesState());
            notesFlowContainer.addView(notesViewBridge.getView());
        }

        // The receiver is registered even when the bridge adds no actions to the filter, which
        // keeps it matched with the unregister in onDestroy, guarded by a non-null bridge.
        IntentFilter filter = new IntentFilter();
        if (notesViewBridge.hasContentToDisplay(volume)) {
            notesViewBridge.registerBroadcastReceiver(filter);
        }
        registerReceiver(receiver, filter);
    }

    /**
     * Forwards broadcasts to the bridge only while it has content for the volume.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (notesViewBridge.hasContentToDisplay(volume)) {
                notesViewBridge.onBroadcastReceived(intent);
            }
        }
    };

    /**
     * Needs volume and toc loaded; volume must be non-null here.
     */
    public String getChapterTitle(int chapterNumber) {
        return Application.getAppComponent().epubUtil().getChapterTitle(chapterNumber, toc, volume.getLanguage());
    }

    public void addCommentToCommit(Comment comment) {
        pendingCommentsToCommit.put(comment.getLocalId(), comment);
    }

    /**
     * The map is swapped for a fresh one before the task starts, so the task owns the old entries
     * and comments queued meanwhile wait for the next call. After the provider update and the like
     * sync, the notes view is reloaded.
     */
    public void commitPendingComments() {
        if (!pendingCommentsToCommit.isEmpty()) {
            final HashMap<String, Comment> pendingComments = pendingCommentsToCommit;
            pendingCommentsToCommit = new HashMap<>();
            if (!pendingComments.isEmpty()) {
                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        socialProvider.updateComments(pendingComments);
                        Application.getAppComponent().socialRequestHelper().syncCommentLikes(pendingComments.values());
                    }

                    @Override
                    protected void onPostExecute() {
                        notesViewBridge.reload();
                    }
                }.submit();
            }
        }
    }

    private NotesViewBridge createNotes() {
        // The controller reads the activity's fields on each call, so the bridge always sees the
        // current chapter and range.
        return new NotesViewBridge(this, new NotesViewBridge.NotesViewController() {
            @Override
            public int chapterNum() {
                return chapterNum;
            }

            @Override
            public double startPercentage() {
                return startPercentage;
            }

            @Override
            public double endPercentage() {
                return endPercentage;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ContentID", volumeId);
        outState.putInt(PAGE_NUMBER, pageNum);
        outState.putInt(CHAPTER_NUMBER, chapterNum);
        // Uses the same key pairing that onCreate reads.
        outState.putDouble(END_PERCENTAGE, startPercentage);
        outState.putDouble(START_PERCENTAGE, endPercentage);
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is consumed and routed through the closing slide instead of the default finish;
        // other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            BeyondBookActivity.this.closeActivity();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void closeActivity() {
        // Fails while either slide runs, so repeated back presses or taps start at most one
        // closing animation.
        if(isAnimationInProgress.compareAndSet(false, true)) {
            lockView.setVisibility(View.VISIBLE);
            Animation curAnimation = root.getAnimation();
            if(curAnimation != null) {
                curAnimation.cancel();
            }
            Animation animation = UIFactory.createSlidingAnimation(false);
            animation.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    root.setVisibility(View.GONE);
                    isAnimationInProgress.set(false);
                    // The activity finishes only after the slide ends.
                    BeyondBookActivity.this.finish();
                }
            });
            root.startAnimation(animation);
        }
    }

    @Override
    protected void onPause() {
        // Queued comments are committed, then a socialDataUpdated broadcast is sent, both before
        // super.onPause.
        commitPendingComments();
        updatePageCommentsIndicator();
        super.onPause();
    }

    private void updatePageCommentsIndicator() {
        Intent broadcastIntent =
                new Intent("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
        // Limiting the broadcast to this package keeps it within the app.
        broadcastIntent.setPackage(Application.getContext().getPackageName());
        Application.getContext().sendBroadcast(broadcastIntent);
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false blocks the search UI on this screen.
        return false;
    }

    @Override
    public String getTrackingPageName() {
        return "/BTB/Main";
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the loaded volume, toc and, if the bridge exists, its saved state to the next
        // instance, so a configuration change skips reloading.
        final ActivityState state = new ActivityState();
        state.volume = this.volume;
        state.toc = this.toc;
        if (notesViewBridge != null) {
            state.notesState = notesViewBridge.saveState();
        }

        return state;
    }

    @Override
    public ActivityState getLastCustomNonConfigurationInstance() {
        final Object instance = super.getLastCustomNonConfigurationInstance();
        // Falls back to an empty state so callers never get null.
        return instance instanceof ActivityState ? (ActivityState) instance : new ActivityState();
    }

    public static boolean isPhoneLayout(final Context ctx) {
        // True below a smallest width of 600dp.
        return !Application.getAppComponent().deviceFactory().isSmallestWidth600dp(ctx);
    }

    private static class ActivityState {
        private Volume volume;
        private TOCItemList toc;
        /**
         * Defaults to a plain Object, so getNotesState never returns null when no bridge state was
         * saved.
         */
        private Object notesState = new Object();

        public ActivityState() {}

        public Object getNotesState() {
            return notesState;
        }
    }
}
