package com.mirivio.android.ir.search.query.api;

/**
 * Query is a logical program that can search the document given search context.
 *
 */
public interface Query {
	/**
	 * Build optimized query tree.
	 */
	Query reduce(SearchSetupContext ctx);

	/**
	 * Search the token.
	 */
	void search(SearchContext ctx);

	/**
	 * Reset current search state to pending.
	 */
	void resetSearchState();

	// Calculation

	/**
	 * The current search state.
	 */
	SearchState getSearchState();

	/**
	 * Returns depth.
	 */
	int depth();

	/**
	 * Get subquery if current state is MATCHED which depth equal 1
	 *
	 * @param matched negative mode
	 */
	Query getElement(boolean matched);

	/**
	 * True when any part of the tree compares phonetics, so the caller must supply phonetic data
	 * for each token.
	 */
	boolean needsPhoneticData();
}
