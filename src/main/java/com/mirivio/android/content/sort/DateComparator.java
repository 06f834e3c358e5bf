package com.mirivio.android.content.sort;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.util.Func1;

/**
 * Sorts newest first by default. Items with no date (zero or negative) go last, and ties are
 * ordered by title.
 */
final class DateComparator extends ListItemComparator<ContentHolderInterface<Content>> {

    private final Func1<ContentHolderInterface<Content>, Long> mDateProvider;

    private final boolean mOldToNew;

    /**
     * Create the comparator.
     *
     * @param dateProvider Gets the date for a specific sort item.
     */
    DateComparator(Func1<ContentHolderInterface<Content>, Long> dateProvider) {
        this(dateProvider, false);
    }

    /**
     * Create the comparator.
     *
     * @param dateProvider Gets the date for a specific sort item
     * @param oldToNew     Whether to sort from oldest to newest
     */
    DateComparator(Func1<ContentHolderInterface<Content>, Long> dateProvider, boolean oldToNew){
        mDateProvider = dateProvider;
        mOldToNew = oldToNew;
    }

    @Override
    public int compare(ContentHolderInterface<Content> lhs, ContentHolderInterface<Content> rhs) {
        long left = mDateProvider.call(lhs);
        long right = mDateProvider.call(rhs);

        // The arguments are reversed on purpose, so a later date sorts first.
        int comparison = Long.compare(right, left);
        if (mOldToNew) {
            comparison *= -1;
        }

        //  If they were read at the same time we order them by title.
        //  If there's no date info available for the item we order
        //  it after items that have date information
        if (comparison == 0 || left <= 0 && right <= 0) {
            comparison = SortableDataUtil.getTitle(lhs).compareToIgnoreCase(SortableDataUtil.getTitle(rhs));
        } else if (left <= 0) {
            comparison = 1;
        } else if (right <= 0) {
            comparison = -1;
        }
        return comparison;
    }
}
