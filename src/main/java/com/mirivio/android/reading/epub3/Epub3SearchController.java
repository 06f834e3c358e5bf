/*
 * Keeps one shared book-search session for an EPUB viewer: the query and search state, the flat
 * result list, per-chapter groups laid over that list, and the markers for the selected hit.
 * Results arrive through setResults or addResult, and the group methods convert between flat
 * result indices and group/offset pairs for a grouped list. Choosing a result stores a pending
 * marker; reload or onChapterLoaded sends it to the page as a JavaScript highlight request, with
 * callbackRef marking the request as in flight. onJSAddHighlightDone turns the returned rectangles
 * into the selected marker and may jump to its page. Viewer lifecycle callbacks drive these steps,
 * and connect or onDestroy reset the state.
 */
package com.mirivio.android.reading.epub3;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.ui.SearchMarker;
import com.mirivio.android.ir.search.ui.SearchResult;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.PageNumber;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class deals with book search results.
 *
 * It remains as a singleton even as EPub3Viewer instances are created/destroyed during the lifetime of the app.
 * It manages the highlight state while search is ongoing. It cares about connect/disconnect of EPub3Viewer and Volume, and
 * will clear itself and the search state when you connect with another volume.
 */
public class Epub3SearchController implements ContentViewerLifecycleDispatcher.OnChapterLoadListener<Volume>,
        ContentViewerLifecycleDispatcher.OnViewerListener<Volume> {
    /**
     * The constructor is private, so every caller shares this one instance across viewer
     * instances.
     */
    public static final Epub3SearchController INSTANCE = new Epub3SearchController();

    /**
     * Describes one run of consecutive results from the same chapter, starting at position index
     * in results; only isClosed changes after construction.
     */
    private static class SearchGroupInfo {
        private final int chapter;
        private final int index;
        private boolean isClosed;

        public SearchGroupInfo(int chapter, int index) {
            this.chapter = chapter;
            this.index = index;
        }
    }

    private String lastSelectedWord;
    private Volume vol;
    /**
     * A LinkedList, so get(index) walks the list; the index-based reads below are linear in the
     * result count.
     */
    private final List<SearchResult> results = new LinkedList<SearchResult>();
    /**
     * Groups are appended as results are appended, so their start indices rise in list order;
     * getGroups and toGroupFormat depend on that order.
     */
    private final List<SearchGroupInfo> groups = new ArrayList<SearchGroupInfo>();
    /**
     * -1 means no result is selected.
     */
    private int selectedIndex;
    private TOCItemList toc;
    private String query;
    private SearchState searchState;
    /**
     * Marker chosen by select or navigate whose highlight has not yet been requested.
     */
    private SearchMarker pending;
    /**
     * Marker whose highlight has been added to the page and reported back by onJSAddHighlightDone.
     */
    private SearchMarker selected;
    /**
     * Highlight left over after clearItems; the next reload that runs deletes it.
     */
    private SearchMarker waitingForRemoval;
    /**
     * Marker whose highlight request is in flight; while it is non-null, isRequestPending returns
     * true.
     */
    private SearchMarker callbackRef;
    /**
     * Whether the highlight in flight should also move the viewer to the marker's page once it is
     * done.
     */
    private boolean callbackJump;
    /**
     * reload does nothing unless this is set, and it clears the flag before acting.
     */
    private boolean needUpdate;
    /**
     * TOC position of the last loaded chapter, or -1 before any chapter has loaded.
     */
    private int chapter;

    private Epub3SearchController() {
        clearState();
    }

    /**
     * Drops all earlier search data before binding to the viewer's volume. vol and toc must be set
     * before getChapterTitle or setLastSelectedWord is called with a non-empty word, because both
     * use vol.
     */
    public Epub3SearchController connect(final EPub3Viewer viewer) {
        clearState();
        vol = viewer.getContent();
        toc = vol.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        return this;
    }

    public String getChapterTitle() {
        return getChapterTitle(chapter);
    }

    public String getChapterTitle(int num) {
        return Application.getAppComponent().epubUtil().getChapterTitle(num, toc, vol.getLanguage());
    }

    /**
     * Runs only when results exist. clearResultsState drops selected, so the live highlight is
     * first kept in waitingForRemoval for the next reload to delete.
     */
    public void clearItems() {
        if (results.size() > 0) {
            waitingForRemoval = selected;
            clearResultsState();
            needUpdate = true;
        }
    }

    /**
     * Leaves waitingForRemoval as it is, so a highlight queued by clearItems can still be deleted
     * later.
     */
    private void clearState() {
        clearResultsState();
        vol = null;
        toc = null;
        chapter = -1;
        lastSelectedWord = "";
    }

    private void clearResultData() {
        results.clear();
        groups.clear();
    }

    private void clearResultsState() {
        clearResultData();
        query = "";
        searchState = SearchState.PENDING;
        clearSelectionState();
    }

    /**
     * Also clears needUpdate, so a later reload does nothing until select or navigate sets it
     * again.
     */
    private void clearSelectionState() {
        selected = null;
        pending = null;
        callbackRef = null;
        callbackJump = false;
        needUpdate = false;
        selectedIndex = -1;
    }

    public String getLastSelectedWord() {
        return lastSelectedWord;
    }

    /**
     * For a Japanese-language volume only the text before the first newline is kept; for example
     * "abc\ndef " becomes "abc". The result is then trimmed.
     */
    public void setLastSelectedWord(String word) {
        if (TextUtils.isEmpty(word)) {
            lastSelectedWord = "";
        } else {
            if (LangUtil.isJapanese(vol.getLanguage())) {
                int ln = word.indexOf('\n');
                if (ln != -1) {
                    word = word.substring(0, ln);
                }
            }
            lastSelectedWord = word.trim();
        }
    }

    /**
     * Compares after removing all whitespace and ignoring case, so a query "New York" matches the
     * selection "newyork". An empty word or an empty saved selection never matches.
     */
    public boolean isUserSelectedQuery(String word) {
        boolean equalsIgnoreCase;
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(lastSelectedWord)) {
            equalsIgnoreCase = false;
        } else {
            Pattern spaces = Pattern.compile("\\s+");
            String lastWordNoSpaces = spaces.matcher(lastSelectedWord).replaceAll("");
            String wordNoSpaces = spaces.matcher(word).replaceAll("");
            equalsIgnoreCase = lastWordNoSpaces.equalsIgnoreCase(wordNoSpaces);
        }
        return equalsIgnoreCase;
    }

    /**
     * Only records the choice; the viewer changes on the next reload, for example from onResume.
     * An out-of-range index queues the removal of the current selection instead.
     */
    public void select(int index) {
        boolean validIndex = index >= 0 && index < results.size();
        if (validIndex) {
            selectedIndex = index;
            pending = new SearchMarker(results.get(index));
        } else {
            selectedIndex = -1;
            pending = null;
        }
        needUpdate = true;
    }


    /**
     * Same as select, but applies the change right away through reload with showBar false, so
     * neither the history nor the search bar is touched.
     */
    public void navigate(EPub3Viewer viewer, int index) {
        boolean validIndex = index >= 0 && index < results.size();
        if (validIndex) {
            selectedIndex = index;
            pending = new SearchMarker(results.get(index));
        } else {
            selectedIndex = -1;
            pending = null;
        }
        needUpdate = true;
        reload(viewer, false);
    }

    /**
     * Removes the current highlight at once, then clears pending and needUpdate as well, so a
     * queued select is also dropped.
     */
    public void resetSelection(EPub3Viewer viewer) {
        SearchMarker toRemove = selected;
        if (toRemove != null) {
            selected = null;
            viewer.getWebviewController().deleteHighlight(toRemove.id);
        }
        clearSelectionState();
    }

    public int getSelected() {
        return selectedIndex;
    }

    /**
     * Returns -1 when the selected hit lies before the reading position, 1 when after, and 0 with
     * no selection or on the same page. Chapters are compared first, then pages; a marker on page
     * 5 of chapter 3, with the viewer on page 2 of chapter 3, gives 1.
     */
    public int getSelectionDir(EPub3Viewer viewer) {
        int direction = -1;
        SearchMarker marker = selected;
        if (marker != null) {
            int refChapter = viewer.getCurrentTocPosition();
            if (marker.matchData.chapter == refChapter) {
                int page = viewer.getCurrentChapterPageNumber();
                if (marker.page < page) {
                    return direction;
                } else if (marker.page > page) {
                    return 1;
                }
            } else if (marker.matchData.chapter < refChapter) {
                return direction;
            } else if (marker.matchData.chapter > refChapter) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * A new query discards earlier results and groups but keeps the current selection and
     * highlight.
     */
    public void setQuery(String activeQuery) {
        query = activeQuery == null ? "" : activeQuery.trim();
        searchState = SearchState.PENDING;
        clearResultData();
    }

    public String getQuery() {
        return query;
    }

    public void setSearchState(SearchState searchState) {
        this.searchState = searchState;
    }

    public SearchState getSearchState() {
        return searchState;
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public SearchResult getResult(int position) {
        try {
            if (position >= 0 && position < results.size()) {
                return results.get(position);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public int getResultCount() {
        return results.size();
    }

    public Volume getVolume() {
        return vol;
    }

    public int getChapter() {
        return chapter;
    }

    @Override
    public void onResume(AbstractContentViewer<Volume> contentViewer) {
        EPub3Viewer viewer = (EPub3Viewer) contentViewer;
        reload(viewer, true);
    }

    /**
     * The order matters: old highlights are deleted before the pending one is added. A pending
     * marker in the current chapter is highlighted with a jump. Otherwise the viewer is sent to
     * that chapter and pending is kept, so onChapterLoaded adds it after the load.
     */
    public void reload(EPub3Viewer viewer, boolean showBar) {
        if (needUpdate) {
            needUpdate = false;
            SearchMarker toRemove = selected;
            if (toRemove != null) {
                selected = null;
                viewer.getWebviewController().deleteHighlight(toRemove.id);
            }
            toRemove = waitingForRemoval;
            if (toRemove != null) {
                waitingForRemoval = null;
                viewer.getWebviewController().deleteHighlight(toRemove.id);
            }
            boolean isGoingToAdd = false;
            SearchMarker toAdd = pending;
            if (toAdd != null && toAdd.matchData.chapter >= 0) {
                isGoingToAdd = true;
                // A history entry is recorded before moving, and only when the results carry
                // chapter numbers.
                if (showBar && results.size() > 0 && results.get(0).chapter >= 0) {
                    viewer.addCurrentPageToHistory();
                }
                if (toAdd.matchData.chapter == viewer.getCurrentTocPosition()) {
                    pending = null;
                    callJSToAddMarker(viewer, toAdd, true);
                } else {
                    viewer.goToPage(toAdd.matchData.chapter, "");
                }
            }
            // The bar is shown only when a marker is being added for chapter-based results; every
            // other case hides it.
            if (showBar) {
                if (results.size() > 0 && results.get(0).chapter >= 0 && isGoingToAdd) {
                    viewer.showSearchBar();
                } else {
                    viewer.hideSearchBar();
                }
            }
        }
    }

    /**
     * Shows a one-time tip anchored to the selected highlight. The viewer must be an EPub3Viewer
     * showing the connected volume, the preference must still be set, and the marker's bounds must
     * overlap the content rectangle.
     */
    public boolean runFTE(AbstractContentViewer<Volume> viewer) {
        boolean shown;
        if (!(viewer instanceof EPub3Viewer) || vol == null || viewer.getContent() != vol) {
            shown = false;
        } else if (!SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH.get()) {
            shown = false;
        } else {
            SearchMarker marker = selected;
            EPub3Viewer epubViewer = (EPub3Viewer) viewer;
            if (marker == null || marker.bounds == null) {
                shown = false;
            } else {
                Rect contentRect = epubViewer.getWebviewController().getContentRect();
                Rect intersection = marker.intersects(contentRect);
                if (intersection != null) {
                    // The anchor uses the centre of the overlap: left 100 and right 300 give x
                    // 200, paired with its bottom and top edges.
                    int x = (intersection.left + intersection.right) / 2;
                    int y = intersection.bottom;
                    Point lowerPoint = epubViewer.getWebviewController().getViewCoordinates(x, y, true, true);
                    Point higherPoint = epubViewer.getWebviewController().getViewCoordinates(x, intersection.top, true, true);
                    Dialog dialog = UIHelper.INSTANCE.getAnchorDialog(viewer, lowerPoint, higherPoint, 0, R.string.booksearch_fte_for_tap_on_search, R.dimen.fte_small_width);
                    try {
                        UIHelper.INSTANCE.showDialogOnUIThread(viewer, dialog);
                        // The preference is cleared only if showing the dialog did not throw.
                        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH.put(Boolean.valueOf(false));
                    } catch (Exception e) {
                        Log.e("Epub3SearchController", "runFTE failed!", e);
                    }
                    // Returns true once the dialog was attempted, even when showing it threw.
                    return true;
                }
                shown = false;
            }
        }
        return shown;
    }

    @Override
    public void onChapterLoaded(AbstractContentViewer<Volume> contentViewer) {
        EPub3Viewer viewer = (EPub3Viewer) contentViewer;
        chapter = viewer.getCurrentTocPosition();
        if (callbackRef != null) {
            setCallbackRef(viewer, null);
        }
        SearchMarker toAdd = pending;
        if (toAdd != null && toAdd.matchData.chapter == chapter) {
            pending = null;
            callJSToAddMarker(viewer, toAdd, true);
        } else {
            SearchMarker active = selected;
            if (toAdd == null && active != null && active.matchData.chapter == chapter) {
                callJSToAddMarker(viewer, active, false);
            }
        }
    }

    /**
     * callbackRef is set before the script is loaded, so isRequestPending is true until
     * onJSAddHighlightDone or onJSHighlightFailed clears it. The marker id is passed so the
     * highlight can later be deleted by that id.
     */
    private void callJSToAddMarker(EPub3Viewer viewer, SearchMarker toAdd, boolean jump) {
        setCallbackRef(viewer, toAdd);
        callbackJump = jump;
        viewer.getWebviewController().getContentView().loadUrl(Epub3JavaScriptWrapper.INSTANCE.highlightSelection(toAdd.matchData.domStartPath, toAdd.matchData.startOffset, toAdd.matchData.domEndPath, toAdd.matchData.endOffset, true, toAdd.id, !vol.isSideloaded(), Highlight.HighlightColor.SEARCH, "search"));
    }

    /**
     * Builds selected from the in-flight marker and the returned rectangles. With a jump, a posted
     * task moves to the marker's page and clears callbackRef in its finally block; in every other
     * case callbackRef is cleared by a separate posted task. canShowFTE is checked again inside
     * the posted task because the state may change before it runs.
     */
    public void onJSAddHighlightDone(final EPub3Viewer viewer, String highlightJson, String highlightRectsJson) {
        boolean callbackClear = false;
        try {
            selected = createMarker(viewer, callbackRef, highlightRectsJson);
            if (callbackJump) {
                viewer.runOnUiThread(() -> {
                    try {
                        SearchMarker m = selected;
                        if (m == null) {
                            return;
                        }
                        viewer.goToPage(m.matchData.chapter, PageNumber.fromPage(m.page), "", true);
                    } finally {
                        setCallbackRef(viewer, null);
                    }
                });
                callbackClear = true;
            }
        } catch (Exception e) {
            Log.e("Epub3SearchController", "onJSAddHighlightDone", e);
        }
        if (!callbackClear) {
            clearCallbackRefOnUI(viewer);
        }
        if (canShowFTE()) {
            viewer.runOnUiThread(() -> {
                if (canShowFTE()) {
                    viewer.runFTEs();
                }
            });
        }
        // Reset here so the next highlight request starts without a jump unless callJSToAddMarker
        // sets one.
        callbackJump = false;
    }

    private boolean canShowFTE() {
        return selected != null && SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH.get();
    }

    /**
     * Only ends the in-flight state; selected and pending keep their values.
     */
    public void onJSHighlightFailed(EPub3Viewer viewer) {
        if (callbackRef != null) {
            clearCallbackRefOnUI(viewer);
        }
    }

    private void clearCallbackRefOnUI(EPub3Viewer viewer) {
        viewer.runOnUiThread(() -> setCallbackRef(viewer, null));
    }

    /**
     * Every change refreshes the viewer's search bar.
     */
    private void setCallbackRef(EPub3Viewer viewer, SearchMarker callbackRef) {
        this.callbackRef = callbackRef;
        viewer.updateSearchBar();
    }

    public boolean isRequestPending() {
        return callbackRef != null;
    }

    /**
     * Parses an object of the form {"rects":[{"left","top","width","height"}]} into Rects, so left
     * 10 with width 40 gives right 50. The page comes from the first rectangle's top-left corner.
     * With no rectangles, or if parsing fails, page stays 0 and the error is logged.
     */
    private SearchMarker createMarker(EPub3Viewer viewer, SearchMarker old, String highlightRectsJson) {
        int page = 0;
        Rect[] markerRects = null;
        try {
            JSONArray rects = new JSONObject(highlightRectsJson).getJSONArray("rects");
            int size = rects.length();
            if (size > 0) {
                markerRects = new Rect[size];
                for (int i = 0; i < size; i++) {
                    JSONObject rectJson = rects.getJSONObject(i);
                    int left = rectJson.getInt("left");
                    int top = rectJson.getInt("top");
                    int w = rectJson.getInt("width");
                    int h = rectJson.getInt("height");
                    markerRects[i] = new Rect(left, top, left + w, top + h);
                }
                int left = markerRects[0].left;
                int top = markerRects[0].top;
                page = viewer.getWebviewController().getPageForPoint(left, top);
            }
        } catch (Exception e) {
            Log.e("Epub3SearchController", "createMarker", e);
        }
        return new SearchMarker(old, page, markerRects);
    }

    @Override
    public void onDestroy(AbstractContentViewer<Volume> contentViewer) {
        clearState();
    }

    @Override
    public void onPostResume(AbstractContentViewer<Volume> contentViewer) {
    }

    @Override
    public void onPause(AbstractContentViewer<Volume> contentViewer) {
    }

    @Override
    public void onCreate(AbstractContentViewer<Volume> contentViewer) {
    }

    /**
     * Returns the result count of each group in order. With 7 results and groups starting at 0, 3
     * and 5, the counts are [3, 2, 2]. Groups starting at or past the result count are cut off,
     * the next start is capped at the count, and negative counts become 0.
     */
    public int[] getGroups() {
        int resultCount = results.size();
        int[] counts;
        if (resultCount == 0) {
            counts = new int[0];
        } else {
            SearchGroupInfo[] items = groups.toArray(new SearchGroupInfo[groups.size()]);
            int itemSize = items.length;
            int size = itemSize;
            for (int i = 0; i < itemSize; i++) {
                SearchGroupInfo sg = items[i];
                if (sg.index >= resultCount) {
                    size = i;
                    break;
                }
            }
            counts = new int[size];
            for (int i = 0; i < size; i++) {
                SearchGroupInfo group = items[i];
                int result;
                if (i == itemSize - 1) {
                    result = resultCount - group.index;
                } else {
                    SearchGroupInfo nextGroup = items[i + 1];
                    result = (nextGroup.index >= resultCount ? resultCount : nextGroup.index) - group.index;
                }
                counts[i] = Math.max(0, result);
            }
        }
        return counts;
    }

    /**
     * Returns -1 for an out-of-range index. A group made by the setResults fallback has chapter
     * -1.
     */
    public int getChapterForGroup(int groupIndex) {
        int size = groups.size();
        int chapterIndex;
        if (groupIndex >= 0 && groupIndex < size) {
            SearchGroupInfo g = groups.get(groupIndex);
            chapterIndex = g.chapter;
        } else {
            chapterIndex = -1;
        }
        return chapterIndex;
    }

    /**
     * An out-of-range index reads as open.
     */
    public boolean isGroupClosed(int groupIndex) {
        int size = groups.size();
        boolean closed;
        if (groupIndex < 0 || groupIndex >= size) {
            closed = false;
        } else {
            SearchGroupInfo g = groups.get(groupIndex);
            closed = g.isClosed;
        }
        return closed;
    }

    /**
     * An out-of-range index is ignored.
     */
    public void toggleGroupClosed(int groupIndex) {
        int size = groups.size();
        if (groupIndex >= 0 && groupIndex < size) {
            SearchGroupInfo g = groups.get(groupIndex);
            g.isClosed = !g.isClosed;
        }
    }

    /**
     * Converts a group and an offset within it into a flat result index: group start 3 with offset
     * 1 gives 4. subIndex is not checked against the group's size.
     */
    public int mapGroupIndex(int groupIndex, int subIndex) {
        int size = groups.size();
        int mappedIndex;
        if (groupIndex >= 0 && groupIndex < size) {
            SearchGroupInfo g = groups.get(groupIndex);
            mappedIndex = subIndex + g.index;
        } else {
            mappedIndex = -1;
        }
        return mappedIndex;
    }

    /**
     * Scans groups from last to first and takes the first whose start is at or below resultIndex;
     * with starts 0, 3 and 5, index 4 writes [1, 1]. store must hold at least two slots. If no
     * group matches, it writes [0, 0] and returns false.
     */
    public boolean toGroupFormat(int[] store, int resultIndex) {
        boolean found = true;
        int size = groups.size();
        for (int i = size - 1; i >= 0; i--) {
            SearchGroupInfo g = groups.get(i);
            if (resultIndex >= g.index) {
                store[0] = i;
                store[1] = resultIndex - g.index;
                return found;
            }
        }
        store[0] = 0;
        store[1] = 0;
        found = false;
        return found;
    }

    /**
     * Opens a group only when the chapter differs from the last group's chapter. A
     * negative-chapter result opens none and is counted in the previous group, and unlike
     * setResults there is no fallback group for it.
     */
    public void addResult(SearchResult item) {
        results.add(item);
        int chapterNum = item.chapter;
        if (chapterNum >= 0) {
            if (groups.size() > 0) {
                SearchGroupInfo lastGroup = groups.get(groups.size() - 1);
                if (chapterNum == lastGroup.chapter) {
                    return;
                }
            }
            groups.add(new SearchGroupInfo(chapterNum, results.size() - 1));
        }
    }

    /**
     * Replaces all results and rebuilds the groups from scratch; the selection and query are left
     * as they are.
     */
    public void setResults(List<? extends SearchResult> all) {
        clearResultData();
        results.addAll(all);
        int size = results.size();
        int lastChapter = -1;
        for (int i = 0; i < size; i++) {
            SearchResult result = results.get(i);
            int chapterNum = result.chapter;
            // As in addResult(), a negative chapter starts no group here. Note that lastChapter changes
            // only when a group is added.
            if (chapterNum != lastChapter && chapterNum >= 0) {
                lastChapter = chapterNum;
                groups.add(new SearchGroupInfo(chapterNum, i));
            }
        }
        // When no result has a non-negative chapter, a single group with chapter -1 covers all results
        // so the list still shows them.
        if (groups.isEmpty() && size > 0 && lastChapter == -1) {
            groups.add(new SearchGroupInfo(lastChapter, 0));
        }
    }
}
