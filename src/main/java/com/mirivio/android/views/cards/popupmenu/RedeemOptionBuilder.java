/*
 * Supplies the loyalty point redemption popup entry. Build looks up the item's price and checks
 * content type, user state, purchasability and the device rule for that type and price. A click
 * opens the redemption page, then looks the price up again to record whether the user's balance
 * covers it.
 */
package com.mirivio.android.views.cards.popupmenu;

import android.app.Activity;

import com.mirivio.android.content.Price;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderHelper;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.walmart.R;

/**
 * Offers redeeming loyalty points for a purchasable item, where its price allows redemption; the
 * title names the points it costs.
 */
public class RedeemOptionBuilder implements CardViewOptionBuilder {

    private final String mScreen;
    private final PurchaseHelper mPurchaseHelper;
    private final Analytics mAnalytics;
    private final PriceProvider mPriceProvider;
    private final DeviceFactory mDeviceFactory;
    private final UserProvider mUserProvider;

    RedeemOptionBuilder(String screen, PurchaseHelper purchaseHelper, Analytics analytics, PriceProvider priceProvider,
                        DeviceFactory deviceFactory, UserProvider userProvider) {
        mScreen = screen;
        mPurchaseHelper = purchaseHelper;
        mAnalytics = analytics;
        mPriceProvider = priceProvider;
        mDeviceFactory = deviceFactory;
        mUserProvider = userProvider;
    }

    @Override
    public CardViewOption build(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        Content content = contentHolder.getContent();
        // Looked up by the holder's id; the result feeds both the device rule and the title.
        Price price = mPriceProvider.getPriceByContentId(contentHolder.getId());
        // Conditions are checked in order and stop at the first false one. Magazines are always
        // hidden, and audiobooks are hidden for anonymous users. The item must be purchasable, and
        // the device must allow redemption for this type and price. For example, a purchasable
        // ebook for a signed-in user on a device that allows it is shown.
        boolean isVisible = content.getType() != ContentType.Magazine
                && !(mUserProvider.isAnonymousUser() && content.getType() == ContentType.Audiobook)
                && mPurchaseHelper.isPurchasable(contentHolder)
                && mDeviceFactory.allowKoboLovePointsRedemption(content.getType(), price);
        // The point count appears in the title only when the option is visible. A hidden option
        // gets the plain "redeem" string, so price is not read for it here.
        String title = isVisible
                ? activity.getString(R.string.redeem_x_points, price.getLovePoints())
                : activity.getString(R.string.redeem);
        return new CardViewOption(isVisible, title);
    }

    /**
     * The redemption page is launched before any tracking, so a missing price only skips the
     * analytics event.
     */
    @Override
    public void onClick(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        mPurchaseHelper.launchRedemptionPage(activity, contentHolder.getId());
        Price price = mPriceProvider.getPriceByContentId(contentHolder.getId());
        if (price != null) {
            // For example, a balance of 500 against a price of 500 points gives true, while 499
            // gives false.
            boolean hasEnoughPoints = mUserProvider.getLoyaltyCurrentBalance() >= price.getLovePoints();
            mAnalytics.trackKoboSuperPointsRedeem(mScreen, Origin.NOT_APPLICABLE, contentHolder.getId(),
                    contentHolder.getContent().getType(), ContentHolderHelper.isPreview(contentHolder), hasEnoughPoints);
        }
    }
}
