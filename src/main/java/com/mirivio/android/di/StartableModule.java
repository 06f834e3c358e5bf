/*
 * Single no-argument start() hook; BaseAppComponent.startableModules() returns these as an
 * unordered Set.
 */
package com.mirivio.android.di;

public interface StartableModule {
    void start();
}
