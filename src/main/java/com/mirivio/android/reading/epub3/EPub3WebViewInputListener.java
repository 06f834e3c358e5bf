package com.mirivio.android.reading.epub3;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.FlingResult;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;
import com.mirivio.android.reading.common.AbstractWebViewController;
import com.mirivio.android.reading.epub3.transitions.FingerTracker;
import com.mirivio.android.walmart.R;

/**
 * Reader gestures on the EPUB3 web view: one-finger scroll turns pages by finger tracking,
 * two-finger vertical scroll sets brightness, pinch sets font size. Per-gesture flags are reset
 * only on ACTION_UP in onTouch.
 */
public class EPub3WebViewInputListener extends AbstractEPubViewerInputListener implements ScaleGestureDetector.OnScaleGestureListener {

    private EPub3Viewer epub3Viewer;
    // We use this to remember if we are doing a scroll between touch-down and
    // touch-up event.
    // Single scrolls can set it true, double scrolls and scale operations must
    // set it false.
    protected boolean isPointerCountLocked;
    protected int pointerCount;
    // Scrolls (single for page flip) can get cancelled, if double scroll is detected
    private boolean isScrollCancelled;

    // used for brightness control
    private boolean isDoubleScrollCandidate;
    private BrightnessManager brightnessManager;
    private int initialBrightness;

    private float brightnessSensitivity;
    private float  fontSizeSensitivity;

    //font size control
    private boolean isScale;
    private FontSizeManager fontSizeManager;
    private float initialSpan;
    
    //dogear
    protected Rect dogearRect;

    private FingerTracker fingerTracker;

    public EPub3WebViewInputListener(AbstractEPubViewer host, AbstractWebViewController viewController) {
        super(host);
        epub3Viewer = (EPub3Viewer)host;
        brightnessManager = new BrightnessManager(host);
        fontSizeManager = new FontSizeManager(epub3Viewer);
        brightnessSensitivity = host.getResources().getDimension(R.dimen.brightness_indicator_brightness_sensitivity);
        fontSizeSensitivity = host.getResources().getDimension(R.dimen.brightness_indicator_font_sensitivity);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean isHandled = super.onScroll(e1, e2, distanceX, distanceY);
        // Once a gesture is cancelled or input is consumed, the rest of its scroll events are
        // ignored until the next touch-up clears the flag.
        if(isConsumeInput || isScrollCancelled){
            return isHandled;
        }
        // The pointer count is frozen once a scroll is locked, so lifting or adding a finger
        // mid-gesture cannot switch between page turn and brightness.
        if(!isPointerCountLocked) {
            // Only check, if this MotionEvent is not part of an ongoing gesture
            pointerCount = e2.getPointerCount();
        }

        if (pointerCount == 1){
            // Single scroll
            isHandled = onSingleScroll(e1, e2, distanceX, distanceY);
            // Lock only when the single scroll was handled, so an unhandled one-finger start can
            // still become a two-finger scroll.
            if(isHandled) {
                isPointerCountLocked = true;
            }
        } else if(pointerCount == 2){
            // Double scroll
            if(!isDoubleScrollCandidate) {
                // First registered motion event can be inaccurate, ignore
                // it and return early.
                isDoubleScrollCandidate = true;
                // The first two-finger event is swallowed; the candidate flag stays set until
                // touch-up, so only this one event is dropped.
                return false;
            }
            if(!isPointerCountLocked) {
                // Begin the double scroll only once per gesture
                isPointerCountLocked = true;
                onDoubleScrollBegin();
            }
            isHandled = onDoubleScroll(e1, e2, distanceX, distanceY);
        }
        return isHandled;
    }

    /**
     * Cancels the processing of the mentioned MotionEvent and all following
     * MotionEvents of the same gesture.
     */
    protected void cancelScroll() {
        // Must run before the flag is set: isDoubleScroll() is false once isScrollCancelled is
        // true, so brightness would never be restored.
        onScrollCancelled(isDoubleScroll());
        isScrollCancelled = true;
    }

    protected void resumeScroll() {
        isScrollCancelled = false;
    }

    /**
     * Return true, if a scroll motion (one or two fingers) is in progress.
     * This is used to easily track scroll cancellation state.
     */
    protected boolean isScroll() {
        return isPointerCountLocked && !isScrollCancelled;
    }

    protected boolean isDoubleScroll() {
        return isScroll() && (pointerCount==2);
    }
    
    protected boolean isScale(){
        return isScale;
    }
    public boolean onSingleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (fingerTracker != null) {
            // We shouldn't begin a new temp page turn if a temp page turn is busy,
            // or already tracking. However, we still want to continue tracking if
            // the finger moves over the down position.
            if (!epub3Viewer.isPageTransitionControllerBusy() && !fingerTracker.isTracking()) {
                // The threshold is compared against the squared distance below to avoid a square
                // root, e.g. a 20px threshold needs a squared move of at least 400.
                int trackingThreshold = epub3Viewer.getResources().getDimensionPixelOffset(R.dimen.finger_tracking_threshold);

                // If the finger stays in the same position, don't start another page turn.
                double movedDistance = Math.pow(e2.getRawX() - e1.getRawX(), 2) +
                        Math.pow(e2.getRawY() - e1.getRawY(), 2);
                if (movedDistance >= trackingThreshold * trackingThreshold) {
                    boolean isValidTapEvent = false;
                    boolean wantForward = false;
                    // Only drags that start outside the overlay display area, at the left or right
                    // edge, start a page turn; which edge means forward flips for right-to-left
                    // books.
                    if (e1.getRawX() < overlayDisplayArea.left) {
                        isValidTapEvent = true;
                        if (epub3Viewer.isPageProgressionRightToLeft()) {
                            wantForward = true;
                        } else {
                            wantForward = false;
                        }
                    } else if (e1.getRawX() > overlayDisplayArea.right) {
                        isValidTapEvent = true;
                        if (epub3Viewer.isPageProgressionRightToLeft()) {
                            wantForward = false;
                        } else {
                            wantForward = true;
                        }
                    }

                    if (isValidTapEvent) {
                        // The viewer's temp page turn starts before tracking starts.
                        navigationTouch = new Point((int)e1.getRawX(), (int)e1.getRawY());
                        if (wantForward) {
                            epub3Viewer.tempGoForward();
                        } else {
                            epub3Viewer.tempGoBack();
                        }
                        fingerTracker.startTracking(e1.getRawX(), e1.getRawY(), wantForward);
                    }
                }
            }

            // Runs even when no new turn was started, so an ongoing tracking keeps following the
            // finger.
            if (fingerTracker.isTracking()) {
                fingerTracker.setTarget(e2.getRawX(), e2.getRawY());
                return true;
            }
        }
        return false;
    }
    
    protected void onDoubleScrollBegin() {
        // Saved so a cancelled double scroll can restore the brightness from before the gesture.
        initialBrightness = brightnessManager.getCurrentBrightness();
    }
    protected boolean onDoubleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean isHandled = false;
        // distanceY is the change since the previous event, so brightness moves in steps, e.g.
        // 45px with a sensitivity of 20 changes it by 2; the int cast truncates, so moves below
        // the sensitivity change nothing.
        float changeIndicator = distanceY/brightnessSensitivity;
        if (brightnessManager.canChangeBrightness()) {
            brightnessManager.changeBrightness((int)changeIndicator);

            epub3Viewer.getBrightnessIndicator().show();
            epub3Viewer.getBrightnessIndicator().setIcons(R.drawable.brightness_indicator_min, R.drawable.brightness_indicator_max);
            epub3Viewer.getBrightnessIndicator().setMax(brightnessManager.getMaxBrightness() - brightnessManager.getMinBrightness());
            epub3Viewer.getBrightnessIndicator().setProgress(brightnessManager.getCurrentBrightness() - brightnessManager.getMinBrightness());
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * Can be used to handle a single or double scroll operation cancellation.
     */
    protected void onScrollCancelled(boolean isDoubleScroll) {
        // System brightness is left untouched; only a brightness set here is rolled back.
        if(isDoubleScroll && !brightnessManager.isSystemBrightness()) {
            brightnessManager.setBrightness(initialBrightness);
        }
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        boolean isHandled = false;
        if(!isConsumeInput){
            // The first scale event of a gesture records the starting span; later changes are
            // measured from it, not from the previous event.
            if (!isScale){
                isScale = true;
                fontSizeManager.init();
                initialSpan = detector.getCurrentSpan();
            }
            float dSpan = detector.getCurrentSpan()-initialSpan;
            int changeVal = (int)(dSpan/fontSizeSensitivity);//change font size using sensivity configuration
            // A font change of at least two steps either way cancels any scroll, which also rolls
            // back a brightness change and makes the indicator show.
            if(Math.abs(changeVal)>=2) {
                cancelScroll();
            }
            fontSizeManager.changeFontSizeIndex(changeVal);
            // isScrollCancelled stands for "user clearly wants to change font size" here, so small
            // pinches change the size without showing the indicator.
            if(isScrollCancelled){
                //show UI only if we know that user wants to edit font size
                epub3Viewer.getBrightnessIndicator().show();
                epub3Viewer.getBrightnessIndicator().setIcons(R.drawable.font_indicator_min, R.drawable.font_indicator_max);
                epub3Viewer.getBrightnessIndicator().setMax(fontSizeManager.getMaxIndex());
                epub3Viewer.getBrightnessIndicator().setProgress(fontSizeManager.getCurrentIndex());
            }
            isHandled = isScale;
        }
        return isHandled;
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        return true;
    }
        
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Commits only when no scroll is live; a cancelled scroll counts as not live. Otherwise
        // isScale is cleared later by touch-up without a commit.
        if(isScale() && !isScroll()){
            fontSizeManager.commit();
            isScale = false;
            epub3Viewer.getBrightnessIndicator().hide();
        }
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean consumedGesture = false;
        // Flings are ignored during brightness, pinch or cancelled gestures so they cannot also
        // turn a page.
        if (!isConsumeInput && !isDoubleScroll() && !isScale() && !isScrollCancelled) {
            if (fingerTracker != null && fingerTracker.isTracking()) {
                FlingResult result = FlingResult.interpretFlingResultForReading(metrics, e1, e2, velocityX);
                // A fling completes the tracked turn only if its direction matches the turn's
                // direction for the book's page progression.
                if (result == FlingResult.leftToRight) {
                    // Left-to-right fling
                    if ((viewer.isPageProgressionRightToLeft() && fingerTracker.isForward()) ||
                           (!viewer.isPageProgressionRightToLeft() && !fingerTracker.isForward())) {
                        consumedGesture = true;
                    }
                } else if (result == FlingResult.rightToLeft) {
                    // Right-to-left fling
                    if ((viewer.isPageProgressionRightToLeft() && !fingerTracker.isForward()) ||
                            (!viewer.isPageProgressionRightToLeft() && fingerTracker.isForward())) {
                        consumedGesture = true;
                    }
                }

                if (consumedGesture) {
                    // A started tracker animates to the end; one that never moved is cancelled and
                    // the temp turn is finished at once, aborting the transition first for a
                    // chapter turn.
                    if (fingerTracker.hasStarted()) {
                        endFingerTracking(true);
                    } else {
                        fingerTracker.cancelTracking();
                        boolean isChapterTurn = epub3Viewer.getTempPageTurn().isChapterTurn();
                        if (isChapterTurn) {
                            epub3Viewer.abortTempPageTurnTransition();
                        }
                        epub3Viewer.finishTempPageTurn(true, false, true);
                    }
                } else {
                    // Fling did not match the tracked direction; drop the turn if it never started
                    if (!fingerTracker.hasStarted()) {
                        cancelFingerTracking();
                    }
                }
            } else {
                consumedGesture = super.onFling(e1, e2, velocityX, velocityY);
            }
        }
        return consumedGesture;
        
    }

    public void cancelFingerTracking() {
        if (fingerTracker != null && fingerTracker.isTracking()) {
            fingerTracker.cancelTracking();
            epub3Viewer.finishTempPageTurn(false, true, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch-up settles the tracked turn from where the finger lifted relative to the screen
        // centre and the book's direction, then clears all per-gesture state.
        if(event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (fingerTracker != null && fingerTracker.isTracking()) {
                float tapX = event.getRawX();
                float centreX = metrics.widthPixels / 2;
                // In spite of its name, this is true when the lift is on the forward side for
                // left-to-right books (right half) and on the backward side for right-to-left
                // books (left half).
                boolean tapFoundLeft = ((!epub3Viewer.isPageProgressionRightToLeft() && tapX > centreX) ||
                                        (epub3Viewer.isPageProgressionRightToLeft() && tapX < centreX));
                endFingerTracking((fingerTracker.isForward() && !tapFoundLeft) || (!fingerTracker.isForward() && tapFoundLeft));
            }

            isPointerCountLocked = false;
            isScrollCancelled = false;
            isDoubleScrollCandidate = false;
            isScale = false;
            epub3Viewer.getBrightnessIndicator().hide();
        }
        return false;
    }
    
    /**
     * stopTracking's callback may run off the UI thread, so the page-turn finish is posted to the
     * UI thread.
     */
    private void endFingerTracking(boolean finishTurn) {
        final boolean finishTurnFinal = finishTurn;
        fingerTracker.stopTracking(finishTurn, new Runnable() {
            public void run() {
                epub3Viewer.runOnUiThread(new Runnable() {
                    public void run() {
                        epub3Viewer.finishTempPageTurn(finishTurnFinal, true, false);
                    }
                });
            }
        });
    }
    

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        epub3Viewer.startCustomScreenTimeout();

        // Get the rawX and y to compares with our tap areas.
        int rawTapX = (int)e.getX();
        int rawTapY = (int)e.getY();
        return handleTapAction(rawTapX, rawTapY);
    }

    @Override
    public boolean handleTapAction(int rawTapX, int rawTapY) {
        // Returns true when the tap is used natively, and false after handing it to JavaScript or
        // when input is consumed.
        boolean isHandled = true;

        if(!isConsumeInput){

            // See if we have a selection and remove the overlays if we do
            if (epub3Viewer.removeSelectionOverlaysIfShowing()) {
                return isHandled; // return early and we're done if we had to remove overlays.
            }

            // See if we got a tap on the dog-ear.
            if(dogearRect.contains(rawTapX, rawTapY)){
                epub3Viewer.toggleDogear();
                return isHandled;
            }

            // Then check if we "tapped" anything clickable otherwise send tap to
            // JavaScript as it may be able to use it.
            if(super.handleTapAction(rawTapX, rawTapY)) {
                return isHandled;
            }
            // Hand off the tap coordinates to JavaScript land
            epub3Viewer.getWebviewController().getTapHandlerJavaScriptCallback().saveTap(rawTapX, rawTapY);
        }
        return false;
    }

    @Override
    public void setOverlayDisplayArea() {
        super.setOverlayDisplayArea();
        int dogearEdge = viewer.getResources().getDimensionPixelSize(R.dimen.dogear_hit_area);
        int realScreenWidth = Application.getAppComponent().deviceFactory().getRealWindowSize().x;
        // A square of dogear_hit_area pixels at the top-right of the real window width.
        dogearRect = new Rect(realScreenWidth - dogearEdge, 0, realScreenWidth, dogearEdge);
    }

    public void setFingerTracker(FingerTracker tracker) {
        fingerTracker = tracker;
    }
    
    /**
     * Same rectangle as setOverlayDisplayArea but sized to the container's width; before layout
     * getWidth() is 0 and the rectangle gets a negative left edge.
     */
    void adjustRec(View webViewContainer){
        int dogearEdge = viewer.getResources().getDimensionPixelSize(R.dimen.dogear_hit_area);
        int realScreenWidth = webViewContainer.getWidth();
        dogearRect = new Rect(realScreenWidth - dogearEdge, 0, realScreenWidth, dogearEdge);
    }
}
