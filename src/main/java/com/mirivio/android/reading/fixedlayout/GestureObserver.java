/*
 * Watches a touch stream through a standard gesture detector and a scale detector, keeping flags
 * for whether the current gesture has flung, scaled or scrolled. Each down resets those flags and
 * stores that down's timing, position and meta state, so a matching event can be rebuilt once with
 * createEventFromLastDown. The flags change only through events passed to observe or through
 * reset.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureObserver {
    private final GestureDetector defaultDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean isFlingGesture;
    private boolean isScaleGesture;
    private boolean scrollingInProgress;
    /**
     * True once the stored down has been turned into an event; cleared on each new down.
     */
    private boolean downStateTaken;
    private long downTime;
    private long downEventTime;
    private float downX;
    private float downY;
    private int downMetaState;

    public GestureObserver(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                isScaleGesture = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
            }
        });

        this.defaultDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                isFlingGesture = true;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollingInProgress = true;
                // Returning false leaves the scroll unconsumed; only the flag is recorded.
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                reset();

                downTime = e.getDownTime();
                downEventTime = e.getEventTime();
                downX = e.getX();
                downY = e.getY();
                downMetaState = e.getMetaState();
                downStateTaken = false;
                return false;
            }
         });
    }

    /**
     * Returns a new event with the last down's times, position and meta state but the given
     * action, at most once per down; later calls return null until the next down. The event comes
     * from MotionEvent.obtain, so the caller is responsible for recycling it.
     */
    public MotionEvent createEventFromLastDown(int action) {
        if (downStateTaken) {
            return null;
        } else {
            downStateTaken = true;
            return MotionEvent.obtain(downTime, downEventTime, action, downX, downY, downMetaState);
        }
    }

    /**
     * Reading the fling flag clears it, so a fling is reported to one caller only; the scale and
     * scroll flags stay set until reset or the next down.
     */
    public boolean isFlingGesture() {
        boolean result = false;
        if (isFlingGesture) {
            isFlingGesture = false;
            result = true;
        }
        return result;
    }

    public boolean isScaleGesture() {
        return isScaleGesture;
    }

    public boolean isScrollingInProgress() {
        return scrollingInProgress;
    }

    public void reset() {
        isFlingGesture = false;
        isScaleGesture = false;
        scrollingInProgress = false;
    }

    public void observe(MotionEvent ev) {
        // The gesture detector sees each event first, so a down resets the flags before the scale
        // detector can set isScaleGesture for that event.
        defaultDetector.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);
    }
}
