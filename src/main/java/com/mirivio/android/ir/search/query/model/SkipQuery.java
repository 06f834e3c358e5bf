/*
 * Single-token wildcard shown as '*': it matches any non-optional token exactly and leaves
 * optional tokens pending, and reduce keeps it unchanged.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

/**
 * Skip single word query. Returns MATCHED_EXACT for every non-optional token.
 *
 */
public class SkipQuery extends AtomicSingleDepthQuery {
	@Override
	public SingleDepthQuery reduce(SearchSetupContext ctx) {
		return this;
	}

	@Override
	public void search(SearchContext ctx) {
		// An optional token sets the state back to PENDING, so a match from an earlier token is
		// cleared rather than kept.
		if (ctx.isTokenOptional()) {
			setSearchState(SearchState.PENDING);
		} else {
			setSearchState(SearchState.MATCHED_EXACT);
		}
	}

	@Override
	public String toString() {
		return "*";
	}
}
