/*
 * Sync event wrapping a reading state received during sync.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;

public class ReadingStateSyncEvent extends LibrarySyncEvent<ReadingState> implements ReadingStateHoldingEvent {
    public ReadingStateSyncEvent(@NonNull final ReadingState eventObject) {
        super(eventObject);
    }

    @Override
    public TypedReadingState getReadingState() {
        // No content type is known here, so the typed state is built with null; each call makes a
        // new wrapper.
        return new TypedReadingState(get(), null);
    }
}
