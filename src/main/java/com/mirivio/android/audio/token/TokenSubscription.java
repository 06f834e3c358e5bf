/*
 * Answers audiobook subscription status questions from the user provider, and lets debug
 * preferences override the membership and trial answers. Each override is a string matched against
 * string resources. A match with server_value defers to the provider, and any other string picks a
 * fixed answer.
 */
package com.mirivio.android.audio.token;

import android.content.Context;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TokenSubscription {

    private final DebugPrefs mDebugPrefs;
    private final Context mContext;
    private final UserProvider mUserProvider;

    @Inject
    TokenSubscription(final DebugPrefs debugPrefs,
                      final Context context,
                      final UserProvider userProvider) {
        mDebugPrefs = debugPrefs;
        mContext = context;
        mUserProvider = userProvider;
    }

    public boolean isActive() {
        return isStatusActive();
    }

    public boolean isCancelled() {
        // Cancelled means neither active nor offering a trial; when active, short-circuit
        // evaluation skips the trial check.
        return !isStatusActive() && !isTrialAvailable();
    }

    public boolean isFeatureEnabled() {
        return mUserProvider.isAudiobookSubscriptionFeatureEnabled();
    }

    public boolean isTrialAvailable() {
        final String debugValue = mDebugPrefs.isTokenTrialAvailable();

        if (mContext.getString(R.string.server_value).equals(debugValue)) {
            return mUserProvider.isAudiobookSubscriptionTrialAvailable();
        }

        // Only a match with debug_yes yields true; any other value, including null, yields false.
        return mContext.getString(R.string.debug_yes).equals(debugValue);
    }

    public String getNextBillingDate() {
        return new TokenDate(mUserProvider.getAudiobookSubscriptionNextBillingDate()).format();
    }

    public boolean shouldDisplayQuebecWarning() {
        return mUserProvider.isGeoCanada();
    }

    private boolean isStatusActive() {
        final String debugValue = mDebugPrefs.getAudiobookSubscriptionMembership();

        if (mContext.getString(R.string.server_value).equals(debugValue)) {
            return mUserProvider.getAudiobookSubscriptionMembershipStatus() == AudiobookSubscriptionMembershipStatus.Active;
        }

        // Outside server mode, only the debug_options_audiobook_membership_active string counts as
        // active; null or any other value gives false.
        return mContext.getString(R.string.debug_options_audiobook_membership_active).equals(debugValue);
    }
}
