/*
 * Turns a deleted-entitlement entry into a DeleteEntitlementEvent for its entitlement id.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.entitlement.deleted;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeleteEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public class DeletedEntitlement implements LibrarySyncObject {
    @SerializedName("EntitlementId") String mEntitlementId;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        // Unlike the other change kinds, this never returns null. A missing EntitlementId is
        // passed on as null.
        return new DeleteEntitlementEvent(mEntitlementId);
    }
}
