/*
 * Creates SeriesBookRemoteDataSource objects for dependency injection. Each get() builds one
 * around the SeriesRemoteService currently returned by the injected provider.
 */
package com.mirivio.android.seriesreading.datasource.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesBookRemoteDataSource_Factory implements Factory<SeriesBookRemoteDataSource> {
    private final Provider<SeriesRemoteService> seriesRemoteServiceProvider;

    public SeriesBookRemoteDataSource_Factory(
            Provider<SeriesRemoteService> seriesRemoteServiceProvider) {
        // Null is only rejected here when assertions are enabled.
        assert seriesRemoteServiceProvider != null;
        this.seriesRemoteServiceProvider = seriesRemoteServiceProvider;
    }

    @Override
    public SeriesBookRemoteDataSource get() {
        // The service is looked up on every call, so any reuse of it comes from how its provider
        // is scoped.
        return new SeriesBookRemoteDataSource(seriesRemoteServiceProvider.get());
    }

    public static Factory<SeriesBookRemoteDataSource> create(
            Provider<SeriesRemoteService> seriesRemoteServiceProvider) {
        return new SeriesBookRemoteDataSource_Factory(seriesRemoteServiceProvider);
    }
}
