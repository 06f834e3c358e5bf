/*
 * Reads a sliding-window device access policy. The plain fields are mapped by the shared
 * BASIC_GSON, and then the sync specification is rebuilt by hand from the first element of the
 * SyncSpecifications array: the interval count, the interval unit type, and from those two a
 * threshold in milliseconds. The three populate steps write into the same SyncSpecification object
 * and must run in this order, because the threshold step reads what the other two stored.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.mirivio.android.providers.api.onestore.enums.IntervalUnitType;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SlidingWindowDeviceContentAccessPolicy;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SyncSpecification;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class SlidingWindowDeviceContentAccessPolicyAdapter implements JsonDeserializer<SlidingWindowDeviceContentAccessPolicy>
{
    @Inject
    SlidingWindowDeviceContentAccessPolicyAdapter() {}

    @Override
    public SlidingWindowDeviceContentAccessPolicy deserialize(JsonElement json, Type type,
            JsonDeserializationContext context)
    {
        SlidingWindowDeviceContentAccessPolicy deviceContentAccessPolicy =
            RetrofitFactory.BASIC_GSON.fromJson(json, type);

        // A fresh SyncSpecification replaces whatever Gson mapped, so the field is never null on
        // return.
        deviceContentAccessPolicy.mSyncSpecifications = new SyncSpecification();

        final JsonArray syncSpecifications = json.getAsJsonObject().getAsJsonArray(
            "SyncSpecifications");

        // An absent or empty array leaves the specification empty, and any elements after the
        // first are ignored.
        if (syncSpecifications != null && syncSpecifications.size() > 0)
        {
            final JsonElement syncSpecification = syncSpecifications.get(0);

            if (syncSpecification != null)
            {
                populateIntervalUnits(deviceContentAccessPolicy, syncSpecification);
                populateIntervalUnitType(deviceContentAccessPolicy, syncSpecification);
                populateSyncThreshold(deviceContentAccessPolicy.mSyncSpecifications);
            }
        }

        return deviceContentAccessPolicy;
    }

    private void populateIntervalUnits(
        SlidingWindowDeviceContentAccessPolicy deviceContentAccessPolicy,
        final JsonElement syncSpecification)
    {
        final JsonElement intervalUnitsValue =
            syncSpecification.getAsJsonObject().get("IntervalUnits");

        if (intervalUnitsValue != null)
        {
            // getAsInt throws when the value is not numeric.
            deviceContentAccessPolicy.mSyncSpecifications.mIntervalUnits =
                intervalUnitsValue.getAsInt();
        }
    }

    private void populateIntervalUnitType(
        SlidingWindowDeviceContentAccessPolicy deviceContentAccessPolicy,
        final JsonElement syncSpecification)
    {
        final JsonElement intervalUnitTypeValue =
            syncSpecification.getAsJsonObject().get("IntervalUnitType");
        final String intervalUnitTypeString =
            intervalUnitTypeValue != null ? intervalUnitTypeValue.getAsString() : "";
        // An absent or unrecognised type name sets the type to null through Guava's
        // Enums.getIfPresent.
        deviceContentAccessPolicy.mSyncSpecifications.mIntervalUnitType = Enums.getIfPresent(
            IntervalUnitType.class, intervalUnitTypeString).orNull();
    }

    private void populateSyncThreshold(SyncSpecification syncSpecification)
    {
        // With no interval count, or with a type other than Days or Hours, mSyncThreshold keeps
        // its default.
        if (syncSpecification.mIntervalUnits != null)
        {
            if (syncSpecification.mIntervalUnitType == IntervalUnitType.Days)
            {
                // For example, IntervalUnits 3 with Days gives 3 × 86,400,000 = 259,200,000 ms.
                syncSpecification.mSyncThreshold =
                    TimeUnit.DAYS.toMillis(syncSpecification.mIntervalUnits);
            }
            else if (syncSpecification.mIntervalUnitType == IntervalUnitType.Hours)
            {
                // For example, IntervalUnits 2 with Hours gives 2 × 3,600,000 = 7,200,000 ms.
                syncSpecification.mSyncThreshold =
                    TimeUnit.HOURS.toMillis(syncSpecification.mIntervalUnits);
            }
        }
    }
}
