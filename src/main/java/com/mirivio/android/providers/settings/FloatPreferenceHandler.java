/*
 * Reads and writes one float setting under its key, returning the default when the key is unset;
 * writes never notify the change subject.
 */
package com.mirivio.android.providers.settings;

class FloatPreferenceHandler extends PreferenceHandler<Float> {

    FloatPreferenceHandler(String key, Float defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected void put(Float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    @Override
    protected Float get() {
        return preferences.getFloat(key, defaultValue);
    }

}
