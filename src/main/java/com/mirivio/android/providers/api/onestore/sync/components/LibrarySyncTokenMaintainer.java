package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.settings.SettingsProvider;

/**
 * Keeps track of the continuation token it saves
 */
final class LibrarySyncTokenMaintainer {

    /**
     * Saves the most recent continuation token to be used in the next library sync run
     *
     * @param newToken the newest token to save for library sync
     */
    void saveContinuationToken(String newToken) {
        // Overwrites the previously saved token; only the latest one is kept.
        SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.put(newToken);
    }

    /**
     * Returns whatever was last stored by saveContinuationToken, as held in the settings
     * preference.
     */
    String getSavedContinuationToken() {
        return SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.get();
    }

}
