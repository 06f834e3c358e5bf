/*
 * Reports the current connection state as an "IsOnline" analytics pair. It reads
 * ConnectionUtil.isConnected on each print() call and formats the value through AnalyticsHelper.
 */
package com.mirivio.android.analytics.attrs

import android.support.v4.util.Pair
import com.mirivio.android.analytics.AnalyticsHelper
import com.mirivio.android.util.ConnectionUtil
import javax.inject.Inject

class IsOnlineAttr @Inject constructor(private val connectionUtil: ConnectionUtil, private val analyticsHelper: AnalyticsHelper) : AnalyticsAttribute {

    override fun print(): Pair<String, String> {
        return Pair.create("IsOnline", analyticsHelper.booleanToHumanString(connectionUtil.isConnected));
    }

}
