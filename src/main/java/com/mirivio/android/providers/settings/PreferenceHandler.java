/*
 * Base for the typed handlers: each binds one key and default to the shared preferences from
 * SettingsProvider, and subclasses supply get and put.
 */
package com.mirivio.android.providers.settings;

import android.content.SharedPreferences;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

abstract class PreferenceHandler<T> {

    final SharedPreferences preferences;

    final String key;

    final T defaultValue;

    final Subject<T> valueChangeSubject;

    PreferenceHandler(String key, T defaultValue) {
        preferences = SettingsProvider.PREFERENCES;
        this.key = key;
        this.defaultValue = defaultValue;
        this.valueChangeSubject = PublishSubject.<T>create().toSerialized();
    }

    void reset() {
        put(defaultValue);
    }

    /**
     * Reading then writing back stores the effective value, so a key that was missing gets its
     * default written explicitly.
     */
    void writeToFile() {
        put(get());
    }

    protected abstract T get();

    protected abstract void put(T value);

}
