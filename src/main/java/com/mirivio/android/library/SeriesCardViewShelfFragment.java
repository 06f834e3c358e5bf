/*
 * Shows a library shelf of book series as a grid of cards, where each card is a pile of books from
 * one series. In onActivityCreated the fragment injects its dependencies and calls init() on the
 * unfilterable shelf before handing over to the superclass, so both are ready during the
 * superclass step. A tap on a card may record an analytics event with a 1-based position, and then
 * always opens the pile's slide-out screen with the pile's content ids.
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
import com.mirivio.android.content.Book;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;

import javax.inject.Inject;

public class SeriesCardViewShelfFragment extends CardViewShelfFragment {

    @Inject
    SeriesTabPopulatorFactory mSeriesTabPopulatorFactory;

    @Inject
    UnfilterableShelf mUnfilterableShelf;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The component is built with this fragment's gridView, so gridView must already be set
        // when this runs. Injection comes before super.onActivityCreated, so injected fields are
        // filled before the superclass lifecycle code runs.
        Application.getAppComponent().cardViewShelfFragmentComponentBuilder()
                .gridView(gridView).build().inject(this);

        mUnfilterableShelf.init();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Gives the superclass's root view a fixed id that belongs to the series shelf.
        view.setId(R.id.card_view_shelf_fragment_series);
        return view;
    }

    @Override
    protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler sortFilterPopupHandler) {
        // A new populator is created from the current activity every time an adapter is built, and
        // taps are routed to onItemClicked.
        return new LibrarySeriesCardViewAdapter(this, sortFilterPopupHandler, this::onItemClicked, mSeriesTabPopulatorFactory.create(getActivity()));
    }

    @Override
    protected int getItemListViewWidth() {
        return getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.library_card_view_width);
    }

    /**
     * Expects each item to be a ContentPile whose content is a Book; any other item makes one of
     * the two casts throw ClassCastException. The series name serves as the analytics bundle name
     * and as the title passed to the slide-out screen.
     */
    private void onItemClicked(ContentHolderInterface<?> contentHolderInterface) {
        final ContentPile<?> contentPile = (ContentPile<?>) contentHolderInterface;
        final String bundleName = ((Book) contentHolderInterface.getContent()).getSeriesName();

        final String screen = AnalyticsPageView.LIBRARY_SERIES.getUrl();
        // Analytics is skipped when the series name is null or empty or the page URL is null;
        // navigation happens either way. For example, an item at adapter index 2 is reported as
        // position 3.
        if (!TextUtils.isEmpty(bundleName) && screen != null) {
            // index is 0-based so add 1 for analytics
            mAnalytics.trackBundledItemClick(bundleName, libraryAdapter.getItemPositionById(contentHolderInterface.getId()) + 1, screen);
        }

        mNavigation.launchPileSlideOutActivity(getActivity(),
                contentPile.getContentIds(),
                bundleName,
                contentPile.getSortType(),
                -1,
                ItemClickedOrigin.SERIES_TAB);
    }

    /**
     * Uses the series card list layout, takes the fragment's shelf, and passes null as the fourth
     * superclass argument.
     */
    private static class LibrarySeriesCardViewAdapter extends LibraryGridViewAdapter {
        LibrarySeriesCardViewAdapter(ShelfFragment fragment,
                                     SortFilterPopupHandler sortFilterPopupHandler,
                                     Action1<ContentHolderInterface<?>> onClickListener,
                                     CardPopulator cardPopulator) {
            super(fragment.getActivity(), fragment.shelf, fragment, null, sortFilterPopupHandler, onClickListener, cardPopulator);
        }

        @Override
        protected int getListLayoutId() {
            return com.mirivio.android.walmart.R.layout.library_series_card_view;
        }
    }
}
