/*
 * Runs animated page turns in the EPUB 3 viewer. onPageTransitionChange builds the transition for
 * the current setting, onGoForward and onGoBackward prepare it with a direction, onPageLoaded
 * plays it and onFinishFingerTracking completes a dragged turn. The transition reports back
 * through onTransitionStateChanged: INITIALIZED locks orientation and makes the spinner
 * transparent, and READY restores the spinner and releases whatever waited. While a transition is
 * busy, setting changes and runWhenReady tasks are held until READY. onPageTransitionChange must
 * run before any page-turn callback, because those use transition without a null check.
 */
package com.mirivio.android.reading.callbacks;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.mirivio.android.Application;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.transitions.BaseTransition;
import com.mirivio.android.reading.epub3.transitions.CurlTransition;
import com.mirivio.android.reading.epub3.transitions.FadeTransition;
import com.mirivio.android.reading.epub3.transitions.SlideTransition;
import com.mirivio.android.reading.epub3.transitions.StaticTransition;
import com.mirivio.android.reading.epub3.transitions.Transition;

public class PageTransitionViewerListener implements ContentViewerLifecycleDispatcher.OnPageTurnListener<Volume>, ContentViewerLifecycleDispatcher.OnViewerListener<Volume>, Transition.OnTransitionStateChangeListener {
    private EPub3Viewer viewer;
    private Transition transition;
    /**
     * Set when the setting changes during a busy transition; cleared and acted on at READY.
     */
    private boolean pendingChange;
    /**
     * Holds one task only; a second call while busy replaces the first.
     */
    private Runnable runWhenReady;

    public PageTransitionViewerListener(EPub3Viewer viewer) {
        this.viewer = viewer;
    }

    public void onPageTransitionChange() {
        // The transition is not replaced mid-animation. The READY callback calls this method again
        // to apply the change.
        if (isBusy()) {
            pendingChange = true;
        } else {
            // The old transition is cleaned up before a new one replaces it.
            if (transition!= null) {
                transition.cleanUp();
            }
            switch (Application.getAppComponent().settingsHelper().getPageTransition()) {
                case FADE :
                    // Fade also receives the EPUB container and the screenshot container; the
                    // other three transitions get only the viewer.
                    transition = new FadeTransition(viewer, viewer.getePubContainer(), viewer.getScreenshotContainer());
                    break;
                case NONE :
                    transition = new StaticTransition(viewer);
                    break;
                case SLIDE:
                    transition = new SlideTransition(viewer);
                    break;
                case CURL:
                    transition = new CurlTransition(viewer);
                    break;
            }
            // Without this registration, INITIALIZED and READY would never reach
            // onTransitionStateChanged.
            transition.setOnTransitionStateChangeListener(this);
        }
    }


    @Override
    public void onCreate(AbstractContentViewer<Volume> viewer) {

    }

    public boolean isBusy() {
        // No transition yet counts as idle, so runWhenReady runs tasks at once.
        return transition != null && transition.isBusy();
    }

    @Override
    public void onResume(AbstractContentViewer<Volume> viewer) {

    }

    @Override
    public void onPostResume(AbstractContentViewer<Volume> viewer) {

    }

    @Override
    public void onPause(AbstractContentViewer<Volume> viewer) {

    }

    @Override
    public void onPageLoaded(AbstractContentViewer<Volume> viewer) {
        // Plays the transition that onGoForward or onGoBackward prepared.
        transition.runTransition();
    }

    @Override
    public void onGoForward(AbstractContentViewer<Volume> viewer) {
        // true means forward; onGoBackward passes false.
        transition.initializeTransition(true);
    }

    @Override
    public void onGoBackward(AbstractContentViewer<Volume> viewer) {
        transition.initializeTransition(false);
    }

    public void onFinishFingerTracking(AbstractContentViewer<Volume> viewer, boolean success) {
        // Passes on whether the drag completed the turn.
        transition.finishTransition(success);
    }

    @Override
    public void onDestroy(AbstractContentViewer<Volume> viewer) {
        if (transition != null ) {
            transition.cleanUp();
        }
    }

    @Override
    public void onTransitionStateChanged(BaseTransition transition, Transition.TransitionState newState) {
        if (newState == Transition.TransitionState.INITIALIZED) {
            // Orientation stays fixed from the start of the turn until READY hands control back.
            lockOrientation();
            viewer.getWebviewController().setSpinnerTransparent(true);
        } else if (newState == Transition.TransitionState.READY) {
            viewer.getWebviewController().setSpinnerTransparent(false);
            // The deferred change calls onPageTransitionChange again. If isBusy still reports
            // true, the change stays pending instead of being applied.
            if (pendingChange) {
                pendingChange = false;
                onPageTransitionChange();
            }
            // A queued task takes the place of the orientation handler:
            // viewer.onOrientationSettingChange runs only when no task is waiting, and the task is
            // cleared after it runs.
            if (runWhenReady != null) {
                runWhenReady.run();
                runWhenReady = null;
            } else {
                viewer.onOrientationSettingChange();
            }
        }
    }

    // Preserve the current device orientation
    public void lockOrientation() {
        // Maps configuration and rotation to a fixed requested orientation. For example, landscape
        // at ROTATION_180 gives REVERSE_LANDSCAPE, and portrait at ROTATION_90 gives
        // SENSOR_PORTRAIT.
        Display display = ((WindowManager)viewer.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        int tempOrientation = viewer.getResources().getConfiguration().orientation;
        // Used as is when the configuration is neither landscape nor portrait.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        switch(tempOrientation){
            case Configuration.ORIENTATION_LANDSCAPE:
                if(rotation == Surface.ROTATION_0){
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                else if(rotation == Surface.ROTATION_180){
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                else{
                    // quarter rotations keep landscape but let the sensor pick the side
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if(rotation == Surface.ROTATION_0){
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                else if(rotation == Surface.ROTATION_180){
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                else{
                    // quarter rotations keep portrait but let the sensor pick the side
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                }
                break;
        }

        viewer.setRequestedOrientation(orientation);
    }

    public void runWhenReady(Runnable runWhenReady) {
        // When idle, the task runs immediately on the calling thread; otherwise it waits for the
        // next READY state.
        if (!isBusy()) {
            runWhenReady.run();
        } else {
            this.runWhenReady = runWhenReady;
        }
    }
}
