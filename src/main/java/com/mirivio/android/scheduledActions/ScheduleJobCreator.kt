/*
 * Maps job tags to job instances for the JobManager. "FirstInstallation" matches the tag that
 * EnabledScheduleJobsController schedules. Any tag not listed yields null, so no job is created
 * for it.
 */
package com.mirivio.android.scheduledActions

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob

class ScheduleJobCreator : JobCreator{
    override fun create(tag: String): Job? {
        return when (tag){
            "FirstInstallation" -> FreshInstallationJob()
            "FnacPriceReductionJob" -> FnacPriceReductionJob()
            else -> null
        }
    }
}
