/*
 * Common accessor for events carrying a readable entitlement, whether new or changed.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

public interface ReadableEntitlementHoldingEvent {
    ReadableEntitlement getEntitlement();
}
