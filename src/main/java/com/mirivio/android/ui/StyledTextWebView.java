/*
 * Web view that renders an HTML fragment inside a generated page whose style block combines a top
 * margin with CSS built from the stored colour, font and size settings. Setters only store values,
 * and each loadText call builds a fresh page from whatever is stored at that moment. Multi-finger
 * touches and long presses are consumed so the web view does not act on them.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.mirivio.android.Application;
import com.mirivio.android.reading.CSSOverride;
import com.mirivio.android.util.ColourUtil;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.walmart.R;

public class StyledTextWebView extends WebView {

    protected String textColor;
    protected String backgroundColor;
    protected FontSpec fontSpec;
    protected int fontSize;
    protected int marginTop;
    protected boolean usePixels;
    private FontCategory fontCategory;

    public StyledTextWebView(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        // Returning true for two or more pointers consumes multi-touch events such as pinches;
        // single-finger events return false and still reach the web view.
        this.setOnTouchListener((v, event) -> {
            int totalNumberOfFinger  = event.getPointerCount();
            return totalNumberOfFinger > 1;
        });

        setOnLongClickListener(v -> true);

        // Skipped when drawn in a layout editor preview. The category passed here is the field's
        // value during construction, before any setFontCategory call.
        if (!isInEditMode()) {
            fontSize = Application.getAppComponent().settingsHelper().getFontSize(getFontCategory());
        }
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setHtmlBackgroundColour(String bgColour) {
        this.backgroundColor = bgColour;
    }

    public void setFontSpec(FontSpec fontSpec) {
        this.fontSpec = fontSpec;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setUsePixelsForFontSize(boolean usePixels) {
        this.usePixels = usePixels;
    }

    /**
     * Uses the stored custom settings rather than the defaults.
     */
    public void loadText(String text) {
        this.loadText(text, false);
    }

    public void loadText(String text, boolean useDefaultSettings) {
        String css;
        // With default settings only the font category shapes the CSS; the stored colours, font
        // spec, size and pixel flag are ignored.
        if (!useDefaultSettings) {
            css = CSSOverride.getCSSOverride(textColor, backgroundColor, getFontCategory(), fontSpec, fontSize, usePixels);
        } else {
            css = CSSOverride.getCSSOverride(getFontCategory());
        }
        // The css override is merged into the html as an inline style block
        String html = String.format("<html><head><style>body { margin-top: %s } %s</style></head><body>%s</body></html>", marginTop, css, text);
        this.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public FontCategory getFontCategory() {
        return fontCategory;
    }

    public void setFontCategory(FontCategory fontCategory) {
        this.fontCategory = fontCategory;
    }

    /**
     * Makes the webview background transparent, using a software layer.
     */
    public void setDefinitionViewTransparentIfPossible() {
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Only stored; the transparent HTML background reaches the page on the next loadText that
        // uses custom settings.
        setHtmlBackgroundColour(ColourUtil.INSTANCE.getColorAsString(R.color.full_alpha_black));
    }
}
