/*
 * Base touch receiver for one layout element. It claims a gesture only when the touch point falls
 * inside the element's on-screen rectangle and the element allows user interaction, is shown and
 * does not block gestures. It declines every other callback, so subclasses override only what they
 * handle.
 */
package com.ralvavan.dp.reader.layoutelements;

import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;

/**
 * Default touch event well implementation bound to a layout element.
 * 
 */
public abstract class LayoutElementEventWellListener<T extends LayoutElement<?>> implements ITouchEventWell {

    protected T _layoutElement;

    public LayoutElementEventWellListener(T layoutElement) {
        _layoutElement = layoutElement;
    }

    public T getLayoutElement() {
        return _layoutElement;
    }

    public void setLayoutElement(T layoutElement) {
        _layoutElement = layoutElement;
    }

    @Override
    public boolean isContainsGesture(Constants.Point p) {
        // The null test comes first, so the later checks never run without an element; for
        // example, a point inside the rectangle of a hidden element still yields false.
        return _layoutElement != null
                && _layoutElement.getRectInScreenPhone().contains(p)
                && getLayoutElement().getLayoutElementDescription().isUserInteractionEnable()
                && getLayoutElement().isShown()
                && getLayoutElement().isBlockGesture() == false;
    }

    /**
     * The gesture type and direction are ignored; whether the gesture is accepted depends only on
     * the point where it starts.
     */
    @Override
    public boolean beginGesture(GestureType type, GestureDirection direction, Constants.Point p) {
        return isContainsGesture(p);
    }

    @Override
    public boolean endGesture(GestureType type, GestureDirection direction) {
        // Declined by default; subclasses that track gestures override this and the scroll, scale
        // and fling callbacks below.
        return false;
    }

    @Override
    public boolean scale(float scaleFactor, float centerX, float centerY) {
        return false;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent event, float decalX) {
        return ScrollReturn.NotHandled;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent event, float decalY) {
        return ScrollReturn.NotHandled;
    }

    @Override
    public boolean fling(float velocityX, float velocityY) {
        return false;
    }

    @Override
    public String toString() {
        return "(" + getClass() + ", LEid: " + getLayoutElement().getLayoutElementDescription().getID() + ")";
    }
}
