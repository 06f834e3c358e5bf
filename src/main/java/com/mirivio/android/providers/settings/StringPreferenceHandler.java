/*
 * Keeps one string setting under its key; get returns the default when the key is unset, and put
 * saves asynchronously without notifying subscribers.
 */
package com.mirivio.android.providers.settings;

class StringPreferenceHandler extends PreferenceHandler<String> {

    StringPreferenceHandler(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected void put(String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    protected String get() {
        return preferences.getString(key, defaultValue);
    }

}
