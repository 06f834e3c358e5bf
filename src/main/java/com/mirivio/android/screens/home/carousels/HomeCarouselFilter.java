/*
 * Removes carousel items that earlier carousels already showed, keyed by cross-revision id and
 * seeded with an initial id set. Each filter call drops holders whose key is already known, then
 * records the keys of at most mMaxItemsToPassFilter surviving items. Carousels filtered later
 * therefore skip the first items shown.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class HomeCarouselFilter {
    private final int mMaxItemsToPassFilter;
    private final Set<String> mContentsToFilter;

    HomeCarouselFilter(int maxItemsToPassFilter, Collection<String> initialIdsToFilter) {
        mMaxItemsToPassFilter = maxItemsToPassFilter;
        mContentsToFilter = new HashSet<>();
        mContentsToFilter.addAll(initialIdsToFilter);
    }

    public CarouselData filter(CarouselData carouselData) {
        Collection<? extends ContentHolderInterface<?>> allowedContents = Helper.filter(
                carouselData.getContents(), contentHolder -> !mContentsToFilter.contains(getCrossRevisionId(contentHolder)));
        addContentsToFilter(allowedContents);
        return new CarouselData(carouselData.getCarouselId(), allowedContents);
    }

    private void addContentsToFilter(Iterable<? extends ContentHolderInterface<?>> allowedContents) {
        // Only the first N survivors are recorded: with N of 5 and 8 survivors, items 6 to 8 can
        // still appear in later carousels. An N of zero or below never matches the break, so every
        // survivor is recorded.
        int numItemsFiltered = 0;
        for (ContentHolderInterface<?> holder : allowedContents) {
            mContentsToFilter.add(getCrossRevisionId(holder));
            numItemsFiltered++;
            if (numItemsFiltered == mMaxItemsToPassFilter) {
                break;
            }
        }
    }

    private String getCrossRevisionId(ContentHolderInterface<?> contentHolder) {
        // A LibraryItem supplies its own cross-revision id; other holders use their content's id.
        // An empty or null result falls back to the holder's id.
        String crossRevisionId;
        if (contentHolder instanceof LibraryItem) {
            crossRevisionId = ((LibraryItem) contentHolder).getCrossRevisionId();
        } else if (contentHolder.getContent() != null) {
            crossRevisionId = contentHolder.getContent().getCrossRevisionId();
        } else {
            crossRevisionId = null;
        }
        if (StringUtil.isEmpty(crossRevisionId)) {
            crossRevisionId = contentHolder.getId();
        }
        return crossRevisionId;
    }
}
