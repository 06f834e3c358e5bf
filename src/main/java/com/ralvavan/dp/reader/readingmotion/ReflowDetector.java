package com.ralvavan.dp.reader.readingmotion;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReadingMotion;

/**
 * ReflowDetector.
 */
public class ReflowDetector {
    // Listener.
    private OnReflowDetectorListener _onReflowDetectorListener;
    // Is ReflowDetector activated.
    private boolean _isReflowDetectorActivated;


    /**
     * Perform detection of Reflow.
     *
     * @param layoutContainer Layout container.
     * @param readingMotion   Reading Motion associated with Reflow.
     * @param clickReflow     Position of the click.
     * @param type            Type of Gesture
     */
    public void performDetectReflow(LayoutContainer layoutContainer, ReadingMotion readingMotion, Constants.Point clickReflow, ITouchEventWell.GestureType type) {
        // When no listener is set, the call does nothing.
        if (_onReflowDetectorListener != null) {
            _onReflowDetectorListener.onReflowDetected(layoutContainer, readingMotion, clickReflow, type);
        }
    }

    /**
     * Detect Reading Motion.
     *
     * @param sender        Layout container
     * @param readingMotion ReadingMotion
     * @param clickRM       Position of the click.
     * @param type          Type of Gesture
     */
    public void detectReadingMotion(LayoutContainer sender, ReadingMotion readingMotion, Constants.Point clickRM, ITouchEventWell.GestureType type) {
        if (_isReflowDetectorActivated)
        {
            performDetectReflow(sender, readingMotion, clickRM, type);
        }
    }

    /**
     * Set the reflow listener.
     *
     * @param onReflowDetectorListener listener told of each detected reflow
     */
    public void setOnReflowListener(OnReflowDetectorListener onReflowDetectorListener) {
        _onReflowDetectorListener = onReflowDetectorListener;
    }

    /**
     * Remove the reflow listener.
     */
    public void removeOnReflowListener() {
        _onReflowDetectorListener = null;
    }

    /**
     * Set ReflowDetector activation.
     *
     * @param isReflowActivated true to activate the reflow detection
     */
    public void setReflowDetectorActivation(boolean isReflowActivated) {
        _isReflowDetectorActivated = isReflowActivated;
    }
}
