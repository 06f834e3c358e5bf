/*
 * Holds no state: each create call wraps the given activity and local broadcast manager in a new
 * web store JavaScript interface, rejecting null for either.
 */
package com.mirivio.android.javascript;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the JavaScript interface a store web page talks to, for an activity.
 */
public final class WebStoreJavaScriptInterfaceFactory {
    @Inject
    public WebStoreJavaScriptInterfaceFactory() {
    }

    public WebStoreJavaScriptInterface create(Activity activity, LocalBroadcastManager localBroadcastManager) {
        // A null activity reports position 1, a null broadcast manager position 2.
        return new WebStoreJavaScriptInterface(checkNotNull(activity, 1), checkNotNull(localBroadcastManager, 2));
    }

    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
