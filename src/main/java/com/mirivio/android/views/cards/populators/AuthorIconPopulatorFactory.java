/*
 * Builds one AuthorIconPopulator for each call, pairing the caller's sort type supplier with a
 * ColorExtractor taken from the injected provider at that moment.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.Func0;
import com.mirivio.android.views.prism.extractor.ColorExtractor;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates an AuthorIconPopulator per card list with that list's sort type; the colour extractor comes from its provider.
 */
final class AuthorIconPopulatorFactory {
    /**
     * Queried on each create call, so each populator gets whatever instance the provider gives
     * then.
     */
    private final Provider<ColorExtractor> colorExtractorProvider;

    @Inject
    AuthorIconPopulatorFactory(Provider<ColorExtractor> colorExtractorProvider) {
        this.colorExtractorProvider = checkNotNull(colorExtractorProvider, 1);
    }

    AuthorIconPopulator create(Func0<SortType> sortTypeProvider) {
        return new AuthorIconPopulator(checkNotNull(sortTypeProvider, 1), checkNotNull(colorExtractorProvider.get(), 2));
    }

    /**
     * Throws a NullPointerException whose message carries the index. In create, 1 marks the sort
     * type supplier and 2 the extractor the provider returned.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
