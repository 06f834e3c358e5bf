/*
 * Dagger factory that builds a page-view emitter around the tracker from its provider. Each get
 * creates a new emitter and asks the provider again.
 */
package com.mirivio.android.screens.tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageViewEmitter_Factory implements Factory<PageViewEmitter> {
    private final Provider<PageViewTracker> trackerProvider;

    public PageViewEmitter_Factory(Provider<PageViewTracker> trackerProvider) {
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public PageViewEmitter get() {
        return new PageViewEmitter(trackerProvider.get());
    }

    public static Factory<PageViewEmitter> create(Provider<PageViewTracker> trackerProvider) {
        return new PageViewEmitter_Factory(trackerProvider);
    }
}
