/*
 * Ties job scheduling to session events. Construction subscribes to the logout and login streams.
 * Scheduling builds an exact JobRequest tagged "FirstInstallation" and stores the returned job id
 * in an int preference. On logout, the controller reads those preferences to cancel the saved
 * jobs, resets them to -1, cancels notification 5 and calls removeJobCreator with a new
 * ScheduleJobCreator. On login, it only cancels that notification.
 */
package com.mirivio.android.scheduledActions

import android.annotation.SuppressLint
import android.app.NotificationManager

import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.providers.settings.SettingsProvider.IntPrefs.SETTINGS_FNAC_PRICE_REDUCTION
import com.mirivio.android.providers.settings.SettingsProvider.IntPrefs.SETTINGS_FRESH_INSTALLATION
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob
import com.mirivio.android.util.LoginStatusEmitter
import com.mirivio.android.util.LogoutStatusEmitter
import com.mirivio.android.util.rxError

/**
 * Schedule jobs
 * Schedules the first installation job and saves its id in the settings
 * Cancels the notification on login, and the notification and all saved jobs on logout
 */

class EnabledScheduleJobsController(private val deviceFactory : DeviceFactory,
                                     private val logoutStatusEmitter: LogoutStatusEmitter,
                                     private val loginStatusEmitter: LoginStatusEmitter,
                                     private val notificationManager: NotificationManager) : ScheduleJobs {

    /**
     * Subscribing in init makes the controller react from construction onward. The subscriptions
     * are never kept or disposed here, which is why both methods suppress CheckResult.
     */
    init {
        subscribeToLogOutEvents()
        subscribeToLoginEvents()
    }

    override fun isNotificationEnabled() : Boolean = true

    override fun scheduleFirstTimeInstallationJob() {
        val milliseconds = FreshInstallationJob.JOB_TIME_MILLI
        scheduleAJob("FirstInstallation", milliseconds, SETTINGS_FRESH_INSTALLATION)
    }

    /**
     * setUpdateCurrent(true) makes a pending request with the same tag be updated instead of
     * scheduled a second time. The id returned by schedule() is written to savingJobPref so that
     * removeAndResetJob can cancel it later.
     */
    private fun scheduleAJob(jobTag : String, timeMilli : Long, savingJobPref : SettingsProvider.IntPrefs) {
        val builder = JobRequest.Builder(jobTag)
                .setExact(timeMilli)
                .setUpdateCurrent(true)
        val jobId = builder.build().schedule()
        savingJobPref.put(jobId)
    }

    @SuppressLint("CheckResult")
    private fun subscribeToLogOutEvents() {
        logoutStatusEmitter.listenToEvents().subscribe({ cancelAllJobActions() }, rxError("Failed to subscribe to logout actions"))
    }

    @SuppressLint("CheckResult")
    private fun subscribeToLoginEvents() {
        loginStatusEmitter.listenToEvents().subscribe({ cancelNotification() }, rxError("Failed to subscribe to login actions"))
    }

    private fun cancelAllJobActions() {
        cancelNotification()
        removePreviousSavedJob()
        JobManager.instance().removeJobCreator(ScheduleJobCreator())
    }

    private fun cancelNotification() {
        val NOTIFICATION_ID = 5
        notificationManager.cancel(NOTIFICATION_ID)
    }

    private fun removePreviousSavedJob() {
        removeAndResetJob(SETTINGS_FRESH_INSTALLATION)
        // Both preferences are cleared, including the price-reduction one, which this class never
        // fills itself.
        removeAndResetJob(SETTINGS_FNAC_PRICE_REDUCTION)
    }

    /**
     * -1 marks "no saved job", and any stored value of 0 or more is cancelled. For example, a
     * stored 7 leads to cancel(7) and the preference becomes -1, so a second logout finds -1 and
     * does nothing.
     */
    private fun removeAndResetJob(pref : SettingsProvider.IntPrefs) {
        pref.get().let {
            if (it > -1) {
                JobManager.instance().cancel(it)
                pref.put(-1)
            }
        }
    }
}
