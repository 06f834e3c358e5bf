/*
 * Same three subscription kinds as SubscriptionCrossRevisionId, but each carries a different fixed
 * id string.
 */
package com.mirivio.android.providers.api.onestore.enums

enum class SubscriptionId(val id: String) {
    SUBSCRIPTION_ID_EBOOK_ONLY("a532a22f-fac5-45a8-a7eb-2dcc596eaadc"),
    SUBSCRIPTION_ID_AUDIOBOOK_ONLY("1ecb8932-4938-4d65-a623-e94c28609513"),
    SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED("27ef4486-eed0-4bbc-ac55-ded89007f68e")
}
