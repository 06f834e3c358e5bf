/*
 * Lists the four widget kinds; the enum name serves as job tag and stored type, while the
 * analytics name goes into launch intents.
 */
package com.mirivio.android.widget;

public enum WidgetType {

    CURRENTLY_READING_SMALL("CurrentlyReadingSmall"),
    LIBRARY("CurrentlyReadingLarge"),
    RECOMMENDATIONS("KoboRecommends"),
    STORE("KoboStore");

    private final String mAnalyticsName;

    WidgetType(String analyticsName) {
        mAnalyticsName = analyticsName;
    }

    public String getAnalyticsName() {
        return mAnalyticsName;
    }
}
