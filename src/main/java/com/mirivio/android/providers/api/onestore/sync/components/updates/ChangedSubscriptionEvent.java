/*
 * Sync event for a changed book subscription entitlement; SubsSyncEventsListener treats this type
 * specially, since only it allows an expired-subscription flag to be set.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

public class ChangedSubscriptionEvent extends LibrarySyncEvent<BookSubscriptionEntitlement>
    implements SubscriptionHoldingEvent {

    public ChangedSubscriptionEvent(@NonNull final BookSubscriptionEntitlement eventObject) {
        super(eventObject);
    }

    @Override
    public BookSubscriptionEntitlement getSubscription() {
        return get();
    }
}
