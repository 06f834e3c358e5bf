/*
 * Wraps a changed reading state from the change list in a ReadingStateSyncEvent.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadingStateSyncEvent;

public class ChangedReadingState implements LibrarySyncObject {
    @SerializedName("ReadingState") ReadingState mReadingState;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        // An entry without a ReadingState gives null rather than an event holding no state.
        return mReadingState != null ? new ReadingStateSyncEvent(mReadingState) : null;
    }
}
