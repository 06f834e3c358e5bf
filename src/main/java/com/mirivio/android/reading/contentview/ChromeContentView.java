/*
 * Wraps a Chromium-based WebView as a ContentView for book content. The constructor applies reader
 * settings and custom font files. The view then forwards touch, drawing, scroll, size,
 * configuration and load events to a ContentViewDelegate, while WebViewClientAdapter forwards page
 * events to a ContentViewClient. Image requests are intercepted and served from EPUB items,
 * decrypted when they carry a key, through an LRU byte cache keyed by item path. Several protected
 * hooks are empty here and are called from the loading and client paths for subclasses to fill in.
 * disconnect clears both listeners, after which the null checks skip callbacks to them.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;

import com.garridex.android_epubviewer.webkit.ConsoleMessage;
import com.garridex.android_epubviewer.webkit.WebChromeClient;
import com.garridex.android_epubviewer.webkit.WebResourceResponse;
import com.garridex.android_epubviewer.webkit.WebSettings;
import com.garridex.android_epubviewer.webkit.WebView;
import com.garridex.android_epubviewer.webkit.WebViewClient;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

class ChromeContentView extends WebView implements ContentView {

    /**
     * Receives page events from WebViewClientAdapter; it is set through setClient and cleared by
     * disconnect.
     */
    private ContentViewClient clientDelegate;
    /**
     * Set by destroy, so checkIfDestroyed can swallow NullPointerExceptions thrown by loads after
     * teardown.
     */
    private boolean destroyed;

    /**
     * Starts as the display density and is replaced by the WebView's scale on each onScaleChanged;
     * getZoomScale returns it.
     */
    private float scale;
    /**
     * Real window size from the device factory; the delegate only hears about view resizes that
     * match it.
     */
    private Point screenSize;
    private Point viewSize;
    private Point oldViewSize;

    /**
     * True after setFLEPubSettings, which makes onScaleLimitsChanged reset the zoom.
     */
    private boolean isFlepub = false;

    /**
     * Image bytes keyed by EPUB item full path, with sizes counted in kilobytes.
     */
    private LruCache<String, byte[]> mMemoryCache;
    private int currentScrollPositionX = -1;
    private int currentScrollPositionY = -1;
    private ContentViewDelegate delegate;

    ChromeContentView(final Context context, ContentViewDelegate delegate) {
        super(context);
        this.delegate = delegate;
        // Remote debugging of web contents is turned off each time a view is built.
        WebView.setWebContentsDebuggingEnabled(false);
        scale = context.getResources().getDisplayMetrics().density;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setDefaultSettings();
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebChromeClient(createClient());
        screenSize = new Point();
        viewSize = new Point();
        oldViewSize = new Point();
        updateSize(context);
        try {
            FileUtil fileUtil = Application.getAppComponent().fileUtil();
            AssetManager am = getResources().getAssets();
            // Both font XML assets are read as text and paired with the directory in which their
            // font files are looked up.
            String customFonts = fileUtil.readStreamIntoStringBuilder(am.open("custom_system_fonts.xml"), 1000).toString();
            String customFallbackFonts = fileUtil.readStreamIntoStringBuilder(am.open("custom_fallback_fonts.xml"), 1000).toString();
            // When IS_JAPAN_APP is set, fonts come from the native library directory; otherwise
            // they come from the unzip directory of the downloaded font package, and the font
            // family is then refreshed.
            if (Application.IS_JAPAN_APP) {
                setCustomFontXMLString(customFonts, context.getApplicationInfo().nativeLibraryDir);
                setCustomFallbackFontXMLString(customFallbackFonts, context.getApplicationInfo().nativeLibraryDir);
            } else {
                setCustomFontXMLString(customFonts, FontDownloadInfo.JAPANESE.getUnzipDirectory());
                setCustomFallbackFontXMLString(customFallbackFonts, FontDownloadInfo.JAPANESE.getUnzipDirectory());
                updateCustomFontFamily();
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and construction continues without the
            // custom font XML.
            Log.e(ChromeContentView.class.getName(), "Error reading fonts file", e);
        }
        // Never over-scroll
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // With a 256 MB heap, maxMemory is 262144 KB and the cache holds 32768 KB. sizeOf rounds
        // down, so a 1500-byte image counts as 1 KB and one under 1024 bytes counts as 0.
        mMemoryCache = new LruCache<String, byte[]>(cacheSize) {
            @Override
            protected int sizeOf(String key, byte[] data) {
                // The cache size will be measured in kilobytes rather than
                // number of items.

                return data.length / 1024;
            }
        };
    }

    /**
     * Keeps the first bytes stored for a key; a later call with the same key is ignored while the
     * entry remains, and the lookup also marks the entry as recently used.
     */
    public void addBytesToMemoryCache(String key, byte[] data) {
        if (getBytesFromMemoryCache(key) == null) {
            mMemoryCache.put(key, data);
        }
    }

    public byte[] getBytesFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    protected WebChromeClient createClient() {
        return new WebChromeClientAdapter();
    }

    /**
     * Recomputes the window size and rechecks it, so a view already at the new window size is
     * reported to the delegate.
     */
    private void updateSize(Context context) {
		screenSize = Application.getAppComponent().deviceFactory()
				.getRealWindowSize();
        checkIfSizeChanged();
    }

    @Override
    public float getZoomScale() {
        return scale;
    }

    @Override
    public boolean isZoomedIn() {
        // The view counts as zoomed in whenever the WebView can still zoom out.
        return super.canZoomOut();
    }

    @Override
    public boolean zoomOutCompletely(final Runnable onComplete) {
        if (isZoomedIn()) {
            post(new Runnable() {
                @Override
                public void run() {
                    zoomReset();
                    if (onComplete != null) {
                        postDelayed(onComplete, 500);
                    }
                }
            });
            return false;
        } else if (onComplete != null) {
            post(onComplete);
        }
        return true;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public boolean needCancelEventToAlignGestures() {
        return false;
    }

    /**
     * Applied once by the constructor: JavaScript on, zoom off, no wide viewport.
     * setFLEPubSettings later overrides the zoom and viewport parts.
     */
    protected void setDefaultSettings() {
        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setUseWideViewPort(false);

        // Normal layout, no text auto-sizing
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        settings.setSupportMultipleWindows(false);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // File URLs may not access content from other origins
        settings.setAllowUniversalAccessFromFileURLs(false);

        //the default will be generic serif for all languages
        settings.setStandardFontFamily("serif");
    }

    /**
     * Switches to wide viewport and overview mode with pinch zoom but hidden controls. textZoom is
     * the inverse of the system font scale: at fontScale 1.3 it is (int)(100 / 1.3) = 76 percent.
     */
    public void setFLEPubSettings() {
        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setMinimumFontSize(2);

        //the default will be generic serif for all languages
        settings.setStandardFontFamily("serif");
        settings.setTextZoom((int) (100F / getResources().getConfiguration().fontScale));
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // From here on, scale-limit changes reset the zoom.
        isFlepub = true;
    }

    public View getView() {
        return this;
    }

    protected class WebChromeClientAdapter extends WebChromeClient {

        @Override
        public void onConsoleMessage(final String message, final int lineNumber, final String sourceID) {
            // Formats as "message at source:line" with Locale.US so the number is not localised;
            // all console output is logged at error level.
            String text = String.format(Locale.US, "%s at %s:%d", message, sourceID, lineNumber);
            Log.e("onConsoleMessage()", text);
        }

        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            // Logs through the three-argument overload, then returns true to mark the message
            // handled.
            onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("onProgressChanged()", String.valueOf(newProgress) + "% in " + this.toString());
            super.onProgressChanged(view, newProgress);
            // Only a progress value of exactly 100 notifies the delegate.
            if (newProgress == 100 && delegate != null)
            	delegate.onProgressComplete();
        }
    }

    @Override
    public void destroy() {
        // The flag is set before super.destroy, so NullPointerExceptions from loads during or
        // after teardown are swallowed.
        destroyed = true;
        super.destroy();
    }

    @Override
    public void disconnect() {
        // Dropping both listeners stops forwarding without destroying the WebView.
        delegate = null;
        clientDelegate = null;
    }

    @Override
    public void loadUrl(final String url) {
        // Off the UI thread, the call re-posts itself to the view's queue and returns, so the
        // WebView is only driven from the UI thread.
        if (!Helper.isOnUIThread()) {
            super.post(() -> loadUrl(url));
            return;
        }

        // JavaScript URLs run inside the current page, so only real navigations reset the
        // layout-state hook.
        if (!url.startsWith("javascript:")) {
            resetLayoutState();
        }
        try {
            super.loadUrl(url);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }
    }

    /**
     * Rethrows while the view is alive, so failures still surface; after destroy the exception is
     * dropped.
     */
    private void checkIfDestroyed(NullPointerException e) {
        if (!destroyed) {
            // only swallow the exception once the view has been destroyed
            throw e;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The delegate decides whether the event is consumed. An IllegalArgumentException it
        // throws is swallowed and, like a missing delegate, ends with the event reported as
        // consumed.
        try {
        	if (delegate != null)
        		return delegate.onTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
            //ignored
        }
        return true;
    }

    @Override
    public boolean defaultTouchEvent(MotionEvent event) {
        // Gives the delegate a way back to the WebView's own touch handling, since onTouchEvent
        // never calls it.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // Without a delegate, long presses are reported as not handled.
        if (delegate != null) {
            return delegate.onLongClick();
        } else
            return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
    	// The delegate draws first, then the WebView paints onto the same canvas.
    	if (delegate != null)
    		delegate.onDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The delegate is notified even when the load threw and the exception was swallowed after
        // destroy.
        resetLayoutState();
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }
        if (delegate != null)
        	delegate.onLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Both sizes are kept so checkIfSizeChanged can pass the previous size along with the new
        // one.
        viewSize = new Point(w, h);
        oldViewSize = new Point(ow, oh);
        checkIfSizeChanged();
    }

    private void checkIfSizeChanged() {
        // Only a view matching the real window size is reported: with a 1080x1920 window, a resize
        // to 1080x1794 is ignored and one to 1080x1920 is passed on.
        if (viewSize.x == screenSize.x && viewSize.y == screenSize.y && delegate != null) {
            delegate.onSizeChanged(viewSize.x, viewSize.y, oldViewSize.x, oldViewSize.y);
        }
    }

    @Override
    public void resumeUpdatePicture() {

    }


    /**
     * Empty hooks for subclasses. resetLayoutState runs before each non-JavaScript load.
     * handleLayoutDone, handlePaginationDone and handleContentSizeChanged run from the matching
     * WebViewClientAdapter callbacks. handlePageFinished runs before the client hears of a
     * finished page, and notifyScaleChange after each scale update.
     */
    protected void handleLayoutDone(int width, int height) {

    }

    protected void resetLayoutState() {

    }

    protected void handlePageFinished(String url) {

    }

    protected void handleContentSizeChanged(int width, int height) {

    }

    protected void handlePaginationDone(int pageCount) {
    }

    protected void notifyScaleChange() {

    }

    /**
     * Installed by setClient; forwards page events to clientDelegate and feeds the layout hooks
     * and the scale field.
     */
    private class WebViewClientAdapter extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            handlePageFinished(url);
            if (clientDelegate != null) {
                clientDelegate.onPageFinished(ChromeContentView.this, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (clientDelegate != null) {
                clientDelegate.onLoadResource(ChromeContentView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (clientDelegate != null) {
                clientDelegate.onReceivedError(ChromeContentView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // With no client, every navigation is overridden, so the WebView does not follow links
            // on its own.
            return clientDelegate != null ? clientDelegate.shouldOverrideUrlLoading(ChromeContentView.this, url) : true;
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            scale = newScale;
            notifyScaleChange();
        }

        @Override
        public void onScaleLimitsChanged(WebView view, float newMinScale, float newMaxScale) {
            // Only views set up with setFLEPubSettings snap back to their default zoom when the
            // scale limits change.
            if (isFlepub) {
                zoomReset();
            }
        }

        @Override
        public void onDidDocumentImplicitClose(int width, int height) {
            handleLayoutDone(width, height);
        }

        @Override
        public void onDidPagination(int pageCount) {
            handlePaginationDone(pageCount);
        }

        @Override
        public void onContentSizeChanged(int width, int height) {
            handleContentSizeChanged(width, height);
        }

        private String getMimeTypeFromExtension(String ext) {
            HashMap<String, String> mapMimeType = new HashMap<String, String>();
            mapMimeType.put("svg", "image/svg+xml");
            mapMimeType.put("gif", "image/gif");
            mapMimeType.put("png", "image/png");
            mapMimeType.put("jpg", "image/jpeg");
            mapMimeType.put("jpeg", "image/jpeg");
            mapMimeType.put("pjpeg", "image/pjpeg");
            // An unlisted extension yields null, which becomes a null MIME type in the response.
            return mapMimeType.get(ext);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            // The extension is the text after the last dot, lower-cased: ".../img/Cover.PNG" gives
            // "png", while "cover.png?x=1" gives "png?x=1" and is not intercepted. A URL without a
            // dot yields the whole URL.
            String ext = url.substring(url.lastIndexOf('.') + 1).toLowerCase();
            if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif") || ext.equals("svg")) {
                // Only images that resolve to an EPUB item are served here; other requests return
                // null and are left to the WebView.
                EPubItem ePubItem = ContentManager.INSTANCE.epubItemFromURL(url);
                if (ePubItem != null) {
                    // The cache key is the item's full path, so the same image reached by
                    // different URLs shares one entry.
                    byte[] data = getBytesFromMemoryCache(ePubItem.getFullPath());
                    if (data == null) {
                        // Items without a decrypt key are read as plain file bytes; others are
                        // decrypted with their key first, so the cache always holds readable
                        // bytes.
                        if (ePubItem.getDecryptKey() == null) {
                            data = Application.getAppComponent().epubUtil().getFileBytes(ePubItem.getFullPath());
                        } else {
                            data = Application.getAppComponent().epubUtil().getDecryptedFileBytes(ePubItem.getFullPath(), ePubItem.getDecryptKey());
                        }

                        // A failed read returns null without caching, so the next request tries
                        // again.
                        if (data == null) {
                            return null;
                        }
                        addBytesToMemoryCache(ePubItem.getFullPath(), data);
                    }

                    // Each response gets its own stream over the shared cached array, with a null
                    // encoding.
                    InputStream inputStream = new ByteArrayInputStream(data);
                    String mimeType = getMimeTypeFromExtension(ext);
                    response = new WebResourceResponse(mimeType, null, inputStream);
                } else {
                    Log.d("shouldInterceptRequest[PATH]", url + " can not be found.");
                }
            }
            return response;
        }
    }

    @Override
    public void setClient(ContentViewClient client) {
        clientDelegate = client;
        // The WebViewClientAdapter is only installed here, so page-finished, scale, pagination and
        // interception callbacks do not run until a client has been set.
        setWebViewClient(new WebViewClientAdapter());
    }

    protected final ContentViewClient getClient() {
        return clientDelegate;
    }

    @Override
    public void resetScale() {
        zoomReset();
    }

    @Override
    public boolean toggleZoom(float x, float y) {
        return false;
    }

    @Override
    public String getLinkHrefAtPoint(Point p, int slopId) {
        return null;
    }

    /**
     * Fixed loading delay reported to callers of the ContentView interface.
     */
    @Override
    public int getLoadingDelay() {
        return 250;
    }

    @Override
    public void evaluateJavascript(final String script) {
        // Always posted to the UI thread, even when called from it, and the script result is
        // discarded.
        post(() -> evaluateJavascript(script, null));
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    	// The delegate hears about scroll changes before the WebView handles them.
    	if (delegate != null)
    		delegate.onScrollChanged(l, t, oldl, oldt);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Scrolls to the origin before the WebView handles the new configuration, then re-reads
        // the window size so checkIfSizeChanged compares against the new window.
        safeScrollTo(0, 0);
        super.onConfigurationChanged(newConfig);
        updateSize(getContext());
        if (delegate != null)
        	delegate.onConfigurationChanged(newConfig);
    }

    /**
     * Scrolls to the given position unless it equals the tracked scroll position.
     *
     * @param x The value to scroll to on canvas.
     * @param y The value to scroll to on canvas.
     */
    protected void safeScrollTo(int x, int y) {
        if (currentScrollPositionX != x || currentScrollPositionY != y) {
            scrollTo(x, y);
        }
    }
}
