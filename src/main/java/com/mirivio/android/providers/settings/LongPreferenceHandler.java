/*
 * Holds one long setting under its key; unlike the boolean handler, put writes without comparing
 * old and new values or emitting a change.
 */
package com.mirivio.android.providers.settings;

class LongPreferenceHandler extends PreferenceHandler<Long> {

    LongPreferenceHandler(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected void put(Long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    protected Long get() {
        return preferences.getLong(key, defaultValue);
    }

}
