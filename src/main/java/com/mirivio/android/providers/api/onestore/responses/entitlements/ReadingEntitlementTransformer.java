/*
 * Converts readable entitlements to ContentValues for database writes and rebuilds them from
 * CursorContainer rows. Enum fields are stored by name and read back through Guava's
 * Enums.getIfPresent, where an unrecognised name gives null rather than a fallback. The revision
 * id lives in the ProductId column, and the active period is flattened into start and end date
 * columns.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements;

import android.content.ContentValues;

import com.google.common.base.Enums;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;
import com.mirivio.android.util.ContentValuesHelper;

final class ReadingEntitlementTransformer {

    private ReadingEntitlementTransformer() {
    }

    static ContentValues toContentValues(ReadableEntitlement from) {
        ContentValues cv = new ContentValues();
        ContentValuesHelper.putNotNull(cv, "EntitlementId", from.mId);
        // Null enums are passed as null rather than dereferenced, so unlike the tag mapper this
        // accepts entitlements with no accessibility, status or origin.
        ContentValuesHelper.putNotNull(cv, "Accessibility", (from.mAccessibility != null ? from.mAccessibility.toString() : null));
        ContentValuesHelper.putNotNull(cv, "Status", (from.mStatus != null ? from.mStatus.toString() : null));

        ContentValuesHelper.putNotNull(cv, "SubscriptionEntitlementId", from.mSubscriptionEntitlementId);
        ContentValuesHelper.putNotNull(cv, "ProductId", from.mRevisionId);
        ContentValuesHelper.putNotNull(cv, "CrossRevisionId", from.mCrossRevisionId);

        // Without a period, neither date column is put into the values.
        if (from.mActivePeriod != null) {
            ContentValuesHelper.putNotNull(cv, "ActivePeriodStartDate", from.mActivePeriod.mStartDate);
            ContentValuesHelper.putNotNull(cv, "ActivePeriodEndDate", from.mActivePeriod.mEndDate);
        }

        ContentValuesHelper.putNotNull(cv, "LastModifiedDate", from.mDateLastModified);
        ContentValuesHelper.putNotNull(cv, "CreationDate", from.mDateCreated);

        ContentValuesHelper.putNotNull(cv, "IsRemoved", from.mIsRemoved);
        ContentValuesHelper.putNotNull(cv, "IsLocked", from.mIsLocked);
        // Primitive flags are always written, even when false.
        cv.put("IsSentToServer", from.mIsSentToServer);
        cv.put("IsTransient", from.mIsTransient);
        ContentValuesHelper.putNotNull(cv, "OriginCategory", ((from.mOriginCategory != null) ? from.mOriginCategory.toString() : null));
        return cv;
    }

    static ReadableEntitlement fromCursor(CursorContainer cursorContainer) {
        ReadableEntitlement entitlement = new ReadableEntitlement();
        entitlement.mId = cursorContainer.getString("EntitlementId");

        entitlement.mDateCreated = cursorContainer.getLong("CreationDate");
        entitlement.mDateLastModified = cursorContainer.getLong("LastModifiedDate");

        // Always builds a Period, so a loaded entitlement never has a null mActivePeriod, even
        // when both date columns are empty.
        entitlement.mActivePeriod = createPeriodFromCursor(cursorContainer);

        entitlement.mIsRemoved = cursorContainer.getBoolean("IsRemoved");
        entitlement.mIsLocked = cursorContainer.getBoolean("IsLocked");

        // An unknown accessibility name leaves mAccessibility null, which makes isFullOrEquivalent
        // return false.
        entitlement.mAccessibility = Enums.getIfPresent(ReadableEntitlementAccessibility.class, cursorContainer.getNonNullString("Accessibility")).orNull();
        entitlement.mStatus = Enums.getIfPresent(ReadableEntitlementStatus.class, cursorContainer.getNonNullString("Status")).orNull();

        entitlement.mSubscriptionEntitlementId = cursorContainer.getString("SubscriptionEntitlementId");
        entitlement.mCrossRevisionId = cursorContainer.getString("CrossRevisionId");
        // ProductId is read back into mRevisionId, mirroring the write in toContentValues.
        entitlement.mRevisionId = cursorContainer.getString("ProductId");
        // These flags overwrite the field defaults, so a loaded entitlement's mIsSentToServer
        // reflects the stored row rather than the default of true.
        entitlement.mIsSentToServer = cursorContainer.getBoolean("IsSentToServer");
        entitlement.mIsTransient = cursorContainer.getBoolean("IsTransient");
        entitlement.mOriginCategory = Enums.getIfPresent(OriginCategory.class, cursorContainer.getNonNullString("OriginCategory")).orNull();
        return entitlement;
    }

    private static Period createPeriodFromCursor(CursorContainer cursorContainer) {
        Period p = new Period();
        p.mStartDate = cursorContainer.getLong("ActivePeriodStartDate");
        p.mEndDate = cursorContainer.getLong("ActivePeriodEndDate");
        return p;
    }
}
