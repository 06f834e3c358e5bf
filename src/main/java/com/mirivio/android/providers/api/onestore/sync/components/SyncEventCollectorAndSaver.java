package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Func1;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A class which process updates in some way and accumulate the results of processing.
 * The result of accumulation is to be saved by {@link #saveSyncObjects()} method.
 *
 */
class SyncEventCollectorAndSaver<K> {

    /**
     * Maps an event to the object to keep, or null to skip it.
     */
    private final Func1<LibrarySyncEvent<?>, K> mEventFilter;
    private final Collection<K> mSyncObjects;
    private final Action1<Collection<K>> mSyncObjectsSaver;

    SyncEventCollectorAndSaver(Func1<LibrarySyncEvent<?>, K> eventFilter, Action1<Collection<K>> syncObjectsSaver) {
        mEventFilter = eventFilter;
        mSyncObjects = new ArrayList<>();
        mSyncObjectsSaver = syncObjectsSaver;
    }

    /**
     * Events for which the filter returns null are dropped; other results are kept in order,
     * duplicates included.
     */
    void collectEvent(LibrarySyncEvent<?> syncEvent) {
        final K object = mEventFilter.call(syncEvent);
        if(object != null) {
            mSyncObjects.add(object);
        }
    }

    /**
     * Hands over the live collection without clearing it, so a second call saves the same objects
     * again.
     */
    void saveSyncObjects() {
        mSyncObjectsSaver.call(mSyncObjects);
    }
}
