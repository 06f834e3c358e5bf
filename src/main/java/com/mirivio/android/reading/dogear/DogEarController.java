/*
 * Shows, hides and restores the page's dog-ear mark, keeping the delegate's saved state in step
 * with what the view draws. The viewer's lifecycle callbacks drive it: each page load sets a still
 * frame from whether the delegate reports a mark, and each resume may first rebuild the delegate's
 * page mapping in a background task and then recheck. A broadcast receiver and onResume share the
 * refreshDogearOnResume flag. The receiver is registered in the constructor and removed in
 * onDestroy, which also stops the hide timer.
 */
package com.mirivio.android.reading.dogear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;

import java.util.Timer;
import java.util.TimerTask;

public class DogEarController implements ContentViewerLifecycleDispatcher.OnPageTurnListener<Volume>,
        ContentViewerLifecycleDispatcher.OnViewerListener<Volume> {
    /**
     * A broadcast with this action and a boolean extra sets the refresh flag, and the next resume
     * reads it.
     */
    public static IntentFilter REFRESH_DOGEAR_ON_RESUME_ACTION_FILTER =
            new IntentFilter("com.mirivio.android.walmart.reading.dogear.DogEarController.refreshDogearOnResumeAction");

    private DogEarView dogEarView;
    private DogEarDelegate dogEarDelegate;
    private final boolean isDemoModeEnabled;
    private Timer timer;
    private AbstractContentViewer<Volume> viewer;
    /**
     * The receiver sets this flag, and onResume clears it; it stays set through resumes that
     * happen while a chapter is loading.
     */
    private boolean refreshDogearOnResume;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mirivio.android.walmart.reading.dogear.DogEarController.refreshDogearOnResumeAction".equals(intent.getAction())) {
                // The current value is used as the default, so a broadcast without the extra
                // leaves the flag unchanged.
                refreshDogearOnResume = intent.getBooleanExtra("REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM", refreshDogearOnResume);
            }
        }
    };

    public DogEarController(AbstractContentViewer<Volume> viewer, DogEarDelegate dogEarDelegate, boolean isDemoModeEnabled) {
        this.viewer = viewer;
        this.dogEarDelegate = dogEarDelegate;
        this.isDemoModeEnabled = isDemoModeEnabled;

        // When the layout has no dog-ear view, hide, show and the page check do nothing and no
        // timer is created.
        dogEarView = (DogEarView) viewer.findViewById(R.id.dogEar);
        if (dogEarView != null) {
            // The timer exists only to delay clearing the view until the reverse animation ends,
            // so it is needed only when there is a view.
            timer = new Timer();
        }
        // onDestroy unregisters this receiver, so onDestroy has to be called for each controller.
        viewer.registerReceiver(receiver, REFRESH_DOGEAR_ON_RESUME_ACTION_FILTER);
    }

    public void initializePageMapping() {
        dogEarDelegate.initializePageMapping();
    }

    public void hide() {
        if (dogEarView != null) {
            // The returned value is the animation length in milliseconds; zero or less clears the
            // frame at once, while for example 300 clears it 300 ms later.
            int frameAnimationTime = dogEarView.hide();
            if (frameAnimationTime <= 0) {
                dogEarView.setVisible(false);
            } else {
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's thread, so the view change is posted back
                        // to the UI thread.
                        viewer.runOnUiThread(() -> dogEarView.setVisible(false));
                    }
                };
                timer.schedule(tt, frameAnimationTime);
            }
            // The mark is deleted at once, before any delayed clearing of the view.
            dogEarDelegate.delete();
        }
    }

    public void show() {
        // In demo mode nothing is shown or saved.
        if (dogEarView != null && !isDemoModeEnabled) {
            dogEarView.show();
            dogEarDelegate.save();
        }
    }

    public boolean isVisible() {
        return dogEarView.isVisible();
    }

    public void toggle() {
        // A toggle during a running animation is ignored, so a quick second tap does not start an
        // opposite animation.
        if (!dogEarView.hasActiveAnimation()) {
            if (dogEarView.isVisible()) {
                hide();
            } else {
                show();
            }
        }
    }

    @Override
    public void onCreate(AbstractContentViewer<Volume> viewer) {
        // ignore
    }

    @Override
    public void onDestroy(AbstractContentViewer<Volume> viewer) {
        // The timer is null when the layout had no dog-ear view.
        if (timer != null) {
            timer.cancel();
        }
        viewer.unregisterReceiver(receiver);
    }

    @Override
    public void onGoForward(AbstractContentViewer<Volume> viewer) {
        // ignore
    }

    @Override
    public void onGoBackward(AbstractContentViewer<Volume> viewer) {
        // ignore
    }

    @Override
    public void onPageLoaded(AbstractContentViewer<Volume> viewer) {
        checkForDogEarOnCurrentPage();
    }

    @Override
    public void onPause(AbstractContentViewer<Volume> viewer) {
        // ignore
    }

    @Override
    public void onResume(AbstractContentViewer<Volume> viewer) {
        // While a chapter is still loading, the refresh is skipped and the flag stays set for a
        // later resume.
        if (!viewer.isChapterLoadingInProgress() && refreshDogearOnResume) {
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    // The mapping is rebuilt in doTask before onPostExecute checks the page, so
                    // the check uses the new mapping.
                    initializePageMapping();
                }

                @Override
                protected void onPostExecute() {
                    checkForDogEarOnCurrentPage();
                }
            }.submit();
            // The flag is cleared as soon as the task is submitted, not when it completes.
            refreshDogearOnResume = false;
        }
    }

    @Override
    public void onPostResume(AbstractContentViewer<Volume> viewer) {
        // ignore
    }

    private void checkForDogEarOnCurrentPage() {
        if (dogEarView != null) {
            // Sets the final still frame without animation, so page turns never replay the fold.
            dogEarView.setVisible(dogEarDelegate.hasDogEar());
        }
    }
}
