/*
 * Models a readable entitlement. Gson fills the id, lock flag, active period, removal flag and
 * revision ids from JSON, while accessibility, status, origin and the sync flags are transient and
 * ReadingEntitlementTransformer fills them from the database. The query methods classify the
 * entitlement by accessibility or origin, and isInLibrary combines the flags with the subscription
 * provider to decide visibility.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Helper;

public final class ReadableEntitlement extends Entitlement {

    public transient ReadableEntitlementAccessibility mAccessibility;

    public transient ReadableEntitlementStatus mStatus;

    /**
     * Read from JSON; when the entitlement is loaded from the database this is always a non-null
     * Period, even with no stored dates.
     */
    @SerializedName("ActivePeriod")
    public Period mActivePeriod;

    @SerializedName("IsRemoved")
    public Boolean mIsRemoved;


    /**
     * Package-private, yet ReadingEntitlementTransformer in the same package reads and writes it.
     */
    @SerializedName("SubscriptionEntitlementId")
    String mSubscriptionEntitlementId;

    @SerializedName("CrossRevisionId")
    public String mCrossRevisionId;

    @SerializedName("RevisionId")
    public String mRevisionId;

    /**
     * Defaults to true for new objects; fromCursor overwrites it from the IsSentToServer column.
     */
    public transient boolean mIsSentToServer = true;

    public transient boolean mIsTransient;

    public transient OriginCategory mOriginCategory;

    public ContentValues toContentValues() {
        return ReadingEntitlementTransformer.toContentValues(this);
    }

    public static ReadableEntitlement fromCursor(CursorContainer cursorContainer) {
        return ReadingEntitlementTransformer.fromCursor(cursorContainer);
    }

    /**
     * Returns true if this entitlement is available as a product in the library, or
     * false otherwise.
     */
    public boolean isInLibrary(SubscriptionProvider subscriptionProvider) {
        // A null mIsRemoved or mIsLocked counts as false.
        final ReadableEntitlementAccessibility[] allowedAccessibilities;
        // Subscribed counts only when the provider reports subscriptions as available. For
        // example, a Subscribed entitlement that is neither locked nor removed is in the library
        // when subscriptions are available and excluded otherwise.
        if (subscriptionProvider.areSubsAvailable()) {
            allowedAccessibilities = new ReadableEntitlementAccessibility[]{
                    ReadableEntitlementAccessibility.Full,
                    ReadableEntitlementAccessibility.Preview,
                    ReadableEntitlementAccessibility.Borrowed,
                    ReadableEntitlementAccessibility.Subscribed,
            };
        } else {
            allowedAccessibilities = new ReadableEntitlementAccessibility[]{
                    ReadableEntitlementAccessibility.Full,
                    ReadableEntitlementAccessibility.Preview,
                    ReadableEntitlementAccessibility.Borrowed,
            };
        }

        // Removed, locked and transient entitlements are never in the library.
        return (mIsRemoved == null || (!mIsRemoved)) &&
               (mIsLocked == null || (!mIsLocked)) &&
               !mIsTransient &&
               Helper.equalsAny(mAccessibility, allowedAccessibilities);
    }

    public String getRevisionId() {
        return mRevisionId;
    }

    public boolean isFullOrEquivalent() {
        // A null accessibility counts as not full; otherwise the enum itself decides.
        return mAccessibility != null && mAccessibility.isFullOrEquivalent();
    }

    public boolean isPreview() {
        return mAccessibility == ReadableEntitlementAccessibility.Preview;
    }

    public boolean isSubscriptionItem() {
        return mAccessibility == ReadableEntitlementAccessibility.Subscribed;
    }

    /**
     * Origin and accessibility are checked separately, so by these methods a purchased entitlement
     * can also be borrowed or a preview.
     */
    public boolean isPurchased() {
        return mOriginCategory == OriginCategory.Purchased;
    }

    public boolean isFree() {
        return mOriginCategory == OriginCategory.Free;
    }

    public boolean isBorrowed() {
        return mAccessibility == ReadableEntitlementAccessibility.Borrowed;
    }
}
