/*
 * Fetches store search results page by page for the current search term, covering issues,
 * audiobooks and books.
 */
package com.mirivio.android.search;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ProductSearchType;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SearchResultsProvider extends PagedNetworkProvider<Content> {

	private static final ProductSearchType[] CONTENT_SEARCH_TYPES = {ProductSearchType.ISSUE, ProductSearchType.AUDIOBOOK, ProductSearchType.BOOK};

	@Inject OneStore mOneStore;
	private String mSearchTerm;

	SearchResultsProvider() {
		// Fills mOneStore here, so the store is ready before any page is requested.
		Application.getAppComponent().inject(this);
	}

	void setSearchTerm(String searchTerm) {
		mSearchTerm = searchTerm;
		// Changing the term resets the paged state, so later pages belong to the new query.
		reset();
	}

	@Override
	protected List<Content> loadMore(int page) {
		// Requests 25 items per page, and a null response becomes an empty list.
		PagedCollection<Content> res = mOneStore.search(mSearchTerm, CONTENT_SEARCH_TYPES, 25, page);
		return res == null ? Collections.<Content>emptyList() : res.getItems();
	}
}
