package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.TermType;

/**
 * Term query that treats a phonetic match as an exact match.
 *
 */
public class PhoneticTermQuery extends TermQuery {

    public PhoneticTermQuery(String term, TermType type) {
        super(term, type);
    }

    @Override
    protected void setPhoneticMatch() {
        // A phonetic hit is promoted to MATCHED_EXACT and so survives NotQuery inversion and AND
        // minimums as a full match.
        setSearchState(SearchState.MATCHED_EXACT);
    }

    @Override
    public boolean needsPhoneticData() {
        return true;
    }

}
