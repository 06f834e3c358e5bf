/*
 * Holds the Context passed to the constructor and returns that same reference from appContext(),
 * which is marked @Singleton.
 */
package com.mirivio.android.di;

import android.content.Context;

import javax.inject.Singleton;

public class AppContextModule {

    private final Context mAppContext;

    public AppContextModule(Context appContext) {
        mAppContext = appContext;
    }

    @Singleton
    Context appContext() {
        return mAppContext;
    }

}
