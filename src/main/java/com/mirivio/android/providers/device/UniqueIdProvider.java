/*
 * Returns one device identifier that stays the same across calls. getDeviceId reads the id stored
 * in settings; only when none is stored does it take the Android ID (in compatibility mode) or a
 * random UUID, save it, and return it URL-encoded.
 */
package com.mirivio.android.providers.device;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UniqueIdProvider {
    @Inject
    UniqueIdProvider(Context context) {
        mContext = context;
    }
    private final Context mContext;

    /**
     * Synchronized so two concurrent first calls on this instance cannot both find no stored id
     * and save different ones. The raw id is stored, and Uri.encode is applied on every return; a
     * UUID holds only hex digits and hyphens, so it comes back unchanged.
     */
    public synchronized String getDeviceId(boolean compatibilityMode) {
        String deviceId = getPreviouslyStoredDeviceId();

        if (TextUtils.isEmpty(deviceId)) { // Is this the first try to get the id?
            if (compatibilityMode) {
                deviceId = getUniqueId();
            }

            // Also reached when compatibility mode is on but the Android ID is null or empty.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateUniqueId();
            }

            saveUniqueId(deviceId);
        }

        return Uri.encode(deviceId);
    }

    private String getPreviouslyStoredDeviceId() {
        return SettingsProvider.StringPrefs.SETTINGS_DEVICE_ID_KEY.get();
    }

    private String getUniqueId() {
        return getAndroidId();
    }

    public String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    private void saveUniqueId(String uniqueId) {
        SettingsProvider.StringPrefs.SETTINGS_DEVICE_ID_KEY.put(uniqueId);
    }
}
