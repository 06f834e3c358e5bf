/*
 * Contract for a parsed library change that can turn itself into a sync event.
 */
package com.mirivio.android.providers.api.onestore.responses.changes;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public interface LibrarySyncObject {
    LibrarySyncEvent<?> getSyncEvent();
}
