/*
 * A scheduled job for the android-job library that hands its work to the injected presenter and
 * always reports success.
 */
package com.mirivio.android.scheduledActions.fnacPriceReductionJob

import com.evernote.android.job.Job
import com.mirivio.android.Application

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class FnacPriceReductionJob : Job() {

    companion object {
        /**
         * Fourteen days in milliseconds: 14 × 86,400,000 = 1,209,600,000.
         */
        private val JOB_TIME_MILLI: Long = TimeUnit.DAYS.toMillis(14)
    }

    @Inject
    lateinit var fnacReducedPriceJobPresenter: FnacReducedPriceJobPresenter

    init {
        // Injection runs at construction, so the lateinit presenter is set before onRunJob reads
        // it; reading it unset would throw.
        Application.getAppComponent().inject(this)
    }

    override fun onRunJob(params: Job.Params): Job.Result {
        fnacReducedPriceJobPresenter.start()
        return Job.Result.SUCCESS
    }
}
