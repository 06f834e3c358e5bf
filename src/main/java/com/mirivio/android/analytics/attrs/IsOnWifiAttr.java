/*
 * Reports whether Wi-Fi is connected under "IsOnWifi", built by injection with its helper and
 * connection utility.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.util.ConnectionUtil;

import javax.inject.Inject;

public class IsOnWifiAttr implements AnalyticsAttribute {

    private final AnalyticsHelper mAnalyticsHelper;
    private final ConnectionUtil mConnectionUtil;

    @Inject
    IsOnWifiAttr(AnalyticsHelper analyticsHelper, ConnectionUtil connectionUtil) {
        mAnalyticsHelper = analyticsHelper;
        mConnectionUtil = connectionUtil;
    }

    @Override
    public Pair<String, String> print() {
        // Connection state is queried on each print call, not at construction, so one instance
        // reflects the current network each time it is printed.
        return Pair.create("IsOnWifi", mAnalyticsHelper.booleanToHumanString(mConnectionUtil.isWifiConnected()));
    }
}
