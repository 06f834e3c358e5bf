/*
 * Gson target for the benefits object, holding a basic item and a VIP item under their JSON keys;
 * a getter returns null when its key is absent.
 */
package com.mirivio.android.providers.api.onestore.responses.loyalty;

import com.google.gson.annotations.SerializedName;

public class LoyaltyBenefits {
    @SerializedName("KoboLoveBasic")
    LoyaltyBenefitsItem koboLoveBasic;
    @SerializedName("KoboLoveVIP")
    LoyaltyBenefitsItem koboLoveVIP;

    public LoyaltyBenefitsItem getKoboLoveBasicBenefitsItem() {
        return koboLoveBasic;
    }

    public LoyaltyBenefitsItem getKoboLoveVIPBenefitsItem() {
        return koboLoveVIP;
    }

}
