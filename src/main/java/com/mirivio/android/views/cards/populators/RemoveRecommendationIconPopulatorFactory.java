/*
 * Builds a RemoveRecommendationIconPopulator around the caller's function that maps a card's id
 * string to its Recommendation.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.content.Recommendation;
import com.mirivio.android.util.Func1;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates a RemoveRecommendationIconPopulator with the lookup of the recommendation behind a card.
 */
final class RemoveRecommendationIconPopulatorFactory {
    @Inject
    RemoveRecommendationIconPopulatorFactory() {
    }

    /**
     * Only the lookup function is checked; the Recommendation it returns for a given id is not.
     */
    RemoveRecommendationIconPopulator create(Func1<String, Recommendation> recommendations) {
        return new RemoveRecommendationIconPopulator(checkNotNull(recommendations, 1));
    }

    /**
     * Throws a NullPointerException whose message carries the argument index, so a null lookup
     * fails at creation.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
