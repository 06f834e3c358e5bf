/*
 * Gson model of a reading state's status. Only TimesStartedReading is serialized; the transient
 * status and timestamps travel only through the local table.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;

public class StatusInfo {
    @SerializedName("TimesStartedReading") public Integer       mTimesStartedReading;

    public transient ReadingStatus mReadingStatus;
    public transient Long  mLastTimeStartedReading;
    public transient Long  mLastTimeFinished;
    public transient Long  mDateLastModified;
}
