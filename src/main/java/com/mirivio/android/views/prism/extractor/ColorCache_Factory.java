/*
 * Dagger factory for the color cache; it holds no state, so one shared instance serves every
 * caller.
 */
package com.mirivio.android.views.prism.extractor;

import dagger.internal.Factory;

public final class ColorCache_Factory implements Factory<ColorCache> {
    private static final ColorCache_Factory INSTANCE = new ColorCache_Factory();

    @Override
    public ColorCache get() {
        // Each call builds a new cache object.
        return new ColorCache();
    }

    public static Factory<ColorCache> create() {
        return INSTANCE;
    }
}
