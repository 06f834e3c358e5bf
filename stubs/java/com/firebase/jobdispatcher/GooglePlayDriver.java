// Stand-in for Firebase JobDispatcher's driver (not served): hands the jobs on to Android's JobScheduler (API 26+).
// A job's tag gives its JobScheduler id; its extras travel as transient extras, like the dispatcher's, which
// kept no job across a reboot.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public final class GooglePlayDriver {
	private final Context context;

	public GooglePlayDriver(Context context) {
		this.context = context.getApplicationContext();
	}

	int schedule(Job job) {
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		int jobId = job.tag.hashCode();
		if (!job.replaceCurrent && scheduler.getPendingJob(jobId) != null) {
			return 0;
		}
		JobInfo info = new JobInfo.Builder(jobId, new ComponentName(context, job.service))
				.setMinimumLatency(job.trigger.windowStart * 1000L)
				.setOverrideDeadline(job.trigger.windowEnd * 1000L)
				.setTransientExtras(job.extras)
				.build();
		return scheduler.schedule(info) == JobScheduler.RESULT_SUCCESS ? 0 : 1;
	}
}
