/*
 * A setting read and written one map entry at a time by key.
 */
package com.mirivio.android.providers.settings;

public interface MapSettingsPref<K, V> {

    V get(K key);

    void put(K key, V value);

}
