package com.mirivio.android.library.sync;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

import io.reactivex.Flowable;

/**
 * Action used when the library asks for a sync of data.
 */
public interface SyncAction {

    /**
     * Sync data.
     *
     * @return the stream of library sync events.
     */
    Flowable<LibrarySyncEvent<?>> sync();
}
