/*
 * Turns the reader engine's gestures into synthesized MotionEvents for the slider's list, so the
 * list can be dragged. An OnDown that the base class accepts starts a fake touch, vertical scrolls
 * then arrive through scrollVertical as moves, and a TouchUp ends the touch. A horizontal scroll
 * or a scale cancels the fake touch and hands the gesture back. _down, _lastDownEvent and
 * _lastLocation carry one gesture's state across these calls. Auto scroll restarts when the touch
 * is cancelled, or when it ends in a gesture the base class didn't handle.
 */
package com.ralvavan.dp.reader.layoutelements.animatedslider;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;

public class LEAnimatedSliderEventWellListener extends LayoutElementEventWellListener<LEAnimatedSlider> {

    /**
     * Down time shared by every event synthesized within one gesture, as MotionEvent expects.
     */
    private long _lastDownEvent = 0;
    /**
     * Screen position of the slider, used to convert gesture points into local coordinates.
     */
    private int[] _lastLocation = new int[2];
    /**
     * True between a faked ACTION_DOWN and its UP or CANCEL; it blocks a second DOWN and an
     * unmatched UP.
     */
    private boolean _down = false;

    public LEAnimatedSliderEventWellListener(LEAnimatedSlider layoutElement) {
        super(layoutElement);
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType gestType, ITouchEventWell.GestureDirection gestDirection, Constants.Point point) {
        boolean isHandled = super.beginGesture(gestType, gestDirection, point);

        // The UP is sent before the handled check below, so the list always receives the end of a
        // touch whose start it saw.
        if (gestType == ITouchEventWell.GestureType.TouchUp && _down) {
            fakeMotionEvent(MotionEvent.ACTION_UP, (float) point.x, (float) point.y);
            _down = false;

            if (!isHandled) {
                _layoutElement.startAutoScroll();
            }
        }

        if (isHandled) {
            // The location is refreshed on each handled gesture in case the slider has moved on
            // screen.
            _layoutElement.getLocationOnScreen(_lastLocation);
            if (gestType == ITouchEventWell.GestureType.OnDown && !_down) {
                _lastDownEvent = SystemClock.uptimeMillis();
                fakeMotionEvent(MotionEvent.ACTION_DOWN, (float) point.x, (float) point.y);
                _down = true;
            } else if ((gestType == ITouchEventWell.GestureType.ScrollVertical) || (gestType == ITouchEventWell.GestureType.SingleTapUpConfirmed)) {
                // Handled by scrollVertical
            } else if ((gestType == ITouchEventWell.GestureType.ScrollHorizontal) || (gestType == ITouchEventWell.GestureType.Scale)) {
                // Cancelling instead of lifting keeps the list from treating the ending touch as a
                // tap.
                fakeMotionEvent(MotionEvent.ACTION_CANCEL, (float) point.x, (float) point.y);
                _down = false;
                isHandled = false;
                _layoutElement.startAutoScroll();
            } else {
                isHandled = false;
            }
        }

        return isHandled;
    }

    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
        return false;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent e, float decalY) {
        boolean isHandled = fakeMotionEvent(MotionEvent.ACTION_MOVE, e.getX(), e.getY());
        return (isHandled) ? ITouchEventWell.ScrollReturn.Handled : ITouchEventWell.ScrollReturn.NotHandled;
    }

    private boolean fakeMotionEvent(int action, float x, float y) {
        // Example: point x 300, with the slider at screen x 100 and scrollX 0, gives local x 200.
        float xInside = x - _lastLocation[0] + _layoutElement.getScrollX();
        float yInside = y - _lastLocation[1] + _layoutElement.getScrollY();

        MotionEvent motion = MotionEvent.obtain(_lastDownEvent, SystemClock.uptimeMillis(), action, xInside, yInside, 0);
        boolean isHandled = _layoutElement.simulateTouchEvent(motion);
        // The event is recycled right after dispatch, so simulateTouchEvent must not hold on to
        // it.
        motion.recycle();

        return isHandled;
    }
}
