/*
 * One benefits entry, filled by Gson from UpgradeLevel and LoveProduct into a level string and a
 * nested Product; an absent key leaves its field null.
 */
package com.mirivio.android.providers.api.onestore.responses.loyalty;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.products.Product;

public class LoyaltyBenefitsItem {
    @SerializedName("UpgradeLevel")
    String upgradeLevel;
    @SerializedName("LoveProduct")
    Product loveProduct;

    public String getUpgradeLevel() {
        return upgradeLevel;
    }
    public Product getLoveProduct() {
        return loveProduct;
    }

}
