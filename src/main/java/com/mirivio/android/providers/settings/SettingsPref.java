/*
 * Single-valued setting: read it, write it, or restore its default.
 */
package com.mirivio.android.providers.settings;

public interface SettingsPref<K> {

    K get();

    void put(K t);

    void reset();
}
