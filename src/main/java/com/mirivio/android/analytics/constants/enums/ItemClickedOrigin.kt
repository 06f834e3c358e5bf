package com.mirivio.android.analytics.constants.enums

/** This is the origin of ITEM_CLICKED events */
enum class ItemClickedOrigin(val analyticsValue: String) {
    AUTHORS_TAB("Authors"),
    SERIES_TAB("Series"),
    MAGAZINES_TAB("Magazines"),
    BOOKS_TAB("Books"),
    AUDIOBOOKS_TAB("Audiobooks"),

    /**
     * Tabs and other origins are kept separate; only the tab entries feed library page views.
     */
    MY_COLLECTIONS_TAB("MyCollections"),
    CURRENT_READS("CurrentReads"),
    AUTHORS_BUNDLE("AuthorBundle"), //same as "Author Genre"?
    SERIES_BUNDLE("SeriesBundle"), //same as "Series Genre"?

    SEARCH("Search"),
    CUSTOM_COLLECTION("CustomCollection"),

    UNKNOWN("Unknown"),

    RECENTLY_PURCHASED("RecentlyPurchased"),

    NEXT_SERIES_ITEM("NextSeriesItem")
}
