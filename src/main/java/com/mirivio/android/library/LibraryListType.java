/*
 * Names the library list kinds, each carrying a navigation order and an optional analytics page
 * view. shouldAddToListAdapter checks whether a library item belongs to a given kind: items not in
 * the library are always excluded, and the remaining items are checked by content type, preview
 * flag, reading status or author and series data. VOLUMES and CUSTOM fall through to the default
 * and accept nothing.
 */
package com.mirivio.android.library;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

/**
 * Helper enum for classes showing Library lists.
 * Contains logic for filtering the list (shouldAddToListAdapter) as well as analytics tracking codes
 */
public enum LibraryListType {

    /**
     * Entries with -1 as their order are VOLUMES and the tabs; the rest carry distinct orders from
     * 0 to 7.
     */
    BOOKS(1, AnalyticsPageView.LIBRARY_BOOKS),
    ALL(0, AnalyticsPageView.LIBRARY_ALL),
    /**
     * Created without a page view, so hasAnalytics is false for this entry.
     */
    VOLUMES(-1),
    IM_READING(4, AnalyticsPageView.LIBRARY_READING),
    FINISHED(6, AnalyticsPageView.LIBRARY_ALREADY),
    PREVIEWS(5, AnalyticsPageView.LIBRARY_WANT),
    MAGAZINES(2, AnalyticsPageView.LIBRARY_MAGAZINES),
    CUSTOM(7, AnalyticsPageView.LIBRARY_CUSTOM_SHELF),

    BOOKS_TAB(-1, AnalyticsPageView.LIBRARY_BOOKS),
    AUTHORS_TAB(-1, AnalyticsPageView.LIBRARY_AUTHORS),
    MAGAZINES_TAB(-1, AnalyticsPageView.LIBRARY_MAGAZINES),
    SERIES_TAB(-1, AnalyticsPageView.LIBRARY_SERIES),
    AUDIOBOOKS_TAB(-1, AnalyticsPageView.LIBRARY_AUDIOBOOKS);

    private final AnalyticsPageView mAnalyticsPageView;
    private final int navOrder;

    LibraryListType(int navOrder) {
        this(navOrder, null);
    }

    LibraryListType(int navOrder, AnalyticsPageView analyticEvent) {
        mAnalyticsPageView = analyticEvent;
        this.navOrder = navOrder;
    }

    public int getNavOrder() {
        return navOrder;
    }

    public <T extends Content> boolean shouldAddToListAdapter(LibraryItem<T> libraryItem, boolean showAudiobooks) {
        // Checked before the switch, so no list kind ever shows an item that is not in the
        // library.
        if (!libraryItem.isInLibrary()) {
            return false;
        }

        switch (this) {
            case ALL:
                return true;
            case IM_READING:
                return shouldAddToListAdapterImReading(libraryItem);
            case FINISHED:
                return shouldAddToListAdapterFinished(libraryItem);
            case MAGAZINES_TAB:
            case MAGAZINES:
                return shouldAddToListAdapterMagazines(libraryItem.getContent());
            case PREVIEWS:
                return shouldAddToListAdapterPreviews(libraryItem);
            case BOOKS:
                return shouldAddToListAdapterBooks(libraryItem);
            case AUTHORS_TAB:
                return shouldAddToListAdapterAuthors(libraryItem, showAudiobooks);
            case SERIES_TAB:
                return shouldAddToListAdapterSeries(libraryItem, showAudiobooks);
            case BOOKS_TAB:
                // Together these accept any Volume in the library, whether or not it is a preview.
                return shouldAddToListAdapterBooks(libraryItem) || shouldAddToListAdapterPreviews(libraryItem);
            case AUDIOBOOKS_TAB:
                return shouldAddToListAdapterAudiobooks(libraryItem);
            // Reached by VOLUMES and CUSTOM, which always return false.
            default:
                return false;
        }
    }

    private <T extends Content> boolean shouldAddToListAdapterImReading(LibraryItem<T> data) {
        return data.isImReadingItem();
    }

    private <T extends Content> boolean shouldAddToListAdapterFinished(LibraryItem<T> data) {
        return data.getReadingStatus().isFinished();
    }

    private <T extends Content> boolean shouldAddToListAdapterBooks(LibraryItem<T> data) {
        // Books are Volume content that is not a preview; shouldAddToListAdapterPreviews takes the
        // preview Volumes.
        return data.getContent().getType() == ContentType.Volume && !data.isPreview();
    }

    private <T extends Content> boolean shouldAddToListAdapterAudiobooks(LibraryItem<T> data) {
        return data.getContent().getType() == ContentType.Audiobook && !data.isPreview();
    }

    private boolean shouldAddToListAdapterMagazines(Content data) {
        return data.getType() == ContentType.Magazine;
    }

    private <T extends Content> boolean shouldAddToListAdapterPreviews(LibraryItem<T> data) {
        return data.getContent().getType() == ContentType.Volume && data.isPreview();
    }

    private <T extends Content> boolean shouldAddToListAdapterSeries(ContentHolderInterface<T> libraryItem, boolean showAudiobooks) {
        T content = libraryItem.getContent();
        ContentType[] allowedTypes;
        if (showAudiobooks) {
            allowedTypes = new ContentType[]{ContentType.Volume, ContentType.Audiobook};
        } else {
            allowedTypes = new ContentType[]{ContentType.Volume};
        }
        // The cast to Book runs only after the type check passes, because && stops early, so only
        // Volume or Audiobook content is cast.
        return Helper.equalsAny(content.getType(), allowedTypes)
                && !StringUtil.isEmpty(((Book) content).getSeriesName());
    }

    private <T extends Content> boolean shouldAddToListAdapterAuthors(ContentHolderInterface<T> libraryItem, boolean showAudiobooks) {
        T content = libraryItem.getContent();
        ContentType[] allowedTypes;
        if (showAudiobooks) {
            // With audiobooks shown every content type is allowed; otherwise only Volume and
            // Magazine. Both the author and the inverted author must be non-empty for the item to
            // appear.
            allowedTypes = ContentType.values();
        } else {
            allowedTypes = new ContentType[]{ContentType.Volume, ContentType.Magazine};
        }
        return Helper.equalsAny(content.getType(), allowedTypes)
                && !StringUtil.isEmpty(content.getAuthor())
                && !StringUtil.isEmpty(content.getInvertedAuthor());
    }

    public boolean hasAnalytics() {
        return mAnalyticsPageView != null;
    }

    public AnalyticsPageView getAnalyticsPageView() {
        return mAnalyticsPageView;
    }

}
