/*
 * Dagger factory whose create() returns one shared instance; each get() builds a new, stateless
 * RatingPopulator.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class RatingPopulator_Factory implements Factory<RatingPopulator> {
    private static final RatingPopulator_Factory INSTANCE = new RatingPopulator_Factory();

    @Override
    public RatingPopulator get() {
        return new RatingPopulator();
    }

    public static Factory<RatingPopulator> create() {
        return INSTANCE;
    }
}
