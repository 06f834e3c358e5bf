package com.mirivio.android.reading.comics;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.reading.FlingResult;

public class ComicsViewPager extends ViewPager {

    private ComicsViewer comicsViewer;

    //flings are recognized through gesture detection
    private final GestureDetector gestureDetector;
    //some device metric (based on screen size)
    private final DisplayMetrics metrics = getResources().getDisplayMetrics();
    private float lastX;
    private float deltaX;

    //use this to scroll back the ViewPager
    private int markedPage;

    private EPubInfo.PageProgression pageProgression;

    public ComicsViewPager(Context context) {
        this(context, null);
    }

    public ComicsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ComicsViewPagerGestureListener());
    }

    public void setComicsViewer(ComicsViewer comicsViewer) {
        this.comicsViewer = comicsViewer;
        this.pageProgression = comicsViewer.getPageProgression();
    }

    public ComicsViewer getComicsViewer() {
        return comicsViewer;
    }

    //this will intercept all touch events from lower level views
    //if we use this, they will not be passed to these views
    // if we do not use this, onTouchEvent will not get the ACTION_UP event
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event keeps ACTION_UP reaching onTouchEvent, at the cost of child views
        // never getting touches.
        return true;
    }

    //before we do scroll we mark the current page (index out of the number of pages)
    public void markCurrentPage () {
        final int width = getWidth();
        // Page index from scroll position: scrollX 2100 with width 1000 and margin 50 rounds to
        // page 2; a zero width gives page 0.
        markedPage = width == 0 ? 0 : Math.round((float) getScrollX() / (getPageMargin() + width));
    }

    //use this to scroll back the viewpager
    public int getScrollOffsetForMarkedPage() {
        //onscreen width -  pixels
        return getScrollX() - getPageMargin() * markedPage - getWidth() * markedPage;
    }

    //get touch events here, but we can flip pages only when ACTION_UP
    //so we 'fake' the scrolling
    @Override
	public boolean onTouchEvent(MotionEvent ev) {

        // A fling recognised by the detector takes priority over the drag handling.
        final boolean consumed = gestureDetector.onTouchEvent(ev);

        if (!consumed) {
            // A second finger stops the drag, so pinch gestures do not move pages.
            if (ev.getPointerCount() > 1) {
                // with more than one pointer down, we stop the motion
                if (isFakeDragging()) {
                    // Fake-drag calls can throw when the pager is in the wrong state, so failures
                    // are logged, not propagated.
                    try {
                        endFakeDrag();
                    } catch (Exception e) {
                        Log.w("ComicsViewPager", "Could not call endFakeDrag() on ViewPager", e);
                    }
                }
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // start the 'fake' scrolling
                        try {
                            beginFakeDrag();
                        } catch (Exception e) {
                            Log.w("ComicsViewPager", "Could not call beginFakeDrag() on ViewPager", e);
                        }


                        lastX = ev.getX();
                        deltaX = 0f;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP: {
                        //when we lift our finger off of the screen
                        //planned move is bigger than half of the screen
                        if (Math.abs(deltaX) > metrics.widthPixels / 2) {
                            // A negative total means the finger moved left.
                            if (deltaX < 0) {
                                goRight();
                            } else {
                                goLeft();
                            }
                        }

                        if (isFakeDragging()) {
                            try {
                                endFakeDrag();
                            } catch (Exception e) {
                                Log.w("ComicsViewPager", "Could not call endFakeDrag() on ViewPager", e);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        final float x = ev.getX();
                        // The per-event step drives the drag; the running total decides the page
                        // turn on release.
                        final float _deltaX = x - lastX;
                        lastX = x;
                        deltaX += _deltaX;
                        if (isFakeDragging()) {
                            try {
                                //the touch of the screen in pixels
                                fakeDragBy(_deltaX);

                            } catch (Exception e) {
                                Log.w("ComicsViewPager", "Could not call fakeDragBy() on ViewPager", e);
                            }
                        }
                        break;
                    }
                    default: {
                        Log.d("comic", "event.getAction: " + ev.getAction());
                        break;
                    }
                }
            }
        } else if (isFakeDragging()) {
            try {
                endFakeDrag();
            } catch (Exception e) {
                Log.w("ComicsViewPager", "Could not call endFakeDrag() on ViewPager", e);
            }
        }

		// Always consumed, including unhandled actions.
		return true;

	}

    private void goLeft() {
        if (comicsViewer != null) {
            // Direction is mapped through page progression, so in right-to-left books going left
            // moves forward.
            if (pageProgression == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
                comicsViewer.goForward(true, false);
            } else {
                comicsViewer.goBack(true, false);
            }
        }
    }

    private void goRight() {
        if (comicsViewer != null) {
            if (pageProgression == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
                comicsViewer.goForward(true, false);
            } else {
                comicsViewer.goBack(true, false);
            }
        }
    }


    /**
     * Turns a valid horizontal fling into a page change, using the same direction mapping as a
     * long drag.
     */
    class ComicsViewPagerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            if (comicsViewer != null) {
                final FlingResult flingResult = FlingResult.interpretFlingResultForReading(metrics, e1, e2, velocityX);
                if (flingResult.isValid()) {
                    if (flingResult == FlingResult.leftToRight) {
                        goLeft();
                    } else if (flingResult == FlingResult.rightToLeft) {
                        goRight();
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
