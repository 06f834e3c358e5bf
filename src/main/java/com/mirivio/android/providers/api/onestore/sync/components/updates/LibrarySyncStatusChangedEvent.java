/*
 * Sync event wrapping a LibrarySyncStatus, which answers whether the sync has ended and whether it
 * ended successfully.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;

public final class LibrarySyncStatusChangedEvent extends LibrarySyncEvent<LibrarySyncStatus> {
    public LibrarySyncStatusChangedEvent(@NonNull final LibrarySyncStatus syncObject) {
        super(syncObject);
    }

    /**
     * Any status other than SYNC_STARTED counts as finished, not only SYNC_FINISHED_SUCCESS.
     */
    public boolean isFinished() {
        return get() != LibrarySyncStatus.SYNC_STARTED;
    }

    public boolean isFinishedSuccessfully() {
        return get() == LibrarySyncStatus.SYNC_FINISHED_SUCCESS;
    }

    @Override
    public String toString() {
        return String.format("LibrarySyncStatusChangedEvent{mSyncStatus=%s}", get());
    }
}
