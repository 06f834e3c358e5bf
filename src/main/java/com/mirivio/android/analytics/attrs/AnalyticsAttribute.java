/*
 * Contract for one analytics attribute, which reports itself as a name-value pair.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

public interface AnalyticsAttribute {

    Pair<String, String> print();

}
