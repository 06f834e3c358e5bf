/*
 * Sync event wrapping a changed readable entitlement; getEntitlement returns the wrapped object,
 * so listeners can handle it through ReadableEntitlementHoldingEvent alongside new-entitlement
 * events.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

public class ChangedEntitlementEvent extends LibrarySyncEvent<ReadableEntitlement> implements ReadableEntitlementHoldingEvent {
    public ChangedEntitlementEvent(@NonNull final ReadableEntitlement eventObject) {
        super(eventObject);
    }

    @Override
    public ReadableEntitlement getEntitlement() {
        return get();
    }
}
