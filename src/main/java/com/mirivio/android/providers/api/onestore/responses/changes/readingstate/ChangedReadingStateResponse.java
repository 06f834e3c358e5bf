/*
 * Gson model for a reading-state update reply, holding the list of per-entitlement update results.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangedReadingStateResponse {
    @SerializedName("UpdateResults") public List<ChangedReadingStateUpdateResults> updateResults;
}
