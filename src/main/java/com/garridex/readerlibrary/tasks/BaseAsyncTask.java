package com.garridex.readerlibrary.tasks;

import android.os.AsyncTask;

/**
 * An AsyncTask that submit() runs on the shared thread pool, so tasks run side by side rather
 * than one after another.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@SafeVarargs
	public final BaseAsyncTask<Params, Progress, Result> submit(Params... params) {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		return this;
	}
}
