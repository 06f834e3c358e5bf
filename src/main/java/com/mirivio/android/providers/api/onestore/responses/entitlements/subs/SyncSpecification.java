/*
 * Holds sync interval and threshold settings; every field is transient, so default Gson ignores
 * them.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import com.mirivio.android.providers.api.onestore.enums.IntervalUnitType;

public final class SyncSpecification {
    public transient Long mSyncThreshold;
    public transient Integer mIntervalUnits;
    public transient IntervalUnitType mIntervalUnitType;
}
