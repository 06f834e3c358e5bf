/*
 * Sync event for a new book subscription entitlement; SubsSyncEventsListener counts it as a
 * subscription change, but it alone never triggers an expired-subscription flag.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

public class NewSubscriptionEvent extends LibrarySyncEvent<BookSubscriptionEntitlement>
    implements SubscriptionHoldingEvent {

    public NewSubscriptionEvent(@NonNull final BookSubscriptionEntitlement eventObject) {
        super(eventObject);
    }

    @Override
    public BookSubscriptionEntitlement getSubscription() {
        return get();
    }
}
