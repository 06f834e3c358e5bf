/*
 * Fits text to the view's height on each layout: onLayout passes the room inside the compound
 * padding to resizeText. resizeText measures the text with StaticLayout at smaller and smaller
 * sizes, then applies the result with setTextSize in pixels. mFullText holds the uncut text.
 * onTextChanged updates it when the text is changed from outside, but not for the ellipsized
 * copies written through setDisplayText, so each pass measures from the whole text.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A text view that shrinks its text, from the maximum size down to the minimum, until the text
 * fits its height; text that does not fit even at the minimum is cut with an ellipsis where
 * asked. Sizes are in pixels.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";

    private float mMaxTextSize;
    private float mMinTextSize;
    private boolean mAddEllipsis;
    private CharSequence mFullText;
    private boolean mEllipsized;
    private boolean mSettingEllipsis;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both bounds start at the current text size, so until a setter runs the shrinking loop
        // never changes the size.
        mMaxTextSize = getTextSize();
        mMinTextSize = getTextSize();
    }

    public void setMaxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
        requestLayout();
    }

    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        requestLayout();
    }

    public void setAddEllipsis(boolean addEllipsis) {
        // Unlike the size setters, this requests no layout, so the change takes effect only at the
        // next layout pass.
        mAddEllipsis = addEllipsis;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // mSettingEllipsis is true only inside setDisplayText, so an ellipsized copy never
        // overwrites mFullText.
        if (!mSettingEllipsis) {
            mFullText = text;
            mEllipsized = false;
        }
    }

    private void setDisplayText(CharSequence text, boolean ellipsized) {
        mSettingEllipsis = true;
        setText(text);
        mSettingEllipsis = false;
        mEllipsized = ellipsized;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        resizeText(width, height);
        super.onLayout(changed, left, top, right, bottom);
    }

    private void resizeText(int width, int height) {
        CharSequence text = mFullText != null ? mFullText : getText();
        if (text == null || text.length() == 0 || width <= 0 || height <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        // If the bounds are swapped, say max 12 and min 20, the loop never runs and the size is
        // 20.
        float size = Math.max(mMaxTextSize, mMinTextSize);
        int textHeight = getTextHeight(text, paint, width, size);
        while (textHeight > height && size > mMinTextSize) {
            // The step is clamped so the last try is exactly the minimum: from 14.5 with a minimum
            // of 12, the tries are 13.5, 12.5 and 12.
            size = Math.max(size - 1, mMinTextSize);
            textHeight = getTextHeight(text, paint, width, size);
        }

        if (mAddEllipsis && textHeight > height) {
            // Still too tall at the smallest size: keep the lines that fit and end the last one
            // with an ellipsis.
            paint.setTextSize(size);
            StaticLayout layout = createLayout(text, paint, width);
            // The line at the bottom edge may be only partly visible, so the line above it is the
            // last one kept; at -1 the text is left unchanged.
            int lastLine = layout.getLineForVertical(height) - 1;
            if (lastLine >= 0) {
                int end = layout.getLineEnd(lastLine);
                CharSequence cut = text.subSequence(0, end);
                // Drops one character at a time until the text plus the ellipsis fits; cut may end
                // up empty, leaving only the ellipsis.
                while (cut.length() > 0
                        && getTextHeight(cut + ELLIPSIS, paint, width, size) > height) {
                    cut = cut.subSequence(0, cut.length() - 1);
                }
                CharSequence shown = TextUtils.concat(cut, ELLIPSIS);
                // Skips setText when this ellipsized text is already shown, so repeated layouts do
                // not rewrite it.
                if (!mEllipsized || !TextUtils.equals(getText(), shown)) {
                    setDisplayText(shown, true);
                }
            }
        } else if (mEllipsized) {
            // The text fits again, so the full text replaces the earlier ellipsized copy.
            setDisplayText(text, false);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private int getTextHeight(CharSequence text, TextPaint paint, int width, float textSize) {
        paint.setTextSize(textSize);
        return createLayout(text, paint, width).getHeight();
    }

    private StaticLayout createLayout(CharSequence text, TextPaint paint, int width) {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
    }
}
