/*
 * Reports a fixed credit-sufficiency flag under "HasEnoughCredits", captured at construction and
 * rendered to text by AnalyticsHelper.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.analytics.AnalyticsHelper;

public class HasEnoughTokensAttr implements AnalyticsAttribute {

    private final boolean mEnoughCredits;
    private final AnalyticsHelper mHelper;

    HasEnoughTokensAttr(boolean enoughCredits, AnalyticsHelper helper) {
        mEnoughCredits = enoughCredits;
        mHelper = helper;
    }

    @Override
    public Pair<String, String> print() {
        // The flag is stored, not re-read, so later balance changes are not reflected by this
        // instance.
        return Pair.create("HasEnoughCredits", mHelper.booleanToHumanString(mEnoughCredits));
    }
}
