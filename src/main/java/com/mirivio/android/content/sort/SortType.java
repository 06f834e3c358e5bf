/*
 * Lists the sort options for library lists, each pairing a comparator with a display title
 * resource, a display order and an analytics id. Callers sort lists or list models, or compare two
 * items, through getSortingComparator. On every call it asks a delegate for a replacement for this
 * type and falls back to the stored comparator. Each constant's ordinal doubles as its database
 * value through toInt and fromInt, so the declaration order must stay fixed for stored values to
 * keep their meaning.
 */
package com.mirivio.android.content.sort;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.screens.SimpleListModel;
import com.mirivio.android.walmart.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum SortType {

    /**
     * This comparator returns 1 for every pair, whatever the items.
     */
    BY_TAB_ORDER (
            (lhs, rhs) -> {
                return 1;
            },
            0,
            0,
            SortType.ANALYTICS_SORT_TYPE_UNSET),

    BY_TITLE(
            new TitleComparator(),
            R.string.sort_by_title_dialog_text,
            3,
            R.string.sort_type_analytics_title),

    BY_AUTHOR(
            new AuthorComparator(true),
            R.string.sort_by_author_dialog_text,
            4,
            R.string.sort_type_analytics_author_last_name),

    /**
     * Items that are neither a ContentPile nor a LibraryItem get time 0. DateComparator places
     * these after dated items and orders them among themselves by title.
     */
    BY_RECENTLY_READ(
            new DateComparator(
                    content -> {
                        if (content instanceof ContentPile) {
                            return ((ContentPile) content).getPriorityTimestamp();
                        } else if (content instanceof LibraryItem) {
                            return ((LibraryItem) content).getPriorityTimestamp();
                        } else {
                            return 0L;
                        }
                    }
            ),
            R.string.sort_by_last_read_dialog_text,
            1,
            R.string.sort_type_analytics_date_last_read),


    BY_PUBLISHER(
            new PublisherComparator(),
            R.string.sort_by_title_dialog_text,
            5,
            R.string.sort_type_analytics_publisher),

    /**
     * The lambda casts the holder itself to Magazine, so this sort needs items that are Magazines.
     */
    BY_ISSUE_DATE(
            new DateComparator(item -> ((Magazine) item).getPublicationDate()),
            R.string.sort_by_date,
            7,
            R.string.sort_type_analytics_issue_date),

    BY_SERIES(
            new SeriesComparator(),
            R.string.sort_by_series_dialog_text,
            8,
            R.string.sort_type_analytics_series),

    /**
     * Uses the same comparator setting, display order 4 and analytics id as BY_AUTHOR; the two
     * differ only in display title.
     */
    BY_LAST_NAME(
            new AuthorComparator(true),
            R.string.sort_by_last_name_dialog_text,
            4,
            R.string.sort_type_analytics_author_last_name),

    BY_FIRST_NAME(
            new AuthorComparator(),
            R.string.sort_by_first_name_dialog_text,
            4,
            R.string.sort_type_analytics_author_first_name),

    /**
     * This comparator is fetched from the application component once, when the enum constants are
     * created, not on each sort.
     */
    BY_AUTHOR_FULL_NAME(
            Application.getAppComponent().rakutenMiscDelegate().getJapaneseNameComparator(),
            R.string.sort_by_name_dialog_text,
            4,
            R.string.sort_type_analytics_author_full_name),

    BY_DATE_ADDED_NEW_TO_OLD(
            new DateComparator(
                    item -> item instanceof LibraryItem ? ((LibraryItem) item).getDateAdded() : 0L
            ),
            R.string.sort_by_date_added_new_to_old_dialog_text,
            2,
            R.string.sort_type_analytics_date_added_new_to_old),

    /**
     * The true flag makes DateComparator negate its newest-first order, while items without a date
     * still sort last.
     */
    BY_DATE_ADDED_OLD_TO_NEW(
            new DateComparator(
                item -> item instanceof LibraryItem ? ((LibraryItem) item).getDateAdded() : 0L,
                true),
            R.string.sort_by_date_added_old_to_new_dialog_text,
            2,
            R.string.sort_type_analytics_date_added_old_to_new);

    private static final int ANALYTICS_SORT_TYPE_UNSET = -1;

    /**
     * Raw type, so one field can hold comparators over different item types; compare and sort pass
     * items through unchecked.
     */
    private final Comparator sortingComparator;
    private final int mDisplayTitle;
    private final int mDisplayOrder;
    private final int mAnalyticsSortTypeId;

    SortType(Comparator<? extends ContentHolderInterface<? extends Content>> sortingComparator, int displayTitle, int displayOrder, int analyticsSortTypeId) {
        this.sortingComparator = sortingComparator;
        mDisplayTitle = displayTitle;
        mDisplayOrder = displayOrder;
        mAnalyticsSortTypeId = analyticsSortTypeId;
    }

    public Comparator getSortingComparator() {
        // Looked up on every call, so a non-null delegate comparator for this type always takes
        // precedence.
        final Comparator delegateSorting = Application.getAppComponent().rakutenMiscDelegate().getJapaneseComparator(this);
        return delegateSorting == null ? this.sortingComparator : delegateSorting;
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    /**
     * A different value than {@link #getDisplayOrder()} in some cases.
     */
    public int getAnalyticsSortTypeId() {
        return mAnalyticsSortTypeId;
    }

    /**
     * Helper function to get the underlying enum ordinal for DB storage
     *
     * @param sortType the SortType to resolve
     * @return default to BY_RECENTLY_READ if sortType is null, else return sortType.ordinal()
     */
    public static int toInt(SortType sortType) {
        // For example, null maps to the ordinal of BY_RECENTLY_READ, which is 3.
        return sortType == null ? BY_RECENTLY_READ.ordinal() : sortType.ordinal();
    }

    /**
     * Helper function to determine the enum ordinal for DB storage
     * @param ordinal  the ordinal to resolve
     * @return SortType corresponding to an ordinal passed in, default to BY_RECENTLY_READ
     * in the event an invalid ordinal is passed in.
     *
     */
    public static SortType fromInt(int ordinal) {
        // Any ordinal outside the declared range, such as -1, falls through to BY_RECENTLY_READ.
        for (SortType type : values()) {
            if (type.ordinal() == ordinal)
                return type;
        }
        return BY_RECENTLY_READ;
    }

    public int compare(final ListItem lhs, final ListItem rhs) {
        return getSortingComparator().compare(lhs, rhs);
    }

    public void sort(final SimpleListModel listModel) { listModel.sortListbyComparator(getSortingComparator()); }

    public void sort(final List<?> list) {
        Collections.sort(list, getSortingComparator());
    }

    public int getDisplayTitle() {
        return mDisplayTitle;
    }

}
