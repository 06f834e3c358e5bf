/*
 * Caps this LinearLayout's measured width and height at pixel sizes read from dimension resources,
 * whose IDs come from XML attributes or from the setters. During measuring, limitSpec first
 * narrows an AT_MOST or EXACTLY spec to the cap, and then the normal LinearLayout pass runs. After
 * that pass the measured size is clamped again, so an UNSPECIFIED spec also ends up bounded. An ID
 * of 0 turns the cap off for that axis.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirivio.android.R;

public class MaxSizeLinearLayout extends LinearLayout {
    /**
     * Holds a dimension resource ID, not pixels; it is resolved on every measure, and 0 means no
     * width cap.
     */
    private int maxWidthID;
    private int maxHeightID;

    public MaxSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaxSizeLinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Only XML-inflated instances read the attributes; with null attrs both IDs stay 0 until a
     * setter runs.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.MaxSizeLinearLayout, defStyle, 0);

            maxWidthID = a.getResourceId(R.styleable.MaxSizeLinearLayout_maxSizeWidth, 0);
            maxHeightID = a.getResourceId(R.styleable.MaxSizeLinearLayout_maxSizeHeight, 0);

            a.recycle();
        }
    }

    /**
     * Keeps the spec's mode and only shrinks its size. For example, AT_MOST 800px with a 600px cap
     * becomes AT_MOST 600px. A size already at or below the cap, or a cap resolving to 0 or less,
     * leaves the spec unchanged.
     */
    private int limitSpec(int spec, int id) {
        if (id != 0) {
            final int mode = MeasureSpec.getMode(spec);
            switch (mode) {
                case MeasureSpec.AT_MOST:
                case MeasureSpec.EXACTLY:
                    final int max = getResources().getDimensionPixelSize(id);
                    final int value = MeasureSpec.getSize(spec);
                    if (value > max && max > 0) {
                        spec = MeasureSpec.makeMeasureSpec(max, mode);
                    }
                    break;
                case MeasureSpec.UNSPECIFIED:
                default:
                    // Nothing
            }
        }
        return spec;
    }

    /**
     * The caps are applied both before and after super.onMeasure. An UNSPECIFIED spec passes
     * limitSpec untouched, so the children could otherwise measure this layout past the cap.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int ws = limitSpec(widthMeasureSpec, maxWidthID);
        final int hs = limitSpec(heightMeasureSpec, maxHeightID);
        super.onMeasure(ws, hs);
        if (maxWidthID != 0 || maxHeightID != 0) {
            final int maxWidth = maxWidthID == 0 ? 0 : getResources().getDimensionPixelSize(
                    maxWidthID);
            final int maxHeight = maxHeightID == 0 ? 0 : getResources().getDimensionPixelSize(
                    maxHeightID);
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            if (maxWidth > 0 && w > maxWidth) {
                w = maxWidth;
            }
            if (maxHeight > 0 && h > maxHeight) {
                h = maxHeight;
            }
            setMeasuredDimension(w, h);
        }
    }

    /**
     * The setters do not request a layout, so a new cap shows up only on the next measure pass.
     */
    public void setMaxWidthID(int maxWidthID) {
        this.maxWidthID = maxWidthID;
    }

    public void setMaxHeightID(int maxHeightID) {
        this.maxHeightID = maxHeightID;
    }
}
