package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garridex.readerlibrary.util.Log;

/**
 * An abstract implementation of a seekbar to allow more flexibility of sizing, positioning, etc.
 * For example, this could be used to create a horizontal or vertical seekbar. Extend this class
 * to implement the behaviour and visuals.
 */
public abstract class AbstractSeekbar extends View {

    /**
     * Listener for changes to this Seekbar
     */
    public static interface OnAbstractSeekbarChangeListener {

        public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser);

        public void onStartTrackingTouch(AbstractSeekbar seekbar);

        public void onStopTrackingTouch(AbstractSeekbar seekbar);

        public void onThumbMoved(AbstractSeekbar seekbar);
    }

    /***
     * Adapter that implements all methods in OnAbstractSeekbarChangeListener
     */
    public static class OnAbstractSeekbarChangeAdapter implements OnAbstractSeekbarChangeListener {

        @Override
        public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(AbstractSeekbar seekbar) {
        }

        @Override
        public void onStopTrackingTouch(AbstractSeekbar seekbar) {
        }

        @Override
        public void onThumbMoved(AbstractSeekbar seekbar) {
        }
    }

    private int max;
    private int progress;
    private boolean isTouching;
    /**
     * Kept in [0, max] by setTempProgress; unlike progress it is fractional, so the thumb can sit
     * between integer values while dragging.
     */
    protected double tempProgress;// The current position of the thumb as the user drags

    protected OnAbstractSeekbarChangeListener onProgressChangedListener;

    public AbstractSeekbar(Context context) {
        this(context, null);
    }

    public AbstractSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without clickable the view does not receive the full touch sequence after ACTION_DOWN.
        setClickable(true);//Needed to enable onTouch events
    }

    /**
     * Returns the proportion in [0.0, 1.0] along the length of this seekbar corresponding to the given
     * x coordinate of the user's touch. Called when a touch event occurs. When this returns values
     * less than 0.0 or greater than 1.0, the seekbar value is simply clamped to the closest boundary
     *
     * @param x X of user's touch.
     * @return Proportion in [0.0, 1.0] along the seekbar corresponding to this touch.
     */
    protected abstract double getPositionForTouch(float x);

    /**
     * Returns true if the user is touching inside the draggable region
     */
    protected abstract boolean isTouchInSeekbar();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        // Computed for every action, including up and cancel, where the value is ignored.
        double touchProportion = getPositionForTouch(x);

        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A drag begins only when the down lands inside the draggable region; later moves
                // are ignored otherwise.
                if (isTouchInSeekbar()) {
                    //prevent parents from intercepting the touch events.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isTouching = true;
                    startTouch(touchProportion);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouching) {
                    moveTouch(touchProportion);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isTouching) {
                    //allow parents to intercept the touch events again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    endTouch();
                    // Cleared after endTouch, so listeners called from it still see
                    // isTrackingTouch as true.
                    isTouching = false;
                    return true;
                }
                break;
        }
       return false;
    }

    /**
     * Starts a user initiated drag. At the end, onProgressChanged will be called with fromUser = true
     */
    protected void startTouch(double touchProportion) {
        dispatchOnStartTrackingTouch();
        moveTouch(touchProportion);
    }

    /**
     * Ends a user initiated drag.
     */
    protected void endTouch() {
        // Snaps the thumb from its fractional drag position to the rounded progress value.
        setTempProgress(getProgress());
        invalidate();
        dispatchOnStopTrackingTouch();
    }

    /**
     * Moves the thumb to the given proportion p along the seekbar, where p is a real value in [0,1].
     * If p is less than 0 or greater than 1 this should simply draw the thumb at the most extreme left or right position
     * of the seekbar respectively
     * @param touchProportion  Proportion along seekbar or 0/1 if touch is before beginning/after end of seekbar respectively
     */
    protected void moveTouch(double touchProportion) {
        // Example: 0.37 with max 10 gives 3.7, clamped to [0, max], then rounded to 4.
        double newProgress = touchProportion * getMax();
        setTempProgress(newProgress);
        final int newRoundedProgress = (int) Math.round(this.tempProgress);

        // Listeners hear of a progress change only when the rounded value changes, not on every
        // move.
        if (newRoundedProgress != getProgress()) {
            setProgressInternal(newRoundedProgress, true);
        }
        invalidate();
    }

    /**
     * Updates the thumb position value but clamp it to be within [0, max]
     */
    protected void setTempProgress(double newTempProgress) {
        this.tempProgress = Math.max(0, Math.min(max, newTempProgress));
        // Fires on every thumb update, including calls from setProgress and endTouch that are not
        // from a drag.
        dispatchOnThumbMoved();
    }

    /**
     * Set the maximum value for seekbar progress. For example, a value of 15 results in progress values 0,1,...,15
     * @param max maximum value for this seekbar should be greater than 0
     */
    public void setMax(int max) {
        this.max = max;
        // Reducing max pulls progress down to it and notifies with fromUser false; tempProgress is
        // left as it was.
        if (this.progress > max) {
            setProgressInternal(max, false);
        }
    }

    /**
     * Gets the maximum value for this seekbar
     */
    public int getMax() {
        return this.max;
    }

    /**
     * Sets the progress value of this seekbar. If the number given is negative or larger than max, simply clamp it to
     * the nearest boundary as defined by [0, MAX]
     * @param progress Progress value, integer in [0, Max]
     */
    public void setProgress(int progress) {
        setProgressInternal(progress, false);
        setTempProgress(progress);
        invalidate();
    }

    protected void setProgressInternal(int progress, boolean fromUser) {
        // Out-of-range values are logged but still accepted after clamping to [0, max].
        if (progress < 0 || progress > max) {
            Log.w("AbstractSeekbar", "value=" + progress + " not in [0," + max + "]");
        }

        this.progress = Math.max(0, Math.min(progress, max));
        // Listeners are notified even when the clamped value equals the current progress.
        dispatchOnProgressChanged(this.progress, fromUser);
    }

    /**
     * Retrieves the progress value of this seekbar.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Indicates whether the user is currently touching/dragging the seekbar.
     */
    public boolean isTrackingTouch() {
        return isTouching;
    }

    public void setOnAbstractSeekbarChangeListener(OnAbstractSeekbarChangeListener progressChangedListener) {
        this.onProgressChangedListener = progressChangedListener;
    }

    /**
     * Notify the client that the progress level has changed. Client receives progress that is constrained to [0, max]
     *
     * @param newProgress The current progress level.
     * @param fromUser True if the progress change was initiated by the user.
     */
    protected void dispatchOnProgressChanged(int newProgress, boolean fromUser) {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(this, newProgress, fromUser);
        }
    }

    /**
     * Notify the client that the user has started a touch in the draggable part of the view. Unlike
     * onThumbMoved, this is related to touch events NOT dragging the painted thumb.
     */
    protected void dispatchOnStartTrackingTouch() {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onStartTrackingTouch(this);
        }
    }

    /**
     * Notify the client that the user has stopped a touch in the draggable part of the view. Unlike
     * onThumbMoved, this is related to touch events NOT dragging the painted thumb.
     */
    protected void dispatchOnStopTrackingTouch() {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onStopTrackingTouch(this);
        }
    }

    /**
     * Notify the client that the thumb has been moved. This is called on every change of the
     * thumb position, whereas onStartTrackingTouch is only called when a touch starts.
     */
    protected void dispatchOnThumbMoved() {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onThumbMoved(this);
        }
    }
}
