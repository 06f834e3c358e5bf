/*
 * Lists the analytics categories, each carrying the text label sent in its place. Most labels are
 * the constant name in camel case, but NOTIFICATION maps to "Notifications".
 */
package com.mirivio.android.analytics.constants.enums

enum class AnalyticsCategory(private val value: String) {
    ADMIN("Admin"),
    FTE("FTE"),
    LIBRARY("Library"),
    SEARCH("Search"),
    READING_EXPERIENCE("ReadingExperience"),
    STORE("Store"),
    HOME("Home"),
    APP_RATING("AppRating"),
    APP_FEEDBACK("AppFeedback"),
    WIDGET("Widget"),
    CONTENT_RATING("ContentRating"),
    RECOMMENDATIONS("Recommendations"),
    RX("RX"),
    SHARING("Sharing"),
    SYNC("Sync"),
    KOBO_SUPER_POINTS("KoboSuperPoints"),
    ITEM_DETAILS("ItemDetails"),
    JP_SEARCH("JPSearch"),
    JP_PURCHASE("JPPurchase"),
    JP_DRAWER("JPDrawer"),
    JP_SOCIAL("JPSocial"),
    JP_RECOMMENDATIONS("JPRecommendations"),
    JP_REVIEWS("JPReviews"),
    JP_STORE("JPStore"),
    JP_REWARDS("JPRewards"),
    JP_BUBBLES("JPBubbles"),
    SETTINGS("Settings"),
    SUBSCRIPTIONS("Subscriptions"),
    APP_START("AppStart"),
    AUDIOBOOKS("Audiobooks"),
    NOTIFICATION("Notifications");

    /**
     * Returns the label instead of the constant name, so concatenating READING_EXPERIENCE yields
     * "ReadingExperience".
     */
    override fun toString(): String {
        return value
    }
}
