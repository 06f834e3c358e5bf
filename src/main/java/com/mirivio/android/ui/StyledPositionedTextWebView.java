/*
 * Extends the styled text web view with optional left, right and bottom margins read from XML,
 * which are added to the body style rule when text is loaded. It also caps its measured height at
 * 900 px.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mirivio.android.R;
import com.mirivio.android.reading.CSSOverride;

public class StyledPositionedTextWebView extends StyledTextWebView {

    private int marginBottom;
    private int marginLeft;
    private int marginRight;

    public StyledPositionedTextWebView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        TypedArray attrArray = context.obtainStyledAttributes(attrSet, R.styleable.StyledTextWebViewParameters);
        this.marginTop = attrArray.getDimensionPixelSize(R.styleable.StyledTextWebViewParameters_styledMarginTop, 0);
        // -1 marks a margin as unset, and loadText leaves it out of the CSS; the top margin
        // defaults to 0 and is always written.
        this.marginBottom = attrArray.getDimensionPixelSize(R.styleable.StyledTextWebViewParameters_styledMarginBottom, -1);
        this.marginLeft = attrArray.getDimensionPixelSize(R.styleable.StyledTextWebViewParameters_styledMarginLeft, -1);
        this.marginRight = attrArray.getDimensionPixelSize(R.styleable.StyledTextWebViewParameters_styledMarginRight, -1);
        attrArray.recycle();
    }

    @Override
    public void loadText(String text, boolean useDefaultSettings) {
        String css;
        if (!useDefaultSettings) {
            css = CSSOverride.getCSSOverride(textColor, backgroundColor, getFontCategory(), fontSpec, fontSize, usePixels);
        } else {
            css = CSSOverride.getCSSOverride(getFontCategory());
        }

        StringBuilder addedStyles = new StringBuilder();
        // The top margin value is followed by the optional rules inside the same body block. With
        // top 8 and left 4, the rule becomes "body { margin-top: 8px;margin-left: 4px;  }",
        // followed by the override CSS.
        addedStyles.append(marginTop).append("px;");

        if (marginLeft >= 0) {
            addedStyles.append("margin-left: ").append(marginLeft).append("px; ");
        }

        if (marginRight >= 0) {
            addedStyles.append("margin-right: ").append(marginRight).append("px; ");
        }

        if (marginBottom >= 0) {
            addedStyles.append("margin-bottom: ").append(marginBottom).append("px; ");
        }

        String html = String.format("<html><head><style>body { margin-top: %s } %s</style></head><body>%s</body></html>",
                addedStyles.toString(), css, text);
        this.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Margin setters only store the value, which takes effect on the next loadText call.
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Heights above 900 px are clipped to 900, while the width from the superclass measure is
        // kept.
        if (getMeasuredHeight() > 900) {
            setMeasuredDimension(this.getMeasuredWidth(), 900);
        }
    }
}
