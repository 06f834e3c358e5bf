/*
 * Request body that identifies this device, app version and platform, and includes the user key
 * for a signed-in user. The constructor gathers every value from Application and its component,
 * and the getters only expose them.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.util.Base64;

public class DeviceAccessRequest {

    @SerializedName("AffiliateName")
    String affiliateName = Application.AFFILIATE;
    @SerializedName("UserKey")
    String userKey;
    @SerializedName("DeviceId")
    String deviceId;
    @SerializedName("AppVersion")
    String appVersion;
    @SerializedName("PlatformId")
    String platformId;
    @SerializedName("ClientKey")
    String clientKey;

    public DeviceAccessRequest() {
        // For an anonymous user, userKey stays null and is omitted from the JSON whenever nulls
        // are not serialized.
        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            this.userKey = Application.getAppComponent().userProvider().getUser().getUserKey();
        }
        // All values are read once here, so later changes to the user or device id do not reach an
        // existing request.
        this.deviceId = Application.getAppComponent().uniqueIdProvider().getDeviceId(false);
        this.appVersion = Application.APPLICATION_VERSION;
        this.platformId = Application.PLATFORM_ID;
        // platformId must be assigned before this line, or getBytes would throw
        // NullPointerException. The key is the Base64 of the platform id's default-charset bytes.
        this.clientKey = Base64.encodeBytes(this.platformId.getBytes());
    }

    public String getAffiliateName() {
        return affiliateName;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getClientKey() {
        return clientKey;
    }
}
