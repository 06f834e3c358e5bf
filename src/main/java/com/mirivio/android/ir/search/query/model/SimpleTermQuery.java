package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.TermType;

/**
 * Term query matching a token of the same type by its text or its phonetic.
 *
 */
public class SimpleTermQuery extends TermQuery {

	public SimpleTermQuery(String term, TermType type) {
		super(term, type);
	}

	@Override
	public void search(SearchContext ctx) {
		boolean found = false;
		int type = ctx.tokenType();
		do {
			// Check type
			if (this.type.getCode() != type) {
				break;
			}

			// Compare text.
			String image = ctx.tokenImage();
			// Case handling follows the ignoreCase field inherited from TermQuery.
			found = ignoreCase ? text.equalsIgnoreCase(image) : text.equals(image);
			if (found) {
				setSearchState(SearchState.MATCHED_EXACT);
				return;
			}

			// Compare phonetics
			if (phonetic.length() > 0) {
				image = ctx.tokenPhonetic();
				if ((image.length() > 0) && phonetic.equals(image)) {
					setSearchState(SearchState.MATCHED_PHONETIC);
					return;
				}
			}
		} while (false);
		setSearchState(SearchState.FAILED);
	}

}
