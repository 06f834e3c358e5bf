/*
 * Declares one inject overload per sync component: task, page fetcher, page processor, page
 * parser, bridge and post-tasks handler. An implementation can then fill their injected fields.
 * The bridge calls inject(this) on LibrarySyncTask.injector() at the start of startSync.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

/**
 * Interface defining injection properties on components of the library sync.
 */
public interface LibrarySyncComponentsInjector {

    void inject(final LibrarySyncTask libraryResyncTask);
    void inject(final LibrarySyncPageFetcher librarySyncPageFetcher);
    void inject(final LibrarySyncPageProcessor librarySyncPageProcessor);
    void inject(final LibrarySyncPageParser librarySyncPageParser);
    void inject(final LibrarySyncBridge librarySyncBridge);
    void inject(final LibrarySyncPostTasksHandler librarySyncPostTasksHandler);
}
