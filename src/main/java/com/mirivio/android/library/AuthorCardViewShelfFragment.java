/*
 * Shows the library's authors as a grid of cards, where tapping a card opens that author's titles
 * and may log an analytics click. In onActivityCreated the fragment first injects itself through a
 * subcomponent built around its gridView and initializes mUnfilterableShelf. Only then does it
 * call the superclass, so both fields are already set for anything the superclass does there.
 * initAdapter swaps in an author populator and an author adapter, and routes item clicks to
 * onItemClick, which logs the click and then navigates.
 */
package com.mirivio.android.library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.CardPopulator;

import javax.inject.Inject;

public class AuthorCardViewShelfFragment extends CardViewShelfFragment {

    @Inject AuthorTabPopulatorFactory mAuthorTabPopulatorFactory;
    @Inject UnfilterableShelf mUnfilterableShelf;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The subcomponent is built from this fragment's gridView, so this must run after
        // onCreateView has produced the grid, which the fragment lifecycle guarantees before
        // onActivityCreated.
        Application.getAppComponent().cardViewShelfFragmentComponentBuilder()
                .gridView(gridView)
                .build()
                .inject(this);
        mUnfilterableShelf.init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A distinct id marks this root view as the authors shelf rather than a plain card shelf.
        rootView.setId(R.id.card_view_shelf_fragment_authors);
        return rootView;
    }

    @Override
    protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler sortFilterPopupHandler) {
        // The populator gets the getSortType method reference, not a value, so it can read the
        // current sort each time it calls it.
        CardPopulator cardPopulator = mAuthorTabPopulatorFactory.create(getActivity(), this::getSortType);
        // Null sits in the slot where the base adapter gets mFiltersHandler.
        return new LibraryAuthorCardViewAdapter(getActivity(), shelf, this, null,
                sortFilterPopupHandler, this::onItemClick, cardPopulator);
    }

    private void onItemClick(ContentHolderInterface<?> itemContentHolderInterface) {
        // The cast assumes every item in this adapter is a ContentPile; anything else throws
        // ClassCastException.
        ContentPile<?> pile = (ContentPile<?>) itemContentHolderInterface;
        String authorName = itemContentHolderInterface.getContent().getAuthor();
        String pageUrl = AnalyticsPageView.LIBRARY_AUTHORS.getUrl();
        // The click is tracked only with a non-empty author name and a page URL; the position is
        // reported 1-based, so adapter position 0 is sent as 1. Navigation below runs either way.
        if (!TextUtils.isEmpty(authorName) && pageUrl != null) {
            mAnalytics.trackBundledItemClick(authorName,
                    libraryAdapter.getItemPositionById(itemContentHolderInterface.getId()) + 1, pageUrl);
        }
        mNavigation.launchPileSlideOutActivity(getActivity(), pile.getContentIds(), authorName,
                pile.getSortType(), -1, ItemClickedOrigin.AUTHORS_TAB);
    }

    @Override
    protected int getItemListViewWidth() {
        // Replaces the base class's 0 with the card width dimension.
        return getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.library_card_view_width);
    }
}
