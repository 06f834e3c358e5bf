/*
 * Sync event for entitlement deletion whose only payload is a string, read through get().
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

public class DeleteEntitlementEvent extends LibrarySyncEvent<String> {

    public DeleteEntitlementEvent(@NonNull final String eventObject) {
        super(eventObject);
    }
}
