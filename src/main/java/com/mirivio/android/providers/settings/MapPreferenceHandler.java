/*
 * Persists a whole map as one JSON string under a single key, with Gson serializing on write and
 * deserializing on read.
 */
package com.mirivio.android.providers.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class MapPreferenceHandler<K, V> extends PreferenceHandler<Map<K, V>> {

    MapPreferenceHandler(String key, Map<K, V> defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected void put(Map<K, V> value) {
        String serializedMap = new Gson().toJson(value);
        preferences.edit().putString(key, serializedMap).apply();
    }

    @Override
    protected Map<K, V> get() {
        String serializedMap = preferences.getString(key, null);
        Map<K, V> m;
        // An absent or empty string means nothing was saved, so a new HashMap copy of the default
        // is returned and callers can change it without altering the shared default.
        if (TextUtils.isEmpty(serializedMap)) {
            m = new HashMap<>(defaultValue);
        } else {
            // The anonymous TypeToken subclass carries the generic map type so Gson builds a Map
            // from the JSON.
            Type mapType = new TypeToken<Map<K, V>>() {}.getType();
            m = new Gson().fromJson(serializedMap, mapType);
        }
        return m;
    }

}
