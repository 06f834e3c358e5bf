/*
 * Drives one fixed-layout web view for a reader screen: it builds the view, registers its
 * JavaScript bridges, loads spreads, tears the view down and maps touch positions to content.
 * Loading runs in two phases. loadContents first loads a skeleton page built from an asset
 * template. On that page's first finish, FLEPubWebViewClient pushes the dog-ear size and calls
 * loadContents again, which then loads the left and right (or single center) chapter paths
 * asynchronously. The webview field is shared by all methods and set to null by destroy; some
 * methods check it for null, others assume it is still present.
 */
package com.mirivio.android.reading.fixedlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;
import com.mirivio.android.reading.common.AbstractWebViewController;
import com.mirivio.android.reading.contentview.ContentView;
import com.mirivio.android.reading.contentview.ContentViewClient;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.ui.BaseAnimationListener;
import com.mirivio.android.util.JavaScriptHelper;

public class FLEPubWebViewController extends AbstractWebViewController {

    private boolean displayedDisableHardwareAccelerationDialog = false;
    private FLEPubWebView webview;
    /**
     * Spread most recently requested through loadChapterContent; -1 means none, which is both the
     * initial value and the value set when a configuration change needs a reload.
     */
    private int currentSpreadNum = -1;
    /**
     * Set by destroy so that asynchronous loads finishing afterwards do nothing.
     */
    private boolean isDestroyed;
    private FLEPubViewer viewer;
    private ViewGroup webviewContainer;
    private ImageView touchMarker;
    private FLEPubWebViewInputListener inputListener;
    /**
     * Read once per controller from a debug preference; it selects the Native variants of each
     * JavaScript bridge object registered in the constructor.
     */
    private boolean useNativeWebview = Application.getAppComponent().debugPrefs().useNativeWebview();
    private Display display;
    /**
     * Kept so the input listener can save tap coordinates into the same object that page scripts
     * reach as Epub3.
     */
    private FLEPubJavaScriptCallback tapHandlerJavaScriptCallback;

    /**
     * inputListener must already have been set by initializeInputListener, since it becomes the
     * view's touch listener here; it has no field initializer, so an assignment made during
     * super(viewer) is not overwritten. The same callback object is registered as Epub3 and
     * returned by getTapHandlerJavaScriptCallback. Adding the web view at index 0 places it
     * beneath the container's other children.
     */
    @SuppressLint("NewApi")
    public FLEPubWebViewController(FLEPubViewer viewer, ViewGroup layout) {
        super(viewer);

        WindowManager windowManager = (WindowManager) viewer.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
        this.viewer = viewer;

        webviewContainer = (ViewGroup) layout.findViewById(R.id.flePubContainer);
        spinner = layout.findViewById(R.id.fle_pub_webview_spinner);

        webview = new FLEPubWebView(viewer, viewer.getContent());
        webview.getContentView().setCurrentFontSet(getFontSet());
        webview.initialize(gestureScanner, this);
        webview.getContentView().addJavascriptInterface(useNativeWebview ? new NativeFLEPubUtilJavascriptCallbacks(viewer) : new FLEPubUtilJavascriptCallbacks(viewer), "util");
        webview.getContentView().addJavascriptInterface(useNativeWebview ? new NativeFLEPubReadingJavaScriptCallbacks(viewer, webview) : new FLEPubReadingJavaScriptCallbacks(viewer, webview), "device");

        tapHandlerJavaScriptCallback = useNativeWebview ? new NativeFLEPubJavaScriptCallback(viewer, webview) : new FLEPubJavaScriptCallback(viewer, webview);
        webview.getContentView().addJavascriptInterface(tapHandlerJavaScriptCallback, "Epub3");
        webview.getView().setOnTouchListener(inputListener);

        // the webview starts out invisible
        webview.getView().setVisibility(View.INVISIBLE);

        touchMarker = (ImageView) layout.findViewById(R.id.fle_pub_webview_touch_marker);

        webview.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webviewContainer.addView(webview.getView(), 0);
    }

    @Override
    public FLEPubWebViewInputListener getInputListener() {
        return inputListener;
    }

    /**
     * Records newSpreadNum as current at once, while the reload waits until the content view has
     * zoomed out fully. Only then are the new metrics applied and the spread (or, on first use,
     * the skeleton) loaded, so the new dimensions apply to unzoomed content.
     */
    public void loadChapterContent(int newSpreadNum, final ViewportMetrics metrics) {
        viewer.onStartChapterLoading();
        int oldSpreadNum = this.currentSpreadNum;
        webview.getContentView().zoomOutCompletely(() -> {
            webview.updateDimensions(metrics);
            loadContents(webview, newSpreadNum);
        });
        currentSpreadNum = newSpreadNum;
    }

    @Override
    protected AbstractEPubViewerInputListener initializeInputListener(AbstractEPubViewer viewer) {
        inputListener = new FLEPubWebViewInputListener(viewer, this);
        return inputListener;
    }

    public void setConsumeInput(boolean consume) {
        inputListener.setConsumeInput(consume);
    }

    /**
     * These null checks make highlighting and audio calls no-ops after destroy.
     */
    public void clearHighlights() {
        if(webview != null) {
            webview.clearHighlights();
        }
    }

    public void highlight(String currentSpanID, boolean isLeftFrame) {
        if(webview != null) {
            webview.highlight(currentSpanID, isLeftFrame);
        }
    }

    public void pauseEmbeddedAudio() {
        if (webview != null) {
            webview.pauseEmbeddedAudio();
        }
    }

    /**
     * Clears the field before removing and destroying the view, so the null-guarded methods stop
     * touching it. isDestroyed likewise stops a pending loadSpreadWithMimeType from loading into
     * the destroyed view. Methods that read webview without a check, such as getScrollX, must not
     * be called afterwards.
     */
    public void destroy() {
        isDestroyed = true;

        if (webview != null) {
            FLEPubWebView localWebView = webview;
            webview = null;

            webviewContainer.removeView(localWebView.getView());
            localWebView.getContentView().disconnect();
            localWebView.getContentView().destroy();
        }
    }

    /**
     * Loads the skeleton at most once per view, since the guard skips it once loaded. The client
     * installed here keeps spreadNum and loads that spread after the skeleton finishes.
     */
    private void loadSkeletonPage(FLEPubWebView webview, int spreadNum) {
        if (webview != null && !webview.isSkeletonPageLoaded()) {
            webview.getContentView().setClient(new FLEPubWebViewClient(webview, spreadNum, spreadNum));
            webview.getContentView().loadDataWithBaseURL(ContentManager.INSTANCE.baseURL(), getSkeletonHtml(webview), "application/xhtml+xml", "UTF-8", null);
        }
    }

    /**
     * Extra viewport parameters substituted for VIEWPORT_PARAMS in the skeleton template.
     */
    String getDeviceViewportParams() {
        return ", minimum-scale=0.001";
    }

    /**
     * Fills the template's placeholders with the current metrics and content URLs. replaceFirst
     * changes only the first occurrence of a placeholder, replaceAll every occurrence. The right
     * frame width is frameViewportWidth on a double-page skeleton and 0 otherwise: with a width of
     * 600, both frames get 600 in the first case, and the right frame gets 0 in the second.
     */
    private String getSkeletonHtml(FLEPubWebView webview) {
        ViewportMetrics metrics = webview.getMetrics();
        String containerPath = "resources/xhtml/fixed-layout-viewer.xhtml";
        String flepubSkeletonHtml = Application.getAppComponent().fileUtil().loadAssetFileAsString(containerPath, 7048);
        flepubSkeletonHtml = flepubSkeletonHtml.replaceFirst("IFRAME_MARGIN_VERTICAL", Integer.toString(metrics.verticalMargin));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceAll("IFRAME_MARGIN_HORIZONTAL", Integer.toString(metrics.horizontalMargin));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceFirst("TOTAL_CONTENT_WIDTH", Integer.toString(metrics.getTotalWidth()));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceFirst("TOTAL_CONTENT_HEIGHT", Integer.toString(metrics.getTotalHeight()));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceFirst("VIEWPORT_PARAMS", getDeviceViewportParams());
        flepubSkeletonHtml = flepubSkeletonHtml.replaceFirst("IFRAME_CONTAINER_WIDTH", Integer.toString(metrics.getContentWidth()));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceFirst("IFRAME_CONTAINER_HEIGHT", Integer.toString(metrics.frameViewportHeight));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceAll("IFRAME_WIDTH_LEFT", Integer.toString(metrics.frameViewportWidth));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceAll("IFRAME_WIDTH_RIGHT", Integer.toString((webview.isDoublePageSkeleton() ? metrics.frameViewportWidth : 0)));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceAll("IFRAME_HEIGHT", Integer.toString(metrics.frameViewportHeight));
        flepubSkeletonHtml = flepubSkeletonHtml.replaceAll("BLANK_ASSET_URL", ContentManager.INSTANCE.getEmptyFrameURL());
        return flepubSkeletonHtml.replaceAll("ASSET_DIR_URL", ContentManager.INSTANCE.getAssetURLPrefix());
    }

    /**
     * Runs twice on a first load: before the skeleton exists it only starts the skeleton load, and
     * FLEPubWebViewClient.onPageFinished calls it again once the skeleton is ready. Later calls go
     * straight to loading the spread's paths, left and right for a double-page skeleton, or the
     * center path alone otherwise.
     */
    private void loadContents(final FLEPubWebView webview, final int spreadNum) {
        if(webview != null) {
            if(!webview.isSkeletonPageLoaded()) {
                // load the skeleton page first
                loadSkeletonPage(webview, spreadNum);
            } else {
                if(webview.isDoublePageSkeleton()) {

                    final String leftPath = viewer.getChapterPath(spreadNum, false);
                    final String rightPath = viewer.getChapterPath(spreadNum, true);

                    loadSpreadWithMimeType(webview, spreadNum, leftPath, rightPath);
                } else {


                    final String sourcePath = viewer.getCenterChapterPath(spreadNum);
                    loadSpreadWithMimeType(webview, spreadNum, sourcePath, null);
                }
            }
        }
    }

    /**
     * A null rightPath selects the single-page load with leftPath; otherwise both paths go to the
     * two-page load, even if leftPath is null. The page load happens in onPostExecute, after the
     * empty background step, and is skipped if destroy ran meanwhile. If both paths are null,
     * nothing is loaded and startLoadingContent is not called.
     */
    private void loadSpreadWithMimeType(final FLEPubWebView webview, final int spreadNum, final String leftPath, final String rightPath) {
        if (leftPath == null && rightPath == null) {
            Log.e(getClass().getSimpleName(), "Cannot load chapter because chapter paths are null");

        } else {
            webview.startLoadingContent();
            (new StatelessAsyncTask() {

                @Override
                protected void doTask() {

                }

                @Override
                protected void onPostExecute() {
                    if (!isDestroyed) {
                        if(rightPath == null) {
                            webview.loadSinglePageSpread(leftPath, spreadNum);
                        } else {
                            webview.loadTwoPageSpread(leftPath, rightPath, spreadNum);
                        }
                    }
                }
            }).submit();
        }
    }

    /**
     * These three read the active view without a null check, so they require that destroy has not
     * run.
     */
    public int getScrollX() {
        return getActiveWebView().getView().getScrollX();
    }

    public int getScrollY() {
        return getActiveWebView().getView().getScrollY();
    }

    public float getScale() {
        return getActiveWebView().getContentView().getZoomScale();
    }

    /**
     * Adds the scroll offset, divides by the zoom scale, then subtracts the margins. For example,
     * scrollX 100, x 200, scale 2.0 and horizontalMargin 20 give (100 + 200) / 2.0 - 20 = 130.
     * Returns null when there is no view or no metrics.
     */
    public Point getContentCoordinates(int x, int y) {
        FLEPubWebView webview = getActiveWebView();
        if (webview == null) {
            return null;
        }
        ViewportMetrics metrics = webview.getMetrics();
        if(metrics == null) {
            return null;
        }
        return new Point((int) ((getScrollX() + x) / getScale()) - metrics.horizontalMargin, (int) ((getScrollY() + y) / getScale()) - metrics.verticalMargin);
    }

    /**
     * Recomputes the overlay area; when needsReload is true it also resets currentSpreadNum to -1,
     * the value meaning no spread is current.
     */
    void onConfigurationChanged(boolean needsReload) {
        Log.d(getClass().getSimpleName(), "onConfigurationChanged");
        inputListener.setOverlayDisplayArea();
        if (needsReload) {
            currentSpreadNum = -1;
        }
    }

    /**
     * Fades the marker out over 150 ms and hides it when the fade ends; showTouchMarker clears a
     * running fade before showing the marker again.
     */
    public void clearTouchMarker() {
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(150);
        fade.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                touchMarker.setVisibility(View.INVISIBLE);
            }
        });
        touchMarker.startAnimation(fade);
    }

    /**
     * Centres the marker on the raw point through its left and top margins, and sets the opposite
     * margins so the marker keeps its size within the web view's bounds. For example, rawX 300 and
     * a 40 px wide marker give leftMargin 280 and rightMargin equal to the view width minus 320.
     */
    public void showTouchMarker(float rawX, float rawY) {
        touchMarker.clearAnimation();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) touchMarker.getLayoutParams();
        params.leftMargin = (int) rawX - (touchMarker.getWidth() / 2);
        params.rightMargin = webview.getView().getWidth() - (touchMarker.getWidth() + params.leftMargin);

        params.topMargin = (int) rawY - (touchMarker.getHeight() / 2);
        params.bottomMargin = webview.getView().getHeight() - (touchMarker.getHeight() + params.topMargin);

        touchMarker.setLayoutParams(params);
        touchMarker.setVisibility(View.VISIBLE);
    }

    public void setDoublePageSkeleton(boolean enable) {
        webview.setDoublePageSkeleton(enable);
    }

    void resumeUpdatePicture() {
        webview.getContentView().resumeUpdatePicture();
    }

    /**
     * Content-view client for the skeleton page; it finishes the two-phase load and filters which
     * URLs may load.
     */
    private class FLEPubWebViewClient implements ContentViewClient {

        private FLEPubWebView webview;
        private int loadSpreadNum;

        /**
         * The spreadNum argument is not stored; only loadSpreadNum is used, and loadSkeletonPage
         * passes the same value for both.
         */
        public FLEPubWebViewClient(FLEPubWebView webview, int spreadNum, int loadSpreadNum) {
            this.webview = webview;
            this.loadSpreadNum = loadSpreadNum;
        }

        @Override
        public void onPageLoaded(ContentView view) {
        }

        /**
         * Acts only on the first finish for this view. It sets the skeleton flag before calling
         * loadContents, so that call loads the spread rather than the skeleton again, and later
         * finish events are ignored. The dog-ear size from getDogearSize is sent to the page
         * first.
         */
        @Override
        public void onPageFinished(ContentView view, String url) {
            if(!webview.isSkeletonPageLoaded()) {
                webview.setSkeletonPageLoaded(true);
                webview.getContentView().loadUrl(
                        JavaScriptHelper.INSTANCE.encodeArgs("FLEPubWebViewClient#onPageFinished", "getKoboInternal().setDogearSizes(%d)", getDogearSize())
                );

                loadContents(webview, loadSpreadNum);
            }
        }

        /**
         * Blocks a disallowed URL by stopping the whole load; a failure to stop is only logged.
         */
        @Override
        public void onLoadResource(ContentView view, String url) {
            if (!isValidUrlToLoad(url)) {
                try {
                    Log.d(getClass().getName(), "Intercepting (via stop) loading of url " + url);
                    view.stopLoading();
                } catch (Exception e) {
                    Log.d(getClass().getName(), "Couldn't stop loading of url: " + url, e);
                }
            }
        }

        /**
         * Returning true keeps the view from navigating to a disallowed URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(ContentView view, String url) {
            if (!isValidUrlToLoad(url)) {
                Log.d(getClass().getName(), "Intercepting (via override) loading of url " + url);
                return true;
            }
            return false;
        }

        @Override
        public void onContentSizeChanged(ContentView view) {
        }

        @Override
        public void onReceivedError(ContentView view, int errorCode, String description, String failingUrl) {
            Log.e("WebViewClient", "onReceivedError()  errorCode : " + errorCode + "\tdescription : " + description + "\tfailingUrl : " + failingUrl);
        }

        /**
         * Resource URLs are always allowed, chapter URLs only when the web view accepts that
         * chapter, and every other URL is rejected.
         */
        private boolean isValidUrlToLoad(String url) {
            boolean valid = false;
            if (viewer.isResourceUrl(url)) {
                valid = true;
            } else if (viewer.isChapterUrl(url)) {
                valid = webview.shouldLoadChapterUrl(url);
            }
            return valid;
        }
    }

    public FLEPubWebView getActiveWebView() {
        return webview;
    }
    
    /**
     * Passes the web view's minimum zoom scale override to the page script as the scale for both
     * dog-ears.
     */
    void updateDogEarScale(FLEPubWebView webview) {
        webview.getContentView().loadUrl(JavaScriptHelper
            .INSTANCE.encode("updateDogEarScale", "getKoboInternal().setBothDogEarsScale(" + webview.calculateMinZoomScaleOverride() + ")")
        );
    }
    
    public ViewportMetrics getViewportMetrics() {
        return getActiveWebView().getMetrics();
    }
    
    /**
     * Converts the dog-ear hit area from screen pixels to content units by the ratio of content
     * width to display width, using integer division. For example, a 48 px hit area, content width
     * 1200 and display width 800 give 48 * 1200 / 800 = 72.
     */
    public int getDogearSize() {
        int dogearHitArea = viewer.getResources()
            .getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.flepub_dogear_hit_area);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        int displayWidthPixels = displaymetrics.widthPixels;
        return (dogearHitArea * getViewportMetrics().getContentWidth()) / displayWidthPixels;
    }

    /**
     * Returns the href under a raw screen point, or null when none is found. Any exception,
     * including one from a missing view, is logged and also yields null. The last argument is a
     * dimension resource id handed to the content view.
     */
    public String getLink(int x, int y) {
        String href = null;
        try {
            // Check for a link
            FLEPubWebView webview = getActiveWebView();
            Point contentPoint = convertToContentCoordinates(x, y, webview);
            href = getActiveWebView().getContentView().getLinkHrefAtPoint(contentPoint,
                    com.mirivio.android.walmart.R.dimen.touch_link_extended_amount);

        } catch (Exception ex) {
            Log.e(getClass().getName(), "Could not retrieve link for point (" + x + ", " + y + ").", ex);
        }

        return href;
    }

    /**
     * Unlike getContentCoordinates, this adds the scroll offset and divides by the zoom scale but
     * does not subtract the frame margins.
     */
    public Point convertToContentCoordinates(int x, int y, FLEPubWebView webview) {
        int scrollX = webview.getView().getScrollX();
        int scrollY = webview.getView().getScrollY();

        int contentX = (int) ((scrollX + x) / webview.getContentView().getZoomScale());
        int contentY = (int) ((scrollY + y) / webview.getContentView().getZoomScale());

        return new Point(contentX, contentY);
    }

    public boolean toggleZoom(int x, int y) {
        return getActiveWebView().getContentView().toggleZoom(x, y);
    }

    public void cleanupBitmaps() {
        webview.cleanupBitmaps();
    }

    public FLEPubJavaScriptCallback getTapHandlerJavaScriptCallback() {
        return tapHandlerJavaScriptCallback;
    }
}
