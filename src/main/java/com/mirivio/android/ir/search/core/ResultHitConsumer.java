/*
 * Receives each hit's preview HTML and node positions, and tells the search whether to keep going.
 */
package com.mirivio.android.ir.search.core;

import com.mirivio.android.ir.search.query.api.SearchState;

public interface ResultHitConsumer {
	void onHit(SearchState reason, String html, String startNode, int startOffset, String endNode, int endOffset);
	boolean needsMore();
	boolean needsPhonetic();
}
