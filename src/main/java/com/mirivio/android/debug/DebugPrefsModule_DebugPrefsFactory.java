/*
 * Dagger factory that builds DebugPrefs on each get() call by passing a Context from its provider
 * to DebugPrefsModule.debugPrefs.
 */
package com.mirivio.android.debug;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugPrefsModule_DebugPrefsFactory implements Factory<DebugPrefs> {

    private final DebugPrefsModule module;
    private final Provider<Context> contextProvider;

    public DebugPrefsModule_DebugPrefsFactory(final DebugPrefsModule module, final Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DebugPrefs get() {
        // A null return from the module method is rejected here with this message instead of being
        // handed to whoever asked for DebugPrefs.
        return Preconditions.checkNotNull(module.debugPrefs(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DebugPrefs> create(final DebugPrefsModule module, final Provider<Context> contextProvider) {
        return new DebugPrefsModule_DebugPrefsFactory(module, contextProvider);
    }
}
