/*
 * Shows a row of five stars, filling as many as the integer rating from 0 to 5. The user changes
 * the rating by touch or with the left and right d-pad keys. Every change goes through the private
 * setRating, which clamps the value. A touch drag is reported to the listener once, when it ends,
 * and each accepted key step is reported at once. Programmatic changes are reported immediately
 * with fromUser false. Star size comes from the two drawables, and both measuring and drawing lay
 * out five equal cells separated by the spacing.
 */
package com.garridex.readerlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.mirivio.android.R;

public class SimpleRatingBar extends View {

    public static final int MIN_STAR_COUNT = 1;
    public static final int MAX_STAR_COUNT = 5;

    private Drawable mEmptyStarDrawable;
    private Drawable mFilledStarDrawable;

    // The spacing between stars
    private int mSpacingBetweenStars;

    // Whether the user can change the rating
    private boolean mIsEditable;

    // The minimum rating.  User-set values less than this are raised to it
    private int mMinRating;

    /**
     * True from touch down until up or cancel, so a drag already started can finish even if
     * editing is switched off mid-gesture.
     */
    private boolean mIsDragging;

    private int mRating;
    /**
     * Shared cell size, the larger of the two drawables' intrinsic sizes; it stays 0 until both
     * are set.
     */
    private int mStarImgWidth;
    private int mStarImgHeight;

    private RatingChangeListener ratingChangeListener;

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleRatingBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {

        // Without attributes both drawables stay null, so nothing is drawn until both are set in
        // code.
        mIsEditable = true;
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar);
            mIsEditable = ta.getBoolean(R.styleable.SimpleRatingBar_srbIsEditable, mIsEditable);
            mMinRating = ta.getInteger(R.styleable.SimpleRatingBar_srbMinRating, mMinRating);
            mSpacingBetweenStars = ta.getDimensionPixelSize(R.styleable.SimpleRatingBar_srbSpacing, mSpacingBetweenStars);
            // The start rating is applied as a programmatic value, so it is not raised to the
            // minimum.
            int startRating = ta.getInteger(R.styleable.SimpleRatingBar_srbStartRating, 0);
            int filledStarID = ta.getResourceId(R.styleable.SimpleRatingBar_srbFilledStar, com.mirivio.android.walmart.R.drawable.arl__star_large_blue);
            int blankStarID = ta.getResourceId(R.styleable.SimpleRatingBar_srbBlankStar, com.mirivio.android.walmart.R.drawable.arl__star_large_empty);
            ta.recycle();

            if (filledStarID != 0) {
                setFilledStarDrawable(AppCompatResources.getDrawable(getContext(), filledStarID));
            }
            if (blankStarID != 0) {
                setEmptyStarDrawable(AppCompatResources.getDrawable(getContext(), blankStarID));
            }
            setRating(startRating);
        }
    }

    public void setEmptyStarDrawable(Drawable d) {
        if (d != mEmptyStarDrawable) {
            mEmptyStarDrawable = d;
            calculateStarDimensions();
        }
    }

    public void setFilledStarDrawable(Drawable d) {
        if (d != mFilledStarDrawable) {
            mFilledStarDrawable = d;
            calculateStarDimensions();
        }
    }

    public void setSpacingBetweenStars(int spacingBetweenStars) {
        mSpacingBetweenStars = spacingBetweenStars;
    }

    private void calculateStarDimensions() {
        if (mEmptyStarDrawable != null && mFilledStarDrawable != null) {
            // Both stars share one box so they line up: a 40 by 38 filled star and a 42 by 36
            // empty star both get 42 by 38.
            mStarImgWidth = Math.max(mFilledStarDrawable.getIntrinsicWidth(), mEmptyStarDrawable.getIntrinsicWidth());
            mStarImgHeight = Math.max(mFilledStarDrawable.getIntrinsicHeight(), mEmptyStarDrawable.getIntrinsicHeight());

            // Set the bounds for drawing stars.
            mEmptyStarDrawable.setBounds(0, 0, mStarImgWidth, mStarImgHeight);
            mFilledStarDrawable.setBounds(0, 0, mStarImgWidth, mStarImgHeight);

            invalidate();
        }
    }

    public void setEditable(boolean isEditable) {
        mIsEditable = isEditable;
    }

    public void setMinRating(int minRating) {
        mMinRating = minRating;
    }

    public void setRating(int rating) {
        setRating(rating, false);
    }

    public void setRatingChangeListener(RatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An editable, enabled bar consumes the whole gesture by returning true. The dragging
        // check lets a started gesture still reach ACTION_UP or ACTION_CANCEL.
        if (!mIsDragging && (!mIsEditable || !isEnabled())) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                onStartTrackingTouch();
                trackTouchEvent(event);
                // Asks the parent not to intercept the rest of the gesture, so a scrolling
                // container cannot take it over mid-drag.
                attemptClaimDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    trackTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    // The release point sets the final rating before the listener is told.
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                }
                setPressed(false);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel keeps the last tracked rating and ignores the cancelled position.
                if (mIsDragging) {
                    onStopTrackingTouch();
                }
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    private void trackTouchEvent(MotionEvent event) {
        // The star under the finger, or the one just left of a gap, sets the rating. With 40 px
        // stars and 10 px spacing (increment 50), x = 120 gives 2.4, rounded up to 3, and x = 45
        // in the first gap gives 1. Touches left of the padding count as 0, which setRating raises
        // to the minimum, and positions past the end clamp to 5.
        final float x = Math.max(0, event.getX() - getPaddingLeft());
        final int increment = mStarImgWidth + mSpacingBetweenStars;
        float percentOfWidth = increment != 0 ? x / increment : 0;
        final int newRating = (int)Math.ceil(percentOfWidth);
        setRating(newRating, true);
    }

    private void attemptClaimDrag() {
        ViewParent p = getParent();
        if (p != null) {
            p.requestDisallowInterceptTouchEvent(true);
        }
    }

    protected void onStartTrackingTouch() {
        mIsDragging = true;
        if (ratingChangeListener != null) {
            ratingChangeListener.onDragStateChanged(mIsDragging);
        }
    }

    protected void onStopTrackingTouch() {
        mIsDragging = false;
        if (ratingChangeListener != null) {
            ratingChangeListener.onDragStateChanged(mIsDragging);
        }
        // Sends one rating notification per drag, after the drag-state callback; moves during the
        // drag only redraw.
        dispatchRatingChange(true);
    }

    protected void onKeyChange() {
        dispatchRatingChange(true);
    }

    private void dispatchRatingChange(boolean fromUser) {
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChanged(getRating(), fromUser);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (isEnabled() && mIsEditable) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // A step counts as handled only if the clamped value changed. Left at the
                    // minimum or right at 5 falls through to the default key handling.
                    if (setRating(mRating - 1, true)) {
                        onKeyChange();
                        handled = true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (setRating(mRating + 1, true)) {
                        onKeyChange();
                        handled = true;
                    }
                    break;
            }
        }

        if (handled) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public int getRating() {
        return mRating;
    }

    /**
     * Clamps in order: at most 5, then at least mMinRating for user input, then at least 0. With a
     * minimum of 1, a touch giving 0 becomes 1, while setRating(-3) in code becomes 0.
     * onRatingChange runs even when nothing changed, and the return value tells key handling
     * whether to notify.
     */
    private synchronized boolean setRating(int rating, boolean fromUser) {
        int prev = mRating;

        if (rating > MAX_STAR_COUNT) {
            rating = MAX_STAR_COUNT;
        }

        if (fromUser && rating < mMinRating) {
            rating = mMinRating;
        }

        if (rating < 0) {
            rating = 0;
        }

        boolean changed = prev != rating;
        mRating = rating;
        onRatingChange(rating, fromUser);
        return changed;
    }

    protected void onRatingChange(int stars, boolean fromUser) {
        // User changes are reported later by onStopTrackingTouch or onKeyChange, so only
        // programmatic ones notify here.
        if (!fromUser) {
            dispatchRatingChange(false);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and sizes five cells with spacing only between them: 40 px
        // stars and 10 px spacing give 50 * 5 - 10 = 240 px plus padding.
        int sumStarsAndSpacesWidth = ((mStarImgWidth + mSpacingBetweenStars) * MAX_STAR_COUNT) - mSpacingBetweenStars;
        int width = getPaddingLeft() + sumStarsAndSpacesWidth + getPaddingRight();

        int height = mStarImgHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int myIncrement = mStarImgWidth + mSpacingBetweenStars;
        final Drawable filledStar = mFilledStarDrawable;
        final Drawable emptyStar = mEmptyStarDrawable;

        // Nothing is drawn until both drawables are set and a cell has nonzero width.
        if (myIncrement == 0 || filledStar == null || emptyStar == null) {
            return;
        }

        canvas.save();
        // Start drawing inside the padding
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // Each drawable keeps its bounds at the origin, so the canvas shifts one cell per star.
        // Filled stars come first, then empty ones up to five, and restore undoes the shifts.
        final int count = mRating;
        int i = 0;
        for (; i < count; i++) {
            filledStar.draw(canvas);
            canvas.translate(myIncrement, 0);
        }

        for (; i < MAX_STAR_COUNT; i++) {
            emptyStar.draw(canvas);
            canvas.translate(myIncrement, 0);
        }
        canvas.restore();
    }

    /**
     * onDragStateChanged fires at the start and end of each touch drag; onRatingChanged carries
     * the rating and whether the user made the change.
     */
    public interface RatingChangeListener {
        void onRatingChanged(int rating, boolean fromUser);
        void onDragStateChanged(boolean isDragging);
    }
}
