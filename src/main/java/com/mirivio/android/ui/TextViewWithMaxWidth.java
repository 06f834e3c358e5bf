/*
 * Text view that can cap the width it is measured at, with the cap read from an XML attribute or
 * set in code. The cap narrows the width spec before normal text measuring runs, so text is
 * measured against the capped width.
 */
package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirivio.android.R;

@SuppressLint("AppCompatCustomView")
public class TextViewWithMaxWidth extends TextView {
    private int maxContentWidth;

    public TextViewWithMaxWidth(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public TextViewWithMaxWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextViewWithMaxWidth(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * If there are no attributes or the attribute is absent, the cap is 0, which onMeasure treats
     * as no cap.
     */
    private void init(Context context, AttributeSet attrs) {
        int maxContentWidth = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
            maxContentWidth = a.getDimensionPixelSize(R.styleable.AutofitTextView_autofitMaxWidth, maxContentWidth);
            a.recycle();
        }
        setMaxContentWidth(maxContentWidth);
    }

    /**
     * Not followed by a layout request, so a new value applies on the next measure pass.
     */
    public void setMaxContentWidth(int maxContentWidth) {
        this.maxContentWidth = maxContentWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentWidthSpec = widthMeasureSpec;
        int widthMode = MeasureSpec.getMode(currentWidthSpec);
        // An unspecified width has no limit to narrow, so it is passed through unchanged.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            int maxWidth = MeasureSpec.getSize(currentWidthSpec);
            if (maxContentWidth > 0) {
                int width = maxContentWidth;
                // Only a smaller cap replaces the size, and the mode is kept. AT_MOST 500 with a
                // cap of 300 becomes AT_MOST 300, EXACTLY 500 becomes EXACTLY 300, and a cap of
                // 600 leaves the spec alone.
                if (width < maxWidth) {
                    currentWidthSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
                }
            }
        }
        super.onMeasure(currentWidthSpec, heightMeasureSpec);
    }
}
