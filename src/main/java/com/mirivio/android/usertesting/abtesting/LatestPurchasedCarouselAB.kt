/*
 * Decides whether the latest-purchases carousel is shown by setting the shared isShowing flag,
 * which stays false until loadDefaults runs. A debug group forces the answer; otherwise the remote
 * test configuration decides, and only that path records the test id for later reporting.
 */
package com.mirivio.android.usertesting.abtesting

import com.garridex.readerlibrary.analytics.AnalyticsProvider
import com.garridex.readerlibrary.analytics.TestConfiguration
import com.mirivio.android.Application
import com.mirivio.android.debug.DebugPrefs

class LatestPurchasedCarouselAB {
    companion object {
        /**
         * Ids are appended on every qualifying loadDefaults call, so repeated calls add
         * duplicates. The getter hands out this same mutable list.
         */
        private val registeredTests = ArrayList<String>()

        @get:JvmStatic
        var isShowing = false

        @JvmStatic
        fun getRegisteredTests(): ArrayList<String> {
            return registeredTests
        }

        fun loadDefaults() {
            // Null when no test configuration is returned, which leads to false below.
            val ab: TestConfiguration? = AnalyticsProvider(Application.getContext()).getTestConfiguration("AndroidLatestPurchasesTest")
            val debuggingGroup = Application.getAppComponent().deviceFactory().latestPurchaseGroupValue()
            // GROUP_A forces false and GROUP_B forces true, whatever the remote assignment says.
            isShowing = when (debuggingGroup) {
                DebugPrefs.DebugABTestingGroup.GROUP_A -> false
                DebugPrefs.DebugABTestingGroup.GROUP_B -> true
                else -> {
                    // Only the real test assignment registers the test
                    if (ab != null) {
                        // The id is recorded before "Show" is read. A missing or non-String "Show"
                        // then throws but leaves the id registered. "true" in any letter case
                        // gives true, and any other text gives false.
                        registeredTests.add(ab.id)
                        (ab.variables["Show"]!! as String).toBoolean()
                    } else false
                }
            }
        }
    }
}
