/*
 * Every member has a default body, so implementers override only what they support. The defaults
 * do nothing and report notifications as disabled.
 */
package com.mirivio.android.scheduledActions

interface ScheduleJobs {
    fun scheduleFirstTimeInstallationJob(){}
    fun scheduleFnacReducePriceJob(){}
    fun isNotificationEnabled() : Boolean = false
}
