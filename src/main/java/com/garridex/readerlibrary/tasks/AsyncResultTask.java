package com.garridex.readerlibrary.tasks;

/**
 * A task that builds its result off the main thread in createResult() and hands it to
 * onPostExecute(Result) on the main thread.
 */
public abstract class AsyncResultTask<Result> extends BaseAsyncTask<Void, Void, Result> {

	protected abstract Result createResult();

	@Override
	protected final Result doInBackground(Void... params) {
		return createResult();
	}
}
