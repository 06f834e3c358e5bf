/*
 * Maps highlight IDs to their on-screen rects, parsed from JSON objects with an id and a rects
 * array. It also records each highlight on the page of its first rect through the inherited page
 * index. The controller feeds it as highlights are drawn or removed and reads the rects back to
 * place anchors and note indicators.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.graphics.Rect;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.reading.epub3.BaseIndexer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighlightIndexer extends BaseIndexer {
	private static final String LOG_TAG = HighlightIndexer.class.getSimpleName();

	private Map<String, List<Rect>> highlightIDToRects = new LinkedHashMap<String, List<Rect>>();

	@Override
	public void clear() {
		super.clear();
		highlightIDToRects.clear();
	}

	public void indexHighlightRects(String highlightRectsJsonArray) {
		// Rebuilds from scratch: both the inherited page index and the rect map are emptied before
		// parsing.
		clear();

		try {
			JSONArray highlightRectsObjects = new JSONArray(highlightRectsJsonArray);
			for (int i = 0; i < highlightRectsObjects.length(); ++i) {
				// Null entries in the array are skipped.
				if(!highlightRectsObjects.isNull(i)){
					JSONObject highlightRectsObject = highlightRectsObjects.getJSONObject(i);
					
					addHighlight(highlightRectsObject);
				}
			}
		} catch (Exception e) {
			// A parse error stops the loop at the failing entry, and highlights added before it
			// stay indexed.
			Log.e(LOG_TAG, "Unable to add new highlights", e);
		}
		Log.i(LOG_TAG, "Indexed " + highlightIDToRects.size() + " highlights.");
	}

	public void addHighlight(String highlightRectsObjectJson) {
		try {
			JSONObject highlightRectsObject = new JSONObject(highlightRectsObjectJson);
			addHighlight(highlightRectsObject);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Unable to add new highlight", e);
		}
		Log.i(LOG_TAG, "Total highlights: " + highlightIDToRects.size());
	}

	private void addHighlight(JSONObject highlightRectsObject) throws Exception {
		String highlightID = highlightRectsObject.getString("id");
		JSONArray rects = highlightRectsObject.getJSONArray("rects");
		List<Rect> rectArray = new ArrayList<Rect>();
		for (int i = 0; i < rects.length(); ++i) {
			JSONObject rect = rects.getJSONObject(i);
			Rect myRect = createRect(rect);
			// Only the first rect decides the page, so a highlight spanning two pages is listed
			// only where it starts. An empty rects array stores an empty list and records no page.
			if (i == 0) {
				int page = getPageForPoint(myRect.left, myRect.top);
				addIdToPage(page, highlightID);
			}
			rectArray.add(myRect);
		}
		highlightIDToRects.put(highlightID, rectArray);
	}

	public void removeHighlight(String highlightID) {
		highlightIDToRects.remove(highlightID);
		// Stops at the first page that holds the ID, because each add lists the ID only under the
		// page of its first rect.
		for (int i = 0; i < pageToId.size(); ++i) {
			List<String> highlightIDs = pageToId.valueAt(i);
			boolean isFound = highlightIDs.remove(highlightID);
			if (isFound) {
				break;
			}
		}
		Log.i(LOG_TAG, "Total highlights: " + highlightIDToRects.size());
	}

	public List<Rect> getHighlightRects(String highlightID) {
		return highlightIDToRects.get(highlightID);
	}

	public Collection<List<Rect>> getHighlightRects() {
		return highlightIDToRects.values();
	}

	public Rect getFirstRect(String highlightID) {
		List<Rect> rects = getHighlightRects(highlightID);
		return (rects == null || rects.isEmpty()) ? null : rects.get(0);
	}

	/**
	 * Converts the span ID to its highlight ID and returns that highlight's first rect. It returns
	 * null when the converted ID is empty or has no rects.
	 */
	public Rect getLocationForSpanID(String spanID) {
		String id = Highlight.getHighlightIDFromSpanID(spanID);
		if (!TextUtils.isEmpty(id)) {
			List<Rect> rects = getHighlightRects(id);
			if (rects != null && !rects.isEmpty()) {
				return rects.get(0);
			}
		}
		return null;
	}
}
