package com.mirivio.android.providers.settings;

/**
 * A typed setting backed by a PreferenceHandler, which can also be written to the file.
 */
interface TypedSettingsProvider<K, T extends PreferenceHandler<K>> extends SettingsPref<K> {

    boolean isFte();

    void writeToFile();

}
