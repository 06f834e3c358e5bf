/*
 * Coordinates guided reading over a reader view. It registers itself as the page-change, gesture
 * and reading-motion listener on the reader view and its current layout container, keeps the last
 * detected reading motion, and turns gestures into starting, stepping or stopping the
 * reading-motion navigator while the guided view shows or hides its overlay. Detect mode means the
 * guided view is active while the navigator is not in guided-reading state. Guided mode means the
 * navigator is running in that state. Begin and end gestures are offered to this controller first
 * and reach the fallback handler only when left unhandled. Guided navigation can only start after
 * a detection event, because the navigator starts from that event's container, target point and
 * motion index.
 */
package com.mirivio.android.reading.zave.ui.guidednav;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.OnPageChangeListener;
import com.ralvavan.dp.reader.engine.ReaderView;
import com.ralvavan.dp.reader.engine.ReaderViewAbs;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.engine.navigation.OnCatchEventWellListener;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReadingMotion;
import com.ralvavan.dp.reader.readingmotion.OnReadingMotionDetectorListener;
import com.ralvavan.dp.reader.readingmotion.OnReadingMotionNavigationListener;
import com.ralvavan.dp.reader.readingmotion.ReadingMotionDetectEvent;
import com.ralvavan.dp.reader.readingmotion.ReadingMotionNavigator;
import com.mirivio.android.Application;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

public class GuidedNavigationController implements OnPageChangeListener,
        OnCatchEventWellListener, OnReadingMotionDetectorListener,
        OnReadingMotionNavigationListener, GuidedReadingControlListener {

    /**
     * Pixel distance the container origin must move on either axis between a scroll's start and
     * its end before the return button is shown. It is read once from resources when the class
     * loads.
     */
    private static final int MOVEMENT_THRESHOLD = Application.getContext().getResources().getDimensionPixelSize(R.dimen.zave_guided_reading_back_button_dead_zone);

    private final GuidedView guidedView;
    private final ReaderView readerView;
    /**
     * Receives the begin and end gestures this controller leaves unhandled. When it is null, those
     * gestures are dropped.
     */
    private final OnCatchEventWellListener normalGestureHandler;
    /**
     * Carries the saved zoom scale. A zoom scale of zero means none is stored, and the container's
     * maximum zoom is used instead.
     */
    private final Magazine content;
    private final ReadingMotionNavigator readingMotionNavigator;
    private GuidedReadingTracking tracker;
    /**
     * Set by onReadingMotionDetected and cleared by onReadingMotionNotDetected. While it is null,
     * startGuidedNavigation does not start the navigator.
     */
    private ReadingMotionDetectEvent lastRMDetectEvent;
    /**
     * Container origin captured at the first scroll in guided mode. It is null while no movement
     * is being tracked.
     */
    private Constants.Point mInitialGesturePoint;

    public ReadingMotionDetectEvent getLastRMDetectEvent() {
        return lastRMDetectEvent;
    }

    /**
     * Registers this controller with the reader view as detection listener, navigation listener
     * and page-change listener, and with the current layout container as gesture listener. The
     * container's own detector gets this controller as its single listener only when the
     * document's reader settings activate guided navigation.
     */
    public GuidedNavigationController(final Magazine content, final AVEDocument aveDoc,
                                      final ReaderView readerView, GuidedView guidedView,
                                      final OnCatchEventWellListener normalGestureHandler) {
        this.guidedView = guidedView;
        this.readerView = readerView;
        this.normalGestureHandler = normalGestureHandler;
        this.content = content;
        readerView.setOnReadingMotionDetectorListener(this);
        readerView.setOnReadingMotionNavigationListener(this);
        readingMotionNavigator = readerView.getReadingMotionNavigator();
        lastRMDetectEvent = null;
        readerView.addPageChangeListener(this);
        LayoutContainer layoutContainer = readerView.getCurrentLayoutContainer();
        // This registers only the container that is current at construction; onPageSelected
        // registers each newly selected container.
        layoutContainer.addOnCatchEventWellListener(this);

        if (aveDoc.getReaderSettings().isGuidedNavigationActivated()) {
            final List<OnReadingMotionDetectorListener> listener = new ArrayList<OnReadingMotionDetectorListener>();
            listener.add(this);
            layoutContainer.getReadingMotionDetector().setOnReadingMotionDetectorListener(listener);
        }
        tracker = new GuidedReadingTracking();
    }

    /**
     * Stops guided reading without the move-back animation, and removes the FTE view if it is
     * showing.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        stopGuidedNavigation(false);

        if (guidedView.isFTEShowing()) {
            guidedView.removeFTEView();
        }
    }

    /**
     * Ending detect mode only hides the overlay; the navigator is left untouched.
     */
    private void stopDetectMode() {
        guidedView.hideOverlay();
    }

    public boolean isGuidedReadingMode() {
        return readingMotionNavigator.isRunning()
                && readingMotionNavigator.getNavigatorState() == ReadingMotionNavigator.NavigatorState.GUIDED_READING;

    }

    /**
     * True only when a detection event exists and its reading motion passes isSmartZoomMotion.
     */
    private boolean isSmartZoomingAvalaible() {
        boolean res = false;
        ReadingMotionDetectEvent rmDetectEvent = getLastRMDetectEvent();
        if (rmDetectEvent != null) {
            res = isSmartZoomMotion(rmDetectEvent.getReadingMotion());
        }
        return res;
    }

    /**
     * A null motion counts as not smart-zoom.
     */
    private static boolean isSmartZoomMotion(ReadingMotion readingMotion) {
        return readingMotion != null && "730".equals(readingMotion.getType());
    }

    public boolean isSmartZoomingMode() {
        return readingMotionNavigator.isRunning()
                && readingMotionNavigator.getNavigatorState() == ReadingMotionNavigator.NavigatorState.SMART_ZOOMING;
    }

    /**
     * Unlike the public overload, this also requires the motion under point p in the given
     * container to pass isSmartZoomMotion. A null container yields false.
     */
    private boolean isSmartZoomingMode(Constants.Point p, LayoutContainer layoutContainer) {
        boolean res = false;
        if (readingMotionNavigator.isRunning()
                && readingMotionNavigator.getNavigatorState() == ReadingMotionNavigator.NavigatorState.SMART_ZOOMING
                && layoutContainer != null) {
            res = isSmartZoomMotion(layoutContainer.getReadingMotion(p));
        }
        return res;
    }

    /**
     * Detect mode excludes guided mode, so at most one of the two stop paths runs.
     */
    public void stopAnyGuidedReading() {
        if (isDetectMode()) {
            stopDetectMode();
        } else if (isGuidedReadingMode()) {
            stopGuidedNavigation();
        }
    }
    public boolean isDetectMode() {
        return !isGuidedReadingMode() && guidedView.isActive();
    }
    /**
     * While the FTE preference is still set, the overlay step is skipped and guided reading starts
     * forward at once, which also shows the FTE view.
     */
    private void startDetectMode() {
        boolean needsFTE = SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_GUIDED_READING.get();
        if (needsFTE) {
            startGuidedNavigation(true, ReadingMotionNavigator.ReadingMotionDirection.FORWARD);
        } else {
            guidedView.showOverlay();
        }
    }

    /**
     * With keepCurrentScale, the container's current scale becomes the navigator's reference and
     * is saved on the magazine. Otherwise the reference is the saved zoom scale, or the
     * container's maximum zoom when none is saved, and nothing is saved. For example, a saved
     * scale of 0 on a container whose maximum zoom is 3.0 makes 3.0 the reference. With no
     * detection event nothing starts, yet the FTE view still shows when its preference is set.
     */
    public void startGuidedNavigation(boolean keepCurrentScale, ReadingMotionNavigator.ReadingMotionDirection readingMotionDirection) {
        if (getLastRMDetectEvent() != null) {

            if (keepCurrentScale) {
                readingMotionNavigator.initializeScaleReference(readerView.getCurrentLayoutContainer().getScale());
                updateMagazineScale(readerView.getCurrentLayoutContainer().getScale());
            } else {
                double scale;
                if (content.getZoomScale() != 0) {
                    scale = content.getZoomScale();
                } else {
                    scale = readerView.getCurrentLayoutContainer().getZoomMax();
                }
                readingMotionNavigator.initializeScaleReference(scale);
            }

            // Starts from the last detected motion's own container, target point and motion index,
            // not from the current container.
            readingMotionNavigator.startWithReadingMotion(getLastRMDetectEvent().getLayoutContainer(),
                    getLastRMDetectEvent().getPTarget(), getLastRMDetectEvent().getIndexRM(), readingMotionDirection);

            guidedView.showOverlay();
        }

        boolean needsFteGuidedReading = SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_GUIDED_READING.get();

        if (needsFteGuidedReading) {
            showGuidedReadingFTE();
        }
    }

    /**
     * Keeps the in-memory magazine and the content provider's stored zoom scale in step.
     */
    public void updateMagazineScale(final double scale) {
        content.setZoomScale(scale);
        Application.getAppComponent().contentProvider().updateMagazineZoomScale(content.getId(), scale);
    }

    /**
     * Smart zooming takes the current container's maximum zoom as its reference, whatever scale is
     * saved.
     */
    public void startSmartZooming(final Constants.Point p, final LayoutContainer layoutContainer) {
        readingMotionNavigator.initializeScaleReference(readerView.getCurrentLayoutContainer().getZoomMax());
        readingMotionNavigator.startSmartZooming(p, layoutContainer);
    }

    private void transitionFromGuidedToDetect() {
        readingMotionNavigator.stop();
        readerView.getCurrentLayoutContainer().removeMask();
    }

    private void showGuidedReadingFTE() {
        guidedView.showFTEView(readingMotionNavigator);
    }

    public void stopGuidedNavigation() {
        stopGuidedNavigation(true);
    }

    /**
     * Clears movement tracking first, so a stale start point cannot drive the return button later.
     * With withAnimation, the reader then animates to the current page's bounds within the spread
     * at scale 1.0.
     */
    public void stopGuidedNavigation(boolean withAnimation) {
        resetMovement();
        readingMotionNavigator.stop();
        guidedView.hideOverlay();
        readerView.getCurrentLayoutContainer().removeMask();

        Constants.Rect relativeCurrentPageBoundsInSpread = readerView.getCurrentLayoutContainer().getRelativeCurrentPageBoundsInSpread();
        if (withAnimation) {
            readerView.startPageAnimationMoveTo(relativeCurrentPageBoundsInSpread, 1.0);
        }
    }

    @Override
    public void onRMNavigationEnded() {
    }

    @Override
    public void onMoveToReadingMotion() {
    }

    @Override
    public void onReadingMotionDetected(Object sender, ReadingMotionDetectEvent rmDetectEvent) {
        lastRMDetectEvent = rmDetectEvent;
    }

    @Override
    public void onReadingMotionNotDetected(Object sender) {
        lastRMDetectEvent = null;
    }

    /**
     * The page change is tracked before any stop, so a gesture change made during detect or guided
     * mode still counts as guided. The newly current container gets this controller as gesture
     * listener. A page change made by gesture ends detect or guided mode; any other change leaves
     * the mode running.
     */
    @Override
    public void onPageSelected(ReaderViewAbs sender, int articleIndex, int pageIndex,
                               boolean isChangedByGesture,
                               ReaderViewAbs.NavigationDirection navigationDirection) {
        tracker.trackPageChange(isChangedByGesture, isDetectMode() || isGuidedReadingMode());

        LayoutContainer layoutContainer = readerView.getCurrentLayoutContainer();
        layoutContainer.addOnCatchEventWellListener(this);
        guidedView.onPageChange();

        if (isChangedByGesture) {
            if (isDetectMode()) {
                stopDetectMode();
            } else if (isGuidedReadingMode()) {
                stopGuidedNavigation();
            }
        }
    }

    @Override
    public void onCatchBeginGesture(LayoutContainer layoutContainer, ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p) {
        boolean handled = handleStartGesture(layoutContainer, type, direction, p);
        if (!handled && normalGestureHandler != null) {
            normalGestureHandler.onCatchBeginGesture(layoutContainer, type, direction, p);
        }
    }

    private void resetMovement() {
        mInitialGesturePoint = null;
    }

    /**
     * Keeps only the first point of a gesture sequence. Later calls do nothing until resetMovement
     * clears it.
     */
    private void updateInitialMovement(Constants.Point point) {
        if (mInitialGesturePoint == null) {
            mInitialGesturePoint = new Constants.Point(point.x, point.y);
        }
    }

    /**
     * Each axis is compared separately with MOVEMENT_THRESHOLD. With a threshold of, say, 40 px, a
     * move of 30 px across and 50 px down shows the return button, while 30 and 30 hides it.
     * Nothing happens when no start point was recorded.
     */
    private void updateMovement(Constants.Point point) {
        if (mInitialGesturePoint != null) {
            final double xDelta = Math.abs(mInitialGesturePoint.x - point.x);
            final double yDelta = Math.abs(mInitialGesturePoint.y - point.y);

            if (xDelta > MOVEMENT_THRESHOLD || yDelta > MOVEMENT_THRESHOLD) {
                guidedView.showReturnButton(true);
            } else {
                guidedView.showReturnButton(false);
            }
        }

    }

    /**
     * Returns true when the gesture was consumed here, which makes onCatchBeginGesture skip the
     * fallback handler.
     */
    private boolean handleStartGesture(LayoutContainer layoutContainer, ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p) {
        boolean handled = false;
        switch (type) {
            // The checks run in this order. First, a smart-zoom motion under the tap while smart
            // zooming restarts smart zooming, and the fallback still receives the tap. Next,
            // guided mode stops. Then detect mode starts guided reading at the current scale.
            // Last, an available motion under the tap starts smart zooming if the last detection
            // is smart-zoom, or else guided reading at the saved or maximum scale.
            case DoubleTap: {
                if (isSmartZoomingMode(p, layoutContainer)) {
                    startSmartZooming(p, layoutContainer);
                } else if (isGuidedReadingMode()) {
                    stopGuidedNavigation();
                    handled = true;
                } else if (isDetectMode()) {
                    startGuidedNavigation(true, ReadingMotionNavigator.ReadingMotionDirection.NONE);
                    handled = true;
                } else if (layoutContainer.isAvailableReadingMotion(p)) {
                    if (isSmartZoomingAvalaible()) {
                        startSmartZooming(p, layoutContainer);
                        handled = true;
                    } else {
                        startGuidedNavigation(false, ReadingMotionNavigator.ReadingMotionDirection.NONE);
                        handled = true;
                    }
                }
                break;
            }
            // While the guided view is active, a tap within the touch-zone width of the right
            // screen edge steps forward and one near the left edge steps back; taps in between
            // fall through. For example, on a 1080 px screen with a 150 px zone, x above 930 goes
            // next and x below 150 goes previous.
            case SingleTapUpConfirmed: {
                if (guidedView.isActive()) {
                    DisplayMetrics metrics = Application.getContext().getResources().getDisplayMetrics();
                    if (p.x > metrics.widthPixels - guidedView.getTouchZoneWidth()) {
                        goToNext();
                        guidedView.hideButtons();
                        handled = true;
                    } else if (p.x < guidedView.getTouchZoneWidth()) {
                        goToPrevious();
                        guidedView.hideButtons();
                        handled = true;
                    }
                }
                break;
            }
            case Scale:
            case ScrollHorizontal:
            case ScrollVertical: {
                // A scale gesture removes the container mask and is always consumed. A scroll in
                // guided mode records the container origin for updateMovement and is consumed.
                // Other scrolls go to the fallback handler.
                if (type.equals(ITouchEventWell.GestureType.Scale)) {
                    readerView.getCurrentLayoutContainer().removeMask();
                    handled = true;
                } else if (isGuidedReadingMode()) {
                    updateInitialMovement(layoutContainer.getBounds().origin);

                    handled = true;
                } else if (isGuidedReadingMode()) {
                    transitionFromGuidedToDetect();
                }
            }
        }
        return handled;
    }

    /**
     * Scale ends whose direction is null are ignored.
     */
    private boolean handleEndGesture(LayoutContainer layoutContainer, ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
        boolean handled = false;
        switch (type) {
            case Scale: {
                if (direction != null) {
                    // This is an exact double comparison, so only a scale of exactly 1.0 stops
                    // guided reading or hides a shown guided view.
                    if (layoutContainer.getScale() == 1.0) {
                        if (isGuidedReadingMode()) {
                            stopGuidedNavigation();
                            handled = true;
                        } else if (guidedView.isShown()) {
                            stopDetectMode();
                            handled = true;
                        }
                    } else {
                        // Zooming in past 1.0 enters detect mode only when all of these hold: no
                        // navigator mode is running, the guided view is inactive, and the last
                        // detection exists, is not smart-zoom type, and is still available at its
                        // target point in this container.
                        if (!isSmartZoomingMode() && !isGuidedReadingMode()
                                && getLastRMDetectEvent() != null
                                && !getLastRMDetectEvent().getReadingMotion().getType().equals("730")
                                && layoutContainer.isAvailableReadingMotion(getLastRMDetectEvent().getPTarget())
                                && layoutContainer.getScale() > 1.0 && !guidedView.isActive()) {
                            startDetectMode();
                            handled = true;
                        } else if (isGuidedReadingMode()) {
                            // Zooming during guided reading makes the new scale both the
                            // navigator's reference and the magazine's saved zoom, without
                            // consuming the gesture.
                            readingMotionNavigator.initializeScaleReference(layoutContainer.getScale());
                            updateMagazineScale(layoutContainer.getScale());
                        } else if (isSmartZoomingMode()) {
                            stopDetectMode();
                        }
                    }
                }
                break;
            }
            // Scrolls and flings compare the container's final origin with the recorded start to
            // show or hide the return button. These gestures are never consumed.
            case ScrollHorizontal:
            case ScrollVertical:
            case Fling: {
                updateMovement(layoutContainer.getBounds().origin);
                break;
            }
        }
        return handled;
    }

    @Override
    public void onCatchEndGesture(LayoutContainer layoutContainer, ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
        boolean handled = handleEndGesture(layoutContainer, type, direction);
        if (!handled && normalGestureHandler != null) {
            normalGestureHandler.onCatchEndGesture(layoutContainer, type, direction);
        }
    }

    /**
     * Outside guided mode, the first call only starts guided reading forward at the current scale.
     * In guided mode it steps back only when a previous motion exists and no container animation
     * is running, so taps made during an animation are dropped. With no previous motion left,
     * guided reading stops.
     */
    public void goToPrevious() {
        resetMovement();
        if (!isGuidedReadingMode()) {
            // Start guided reading first
            startGuidedNavigation(true, ReadingMotionNavigator.ReadingMotionDirection.FORWARD);
        } else if (readingMotionNavigator.isAvailablePrevious()) {
            if (!readerView.getCurrentLayoutContainer().getAnimationsManager().isRunning()) {
                if (isGuidedReadingMode()) {
                    readingMotionNavigator.previous();
                }
            }
        } else {
            stopGuidedNavigation();
        }
    }

    /**
     * Mirrors goToPrevious: it starts guided reading outside guided mode, steps forward only when
     * a next motion exists and no animation runs, and stops at the last motion.
     */
    public void goToNext() {
        resetMovement();
        if (!isGuidedReadingMode()) {
            // Start guided reading first
            startGuidedNavigation(true, ReadingMotionNavigator.ReadingMotionDirection.FORWARD);
        } else if (readingMotionNavigator.isAvailableNext()) {
            if (!readerView.getCurrentLayoutContainer().getAnimationsManager().isRunning()) {
                if (isGuidedReadingMode()) {
                    readingMotionNavigator.next();
                }
            }
        } else {
            stopGuidedNavigation();
        }
    }

    /**
     * Clears movement tracking and stops the current container's fling animation before the
     * navigator resumes.
     */
    @Override
    public void resumeReading() {
        resetMovement();
        readerView.getCurrentLayoutContainer().getAnimationsManager().stopAnimationFling();
        readingMotionNavigator.resume();
    }

    /**
     * Each trackPageChange call increments the total and exactly one of the four split counters.
     * Which counter depends on whether a gesture caused the change and whether detect or guided
     * mode was on.
     */
    public class GuidedReadingTracking {
        int totalPageChanges = 0;

        int guidedPageChangeSwipe = 0;
        int guidedPageChangeEdge = 0;

        int notGuidedPageChangeSwipe = 0;
        int notGuidedPageChangeEdge = 0;

        public void trackPageChange(boolean isGesture, boolean isGuidedReading) {
            totalPageChanges++;
            if (isGesture) {
                if (isGuidedReading) {
                    guidedPageChangeSwipe++;
                } else {
                    notGuidedPageChangeSwipe++;
                }
            } else {
                if (isGuidedReading) {
                    guidedPageChangeEdge++;
                } else {
                    notGuidedPageChangeEdge++;
                }
            }
        }
    }
}
