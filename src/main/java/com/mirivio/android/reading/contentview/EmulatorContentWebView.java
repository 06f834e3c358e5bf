/*
 * Displays EPUB chapters in a WebView, lays them out as CSS columns and maps between page indices,
 * view pixels and content coordinates. setupPaging works out the page width, column gap and page
 * stride in CSS pixels from the view size. computePageCount, getPageRect and the coordinate
 * methods then combine those values with docWidth and docHeight, which every new document resets
 * to zero. Touch, long-click, size, configuration, scroll and draw events go to a
 * ContentViewDelegate, while page lifecycle callbacks go to a ContentViewClient through two inner
 * adapters. Image requests are answered from EPub items, decrypted when they carry a key, and kept
 * in a byte LruCache.
 */
package com.mirivio.android.reading.contentview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.LruCache;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.Helper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Several interface methods here are fixed answers: selection, font sets, link lookup and zoom
 * toggling report nothing or false, and stopLoading, resetScale and resumeUpdatePicture do
 * nothing.
 */
public class EmulatorContentWebView extends WebView implements ReflowableContentView {
    private final DebugPrefs mDebugPrefs;
    /**
     * Starts as the display density and is replaced by the WebView's reported scale in
     * onScaleChanged; getZoomScale returns it for the content/view coordinate conversions.
     */
    private float scale;
    private ContentViewDelegate delegate;
    private boolean destroyed;
    /**
     * True only while safeScrollTo runs; at any other time onScrollChanged pulls the view back to
     * currentScrollX/currentScrollY.
     */
    private boolean allowScroll;
    /**
     * Locked scroll position, set by safeScrollTo and lockAtCurrentScroll and enforced by
     * onScrollChanged.
     */
    private int currentScrollX;
    private int currentScrollY;

    private SelectionStateListener selectionStateListener;
    /**
     * Real window size; the delegate hears about a size change only when viewSize equals this.
     */
    private Point screenSize;
    private Point viewSize;
    private Point oldViewSize;

    /**
     * Page stride set by setupPaging; computePageCount restores pageSize to it before recomputing.
     */
    private int initialPageSize;
    /**
     * Horizontal distance in CSS pixels from one page's left edge to the next: one page plus one
     * gap, or two pages plus two gaps for a spread.
     */
    private int pageSize;
    private int cssColumnGap;
    private boolean isFlepub = false;
    /**
     * Start at -1 and are read only in safeScrollTo in this class, so the scrollTo there runs for
     * any target other than (-1, -1).
     */
    private int currentScrollPositionX = -1;
    private int currentScrollPositionY = -1;
    private boolean isUseTwoPageSpread;
    private boolean isInSelectMode;

    /**
     * Page whose rectangle onDraw clips to for vertical chapters; set by setCurrentPageIndex and
     * reset to 0 by notifyScaleChange.
     */
    private int currentPageIndex;
    private boolean isVerticalTextChapter = false;
    private int pageCount;
    private int pageHeight;
    private int pageWidth;
    /**
     * One rectangle per page in content coordinates, rebuilt by handlePaginationDone;
     * getPageForPoint hit-tests against it and onDraw clips and outlines with it.
     */
    private Vector<Rect> pageRects;
    /**
     * Image bytes keyed by EPub item full path; sizes are counted in kilobytes.
     */
    private LruCache<String, byte[]> mMemoryCache;
    private ContentViewClient clientDelegate;

    /**
     * Zero after resetLayoutState; while docWidth is zero, computePageCount and getContentProgress
     * use pageWidth in its place.
     */
    private int docWidth;
    private int docHeight;
    private boolean layoutDone = false;
    /**
     * When false for a multi-page vertical chapter, getPageLocation adds an extra pageWidth to the
     * x position.
     */
    private boolean layoutUpdated = false;
    /**
     * Picks which formula getPageForPoint uses for reverse layout order.
     */
    private boolean endSpaceAdded = false;
    
    /**
     * Reused by onDraw for both the clip and the page outlines, so no RectF is allocated per
     * frame.
     */
    private RectF pageClipRect;

    // Debug page rect drawing
    private Vector<Rect> pageCandidateRects;
    private int pageCandidateCount;
    private RectF pageCandidateRect;

    private Vector<Rect> textImgRects;
    private int textImgRectCount;
    private RectF textImgRect;
    
    /**
     * Keeps the first value stored under a key; a second add for a cached key changes nothing
     * except that the lookup marks the entry as most recently used.
     */
    public void addBytesToMemoryCache(String key, byte[] value) {
        if (getBytesFromMemoryCache(key) == null) {
            mMemoryCache.put(key, value);
        }
    }
    
    /**
     * Returns null when the key is missing or has been evicted.
     */
    public byte[] getBytesFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    EmulatorContentWebView(Context context, ContentViewDelegate delegate) {
        super(context);

        // Assigned before updateSize, because checkIfSizeChanged may already call
        // delegate.onSizeChanged from the constructor.
        this.delegate = delegate;
        setWebContentsDebuggingEnabled(false);

        // Density is the starting scale until the WebView reports its own through onScaleChanged.
        scale = context.getResources().getDisplayMetrics().density;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        setDefaultSettings();
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        
        setWebChromeClient(createClient());

        // These Points must exist before updateSize, since checkIfSizeChanged reads viewSize and
        // oldViewSize.
        screenSize = new Point();
        viewSize = new Point();
        oldViewSize = new Point();

        mDebugPrefs = Application.getAppComponent().debugPrefs();

        updateSize(context);

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        // Heap limit in kilobytes; for a 256 MB heap this is 262144, so the cache holds 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.        
        final int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, byte[]>(cacheSize) {
            @Override
            protected int sizeOf(String key, byte[] bytes) {
                // Measured in kilobytes to match cacheSize; an image under 1024 bytes counts as 0
                // against the limit.
                return bytes.length / 1024;
            }
        };     
        
        pageRects = new Vector<Rect>();
        textImgRects = new Vector<Rect>();
        pageCandidateRects = new Vector<Rect>();
        
        pageClipRect = new RectF();
        pageCandidateRect = new RectF();
        textImgRect = new RectF();
    }

    /**
     * Overridable so that a subclass can supply its own chrome client; called once from the
     * constructor.
     */
    protected WebChromeClient createClient() {
        return new WebChromeClientAdapter();
    }

    /**
     * Reads the real window size again and then checks whether the view now fills it.
     */
    private void updateSize(Context context) {
        screenSize = Application.getAppComponent().deviceFactory().getRealWindowSize();
        checkIfSizeChanged();
    }

    @Override
    public float getZoomScale() {
        return scale;
    }
    
    @Override
    public boolean isZoomedIn() {
        // The view counts as zoomed in exactly when the WebView can still zoom out.
        return super.canZoomOut();
    }
    
    /**
     * Returns false when a zoom-out is still pending. In that case the view zooms out one step a
     * post until it can't, and the runnable is delayed 500 ms after that so that the zoom
     * animation has started first.
     */
    @Override
    public boolean zoomOutCompletely(final Runnable runnable) {
        boolean result;
        if (isZoomedIn()) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Each step posts the same runnable again, so the next check happens after the
                    // previous zoomOut has been processed on the UI thread.
                    if (isZoomedIn() && zoomOut()) {
                        EmulatorContentWebView.this.post(this);
                        return;
                    }
                    // Wait to make sure zoom animation has started
                    if (runnable != null) {
                        EmulatorContentWebView.this.postDelayed(runnable, 500);
                    }
                }
            });
            result = false;
        } else {
            if (runnable != null) {
                // Already fully zoomed out: the callback is still posted rather than run inline,
                // so it runs after the caller returns, as in the other branch.
                post(runnable);
            }
            result = true;
        }
        
        return result;
    }
    
    @Override
    public void stopLoading() {
    }

    @Override
    public boolean needCancelEventToAlignGestures() {
        return false;
    }

    /**
     * Runs from the constructor for reflowable content; JavaScript is needed for
     * evaluateJavascript and javascript: URLs, and zoom stays off until setFLEPubSettings turns it
     * on.
     */
    protected void setDefaultSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setStandardFontFamily("serif");
    }
    
    /**
     * Switches to fixed-layout settings: overview mode, wide viewport and pinch zoom without
     * on-screen controls.
     */
    @Override
    public void setFLEPubSettings() {
        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setMinimumFontSize(2);
        settings.setStandardFontFamily("serif");        
        // Divides out the system font scale; with fontScale 1.3 the text zoom becomes (int)(100 /
        // 1.3) = 76, so the page text is not enlarged by the system setting.
        settings.setTextZoom((int)(100 / getResources().getConfiguration().fontScale));
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        isFlepub = true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void destroy() {
        // Set before super.destroy so that a NullPointerException from a later load is swallowed
        // by checkIfDestroyed instead of crashing.
        destroyed = true;
        super.destroy();
    }

    @Override
    public void loadUrl(final String url) {
        // Loads must run on the UI thread; a call from another thread posts itself and runs this
        // same method again there.
        if (!Helper.isOnUIThread()) {
            super.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            });
        } else {
            // A javascript: URL runs a script in the current page and keeps the measured layout;
            // any other URL starts a new document, so docWidth and docHeight go back to zero.
            if(!url.startsWith("javascript:")) {
                resetLayoutState();
            }
            
            try {
                super.loadUrl(url);
            } catch (NullPointerException e) {
                checkIfDestroyed(e);
            }
        }
    }

    /**
     * Rethrows while the view is still alive, so a NullPointerException is hidden only after
     * destroy.
     */
    private void checkIfDestroyed(NullPointerException e) {
        if (!destroyed) {
            // Only swallow the exception once the view has been destroyed
            throw e;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The underlying view may throw IllegalArgumentException here
        try {
            // Every touch goes to the delegate first, which can call defaultTouchEvent for the
            // WebView's own handling; with no delegate, for example after disconnect, the event is
            // consumed and ignored.
            return delegate != null ? delegate.onTouchEvent(event) : true;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    @Override
    public boolean defaultTouchEvent(MotionEvent event) {
        // Skips the delegate and reaches the WebView's native touch handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // Without a delegate, a long click is reported as not handled.
        return delegate != null ? delegate.onLongClick() : false;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Reset before loading so that page math does not use the previous document's size.
        resetLayoutState();
        
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }
        
        // The delegate is told even when the load threw after destroy.
        if (delegate != null) {
            delegate.onLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
    
    @Override
    public boolean setCurrentFontSet(String current) {
        return false;
    }
    
    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        // Both sizes are stored first, because checkIfSizeChanged reads these fields rather than
        // the arguments.
        viewSize = new Point(w, h);
        oldViewSize = new Point(ow, oh);

        checkIfSizeChanged();
    }

    private void checkIfSizeChanged() {
        // Forwards only an exact match with the real window size; a 1080x2340 view in a 1080x2340
        // window is forwarded, and a smaller view is not.
        if (viewSize.x == screenSize.x &&
            viewSize.y == screenSize.y &&
            delegate != null) {
            delegate.onSizeChanged(viewSize.x, viewSize.y, oldViewSize.x, oldViewSize.y);
        }
    }

    @Override
    public void resumeUpdatePicture() {

    }

    @Override
    public void resetScale() {
    }

    @Override
    public boolean toggleZoom(float xPercent, float yPercent) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reset the scrolled offset
        safeScrollTo(0, 0);
        
        super.onConfigurationChanged(newConfig);

        // The screen size is refreshed before the delegate is notified, so the delegate sees the
        // new size.
        updateSize(getContext());

        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }
    
    @Override
    public void setClient(ContentViewClient client) {
        clientDelegate = client;
        
        // The adapter reads clientDelegate on each callback, so a client set to null later just
        // turns those callbacks into no-ops.
        setWebViewClient(new WebViewClientAdapter());
    }

    protected final ContentViewClient getClient() {
        return this.clientDelegate;
    }

    /**
     * Hook for subclasses; it runs before the client's onPageFinished.
     */
    protected void handlePageFinished(String url) {
    }

    @Override
    public String getLinkHrefAtPoint(Point point, int mTouchSlopSquare) {
        return null;
    }

    @Override
    public int getLoadingDelay() {
        return 250;
    }

    @Override
    public void evaluateJavascript(final String script) {
        // Always posted, even from the UI thread, so the script runs after pending messages and
        // its result is discarded.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
    
    @Override
    public void disconnect() {
        selectionStateListener = null;
        delegate = null;
        clientDelegate = null;
    }
    
    @Override
    public void setTextZoom(final int textZoom) {
        // Posted so that the WebSettings change happens on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                getSettings().setTextZoom(textZoom);
            }
        });

    }
    
    @Override
    public void postAfterPendingInternalMessages(Runnable runnable) {
        // Just posts the runnable
        post(runnable);
    }

    @Override
    public int getPageWidth() {
        // In CSS pixels, as computed by setupPaging.
        return pageWidth;
    }
    
    @Override
    public int getPageHeight() {
        return pageHeight;
    }
    
    @Override
    public void setSelectionStateListener(SelectionStateListener listener) {
        selectionStateListener = listener;
    }
    
    @Override
    public ContentSelection getContentSelection() {
        return null;
    }

    @Override
    public String getContentSelectionText() {
        return "";
    }

    @Override
    public void setSelectionHighlightColor(int color) {
    }

    @Override
    public boolean isInSelectMode() {
        return isInSelectMode;
    }
    
    @Override
    public void resetPageReadyState(boolean b) {
    }
    
    @Override
    public void selectionDone() {
    }

    /**
     * A docWidth of zero makes the page math fall back to pageWidth until a new width is set.
     */
    protected void resetLayoutState() {
        layoutDone = false;
        docWidth = 0;
        docHeight = 0;
    }
    
    public void notifyScaleChange() {
        // Only vertical chapters return to page 0; clearing layoutUpdated also switches
        // getPageLocation to the branch that adds pageWidth.
        if (isVerticalTextChapter) {
            currentPageIndex = 0;
            layoutUpdated = false;
        }
    }

    /**
     * Called with 1 from onProgressChanged; it stores the count, tells the client once the current
     * message is done and rebuilds one rectangle per page.
     */
    protected void handlePaginationDone(int pageCount) {
        Log.w("ChromePaginationDone", "pageCount="+pageCount);

        // Nothing to do if the pagination is unchanged
        if (this.pageCount == pageCount && pageCount > 0) {
            Rect rect = getPageRect(pageCount - 1, false);
            Rect workRect = pageRects.get(pageCount - 1);
            if (workRect.left == rect.left) {
                return;
            }
        }

        this.pageCount = pageCount;
        textImgRectCount = 0;
        pageCandidateCount = 0;

        post(new Runnable() {
                 @Override
                 public void run() {
                     final ContentViewClient client = getClient();
                     if (client != null) {
                         client.onPageLoaded(EmulatorContentWebView.this);
                     }
                 }
        });

        // With pageSize 365 and three pages, the rectangles start at x = 0, 365 and 730 and each
        // spans docHeight.
        pageRects.clear();
        for (int i=0; i<pageCount; i++) {
            Rect rect = getPageRect(i, false);
            pageRects.add(rect);
        }

        if (mDebugPrefs.showTextImgRectangles()) {
            // The count is zeroed first, so the loop adds nothing and the list is left empty for
            // onDraw.
            textImgRectCount = 0;
            Log.d("ChromePaginationDone", "amount of text/img rect is: " + textImgRectCount);
            textImgRects.clear();
            for (int i = 0; i < textImgRectCount; i++) {
                Rect rect = null;
                textImgRects.add(rect);
            }
        }

        if (mDebugPrefs.showPageCandidateRectangles()) {
            pageCandidateCount = 0;
            Log.d("ChromePaginationDone", "amount of page candidate rect is: " + pageCandidateCount);
            pageCandidateRects.clear();
            for (int i = 0; i < pageCandidateCount; i++) {
                Rect rect = null;
                pageCandidateRects.add(rect);
            }
        }
    }
    
    @Override
    public boolean useDefaultTouchForTextSelectionOnly() {
        return false;
    }

    @Override
    public void updateColumnGapResource(int columnGapResource) {
        setBackgroundResource(columnGapResource);
    }

    @Override
    public int getCssColumnGap() {
        return cssColumnGap;
    }
    @Override
    public String getPagingJSObject() {
        return null;
    }

    /**
     * For a horizontal single-column chapter with a 5 px gap this gives body { overflow-y:
     * -webkit-paged-x !important; -webkit-column-gap: 5px !important; -webkit-page-columns: 1
     * !important; }, and a vertical chapter gets an empty body rule.
     */
    @Override
    public String getPagingCSS() {
        final StringBuilder sb = new StringBuilder();
        sb.append("body {\n");
        if (!isVerticalTextChapter) {
            sb.append(" overflow-y: -webkit-paged-x !important;\n");
            sb.append(" -webkit-column-gap: ").append(cssColumnGap).append("px !important;\n");
            sb.append(" -webkit-page-columns: ").append((isUseTwoPageSpread) ? 2 : 1).append(" !important;\n");
        }
        sb.append(" }");
        String ret = sb.toString();
        Log.w("PagingCSS", ret);

        return ret;
    }
    
    @Override
    public void gotoFragmentPositionAsynchronous(final String fragmentId, boolean isTextChecked, final PageNavigator pageNavigator) {
        pageNavigator.goToPageWithElement(fragmentId, true);
    }

    /**
     * Vertical chapters return the stored pageCount; a two-page spread outside body-only mode
     * returns 1 and leaves pageSize alone. Otherwise the column count and pageSize are derived
     * from docWidth, and calling this also updates pageSize.
     */
    @Override
    public int computePageCount(boolean isBodyOnlyMode) {
        int pCount = 1;

        if (isVerticalTextChapter) {
            pCount = pageCount;
        } else {

            String thisObj = this.getClass().getSimpleName();
            if (!isUseTwoPageSpread || isBodyOnlyMode) {
                pageSize = initialPageSize;
                // Adding one gap makes the width an exact multiple of the stride when every column
                // is full; pageWidth 360, gap 5 and docWidth 1455 give 1460, which is four strides
                // of 365.
                int pWidth = (docWidth == 0) ? pageWidth : docWidth;
                pWidth += cssColumnGap;
                // Integer division drops any partial column; it is zero only when the document is
                // narrower than one page.
                int spreadCount = pWidth / (pageWidth + cssColumnGap);

                int mod = 0;
                if (spreadCount > 0) {
                    int dir = 1;
                    // Search for the nearest spread count that divides the width evenly
                    while (pWidth % (spreadCount + mod) != 0) {
                        if (mod > 0) {
                            if (spreadCount == mod) {
                                Log.w(thisObj, "computePageCount - not divisible, extraSpreads: " + spreadCount);
                                mod = 0;
                                break;
                            }
                            mod *= -1;
                        } else {
                            mod = 0 - mod + dir;
                        }
                    }
                    // When spreadCount is zero, pCount stays 1.
                    pCount = spreadCount + mod;
                } else {
                    Log.w(thisObj, "computePageCount - spreadCount: " + spreadCount);
                }

                // Divides the width evenly over the chosen count; in the 1465 example this gives
                // 293 - 5 = 288, so the stride becomes 293 instead of 365.
                int newWidth = (pWidth / pCount) - cssColumnGap;
                // Reached only in body-only mode, because two-page spreads otherwise skip this
                // block.
                if (isUseTwoPageSpread) {
                    // 2 page spread.
                    pageSize = (newWidth + cssColumnGap) * 2;
                    // An odd trailing page fills a spread of its own.
                    if (pCount % 2 == 1) {
                        // Five columns, for example, become six and then three spreads.
                        pCount += 1;
                    }
                    pCount /= 2;
                } else {
                    pageSize = newWidth + cssColumnGap;
                }
            }
            Log.w(thisObj, "------------------------------------------------------");
            Log.w(thisObj, "computePageCount - useTwoPageSpread: " + isUseTwoPageSpread);
            Log.w(thisObj, "computePageCount - webview.getZoomScale(): " + getZoomScale());
            Log.w(thisObj, "computePageCount - getDocumentRect().height(): " + docHeight + " getDocumentRect().width(): " + docWidth);
            Log.w(thisObj, "computePageCount - cssColumnGap: " + cssColumnGap);
            Log.w(thisObj, "computePageCount - PageCount: " + pCount);
            Log.w(thisObj, "------------------------------------------------------");
        }
        return pCount;
    }

    @Override
    public double getContentProgress(boolean mIsReverseLayoutOrder, int pageWidth, int pageHeight) {
        double contentProgress = 0;
        if (!mIsReverseLayoutOrder) {
            // The argument is the x position. Until docWidth is measured, one page width stands in
            // for it, as in computePageCount.
            contentProgress = (double) pageWidth / ((docWidth == 0) ? this.pageWidth : docWidth);
        }
        return contentProgress;
    }
    
    @Override
    public Rect getPageRect(int pageIndex, boolean isUpdate) {
        // Spans the whole document height and starts at pageIndex * pageSize; index 2 with
        // pageSize 365 gives left 730 and right 1095.
        int pHeight = docHeight;
        int posX = pageIndex * pageSize;
        return new Rect(posX, 0, posX + pageSize, pHeight);
    }

    @Override
    public int getPageForPoint(boolean isReverseLayoutOrder, int pageCount, int xc, int yc) {
        // Negative coordinates and single-page documents always map to page 0.
        int pageIndex = 0;
        if (xc >= 0 && yc >= 0) {
            if (pageCount > 1) {
                if (isReverseLayoutOrder) {
                    // Reverse order counts from the right edge. Without end space, one pageWidth
                    // is added: docWidth 1460, pageWidth 360, pageSize 365 and xc 1000 give (1820
                    // - 1000) / 365 = 2.
                    if (endSpaceAdded || pageCount == 1) {
                        // Selection point calculation.
                        pageIndex = (docWidth - xc) / pageSize;
                    } else {
                        // Selection point calculation.
                        pageIndex = (docWidth + pageWidth - xc) / pageSize;
                    }

                    if (pageIndex < 0 ) {
                        Log.w("ChromeEpubContentView", "getPageForPoint: calculated page is less than 0! left: " + xc + " top: " + yc + " docWidth: " + docWidth + " pageWidth: " + pageWidth + " pageSize: " + pageSize + " pageCount: " + pageCount);
                        pageIndex = 0;
                    }

                    if (pageIndex >= pageCount) {
                        Log.w("ChromeEpubContentView", "getPageForPoint: calculated page is too large! left: " + xc + " top: " + yc + " docWidth: " + docWidth + " pageWidth: " + pageWidth + " pageSize: " + pageSize + " pageCount: " + pageCount);
                        pageIndex = pageCount - 1;
                    }
                    // pageRects must hold pageCount entries. The estimate is checked against the
                    // stored rectangle, shifted by -docWidth, and only later pages are scanned if
                    // it misses.
                    Rect workRect = pageRects.get(pageIndex);
                    if (!workRect.contains(xc - docWidth, yc)) {
                        for (int i = pageIndex + 1; i < pageCount; i++) {
                            Rect rect = pageRects.get(i);
                            if (rect.contains(xc - docWidth, yc)) {
                                pageIndex = i;
                                break;
                            }
                        }
                    }
                } else {
                    // Selection point calculation.
                    pageIndex = xc / pageSize;
                }
            }
        } else {
            Log.w("ChromeEpubContentView", "getPageForPoint: left: " + xc + " top: " + yc + " can not be less than 0.");
        }
        return pageIndex;
    }

    /**
     * Calls computePageCount(true) for the mirroring, so in horizontal chapters pageSize is
     * recomputed before the offset is taken. In RTL, index 0 of 4 pages becomes 3, giving an
     * offset of 3 * pageSize.
     */
    private double getPageOffset(int pageIndex, boolean isRtl) {
        double pageOffset = 0;
        int pageCount = computePageCount(true);
        if (isRtl) {
            pageIndex = pageCount - (pageIndex) - 1;
        }
        pageOffset = (pageIndex) * pageSize;
        return pageOffset;
    }
    
    @Override
    public Point getPageLocation(int pageNumber, int pageCount, boolean isLeftToRight) {
        // Returns an x in device pixels, scaled by the local density rather than the zoom scale; y
        // is always 0.
        int x = 0;
        int y = 0;
        float scale = getResources().getDisplayMetrics().density;

        Log.i("ChromeEpubContentView","------------------------------------------------------");
        if (isVerticalTextChapter) {
            // For a vertical chapter, dx is how far the page's right edge lies beyond pageWidth,
            // and x counts back from docWidth, plus one pageWidth while the layout has not been
            // updated.
            int dx = pageWidth - getPageRect(pageNumber, false).right;
            if (layoutUpdated || pageCount <= 1) {
                x = (int) ((docWidth - dx) * scale);
            } else {
                x = (int) ((docWidth + pageWidth - dx) * scale);
            }
            Log.i("ChromeEpubContentView", "docWidth: " + docWidth);
            Log.i("ChromeEpubContentView", "pageWidth: " + pageWidth);
        }
        else {
            // A right-to-left book mirrors the index, so page 0 of 5 is placed at stride 4; LTR
            // page 2 with pageSize 365 at density 2.0 gives x = 1460.
            int pageNum = isLeftToRight ? pageNumber : pageCount - pageNumber - 1;

            x = Math.round(pageNum * pageSize * scale);

            Log.i("ChromeEpubContentView", "pageNum: " + pageNum);
            Log.i("ChromeEpubContentView", "pageSize: " + pageSize);

        }
        Log.i("ChromeEpubContentView", "currentPageNumber: " + pageNumber);
        Log.i("ChromeEpubContentView", "pageCount: " + pageCount);
        Log.i("ChromeEpubContentView", "density: " + scale);
        Log.i("ChromeEpubContentView", "getZoomScale: " + getZoomScale());
        Log.i("ChromeEpubContentView", "x: " + x);
        Log.i("ChromeEpubContentView", "------------------------------------------------------");

        return new Point(x, y);
    }

    /**
     * Needs the view to be laid out; before that getWidth and getHeight are 0 and every size here
     * comes out 0, apart from the fixed 5 px gap.
     */
    @Override
    public void setupPaging(boolean isVerticalTextRendering, boolean isRenderTwoColumns, int twoColumnGapSize) {
        isUseTwoPageSpread = isRenderTwoColumns;
        isVerticalTextChapter = isVerticalTextRendering;

        int clientWidth = getWidth();
        int clientHeight = getHeight();

        int pSize = 0;
        float density = getResources().getDisplayMetrics().density;
        // View pixels are divided by density to get CSS pixels, the units the paging CSS uses.
        int innerWidth = (int) (clientWidth / density);
        int innerHeight = (int) (clientHeight / density);

        pSize = innerWidth;
        pageHeight = innerHeight;

        if (isRenderTwoColumns) {
            // The gap is removed in view pixels before halving. Width 2160, density 2 and gap 80
            // give pageWidth 520 and cssColumnGap 1080 - 1040 = 40, so the stride is (520 + 40) *
            // 2 = 1120.
            final int customClientWidth = (clientWidth - twoColumnGapSize) / 2;
            pSize = (int) (customClientWidth / density);
            pageWidth = pSize;
            cssColumnGap = innerWidth - (pageWidth * 2);

            initialPageSize = (pageWidth + cssColumnGap) * 2;

        } else {
            pageWidth = pSize;
            // A single column uses the full inner width with a fixed 5 px gap; width 1080 at
            // density 3 gives pageWidth 360 and a stride of 365.
            cssColumnGap = 5;
            initialPageSize = pageWidth + cssColumnGap;
        }

        pageSize = initialPageSize;
    }

    @Override
    public Point getViewCoordinates(int x, int y, boolean isReverseLayoutOrder, int pageIndex, boolean useContentCoordinate) {
        // Content to view: subtract the page's offset, then apply the zoom scale. x 800 on LTR
        // page 2 with pageSize 365 and scale 2 gives (800 - 730) * 2 = 140.
        double xc = x;
        double yc = y;
        double offset = getPageOffset(pageIndex, isReverseLayoutOrder);
        xc -= offset;
        xc *= getZoomScale();
        yc *= getZoomScale();
        return new Point((int) Math.round(xc), (int) Math.round(yc));
    }

    @Override
    public Rect getContentRect(boolean isReversePageOrder, int pageIndex) {
        // Maps the view's top-left and bottom-right pixels back into content space; Math.max keeps
        // the corner at 0 when the view has no size yet.
        Point p1 = getContentCoordinates(0, 0, isReversePageOrder, pageIndex, true).first;
        int x = getWidth();
        int y = getHeight();
        Point p2 = getContentCoordinates(Math.max(x - 1, 0), Math.max(y - 1, 0), isReversePageOrder, pageIndex, true).first;
        return new Rect(p1.x, p1.y, p2.x, p2.y);
    }

    public Pair<Point, Boolean> getContentCoordinates(int x, int y, boolean isReversePageOrder, int pageIndex, boolean viewOnly) {
        // Inverse of getViewCoordinates: 140 at scale 2 on page 2 gives 70 + 730 = 800. The
        // Boolean in the pair is always FALSE.
        double xc = x / getZoomScale();
        double yc = y / getZoomScale();
        double offset = getPageOffset(pageIndex, isReversePageOrder);
        xc += offset;
        Point p = new Point((int) Math.round(xc), (int) Math.round(yc));
        return new Pair<Point, Boolean>(p, Boolean.FALSE);
    }

    @Override
    public void safeScrollTo(int newScrollX, int newScrollY) {
        // Raised only around this scrollTo so that onScrollChanged lets it through; the finally
        // block lowers it even if scrolling throws.
        allowScroll = true;
        try {
            if (currentScrollPositionX != newScrollX || currentScrollPositionY != newScrollY) {
                scrollTo(newScrollX, newScrollY);
            }
            // The target becomes the locked position that onScrollChanged restores after any other
            // scroll.
            currentScrollX = newScrollX;
            currentScrollY = newScrollY;
        } finally {
            allowScroll = false;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any scroll that did not come from safeScrollTo, or any scroll in select mode, is undone.
        // The restoring scrollTo calls back in with matching values, so it stops after one round.
        if ((isInSelectMode() || !allowScroll) && (l != currentScrollX || t != currentScrollY)) {
            // No scrolling in selection mode.
            scrollTo(currentScrollX, currentScrollY);
        }
        // The delegate still sees the attempted offsets, even when they are being undone.
        if (delegate != null) {
            delegate.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
    @Override
    public void lockAtCurrentScroll() {
        // Takes the current offset as the locked one, so onScrollChanged no longer reverts it.
        currentScrollX = getScrollX();
        currentScrollY = getScrollY();
    }
    @Override
    public void onStartLoadingChapter() {
        // New chapter, so the old document size must not feed the page math.
        resetLayoutState();
    }
    @Override
    public TextSelectionPopupController createTextSelectionPopupController() {
        return new TextSelectionPopupController();
    }

    @Override
    public void initSelectionCallbacks(TextSelectionPopupController controller) {
    }
    @Override
    public boolean canUseElementOffsets() {
        return false;
    }
    
    /**
     * Each callback reads clientDelegate when it fires and uses the outer view as the WebView
     * argument.
     */
    private class WebViewClientAdapter extends WebViewClient {
        
        @Override
        public void onPageFinished(WebView view, String url) {
            handlePageFinished(url);
            if (clientDelegate != null) {
                clientDelegate.onPageFinished(EmulatorContentWebView.this, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (clientDelegate != null) {
                clientDelegate.onLoadResource(EmulatorContentWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (clientDelegate != null) {
                clientDelegate.onReceivedError(EmulatorContentWebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no client, returns true so the WebView does not navigate itself.
            return clientDelegate != null ? clientDelegate.shouldOverrideUrlLoading(EmulatorContentWebView.this, url) : true;
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            // The new scale feeds getZoomScale and so every coordinate conversion and the
            // draw-time clipping.
            scale = newScale;
            notifyScaleChange();
        }
        
        /**
         * Builds the table on each call and returns null for an extension it does not list.
         */
        private String getMimeTypeFromExtension(String extension) {
            HashMap<String, String> mapMimeType = new HashMap<String, String>();
            mapMimeType.put("svg", "image/svg+xml");
            mapMimeType.put("gif", "image/gif");
            mapMimeType.put("png", "image/png");
            mapMimeType.put("jpg", "image/jpeg");
            mapMimeType.put("jpeg", "image/jpeg");
            mapMimeType.put("pjpeg", "image/pjpeg");
            return mapMimeType.get(extension);
        }
        
        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse result = null;
            // Takes the text after the last dot, lowercased, so ".../images/Cover.PNG" gives
            // "png"; a URL with no dot yields the whole URL, which fails the check below.
            String extension = url.substring(url.lastIndexOf('.') + 1);
            extension = extension.toLowerCase();
             if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif") || extension.equals("svg")) {
                 // Only image URLs that resolve to a known EPub item are served here; a null
                 // result lets the WebView load the URL itself.
                 EPubItem epubItem = ContentManager.INSTANCE.epubItemFromURL(url);
                 if(epubItem != null) {
                     byte[] imageBytes = getBytesFromMemoryCache(epubItem.getFullPath());
                     if(imageBytes == null) {
                         // Items with a decrypt key are decrypted before caching, so the cache
                         // holds ready-to-serve bytes keyed by full path.
                         if(epubItem.getDecryptKey() == null) {
                             imageBytes = Application.getAppComponent().epubUtil().getFileBytes(epubItem.getFullPath());
                         } else {
                             imageBytes = Application.getAppComponent().epubUtil().getDecryptedFileBytes(epubItem.getFullPath(), epubItem.getDecryptKey());
                         }
                         if(imageBytes == null) {
                             // When neither read returns bytes, null hands the request back to the
                             // WebView and nothing is cached.
                             return result;
                         } else {
                             addBytesToMemoryCache(epubItem.getFullPath(), imageBytes);
                         }
                     }
                     InputStream imageStream = new ByteArrayInputStream(imageBytes);
                     String mimeType = getMimeTypeFromExtension(extension);
                     // The encoding is null because the body is binary image data.
                     result = new WebResourceResponse(mimeType, null, imageStream);
                 } else {
                     Log.d("shouldInterceptRequest[PATH]", url + " can not be found.");
                 }
            }
            return result;
        }

    }
    
    protected class WebChromeClientAdapter extends WebChromeClient {
        
        /**
         * Every console message is logged at error level, whatever its level.
         */
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            String logMessage = String.format(Locale.US, "%s at %s:%d", message, sourceID, lineNumber);
            Log.e("onConsoleMessage()", logMessage);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
           onConsoleMessage(consoleMessage.message(),
                    consoleMessage.lineNumber(), consoleMessage.sourceId());
            
            // Returning true marks the message as handled.
            return true;
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Runs only while a delegate is attached; the page count is fixed at 1 here.
            // handlePaginationDone may also post onPageLoaded, so the client can get it twice.
            if (newProgress == 100 && delegate != null) {
                delegate.onProgressComplete();
                handlePaginationDone(1);
                if (clientDelegate != null) {
                    clientDelegate.onPageLoaded(EmulatorContentWebView.this);
                }
            }
        }
        

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Clips only for vertical chapters with pages and no debug overlays, and only when the
        // current index is in range and there is more than one page.
        if ( ! (mDebugPrefs.showPageRectangles() || mDebugPrefs.showPageCandidateRectangles()) &&
             ! mDebugPrefs.showTextImgRectangles() &&
             isVerticalTextChapter &&
             ! pageRects.isEmpty()) {

            if (pageRects.size() > currentPageIndex) {
                if (pageCount != 1) {
                    float webviewScale = getZoomScale();
                    Rect rect = pageRects.get(currentPageIndex);
                    // Stored rectangles are shifted right by docWidth and scaled by the zoom to
                    // reach canvas pixels.
                    pageClipRect.left = (docWidth + rect.left) * webviewScale;
                    pageClipRect.top = rect.top * webviewScale;
                    pageClipRect.right = (docWidth + rect.right) * webviewScale;
                    pageClipRect.bottom = rect.bottom * webviewScale;
                    canvas.clipRect(pageClipRect);
                }
            }
        }

        // The delegate draws before the WebView and is held to the same clip.
        if (delegate != null) {
            delegate.onDraw(canvas);
        }

        super.onDraw(canvas);

        // Debug outlines: green for the current page and red for the others; a single page is
        // outlined as the whole view.
        if (mDebugPrefs.showPageRectangles() && isVerticalTextChapter && !pageRects.isEmpty()) {
            Log.w("ChromeLayoutDone", "page index: "+currentPageIndex+" page count: "+pageCount);
            Log.w("ChromeLayoutDone", "canvas width: "+canvas.getWidth()+" height: "+canvas.getHeight());
            float webviewScale = getZoomScale();
            for (int i=0; i<pageCount; i++) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2f);
                if (currentPageIndex == i) {
                    paint.setColor(Color.argb(255, 0, 255, 0));
                } else {
                    paint.setColor(Color.argb(255, 255, 0, 0));
                }
                Rect rect = pageRects.get(i);
                if (pageCount == 1) {
                    pageClipRect.left = 0;
                    pageClipRect.top = 0;
                    pageClipRect.right = getWidth();
                    pageClipRect.bottom = getHeight();
                } else {
                    pageClipRect.left = (docWidth + rect.left) * webviewScale;
                    pageClipRect.top = rect.top * webviewScale;
                    pageClipRect.right = (docWidth + rect.right) * webviewScale;
                    pageClipRect.bottom = rect.bottom * webviewScale;
                }
                canvas.drawRect(pageClipRect, paint);
            }
        }


        // The candidate and text/image lists end up empty after handlePaginationDone, so these
        // loops draw nothing.
        if (mDebugPrefs.showPageCandidateRectangles() && isVerticalTextChapter && !pageCandidateRects.isEmpty()) {
            float webviewScale = getZoomScale();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(Color.argb(255, 0, 255, 255));
            for (int i = 0; i < pageCandidateCount; i++) {
                Rect rect = pageCandidateRects.get(i);
                pageCandidateRect.left = (docWidth + rect.left) * webviewScale;
                pageCandidateRect.top = rect.top * webviewScale;
                pageCandidateRect.right = (docWidth + rect.right) * webviewScale;
                pageCandidateRect.bottom = rect.bottom * webviewScale;
                canvas.drawRect(pageCandidateRect, paint);
            }
        }

        if (mDebugPrefs.showTextImgRectangles() && isVerticalTextChapter && !textImgRects.isEmpty()) {
            float webviewScale = getZoomScale();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(Color.argb(255, 0, 0, 255));
            for (int i = 0; i < textImgRectCount; i++) {
                Rect rect = textImgRects.get(i);
                textImgRect.left = (docWidth + rect.left) * webviewScale;
                textImgRect.top = rect.top * webviewScale;
                textImgRect.right = (docWidth + rect.right) * webviewScale;
                textImgRect.bottom = rect.bottom * webviewScale;
                canvas.drawRect(textImgRect, paint);
            }
        }
    }

    @Override
    public void setCurrentPageIndex(int pageIndex) {
        // Not range-checked here; onDraw skips clipping when the index is past the last stored
        // page.
        currentPageIndex = pageIndex;
    }
}
