package com.mirivio.android.providers.api.onestore.responses.loyalty;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a user's loyalty balance, tag count and tag string. The two int fields stay 0
 * when their keys are missing, so a 0 may mean either an absent key or a real zero.
 */
public class LoyaltyDetails {

    @SerializedName("LoyaltyCurrentBalance")
    int loyaltyCurrentBalance;
    @SerializedName("LoyaltyTags")
    int loyaltyTags;
    @SerializedName("LoyaltyTagString")
    String loyaltyTagString;

    public String getLoyaltyTagString() {
        return loyaltyTagString;
    }



    public int getLoyaltyCurrentBalance() {
        return loyaltyCurrentBalance;
    }

    public int getLoyaltyTags() {
        return loyaltyTags;
    }

    /**
     * For example, balance 120, tags 3 and tag string "gold" print as
     * LoyaltyDetails{loyaltyCurrentBalance=120, loyaltyTags=3, loyaltyTagString='gold'}; a null
     * string prints as 'null'.
     */
    @Override
    public String toString() {
        return "LoyaltyDetails{" +
                "loyaltyCurrentBalance=" + loyaltyCurrentBalance +
                ", loyaltyTags=" + loyaltyTags +
                ", loyaltyTagString='" + loyaltyTagString + '\'' +
                '}';
    }
}
