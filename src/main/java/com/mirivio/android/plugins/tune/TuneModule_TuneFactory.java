/*
 * Supplies the Tune tracker to the dependency graph. On each get() it pulls a Context and a
 * UserProvider from their providers and passes them to TuneModule.tune.
 */
package com.mirivio.android.plugins.tune;

import android.content.Context;

import com.mirivio.android.providers.UserProvider;
import com.tune.Tune;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TuneModule_TuneFactory implements Factory<Tune> {

    private final TuneModule module;
    private final Provider<Context> contextProvider;
    private final Provider<UserProvider> userProvider;

    public TuneModule_TuneFactory(TuneModule module, Provider<Context> contextProvider,
                                  Provider<UserProvider> userProvider) {
        // These null checks are assert statements, so they run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
    }

    @Override
    public Tune get() {
        // Each call builds a fresh tracker through the module. A null result makes checkNotNull
        // throw rather than reach callers.
        return Preconditions.checkNotNull(
                module.tune(contextProvider.get(), userProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Tune> create(TuneModule module, Provider<Context> contextProvider,
                                       Provider<UserProvider> userProvider) {
        return new TuneModule_TuneFactory(module, contextProvider, userProvider);
    }
}
