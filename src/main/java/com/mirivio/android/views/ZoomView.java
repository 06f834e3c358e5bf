/*
 * Pans and zooms one child view inside this layout by changing the child's translation, scale and
 * pivot, without laying it out again. Touch events go to a GestureDetector and a
 * ScaleGestureDetector, which both report to the inner PanZoomListener. That listener updates the
 * shared scale, offset and pivotPoint state, and when a drag or pinch ends, fixLocation snaps the
 * child back into the container or centres it. Double taps and resets go through
 * fixLocationAndScale, which animates the scale about a computed pivot. The isAnimating flag and
 * the one pending animationEndAction, both handled by a single animator listener, keep these
 * animations from overlapping.
 */
package com.mirivio.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * ZoomView provides support for panning/scrolling and zooming of a view.
 *
 * Height/Width (size) has to be set on the contentView, which can be a ViewGroup, for the
 * expected pan/zoom behavior.
 */

public class ZoomView extends LinearLayout {

    /**
     * One pending action, run once and then cleared when the next animation using animatorListener
     * ends; a new assignment replaces any action still waiting.
     */
    private Runnable animationEndAction = null;

    protected View contentView;
    private PanZoomListener panZoomListener;
    protected ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * Set by every drag or pinch step and consumed on ACTION_UP or at the end of a pinch, so
     * bounds are corrected once per gesture rather than on each move.
     */
    protected boolean locationNeedsFixing;
    protected float scale;
    /**
     * Translation of the child in container pixels, applied through updateLocation.
     */
    protected PointF offset;
    /**
     * Pivot in the child's own unscaled coordinates; it is kept equal to the child's
     * pivotX/pivotY.
     */
    private PointF pivotPoint;

    private boolean maintainBounds;

    /**
     * Set by fixLocation and fixLocationAndScale and cleared only by animatorListener, so it also
     * blocks scrolling, pinch scaling and double taps while an animation runs.
     */
    private boolean isAnimating;

    /**
     * A set, so adding the same listener twice notifies it once; the notification order is not
     * defined.
     */
    private final Set<OnScaleChangeListener> onScaleChangeListeners;
    private OnTapListener onTapListener;

    public interface OnScaleChangeListener {
        void onScaleChanged(float newScale);
    }

    public interface OnTapListener {
        void onSingleTapConfirmed();
    }

    private AnimatorListenerAdapter animatorListener;

    public ZoomView(Context context, boolean maintainBounds) {
        super(context);
        this.maintainBounds = maintainBounds;
        panZoomListener = getPanZoomListener();
        // Both detectors share one listener, which lets the pinch state (scrollDisabled,
        // ignoreScroll) control how drags are handled.
        gestureDetector = new GestureDetector(context, panZoomListener);
        scaleDetector = new ScaleGestureDetector(context, panZoomListener);
        onScaleChangeListeners = new HashSet<>();
    }


    public ZoomView(Context context) {
        this(context, false);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initialisers.
     */
    protected PanZoomListener getPanZoomListener() {
        return new PanZoomListener();
    }

    /**
     * Must be called before any method except onTouchEvent, because offset, pivotPoint and
     * animatorListener stay null until it runs.
     */
    public void setContentView(View contentView) {
        this.scale = 1;
        this.offset = new PointF(0,0);
        this.pivotPoint = new PointF(0,0);
        this.contentView = contentView;
        // Pivot (0,0) matches pivotPoint, which is what the offset arithmetic in getApparentOrigin
        // expects.
        this.contentView.setPivotX(0);
        this.contentView.setPivotY(0);

        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                if (animationEndAction != null) {
                    // The field is cleared before the action runs, so an action that sets a new
                    // animationEndAction is not wiped out afterwards.
                    Runnable action = animationEndAction;
                    animationEndAction = null;
                    action.run();
                }
            }
        };

        removeAllViews();
        addView(contentView);
    }

    public void resetLocationAndScale(boolean animated) {
        // Returning at scale 1 also keeps fixLocationAndScale from dividing by 1 - scaleRatio = 0.
        if (scale == 1) return;
        if (isAnimating) {
            // A reset during an animation is deferred instead of dropped, because
            // fixLocationAndScale refuses to start while isAnimating is true.
            animationEndAction = () -> fixLocationAndScale(1, animated, null);
        } else {
            fixLocationAndScale(1, animated, null);
        };
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public float getScale() {
        return scale;
    }

    public PointF getOffset() {
        return offset;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true even without content keeps the rest of the gesture's events coming to
        // this view.
        if (contentView == null) return true;
        gestureDetector.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);
        // Snapping happens only when the last finger lifts, so the content can be dragged past its
        // bounds during the gesture.
        if (locationNeedsFixing && ev.getAction()==MotionEvent.ACTION_UP) {
            locationNeedsFixing = false;
            fixLocation(true);
        }
        return true;
    }

    protected void updateLocation(boolean animated) {
        if (animated) {
            // View.animate() returns the same ViewPropertyAnimator each time, so both chained
            // calls set up one 300 ms animation; this path does not set isAnimating.
            contentView.animate().setDuration(300).setListener(animatorListener);
            contentView.animate().translationX(offset.x).translationY(offset.y);
        } else {
            contentView.setTranslationX(offset.x);
            contentView.setTranslationY(offset.y);
        }
    }


    private void updateSize() {
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
    }

    /**
     * Moving the pivot to (0,0) first makes the child's visible left edge equal getLeft() +
     * offset.x. Example with a 1000 px container, left 0, width 1000 and scale 2 (scaled width
     * 2000): offset.x 100 gives 0; offset.x -1200 puts the right edge at 800, giving 1000 - 2000 =
     * -1000. At scale 0.5 (width 500) the content is centred at 250.
     */
    public void fixLocation(boolean animated) {
        if (isAnimating) {
            return;
        }

        movePivotPointViewCoords(new PointF());
        float viewWidth = contentView.getWidth() * scale;
        float viewHeight = contentView.getHeight() * scale;
        float viewLeft = contentView.getLeft() + offset.x;
        float viewTop = contentView.getTop() + offset.y;
        float oldViewLeft = offset.x;
        float oldViewTop = offset.y;

        float adjustedViewLeft = oldViewLeft;
        float adjustedViewTop = oldViewTop;

        // Cap scrolling to fit size of page

        if (viewWidth >= getWidth()) {
            if (viewLeft > 0) {
                adjustedViewLeft = -contentView.getLeft();
            } else if (viewLeft + viewWidth < getWidth()) {
                adjustedViewLeft = -contentView.getLeft() + getWidth() - viewWidth;
            }
        } else {
            float centerLR = (getWidth() - viewWidth)/2;
            adjustedViewLeft = -contentView.getLeft() + centerLR;
        }

        if (viewHeight >= getHeight()) {
            if (viewTop > 0) {
                adjustedViewTop = -contentView.getTop();
            } else if (viewTop + viewHeight < getHeight()) {
                adjustedViewTop = -contentView.getTop() + getHeight() - viewHeight;
            }
        } else {
            float centerTB = (getHeight() - viewHeight)/2;
            adjustedViewTop = -contentView.getTop() + centerTB;
        }

        // Changes under 3 px are stored in offset but not animated, and isAnimating stays false
        // for them.
        boolean didUpdate = (!isFloatEqual(oldViewLeft, adjustedViewLeft, 3) || !isFloatEqual(oldViewTop, adjustedViewTop, 3));

        if (didUpdate) {
            isAnimating = true;
            // Even with animated false, the move goes through the animator with a duration of 0,
            // so the listener still clears isAnimating.
            contentView.animate()
                    .setDuration(animated ? 300 : 0)
                    .setListener(animatorListener);
            contentView.animate()
                    .translationX(adjustedViewLeft)
                    .translationY(adjustedViewTop);
        }

        offset.set(adjustedViewLeft, adjustedViewTop);
    }

    /**
     * When no pivot is given, or when zooming back to 1, the pivot P is the fixed point that
     * scales the current origin O onto a centred origin F: F = P + (O - P)·f/s gives P = (O -
     * F·s/f) / (1 - s/f). At finalScale 1, F is (left, top), the unzoomed position.
     */
    private boolean fixLocationAndScale(float finalScale, boolean animated, PointF targetPivot) {
        if (isAnimating) {
            return false;
        }
        isAnimating = true;

        if (targetPivot == null || finalScale == 1) {
            float scaleRatio = scale / finalScale;

            PointF oldViewOrigin = getApparentOrigin();

            PointF finalViewOrigin = new PointF(contentView.getLeft() + contentView.getWidth() * (1 - finalScale)/2,
                    contentView.getTop() + contentView.getHeight() * (1 - finalScale)/2);
            finalViewOrigin.set(finalViewOrigin.x * scaleRatio, finalViewOrigin.y * scaleRatio);

            PointF oldToFinal = new PointF(oldViewOrigin.x - finalViewOrigin.x, oldViewOrigin.y - finalViewOrigin.y);

            targetPivot = new PointF(oldToFinal.x / (1 - scaleRatio), oldToFinal.y / (1 - scaleRatio));
        }
        // The pivot is moved under the current scale, before the scale animation starts, so the
        // content does not visibly jump.
        movePivotPointWorldCoords(targetPivot);

        long duration = animated ? 300 : 0;

        contentView.animate()
                .scaleX(finalScale).scaleY(finalScale)
                .setDuration(duration)
                .setListener(animatorListener);


        // Offset and scale are stored right away while the animation is still running; callers
        // such as onDoubleTap depend on the later fixLocation to bring the offset back in line.
        offset.set(0,0);
        scale = finalScale;

        return true;
    }


    /**
     * Scale is left unchanged; only the translation and the pivot return to zero, and they take
     * effect at once.
     */
    public void reset() {
        offset.set(0,0);
        pivotPoint.set(0,0);
        contentView.setPivotX(0);
        contentView.setPivotY(0);
        updateLocation(false);
    }

    public void scroll(float distanceX, float distanceY, boolean animated, boolean fixLocation) {
        PointF scrollDistance = new PointF(distanceX, distanceY);

        // Subtracting moves the content against the distance values, which is with the finger for
        // GestureDetector scroll distances.
        offset.x -= scrollDistance.x;
        offset.y -= scrollDistance.y;

        if (animated) {
            if (fixLocation) {
                // An animated scroll corrects its bounds only after its own animation ends,
                // through animationEndAction.
                animationEndAction = () -> fixLocation(false);
            }
            updateLocation(true);
        } else {
            updateLocation(false);
            if (fixLocation) {
                fixLocation(false);
            }
        }
    }

    /**
     * Unlike movePivotPointViewCoords, this sets the pivot without adjusting offset, so changing
     * the pivot at a scale other than 1 moves the content.
     */
    public void setScaleFromCenter(float scale, int width, int height) {
        float pivotPointX = width / 2.0f;
        float pivotPointY = height / 2.0f;
        this.pivotPoint.set(pivotPointX, pivotPointY);
        contentView.setPivotX(pivotPointX);
        contentView.setPivotY(pivotPointY);
        setScale(scale);
    }

    /**
     * Listeners are not notified here.
     */
    public void setScale(float scale) {
        this.scale = scale;
        updateSize();
    }

    /**
     * The child's top-left corner in container coordinates. Scaling about pivot p moves the corner
     * by p·(1 - scale); for example, pivot 100 at scale 3 puts it 200 px left of getLeft() +
     * offset.
     */
    protected PointF getApparentOrigin() {
        PointF scaledPivotPoint = new PointF(-pivotPoint.x * (scale - 1),
                -pivotPoint.y * (scale - 1));
        PointF viewOrigin = new PointF(
                contentView.getLeft() + offset.x + scaledPivotPoint.x,
                contentView.getTop() + offset.y + scaledPivotPoint.y
        );
        return viewOrigin;
    }

    /**
     * Turns a container point into the child's unscaled coordinates by subtracting the apparent
     * origin and dividing by the scale.
     */
    private void movePivotPointWorldCoords(PointF newPivot) {
        PointF viewOrigin = getApparentOrigin();
        PointF liveNewPivot = new PointF(newPivot.x - viewOrigin.x, newPivot.y - viewOrigin.y);
        liveNewPivot.set(liveNewPivot.x / scale, liveNewPivot.y / scale);
        movePivotPointViewCoords(liveNewPivot);
    }

    private void movePivotPointViewCoords(PointF newPivot) {
        PointF pivotOffset = new PointF(newPivot.x - pivotPoint.x, newPivot.y - pivotPoint.y);
        // Moving the pivot by d at scale s shifts the drawn origin by d·(1 - s), so offset gets
        // d·(s - 1) to cancel it. Example: d 50 at scale 2 adds 50 to offset.
        pivotOffset.set(pivotOffset.x * (scale - 1), pivotOffset.y * (scale - 1));

        offset.offset(pivotOffset.x, pivotOffset.y);

        pivotPoint = newPivot;
        contentView.setPivotX(pivotPoint.x);
        contentView.setPivotY(pivotPoint.y);

        updateLocation(false);
    }

    private boolean isFloatEqual(float n1, float n2, float maxDiff) {
        // The comparison is strict, so a difference exactly equal to maxDiff counts as unequal.
        return Math.abs(n1 - n2) < maxDiff;
    }


    /**
     * Lower limit applied to pinch zoom only; subclasses may override it.
     */
    protected float getMinScale() {
        return 0.25f;
    }

    public void addOnScaleChangeListener(OnScaleChangeListener listener) {
        if (listener != null) {
            this.onScaleChangeListeners.add(listener);
        }
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    protected void onScaleChanged(float newScale) {
        for (OnScaleChangeListener listener : onScaleChangeListeners) {
            listener.onScaleChanged(newScale);
        }
    }

    public class PanZoomListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private boolean ignoreScroll;
        protected boolean scrollDisabled;
        private PointF prevFocus;
        private float prevScaleFactor;

        protected PanZoomListener() {
            super();
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (onTapListener != null) {
                onTapListener.onSingleTapConfirmed();
            }
            fixLocation(true);
            return false;
        }

        protected boolean allowGesture() {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!allowGesture()) return false;

            // ignoreScroll skips only the first scroll after a pinch ends, and it is cleared
            // whether or not the scroll was applied.
            if (!(scrollDisabled || ignoreScroll) && !isAnimating) {
                scroll(distanceX, distanceY, false, false);
            }

            ignoreScroll = false;
            locationNeedsFixing = true;
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            if (isAnimating) return false;
            float finalScale = 1;
            // Scales within 0.2 of 1 zoom to 3 about the tap point; any other scale goes back to 1
            // with a computed pivot.
            if (isFloatEqual(scale, 1, 0.2f)) {
                finalScale = 3;
            }
            PointF targetPivot = new PointF(ev.getX(), ev.getY());
            // Set before starting the zoom so the bounds are snapped once the zoom animation ends.
            animationEndAction = () -> fixLocation(false);
            if (fixLocationAndScale(finalScale, true, targetPivot)) {
                onScaleChanged(scale);
            };
            return false;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // prevScaleFactor starts at 1 in onScaleBegin, so each step applies the factor
            // reported now divided by the one reported before.
            float scaleFactor = detector.getScaleFactor() / prevScaleFactor;
            prevScaleFactor = detector.getScaleFactor();

            float newScale = scale * scaleFactor;
            // Keeps the scale between getMinScale() and 4; for example, 3.5 × 1.2 = 4.2 becomes 4.
            newScale = Math.min(4.0f, Math.max(getMinScale(), newScale));
            float newScaleDiff = newScale / scale;

            PointF currentFocus = new PointF(detector.getFocusX(), detector.getFocusY());
            PointF deltaFocus = new PointF(currentFocus.x - prevFocus.x, currentFocus.y - prevFocus.y);

            prevFocus.set(currentFocus.x, currentFocus.y);

            if (!isAnimating) {
                // Moving the focus point pans the content by the same amount, so a two-finger drag
                // also scrolls.
                offset.offset(deltaFocus.x, deltaFocus.y);

                // Keep corners of zoomView stuck to the corners of the container at max zoom out
                if (maintainBounds) {
                    PointF origin = getApparentOrigin();
                    float rightPoint = origin.x + contentView.getWidth() * scale;
                    float bottomPoint = origin.y + contentView.getHeight() * scale;

                    // The bounds are measured against the child's own width and height, not this
                    // container's.
                    if (origin.x > 0) {
                        offset.x -= origin.x;
                    } else if (rightPoint < contentView.getWidth()) {
                        offset.x += contentView.getWidth() - rightPoint;
                    }

                    if (origin.y > 0) {
                        offset.y -= origin.y;
                    } else if (bottomPoint < contentView.getHeight()) {
                        offset.y += contentView.getHeight() - bottomPoint;
                    }
                }

                updateLocation(false);
                // The pivot must move to the focus while the old scale is still set, because the
                // offset correction uses the current scale; the new scale is then applied about
                // the fingers.
                movePivotPointWorldCoords(currentFocus);
                scale = newScale;
                updateSize();
            }

            locationNeedsFixing = true;
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Stops onScroll from panning while the pinch is in progress; returning true accepts
            // the pinch.
            scrollDisabled = true;
            prevScaleFactor = 1;
            prevFocus = new PointF(
                    detector.getFocusX(),
                    detector.getFocusY()
            );
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scrollDisabled = false;
            // Skips the next onScroll, which the lifted finger could otherwise turn into a jump.
            ignoreScroll = true;

            if (locationNeedsFixing) {
                fixLocation(true);
                locationNeedsFixing = false;
            }
            // Listeners hear about the final scale once per pinch, not on every step.
            onScaleChanged(scale);
        }


    }
}
