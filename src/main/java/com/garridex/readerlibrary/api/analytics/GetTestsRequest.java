/*
 * Adds a TestKey field to the common analytics identifiers for a get-tests call.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;

public class GetTestsRequest extends AnalyticsRequest {

    @SerializedName("TestKey")
    private String mTestKey;

    public String getTestKey() {
        return mTestKey;
    }

    public void setTestKey(String testKey) {
        this.mTestKey = testKey;
    }
}
