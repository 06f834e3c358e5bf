/*
 * Converts BookSubscriptionEntitlement to and from a flat table row whose column names encode the
 * nested phase data, such as Phases_Period_From and SyncSpecifications_IntervalUnits.
 * toContentValues walks the nested objects and writes only the branches that exist. fromCursor
 * first builds every nested object and then assigns each column, so a row with no phase columns
 * still yields non-null Phases, policy, sync spec and period. Enums are stored via toString and
 * read back through Guava's Enums.getIfPresent.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import android.content.ContentValues;

import com.google.common.base.Enums;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.enums.IntervalUnitType;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;
import com.mirivio.android.util.ContentValuesHelper;

final class SubscriptionEntitlementTransformer {

    /**
     * The column keys here must match those read in fromCursor; renaming a key on only one side
     * loses that value when the row is read back.
     */
    static ContentValues toContentValues(final BookSubscriptionEntitlement self) {
        final ContentValues cv = new ContentValues();
        ContentValuesHelper.putNotNull(cv, "SubscriptionId", self.mSubscriptionId);
        ContentValuesHelper.putNotNull(cv, "Created", self.mDateCreated);
        ContentValuesHelper.putNotNull(cv, "EndDate", self.mEndDate);
        ContentValuesHelper.putNotNull(cv, "EntitlementId", self.mId);
        ContentValuesHelper.putNotNull(cv, "CrossRevisionId", self.mCrossRevisionId);
        ContentValuesHelper.putNotNull(cv, "IsLocked", self.mIsLocked);
        ContentValuesHelper.putNotNull(cv, "LastModified", self.mDateLastModified);
        ContentValuesHelper.putNotNull(cv, "NextBillingDate", self.mNextBillingDate);
        putPhases(self, cv);
        // This guard is needed because calling toString on a null status would throw before the
        // helper is reached.
        if (self.mSubscriptionStatus != null) {
        	ContentValuesHelper.putNotNull(cv, "SubscriptionStatus", self.mSubscriptionStatus.toString());
        }
        ContentValuesHelper.putNotNull(cv, "TierId", self.mTierId);
        return cv;
    }

    private static void putPhases(BookSubscriptionEntitlement self, final ContentValues cv) {
        // With no phases, none of the policy, sync or period columns are written.
        if (self.mPhases != null) {
            putSlidingPolicy(self, cv);
            putPeriod(self, cv);
        }
    }

	private static void putPeriod(BookSubscriptionEntitlement self,
			final ContentValues cv) {
		if (self.mPhases.mPeriod != null) {
            ContentValuesHelper.putNotNull(cv,
            		"Phases_Period_From",
            		self.mPhases.mPeriod.mStartDate);
            ContentValuesHelper.putNotNull(cv,
            		"Phases_Period_To",
            		self.mPhases.mPeriod.mEndDate);
        }
	}

	private static void putSlidingPolicy(BookSubscriptionEntitlement self,
			final ContentValues cv) {
		if (self.mPhases.mSlidingWindowDeviceContentAccessPolicy != null) {
            ContentValuesHelper.putNotNull(cv,
            		"DeferredReadingLimit",
            		self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mDeferredReadingLimit);
            ContentValuesHelper.putNotNull(cv,
            		"OfflineReadingLimit",
            		self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mOfflineReadingLimit);
            // The sync columns are written only when both the spec and its unit type exist; if the
            // type is null, the units and threshold are dropped as well, even when they are set.
            if (self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications != null && self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnitType != null) {
                ContentValuesHelper.putNotNull(cv, "SyncSpecifications_IntervalUnitType",
                        self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnitType.toString());
                ContentValuesHelper.putNotNull(cv,"SyncSpecifications_IntervalUnits",
                		self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnits);
                ContentValuesHelper.putNotNull(cv,
                		"SyncThreshold",
                		self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mSyncThreshold);
            }
        }
	}

    static BookSubscriptionEntitlement fromCursor(CursorContainer cursor) {
        // Building all nested objects first lets fillAccessPolicy and fillPeriod assign deep
        // fields without null checks, so both must run after this call.
        final BookSubscriptionEntitlement self = initStructure();
        self.mSubscriptionId = cursor.getString("SubscriptionId");
        self.mDateCreated = cursor.getLong("Created");
        self.mEndDate = cursor.getLong("EndDate");
        self.mId = cursor.getString("EntitlementId");
        self.mCrossRevisionId = cursor.getString("CrossRevisionId");
        self.mIsLocked = cursor.getBoolean("IsLocked");
        self.mDateLastModified = cursor.getLong("LastModified");
        self.mNextBillingDate = cursor.getLong("NextBillingDate");
        SubscriptionEntitlementTransformer.fillAccessPolicy(cursor, self);
        SubscriptionEntitlementTransformer.fillPeriod(cursor, self);
        // A stored string that matches no SubscriptionStatus constant name gives a null status,
        // which isValid treats as usable and isActive treats as not active.
        self.mSubscriptionStatus = Enums.getIfPresent(SubscriptionStatus.class, cursor.getNonNullString("SubscriptionStatus")).orNull();
        self.mTierId = cursor.getString("TierId");
        return self;
    }

	private static BookSubscriptionEntitlement initStructure() {
		BookSubscriptionEntitlement self;
		self = new BookSubscriptionEntitlement();
        self.mPhases = new Phases();
        self.mPhases.mSlidingWindowDeviceContentAccessPolicy = new SlidingWindowDeviceContentAccessPolicy();
        self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications = new SyncSpecification();
        self.mPhases.mPeriod = new Period();
		return self;
	}

	private static void fillPeriod(CursorContainer cursor, BookSubscriptionEntitlement self) {
		self.mPhases.mPeriod.mStartDate = cursor.getLong("Phases_Period_From");
		self.mPhases.mPeriod.mEndDate = cursor.getLong("Phases_Period_To");
	}

	private static void fillAccessPolicy(CursorContainer cursor, final BookSubscriptionEntitlement self) {
    	// The status rule applies here too: a unit type name that matches no constant becomes null
    	// instead of throwing.
    	IntervalUnitType intervalUnitType = Enums.getIfPresent(IntervalUnitType.class,
    			cursor.getNonNullString("SyncSpecifications_IntervalUnitType")).orNull();
    	Integer intervalUnits = cursor.getInt("SyncSpecifications_IntervalUnits");
    	self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mDeferredReadingLimit = cursor.getInt("DeferredReadingLimit");
    	self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mOfflineReadingLimit = cursor.getInt("OfflineReadingLimit");
    	self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnits = intervalUnits;
    	self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnitType = intervalUnitType;
    	self.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mSyncThreshold = cursor.getLong("SyncThreshold");
	}

    /**
     * The class has only static helpers, and the private constructor blocks instances.
     */
    private SubscriptionEntitlementTransformer() {}
}
