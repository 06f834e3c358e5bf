/*
 * Holds the client identity fields common to analytics requests. Gson writes them under the keys
 * PlatformId, AffiliateName, ApplicationVersion and SerialNumber, so renaming the Java fields or
 * accessors does not change the JSON. Subclasses add their own payload fields, which Gson
 * serializes alongside these inherited ones.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

public class AnalyticsRequest implements IJSonObject {

    @SerializedName("PlatformId")
    private String mPlatfomId;

    @SerializedName("AffiliateName")
    private String mAffilitateName;

    @SerializedName("ApplicationVersion")
    private String mApplicationVersion;

    /**
     * AnalyticsService fills this from the configuration's device id.
     */
    @SerializedName("SerialNumber")
    private String mSerialNumber;

    public String getAffilitateName() {
        return mAffilitateName;
    }

    public void setAffilitateName(String affilitateName) {
        this.mAffilitateName = affilitateName;
    }

    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.mApplicationVersion = applicationVersion;
    }

    public String getPlatfomId() {
        return mPlatfomId;
    }

    public void setPlatfomId(String platfomId) {
        this.mPlatfomId = platfomId;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }
}
