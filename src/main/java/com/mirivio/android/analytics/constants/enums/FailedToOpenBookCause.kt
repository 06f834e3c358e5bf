/*
 * Lists reasons a book failed to open, each carrying the string value reported to analytics for
 * that cause.
 */
package com.mirivio.android.analytics.constants.enums

enum class FailedToOpenBookCause( val analyticsValue: String) {
    OFFLINE_TIME_LIMIT("SubscriptionOfflineTimeLimitReached"),
    OFFLINE_BOOK_LIMIT("SubscriptionOfflineBookLimitReached"),
    DATE_TAMPERING("SubscriptionDateTampering"),
    EXPIRED_SUBSCRIPTION_OFFLINE("SubscriptionEndedWhileOffline"),
    BORROWED_BOOK_EXPIRED("BorrowedBookExpired")
}
