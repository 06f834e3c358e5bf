/*
 * Wraps a batch of reading states under the ReadingStates JSON key and builds the comma-separated
 * entitlement id list for a request.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ReadingStates {
    @SerializedName ("ReadingStates") private List<ReadingState> mReadingStates;

    public ReadingStates(Collection<ReadingState> readingStates) {
        // Copies into a new ArrayList, so later additions to or removals from the caller's
        // collection do not change the batch.
        mReadingStates = new ArrayList<>(readingStates);
    }

    public String getIdsForRequest() {
        // Ids are joined in list order, so two states with ids A and B give "A,B".
        return TextUtils.join(",", Helper.map(mReadingStates, readingState -> readingState.mEntitlementId));
    }
}
