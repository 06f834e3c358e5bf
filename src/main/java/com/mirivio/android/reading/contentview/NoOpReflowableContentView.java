/*
 * Satisfies ReflowableContentView with inert answers: every void method does nothing, numeric
 * methods return 0, boolean methods return false, and object-returning methods return null,
 * including getView. It keeps no state, so calls may come in any order, but callers must tolerate
 * null rects, points, selections, strings and views and must not wait on any callback passed in.
 */
package com.mirivio.android.reading.contentview;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;

public class NoOpReflowableContentView implements ReflowableContentView {

    @Override
    public int computePageCount(boolean isHtmlChapter) {
        // Zero pages, so paging code sees an empty chapter.
        return 0;
    }

    @Override
    public double getContentProgress(boolean verticalText, int currentPageNumber, int pageCount) {
        // No progress whatever page arguments are given.
        return 0.0;
    }

    @Override
    public Rect getPageRect(int internalPageNumber, boolean isLeftToRight) {
        return null;
    }

    @Override
    public int getPageForPoint(boolean verticalText, int x, int y, int internalPageNumber) {
        // Page 0 for every point.
        return 0;
    }

    @Override
    public Point getViewCoordinates(int virtualPageRelativeX, int virtualPageRelativeY, boolean isLeftToRight, int pageNumber, boolean pageNumberOrNodeIdSpecified) {
        return null;
    }

    @Nullable
    @Override
    public Rect getContentRect(boolean isLeftToRight, int pageNumber) {
        return null;
    }

    @Override
    public void setupPaging(boolean isVerticalTextChapter, boolean isLeftToRight, int textSpacing) {
    }

    @Override
    public void safeScrollTo(int x, int y) {

    }

    @Override
    public Point getPageLocation(int pageWidth, int pageCount, boolean isVerticalTextChapter) {
        return null;
    }

    @Override
    public TextSelectionPopupController createTextSelectionPopupController() {
        // No controller is created; initSelectionCallbacks ignores whatever it receives.
        return null;
    }

    @Override
    public void initSelectionCallbacks(TextSelectionPopupController controller) {

    }

    @Override
    public int getCssColumnGap() {
        return 0;
    }

    @Override
    public int getPageWidth() {
        return 0;
    }

    @Override
    public int getPageHeight() {
        return 0;
    }

    /**
     * The navigator is never called, so no fragment navigation ever happens.
     */
    @Override
    public void gotoFragmentPositionAsynchronous(String fragmentId, boolean backwards, PageNavigator pageNavigator) {

    }

    /**
     * The listener is not kept, so no selection events are ever reported.
     */
    @Override
    public void setSelectionStateListener(SelectionStateListener selectionStateListener) {

    }

    @Override
    public ContentSelection getContentSelection() {
        return null;
    }

    @Override
    public String getContentSelectionText() {
        return null;
    }

    @Override
    public void resetPageReadyState(boolean isPagingEnabled) {

    }

    @Override
    public void setCurrentPageIndex(int pageIndex) {
    }

    @Override
    public void selectionDone() {

    }

    @Override
    public void setSelectionHighlightColor(int color) {

    }

    @Override
    public boolean isInSelectMode() {
        return false;
    }

    @Override
    public boolean useDefaultTouchForTextSelectionOnly() {
        return false;
    }

    @Override
    public boolean canUseElementOffsets() {
        return false;
    }

    @Override
    public String getPagingJSObject() {
        return null;
    }

    @Override
    public String getPagingCSS() {
        return null;
    }

    @Override
    public void updateColumnGapResource(int gapColor) {

    }

    @Override
    public void lockAtCurrentScroll() {

    }

    @Override
    public void onStartLoadingChapter() {

    }

    @Override
    public void setTextZoom(int percent) {
    }

    /**
     * The notification is never run.
     */
    @Override
    public void postAfterPendingInternalMessages(Runnable notification) {
        // No-op
    }

    @Override
    public View getView() {
        // There is no View to attach, so layout code must check for null before adding it.
        return null;
    }

    @Override
    public void loadUrl(String path) {

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String contentUrl) {

    }

    @Override
    public void addJavascriptInterface(Object readerViewInterface, String s) {
    }

    @Override
    public boolean setCurrentFontSet(String fontName) {
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void disconnect() {

    }

    /**
     * 0 rather than the 1.0 a freshly built NativeContentView reports.
     */
    @Override
    public float getZoomScale() {
        return 0;
    }

    @Override
    public boolean isZoomedIn() {
        return false;
    }

    @Override
    public boolean zoomOutCompletely(Runnable onComplete) {
        // Returns false and never runs onComplete.
        return false;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void setClient(ContentViewClient client) {

    }

    @Nullable
    @Override
    public String getLinkHrefAtPoint(Point point, int touchSlop) {
        return null;
    }

    @Override
    public boolean toggleZoom(float scale, float scrollXY) {
        return false;
    }

    @Override
    public void setFLEPubSettings() {

    }

    @Override
    public void resumeUpdatePicture() {

    }

    @Override
    public void resetScale() {

    }

    @Override
    public boolean defaultTouchEvent(MotionEvent event) {
        // Touches are reported as not consumed.
        return false;
    }

    @Override
    public boolean needCancelEventToAlignGestures() {
        return false;
    }

    @Override
    public int getLoadingDelay() {
        // No delay, compared with NativeContentView's 250.
        return 0;
    }

    @Override
    public void evaluateJavascript(String js) {

    }
}
