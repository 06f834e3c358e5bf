/*
 * Accessor for events carrying a book subscription entitlement; SubsSyncEventsListener treats any
 * such event as a subscription change.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

public interface SubscriptionHoldingEvent {
    BookSubscriptionEntitlement getSubscription();
}
