/*
 * Reports the user's audiobook subscription credit balance and next credit date, with a debug
 * preference able to override the balance. isEnoughToRedeem checks a price against
 * getCurrentBalance.
 */
package com.mirivio.android.audio.token;

import com.mirivio.android.content.Price;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@SuppressWarnings("WeakerAccess")
@Singleton
public class TokenBalance {
    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;

    @Inject
    TokenBalance(final DebugPrefs debugPrefs, final UserProvider userProvider) {
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
    }

    /**
     * A null price is never enough; a credit price of 3 against a balance of 3 passes.
     */
    public boolean isEnoughToRedeem(final Price price) {
        return price != null && price.getCreditPrice() <= getCurrentBalance();
    }

    public int getCurrentBalance() {
        int debugBalance = mDebugPrefs.getTokenSubscriptionBalance();
        // A debug value of 0 or more wins, so 0 forces an empty balance; -1 or lower falls
        // through, e.g. debug -1 with provider 4 returns 4.
        if (debugBalance > -1) {
            return debugBalance;
        } else {
            return mUserProvider.getAudiobookSubscriptionCreditBalance();
        }
    }

    public String getNextAvailableDate() {
        return new TokenDate(mUserProvider.getAudiobookSubscriptionNextCreditDate()).format();
    }
}
