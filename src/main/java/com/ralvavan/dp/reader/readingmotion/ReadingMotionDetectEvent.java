/*
 * Holds the result of one reading-motion detection: the layout container it occurred in, a target
 * point, reading motion and zone indexes, the reading motion itself, and a guided-navigation flag.
 * The container is fixed at construction, and the other values are filled in through setters after
 * creation.
 */
package com.ralvavan.dp.reader.readingmotion;

import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReadingMotion;

/**
 * RMDetectEvent.
 */
public class ReadingMotionDetectEvent {
    //READING MOTION
    // Target point in layout container coordinates
    private Constants.Point _pTarget;
    // Index of Reading Motion
    private int _indexRM;
    // Index of Reading Zone
    private int _indexRZ;
    // GuidedNavigation
    private boolean _startGuidedNavigation;
    // Layout container
    private LayoutContainer _layoutContainer;
    // ReadingMotion
    private ReadingMotion _readingMotion;

    public ReadingMotionDetectEvent(LayoutContainer layoutContainer){
        _layoutContainer = layoutContainer;
    }

    /**
     * The point is kept as the same object, not copied.
     */
    public void setPTarget(Constants.Point pTarget) {
        _pTarget = pTarget;
    }

    public void setIndexRM(int indexRM) {
        _indexRM = indexRM;
    }

    public void setIndexRZ(int indexRZ) {
        _indexRZ = indexRZ;
    }

    public void setStartGuidedNavigation(boolean startGuidedNavigation) {
        _startGuidedNavigation = startGuidedNavigation;
    }

    public LayoutContainer getLayoutContainer() {
        return _layoutContainer;
    }

    public Constants.Point getPTarget() {
        return _pTarget;
    }

    public int getIndexRM() {
        return _indexRM;
    }

    public void setReadingMotion(ReadingMotion readingMotion) {
        _readingMotion = readingMotion;
    }

    public ReadingMotion getReadingMotion() {
        return _readingMotion;
    }
}
