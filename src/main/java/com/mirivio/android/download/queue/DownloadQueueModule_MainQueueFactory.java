/*
 * Dagger Factory that returns the module's main queue and throws a NullPointerException if that
 * queue is null.
 */
package com.mirivio.android.download.queue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadQueueModule_MainQueueFactory implements Factory<DownloadQueue> {

	private final DownloadQueueModule module;

	public DownloadQueueModule_MainQueueFactory(DownloadQueueModule module) {
		// This check only runs when the JVM has assertions enabled.
		assert module != null;
		this.module = module;
	}

	@Override
	public DownloadQueue get() {
		return Preconditions.checkNotNull(module.mainQueue(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DownloadQueue> create(DownloadQueueModule module) {
		return new DownloadQueueModule_MainQueueFactory(module);
	}
}
