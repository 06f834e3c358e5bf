/*
 * Supplies a new RateReviewOptionBuilder on each get; because this factory holds no state, create
 * always returns one shared instance.
 */
package com.mirivio.android.views.cards.popupmenu;

import dagger.internal.Factory;

public final class RateReviewOptionBuilder_Factory implements Factory<RateReviewOptionBuilder> {
    /**
     * A single instance is enough because get reads no fields.
     */
    private static final RateReviewOptionBuilder_Factory INSTANCE = new RateReviewOptionBuilder_Factory();

    @Override
    public RateReviewOptionBuilder get() {
        return new RateReviewOptionBuilder();
    }

    public static Factory<RateReviewOptionBuilder> create() {
        return INSTANCE;
    }
}
