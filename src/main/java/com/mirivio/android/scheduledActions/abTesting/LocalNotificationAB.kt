/*
 * Resolves the user's group for the local-notification test. It reads the test configuration held
 * by AnalyticsProvider and falls back to a locally built group-1 configuration when none is
 * stored. The debug group from DeviceFactory may then override the group id before it is returned.
 * loadTestId reads the same configuration only to expose its id.
 */
package com.mirivio.android.scheduledActions.abTesting

import com.garridex.readerlibrary.analytics.AnalyticsProvider
import com.garridex.readerlibrary.analytics.TestConfiguration
import com.mirivio.android.Application
import com.mirivio.android.debug.DebugPrefs

class LocalNotificationAB {

    companion object {
        private const val TEST_NAME = "AppsLocalNotifications"
    }

    /**
     * Worked cases: the server gives group 2 and the debug value is GROUP_C, so the result is 3.
     * With no stored configuration and SERVER_VALUE, the result is 1, taken from
     * createGroupAConfig.
     */
    fun loadUserGroup() : Int {
        val groupTypeToUse = Application.getAppComponent().deviceFactory().freshInstallationGroupValue()
        val provider = AnalyticsProvider(Application.getContext())
        var testConfiguration = provider.getTestConfiguration(TEST_NAME)

        if(testConfiguration == null) {
            testConfiguration = createGroupAConfig()
        }

        adjustTestGroupId(testConfiguration, groupTypeToUse)
        return testConfiguration.groupId
    }

    fun loadTestId() : List<String> {
        val provider = AnalyticsProvider(Application.getContext())
        val testConfiguration = provider.getTestConfiguration(TEST_NAME)
        // The list always holds exactly one element, even when no configuration is stored.
        val test: List<String> = listOf(testConfiguration?.id ?: "")

        return test
    }

    /**
     * The assignments change the passed configuration in place, so the caller reads the overridden
     * groupId from the same object.
     */
    private fun adjustTestGroupId(testConfiguration: TestConfiguration, group: DebugPrefs.DebugABTestingGroup) {
        when (group) {
            DebugPrefs.DebugABTestingGroup.GROUP_A -> testConfiguration.groupId = 1
            DebugPrefs.DebugABTestingGroup.GROUP_B -> testConfiguration.groupId = 2
            DebugPrefs.DebugABTestingGroup.GROUP_C -> testConfiguration.groupId = 3
            // keeps the group sent by the server
            DebugPrefs.DebugABTestingGroup.SERVER_VALUE -> testConfiguration.groupId = testConfiguration.groupId
        }
    }

    /**
     * The fallback configuration is only returned and never handed back to the provider, so it is
     * rebuilt on every call while none is stored.
     */
    private fun createGroupAConfig() : TestConfiguration {
        val testConfiguration = TestConfiguration()
        testConfiguration.groupId =  1
        testConfiguration.description = "Apps - testing local notifications and their copy"
        testConfiguration.name = "AppsLocalNotifications"
        return testConfiguration
    }
}
