/*
 * Supplies the library sync components for injection. It carries two flags fixed at construction:
 * whether to ignore the previous sync time, which goes to the post-tasks handler, and whether
 * notifications are allowed, which goes to the notifier. Each @Provides method shown constructs a
 * new object on every call, and none carries a scope annotation here.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;

import dagger.Module;
import dagger.Provides;

import java.util.Set;

@Module
public class LibrarySyncModule {

    private final boolean mIgnorePreviousSyncTime;
    private final boolean mAllowNotifications;

    /**
     * The constructor is package-private, so only code in this package can build the module and
     * choose the flags.
     */
    LibrarySyncModule(boolean ignorePreviousSyncTime, boolean allowNotifications) {
        mIgnorePreviousSyncTime = ignorePreviousSyncTime;
        mAllowNotifications = allowNotifications;
    }

    @Provides LibrarySyncBridge bridge() {
        return new LibrarySyncBridge();
    }

    @Provides LibrarySyncPageFetcher fetcher() {
        return new LibrarySyncPageFetcher();
    }

    /**
     * Hands the whole set of update listeners from the graph to the updater. An empty set is
     * passed on as it is.
     */
    @Provides LibrarySyncUpdater updater(Set<LibrarySyncUpdateListener> plugins) {
        return new LibrarySyncUpdater(plugins);
    }

    @Provides LibrarySyncNotifier notifier() {
        return new LibrarySyncNotifier(mAllowNotifications);
    }

    @Provides
    LibrarySyncErrorsCounter counter() {
        return new LibrarySyncErrorsCounter();
    }

    @Provides LibrarySyncPageParser parser() {
        return new LibrarySyncPageParser();
    }

    /**
     * The processor is built with no arguments. The bridge later calls connect() on it each time
     * it creates a new page queue.
     */
    @Provides LibrarySyncPageProcessor processor() {
        return new LibrarySyncPageProcessor();
    }

    @Provides LibrarySyncPostTasksHandler handler() {
        return new LibrarySyncPostTasksHandler(mIgnorePreviousSyncTime);
    }

    @Provides
    LibrarySyncStatsAccumulator accumulator() {
        return new LibrarySyncStatsAccumulator();
    }

    @Provides LibrarySyncTokenMaintainer token() {
        return new LibrarySyncTokenMaintainer();
    }
}
