/*
 * Top-level Gson wrapper whose only content is the Benefits object, returned by
 * getLoyaltyBenefits.
 */
package com.mirivio.android.providers.api.onestore.responses.loyalty;

import com.google.gson.annotations.SerializedName;

public class LoyaltyBenefitsResponse {
    @SerializedName("Benefits")
    LoyaltyBenefits loyaltyBenefits;

    public LoyaltyBenefits getLoyaltyBenefits() {
        return loyaltyBenefits;
    }

}
