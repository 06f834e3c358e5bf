/*
 * Matches one token against alternatives, each given the same token. reduce flattens nested
 * alternatives the same way AndQuery flattens sequences, and drops children that reduce to null.
 * The combined state is the best child match; failing that, it is PENDING when every child is
 * pending, otherwise FAILED.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

import java.util.ArrayList;
import java.util.List;

public class OrQuery extends AbsSingleDepthQuery {
	private final List<SingleDepthQuery> items;

	public OrQuery(List<SingleDepthQuery> items) {
		this.items = items;
	}

	@Override
	public SingleDepthQuery reduce(SearchSetupContext ctx) {
		SingleDepthQuery q = null;
		int n = items.size();
		if (n != 0) {
			// Step 1: merge OrQuery's
			for (int i = 0; i < items.size(); i++) {
				Query item = items.get(i);
				if (item instanceof OrQuery) {
					// The nested query's alternatives replace it in place within the list held by
					// this query.
					items.remove(i);
					items.addAll(i, ((OrQuery) item).items);
				}
			}
			// Step 2: optimize tree
			List<SingleDepthQuery> list = new ArrayList<SingleDepthQuery>(n);
			for (int i = 0; i < items.size(); i++) {
				SingleDepthQuery subQ = items.get(i);
				if (subQ != null) {
					subQ = subQ.reduce(ctx);
				}
				if (subQ != null) {
					list.add(subQ);
				}
			}
			// Select result
			int sz = list.size();
			// No survivors give null, so the parent drops this node; a single survivor replaces
			// this query.
			if (sz != 0) {
				if (sz == 1) {
					q = list.get(0);
				} else {
					items.clear();
					items.addAll(list);
					q = this;
				}
			}
		}
		return q;
	}

	@Override
	public SearchState getSearchState() {
		// Starts at the weakest match and only rises. Example: FAILED, MATCHED_STEM,
		// MATCHED_PHONETIC gives MATCHED_STEM; FAILED and PENDING give FAILED; an empty list gives
		// PENDING because zero pending children equals zero items.
		SearchState minMatched = SearchState.minMatch();
		int nPending = 0;
		boolean isMatched = false;
		for (int i = 0; i < items.size(); i++) {
			SingleDepthQuery q = items.get(i);
			SearchState state = q.getSearchState();
			if (state.isMatched()) {
				if (state.isBetter(minMatched)) {
					minMatched = state;
				}
				isMatched = true;
			} else if (state == SearchState.PENDING) {
				nPending++;
			}
		}

		if ( !isMatched) {
			minMatched = nPending == items.size() ? SearchState.PENDING : SearchState.FAILED;
		}
		return minMatched;
	}

	@Override
	public void search(SearchContext ctx) {
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			// Each alternative is reset before it is searched, so its state reflects only this
			// token.
			q.resetSearchState();
			q.search(ctx);
			SearchState state = q.getSearchState();
			// An exact match is the best state, so later alternatives are skipped; they keep their
			// earlier state, which cannot outrank it.
			if (state == SearchState.MATCHED_EXACT) {
				break;
			}
		}
	}

	@Override
	public void resetSearchState() {
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			q.resetSearchState();
		}
	}

	@Override
	public SingleDepthQuery getElement(boolean matched) {
		// Returns this query itself, not a child, judged on the combined state.
		SearchState state = getSearchState();
		return (matched && state == SearchState.FAILED) || (!matched && state.isMatched()) ? this : null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			if (sb.length() != 0) {
				sb.append(" OR ");
			}
			sb.append(q);
		}
		return sb.toString();
	}

	@Override
	public boolean needsPhoneticData() {
		boolean result = false;
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			if (q.needsPhoneticData()) {
				result = true;
				break;
			}
		}
		return result;
	}

}
