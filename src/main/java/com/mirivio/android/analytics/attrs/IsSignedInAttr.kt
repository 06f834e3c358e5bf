/*
 * Reports an "IsSignedIn" analytics pair, read fresh on each print() call. The user counts as
 * signed in whenever UserProvider says they are not anonymous.
 */
package com.mirivio.android.analytics.attrs

import android.support.v4.util.Pair
import com.mirivio.android.analytics.AnalyticsHelper
import com.mirivio.android.providers.UserProvider
import javax.inject.Inject

class IsSignedInAttr @Inject constructor(private val userProvider: UserProvider, private val analyticsHelper: AnalyticsHelper) : AnalyticsAttribute {

    override fun print(): Pair<String, String> {
        return Pair.create("IsSignedIn", analyticsHelper.booleanToHumanString(!userProvider.isAnonymousUser));
    }

}
