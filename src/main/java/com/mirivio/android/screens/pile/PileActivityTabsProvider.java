/*
 * Builds the tabs for the pile screen: always a books tab, plus a second tab when the audiobooks
 * feature allows it. Both tabs share the activity, click origin, sort order, click callback and
 * card populator held in the fields, and differ only in their title and item filter. The returned
 * list keeps insertion order, so the books tab always comes first.
 */
package com.mirivio.android.screens.pile;

import android.app.Activity;

import com.android.internal.util.Predicate;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collection;

class PileActivityTabsProvider {
    private final Activity mActivity;
    private final ItemClickedOrigin mOrigin;
    private final SortType mSortType;
    private final Action1<ContentHolderInterface<?>> mOnItemCLick;
    private final CardPopulator mCardPopulator;
    private final AudiobooksFeature mAudiobooksFeature;

    PileActivityTabsProvider(Activity activity, ItemClickedOrigin origin, SortType sortType,
                             Action1<ContentHolderInterface<?>> onItemCLick, CardPopulator cardPopulator,
                             AudiobooksFeature audiobooksFeature) {
        mActivity = activity;
        mOrigin = origin;
        mSortType = sortType;
        mOnItemCLick = onItemCLick;
        mCardPopulator = cardPopulator;
        mAudiobooksFeature = audiobooksFeature;

    }

    /**
     * Returns one tab when shouldShowAudioBooksInLibrary is false and two when it is true. Each
     * call builds new tab objects.
     */
    Collection<PileActivityTab> createTabs() {
        Collection<PileActivityTab> tabs = new ArrayList<>();

        String booksTitle = mActivity.getString(R.string.pile_activity_ebooks_tab_title);
        // Keeps items whose content type is Volume or Magazine, so magazines appear beside ebooks
        // rather than in a tab of their own.
        final Predicate<LibraryItem<Content>> booksFilter = input -> Helper.equalsAny(input.getContent().getType(),
                ContentType.Volume, ContentType.Magazine);
        PileActivityTab booksTab = new PileActivityTab(mActivity, mOrigin, mSortType, booksTitle, booksFilter, mOnItemCLick, mCardPopulator);
        booksTab.enableGoToTopButton(true);
        tabs.add(booksTab);

        if (mAudiobooksFeature.shouldShowAudioBooksInLibrary()) {
            String audiobooksTitle = mActivity.getString(R.string.pile_activity_audiobooks_tab_title);
            // This is the exact complement of booksFilter, so every item lands in exactly one tab.
            // Any type other than Volume or Magazine shows here, not only audiobooks.
            final Predicate<LibraryItem<Content>> audiobooksFilter = input -> !booksFilter.apply(input);
            PileActivityTab audiobooksTab = new PileActivityTab(mActivity, mOrigin, mSortType, audiobooksTitle, audiobooksFilter,
                    mOnItemCLick, mCardPopulator);
            audiobooksTab.enableGoToTopButton(true);
            tabs.add(audiobooksTab);
        }

        return tabs;
    }
}
