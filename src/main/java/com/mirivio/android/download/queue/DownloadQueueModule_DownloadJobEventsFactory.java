/*
 * Dagger Factory that builds the merged event processor. On each get call it asks the module to
 * build the processor, taking one queue from each of its two providers. The module and both
 * providers are kept from construction.
 */
package com.mirivio.android.download.queue;

import com.mirivio.android.download.status.DownloadEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.processors.FlowableProcessor;

import javax.inject.Provider;

public final class DownloadQueueModule_DownloadJobEventsFactory implements Factory<FlowableProcessor<DownloadEvent>> {

	private final DownloadQueueModule module;

	private final Provider<DownloadQueue> mainQueueProvider;

	private final Provider<DownloadQueue> instantQueueProvider;

	public DownloadQueueModule_DownloadJobEventsFactory(DownloadQueueModule module,
			Provider<DownloadQueue> mainQueueProvider,
			Provider<DownloadQueue> instantQueueProvider) {
		// These asserts only run when the JVM has assertions enabled. Otherwise a null argument is
		// not caught here.
		assert module != null;
		this.module = module;
		assert mainQueueProvider != null;
		this.mainQueueProvider = mainQueueProvider;
		assert instantQueueProvider != null;
		this.instantQueueProvider = instantQueueProvider;
	}

	@Override
	public FlowableProcessor<DownloadEvent> get() {
		// Each call takes both queues from the providers and builds a new processor through the
		// module. A null result throws a NullPointerException with this message.
		return Preconditions.checkNotNull(module.downloadJobEvents(mainQueueProvider.get(), instantQueueProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<FlowableProcessor<DownloadEvent>> create(DownloadQueueModule module, Provider<DownloadQueue> mainQueueProvider, Provider<DownloadQueue> instantQueueProvider) {
		return new DownloadQueueModule_DownloadJobEventsFactory(module, mainQueueProvider, instantQueueProvider);
	}
}
