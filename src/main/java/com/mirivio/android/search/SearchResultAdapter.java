/*
 * Binds search results from a SearchResultsProvider into the library grid's card views, and asks
 * the provider for another page as binding nears the end of the loaded items.
 */
package com.mirivio.android.search;

import android.app.Activity;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.walmart.R;

public class SearchResultAdapter extends LibraryGridViewAdapter {

	private final SearchResultsProvider mProvider;

	SearchResultAdapter(Activity activity, SearchResultsProvider provider,
			Action1<ContentHolderInterface<?>> itemClickListener, CardPopulator cardPopulator) {

		// The library-specific arguments are null, because items and count come from mProvider
		// instead.
		super(activity, null, null, null, null, itemClickListener, cardPopulator);
		mProvider = provider;
	}


	@Override
	public void onBindViewHolder(GenericViewHolder holder, int position) {
		ContentHolderInterface contentHolder = (ContentHolderInterface) mProvider.get(position);
		onBindItem(holder, contentHolder);

		// With 25 items loaded, position 5 gives 25, which is not above 25, so nothing loads;
		// position 6 gives 26 and requests the next page, whose callback refreshes the whole list.
		if (position + 20 > mProvider.size()) {
			mProvider.loadMore(new PagedNetworkProvider.Callback() {
				@Override void handleMessage() {
					notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mProvider.size();
	}

	@Override
	public int getItemViewType(int position) {
		return R.layout.search_results_layout;
	}
}
