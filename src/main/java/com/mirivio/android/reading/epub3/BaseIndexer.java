/*
 * Shared state for content indexers: lists of ids per page in a SparseArray, an optional navigator
 * that turns content coordinates into a page, and a listener for results. Subclasses fill the page
 * lists through addIdToPage, and callers read them back with getIdsForPage.
 */
package com.mirivio.android.reading.epub3;

import android.graphics.Rect;
import android.util.SparseArray;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.reading.contentview.PageNavigator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseIndexer {

    private static final String LOG_TAG = BaseIndexer.class.getSimpleName();

    public interface OnIndexedListener {
        public void onIndexFinished();

        public void onIndexFailed();
    }

    protected PageNavigator navigator;
    protected SparseArray<List<String>> pageToId = new SparseArray<>();
    protected OnIndexedListener listener;

    public void clear() {
        pageToId.clear();
    }

    protected Rect createRect(JSONObject r) {
        // Stays null if any of the four fields is missing, so callers must check the result.
        Rect rect = null;
        try {
            int left = r.getInt("left");
            int top = r.getInt("top");
            int width = r.getInt("width");
            int height = r.getInt("height");

            // Right and bottom are offsets from the corner; for example, left 10 and width 50 give
            // right 60.
            rect = new Rect(left, top, left + width, top + height);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to fetch rect", e);
        }

        return rect;
    }

    public void setNavigator(PageNavigator navigator) {
        this.navigator = navigator;
    }

    protected int getPageForPoint(int x, int y) {
        // Without a navigator, every point maps to page 0.
        return navigator == null ? 0 : navigator.getPageForPoint(x, y);
    }

    protected void addIdToPage(int page, String id) {
        // A page's list is created with its first id, and duplicate ids are appended again.
        List<String> idList = pageToId.get(page);
        if (idList == null) {
            idList = new ArrayList<>();
            pageToId.put(page, idList);
        }
        idList.add(id);
    }

    public List<String> getIdsForPage(int page) {
        // Returns null, not an empty list, for a page with no ids, and hands out the stored list
        // itself.
        return pageToId.get(page);
    }

}
