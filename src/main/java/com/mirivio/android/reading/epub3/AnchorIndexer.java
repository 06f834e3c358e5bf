/*
 * Builds a two-way index between anchor ids and the pages they fall on, from a JSON array of
 * entries that each have an id and rectangles. Only the top-left corner of the first rectangle is
 * mapped to a page, through the inherited navigator. id-to-page is kept here and page-to-ids in
 * the base class. Each call starts from empty and reports the result to the listener.
 */
package com.mirivio.android.reading.epub3;

import com.garridex.readerlibrary.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Indexer for the chapter anchors.
 */
public class AnchorIndexer extends BaseIndexer {

    /**
     * If the same id appears again, this map keeps its last page, while the page lists keep every
     * entry.
     */
    private Map<String, Integer> idToPage = new HashMap<>();

    @Override
    public void clear() {
        super.clear();
        idToPage.clear();
    }

    public void indexAnchors(String anchors) {
        // Clearing before parsing means an error partway through leaves only the anchors indexed
        // before it.
        clear();

        try {
            JSONArray anchorArray = new JSONArray(anchors);
            for (int i = 0; i < anchorArray.length(); i++) {
                // Null entries, entries without id or rects, and empty rect lists are skipped
                // without error.
                if (!anchorArray.isNull(i)) {
                    JSONObject rect = anchorArray.getJSONObject(i);
                    if (!rect.isNull("id") && !rect.isNull("rects")) {
                        String id = rect.getString("id");
                        JSONArray rectArray = rect.getJSONArray("rects");

                        // We check only the first rectangle
                        if (rectArray.length() > 0) {
                            JSONObject r = rectArray.getJSONObject(0);
                            int left = r.getInt("left");
                            int top = r.getInt("top");

                            // We are skipping the height and the width
                            // information because we are interested in the left
                            // top corner only.
                            int pageNumber = getPageForPoint(left, top);

                            idToPage.put(id, pageNumber);
                            addIdToPage(pageNumber, id);
                        }
                    }
                }
            }

            // Counts distinct ids, so duplicates are counted once.
            Log.i(getClass().getSimpleName(), "Indexed " + idToPage.size() + " anchors.");

            if (listener != null) {
                listener.onIndexFinished();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "indexAnchors", e);
            if (listener != null) {
                listener.onIndexFailed();
            }
        }
    }

    public boolean hasAnchors() {
        // Reads the base class's page map, which holds an entry for each anchor added since the
        // last clear.
        return pageToId.size() > 0;
    }

    public int getPage(String id) {
        Integer page = idToPage.get(id);
        // Returns -1 for an id that was never indexed.
        return page != null ? page : -1;
    }

}
