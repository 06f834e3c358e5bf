/*
 * Creates a TunePlugin on each get(), fetching the tracker from its provider at that moment rather
 * than at construction.
 */
package com.mirivio.android.plugins.tune;

import com.tune.Tune;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TunePlugin_Factory implements Factory<TunePlugin> {

    private final Provider<Tune> tuneProvider;

    public TunePlugin_Factory(Provider<Tune> tuneProvider) {
        // This check runs only when assertions are enabled.
        assert tuneProvider != null;
        this.tuneProvider = tuneProvider;
    }

    @Override
    public TunePlugin get() {
        return new TunePlugin(tuneProvider.get());
    }

    public static Factory<TunePlugin> create(Provider<Tune> tuneProvider) {
        return new TunePlugin_Factory(tuneProvider);
    }
}
