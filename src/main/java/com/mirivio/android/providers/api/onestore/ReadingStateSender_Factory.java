/*
 * Dependency-injection factory for ReadingStateSender. It holds one provider per constructor
 * argument, and on each get call it pulls a value from every provider and builds a sender.
 */
package com.mirivio.android.providers.api.onestore;

import com.google.gson.Gson;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingStateSender_Factory implements Factory<ReadingStateSender> {
    private final Provider<OneStoreService> serviceProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<EntitlementsProvider> entitlementsProvider;
    private final Provider<ReadingStateDbProvider> readingStateProvider;

    /**
     * The null checks are Java assert statements, so they run only when assertions are enabled;
     * otherwise a null provider first fails inside get.
     */
    public ReadingStateSender_Factory(Provider<OneStoreService> serviceProvider, Provider<Gson> gsonProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<ReadingStateDbProvider> readingStateProvider) {
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert entitlementsProvider != null;
        this.entitlementsProvider = entitlementsProvider;
        assert readingStateProvider != null;
        this.readingStateProvider = readingStateProvider;
    }

    /**
     * Builds a new instance on every call; this factory caches nothing.
     */
    @Override
    public ReadingStateSender get() {
        return new ReadingStateSender(
                this.serviceProvider.get(),
                this.gsonProvider.get(),
                this.entitlementsProvider.get(),
                this.readingStateProvider.get());
    }

    /**
     * Static entry point with the same effect as the constructor.
     */
    public static Factory<ReadingStateSender> create(Provider<OneStoreService> serviceProvider, Provider<Gson> gsonProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<ReadingStateDbProvider> readingStateProvider) {
        return new ReadingStateSender_Factory(serviceProvider, gsonProvider, entitlementsProvider, readingStateProvider);
    }

    /**
     * Builds a sender directly from ready values, without going through providers.
     */
    public static ReadingStateSender newReadingStateSender(OneStoreService service, Gson gson, EntitlementsProvider entitlementsProvider, ReadingStateDbProvider readingStateProvider) {
        return new ReadingStateSender(service, gson, entitlementsProvider, readingStateProvider);
    }
}
