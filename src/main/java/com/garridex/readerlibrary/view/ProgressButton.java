/*
 * Draws a circular download indicator whose filled wedge grows clockwise from twelve o'clock, with
 * an optional start/pause icon centred on top. The caller sets a total with setMax and feeds
 * counts to setProgress, which turns them into a target angle. onDraw moves the drawn angle toward
 * that target and schedules another frame until the two match. setLevel switches the icon state
 * and tags the view with it. Reaching a full circle while the view is not shown hides the view and
 * resets it to zero.
 */
package com.garridex.readerlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.LevelListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.util.ImageHelper;

public class ProgressButton extends View {

    public static final int PAUSED = 0;
    public static final int DOWNLOADING = 1;
    private static final int START_DEGREE = -90;
    private static final int DEGREES_IN_CIRCLE = 360;
    private static final int TIME_BETWEEN_DRAWS = 50;
    private static final int SMOOTHNESS_FACTOR = 5;

    private int mProgressColor;
    private int mBackgroundColor;
    private int mStrokeColor;
    private float mStrokeWidth;
    private Rect mProgressIconSize;
    private Paint mPaint;
    private float mHeight;
    private float mWidth;
    private float mDownloadSize;
    private float mDownloadProgress;
    private float mArcDegree;
    private boolean mShowIcon;
    private boolean mShowRingStyleProgress;
    private RectF mProgressButtonSize;
    private LevelListDrawable mLevelList;
    private float mCurrentArcDegree;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void setMax(int downloadSize) {
        mDownloadSize = downloadSize;
    }

    /**
     * setMax needs a nonzero size first, since the ratio is float division. While shown, onDraw
     * animates toward the new angle. When not shown, the drawn angle jumps straight to the target
     * and a full circle hides the view. hideAndReset calls back here with 0 while the view is
     * GONE, which zeroes both angles and ends there.
     */
    public void setProgress(int downloadProgress) {
        mDownloadProgress = downloadProgress;
        calculateArcDegree();
        if (isShown()) {
            postInvalidate();
        } else {
            mCurrentArcDegree = mArcDegree;
            if(mArcDegree >= DEGREES_IN_CIRCLE){
                hideAndReset();
            }
        }
    }

    /**
     * Only PAUSED (0) and DOWNLOADING (1) are accepted. The icon box is centred on the layout
     * width and height, so a 96 by 96 view with a 48 px icon gives a box from 24 to 72 on each
     * axis.
     */
    public void setLevel(int level) {
        if (level <= DOWNLOADING && level >= PAUSED) {
            mLevelList.setLevel(level);
            mProgressIconSize = new Rect(Math.round(mWidth / 2) - mLevelList.getIntrinsicWidth() / 2,
                    Math.round(mHeight / 2) - mLevelList.getIntrinsicHeight() / 2,
                    Math.round(mWidth / 2) + mLevelList.getIntrinsicWidth() / 2,
                    Math.round(mHeight / 2) + mLevelList.getIntrinsicHeight() / 2);
            postInvalidate();
            if (level == PAUSED) {
                setTag(PAUSED);
            } else if (level == DOWNLOADING) {
                setTag(DOWNLOADING);
            }
        }
    }

    public void hideAndReset() {
        setVisibility(GONE);
        resetProgress();
    }

    /**
     * Clears any scale and rotation applied to the view, and setProgress(0) brings both angles
     * back to 0.
     */
    public void resetProgress() {
        setScaleX(1f);
        setScaleY(1f);
        setRotation(0);
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Calculate smooth progress on view
        if(mCurrentArcDegree + SMOOTHNESS_FACTOR < mArcDegree && mCurrentArcDegree + SMOOTHNESS_FACTOR
                + SMOOTHNESS_FACTOR > mArcDegree){
            // Steps by 5 degrees only when the gap to the target is strictly between 5 and 10; any
            // other gap jumps at once. From 80 toward 88 it draws 85, then 88 on the next frame;
            // from 0 toward 90 it jumps straight to 90.
            mCurrentArcDegree += SMOOTHNESS_FACTOR;
        }else{
            mCurrentArcDegree = mArcDegree;
        }

        // Both ring helpers set the paint style and leave it FILL, which the pie branch relies on
        // because it sets no style.
        if (mShowRingStyleProgress) {
            drawCircleWithStroke(canvas);
            drawCircleOnProgressiveArc(canvas);
        } else {
            mPaint.setColor(mBackgroundColor);
            // The background wedge covers what is left, starting where progress ends: at 90
            // degrees it starts at three o'clock and sweeps 270.
            canvas.drawArc(mProgressButtonSize, START_DEGREE + mCurrentArcDegree, DEGREES_IN_CIRCLE - mCurrentArcDegree, true, mPaint);
            mPaint.setColor(mProgressColor);
            canvas.drawArc(mProgressButtonSize, START_DEGREE, mCurrentArcDegree, true, mPaint);
        }

        // mLevelList stays null in the layout editor, so no icon is drawn there.
        if (mShowIcon && mLevelList != null) {
            mLevelList.getCurrent().setBounds(mProgressIconSize);
            mLevelList.getCurrent().draw(canvas);
        }

        if(mCurrentArcDegree != mArcDegree){
            postDelayed(this::invalidate, TIME_BETWEEN_DRAWS);
        }
    }

    private void calculateArcDegree() {
        // Example: setMax(200) and setProgress(50) give 50 / 200 * 360 = 90 degrees.
        mArcDegree =  (mDownloadProgress / mDownloadSize) * DEGREES_IN_CIRCLE;
    }

    private void init(AttributeSet attrs) {

        // Obtaining width and height from layout attributes if they exist
        TypedArray widthHeightTypedArray = getContext().obtainStyledAttributes(attrs, new int[]{
                android.R.attr.layout_width,
                android.R.attr.layout_height
        });
        // A missing attribute leaves -1. All geometry uses these layout values, not the measured
        // size.
        mWidth = widthHeightTypedArray.getDimension(0, -1);
        mHeight = widthHeightTypedArray.getDimension(1, -1);
        widthHeightTypedArray.recycle();

        //Obtaining custom attributes from layout
        TypedArray customAttributesArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        mProgressColor = customAttributesArray.getColor(R.styleable.ProgressButton_pbProgressColor, ContextCompat.getColor(
                getContext(), com.mirivio.android.walmart.R.color.arl__flow_text_color_cyan));
        mBackgroundColor = customAttributesArray.getColor(R.styleable.ProgressButton_pbBackgroundColor, ContextCompat.getColor(
                getContext(), com.mirivio.android.walmart.R.color.arl__eighty_percent_alpha_grey));
        mStrokeColor = customAttributesArray.getColor(R.styleable.ProgressButton_pbStrokeColor, ContextCompat.getColor(
                getContext(), com.mirivio.android.walmart.R.color.grey_44));
        mShowRingStyleProgress = customAttributesArray.getBoolean(R.styleable.ProgressButton_pbShowRingStyle, false);
        mStrokeWidth = customAttributesArray.getDimension(R.styleable.ProgressButton_pbStrokeWidth, 10);
        mShowIcon = customAttributesArray.getBoolean(R.styleable.ProgressButton_pbShowIcon, true);
        customAttributesArray.recycle();

        if (!isInEditMode()) {
            ImageHelper imageHelper = Application.getAppComponent().imageHelper();
            mLevelList = imageHelper.getLevelListDrawable(getContext(),
                    com.mirivio.android.walmart.R.drawable.start_download,
                    com.mirivio.android.walmart.R.drawable.pause_download);
        }
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mProgressButtonSize = new RectF(0, 0, mWidth, mHeight);
        // Covers the whole view until setLevel centres it on the icon's intrinsic size.
        mProgressIconSize = new Rect(0, 0, Math.round(mWidth), Math.round(mHeight));
    }

    private void drawCircleOnProgressiveArc(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mProgressColor);
        canvas.drawArc(mProgressButtonSize, START_DEGREE, mCurrentArcDegree, true, mPaint);
        mPaint.setColor(mBackgroundColor);
        // A background-coloured disc of radius width / 3 hides the wedge's centre, leaving a ring
        // of progress.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 3, mPaint);
    }

    private void drawCircleWithStroke(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        // For a 96 px view the radius is about 39.2, which is inside the 48 px half-width and
        // outside the 32 px centre disc.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2.45f, mPaint);
    }


}
