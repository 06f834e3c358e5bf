/*
 * A Dagger factory that builds a new LibraryViewTypeOptionsMenuDelegate on each get() call,
 * handing it a DebugPrefs and a LibraryViewTypeChangedObserver. Whether delegates share one
 * observer depends on what that provider returns.
 */
package com.mirivio.android.views.coverview;

import com.mirivio.android.debug.DebugPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryViewTypeOptionsMenuDelegate_Factory implements Factory<LibraryViewTypeOptionsMenuDelegate> {
    private final Provider<DebugPrefs> debugPrefsProvider;
    private final Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider;

    public LibraryViewTypeOptionsMenuDelegate_Factory(Provider<DebugPrefs> debugPrefsProvider, Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider) {
        // The asserts guard against null providers only when assertions are enabled; a null
        // otherwise surfaces as a NullPointerException on the first get().
        assert debugPrefsProvider != null;
        this.debugPrefsProvider = debugPrefsProvider;
        assert libraryViewTypeChangedObserverProvider != null;
        this.libraryViewTypeChangedObserverProvider = libraryViewTypeChangedObserverProvider;
    }

    @Override
    public LibraryViewTypeOptionsMenuDelegate get() {
        return new LibraryViewTypeOptionsMenuDelegate(this.debugPrefsProvider.get(), this.libraryViewTypeChangedObserverProvider.get());
    }

    /**
     * Keeps the same argument order as the constructor and returns a new factory on each call.
     */
    public static Factory<LibraryViewTypeOptionsMenuDelegate> create(Provider<DebugPrefs> debugPrefsProvider, Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider) {
        return new LibraryViewTypeOptionsMenuDelegate_Factory(debugPrefsProvider, libraryViewTypeChangedObserverProvider);
    }
}
