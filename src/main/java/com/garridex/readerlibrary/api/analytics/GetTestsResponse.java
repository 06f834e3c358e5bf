/*
 * Receives the reply to a get-tests call. It carries a result status, a test key and a map of test
 * configurations keyed by string. The map getter never returns null: when the reply had no tests,
 * it creates an empty map, stores it and returns it.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.analytics.TestConfiguration;
import com.garridex.readerlibrary.api.IJSonObject;

import java.util.HashMap;
import java.util.Map;

public class GetTestsResponse implements IJSonObject {

    /*
    * The response might return one of the following result codes
    * ApiResult: [int]
    *  0  "Undefined",
    *  1  "Success",
    *  2  "Error",
    *  3  "InvalidPlatformId",
    *  4  "MissingAffiliateOrSerialNumber",
    *  5  "InvalidAffiliateInfo",
    *  6  "MissingApplicationVersion"
    * */
    public enum GetTestsRequestResult {
        Undefined(0),
        Success(1),
        Error(2),
        InvalidPlatformId(3),
        MissingAffiliateOrSerialNumber(4),
        InvalidAffiliateInfo(5),
        MissingApplicationVersion(6);

        /**
         * Holds the numeric code listed above for this constant.
         */
        private int mValue;

        GetTestsRequestResult(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Finds a constant by its numeric code with a linear scan; for example, 3 returns
         * InvalidPlatformId, while any code outside 0 to 6 returns null rather than throwing. It
         * sits beside the built-in valueOf(String), which matches by name.
         */
        public static GetTestsRequestResult valueOf(int value) {
            for (GetTestsRequestResult result: values()) {
                if (result.mValue == value) {
                    return result;
                }
            }
            return null;
        }
    }

    @SerializedName("Result")
    private GetTestsRequestResult mResult;

    @SerializedName("TestKey")
    private String mTestKey;

    /**
     * Package-private rather than private, but Gson fills it the same way through reflection.
     */
    @SerializedName("Tests")
    Map<String, TestConfiguration> mTests;

    public GetTestsRequestResult getResult() {
        return mResult;
    }

    public void setResult(GetTestsRequestResult result) {
        this.mResult = result;
    }

    public String getTestKey() {
        return mTestKey;
    }

    public void setTestKey(String testKey) {
        this.mTestKey = testKey;
    }

    /**
     * The created map is stored in the field, so entries added through the returned map persist.
     */
    public Map<String, TestConfiguration> getTests() {
        if (mTests == null) {
            mTests = new HashMap<String, TestConfiguration>();
        }
        return mTests;
    }

    public void setTests(Map<String, TestConfiguration> tests) {
        this.mTests = tests;
    }
}
