/*
 * Creates a HasEnoughTokensAttr from a caller-supplied boolean, passed through unchanged, along
 * with an AnalyticsHelper fetched from the injected provider on each create() call.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;

import javax.inject.Inject;
import javax.inject.Provider;

public class HasEnoughTokensAttrFactory {

    private final Provider<AnalyticsHelper> mHelperProvider;

    @Inject
    HasEnoughTokensAttrFactory(Provider<AnalyticsHelper> helperProvider) {
        mHelperProvider = helperProvider;
    }

    public HasEnoughTokensAttr create(boolean enoughCredits) {
        return new HasEnoughTokensAttr(enoughCredits, mHelperProvider.get());
    }
}
