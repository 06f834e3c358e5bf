/*
 * A scheduled job that injects its presenter when constructed, delegates each run to it, and
 * always returns SUCCESS, whatever the presenter did.
 */
package com.mirivio.android.scheduledActions.freshInstallationJob

import com.evernote.android.job.Job
import com.mirivio.android.Application

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class FreshInstallationJob : Job() {

    companion object {
        /**
         * Sixty minutes in milliseconds: 60 × 60,000 = 3,600,000.
         */
        val JOB_TIME_MILLI = TimeUnit.MINUTES.toMillis(60)
    }

    @Inject
    lateinit var freshInstallationJobPresenter: FreshInstallationJobPresenter

    init {
        Application.getAppComponent().inject(this)
    }

    override fun onRunJob(params: Job.Params): Job.Result {
        freshInstallationJobPresenter.start()
        return Job.Result.SUCCESS
    }
}
