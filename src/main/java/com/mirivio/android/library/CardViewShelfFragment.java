/*
 * Base library shelf that shows items as cards on a colored background, using padding taken from a
 * card dimension resource. The fragment injects its fields from the app component as it is
 * constructed, so they are ready before any lifecycle callback. initAdapter pairs a books card
 * populator with a click handler that receives each tapped item as a LibraryItem, along with an
 * Intent tagged with the library origin. Subclasses such as the author shelf override initAdapter
 * and getItemListViewWidth.
 */
package com.mirivio.android.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandler;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

public class CardViewShelfFragment extends ShelfFragment {

    @Inject
    BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory;

    @Inject
    LibraryItemClickHandlerFactory mClickHandlerFactory;

    public CardViewShelfFragment() {
        // The injection runs in the constructor, so both factories are set before onCreateView or
        // initAdapter; AuthorCardViewShelfFragment injects again later through its own
        // subcomponent.
        Application.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.setBackgroundColor(getResources().getColor(R.color.background_color));
        return rootView;
    }

    @Override
    protected int getItemPadding() {
        return getResources().getDimensionPixelSize(R.dimen.library_card_view_item_padding);
    }

    @Override
    protected int getItemListViewWidth() {
        // A width of 0 is the default here; the author shelf overrides it with a real card width.
        return 0;
    }

    @Override
    protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler sortFilterPopupHandler) {
        CardPopulator cardPopulator = mBooksCardViewPopulatorFactory.create(getActivity(), getScreenName().getViewType());
        // The handler receives this Intent, whose "Origin" extra marks the launch as coming from
        // the library.
        Intent intent = new Intent().putExtra("Origin", Origin.LIBRARY);
        LibraryItemClickHandler clickHandler = mClickHandlerFactory.create(false, intent, getActivity());
        // The lambda casts each content to LibraryItem; any other content throws
        // ClassCastException at click time.
        Action1<ContentHolderInterface<?>> onClick =  content -> clickHandler.onClick(((LibraryItem) content));
        return new LibraryGridViewAdapter(getActivity(), shelf, this,
                mFiltersHandler, sortFilterPopupHandler, onClick, cardPopulator);
    }

    @Override
    protected LoadShelfTask getShelfLoadingTask(Shelf currentShelf, Shelf shelfState, boolean showSpinner) {
        return new LoadShelfTask(currentShelf, shelfState, showSpinner, true);
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        // Screen tracking is on exactly when analytics is available, so it can change between
        // calls.
        return isAnalyticsAvailable();
    }
}
