package com.mirivio.android.providers.settings;

import java.util.Set;

class StringSetPreferenceHandler extends PreferenceHandler<Set<String>> {

    StringSetPreferenceHandler(String key, Set<String> defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected void put(Set<String> value) {
        // Writes asynchronously, and never notifies the change subject.
        preferences.edit().putStringSet(key, value).apply();
    }

    /**
     * The set returned is the one the preferences hold; callers must not change it in place.
     */
    @Override
    protected Set<String> get() {
        return preferences.getStringSet(key, defaultValue);
    }
}
