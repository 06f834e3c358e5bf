package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.BookAddEventListener;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.SubsSyncEventsListener;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Dagger module that adds two update listeners, a SubsSyncEventsListener and a
 * BookAddEventListener, to a multibound Set<LibrarySyncUpdateListener>, the set type that
 * LibrarySyncUpdater's constructor takes.
 */
@Module
public final class LibrarySyncUpdaterModulesProvider {

    /**
     * Neither method has a scope annotation, so each time the set is resolved it gets new listener
     * instances.
     */
    @Provides
    @IntoSet
    LibrarySyncUpdateListener subsEventListener() {
        return new SubsSyncEventsListener();
    }

    @Provides
    @IntoSet
    LibrarySyncUpdateListener bookAddEventListener() {
        return new BookAddEventListener();
    }
}
