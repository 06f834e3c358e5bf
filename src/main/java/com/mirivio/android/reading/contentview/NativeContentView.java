/*
 * Adapts the platform WebView into a ContentView: touch, long-click, draw, scroll, size,
 * configuration and load events go to the ContentViewDelegate, while page callbacks reach a
 * ContentViewClient through an inner WebViewClient adapter. The overridden post runs work inline
 * on the UI thread and queues it otherwise, and zoomOutCompletely and loadUrl rely on that split.
 * The destroyed flag lets load calls swallow NullPointerExceptions only after destroy. Zoom scale
 * is tracked from the WebView's scale callbacks, and the display size is kept to filter
 * size-change notifications.
 */
package com.mirivio.android.reading.contentview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

import java.util.Locale;

public class NativeContentView extends WebView implements ContentView {
    private final ContentViewDelegate delegate;
    /**
     * Set by destroy and read by checkIfDestroyed to decide whether a NullPointerException from
     * loading is dropped.
     */
    private boolean destroyed;
    /**
     * Updated only by WebViewClientAdapter.onScaleChanged, so it stays 1.0 until setClient has
     * installed the adapter and the page scales.
     */
    private float scale = 1.0f;
    /**
     * Display size in pixels, refreshed on configuration change and compared against in
     * onSizeChanged.
     */
    private final Point size;

    public NativeContentView(Context context, ContentViewDelegate delegate) {
        super(context);
        this.delegate = delegate;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setDefaultSettings();
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebChromeClient(new WebChromeClientImpl());

        size = new Point();
        updateSize(context);
    }

    private void updateSize(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        // getSize writes into the existing Point, so the field is reused rather than replaced.
        display.getSize(size);
    }

    @Override
    public float getZoomScale() {
        return scale;
    }

    @Override
    public boolean isZoomedIn() {
        // Being able to zoom out further is taken to mean the view is zoomed in.
        return canZoomOut();
    }

    @Override
    public boolean zoomOutCompletely(@Nullable final Runnable onComplete) {
        if (isZoomedIn()) {
            // On the UI thread the overridden post runs this runnable inline, so the first zoomOut
            // step happens before this method returns false.
            post(new Runnable() {
                @Override
                public void run() {
                    if (isZoomedIn() && zoomOut()) {
                        // Re-queuing through super.post skips the inline run of the overridden
                        // post, so the loop advances one message at a time instead of recursing,
                        // until zoomOut fails or nothing is left to zoom out.
                        NativeContentView.super.post(this);
                        return;
                    }
                    if (onComplete != null) {
                        post(onComplete);
                    }
                }
            });
            // false means zooming out is still under way and onComplete comes later; true means
            // the view was already fully out.
            return false;
        } else {
            if (onComplete != null) {
                post(onComplete);
            }
        }
        return true;
    }

    @Override
    public boolean needCancelEventToAlignGestures() {
        return false;
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own fields are
     * initialised. Zoom and wide viewport start off here; setFLEPubSettings turns both on.
     */
    protected void setDefaultSettings() {
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        if (isChrome()) {
            setChromeSettings(settings);
        }
    }

    @TargetApi(value = 16)
    private void setChromeSettings(WebSettings settings) {
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Switches to fixed-layout mode: the page is laid out at its own viewport width and shown
     * zoomed out to fit, with pinch zoom on but no on-screen zoom buttons.
     */
    @Override
    public void setFLEPubSettings() {
        final WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setMinimumFontSize(2);
        if (isChrome()) {
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            // On pre-KitKat WebViews the tiled drawable replaces the transparent color just set.
            setBackgroundResource(R.drawable.flepub_tile_background);
        }
    }

    /**
     * Treats API 19 (KitKat) and later as the Chromium-based WebView; both settings methods branch
     * on it.
     */
    public boolean isChrome() {
        return Application.getAppComponent().deviceFactory().isAPILevelOrLater(Build.VERSION_CODES.KITKAT);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void destroy() {
        // Set before super.destroy so NullPointerExceptions from loads racing the teardown are
        // already dropped.
        destroyed = true;
        super.destroy();
    }

    @Override
    public void disconnect() {
        /* no op for native */
    }

    @Override
    public void loadUrl(final String url) {
        // Off the UI thread the call is queued with super.post, and the runnable re-enters this
        // method on the UI thread, taking the else branch.
        if (!Helper.isOnUIThread()) {
            super.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            });
        } else {
            try {
                super.loadUrl(url);
            } catch (NullPointerException e) {
                checkIfDestroyed(e);
            }
        }
    }

    private void checkIfDestroyed(NullPointerException e) {
        // Before destroy the exception is rethrown; after destroy it is dropped silently.
        if (!destroyed) {
            throw e;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // The delegate decides how touches are handled and can reach the WebView's own
            // handling through defaultTouchEvent; an IllegalArgumentException from it ends the
            // event as consumed.
            return delegate.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true; //we consumed the event.
        }
    }

    @Override
    public boolean defaultTouchEvent(MotionEvent ev) {
        // Bypasses the delegate so it does not recurse back into onTouchEvent.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performLongClick() {
        return delegate.onLongClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The delegate draws first, so WebView content is painted over whatever it draws.
        delegate.onDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }
        // The delegate is told of the load even when the load threw after destroy.
        delegate.onLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        //We notify delegate only size is taking whole screen.
        if (w == size.x && h == size.y) {
            delegate.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public boolean post(Runnable action) {
        // Runs inline on the UI thread and returns true; code that needs the work deferred must
        // call super.post, as zoomOutCompletely's loop does.
        if (Helper.isOnUIThread()) {
            action.run();
            return true;
        }
        return super.post(action);
    }

    @Override
    public void resumeUpdatePicture() {
        // no op
    }

    @Override
    public void resetScale() {
        // no op
    }

    @Override
    public boolean toggleZoom(float scale, float scrollXY) {
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        delegate.onScrollChanged(l, t, oldl, oldt);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the display size before the delegate reacts, so onSizeChanged compares against
        // the rotated dimensions.
        updateSize(getContext());
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void setClient(ContentViewClient client) {
        // Wrapping the client makes page callbacks report this view rather than the raw WebView
        // and installs the scale tracking.
        setWebViewClient(new WebViewClientAdapter(client));
    }

    @Override
    public boolean setCurrentFontSet(String fontFamilyName) {
        return false;
    }

    @Nullable
    @Override
    public String getLinkHrefAtPoint(Point point, int touchSlop) {
        return null; //Not implemented yet
    }

    @Override
    public int getLoadingDelay() {
        return 250;
    }

    @Override
    public void evaluateJavascript(String js) {
        // Script runs only when js is a javascript: URL, because it is handed to loadUrl, which
        // also moves the call to the UI thread.
        loadUrl(js);
    }

    /**
     * Forwards page callbacks to the ContentViewClient with NativeContentView.this as the view,
     * and keeps scale changes for itself.
     */
    private class WebViewClientAdapter extends WebViewClient {
        private final ContentViewClient base;
        
        public WebViewClientAdapter(ContentViewClient base) {
            this.base = base;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            base.onPageFinished(NativeContentView.this, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            base.onLoadResource(NativeContentView.this, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            base.onReceivedError(NativeContentView.this, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return base.shouldOverrideUrlLoading(NativeContentView.this, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            // Stored for getZoomScale and not forwarded to the client.
            scale = newScale;
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            String messageText = String.format(Locale.US, "%s at %s:%d", message, sourceID, lineNumber);
            Log.e("onConsoleMessage()", messageText);
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            // The newer overload feeds the three-argument one so both log in one format; true
            // marks the message handled.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("onProgressChanged()", String.valueOf(newProgress) + "% in " + toString());
            super.onProgressChanged(view, newProgress);
            // The delegate is notified only at exactly 100 percent.
            if (newProgress == 100) {
                delegate.onProgressComplete();
            }
        }
    }
}
