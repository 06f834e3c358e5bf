/*
 * Draws a horizontal seekbar from a track drawable and a thumb drawable. The position fraction is
 * the superclass progress divided by getMax(). Touch x maps to a track ratio, and progress maps
 * back to a thumb x. In both directions the track is inset by half the thumb's width, so the thumb
 * fits at either end. In reversed mode the mapping and the drawing are mirrored, so that progress
 * runs from the right.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mirivio.android.R;

public class CustomSeekbar extends AbstractSeekbar {

    private Drawable track;
    private Drawable thumb;
    private int trackPadding = 0;
    private Rect tempRect = new Rect();
    private boolean isReversed;

    public CustomSeekbar(Context context) {
        this(context, null, 0);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray myAttrs = context.obtainStyledAttributes(attrs, R.styleable.ScrubberParameters);
        thumb = myAttrs.getDrawable(R.styleable.ScrubberParameters_scrubberThumb);
        if (thumb == null) {
            thumb = context.getResources().getDrawable(com.mirivio.android.walmart.R.drawable.scrubber_handle);
        }
        track = myAttrs.getDrawable(R.styleable.ScrubberParameters_scrubberTrack);
        if (track == null) {
            track = context.getResources().getDrawable(com.mirivio.android.walmart.R.drawable.scrubber_track);
        }
        // The inset is half the thumb's width, so a thumb centred on either end of the track stays
        // inside the padded area.
        trackPadding = thumb.getIntrinsicWidth() / 2;
    }

    public boolean isReversed() {
        return isReversed;
    }

    public void setReversed(boolean reversed) {
        isReversed = reversed;
    }

    public void setTrack(int trackResource) {
        Drawable track = getContext().getResources().getDrawable(trackResource);
        setTrack(track);
    }

    public void setTrack(Drawable track) {
        this.track = track;
        postInvalidate();
    }

    public void setThumb(int thumbResource) {
        thumb = getContext().getResources().getDrawable(thumbResource);
        postInvalidate();
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        postInvalidate();
    }

    /**
     * For example, with a width of 300, no padding and a 40 px thumb, trackPadding is 20 and the
     * track width is 260. At a fraction of 0.5, x is 20 + 130 = 150. Reversed, x is 300 - 20 - 130
     * = 150.
     */
    public float getThumbX() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int trackWidth = width - trackPadding * 2;
        float x;
        if (!isReversed()) {
            x = (float)(getPaddingLeft() + trackPadding + getFraction() * trackWidth);
        }
        else {
            x = (float)(getWidth() - getPaddingRight() - trackPadding - getFraction() * trackWidth);
        }
        return x;
    }

    @Override
    protected boolean isTouchInSeekbar() {
        return true;
    }

    @Override
    protected double getPositionForTouch(float touchX) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int trackWidth = width - trackPadding * 2;
        double ratio;
        if (!isReversed()) {
            // With the same sizes, a touch at x 85 gives (85 - 20) / 260 = 0.25. Reversed, the
            // same touch gives (300 - 20 - 85) / 260 = 0.75.
            ratio = ((touchX - trackPadding - getPaddingLeft()) / trackWidth);
        } else {
            ratio = (getWidth() - getPaddingRight() - trackPadding - touchX) / trackWidth;
        }
        // The ratio is clamped to the range 0 to getMax(), so a touch beyond either end of the
        // track still yields a bounded position.
        return Math.max(0d, Math.min(getMax(), ratio));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = measuredWidth;
        // With no width constraint the view asks only for its padding. Otherwise it takes the full
        // offered width.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = getPaddingLeft() + getPaddingRight();
        }
        int height = measuredHeight;
        // A non-exact height asks for the taller of the two drawables plus vertical padding,
        // limited by the offered size under AT_MOST.
        if (heightMode != MeasureSpec.EXACTLY) {
            int desiredHeight = getPaddingTop() + getPaddingBottom() + Math.max(thumb.getIntrinsicHeight(), track.getIntrinsicHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                desiredHeight = Math.min(measuredHeight, desiredHeight);
            }
            height = desiredHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getThumbX depends on the view's width, so dispatchOnThumbMoved is called whenever the
        // layout bounds change.
        if (changed) {
            dispatchOnThumbMoved();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (!isReversed()) {
            canvas.translate(getPaddingLeft(), getPaddingTop());
        }
        else {
            // Mirroring the x axis and then moving the origin to the right padding edge lets the
            // same drawing code below render from right to left.
            canvas.scale(-1f, 1f);
            canvas.translate(-(getWidth() - getPaddingRight()), getPaddingTop());
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Halving and then doubling rounds the height down to an even number, so the height / 2
        // centre line used for the thumb falls on a whole pixel.
        height = height / 2;
        height *= 2;
        int trackWidth = width - trackPadding * 2;
        double fraction = getFraction();

        tempRect.set(trackPadding, 0, trackPadding + trackWidth, height);
        track.setBounds(tempRect);
        // The fraction is turned into a drawable level from 0 to 10000, so a level-aware track
        // drawable can show the progress portion.
        track.setLevel((int) ((10000) * fraction));
        track.draw(canvas);

        int thumbWidth = thumb.getIntrinsicWidth() / 2;
        int thumbHeight = thumb.getIntrinsicHeight() / 2;
        tempRect.set(-thumbWidth, -thumbHeight, thumbWidth, thumbHeight);
        thumb.setBounds(tempRect);
        // The thumb bounds are centred on the origin, so translating to the progress point on the
        // track's centre line centres the thumb there.
        canvas.translate((int)(trackPadding + trackWidth * fraction), height / 2);
        thumb.draw(canvas);
        canvas.restore();
    }

    private double getFraction() {
        double fraction;
        // With a non-positive maximum the thumb is drawn at the middle, rather than dividing by
        // zero.
        if (getMax() > 0) {
            fraction = tempProgress / (double) getMax();
        } else {
            fraction = 0.5d;
        }
        return fraction;
    }

}
