/*
 * Accessor for events carrying a typed reading state, which implementations may return as null.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.Nullable;

import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;

public interface ReadingStateHoldingEvent {
    @Nullable TypedReadingState getReadingState();
}
