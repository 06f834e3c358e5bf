/*
 * Keeps one token's result in a private state field that starts as PENDING; subclasses set it in
 * search, and reset returns it to PENDING.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

/**
 * Atomic single depth query are queries that support searching one token only.
 *
 */
public abstract class AtomicSingleDepthQuery extends AbsSingleDepthQuery {
	private SearchState searchState = SearchState.PENDING;

	@Override
	public final SearchState getSearchState() {
		return searchState;
	}

	protected final void setSearchState(SearchState state) {
		searchState = state;
	}

	@Override
	public final void resetSearchState() {
		searchState = SearchState.PENDING;
	}

	/**
	 * With matched true this returns itself only when FAILED, with false only in a match state;
	 * otherwise it returns null.
	 */
	@Override
	public final SingleDepthQuery getElement(boolean matched) {
		return (matched && searchState == SearchState.FAILED) || (!matched && searchState.isMatched()) ? this : null;
	}
}
