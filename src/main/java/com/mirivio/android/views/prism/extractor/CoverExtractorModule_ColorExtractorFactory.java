/*
 * Dagger factory that yields a ColorExtractor by handing a ColorCache from its provider to the
 * module's colorExtractor method. A cache is requested on every get call, so how long caches live
 * depends on how that provider is scoped. A null result from the module becomes a
 * NullPointerException carrying the given message.
 */
package com.mirivio.android.views.prism.extractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoverExtractorModule_ColorExtractorFactory implements Factory<ColorExtractor> {
    private final CoverExtractorModule module;
    private final Provider<ColorCache> colorCacheProvider;

    public CoverExtractorModule_ColorExtractorFactory(CoverExtractorModule module,
                                                      Provider<ColorCache> colorCacheProvider) {
        // These checks only run when the JVM has assertions enabled.
        assert module != null;
        this.module = module;
        assert colorCacheProvider != null;
        this.colorCacheProvider = colorCacheProvider;
    }

    @Override
    public ColorExtractor get() {
        // Throws NullPointerException with the message when the module returns null.
        return Preconditions
                .checkNotNull(
                        module.colorExtractor(colorCacheProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ColorExtractor> create(CoverExtractorModule module,
                                                 Provider<ColorCache> colorCacheProvider) {
        return new CoverExtractorModule_ColorExtractorFactory(module, colorCacheProvider);
    }
}
