/*
 * Models one subscription entitlement, both as parsed from the store's JSON and as stored in a
 * local table, adding tier, subscription, billing and cross-revision data to the base Entitlement.
 * Persistence runs in both directions through SubscriptionEntitlementTransformer: toContentValues
 * produces a row and fromCursor rebuilds an object from one. The status checks combine
 * mSubscriptionStatus with the inherited lock flag, and the cross-revision checks compare
 * mCrossRevisionId against fixed enum ids.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.Entitlement;
import com.mirivio.android.walmart.R;

/**
 * Entitlement model for subscription list specific
 */
public final class BookSubscriptionEntitlement extends Entitlement {
    @SerializedName("TierId") public String mTierId;
    @SerializedName("SubscriptionId") public String mSubscriptionId;
    /**
     * Because this field is transient, Gson with default settings skips NextBillingDate and
     * EndDate despite the annotation; fromCursor sets them from the stored row.
     */
    @SerializedName("NextBillingDate") public transient Long mNextBillingDate;
    @SerializedName("CrossRevisionId") public String mCrossRevisionId;
    @SerializedName("EndDate") public transient Long mEndDate;

    /**
     * These fields are transient too; fromCursor always fills them, and it always builds mPhases
     * with every nested object present.
     */
    public transient Phases mPhases;
    public transient SubscriptionStatus mSubscriptionStatus;

    public ContentValues toContentValues() {
        return SubscriptionEntitlementTransformer.toContentValues(this);
    }

    public static BookSubscriptionEntitlement fromCursor(CursorContainer cursor) {
        return SubscriptionEntitlementTransformer.fromCursor(cursor);
    }

    /**
     * Checks whether the entitlement is usable.
     *
     * @return true if the subscription status is not inactive and the entitlement is not locked.
     */
    public boolean isValid() {
    	// A null status counts as usable when the entitlement is unlocked. For example, status
    	// null with mIsLocked null gives true here, while isActive gives false.
    	return !(mSubscriptionStatus == SubscriptionStatus.Inactive) && (mIsLocked == null || !mIsLocked);
    }


    
    public boolean isInactive() {
    	// When the debug preference equals the app's debug "yes" string, ignoring case, this
    	// reports inactive whatever the status is; unlike isValid, it never checks the lock flag.
    	DebugPrefs mDebugPrefs = new DebugPrefs(Application.getContext());
    	String isUserExpiredSubscription = mDebugPrefs.isUserExpiredSubscriber();
	    if (isUserExpiredSubscription.equalsIgnoreCase(Application.getContext().getString(R.string.debug_yes))){ 
	    	return true;
	    } else return mSubscriptionStatus == SubscriptionStatus.Inactive; 
    }
    
    public boolean isActive() {
        return (mSubscriptionStatus == SubscriptionStatus.Active) && (mIsLocked == null || !mIsLocked);
    }

    public boolean isCancelled() {
        return (mSubscriptionStatus == SubscriptionStatus.Cancelled) && (mIsLocked == null || !mIsLocked);
    }

    public boolean isEbookOnly() {
        // The constant id is the receiver, so a null mCrossRevisionId gives false instead of
        // throwing.
        return SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_ONLY.getId().equalsIgnoreCase(mCrossRevisionId);
    }

    public boolean isAudiobookOnly() {
        return SubscriptionCrossRevisionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY.getId().equalsIgnoreCase(mCrossRevisionId);
    }

    public boolean isEbookAudiobookCombined() {
        return SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED.getId().equalsIgnoreCase(mCrossRevisionId);
    }
}
