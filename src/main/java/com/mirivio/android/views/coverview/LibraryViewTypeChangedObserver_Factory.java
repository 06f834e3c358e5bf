/*
 * A Dagger factory that builds a new LibraryViewTypeChangedObserver on each get() call from a
 * DebugPrefs and a CoverViewAnalytics, each fetched from its provider at call time.
 */
package com.mirivio.android.views.coverview;

import com.mirivio.android.debug.DebugPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryViewTypeChangedObserver_Factory implements Factory<LibraryViewTypeChangedObserver> {
    private final Provider<CoverViewAnalytics> coverViewAnalyticsProvider;
    private final Provider<DebugPrefs> debugPrefsProvider;

    /**
     * Parameters take debug prefs first and analytics second, the reverse of the field order;
     * get() and create() keep this order, which matches the observer's constructor.
     */
    public LibraryViewTypeChangedObserver_Factory(Provider<DebugPrefs> debugPrefsProvider, Provider<CoverViewAnalytics> coverViewAnalyticsProvider) {
        // Checked only when assertions are enabled.
        assert debugPrefsProvider != null;
        this.debugPrefsProvider = debugPrefsProvider;
        assert coverViewAnalyticsProvider != null;
        this.coverViewAnalyticsProvider = coverViewAnalyticsProvider;
    }

    @Override
    public LibraryViewTypeChangedObserver get() {
        return new LibraryViewTypeChangedObserver(this.debugPrefsProvider.get(), this.coverViewAnalyticsProvider.get());
    }

    public static Factory<LibraryViewTypeChangedObserver> create(Provider<DebugPrefs> debugPrefsProvider, Provider<CoverViewAnalytics> coverViewAnalyticsProvider) {
        return new LibraryViewTypeChangedObserver_Factory(debugPrefsProvider, coverViewAnalyticsProvider);
    }
}
