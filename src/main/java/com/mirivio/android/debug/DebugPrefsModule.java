/*
 * Dagger module providing a single DebugPrefs instance per component, built from the injected
 * Context.
 */
package com.mirivio.android.debug;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DebugPrefsModule {

    @Singleton
    @Provides
    public DebugPrefs debugPrefs(Context context) {
        return new DebugPrefs(context);
    }
}
