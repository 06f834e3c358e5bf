package com.mirivio.android.reading.epub3;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.JavascriptInterface;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.dialog.context.ContextMenuHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.AbstractEPubJavaScriptCallback;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

public class Epub3JavaScriptCallback extends AbstractEPubJavaScriptCallback<EPub3Viewer> {

    Epub3JavaScriptCallback(EPub3Viewer viewer) {
        super(viewer);
    }

    @Override
    public EPub3WebViewController getWebviewController() {
        return viewer.getWebviewController();
    }

    /**
     * Called from JavaScript after chapter setup has been completed.
     */
    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void finishedSetupChapter(String anchors, String highlightRects, String writingMode) {
        // do set-up if not in the middle of writing mode change
        boolean isChangingWritingMode = getWebviewController().updateWritingMode(writingMode);
        // A writing-mode change re-runs chapter setup, so indexing anchors and highlight rects
        // here would be wasted or stale; only the setup that follows the change finishes the
        // chapter.
        if (!isChangingWritingMode) {
            getWebviewController().indexAnchors(anchors);
            viewer.getAnnotationsController().getHighlightIndexer().indexHighlightRects(highlightRects);
            // Called last so that anything reacting to the finished setup sees the anchors and
            // highlight rects already indexed.
            getWebviewController().onChapterSetupFinished();
        }
    }

    /**
     * Callback from JavaScript after highlighting a selection and building a new highlight.
     * @param highlightJSON        The JSON representation of the highlight.
     * @param highlightRectsJSON   The JSON representation of the highlight's rects.
     * @param type [Optional] The type of highlight (e.g. search)
     */
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void saveHighlight(String highlightJSON, String highlightRectsJSON, String type) {
        // Only the exact string "search" routes to the search controller; null, empty or any other
        // type is treated as a user highlight.
        if ("search".equals(type)) {
            Epub3SearchController.INSTANCE.onJSAddHighlightDone(viewer, highlightJSON, highlightRectsJSON);
        } else {
            viewer.getTextSelectionActionController().saveHighlight(highlightJSON, highlightRectsJSON);
        }
    }

    /**
     * Handle error saving a highlight.
     * @param type [Optional] The type of highlight (e.g. search)
     */
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void saveHighlightError(String type) {
        // Uses the same routing as saveHighlight, so a failed search highlight never reaches the
        // text selection error handling.
        if ("search".equals(type)) {
            Epub3SearchController.INSTANCE.onJSHighlightFailed(viewer);
        } else {
            viewer.getTextSelectionActionController().handleSaveHighlightError();
        }
    }

    /**
     * Callback from JavaScript to show an image in the image viewer.
     * @param imgURL the URL of the image.
     */
    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void showImage(final String imgURL) {
        viewer.loadImageViewer(imgURL);
    }

    /**
     * Callback from JavaScript to determine whether to use element offsets.
     */
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public boolean canUseElementOffsets() {
        return viewer.getWebviewController().getContentView().canUseElementOffsets();
    }

    /**
     * Called from JavaScript to go to the page containing the given point.
     */
    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void goToPageFromPoint(final int x, final int y) {
        // JavaScript interface calls do not arrive on the UI thread, so page lookup and navigation
        // are posted to it.
        viewer.runOnUiThread(() -> {
            int pageForPoint = viewer.getWebviewController().getPageForPoint(x, y);
            // A negative page means no page holds the point, and the tap is ignored.
            if (pageForPoint >= 0) {
                viewer.getWebviewController().goToPage(pageForPoint, true);
            }
        });
    }

    /**
     * Called from JavaScript when text selection is completed.
     */
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void selectionDone() {
        // Posted to the UI thread because the content view is touched; each link is checked for
        // null because the view may be gone by the time the post runs.
        viewer.runOnUiThread(() -> {
            if (viewer != null && viewer.getWebviewController() != null && viewer.getWebviewController().getContentView() != null) {
                viewer.getWebviewController().getContentView().selectionDone();
            }
        });
    }

    /**
     * Called from JavaScript when a highlight is selected.
     */
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void onHighlightSelected(final String highlightId, final String href) {
        // The highlight lookup runs in doTask, off the UI thread; the menu or action then runs in
        // onPostExecute.
        new StatelessAsyncTask() {
            private Highlight highlight;

            @Override
            protected void doTask() {
                SaxLiveContentProvider contentProvider = Application.getAppComponent().contentProvider();
                // An empty or null id skips the lookup, so only the link option can be offered.
                highlight = !TextUtils.isEmpty(highlightId) ? contentProvider.getHighlight(highlightId) : null;
            }

            @Override
            protected void onPostExecute() {
                final List<Pair<Integer, Runnable>> readingTapOptions = getReadingTapOptions(highlight, href);
                // With two options a menu lets the user choose, and immersive-mode exit is
                // suppressed until the menu is dismissed; one option runs directly; none does
                // nothing.
                if (readingTapOptions.size() > 1) {
                    viewer.setSuppressExitImmersiveModeResponse(true);
                    ContextMenuHelper.showGenericContextMenu(viewer, null, readingTapOptions,
                            dialog -> viewer.setSuppressExitImmersiveModeResponse(false));
                } else if (!readingTapOptions.isEmpty()) {
                    readingTapOptions.get(0).second.run();
                }
            }
        }.submit();
    }

    /**
     * Builds the tap options in a fixed order: highlight options first, then the link. Each option
     * pairs a string resource with its action.
     */
    private List<Pair<Integer, Runnable>> getReadingTapOptions(final Highlight highlight, final String href) {
        final List<Pair<Integer, Runnable>> result = new ArrayList<>();

        if (highlight != null) {
            result.add(new Pair<Integer, Runnable>(
                    R.string.reading_tap_show_options,
                    () -> openHighlight(highlight)
            ));
        }
        if (!TextUtils.isEmpty(href)) {
            result.add(new Pair<Integer, Runnable>(
                    R.string.reading_tap_show_go_to_link,
                    () -> viewer.goToLinkDelayed(href, 250L)
            ));
        }
        return result;
    }

    /**
     * Called when a search highlight is selected.
     */
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void onSearchHighlightSelected() {
        Application.getAppComponent().navigationHelper().launchBookSearchActivity(viewer,
                null,
                viewer.getContent().getId(),
                viewer.getCurrentChapterEPubItem().getDecodedFullPath());
    }

    /**
     * Called from JavaScript to save a bookmark.
     *
     * @param tagID ID of the bookmarked page
     */
    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public void saveBookmark(final String tagID) {
        viewer.onSaveBookmark(tagID);
    }

    @JavascriptInterface
    @com.garridex.android_epubviewer.webkit.JavascriptInterface
    public boolean isDebug() {
        return false;
    }

    /**
     * Selects the highlight in the page before reading its anchor, so the edit popup opens for the
     * highlight now shown as selected.
     */
    private void openHighlight(Highlight highlight) {
        viewer.getWebviewController().selectHighlight(highlight.getId());
        SelectionAnchor highlightAnchor = viewer.getAnnotationsController().getHighlightAnchor(highlight.getId());
        viewer.getTextSelectionPopupController().editExistingHighlight(highlightAnchor, highlight);
    }
}
