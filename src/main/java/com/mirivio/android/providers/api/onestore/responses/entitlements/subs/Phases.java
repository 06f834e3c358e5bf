/*
 * Groups the access policy and the billing period of a subscription phase; mPeriod is
 * package-private, so the transformer reads and writes it directly.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

public final class Phases {
    @SerializedName("SlidingWindowDeviceContentAccessPolicy") public SlidingWindowDeviceContentAccessPolicy mSlidingWindowDeviceContentAccessPolicy;
    @SerializedName("Period") Period mPeriod;
}
