/*
 * Injection factory for the stateless ContextMenuPopulatorFactory: create always returns the one
 * shared instance of this class, while each get builds a new ContextMenuPopulatorFactory.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class ContextMenuPopulatorFactory_Factory implements Factory<ContextMenuPopulatorFactory> {
    private static final ContextMenuPopulatorFactory_Factory INSTANCE = new ContextMenuPopulatorFactory_Factory();

    @Override 
    public ContextMenuPopulatorFactory get() {
        return new ContextMenuPopulatorFactory();
    }

    public static Factory<ContextMenuPopulatorFactory> create() {
        return INSTANCE;
    }
}
