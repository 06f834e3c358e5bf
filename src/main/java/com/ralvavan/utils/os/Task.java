package com.ralvavan.utils.os;

import android.os.Handler;
import android.os.Looper;

import com.ralvavan.utils.SafeHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background work on the data given at construction: doInBackground runs on an executor, then
 * postExecute runs on the main thread with its result, also after a cancel (postExecute checks
 * isCancelled itself).
 *
 * @param <Data> the data the work is done on
 * @param <Result> the result of the work
 */
public abstract class Task<Data, Result> implements Runnable {

	private static final Executor sDefaultExecutor = Executors.newCachedThreadPool();

	private static final Handler sHandler = SafeHandler.getInstance().createHandler();

	protected Data _data;

	private volatile boolean _cancelled = false;

	private Executor _executor;

	public Task(Data data) {
		_data = data;
	}

	/**
	 * The work, run on a background thread (or on the caller's thread through run()).
	 */
	public abstract Result doInBackground();

	/**
	 * Runs on the main thread with the result of doInBackground.
	 */
	public void postExecute(Result result) {
	}

	/**
	 * Called by cancel(), on the thread that cancels.
	 */
	public void onCancelled() {
	}

	public void execute() {
		executeOnExecutor(sDefaultExecutor);
	}

	public void executeOnExecutor(Executor executor) {
		_executor = executor;
		executor.execute(this);
	}

	/**
	 * Runs the work on the calling thread; postExecute follows at once on the main thread, or is
	 * posted to it from any other thread. A task cancelled before it starts does no work.
	 */
	@Override
	public void run() {
		final Result result = _cancelled ? null : doInBackground();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			postExecute(result);
		} else {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					postExecute(result);
				}
			});
		}
	}

	public void cancel() {
		_cancelled = true;
		onCancelled();
	}

	/**
	 * Cancels this task and drops the work still waiting on the executor it was given.
	 */
	public void cancelAll() {
		cancel();
		if (_executor instanceof IExecutor) {
			((IExecutor) _executor).clear();
		}
	}

	public boolean isCancelled() {
		return _cancelled;
	}
}
