/*
 * Supplies SimpleDownloadManager instances to Dagger from providers for the main queue, the
 * instant queue and the job factory. get() asks each provider in turn and builds a new manager per
 * call.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.download.queue.DownloadQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleDownloadManager_Factory implements Factory<SimpleDownloadManager> {
    private final Provider<DownloadQueue> mainQueueProvider;
    private final Provider<DownloadQueue> instantQueueProvider;
    private final Provider<DownloadJobFactory> jobFactoryProvider;

    public SimpleDownloadManager_Factory(final Provider<DownloadQueue> mainQueueProvider,
                                         final Provider<DownloadQueue> instantQueueProvider,
                                         final Provider<DownloadJobFactory> jobFactoryProvider) {
        // Asserts only check when JVM assertions are enabled; a null provider otherwise fails
        // later inside get().
        assert mainQueueProvider != null;
        this.mainQueueProvider = mainQueueProvider;
        assert instantQueueProvider != null;
        this.instantQueueProvider = instantQueueProvider;
        assert jobFactoryProvider != null;
        this.jobFactoryProvider = jobFactoryProvider;
    }

    @Override
    public SimpleDownloadManager get() {
        // Both queue providers share one type, so passing them in the wrong order would still
        // compile and swap the main and instant queues.
        return new SimpleDownloadManager(mainQueueProvider.get(), instantQueueProvider.get(),
                                         jobFactoryProvider.get());
    }

    public static Factory<SimpleDownloadManager> create(Provider<DownloadQueue> mainQueueProvider,
                                                        Provider<DownloadQueue> instantQueueProvider,
                                                        Provider<DownloadJobFactory> jobFactoryProvider) {
        return new SimpleDownloadManager_Factory(mainQueueProvider, instantQueueProvider, jobFactoryProvider);
    }

}
