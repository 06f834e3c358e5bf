/*
 * Exposes methods to EPUB page JavaScript, each carrying both Android's WebKit JavascriptInterface
 * annotation and a second library's annotation of the same name. The script calls saveTap to
 * record a position and later calls processDefaultTap to consume it, which hands the tap to the
 * web view controller's input listener on the UI thread. Other calls return the asset prefix,
 * follow links through the viewer, and launch a video player activity.
 */
package com.mirivio.android.reading;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.reading.common.AbstractWebViewController;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.views.VideoPlayerActivity;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.IJavaScriptCallback;

public abstract class AbstractEPubJavaScriptCallback<T extends AbstractEPubViewer> implements IJavaScriptCallback {

    public static final String INTERFACE_NAME = "Epub3";
    protected T viewer;
    /**
     * -1 means no tap is saved; saveTap sets both values and processDefaultTap resets both.
     */
    private int lastX = -1;
    private int lastY = -1;

    protected AbstractEPubJavaScriptCallback(T viewer) {
        this.viewer = viewer;
    }

    /**
     * @return path used in epub for every asset.
     */
    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public String assetURLPrefix() {
        return ContentManager.INSTANCE.getAssetURLPrefix();
    }

    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void saveTap(int x, int y) {
        lastX = x;
        lastY = y;
    }

    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public boolean processLink(String url) {
        return viewer.goToLink(url);
    }

    /**
     * Calls default action for quick action zones according to the last saved tap location.
     */
    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void processDefaultTap() {
        // Copied into locals before the reset because the lambda runs later on the UI thread and
        // must use this tap's values.
        final int px = lastX;
        final int py = lastY;
        lastY = -1;
        lastX = -1;
        // A second processDefaultTap without a new saveTap does nothing, since both values were
        // reset to -1.
        if (px != -1 || py != -1) {
            // Don't block javascript thread!
            viewer.runOnUiThread(() -> getWebviewController().getInputListener().handleDefaultTap(px, py));
        }
    }

    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void showVideo(String url) {
        try {
            Intent in = new Intent(viewer, VideoPlayerActivity.class);
            // The URL is turned into a file path before it is passed to the player.
            in.putExtra("ExtraFilePath", ContentManager.INSTANCE.itemPathFromURL(url));
            in.putExtra("BackgroundResID", R.drawable.flepub_tile_background);
            // Launch failures are logged and swallowed, so the script call returns normally.
            viewer.startActivityForResult(in, 1111);
        } catch (Exception e) {
            Log.e("AbstractEPubJavaScriptCallback", "showVideo", e);
        }
    }

    /**
     * Subclasses supply the controller whose input listener receives default taps.
     */
    public abstract AbstractWebViewController getWebviewController();
}
