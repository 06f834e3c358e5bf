/*
 * Reports a fixed integer as an analytics pair keyed "count", in decimal text.
 */
package com.mirivio.android.analytics.attrs

import android.support.v4.util.Pair

class CountAttr(private val mCount : Int) : AnalyticsAttribute {

    override fun print(): Pair<String, String> {
        return Pair.create("count", mCount.toString())
    }

}
