/*
 * Lists the library filter choices, each pairing a display title string, a sort order and an
 * analytics string id, and the getters just return these three values.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.walmart.R;

public enum FilterType {
    /**
     * Display orders repeat across pairs: IN_PROGRESS and READING share 100, and UNPLAYED and
     * UNREAD share 101. No tab set in FiltersHandler holds both members of a pair, so order stays
     * unique within a tab.
     */
    IN_PROGRESS(R.string.filter_in_progress, 100, R.string.filter_analytics_in_progress),
    UNPLAYED(R.string.filter_unplayed, 101, R.string.filter_analytics_unplayed),
    READING(R.string.filter_reading, 100, R.string.filter_analytics_reading),
    UNREAD(R.string.filter_unread, 101, R.string.filter_analytics_unread),
    FINISHED(R.string.filter_finished, 102, R.string.filter_analytics_finished),
    PREVIEWS(R.string.library_subnav_shelf_previews, 103, R.string.filter_analytics_previews),
    SUBSCRIPTION_BOOKS(R.string.kobo_plus, 104, R.string.filter_analytics_subscription),
    OVER_DRIVE(R.string.filter_over_drive, 105, R.string.filter_analytics_over_drive),
    DOWNLOADED(R.string.filter_downloaded, 106, R.string.filter_analytics_downloaded),
    PURCHASED(R.string.filter_purchased, 107, R.string.filter_analytics_purchased),
    SIDELOADED(R.string.filter_sideloaded, 108, R.string.filter_analytics_sideloaded),
    /**
     * NONE passes -1 where the others pass a title string resource, and its display order is 0.
     */
    NONE(-1, 0, R.string.filter_analytics_none);

    private final int mDisplayTitleId;
    private final int mDisplayOrder;
    private final int mAnalyticsFilterTypeId;

    FilterType(final int displayTitleId, final int displayOrder, final int analyticsFilterTypeId) {
        mDisplayTitleId = displayTitleId;
        mDisplayOrder = displayOrder;
        mAnalyticsFilterTypeId = analyticsFilterTypeId;
    }

    public int getDisplayTitleId() {
        return mDisplayTitleId;
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public int getAnalyticsFilterTypeId() {
        return mAnalyticsFilterTypeId;
    }
}
