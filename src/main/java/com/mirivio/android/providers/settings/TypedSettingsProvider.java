/*
 * A setting that also builds its own handler, reports isFte, and can persist itself.
 */
package com.mirivio.android.providers.settings;

interface TypedSettingsProvider<K, T extends PreferenceHandler<K>> extends SettingsPref<K> {

    T createPreferenceHandler(String key, K defaultValue);

    boolean isFte();

    void writeToFile();

}
