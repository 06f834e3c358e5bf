/*
 * Collects attributes through chained calls and turns them into name-value pairs on demand.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class AnalyticsAttributes {

    private final Collection<AnalyticsAttribute> mAttrs = new ArrayList<>();

    /**
     * Builds a fresh array on each call from the stored attributes' print results.
     */
    public Pair<String, String>[] print() {
        return Helper.map(mAttrs, AnalyticsAttribute::print).toArray(new Pair[mAttrs.size()]);
    }

    /**
     * Returns this for chaining; an empty call adds nothing, and a null array throws at
     * attr.length.
     */
    public AnalyticsAttributes accept(AnalyticsAttribute... attr) {
        if (attr.length == 1) {
            mAttrs.add(attr[0]);
        } else if (attr.length > 1) {
            mAttrs.addAll(Arrays.asList(attr));
        }
        return this;
    }

}
