package com.garridex.readerlibrary.tasks;

/**
 * A task with no result: doTask() runs off the main thread, then onPostExecute() on it.
 */
public abstract class StatelessAsyncTask<Params, Progress> extends BaseAsyncTask<Params, Progress, Void> {

	protected abstract void doTask();

	protected void onPostExecute() {
	}

	@Override
	protected final Void doInBackground(Params... params) {
		doTask();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		onPostExecute();
	}
}
