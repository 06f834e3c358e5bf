/*
 * Shows the library's magazine tab as a shelf of cards. The shelf base class supplies the grid,
 * and this subclass supplies the card width, a magazine adapter with its own card populator, and
 * the click action. Tapping a card opens the pile of content behind it in a slide-out activity.
 * The pause-all and resume-all download menu items are hidden on this tab.
 */
package com.mirivio.android.library;

import android.view.Menu;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

public class MagazineCardViewShelfFragment extends CardViewShelfFragment {

    @Inject
    MagazineTabPopulatorFactory mMagazineTabPopulatorFactory;

    public MagazineCardViewShelfFragment() {
        // Injection runs in the constructor, so mMagazineTabPopulatorFactory is already set by the
        // time initAdapter calls create on it.
        Application.getAppComponent().inject(this);
    }

    @Override
    protected int getItemListViewWidth() {
        return getResources().getDimensionPixelSize(R.dimen.library_magazine_card_view_width);
    }

    @Override
    protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler sortFilterPopupHandler) {
        // A new populator is made for every adapter and is bound to whatever activity the fragment
        // is attached to at that moment.
        CardPopulator cardPopulator = mMagazineTabPopulatorFactory.create(getActivity());
        return new LibraryMagazinesCardViewAdapter(this, sortFilterPopupHandler, this::onItemClick, cardPopulator);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Both items must already be in the menu, because findItem returns null for an absent id.
        // Hiding them after super runs keeps them off this tab whatever super decided.
        menu.findItem(com.mirivio.android.R.id.manage_downloads_pause_all_menu_item).setVisible(false);
        menu.findItem(com.mirivio.android.R.id.manage_downloads_resume_all_menu_item).setVisible(false);
    }

    void onItemClick(ContentHolderInterface<?> contentHolder) {
        // The holder must be a ContentPile whose content is a Magazine; any other holder throws
        // ClassCastException here or on the next line.
        ContentPile<?> contentPile = (ContentPile<?>) contentHolder;
        String bundleName = ((Magazine)contentHolder.getContent()).getPublicationName();
        mNavigation.launchPileSlideOutActivity(getActivity(), contentPile.getContentIds(), bundleName, contentPile.getSortType(),
                -1, ItemClickedOrigin.MAGAZINES_TAB);
    }

    private static class LibraryMagazinesCardViewAdapter extends LibraryGridViewAdapter {
        LibraryMagazinesCardViewAdapter(ShelfFragment fragment, SortFilterPopupHandler sortFilterPopupHandler, Action1<ContentHolderInterface<?>> onClickListener, CardPopulator cardPopulator) {
            // The shelf is read straight from the fragment's shelf field, and the fourth
            // constructor argument is passed as null.
            super(fragment.getActivity(), fragment.shelf, fragment, null, sortFilterPopupHandler, onClickListener, cardPopulator);
        }

        @Override
        protected int getListLayoutId() {
            return R.layout.library_magazine_card_view;
        }
    }

}
