/*
 * Builds user-facing subscription strings from the application context, placing the subscription
 * name into format strings.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public final class SubscriptionUtils {

    public static String getSubName() {
        return Application.getContext().getString(R.string.kobo_plus);
    }

    public static String getSubReadAndListen() {
        return Application.getContext().getString(R.string.read_and_listen);
    }

    /**
     * The subscription name is passed as the one format argument for stringId's placeholder.
     */
    public static String getStringWithSubName(int stringId) {
        return Application.getContext().getString(stringId, getSubName());
    }
}
