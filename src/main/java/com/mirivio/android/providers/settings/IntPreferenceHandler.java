/*
 * Int handler: writes go through apply(), which saves to disk asynchronously, and get returns the
 * default when the key was never written.
 */
package com.mirivio.android.providers.settings;

class IntPreferenceHandler extends PreferenceHandler<Integer> {

    IntPreferenceHandler(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected void put(Integer value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    protected Integer get() {
        return preferences.getInt(key, defaultValue);
    }

}
