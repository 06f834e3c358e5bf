/*
 * Receives the chapters-loaded signal from page script and passes it to the viewer on the UI
 * thread.
 */
package com.mirivio.android.reading.fixedlayout;

import com.garridex.android_epubviewer.webkit.JavascriptInterface;
import com.mirivio.android.web.IJavaScriptCallback;

class FLEPubReadingJavaScriptCallbacks implements IJavaScriptCallback {
    public static final String INTERFACE_NAME = "device";

    private FLEPubViewer viewer;
    private FLEPubWebView webview;

    FLEPubReadingJavaScriptCallbacks(FLEPubViewer viewer, FLEPubWebView webview) {
        this.viewer = viewer;
        this.webview = webview;
    }

    @JavascriptInterface
    public void chaptersLoaded(boolean hasMultimedia, final String leftChapterPath, final String rightChapterPath) {
        viewer.runOnUiThread(() -> runChaptersLoaded(hasMultimedia, leftChapterPath, rightChapterPath));
    }

    /**
     * Dog-ears update at once. The multimedia flag and the viewer's loaded callback are posted to
     * the web view's queue, so they run afterwards.
     */
    private void runChaptersLoaded(boolean hasMultimedia, final String leftChapterPath, final String rightChapterPath) {
        viewer.updateDogEarsOnChapterLoaded(webview);
        webview.getView().post(() -> {
            webview.setHasMultimedia(hasMultimedia);
            viewer.onChapterLoaded(hasMultimedia);
        });
    }
}
