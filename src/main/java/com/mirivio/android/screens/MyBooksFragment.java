/*
 * Feeds the library pager its shelf tab ids and, once the activity exists, appends the collections
 * page after the shelf tabs. The navigation type read from the arguments picks both the starting
 * tab on a fresh start and the title. The shelf list is rebuilt on every call, so it follows the
 * audiobooks feature flag at that moment.
 */
package com.mirivio.android.screens;

import android.os.Bundle;

import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's tabs of books, audiobooks, authors and series, then the collections list. Opened for MY_BOOKS,
 * MY_AUDIOBOOKS or COLLECTIONS, it starts on the matching tab.
 */
public class MyBooksFragment extends ShelfPagingFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The counts match only while the collections page is missing: with four shelf ids and
        // four pages it is added to make five; when the adapter already holds five, no second copy
        // is added.
        if (getAdapter().getCount() == getShelfIdList().size()) {
            getAdapter().addItem(new CustomShelfListFragment());
        }
        // Only on a fresh start; a restored fragment keeps the page it had.
        if (savedInstanceState == null) {
            // With four shelves, COLLECTIONS gives 5 - 1 = 4, the collections page. MY_AUDIOBOOKS
            // while audiobooks are hidden gives indexOf = -1, so the guard below leaves the pager
            // where it is.
            int initialTab = getNavType() == MainNavType.COLLECTIONS ? getAdapter().getCount() - 1 : getShelfIdList().indexOf(getInitialShelfId());
            if (initialTab >= 0) {
                mViewPager.setCurrentItem(initialTab, false);
            }
        }
    }

    @Override
    protected List<String> getShelfIdList() {
        // Order is books, audiobooks when the feature allows it, authors, series: three or four
        // ids, and the tab positions follow this order.
        List<String> shelfIds = new ArrayList<>();
        shelfIds.add(DefaultTagIds.BOOKS_TAB);
        if (mAudiobooksFeature.shouldShowAudioBooksInLibrary()) {
            shelfIds.add(DefaultTagIds.AUDIOBOOKS_TAB);
        }
        shelfIds.add(DefaultTagIds.AUTHORS_TAB);
        shelfIds.add(DefaultTagIds.SERIES_TAB);
        return shelfIds;
    }

    /**
     * Every type other than MY_AUDIOBOOKS, COLLECTIONS included, maps to the books tab.
     */
    private String getInitialShelfId() {
        switch (getNavType()) {
            case MY_AUDIOBOOKS:
                return DefaultTagIds.AUDIOBOOKS_TAB;
            default:
                return DefaultTagIds.BOOKS_TAB;
        }
    }

    private MainNavType getNavType() {
        Bundle arguments = getArguments();
        // Missing arguments pass null to safeValueOf instead of reading the extra.
        return MainNavType.safeValueOf(arguments != null ? arguments.getString(MainNavActivity.NAV_ITEM_EXTRA) : null);
    }

    @Override
    public String getTitle() {
        return getString(getNavType() == MainNavType.MY_AUDIOBOOKS ? R.string.my_audiobooks : R.string.my_books);
    }
}
