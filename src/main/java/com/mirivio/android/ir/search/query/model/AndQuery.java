/*
 * Matches a sequence of subqueries in order, one token at a time: search passes each token only to
 * the first item after the last matched one, so items advance left to right. reduce flattens
 * nested sequences, drops children that reduce to null and collapses a single survivor to the
 * child itself. The combined state is FAILED on any failure, otherwise the weakest match, and
 * depth sums the child depths.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;

import java.util.ArrayList;
import java.util.List;

/**
 * Reduce query tree with one-depth logical AND operation.
 *
 */
public class AndQuery extends AbsQuery {
	/**
	 * Items to search sequentially.
	 */
	protected final List<Query> items;

	/**
	 * Creates new instance.
	 */
	public AndQuery(List<Query> items) {
		this.items = items;
	}

	@Override
	public Query reduce(SearchSetupContext ctx) {
		Query result = null;
		int n = items.size();
		if (n != 0) {
			// Step 1: merge AndQuery's
			for (int i = 0; i < items.size(); i++) {
				Query q = items.get(i);
				if (q instanceof AndQuery) {
					// The nested sequence's items replace it in place, so the list held by this
					// query is itself changed.
					items.remove(i);
					items.addAll(i, ((AndQuery) q).items);
				}
			}
			// Step 2: optimize tree
			List<Query> list = new ArrayList<Query>(n);
			for (int i = 0; i < items.size(); i++) {
				Query q = items.get(i);
				if (q != null) {
					q = q.reduce(ctx);
				}
				if (q != null) {
					list.add(q);
				}
			}
			// Select result
			int sz = list.size();
			// No survivors make reduce return null, so the caller drops this node; a single
			// survivor is returned on its own.
			if (sz != 0) {
				if (sz == 1) {
					result = list.get(0);
				} else {
					items.clear();
					items.addAll(list);
					result = this;
				}
			}
		}
		return result;
	}

    /**
     * Drops trailing items until at most maxSize remain; a negative maxSize empties the list.
     */
    public void limitItems(int maxSize){
        while(items.size() > Math.max(maxSize, 0)){
            items.remove(items.size() - 1);
        }
    }

    @Override
	public Query getElement(boolean matched) {
		Query match = null;
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			match = q.getElement(matched);
			if (match != null) {
				break;
		    }
		}
		return match;
	}

	@Override
	public SearchState getSearchState() {
		// Starts as FAILED, so an empty list reports FAILED. Example: EXACT, PHONETIC, STEM gives
		// MATCHED_PHONETIC; EXACT then PENDING gives PENDING, because the last state read decides
		// whether the minimum match is returned.
		SearchState state = SearchState.FAILED;
		SearchState minMatched = SearchState.maxMatch();
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			state = q.getSearchState();
			if (state == SearchState.FAILED) {
				break;
			}
			if (state.isMatchLower(minMatched)) {
				minMatched = state;
			}
		}
		return state.isMatched() ? minMatched : state;
	}

	@Override
	public void search(SearchContext ctx) {
		int n = 0;
		int last = items.size() - 1;
		// Scans backward for the last matched item; a FAILED item met first ends the search.
		// Example: MATCHED, PENDING, PENDING gives n = 1, so item 1 gets the token; when every
		// item has matched, n passes last and nothing is searched.
		for (int i = last; i >= 0; i--) {
			Query q = items.get(i);
			SearchState st = q.getSearchState();
			if (st == SearchState.FAILED) {
				return;
			}
			if (st.isMatched()) {
				n = i + 1;
				break;
			}
		}
		if (n <= last) {
			Query q = items.get(n);
			q.search(ctx);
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
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			if (sb.length() != 0) {
				sb.append(" > ");
			}
			sb.append(q);
		}
		return sb.toString();
	}

	@Override
	public int depth() {
		int depth = 0;
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			depth += q.depth();
		}
		return depth;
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
