/*
 * Injectable factory class with no members, so it produces no events.
 */
package com.mirivio.android.analytics.constants.events

import javax.inject.Inject

class JpDrawerAnalyticsEventFactory @Inject constructor() {
}
