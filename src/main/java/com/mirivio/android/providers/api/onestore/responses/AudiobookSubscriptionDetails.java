/*
 * Holds audiobook subscription state. Gson fills the free-trial flag and credit balance from JSON,
 * while the transient fields are skipped by Gson and must be set in code.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public final class AudiobookSubscriptionDetails {
    @SerializedName("FreeTrialAvailable")
    public boolean mFreeTrialAvailable;

    /**
     * Because these fields are transient, Gson neither reads nor writes them. After parsing they
     * stay null or 0 until code assigns them.
     */
    transient public AudiobookSubscriptionMembershipStatus mMembershipStatus;

    transient public long mNextBillingDate;

    transient public long mNextCreditDate;

    @SerializedName("CreditBalance")
    public int mCreditBalance;

    @Override
    public String toString() {
        return "AudiobookSubscriptionDetails{" +
            "mFreeTrialAvailable=" + mFreeTrialAvailable +
            ", mMembershipStatus=" + mMembershipStatus +
            ", mNextBillingDate=" + mNextBillingDate +
            ", mNextCreditDate=" + mNextCreditDate +
            ", mCreditBalance=" + mCreditBalance +
            '}';
    }
}
