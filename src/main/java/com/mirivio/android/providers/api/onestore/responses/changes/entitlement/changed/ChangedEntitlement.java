/*
 * Maps a changed-entitlement entry to a sync event, based on which entitlement field is set. Book,
 * magazine issue and audiobook entitlements all become a ChangedEntitlementEvent. A book
 * subscription becomes a ChangedSubscriptionEvent.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.entitlement.changed;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedSubscriptionEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public class ChangedEntitlement implements LibrarySyncObject {
    @SerializedName("BookEntitlement")            ReadableEntitlement        mBookEntitlement;
    @SerializedName("MagazineIssueEntitlement")   ReadableEntitlement        mMagazineIssueEntitlement;
    /**
     * The subscription has its own type, unlike the three ReadableEntitlement fields, so it goes
     * to a separate event class.
     */
    @SerializedName("BookSubscriptionEntitlement")BookSubscriptionEntitlement mBookSubscriptionEntitlement;
    @SerializedName("AudiobookEntitlement")       ReadableEntitlement        mAudiobookEntitlement;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        // Checks run in the order book, magazine issue, subscription, audiobook. The first
        // non-null field wins and any later ones are ignored. With all four fields null the method
        // returns null, not an event.
        return isBookEntitlement() ? new ChangedEntitlementEvent(mBookEntitlement) :
               isMagazineIssueEntitlement() ? new ChangedEntitlementEvent(mMagazineIssueEntitlement) :
               isBookSubscriptionEntitlement() ? new ChangedSubscriptionEvent(mBookSubscriptionEntitlement) :
               isAudiobookEntitlement() ? new ChangedEntitlementEvent(mAudiobookEntitlement) : null;
    }

    private boolean isBookEntitlement() {
        return mBookEntitlement != null;
    }

    private boolean isMagazineIssueEntitlement() {
        return mMagazineIssueEntitlement != null;
    }

    private boolean isBookSubscriptionEntitlement() {
        return mBookSubscriptionEntitlement != null;
    }

    private boolean isAudiobookEntitlement() {
        return mAudiobookEntitlement != null;
    }
}
