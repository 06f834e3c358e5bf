package com.mirivio.android.scheduledActions

import javax.inject.Inject

/** Provided in demo mode; keeps the default no-op behaviour of [ScheduleJobs] */
class DisabledScheduleJobsController @Inject constructor() : ScheduleJobs
