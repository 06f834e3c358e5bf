/*
 * Turns engine gestures into synthetic MotionEvents for the synopsis list, so that presses, taps
 * and vertical drags reach the list view. An OnDown starts a synthetic press and records its time
 * and the element's screen position. Vertical scroll moves follow as ACTION_MOVE, and the press
 * ends with ACTION_UP on TouchUp or ACTION_CANCEL on a horizontal scroll or scale. Each coordinate
 * is converted from screen to element space before it is sent.
 */
package com.ralvavan.dp.reader.layoutelements.synopsis;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;

public class LESynopsisEventWellListener extends LayoutElementEventWellListener<LESynopsis> {


    /**
     * The down time of the current synthetic press; every later event reuses it so the list sees
     * one continuous gesture.
     */
    private long _lastDownEvent = 0;
    /**
     * The element's screen position, refreshed on each accepted gesture and used to turn screen
     * points into local ones.
     */
    private int[] _lastLocation = new int[2];
    /**
     * Tracks whether a synthetic press is open, so that a DOWN is not sent twice and an UP is sent
     * only after a DOWN.
     */
    private boolean _down = false;

    public LESynopsisEventWellListener(LESynopsis layoutElement) {
        super(layoutElement);
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction,
            Constants.Point point) {
        boolean isHandled = super.beginGesture(type, direction, point);

        // The press is closed whenever it is open, whether or not the base class accepted the
        // TouchUp.
        if(type == ITouchEventWell.GestureType.TouchUp && _down) {
            fakeMotionEvent(MotionEvent.ACTION_UP, (float) point.x, (float) point.y);
            _down = false;
        }
        if(isHandled) {
            _layoutElement.getLocationOnScreen(_lastLocation);
            if(type == ITouchEventWell.GestureType.OnDown  && !_down) {
                _lastDownEvent = SystemClock.uptimeMillis();
                fakeMotionEvent(MotionEvent.ACTION_DOWN, (float) point.x, (float) point.y);
                _down = true;
            }
            else if(type != ITouchEventWell.GestureType.ScrollVertical && type != ITouchEventWell.GestureType.SingleTapUpConfirmed) {
                if(type == ITouchEventWell.GestureType.ScrollHorizontal || type == ITouchEventWell.GestureType.Scale) {
                    // A horizontal scroll or scale ends the open press with CANCEL rather than UP,
                    // so the list does not treat it as a click.
                    fakeMotionEvent(MotionEvent.ACTION_CANCEL, (float) point.x, (float) point.y);
                    _down = false;
                }
                isHandled = false;
            }
        }

        return isHandled;
    }

    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
        // Always declines scroll checks; vertical movement still reaches the list through
        // scrollVertical.
        return false;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent e, float dy) {
        return fakeMotionEvent(MotionEvent.ACTION_MOVE, e.getX(), e.getY()) ? ITouchEventWell.ScrollReturn.Handled : ITouchEventWell.ScrollReturn.NotHandled;
    }

    private boolean fakeMotionEvent(int action, float x, float y) {
        // Converts to local coordinates: screen x 300 with the element at x 100 and scrollX 0
        // gives 200.
        float newX = x - _lastLocation[0] + _layoutElement.getScrollX();
        float newY = y - _lastLocation[1] + _layoutElement.getScrollY();
        // Built with a pointer count of one and no meta state, and recycled right after dispatch
        // because it is not used after that.
        MotionEvent motionEvent = MotionEvent.obtain(_lastDownEvent, SystemClock.uptimeMillis(), action, newX, newY, 0);
        boolean handled = _layoutElement.simulateTouchEvent(motionEvent);
        motionEvent.recycle();
        return handled;
    }

}
