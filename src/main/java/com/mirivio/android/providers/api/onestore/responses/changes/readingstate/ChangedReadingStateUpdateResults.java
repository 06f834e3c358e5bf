/*
 * Gson model for the outcome of one entitlement's reading-state update. It gives separate results
 * for the status info and for the current bookmark.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

public class ChangedReadingStateUpdateResults {
    @SerializedName("EntitlementId") public String entitlementId;
    @SerializedName("StatusInfoResult") public UpdateResult statusInfoResult;
    @SerializedName("CurrentBookmarkResult") public UpdateResult currentBookmarkResult;
}
