/*
 * A Dagger module that picks implementations when the object graph is built. ScheduleJobs is a
 * singleton chosen once from demo mode: demo mode gets the no-op controller, and otherwise the
 * enabled controller starts listening to login and logout as soon as it is created. The
 * notification provider is unscoped, so each injection runs the group lookup again and returns the
 * matching group's factory.
 */
package com.mirivio.android.scheduledActions.dagger

import android.app.NotificationManager
import android.content.Context

import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.scheduledActions.DisabledScheduleJobsController
import com.mirivio.android.scheduledActions.EnabledScheduleJobsController
import com.mirivio.android.scheduledActions.ScheduleJobs
import com.mirivio.android.scheduledActions.abTesting.LocalNotificationAB
import com.mirivio.android.scheduledActions.notification.AbstractFreshInstallationNotification
import com.mirivio.android.scheduledActions.notification.FreshInstallationGroupANotificationFactory
import com.mirivio.android.scheduledActions.notification.FreshInstallationGroupBNotificationFactory
import com.mirivio.android.scheduledActions.notification.FreshInstallationGroupCNotificationFactory
import com.mirivio.android.util.LoginStatusEmitter
import com.mirivio.android.util.LogoutStatusEmitter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ScheduleJobsModule {
    @Provides
    @Singleton
    fun provideScheduleJobs(deviceFactory : DeviceFactory,
                            logoutStatusEmitter: LogoutStatusEmitter,
                            loginStatusEmitter: LoginStatusEmitter,
                            notificationManager: NotificationManager) : ScheduleJobs =
            if (deviceFactory.isDemoModeEnabled())
                DisabledScheduleJobsController()
            else
                EnabledScheduleJobsController(deviceFactory, logoutStatusEmitter, loginStatusEmitter, notificationManager)

    @Provides
    fun provideFreshInstallationNotification(context: Context, navigation: Navigation) : AbstractFreshInstallationNotification {
        val groupID = LocalNotificationAB().loadUserGroup()

        // Group ids map as 1 to A, 2 to B and 3 to C. Any other id, for example 4 from the server
        // with SERVER_VALUE kept, falls back to the group A factory.
        return when(groupID) {
            1 -> FreshInstallationGroupANotificationFactory(context, navigation)
            2 -> FreshInstallationGroupBNotificationFactory(context, navigation)
            3 -> FreshInstallationGroupCNotificationFactory(context, navigation)
            else -> FreshInstallationGroupANotificationFactory(context, navigation)
        }
    }
}
