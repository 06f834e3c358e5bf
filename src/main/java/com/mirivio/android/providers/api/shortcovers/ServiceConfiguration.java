/*
 * Supplies the service library with the app's identity constants, the device id, the API root and
 * the current user's key. The last three come from providers injected by the app component. The
 * constructor injects itself, so the fields are set before any getter can be called.
 */
package com.mirivio.android.providers.api.shortcovers;

import com.garridex.readerlibrary.api.IServiceConfiguration;
import com.mirivio.android.Application;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.settings.SettingsHelper;

import javax.inject.Inject;

public class ServiceConfiguration implements IServiceConfiguration {

    @Inject SaxLiveContentProvider mContentProvider;
    @Inject UserProvider mUserProvider;
    @Inject SettingsHelper mSettingsHelper;
    @Inject UniqueIdProvider mUniqueIdProvider;

    public ServiceConfiguration() {
        Application.getAppComponent().inject(this);
    }

    @Override
    public String getAffiliateName() {
        return Application.AFFILIATE;
    }

    @Override
    public String getPlatformId() {
        return Application.PLATFORM_ID;
    }

    @Override
    public String getDeviceId() {
        // Asks the id provider with its flag set to false on every call.
        return mUniqueIdProvider.getDeviceId(false);
    }

    @Override
    public String getApplicationVersion() {
        return Application.APPLICATION_VERSION;
    }

    @Override
    public String getServiceRootUrl() {
        // the API layer appends paths that start with a slash; the server setting ends with one
        return mSettingsHelper.getOneStoreApiServerAddress().replaceAll("/+$", "");
    }

    @Override
    public String getUserKey() {
        // Returns null when there is no user, so callers must handle a request made without a user
        // key.
        return mUserProvider.getUser() != null ? mUserProvider.getUser().getUserKey() : null;
    }
}
