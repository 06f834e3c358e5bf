package com.ralvavan.dp.reader.engine;

import android.view.MotionEvent;

import com.ralvavan.dp.reader.model.Constants;

/**
 * A gesture target for EventWellLayout; returning true from beginGesture claims the gesture for
 * that view.
 */
public interface ITouchEventWell {

    /**
     * Whether a gesture starting at p (screen coordinates) falls on this view.
     */
    boolean isContainsGesture(Constants.Point p);

    boolean beginGesture(GestureType type, GestureDirection direction, Constants.Point p);

    boolean endGesture(GestureType type, GestureDirection direction);

    /**
     * Whether this view still takes a scroll of that type in that direction (false at its edge).
     */
    boolean isHandledScroll(GestureType type, GestureDirection direction);

    boolean scale(float scaleFactor, float x, float y);

    /**
     * DispatchNotHandled gives the gesture back so the layout looks for a new owner.
     */
    ScrollReturn scrollHorizontal(MotionEvent event, float distanceX);

    ScrollReturn scrollVertical(MotionEvent event, float distanceY);

    boolean fling(float velocityX, float velocityY);

    enum GestureType {
        Scale,
        ScrollHorizontal,
        ScrollVertical,
        Fling,
        SingleTapUp,
        SingleTapUpConfirmed,
        TouchUp,
        DoubleTap,
        LongPress,
        OnDown
    }

    enum GestureDirection {
        Left,
        Right,
        Bottom,
        Top,
        None
    }

    enum ScrollReturn {
        Handled,
        NotHandled,
        DispatchNotHandled
    }
}
