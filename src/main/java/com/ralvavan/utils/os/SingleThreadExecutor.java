package com.ralvavan.utils.os;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs its runnables one at a time, in order, on one background thread, which ends when idle
 * for a while and is made again for the next work.
 */
public class SingleThreadExecutor implements IExecutor {

	private final ThreadPoolExecutor _executor;

	public SingleThreadExecutor() {
		_executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "SingleThreadExecutor");
						t.setPriority(Thread.NORM_PRIORITY - 1);
						return t;
					}
				});
		_executor.allowCoreThreadTimeOut(true);
	}

	@Override
	public void execute(Runnable command) {
		_executor.execute(command);
	}

	@Override
	public void clear() {
		_executor.getQueue().clear();
	}
}
