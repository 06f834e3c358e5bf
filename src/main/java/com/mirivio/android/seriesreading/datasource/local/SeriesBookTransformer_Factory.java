/*
 * Supplies SeriesBookTransformer objects for dependency injection. It has no dependencies, so one
 * shared factory instance is enough, and it builds a new transformer on each get().
 */
package com.mirivio.android.seriesreading.datasource.local;

import dagger.internal.Factory;

public final class SeriesBookTransformer_Factory implements Factory<SeriesBookTransformer> {
    /**
     * A single shared instance works because the factory holds no state.
     */
    private static final SeriesBookTransformer_Factory INSTANCE = new SeriesBookTransformer_Factory();

    @Override
    public SeriesBookTransformer get() {
        return new SeriesBookTransformer();
    }

    public static Factory<SeriesBookTransformer> create() {
        return INSTANCE;
    }
}
