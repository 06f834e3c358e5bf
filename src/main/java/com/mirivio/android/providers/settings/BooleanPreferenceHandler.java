/*
 * Reads and writes one boolean setting under its key.
 */
package com.mirivio.android.providers.settings;

class BooleanPreferenceHandler extends PreferenceHandler<Boolean> {

    BooleanPreferenceHandler(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected void put(Boolean value) {
        // The value is read before the write so subscribers to the change subject hear only about
        // writes that actually change it.
        Boolean oldValue = get();
        preferences.edit().putBoolean(key, value).apply();
        if (!value.equals(oldValue)) {
            valueChangeSubject.onNext(value);
        }
    }

    @Override
    protected Boolean get() {
        return preferences.getBoolean(key, defaultValue);
    }
}
