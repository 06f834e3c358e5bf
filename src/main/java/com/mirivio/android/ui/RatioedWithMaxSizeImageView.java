/*
 * Measures an image view so it keeps an aspect ratio inside a maximum box, where each maximum is a
 * PixelValue built from a dimension resource id in the layout attributes or set in code. onMeasure
 * first tries ratioedMeasure with the specs, which derives the box with getMax and takes the ideal
 * size from the drawable. With no drawable and useMaxSizeIfNoImage set, the box itself serves as
 * the ideal size. The four-int ratioedMeasure then scales through the app's image helper and
 * measures the ImageView with exact specs. Whenever either step returns false, the stock ImageView
 * measurement runs instead, and a maximum whose get() is 0 counts as no limit.
 */
package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.util.PixelValue;
import com.mirivio.android.util.ResourcePixelValue;
import com.mirivio.android.views.ColorHitStateImageView;

public class RatioedWithMaxSizeImageView extends ColorHitStateImageView {

    /**
     * Never null once init has run: the setters replace null with PixelValue.ZERO, so measuring
     * can call get() directly.
     */
    protected PixelValue maxWidthValue;
    protected PixelValue maxHeightValue;

    /**
     * When true and both maxima are non-zero, a view without a drawable still takes the max box
     * size instead of the default measurement.
     */
    protected boolean useMaxSizeIfNoImage;

    public RatioedWithMaxSizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RatioedWithMaxSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioedWithMaxSizeImageView(Context context) {
        super(context);
        init(context, null);
    }

    protected void init(Context context, AttributeSet attrs) {
        if (context != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioedWithMaxSizeImageView);
            // Resource ids default to 0 when the attribute is missing; the setters below wrap them
            // in a ResourcePixelValue either way.
            int maxWidthID = a.getResourceId(R.styleable.RatioedWithMaxSizeImageView_rmsMaxWidth, 0);
            int maxHeightID = a.getResourceId(R.styleable.RatioedWithMaxSizeImageView_rmsMaxHeight, 0);
            useMaxSizeIfNoImage = a.getBoolean(R.styleable.RatioedWithMaxSizeImageView_rmsUseMaxSizeIfNoImage, false);
            a.recycle();
            setMaxWidthID(maxWidthID);
            setMaxHeightID(maxHeightID);
        } else {
            // Without a context no attributes or resources can be read, so both limits fall back
            // to PixelValue.ZERO.
            setMaxWidthValue(null);
            setMaxHeightValue(null);
        }
    }

    /**
     * @param maxHeightID A dimension resource id to use as the max height constraint in onMeasure. Due to the extra
     * checking that must be done to see if it is a density dependent value, we don't want to do dimension resolution
     * during onMeasure. This lets you specify the resource ID and then handles proxying the
     * density value stuff to the max height value for you.
     */
    public void setMaxHeightID(int maxHeightID) {
        setMaxHeightValue(new ResourcePixelValue(getContext(), maxHeightID));
    }

    public void setMaxWidthID(int maxWidthID) {
        setMaxWidthValue(new ResourcePixelValue(getContext(), maxWidthID));
    }

    public void setMaxHeightValue(PixelValue value) {
        if(value == null) {
            this.maxHeightValue = PixelValue.ZERO;
        } else {
            this.maxHeightValue = value;
        }
    }

    public void setMaxWidthValue(PixelValue value) {
        if(value == null) {
            this.maxWidthValue = PixelValue.ZERO;
        } else {
            this.maxWidthValue = value;
        }
    }

    @Override
    protected boolean shouldUseHitStateByDefault() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!ratioedMeasure(widthMeasureSpec, heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns true only if a ratioed size was set; false hands measuring back to the super call in
     * onMeasure.
     */
    protected boolean ratioedMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        boolean measured = false;

        Drawable d = getDrawable();

        if (d == null) {
            // if we don't have a drawable, then we still want to handle measuring ourselves if we need to
            if(!useMaxSizeIfNoImage || maxWidthValue.get() == 0 || maxHeightValue.get() == 0) {
                // otherwise, we couldn't measure ourselves in this case either so lets just let our parent handle it
                return false;
            }

            int maxWidth = getMax(widthMeasureSpec, maxWidthValue);
            int maxHeight = getMax(heightMeasureSpec, maxHeightValue);

            // The max box doubles as the ideal size, so the aspect ratio kept is that of the box
            // itself.
            measured = ratioedMeasure(maxWidth, maxHeight, maxWidth, maxHeight);
        } else if (maxWidthValue.get() != 0 || maxHeightValue.get() != 0 ||
                (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST &&
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)) {
            // Reached when any maximum is set or both specs are AT_MOST; two EXACTLY specs with no
            // maximum fall through to the default measurement.
            int maxWidth = getMax(widthMeasureSpec, maxWidthValue);
            int maxHeight = getMax(heightMeasureSpec, maxHeightValue);
            // A drawable with no intrinsic size reports -1; if that then stands in for a maximum
            // below, the size left after padding is not positive and measuring falls back.
            int idealWidth = d.getIntrinsicWidth();
            int idealHeight = d.getIntrinsicHeight();

            // if there is no real maximum then take whatever the intrinsic width + height are
            if(maxWidth <= 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                maxWidth = idealWidth;
            }
            if(maxHeight <= 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                maxHeight = idealHeight;
            }

            measured = ratioedMeasure(maxWidth, maxHeight, idealWidth, idealHeight);
        } else {
            return false;
        }
        return measured;
    }

    /**
     * WrongCall is suppressed because this calls super.onMeasure directly with exact specs,
     * letting ImageView record the measured size itself. It returns false when the box minus
     * padding, or the scaled result plus padding, is not positive in either dimension.
     */
    @SuppressLint("WrongCall")
    protected boolean ratioedMeasure(int maxWidth, int maxHeight, int idealWidth, int idealHeight) {
        boolean measured;
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // Example: maxWidth 300 with 8px padding on each side leaves viewWidth 284 for the image
        // helper, and its result gets the 16px back before measuring.
        int viewWidth = maxWidth - paddingLeft - paddingRight;
        int viewHeight = maxHeight - paddingTop - paddingBottom;

        if (viewWidth > 0 && viewHeight > 0) {
            int intrinsicWidth = idealWidth;
            int intrinsicHeight = idealHeight;

            int[] scaledDimensions = Application.getAppComponent()
                    .imageHelper()
                    .getScaledDimensions(viewWidth, viewHeight, intrinsicWidth, intrinsicHeight);
            int outWidth = scaledDimensions[0] + paddingLeft + paddingRight;
            int outHeight = scaledDimensions[1] + paddingTop + paddingBottom;
            if(outWidth > 0 && outHeight > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(outWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(outHeight, MeasureSpec.EXACTLY));
                measured = true;
            } else {
                measured = false;
            }
        } else {
            measured = false;
        }
        return measured;
    }

    /**
     * Combines a spec with a max value. Example: AT_MOST 500 with a max of 300 gives 300, and with
     * no max (0) it gives 500; UNSPECIFIED with a max of 300 gives 300, and with no max gives 0,
     * which the caller then replaces with the intrinsic size.
     */
    protected int getMax(int spec, PixelValue defaultSizeID) {
        int max = 0;
        int size = MeasureSpec.getSize(spec);
        boolean hasDefaultSize = defaultSizeID.get() != 0;
        if(hasDefaultSize) {
            max = defaultSizeID.get();
        }
        // Only the bounded modes cap the result; the size of an UNSPECIFIED spec is ignored.
        switch(MeasureSpec.getMode(spec)) {
        case MeasureSpec.EXACTLY:
        case MeasureSpec.AT_MOST:
            if(hasDefaultSize) {
                max = Math.min(max, size);
            } else {
                max = size;
            }
            break;
        }
        return max;
    }
}
