// Stand-in for Firebase JobDispatcher (not served): schedules through its driver, here Android's JobScheduler.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
	private final GooglePlayDriver driver;

	public FirebaseJobDispatcher(GooglePlayDriver driver) {
		this.driver = driver;
	}

	public Job.Builder newJobBuilder() {
		return new Job.Builder();
	}

	/** Returns 0 when the job was scheduled or a job of the same tag is kept in its place. */
	public int schedule(Job job) {
		return driver.schedule(job);
	}
}
