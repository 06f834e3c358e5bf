/*
 * Creates SeriesBookLocalDataSource objects for dependency injection in two steps. Construction
 * gets the context and the transformer from their providers. A members injector then fills in the
 * object's injected fields and methods before it is returned.
 */
package com.mirivio.android.seriesreading.datasource.local;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SeriesBookLocalDataSource_Factory implements Factory<SeriesBookLocalDataSource> {
    /**
     * Applied after construction, so injected members are not available inside the
     * SeriesBookLocalDataSource constructor.
     */
    private final MembersInjector<SeriesBookLocalDataSource> seriesBookLocalDataSourceMembersInjector;
    private final Provider<Context> contextProvider;
    /**
     * Fetched on each get(); whether callers share one transformer or get fresh ones depends on
     * how this provider is scoped.
     */
    private final Provider<SeriesBookTransformer> transformerProvider;

    public SeriesBookLocalDataSource_Factory(
            MembersInjector<SeriesBookLocalDataSource> seriesBookLocalDataSourceMembersInjector,
            Provider<Context> contextProvider,
            Provider<SeriesBookTransformer> transformerProvider) {
        // These asserts guard against null providers only when assertions are enabled at runtime.
        assert seriesBookLocalDataSourceMembersInjector != null;
        this.seriesBookLocalDataSourceMembersInjector = seriesBookLocalDataSourceMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert transformerProvider != null;
        this.transformerProvider = transformerProvider;
    }

    @Override
    public SeriesBookLocalDataSource get() {
        // The constructor arguments are resolved first, the object is built, and only then does
        // injectMembers run on it and hand back the same instance. Changing this order would let
        // members injection see an object that does not exist yet.
        return MembersInjectors.injectMembers(
                seriesBookLocalDataSourceMembersInjector,
                new SeriesBookLocalDataSource(contextProvider.get(), transformerProvider.get()));
    }

    /**
     * Static entry point that returns a fresh factory wrapping the three given injection sources.
     */
    public static Factory<SeriesBookLocalDataSource> create(
            MembersInjector<SeriesBookLocalDataSource> seriesBookLocalDataSourceMembersInjector,
            Provider<Context> contextProvider,
            Provider<SeriesBookTransformer> transformerProvider) {
        return new SeriesBookLocalDataSource_Factory(
                seriesBookLocalDataSourceMembersInjector, contextProvider, transformerProvider);
    }
}
