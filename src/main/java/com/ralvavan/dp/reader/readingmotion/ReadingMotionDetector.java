package com.ralvavan.dp.reader.readingmotion;

import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReadingMotion;
import com.ralvavan.dp.reader.model.ReadingZone;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Detector of all the Reading Motions in a LayoutContainer.
 */
public class ReadingMotionDetector {
    // List of all the reading motions.
    private List<ReadingMotion> _readingMotions = new ArrayList<ReadingMotion>();
    private int _indexRM;
    private Constants.Rect _detectRMRect = new Constants.Rect();
    /**
     * Copy-on-write, so listeners can be added or cleared while a notification loop is running.
     */
    private CopyOnWriteArrayList<OnReadingMotionDetectorListener> _onReadingMotionDetectorListeners = new CopyOnWriteArrayList<OnReadingMotionDetectorListener>();
    private LayoutContainer _layoutContainer;
    // Recycled rects used while computing the intersections.
    private Constants.Rect _intersectRectRecycle = new Constants.Rect();
    private Constants.Rect _currentRMRectRecycle = new Constants.Rect();

    /**
     * Sets the reading motion list.
     *
     * @param readingMotions list of reading motions to be set
     */
    public void setReadingMotions(List<ReadingMotion> readingMotions) {
        // The list is copied, so later changes to the caller's list have no effect here.
        _readingMotions.clear();
        _readingMotions.addAll(readingMotions);
    }

    /**
     * Chooses the zone whose own area lies most inside the visible zone. Example: a 100x50 zone
     * with a 50x50 overlap scores 50 percent.
     */
    public void detectReadingMotion(LayoutContainer c, Constants.Rect page, Constants.Rect zone, Constants.Size padding) {
        // Keep a reference to the layout container.
        _layoutContainer = c;

        // Indices
        int indexDetectRM = -1;
        int indexDetectRZ = -1;

        // Used to detect the good RM.
        double lastPercent = 0d;
        // Only a percentage above 0 counts, because lastPercent starts at 0; if nothing overlaps,
        // no motion is chosen.
        double percent;

        int readingMotionsSize;
        ReadingMotion readingMotion;
        int readingZonesSize;
        ReadingZone readingZone;

        // Loop indices
        int indexRM = 0;
        int indexRZ = 0;

        // Point of the RM with the most intersection with zone.
        Constants.Point pTarget = new Constants.Point(0.0, 0.0);

        // Count.
        readingMotionsSize = _readingMotions.size();

        for (int i = 0; i < readingMotionsSize; i++) {
            readingMotion = _readingMotions.get(i);

            readingZonesSize = readingMotion.getReadingZones().size();

            for (int j = 0; j < readingZonesSize; j++) {
                readingZone = readingMotion.getReadingZones().get(j);

                // Reading zone rect in layout container coordinates.
                _currentRMRectRecycle.origin.x = page.origin.x + readingZone.getZone().origin.x * page.size.width;
                _currentRMRectRecycle.origin.y = page.origin.y + readingZone.getZone().origin.y * page.size.height;
                _currentRMRectRecycle.size.width = readingZone.getZone().size.width * page.size.width;
                _currentRMRectRecycle.size.height = readingZone.getZone().size.height * page.size.height;

                // Get the intersection rect.
                _intersectRectRecycle.set(_currentRMRectRecycle);
                zone.intersect(_intersectRectRecycle);

                // Compute the percent of the reading motion in the zone.
                percent = ((_intersectRectRecycle.size.width * _intersectRectRecycle.size.height) / (_currentRMRectRecycle.size.width * _currentRMRectRecycle.size.height)) * 100.0;

                // We keep the RM with the greatest percentage.
                if (percent > lastPercent) {
                    lastPercent = percent;
                    indexDetectRM = indexRM;
                    indexDetectRZ = indexRZ;

                    pTarget = _intersectRectRecycle.getCenter();

                    // Just for debug.
                    _intersectRectRecycle.origin.x = _intersectRectRecycle.origin.x - page.origin.x + padding.width;
                    _intersectRectRecycle.origin.y = _intersectRectRecycle.origin.y - page.origin.y + padding.height;
                    _intersectRectRecycle.size.width = _intersectRectRecycle.size.width;
                    _intersectRectRecycle.size.height = _intersectRectRecycle.size.height;
                    _layoutContainer.setDebugReadingMotion((Constants.Rect) _intersectRectRecycle.clone());
                }

                indexRZ++;
            }

            indexRZ = 0;
            indexRM++;
        }

        // Ties keep the first zone reached, because the comparison is strictly greater.
        if (indexDetectRM != -1 && indexDetectRZ != -1) {
            _indexRM = indexDetectRM;
            _layoutContainer.invalidate();

            _readingMotions.get(indexDetectRM);
            performDetectReadingMotion(_layoutContainer, pTarget, indexDetectRM, indexDetectRZ, _readingMotions.get(indexDetectRM), false);
        } else {
            // If no reading zone has been found, call this method.
            performNoDetectReadingMotion();
        }
    }

    /**
     * Get ReadingMotion.
     *
     * @param c       Layout container
     * @param page    Rect of the page containing the reading zones
     * @param p       Position of the click relative to the layout container.
     * @param padding Padding offset
     * @return the reading motion containing the point, or null
     */
    public ReadingMotion getReadingMotion(LayoutContainer c, Constants.Rect page, Constants.Point p, Constants.Size padding) {
        // Returns the first motion that has a zone containing p, with padding added to the offset.
        // Break leaves only the inner loop, so the outer loop keeps going and a later motion can
        // replace the result.
        ReadingMotion res = null;
        _layoutContainer = c;
        int indexRM = 0;
        for (ReadingMotion mRM : _readingMotions) {
            for (ReadingZone mRZ : mRM.getReadingZones()) {
                _detectRMRect.origin.x = page.origin.x + mRZ.getZone().origin.x * page.size.width + padding.width;
                _detectRMRect.origin.y = page.origin.y + mRZ.getZone().origin.y * page.size.height + padding.height;
                _detectRMRect.size.width = mRZ.getZone().size.width * page.size.width;
                _detectRMRect.size.height = mRZ.getZone().size.height * page.size.height;
                if (_detectRMRect.contains(p)) {
                    res = _readingMotions.get(indexRM);
                    break;
                }
            }
            // Runs for every motion, so _indexRM ends at the last index, not at the matched one.
            _indexRM = indexRM;
            indexRM++;
        }
        return res;
    }

    /**
     * Detect Reading Motion.
     *
     * @param c            Layout container
     * @param origin       Rect of the page containing the reading zone
     * @param click        Position of the click relative to the layout container.
     * @param padding      Padding offset
     * @return true if Reading Motion detected, otherwise false
     */
    public boolean detectReadingMotion(LayoutContainer c, Constants.Rect origin, Constants.Point click, Constants.Size padding) {
        // Tap variant: when zones overlap, the last one in list order that contains the click
        // wins, and the click is passed on as the target with guided navigation set to true.
        boolean isDectected = false;
        // Keep a reference to the layout container.
        _layoutContainer = c;

        // Indices
        int indexDetectRM = -1;
        int indexDetectRZ = -1;

        // Loop indices
        int indexRM = 0;
        int indexRZ = 0;

        for (ReadingMotion readingMotion : _readingMotions) {
            for (ReadingZone mRZ : readingMotion.getReadingZones()) {
                _detectRMRect.origin.x = origin.origin.x + mRZ.getZone().origin.x * origin.size.width + padding.width;
                _detectRMRect.origin.y = origin.origin.y + mRZ.getZone().origin.y * origin.size.height + padding.height;
                _detectRMRect.size.width = mRZ.getZone().size.width * origin.size.width;
                _detectRMRect.size.height = mRZ.getZone().size.height * origin.size.height;
                if (_detectRMRect.contains(click)) {
                    indexDetectRM = indexRM;
                    indexDetectRZ = indexRZ;
                }

                indexRZ++;
            }

            indexRZ = 0;
            indexRM++;
        }

        // No not-detected event is sent here, unlike the zone variant; the caller gets false
        // instead.
        if (indexDetectRM != -1 && indexDetectRZ != -1) {
            isDectected = true;
            _layoutContainer.invalidate();

            performDetectReadingMotion(_layoutContainer, click, indexDetectRM, indexDetectRZ, _readingMotions.get(indexDetectRM), true);
        }

        return isDectected;
    }

    /**
     * Set OnReadingMotionDetectorListener.
     *
     * @param onReadingMotionDetectorListeners listeners replacing the current ones
     */
    public void setOnReadingMotionDetectorListener(List<OnReadingMotionDetectorListener> onReadingMotionDetectorListeners) {
        _onReadingMotionDetectorListeners.clear();
        _onReadingMotionDetectorListeners.addAll(onReadingMotionDetectorListeners);
    }

    /**
     * Add OnReadingMotionDetectorListener.
     *
     * @param listener listener to add
     */
    public void addOnReadingMotionDetectorListener(OnReadingMotionDetectorListener listener) {
        _onReadingMotionDetectorListeners.add(listener);
    }

    /**
     * RemoveAllOnReadingMotionDetectorListener.
     */
    public void removeAllOnReadingMotionListener() {
        _onReadingMotionDetectorListeners.clear();
    }

    /**
     * Perform detection of ReadingMotion.
     *
     * @param sender                    Layout container
     * @param pTarget                   Target point
     * @param indexRM                   Index of ReadingMotion
     * @param indexRZ                   Index of ReadingZone
     * @param isStartedGuidedNavigation true if Called from ReadingMotion, otherwise false
     * @param readingMotion             ReadingMotion
     */
    public void performDetectReadingMotion(LayoutContainer sender, Constants.Point pTarget, int indexRM, int indexRZ, ReadingMotion readingMotion, boolean isStartedGuidedNavigation) {
        if (_onReadingMotionDetectorListeners != null && _onReadingMotionDetectorListeners.size() > 0) {
            ReadingMotionDetectEvent rmDetectEvent = createReadingMotionDetectEvent(sender, pTarget, indexRM, indexRZ, readingMotion, isStartedGuidedNavigation);

            for (OnReadingMotionDetectorListener listener : _onReadingMotionDetectorListeners) {
                // Null listeners are skipped here but not in performNoDetectReadingMotion.
                if (listener != null) {
                    listener.onReadingMotionDetected(this, rmDetectEvent);
                }
            }
        }

    }

    /**
     * PerformNoDetectReadingMotion.
     */
    public void performNoDetectReadingMotion() {
        if (_onReadingMotionDetectorListeners != null && _onReadingMotionDetectorListeners.size() > 0) {
            for (OnReadingMotionDetectorListener listener : _onReadingMotionDetectorListeners) {
                listener.onReadingMotionNotDetected(this);
            }
        }
    }

    /**
     * Create readingMotionDetectEvent.
     *
     * @param layoutContainer           Layout container
     * @param pTarget                   Target point
     * @param indexRM                   Index of ReadingMotion
     * @param indexRZ                   Index of ReadingZone
     * @param readingMotion             ReadingMotion
     * @param isStartedGuidedNavigation true if Called from ReadingMotion, otherwise false
     * @return ReadingMotionDetectEvent
     */
    public static ReadingMotionDetectEvent createReadingMotionDetectEvent(LayoutContainer layoutContainer, Constants.Point pTarget, int indexRM, int indexRZ, ReadingMotion readingMotion, boolean isStartedGuidedNavigation) {

        // Builds a new event on each call; the event object is not reused.
        ReadingMotionDetectEvent rmDetectEvent = new ReadingMotionDetectEvent(layoutContainer);

        rmDetectEvent.setPTarget(pTarget);
        rmDetectEvent.setIndexRM(indexRM);
        rmDetectEvent.setIndexRZ(indexRZ);
        rmDetectEvent.setStartGuidedNavigation(isStartedGuidedNavigation);
        rmDetectEvent.setReadingMotion(readingMotion);

        return rmDetectEvent;
    }
}
