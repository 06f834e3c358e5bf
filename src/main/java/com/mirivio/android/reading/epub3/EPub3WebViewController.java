/*
 * Runs the reader's paged web view. loadChapter reads and prepares a chapter's HTML on an IO
 * thread and loads it on the main thread; the view's page-loaded event then starts the chapter
 * script, whose callbacks report the writing mode and the end of setup. Until setup ends, a
 * requested page or anchor is only recorded in pendingPage and pendingAnchor, and paging calls do
 * nothing. After that, showPage scrolls the view and tells the viewer. The writing mode found in
 * one chapter is kept for laying out the next, and a chapter whose mode turns out to differ is
 * loaded again.
 */
package com.mirivio.android.reading.epub3;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.reading.AbstractEPubJavaScriptCallback;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.LandscapeLayout;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;
import com.mirivio.android.reading.common.AbstractWebViewController;
import com.mirivio.android.reading.common.ChapterLoadHelper;
import com.mirivio.android.reading.common.WritingMode;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.contentview.ContentView;
import com.mirivio.android.reading.contentview.ContentViewClient;
import com.mirivio.android.reading.contentview.ContentViewDelegate;
import com.mirivio.android.reading.contentview.ContentViewFactory;
import com.mirivio.android.reading.contentview.PageNavigator;
import com.mirivio.android.reading.contentview.ReflowableContentView;
import com.mirivio.android.reading.contentview.SelectionStateListener;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.PageNumber;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;

/**
 * Drives the paged web view of the EPUB3 reader. A chapter is read and injected off the UI
 * thread, loaded into the view, set up by the chapter script (highlights, anchors, writing mode),
 * then split into pages; the controller keeps the current page and scrolls the view to it.
 */
public class EPub3WebViewController extends AbstractWebViewController implements PageNavigator, SelectionStateListener {

    /**
     * Supplies the viewer's data around a chapter load.
     */
    public interface ExtraLoadHandler {
        /**
         * What the chapter script needs for its setup; the viewer's own type carries the values.
         */
        interface ChapterSetupData {
        }

        void loadDataForChapter();

        ChapterSetupData getDataForChapterSetup();

        void loadDataOnPostChapterLoad();
    }

    private final EPub3Viewer viewer;
    private final ViewGroup container;
    private final ReflowableContentView contentView;
    private final Epub3JavaScriptCallback tapHandlerJavaScriptCallback;
    /**
     * Maps TOC anchor ids to pages of the current chapter and is cleared on each loadChapter; an
     * id it does not hold gives a negative page.
     */
    private final AnchorIndexer anchorIndexer = new AnchorIndexer();
    /**
     * set() disposes the previous chapter read, so only the latest loadChapter delivers HTML;
     * destroy disposes the last one.
     */
    private final SerialDisposable chapterLoading = new SerialDisposable();
    private final boolean isDemoMode;
    private EPub3WebViewInputListener inputListener;
    private TextSelectionPopupController textSelectionPopupController;
    private ExtraLoadHandler loadHandler;

    private String chapterPath;
    /**
     * Where to go once the loading chapter is set up; an anchor the indexer knows takes precedence
     * over this page.
     */
    private PageNumber pendingPage = PageNumber.FIRST;
    private String pendingAnchor;
    /**
     * Passed to the viewer with the first page shown after setup; goToPage overwrites it only
     * while a chapter is still loading.
     */
    private boolean shouldSaveBookmarkOnPageChanged;
    /**
     * False from loadChapter until onChapterSetupFinished; paging, layout bookmarks and page-count
     * updates wait on it.
     */
    private boolean chapterSetupDone;

    /**
     * Zero while a chapter loads, and at least 1 once it is set up.
     */
    private int pageCount;
    private int currentPage;
    /**
     * Not reset by loadChapter: the last chapter's mode is used to lay out the next one.
     */
    private WritingMode writingMode = WritingMode.UNDEFINED;
    private boolean useTwoPageSpread;
    private int sidePadding;
    /**
     * Copied on each update, so the caller may reuse its Rect.
     */
    private Rect notchInsets = new Rect();
    /**
     * Remembered so an opaque spinner can be restored after it was made transparent.
     */
    private int spinnerColor = Color.TRANSPARENT;

    public EPub3WebViewController(EPub3Viewer viewer, ViewGroup layout, boolean isDemoMode) {
        super(viewer);
        this.viewer = viewer;
        this.isDemoMode = isDemoMode;

        container = (ViewGroup) layout.findViewById(R.id.ePub3Container);
        spinner = layout.findViewById(R.id.epub3_webview_spinner);

        contentView = ContentViewFactory.INSTANCE.createPagedView(viewer, new InputDelegate(), viewer.getContent());
        contentView.setCurrentFontSet(getFontSet());
        contentView.setSelectionStateListener(this);
        tapHandlerJavaScriptCallback = new Epub3JavaScriptCallback(viewer);
        // The chapter script calls back through this object under INTERFACE_NAME.
        contentView.addJavascriptInterface(tapHandlerJavaScriptCallback, AbstractEPubJavaScriptCallback.INTERFACE_NAME);
        // ChapterClient starts the chapter script when the view reports the page loaded.
        contentView.setClient(new ChapterClient());
        // The indexer reaches this controller as its PageNavigator.
        anchorIndexer.setNavigator(this);

        View view = contentView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 keeps the web view beneath the screenshot and page-turn views of the container.
        container.addView(view, 0);
    }

    @Override
    protected AbstractEPubViewerInputListener initializeInputListener(AbstractEPubViewer viewer) {
        inputListener = new EPub3WebViewInputListener(viewer, this);
        return inputListener;
    }

    @Override
    public EPub3WebViewInputListener getInputListener() {
        return inputListener;
    }

    public ReflowableContentView getContentView() {
        return contentView;
    }

    public Epub3JavaScriptCallback getTapHandlerJavaScriptCallback() {
        return tapHandlerJavaScriptCallback;
    }

    public void setLoadHandler(ExtraLoadHandler loadHandler) {
        this.loadHandler = loadHandler;
    }

    public TextSelectionPopupController createTextSelectionPopupController() {
        textSelectionPopupController = contentView.createTextSelectionPopupController();
        textSelectionPopupController.setViewer(viewer);
        textSelectionPopupController.setIsDemoMode(isDemoMode);
        contentView.initSelectionCallbacks(textSelectionPopupController);
        return textSelectionPopupController;
    }

    // ---- chapter loading

    /**
     * Decides one or two columns for the next layout and applies the side padding. When the
     * layout changes and shouldSaveBookmark is set, the place in the old layout is bookmarked
     * first.
     */
    public void setPageDimensions(boolean shouldSaveBookmark) {
        // A vertical chapter always gets one column. Otherwise it gets two only when the stored
        // landscape setting equals TWO_PAGE_LAYOUT's ordinal.
        boolean twoPages = !isVertical() && Application.getAppComponent().settingsHelper().getReadingSettings()
                .getLandscapeLayoutForOrientation() == LandscapeLayout.TWO_PAGE_LAYOUT.ordinal();
        int padding = viewer.getResources().getDimensionPixelSize(R.dimen.epub3_webview_side_padding);
        boolean changed = twoPages != useTwoPageSpread || padding != sidePadding;
        // No bookmark is saved before setup, since currentPage does not yet mark a place in the
        // chapter.
        if (changed && shouldSaveBookmark && chapterSetupDone) {
            viewer.updateBookmark();
        }
        useTwoPageSpread = twoPages;
        sidePadding = padding;
        // Padding is applied again even when nothing changed.
        applyPadding();
    }

    public void adjustPaddingForNotch(Rect rect) {
        notchInsets = new Rect(rect);
        applyPadding();
    }

    /**
     * A side padding of 24 and a left notch inset of 80 give 104 on the left and 24 on the right;
     * top and bottom come only from the notch.
     */
    private void applyPadding() {
        // inside the web view, which spans the reader: the input listener's tap areas are in the reader's coordinates
        contentView.getView().setPadding(sidePadding + notchInsets.left, notchInsets.top, sidePadding + notchInsets.right, notchInsets.bottom);
    }

    public int getSidePadding() {
        return sidePadding;
    }

    public boolean isUseTwoPageSpread() {
        return useTwoPageSpread;
    }

    /**
     * Loads the chapter at chapterPath and shows the given page, or the page of the anchor when
     * the chapter has it.
     */
    public void loadChapter(String chapterPath, PageNumber page, String anchor, boolean shouldNotSaveBookmarkOnPageChanged) {
        // Page state is reset so that paging stays blocked, and the old page count is gone, until
        // the new chapter is set up.
        this.chapterPath = chapterPath;
        pendingPage = page;
        pendingAnchor = anchor;
        shouldSaveBookmarkOnPageChanged = !shouldNotSaveBookmarkOnPageChanged;
        chapterSetupDone = false;
        pageCount = 0;
        currentPage = 0;
        anchorIndexer.clear();
        showSpinner();
        contentView.onStartLoadingChapter();

        // Captured on the UI thread so the background read uses the item, mode, CSS and column
        // count as they are at this call.
        final EPubItem item = viewer.getCurrentChapterEPubItem();
        final WritingMode mode = writingMode;
        final String pagingCss = contentView.getPagingCSS();
        final boolean twoPages = useTwoPageSpread;
        chapterLoading.set(Single.fromCallable(() -> {
            // Runs on an IO thread; a null result becomes an empty string, which the subscriber
            // treats as failure.
            StringBuilder html = new ChapterLoadHelper().handleFileAsStringBuilder(viewer.getDataManager().getLibraryItem(),
                    item, mode, true, pagingCss, twoPages);
            return html == null ? "" : html.toString();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(html -> {
                    if (html.isEmpty()) {
                        // Decryption failed: the emitter has told the viewer, nothing is shown.
                        hideSpinner();
                        viewer.onStopChapterLoading();
                        return;
                    }
                    // The load handler is optional; when set, its extra data is loaded before the
                    // chapter.
                    if (loadHandler != null) {
                        loadHandler.loadDataForChapter();
                    }
                    // Uses the twoPages value captured at the call, not the current
                    // useTwoPageSpread.
                    contentView.setupPaging(isVertical(), twoPages,
                            viewer.getResources().getDimensionPixelSize(R.dimen.epub3_two_page_column_gap));
                    // the reader's font size, as a share of the category's normal size
                    FontCategory category = viewer.getFontCategory();
                    // 100 is the normal size, so a font size of 24 against a normal size of 16
                    // gives a zoom of 150.
                    contentView.setTextZoom(100 * Application.getAppComponent().settingsHelper().getFontSize(category)
                            / Application.getAppComponent().deviceFactory().getNormalFontSize(category));
                    // Loaded with the chapter's custom path as base URL and the item's media type.
                    contentView.loadDataWithBaseURL(getCustomPath(chapterPath), html, item.getMediaType(), "UTF-8", null);
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error loading chapter " + chapterPath)));
    }

    /**
     * Called back by the chapter script with the writing mode it found. When the chapter turns out
     * vertical while laid out horizontal (or the other way), it is loaded again in its own mode
     * and true is returned.
     */
    public boolean updateWritingMode(String cssWritingMode) {
        // An unknown value leaves the mode as it is and returns false.
        WritingMode found = WritingMode.fromCssValue(cssWritingMode);
        if (found == WritingMode.UNDEFINED) {
            return false;
        }
        // Only the vertical/horizontal switch counts. isVertical is true only for VERTICAL_RL, so
        // going from an undefined mode to VERTICAL_RL gives true, and any two other modes count as
        // the same layout.
        boolean layoutChanges = (found == WritingMode.VERTICAL_RL) != isVertical();
        // Stored before the reload, so setPageDimensions and loadChapter see the new mode.
        writingMode = found;
        if (layoutChanges) {
            // The requested place and bookmark flag are captured now, so the reload reopens the
            // same place.
            final PageNumber page = pendingPage;
            final String anchor = pendingAnchor;
            final boolean noBookmark = !shouldSaveBookmarkOnPageChanged;
            viewer.runOnUiThread(() -> {
                // No bookmark for this layout change, since the chapter was never set up in the
                // old mode.
                setPageDimensions(false);
                loadChapter(chapterPath, page, anchor, noBookmark);
            });
            return true;
        }
        return false;
    }

    public WritingMode getWritingMode() {
        return writingMode;
    }

    public boolean isVertical() {
        return writingMode == WritingMode.VERTICAL_RL;
    }

    public void indexAnchors(String anchors) {
        anchorIndexer.indexAnchors(anchors);
    }

    /**
     * Called back once the chapter script has set up the chapter: the pages are counted and the
     * requested page is shown.
     */
    public void onChapterSetupFinished() {
        // Runs on the UI thread because the work touches the view.
        viewer.runOnUiThread(() -> {
            chapterSetupDone = true;
            // At least one page, so the clamp in getPendingPage always has a valid last index.
            pageCount = Math.max(1, contentView.computePageCount(viewer.getCurrentChapterEPubItem().isHtmlChapter()));
            // Resolved after pageCount is known, since a PageNumber is taken against it.
            int page = getPendingPage();
            viewer.onChapterLoaded(pageCount);
            if (loadHandler != null) {
                loadHandler.loadDataOnPostChapterLoad();
            }
            hideSpinner();
            showPage(page, shouldSaveBookmarkOnPageChanged);
            // The page above is shown first; an anchor the indexer lacks then moves the view again
            // once the script answers.
            if (pendingAnchor != null && anchorIndexer.getPage(pendingAnchor) < 0) {
                // Not a TOC anchor: the chapter script finds the element and reports its page.
                contentView.gotoFragmentPositionAsynchronous(pendingAnchor, false, this);
            }
        });
    }

    /**
     * An indexed anchor wins; otherwise a valid PageNumber resolved against pageCount is used,
     * else page 0; the result is then clamped to the chapter. With 10 pages, an anchor on page 4
     * gives 4, and a PageNumber resolving to 12 gives 9.
     */
    private int getPendingPage() {
        int page = -1;
        if (pendingAnchor != null) {
            page = anchorIndexer.getPage(pendingAnchor);
        }
        if (page < 0) {
            page = pendingPage.isValid() ? pendingPage.get(pageCount) : 0;
        }
        // Before setup pageCount is 0, so min(page, -1) and then max with 0 give 0.
        return Math.max(0, Math.min(page, pageCount - 1));
    }

    private void runChapterSetup() {
        // Without a load handler the script gets null setup data.
        ExtraLoadHandler.ChapterSetupData data = loadHandler != null ? loadHandler.getDataForChapterSetup() : null;
        // The script gets the column count, 2 or 1, and the page width.
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.setupChapter(data, useTwoPageSpread ? 2 : 1, contentView.getPageWidth()));
    }

    // ---- pages

    public void updatePageNumberAndAnchor(PageNumber page, String anchor) {
        // Records the place without moving; the next chapter setup uses it.
        pendingPage = page;
        pendingAnchor = anchor;
    }

    public void goToPage(PageNumber page, String anchor, boolean shouldSaveBookmarkOnPageChanged) {
        pendingPage = page;
        pendingAnchor = anchor;
        // While a chapter loads, only the place and the bookmark flag are recorded.
        if (!chapterSetupDone) {
            // The page is taken up when the chapter being loaded is set up.
            this.shouldSaveBookmarkOnPageChanged = shouldSaveBookmarkOnPageChanged;
        } else if (anchor != null && anchorIndexer.getPage(anchor) < 0) {
            contentView.gotoFragmentPositionAsynchronous(anchor, false, this);
        } else {
            showPage(getPendingPage(), shouldSaveBookmarkOnPageChanged);
        }
    }

    public void goToPage(int page, boolean shouldSaveBookmarkOnPageChanged) {
        // Calls before setup and out-of-range pages are ignored; with 10 pages, 10 or -1 does
        // nothing.
        if (chapterSetupDone && page >= 0 && page < pageCount) {
            showPage(page, shouldSaveBookmarkOnPageChanged);
        }
    }

    private void showPage(int page, boolean shouldSaveBookmark) {
        // currentPage is set before the viewer is told, so the viewer sees the new page during
        // onPageChanged.
        currentPage = page;
        // The last argument is true for horizontal chapters.
        Point location = contentView.getPageLocation(page, pageCount, !isVertical());
        contentView.safeScrollTo(location.x, location.y);
        contentView.setCurrentPageIndex(page);
        viewer.onPageChanged(shouldSaveBookmark);
    }

    public boolean canPageForward() {
        // False before setup and on the last page, whose index is pageCount - 1.
        return chapterSetupDone && currentPage < pageCount - 1;
    }

    public boolean canPageBackward() {
        return chapterSetupDone && currentPage > 0;
    }

    public void pageForward() {
        if (canPageForward()) {
            // A page turn always asks for a bookmark save.
            showPage(currentPage + 1, true);
        }
    }

    public void pageBackward() {
        if (canPageBackward()) {
            showPage(currentPage - 1, true);
        }
    }

    public int getCurrentPageNumber() {
        return currentPage;
    }

    public int getCurrentChapterPageCount() {
        return pageCount;
    }

    /**
     * Share of the chapter before the page: page 3 of 10 gives 0.3.
     */
    public double getProgress(int page) {
        // Zero pages gives 0. The last of 10 pages, index 9, gives 0.9, so 1 is never reached.
        return pageCount > 0 ? (double) page / pageCount : 0;
    }

    public double getCurrentProgress() {
        return getProgress(currentPage);
    }

    public double getContentProgress(int x, int y) {
        return contentView.getContentProgress(isVertical(), x, y);
    }

    @Override
    public int getPageForPoint(int x, int y) {
        return contentView.getPageForPoint(isVertical(), pageCount, x, y);
    }

    @Override
    public boolean goToPageWithElement(String elementId, boolean scrollWithinDOM) {
        // The script moves the page later; true is returned at once.
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.goToPageWithElement(elementId));
        return true;
    }

    public Rect getContentRect() {
        return contentView.getContentRect(isVertical(), currentPage);
    }

    /**
     * Converts chapter coordinates to view coordinates, on the current page when onCurrentPage is
     * set (else on the first page).
     */
    public Point getViewCoordinates(int x, int y, boolean onCurrentPage, boolean pageNumberSpecified) {
        return contentView.getViewCoordinates(x, y, isVertical(), onCurrentPage ? currentPage : 0, pageNumberSpecified);
    }

    /**
     * The first TOC anchor on the current page, else the last one on an earlier page.
     */
    public String getChapterTocAnchorIdFromCurrentPage() {
        // With nothing on page 4 and anchors a and b on page 2, b is returned; the result is null
        // when no page up to the current one has an anchor.
        List<String> ids = anchorIndexer.getIdsForPage(currentPage);
        if (ids != null && !ids.isEmpty()) {
            return ids.get(0);
        }
        for (int page = currentPage - 1; page >= 0; page--) {
            ids = anchorIndexer.getIdsForPage(page);
            if (ids != null && !ids.isEmpty()) {
                return ids.get(ids.size() - 1);
            }
        }
        return null;
    }

    /**
     * Asks the chapter script for the element at the top of the current page; it answers through
     * saveBookmark, which saves the bookmark.
     */
    public void getTagIdFromCurrentPage() {
        Rect rect = getContentRect();
        if (rect != null) {
            // Vertical text starts at the content's right edge and horizontal text at its left; a
            // null rect asks nothing, so no bookmark follows.
            contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.getTagIdFromOffset(isVertical() ? rect.right : rect.left, rect.top, isVertical()));
        }
    }

    // ---- highlights and selection

    public void highlightSelection(ContentSelection selection, String highlightId, boolean isAnnotation, Highlight.HighlightColor color) {
        // The last flag passed tells the script whether the content is not sideloaded.
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.highlightSelection(selection.getStartNodeIndex(), selection.getStartOffset(),
                selection.getEndNodeIndex(), selection.getEndOffset(), isAnnotation, highlightId,
                !viewer.getContent().isSideloaded(), color));
    }

    public void deleteHighlight(String highlightId) {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.deleteHighlight(highlightId));
    }

    public void changeHighlightColor(String highlightId, Highlight.HighlightColor color) {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.changeHighlightColor(highlightId, color));
    }

    public void changeHighlightCSS(Collection<String> highlightsToDelete, Collection<Highlight> highlightsToChangeColor) {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.changeHighlightCSS(highlightsToDelete, highlightsToChangeColor));
    }

    public void selectHighlight(String highlightId) {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.selectHighlight(highlightId));
    }

    public void deselectHighlight() {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.deselectHighlight());
    }

    public boolean isTextSelectionModeActive() {
        return contentView.isInSelectMode();
    }

    public void stopTextSelectionMode() {
        contentView.selectionDone();
    }

    @Override
    public void onSelectionStart(ReflowableContentView view) {
        // Selection events that come before createTextSelectionPopupController are dropped.
        if (textSelectionPopupController != null) {
            textSelectionPopupController.onSelectionStart(view.getContentSelection());
        }
    }

    @Override
    public void onSelectionCanceled(ReflowableContentView view) {
        if (textSelectionPopupController != null) {
            textSelectionPopupController.removeSelectionOverlays();
        }
    }

    @Override
    public void onSelectionMove(ReflowableContentView view) {
        if (textSelectionPopupController != null) {
            textSelectionPopupController.onSelectionMove(view.getContentSelection());
        }
    }

    @Override
    public void onSelectionAnchorChange(ReflowableContentView view, int startPage, int startTouchX, int startTouchY, int startNodeID,
                                        int endPage, int endTouchX, int endTouchY, int endNodeID) {
        if (textSelectionPopupController != null) {
            textSelectionPopupController.showPopups(new SelectionAnchor(startTouchX, startTouchY, endTouchX, endTouchY), true,
                    view.getContentSelectionText());
        }
    }

    // ---- appearance and layout

    public void setAppearance(EpubAppearance appearance) {
        // One colour resource serves both the spinner and the column gap; the colour is kept for
        // restoring an opaque spinner.
        spinnerColor = viewer.getResources().getColor(viewer.getChapterLoadingResourceColorForAppearance(appearance));
        contentView.updateColumnGapResource(viewer.getChapterLoadingResourceColorForAppearance(appearance));
        if (spinner != null) {
            spinner.setBackgroundColor(spinnerColor);
        }
    }

    /**
     * A transparent spinner lets the page show through while a page turn loads the next chapter.
     */
    public void setSpinnerTransparent(boolean transparent) {
        if (spinner != null) {
            spinner.setBackgroundColor(transparent ? Color.TRANSPARENT : spinnerColor);
        }
    }

    public void invalidate() {
        contentView.getView().invalidate();
    }

    public void updateRect(View layout) {
        inputListener.adjustRec(layout);
    }

    /**
     * The chapter is laid out again, at the same place, once the view has its new size.
     */
    public void onConfigurationChanged() {
        inputListener.setOverlayDisplayArea();
        final View view = contentView.getView();
        // Waits for the next layout so the reload sees the new size; the listener removes itself,
        // so it fires once per change.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewer.reloadCurrentContent();
            }
        });
    }

    public void destroy() {
        // The pending read is disposed first, so it cannot load into a destroyed view.
        chapterLoading.dispose();
        container.removeView(contentView.getView());
        contentView.disconnect();
        contentView.destroy();
    }

    /**
     * Touches go to the gesture detector and the input listener first; what they leave (such as a
     * long press starting a text selection) goes to the view.
     */
    private class InputDelegate implements ContentViewDelegate {

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The input listener sees every event, even one the gesture detector handled. The view
            // gets only unhandled events, and true is always returned.
            boolean handled = gestureScanner.onTouchEvent(event);
            inputListener.onTouch(contentView.getView(), event);
            if (!handled) {
                contentView.defaultTouchEvent(event);
            }
            return true;
        }

        @Override
        public boolean onLongClick() {
            return false;
        }

        @Override
        public void onSizeChanged(int w, int h, int ow, int oh) {
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLoadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        }

        @Override
        public void onProgressComplete() {
        }

        @Override
        public void onDraw(Canvas canvas) {
        }
    }

    /**
     * Receives the content view's load events; only onPageLoaded, error logging, link handling and
     * size changes do any work.
     */
    private class ChapterClient implements ContentViewClient {

        @Override
        public void onPageFinished(ContentView view, String url) {
        }

        @Override
        public void onLoadResource(ContentView view, String url) {
        }

        /**
         * The chapter is laid out: the chapter script sets it up and calls finishedSetupChapter.
         */
        @Override
        public void onPageLoaded(ContentView view) {
            runChapterSetup();
        }

        @Override
        public void onReceivedError(ContentView view, int errorCode, String description, String failingUrl) {
            // The error is only logged.
            Log.e(getClass().getName(), "onReceivedError() errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
        }

        /**
         * The chapter never navigates away; a followed link goes through the viewer instead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(ContentView view, String url) {
            viewer.goToLink(url);
            return true;
        }

        /**
         * Late content (such as images) can change the page count of a set-up chapter.
         */
        @Override
        public void onContentSizeChanged(ContentView view) {
            if (chapterSetupDone) {
                // On page 11 of 12, a shrink to 10 pages shows page 9 without a bookmark; if the
                // count grows, the page stays where it is.
                pageCount = Math.max(1, contentView.computePageCount(viewer.getCurrentChapterEPubItem().isHtmlChapter()));
                if (currentPage >= pageCount) {
                    showPage(pageCount - 1, false);
                }
            }
        }
    }
}
