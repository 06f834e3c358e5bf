/*
 * Negates one single-token subquery: a child failure reads as MATCHED_EXACT and a child exact
 * match reads as FAILED, while PENDING and weaker matches pass through. Optional tokens are not
 * given to the child; instead the bypass flag makes the state read PENDING until the next search
 * or reset.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

public class NotQuery extends AbsQuery implements SingleDepthQuery {
    private final SingleDepthQuery item;
    private boolean bypass;

    public NotQuery(SingleDepthQuery item) {
        this.item = item;
    }

    /**
     * A null child, or a child that reduces to null, removes this node; a double negation unwraps
     * to the inner child; a changed child is wrapped in a new NotQuery; otherwise this is
     * returned.
     */
    @Override
    public SingleDepthQuery reduce(SearchSetupContext ctx) {
        SingleDepthQuery result = this;
        if (item == null) {
            result = null;
        } else {
            SingleDepthQuery subquery = item.reduce(ctx);
            if (subquery == null) {
                result = null;
            } else if (subquery instanceof NotQuery) {
                result = ((NotQuery) subquery).item;
            } else if (item != subquery) {
                result = new NotQuery(subquery);
            }
        }
        return result;
    }

    @Override
    public SearchState getSearchState() {
        SearchState result;
        if (bypass) {
            result = SearchState.PENDING;
        } else {
            result = item.getSearchState();
            switch(result) {
            // Example: a child in FAILED gives MATCHED_EXACT, and a child in MATCHED_STEM stays
            // MATCHED_STEM.
            case FAILED:
                result = SearchState.MATCHED_EXACT;
                break;
            case MATCHED_EXACT:
                result = SearchState.FAILED;
                break;
            default:
                break;
            }
        }
        return result;
    }

    @Override
    public void search(SearchContext ctx) {
        if (ctx.isTokenOptional()) {
            bypass = true;
        } else {
            bypass = false;
            item.search(ctx);
        }
    }

    @Override
    public void resetSearchState() {
        bypass = false;
        item.resetSearchState();
    }

    @Override
    public String toString() {
        return "NOT(" + item + ")";
    }

    @Override
    public int depth() {
        return 1;
    }

    /**
     * If state of item catches the negative condition, return that item. Item could be subquery.
     */
    @Override
    public Query getElement(boolean matched) {
        // Flips the flag, so a negated request looks for a child in the opposite state.
        return item.getElement(!matched);
    }

    @Override
    public boolean needsPhoneticData() {
        return item.needsPhoneticData();
    }
}
