/*
 * Builds a BookSelectorAndOverlayPopulator around the caller's function that maps an item id to
 * whether it is selected.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.Func1;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates a BookSelectorAndOverlayPopulator with the function that tells whether an item is selected.
 */
final class BookSelectorAndOverlayPopulatorFactory {
    @Inject
    BookSelectorAndOverlayPopulatorFactory() {
    }

    BookSelectorAndOverlayPopulator create(Func1<String, Boolean> added) {
        return new BookSelectorAndOverlayPopulator(checkNotNull(added, 1));
    }

    /**
     * A null function fails here with a NullPointerException carrying index 1, not later inside
     * the populator.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
