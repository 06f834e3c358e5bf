/*
 * Supplies a new ShareOptionBuilder on each get; the stateless factory itself is shared through
 * one static instance.
 */
package com.mirivio.android.views.cards.popupmenu;

import dagger.internal.Factory;

public final class ShareOptionBuilder_Factory implements Factory<ShareOptionBuilder> {
    /**
     * Safe to reuse, since get touches no state.
     */
    private static final ShareOptionBuilder_Factory INSTANCE = new ShareOptionBuilder_Factory();

    @Override
    public ShareOptionBuilder get() {
        return new ShareOptionBuilder();
    }

    public static Factory<ShareOptionBuilder> create() {
        return INSTANCE;
    }
}
