/*
 * Shows sample text in a web view to preview font, size and colour choices, with an overlay view
 * shown in sepia mode. The sample is a preview string repeated three times. It is loaded once at
 * construction and reloaded by reloadPreview after the font settings are applied. The web view
 * client clears pageEventPending when a page finishes loading.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mirivio.android.ui.StyledTextWebView;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.walmart.R;

public class StyledTextPreview extends RelativeLayout {

    private StyledTextWebView previewWebView;

    private String previewText;

    private boolean sepiaMode;

    private boolean pageEventPending = false;

    private View sepiaView;

    public StyledTextPreview(Context context) {
        super(context);
        init(context);
    }

    public StyledTextPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StyledTextPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.webview_preview, this);

        previewText = context.getString(R.string.font_settings_preview_text);
        // Joins three copies with single spaces; a preview string "Abc" becomes "Abc Abc Abc".
        previewText = previewText + " " + previewText + " " + previewText;

        previewWebView = (StyledTextWebView) this.findViewById(com.mirivio.android.R.id.styled_text_preview_webview);
        previewWebView.setWebViewClient(new CustomWebViewClient());
        previewWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        loadPreview();

        // The overlay is looked up after the first load. updateSepiaView skips it while the field
        // is still null.
        sepiaView = findViewById(com.mirivio.android.R.id.styled_text_preview_sepia_overlay);
        updateSepiaView();
    }

    public StyledTextWebView getPreviewWebView() {
        return previewWebView;
    }

    public void setSepiaMode(boolean show) {
        // An unchanged value returns early without touching the overlay.
        if (sepiaMode != show) {
            sepiaMode = show;
            updateSepiaView();
        }
    }

    public void updateSepiaView() {
        if (sepiaView != null) {
            // INVISIBLE keeps the overlay's layout space, so switching sepia on or off doesn't
            // move the preview.
            sepiaView.setVisibility(sepiaMode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void loadPreview() {
        previewWebView.loadText(previewText, true);
    }


    public void setupAppearanceMode(boolean appearanceClassic) {
        if (appearanceClassic) {
            previewWebView.setHtmlBackgroundColour("#FFFFFF");
            previewWebView.setTextColor("#000000");
        } else {
            previewWebView.setHtmlBackgroundColour(null);
            previewWebView.setTextColor(null);
        }
    }

    public void reloadPreview(FontSpec fntSpc, int fntSize) {
        // The flag is set before loading so the page-finished callback can clear it. Font spec and
        // size are set before loadText so the reloaded page uses them.
        pageEventPending = true;
        previewWebView.setFontSpec(fntSpc);
        previewWebView.setFontSize(fntSize);
        previewWebView.loadText(previewText, false);
    }


    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageEventPending) {
                pageEventPending = false;
            }
        }
    }

}
