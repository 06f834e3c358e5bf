package com.mirivio.android.screens;

import com.mirivio.android.walmart.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Splash screen config object.
 */
enum SplashScreenConfig {
    /**
     * Affiliate names must be lowercase, because lookup lowercases its input before matching.
     */
    LIBRA_CULTURA(new String[]{"livrariacultura"}, R.drawable.splash_logo_lc),
    DEFAULT(new String[]{}, R.drawable.splash);

    String[] mAffiliateNames;
    int mLogoDrawableId;

    SplashScreenConfig(String[] affiliateNames, int logoDrawableId) {
        mAffiliateNames = affiliateNames;
        mLogoDrawableId = logoDrawableId;
    }

    /**
     * Gets SplashScreenConfig for the given affiliate if there's a special one, default otherwise.
     */
    public static SplashScreenConfig getAffiliateSplashScreenDetail(String affiliate) {
        for (SplashScreenConfig ssc : SplashScreenConfig.values()) {
            // Values are scanned in declaration order, so the first match wins; a null affiliate
            // throws.
            if (ssc.getAffiliateNames().contains(affiliate.toLowerCase())) {
                return ssc;
            }
        }
        return SplashScreenConfig.DEFAULT;
    }

    /**
     * Gets the drawable resource ID for the logo.
     */
    public int getLogoDrawableId() {
        return mLogoDrawableId;
    }

    /**
     * Gets affiliate names that trigger this config.
     */
    public Set<String> getAffiliateNames() {
        // A new set is built on every call, so callers cannot change the stored names.
        return new HashSet<>(Arrays.asList(mAffiliateNames));
    }
}
