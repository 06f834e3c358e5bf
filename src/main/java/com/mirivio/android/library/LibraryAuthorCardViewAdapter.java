/*
 * Author tab adapter for the library grid. It forwards every constructor argument unchanged to
 * LibraryGridViewAdapter and overrides only getListLayoutId, so sorting, filtering, clicks and
 * card filling all come from the parent and from the collaborators passed in.
 */
package com.mirivio.android.library;

import android.app.Activity;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.cards.populators.CardPopulator;

/**
 * Adapter of the library's authors tab: one card per author (a pile of the author's books).
 */
public class LibraryAuthorCardViewAdapter extends LibraryGridViewAdapter {

    public LibraryAuthorCardViewAdapter(Activity page, Shelf shelf, Sortable sortable, FiltersHandler filtersHandler,
                                        SortFilterPopupHandler sortFilterPopupHandler,
                                        Action1<ContentHolderInterface<?>> onClickListener,
                                        CardPopulator cardPopulator) {
        super(page, shelf, sortable, filtersHandler, sortFilterPopupHandler, onClickListener, cardPopulator);
    }

    @Override
    protected int getListLayoutId() {
        // The author card layout id is read from the com.mirivio.android.walmart R class, not from
        // an R in this package.
        return com.mirivio.android.walmart.R.layout.library_author_card_view;
    }
}
