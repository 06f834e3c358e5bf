/*
 * Shared stateless factory for the tracker. Each get creates a new tracker with its own empty
 * subject, so any sharing depends on scoping outside this class.
 */
package com.mirivio.android.screens.tracker;

import dagger.internal.Factory;

public final class PageViewTracker_Factory implements Factory<PageViewTracker> {
    private static final PageViewTracker_Factory INSTANCE = new PageViewTracker_Factory();

    @Override
    public PageViewTracker get() {
        return new PageViewTracker();
    }

    public static Factory<PageViewTracker> create() {
        return INSTANCE;
    }
}
