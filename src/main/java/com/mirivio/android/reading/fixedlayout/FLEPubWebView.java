/*
 * Acts as the delegate of a content view that shows fixed-layout pages, receiving its touch, size,
 * load and progress callbacks. Spreads are loaded by sending a JavaScript call to loadNextChapters
 * with escaped chapter URLs. The current spread number and chapter paths are recorded so that
 * shouldLoadChapterUrl can check later URLs against them. startLoadingContent clears a loaded flag
 * that onProgressComplete sets again, after which the zoom is reset and a hidden view is shown.
 * updateDimensions stores the viewport metrics used both by the dimensions script call and by
 * calculateMinZoomScaleOverride. initialize must run before touch or load callbacks arrive,
 * because they use the gesture detector and controller it stores.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.contentview.ContentView;
import com.mirivio.android.reading.contentview.ContentViewDelegate;
import com.mirivio.android.reading.contentview.ContentViewFactory;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.JavaScriptHelper;

public class FLEPubWebView implements ContentViewDelegate {

    private final ContentView contentView;

    /**
     * Both flags change only through the package-level setters; the double-page flag decides
     * whether updateDimensions passes the frame width or 0 as its second argument.
     */
    private boolean isSkeletonPageLoaded = false;
    private boolean isDoublePageSkeleton = false;

    private FLEPubWebViewController controller;

    private ViewportMetrics metrics;

    private boolean isContentLoaded;
    private int contentWidth;
    private int contentHeight;
    private int viewWidth;
    private int viewHeight;
    private GestureObserver gestureObserver;
    private GestureDetector gestureScanner;

    /**
     * Runs later from the view's queue, so it checks again that the view is still INVISIBLE and
     * leaves any other visibility set in the meantime alone.
     */
    private Runnable visibleRunnable = () -> {
        if (getView().getVisibility() == View.INVISIBLE) {
            getView().setVisibility(View.VISIBLE);
        }
    };

    /**
     * A value of -1 means no spread has been loaded since the last document load.
     */
    private int currentSpreadNum = -1;

    private ChapterPaths currentChapterPaths = new ChapterPaths();

    private boolean hasMultimedia;

    /**
     * A one-shot action: the next onSizeChanged runs it once and then clears it.
     */
    private Runnable onSizeChangedAction;

    public FLEPubWebView(Context context, Content content) {
        // The factory is given this object as the delegate, so every callback below comes from the
        // created view.
        contentView = ContentViewFactory.INSTANCE.createView(context, this, content);
        gestureObserver = new GestureObserver(context);
    }

    public ContentView getContentView() {
        return contentView;
    }

    public View getView() {
        return this.contentView.getView();
    }

    public void initialize(GestureDetector gestureDetector, FLEPubWebViewController controller) {
        this.gestureScanner = gestureDetector;
        this.controller = controller;
        contentView.setFLEPubSettings();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean processed = true;
        gestureObserver.observe(ev);
        // With no gesture alignment needed, both the gesture detector and the view's default
        // handling see every event, and the method returns true.
        if (!contentView.needCancelEventToAlignGestures()) {
            this.gestureScanner.onTouchEvent(ev);
            contentView.defaultTouchEvent(ev);
        } else if (contentView.needCancelEventToAlignGestures() && !gestureObserver.isScaleGesture() && !contentView.isZoomedIn() && (gestureObserver.isScrollingInProgress() || gestureObserver.isFlingGesture())) {
            MotionEvent cancelEventToFixGestures = gestureObserver.createEventFromLastDown(MotionEvent.ACTION_CANCEL);
            if (cancelEventToFixGestures != null) {
                contentView.defaultTouchEvent(cancelEventToFixGestures);
                // The synthetic event is released as soon as it has been delivered.
                cancelEventToFixGestures.recycle();
            }
            this.gestureScanner.onTouchEvent(ev);
        } else if (!this.gestureScanner.onTouchEvent(ev)) {
            processed = contentView.defaultTouchEvent(ev);
        }
        return processed;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean onLongClick() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void onLoadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // A new document load forgets the previous spread, so shouldLoadChapterUrl matches nothing
        // real until another spread is loaded.
        currentSpreadNum = -1;
        currentChapterPaths = new ChapterPaths();
        controller.hideSpinner();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The stored size feeds calculateMinZoomScaleOverride.
        viewWidth = w;
        viewHeight = h;
        if (onSizeChangedAction != null) {
            onSizeChangedAction.run();
            onSizeChangedAction = null;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    public void setOnSizeChangedAction(Runnable action) {
        onSizeChangedAction = action;
    }

    public boolean hasOnSizeChangedAction() {
        return onSizeChangedAction != null;
    }

    public void startLoadingContent() {
        isContentLoaded = false;
    }

    protected void loadTwoPageSpread(String leftPath, String rightPath, int pageSpreadNum) {
        currentSpreadNum = pageSpreadNum;
        currentChapterPaths = new ChapterPaths(leftPath, rightPath);
        // The URLs go into single-quoted script string literals, so each apostrophe is escaped;
        // for example it's becomes it\'s.
        final String leftChapterURL = ContentManager.INSTANCE.chapterPathToURL(leftPath, true).replace("'", "\\'");
        final String rightChapterURL = ContentManager.INSTANCE.chapterPathToURL(rightPath, false).replace("'", "\\'");
        final int loadingDelay = contentView.getLoadingDelay();
        contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("loadTwoPageSpread",
                                         "getKoboInternal().loadNextChapters('" + leftChapterURL + "','" + rightChapterURL + "'," + loadingDelay + ")"));
    }

    protected void loadSinglePageSpread(String rightPath, int pageSpreadNum) {
        currentSpreadNum = pageSpreadNum;
        // The single path goes through the one-argument constructor, which stores it in the left
        // slot; contains checks both slots, so matching is unaffected.
        currentChapterPaths = new ChapterPaths(rightPath);
        final String rightChapterURL = ContentManager.INSTANCE.chapterPathToURL(rightPath, true).replace("'", "\\'");
        // The second argument is the URL built from an empty path, so the script always gets two
        // chapter URLs.
        final String leftChapterURL = ContentManager.INSTANCE.chapterPathToURL("", false).replace("'", "\\'");
        final int loadingDelay = contentView.getLoadingDelay();
        contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("loadSinglePageSpread",
                                         "getKoboInternal().loadNextChapters('" + rightChapterURL + "','" + leftChapterURL + "'," + loadingDelay + ")"));
    }

    /**
     * Picks the smaller axis ratio so the whole page fits; for a 1080x1920 view and 1200x1600
     * content, the ratios are 0.9 and 1.2, giving 0.9. Before any updateDimensions both content
     * sizes are 0, and float division then yields Infinity instead of throwing.
     */
    public float calculateMinZoomScaleOverride() {
        float xScale = ((float) viewWidth) / contentWidth;
        float yScale = ((float) viewHeight) / contentHeight;
        return Math.min(xScale, yScale);
    }

    private void setNewZoomScale() {
        // A NullPointerException from resetScale is logged and not rethrown, so onProgressComplete
        // and updateDimensions carry on.
        try {
            contentView.resetScale();
        } catch (NullPointerException e) {
            Log.w(this.toString(), "cannot set new zoom scale", e);
        }
    }

    public void clearHighlights() {
        contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("clearHighlights", "getKoboInternal().clearHighlights()"));
    }

    @Override
    public void onProgressComplete() {
        Log.d(this.toString(), "Content is 100% loaded." );
        // The flag is set before setVisibleIfNecessary, which needs isContentLoaded to be true
        // before it shows the view.
        isContentLoaded = true;
        contentView.resumeUpdatePicture();
        setNewZoomScale();
        setVisibleIfNecessary();
    }

    public boolean isContentLoaded() {
        return isContentLoaded;
    }

    public void setHasMultimedia(boolean hasMultiMedia) {
        hasMultimedia = hasMultiMedia;
    }

    public void updateDimensions(ViewportMetrics metrics) {
        // The old width is compared with the new metrics before updateMetrics overwrites it, so
        // the scale is reset only when the content width stays the same.
        if (contentWidth == metrics.getContentWidth()) {
            setNewZoomScale();
        }
        updateMetrics(metrics);
        contentView.resumeUpdatePicture();

        final String dimensionsCallJS = JavaScriptHelper.INSTANCE.encodeArgs("updateDimensions",
                                                     "getKoboInternal().updateDimensions(%d,%d,%d,%d,%d,%d,%d,%d,%d,'%s')",
                                                     metrics.frameViewportWidth,
                                                     isDoublePageSkeleton() ? metrics.frameViewportWidth : 0,
                                                     metrics.frameViewportHeight,
                                                     metrics.getTotalWidth(),
                                                     metrics.getTotalHeight(),
                                                     metrics.horizontalMargin,
                                                     metrics.verticalMargin,
                                                     metrics.getContentWidth(),
                                                     metrics.getContentHeight(),
                                                     controller.getDeviceViewportParams());

        // The exact script string is kept so getLastUpdateDimensions can hand it back later.
        lastUpdateDimensions = dimensionsCallJS;
        contentView.loadUrl(dimensionsCallJS);
    }

    private String lastUpdateDimensions;

    public String getLastUpdateDimensions() {
        return lastUpdateDimensions;
    }

    private void setVisibleIfNecessary() {
        if (getView().getVisibility() == View.INVISIBLE && isContentLoaded()) {
            // The change is posted to the view's message queue instead of applied directly.
            getView().post(visibleRunnable);
        }
    }

    public void highlight(String spanId, boolean isLeftSidePage) {
        // Unlike the other script calls, this one goes through evaluateJavascript instead of
        // loadUrl.
        contentView.evaluateJavascript(JavaScriptHelper.INSTANCE.encode("highlight",
                                                   "getKoboInternal().highlight(\"" + spanId + "\", " + isLeftSidePage + ")"));
    }

    /**
     * Tells the WebView to pause any audio it might be playing.
     */
    public void pauseEmbeddedAudio() {
        contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("pauseEmbeddedAudio", "getKoboInternal().stopAudio()"));
    }

    public int getCurrentSpreadNum() {
        return currentSpreadNum;
    }

    public boolean shouldLoadChapterUrl(String url) {
        // Turns the URL into an item path and accepts it only if it matches one of the current
        // spread's two paths.
        return currentChapterPaths.contains(ContentManager.INSTANCE.itemPathFromURL(url));
    }

    ViewportMetrics getMetrics() {
        return metrics;
    }

    boolean isDoublePageSkeleton() {
        return isDoublePageSkeleton;
    }

    void setDoublePageSkeleton(boolean isDoublePageSkeleton) {
        this.isDoublePageSkeleton = isDoublePageSkeleton;
    }

    boolean isSkeletonPageLoaded() {
        return isSkeletonPageLoaded;
    }

    void setSkeletonPageLoaded(boolean isSkeletonPageLoaded) {
        this.isSkeletonPageLoaded = isSkeletonPageLoaded;
    }

    private void updateMetrics(ViewportMetrics metrics) {
        this.metrics = metrics;
        contentWidth = metrics.getContentWidth();
        contentHeight = metrics.getContentHeight();
    }

    private class ChapterPaths {
        private String left;
        private String right;

        ChapterPaths() {
            this(null, null);
        }

        ChapterPaths(String rightPath) {
            this(rightPath, null);
        }

        ChapterPaths(String leftPath, String rightPath) {
            left = leftPath;
            right = rightPath;
        }

        boolean contains(String chapterPath) {
            // TextUtils.equals treats two nulls as equal, so a null path matches an empty slot.
            return  TextUtils.equals(left, chapterPath) || TextUtils.equals(right, chapterPath);
        }

        @Override
        public boolean equals(Object o) {
            boolean paths = false;
            if (o instanceof ChapterPaths) {
                ChapterPaths other = (ChapterPaths)o;
                paths = TextUtils.equals(left, other.left) && TextUtils.equals(right, other.right);
            }
            return paths;
        }

        @Override
        public String toString() {
            // Shows only the last path segment of each side; for example, OPS/pages/p1.xhtml
            // becomes p1.xhtml, and a missing side prints as null.
            String leftText = left == null ? "null" : left;
            String rightText = right == null ? "null" : right;
            leftText = leftText.split("/")[leftText.split("/").length - 1];
            rightText = rightText.split("/")[rightText.split("/").length - 1];
            return "[ " + leftText + " | " + rightText + " ]";
        }
    }

    private Bitmap snapshot;

    /**
     * Recycles any bitmaps, ready for GC
     */
    public void cleanupBitmaps() {
        if (snapshot != null) {
            snapshot.recycle();
        }
    }

    @Override
    public String toString() {
        // Returns the content view's text, which the log calls in this class use as their tag.
        return contentView.toString();
    }
}
