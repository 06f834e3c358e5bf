/*
 * Sync event for a deleted tag, carrying just a string read through get().
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

public class DeletedTagEvent extends LibrarySyncEvent<String> {
    public DeletedTagEvent(@NonNull final String eventObject) {
        super(eventObject);
    }
}
