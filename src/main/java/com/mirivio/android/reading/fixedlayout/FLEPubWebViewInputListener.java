/*
 * Turns gestures on the fixed-layout web view into reader actions. Taps follow links or fall
 * through to tap handling, long presses follow links, double taps toggle zoom, and flings reach
 * the base class only if the content did not scroll. Every down event records the scroll position
 * and saves the tap point into the controller's Epub3 callback for page scripts. onTouch also
 * shows and hides the controller's touch marker. Link, tap, long-press and double-tap handling is
 * skipped while isConsumeInput is set.
 */
package com.mirivio.android.reading.fixedlayout;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;

public class FLEPubWebViewInputListener extends AbstractEPubViewerInputListener implements GestureDetector.OnDoubleTapListener {
    private FLEPubViewer flePubViewer;
    private FLEPubWebViewController webviewController;
    /**
     * Scroll X at the last down event, compared in onFling.
     */
    private int downScrollX;
    /**
     * Raw position where the touch marker was shown; null while no marker is shown.
     */
    private PointF lastPoint;

    public FLEPubWebViewInputListener(AbstractEPubViewer viewer, FLEPubWebViewController controller) {
        super(viewer);
        this.flePubViewer = (FLEPubViewer) viewer;
        this.webviewController = controller;
    }

    // this function is called whenever contact is made
    @Override
    public boolean onDown(MotionEvent e) {
        boolean defaultResult = super.onDown(e);

        viewer.startCustomScreenTimeout();

        // Saved so onFling can tell whether the content scrolled during this gesture.
        downScrollX = webviewController.getScrollX();

        // Raw screen coordinates are stored, not view-relative ones.
        int x = (int) e.getRawX();
        int y = (int) e.getRawY();

        saveTap(x, y);

        return defaultResult;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // taps are handled in onSingleTapConfirmed instead
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Unlike onSingleTapConfirmed, this follows a javascript: href too.
        if(!isConsumeInput) {
            int x = (int) e.getRawX();
            int y = (int) e.getRawY();

            String href = webviewController.getLink(x, y);

            if(TextUtils.isEmpty(href) == false) {
                flePubViewer.goToLink(href);
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // only pass the fling on if the content has not scrolled since the down event
        int scrollX = webviewController.getScrollX();

        if (scrollX == downScrollX) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        // Returning true consumes the fling, so the base class does not act on a gesture that
        // scrolled the content.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no link under the point, the tap goes to handleTapAction; consumed input and link
        // taps still report the event as handled.
        if(!isConsumeInput) {

            int x = (int) e.getRawX();
            int y = (int) e.getRawY();

            String href = webviewController.getLink(x, y);

            if (TextUtils.isEmpty(href) == false) {
                //ignore js-style links
                if(!href.startsWith("javascript:")) {
                    flePubViewer.goToLink(href);
                }
            } else {
                return handleTapAction(x, y);
            }
        }
        return true;
    }

    @Override
    public boolean handleDefaultTap(int x, int y) {
        // The dog-ear controller gets the first chance at a default tap, and the base class
        // handles it only if the dog-ear controller declines.
        if (flePubViewer != null && flePubViewer.dogearController.handleTapAction(x, y)) {
            return true;
        }
        
        return super.handleDefaultTap(x, y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When a pointer is lifted during a multitouch event, resume picture updates
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) && event.getPointerCount() > 1) {
            webviewController.resumeUpdatePicture();
        }
        // lastPoint doubles as the marker state. When set, the marker hides on a second finger, on
        // finger up, or after a move of 10 px or more along either axis; when null, only a down
        // event shows it. For example, a down at (100, 100) followed by a move to (105, 111) hides
        // the marker.
        if (lastPoint != null) {
            //not ACTION_DOWN, check to see if we should remove
            if (event.getPointerCount() > 1 //second finger in
                    || action == MotionEvent.ACTION_UP //if finger up
                    || Math.abs(event.getRawX() - lastPoint.x) >= 10 //or they moved too far
                    || Math.abs(event.getRawY() - lastPoint.y) >= 10) {
                webviewController.clearTouchMarker();
                lastPoint = null;
            }
        } else {
            if (action == MotionEvent.ACTION_DOWN) {
                lastPoint = new PointF();
                lastPoint.x = event.getRawX();
                lastPoint.y = event.getRawY();
                webviewController.showTouchMarker(lastPoint.x, lastPoint.y);
            }
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }

    @Override
    protected boolean handleMarginTap(int x, int y) {
        // Saves the tap point in the Epub3 callback before the base margin handling, as onDown
        // does.
        flePubViewer.getWebviewController().getTapHandlerJavaScriptCallback().saveTap(x, y);
        return super.handleMarginTap(x, y);
    }

    private boolean saveTap(int x, int y) {
        flePubViewer.getWebviewController().getTapHandlerJavaScriptCallback().saveTap(x, y);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!isConsumeInput) {
            int x = (int) e.getRawX();
            int y = (int) e.getRawY();
            return webviewController.toggleZoom(x, y);
        } else {
            return false;
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
