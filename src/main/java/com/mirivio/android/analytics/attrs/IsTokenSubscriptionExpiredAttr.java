/*
 * Reports under "IsSubscriptionExpired" the inverse of the injected subscription's active state,
 * rendered to text by AnalyticsHelper.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.audio.token.TokenSubscription;

import javax.inject.Inject;

/**
 * Express whether a token subscription is no longer active
 */
public class IsTokenSubscriptionExpiredAttr implements AnalyticsAttribute {

    private final AnalyticsHelper mHelper;
    private final TokenSubscription mSubscription;

    @Inject IsTokenSubscriptionExpiredAttr(AnalyticsHelper helper, TokenSubscription subscription) {
        mHelper = helper;
        mSubscription = subscription;
    }

    @Override
    public Pair<String, String> print() {
        // The negation is needed because the dimension asks about expiry: an active subscription
        // prints as false and an inactive one as true, read on each print call.
        return Pair.create("IsSubscriptionExpired", mHelper.booleanToHumanString(!mSubscription.isActive()));
    }
}
