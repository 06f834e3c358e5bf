/*
 * Holds the offline and deferred reading limits of a phase; mSyncSpecifications is transient, so
 * default Gson skips it and the transformer fills it.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import com.google.gson.annotations.SerializedName;

public final class SlidingWindowDeviceContentAccessPolicy {
    @SerializedName("OfflineReadingLimit") public Integer mOfflineReadingLimit;
    @SerializedName("DeferredReadingLimit") public Integer mDeferredReadingLimit;
    public transient SyncSpecification mSyncSpecifications;
}
