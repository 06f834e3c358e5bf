// Stand-in for Firebase JobDispatcher's job parameters (not served): those of the JobScheduler job.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class JobParameters {
	final android.app.job.JobParameters params;

	JobParameters(android.app.job.JobParameters params) {
		this.params = params;
	}

	public Bundle getExtras() {
		return params.getTransientExtras();
	}
}
