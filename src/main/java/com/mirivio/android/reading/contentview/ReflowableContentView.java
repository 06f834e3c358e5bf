/*
 * Declares what a paginated reflowable content view provides beyond ContentView: page counting and
 * progress, mapping between points, pages and view coordinates, paging setup and scrolling, text
 * selection with its popup controller and listener, and chapter-loading hooks.
 * NoOpReflowableContentView answers every method with an empty value.
 */
package com.mirivio.android.reading.contentview;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;

public interface ReflowableContentView extends ContentView {
    int computePageCount(boolean isVerticalText);

    double getContentProgress(boolean isVerticalText, int internalPageNumber, int visualPageNumber);

    Rect getPageRect(int internalPageNumber, boolean isLeftToRight);

    int getPageForPoint(boolean isVerticalText, int x, int y, int internalPageNumber);

    Point getViewCoordinates(int virtualPageRelativeX, int virtualPageRelativeY, boolean isLeftToRight, int pageNumber, boolean pageNumberOrNodeIdSpecified);

    @Nullable
    Rect getContentRect(boolean isLeftToRight, int pageNumber);

    void setupPaging(boolean isVerticalTextChapter, boolean isLeftToRight, int textSpacing);

    void safeScrollTo(int x, int y);

    Point getPageLocation(int pageWidth, int pageCount, boolean isVerticalTextChapter);

    TextSelectionPopupController createTextSelectionPopupController();

    void initSelectionCallbacks(TextSelectionPopupController textSelectionPopupController);

    int getCssColumnGap();

    int getPageWidth();
    int getPageHeight();
    /**
     * Asynchronous; the PageNavigator argument offers point-to-page lookup and jumping to an
     * element's page.
     */
    void gotoFragmentPositionAsynchronous(String fragmentId, boolean backwards, PageNavigator navigator);

    void setSelectionStateListener(SelectionStateListener selectionStateListener);

    ContentSelection getContentSelection();
    String getContentSelectionText();
    void resetPageReadyState(boolean isPagingEnabled);
    void setCurrentPageIndex(int currentVirtualPageIndex);

    void selectionDone();
    void setSelectionHighlightColor(int color);
    boolean isInSelectMode();

    boolean useDefaultTouchForTextSelectionOnly();

    boolean canUseElementOffsets();

    String getPagingJSObject();
    String getPagingCSS();

    void updateColumnGapResource(int gapColor);
    void lockAtCurrentScroll();

    void onStartLoadingChapter();

    void setTextZoom(int percent);

    /**
     * NoOpReflowableContentView never runs the given Runnable.
     */
    void postAfterPendingInternalMessages(Runnable notification);
}
