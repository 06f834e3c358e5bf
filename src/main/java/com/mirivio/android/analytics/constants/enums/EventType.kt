/*
 * Tells which analytics destinations an event or dimension is sent to.
 */
package com.mirivio.android.analytics.constants.enums

enum class EventType {
    BIG_DATA,
    GOOGLE_ANALYTICS,
    BOTH
}
