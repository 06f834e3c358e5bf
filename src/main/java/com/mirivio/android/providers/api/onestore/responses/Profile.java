/*
 * Holds an account profile that Gson fills from JSON, with each key bound to a field by
 * @SerializedName and read back through getters. The loyalty getters pass through to the nested
 * LoyaltyDetails and return a fixed fallback when that object is absent. getNewUserPromotion turns
 * the promotion price and currency into display text, and returns null when there is no promotion
 * or the formatting fails.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.LoyaltyType;
import com.mirivio.android.providers.api.onestore.responses.loyalty.LoyaltyDetails;

public class Profile {
  @SerializedName("IsChildAccount")
  private boolean mIsChildAccount;
  @SerializedName("AffiliateName")
  private String mAffiliate;
  @SerializedName("Geo")
  private String mGeo;
  @SerializedName("PartnerId")
  private String mPartnerId;
  @SerializedName("LoyaltyDetails")
  private LoyaltyDetails mLoyaltyDetails;
  @SerializedName("IsLibraryMigrated")
  private boolean mIsLibraryMigrated;
  @SerializedName("NewUserPromotion")
  private Price mNewUserPromotion;
  @SerializedName("AudiobookSubscriptionDetails")
  private AudiobookSubscriptionDetails mAudiobookSubscriptionDetails;
  @SerializedName("HasPurchasedBook")
  private boolean hasPurchasedBook;
  @SerializedName("HasPurchasedAudiobook")
  private boolean hasPurchasedAudiobook;
  @SerializedName("IsOrangeAffiliated")
  private boolean mIsOrangeAffiliated;
  @SerializedName("IsEligibleForOrangeDeal")
  private boolean mIsOrangeInclusionElligible;

  public boolean isUserChild() {
    return mIsChildAccount;
  }

  public String getAffiliate() {
    return mAffiliate;
  }

  public String getGeo() {
    return mGeo;
  }

  public String getPartnerId() {
    return mPartnerId;
  }

  public LoyaltyType getLoyaltyType() {
    // When the LoyaltyDetails object is absent, the result is LoyaltyType.NONE rather than a
    // lookup on the tags.
    return mLoyaltyDetails != null ? LoyaltyType.getLoyaltyType(mLoyaltyDetails.getLoyaltyTags()) : LoyaltyType.NONE;
  }

  public int getLoyaltyCurrentBalance() {
    // An absent LoyaltyDetails reads as a balance of 0, so callers cannot tell "no loyalty data"
    // from an empty balance.
    return mLoyaltyDetails != null ? mLoyaltyDetails.getLoyaltyCurrentBalance() : 0;
  }

  public String getLoyaltyTagString() {
    // Returns null, not an empty string, when there are no loyalty details.
    return mLoyaltyDetails != null ? mLoyaltyDetails.getLoyaltyTagString() : null;
  }

  public boolean isLibraryMigrated() {
    return mIsLibraryMigrated;
  }

  public String getNewUserPromotion() {
    try {
      if (mNewUserPromotion != null) {
        Double price = Double.valueOf(mNewUserPromotion.price);
        // The fully qualified name picks the content Price class, whose createFormat builds a
        // formatter for the promotion's currency; the second argument is passed as true.
        return com.mirivio.android.content.Price.createFormat(mNewUserPromotion.currency, true).format(price);
      }
    } catch (RuntimeException e) {
      Log.e(getClass().getSimpleName(), "Error formatting new user promotion value", e);
    }
    return null;
  }

  public AudiobookSubscriptionDetails getAudiobookSubscriptionDetails() {
    return mAudiobookSubscriptionDetails;
  }

  public boolean hasPurchasedBook() {
    return hasPurchasedBook;
  }

  public boolean hasPurchasedAudiobook() {
    return hasPurchasedAudiobook;
  }

  public boolean isOrangeAffiliated() {
    return mIsOrangeAffiliated;
  }

  public boolean isOrangeOfferElligible() {
    return mIsOrangeInclusionElligible;
  }

  @Override
  public String toString() {
    return "Profile{" +
        "mIsChildAccount=" + mIsChildAccount +
        ", mAffiliate='" + mAffiliate + '\'' +
        ", mGeo='" + mGeo + '\'' +
        ", mPartnerId='" + mPartnerId + '\'' +
        ", mLoyaltyDetails=" + mLoyaltyDetails +
        ", mIsLibraryMigrated=" + mIsLibraryMigrated +
        ", mNewUserPromotion=" + mNewUserPromotion +
        ", mAudiobookSubscriptionDetails=" + mAudiobookSubscriptionDetails +
        '}';
  }
}
