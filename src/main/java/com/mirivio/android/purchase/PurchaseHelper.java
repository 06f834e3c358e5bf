/*
 * Gathers the purchase flow for a content item. When Application.IS_JAPAN_APP is set,
 * startPurchase hands the whole flow to the delegate. Otherwise it shows a sign-in dialog to a
 * missing or anonymous user, or sends unsynced entitlements and then opens the web store purchase
 * page. Most page launchers route through launchWebStorePage to Navigation with a numeric page ID
 * and an optional title. The class also derives a Base64 SHA-256 purchase key and decides, from
 * entitlement and price data, whether an item can be bought.
 */
package com.mirivio.android.purchase;

import android.app.Activity;
import android.os.Handler;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.User;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.util.Base64;
import com.mirivio.android.walmart.R;

import java.security.MessageDigest;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for purchase related helpers, launching of purchase pages, etc.
 */
@Singleton
public class PurchaseHelper {
    private final UniqueIdProvider mUniqueIdProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final BookHelper mBookHelper;
    private final UserProvider mUserProvider;
    private final Analytics mAnalytics;
    private final Navigation mNavigation;
    private final IRakutenNavigationDelegate mRakutenNavigationDelegate;
    private final PriceProvider mPriceProvider;

    @Inject
    PurchaseHelper(UniqueIdProvider uniqueIdProvider, EntitlementsProvider entitlementsProvider,
                   BookHelper bookHelper, UserProvider userProvider, Analytics analytics,
                   Navigation navigation, IRakutenNavigationDelegate rakutenNavigationDelegate,
                   PriceProvider priceProvider) {
        mUniqueIdProvider = uniqueIdProvider;
        mEntitlementsProvider = entitlementsProvider;
        mBookHelper = bookHelper;
        mUserProvider = userProvider;
        mAnalytics = analytics;
        mNavigation = navigation;
        mRakutenNavigationDelegate = rakutenNavigationDelegate;
        mPriceProvider = priceProvider;
    }

    /**
     * Hashes the device ID, user key, volume ID and timestamp, joined in that order with no
     * separator, so the same four values always give the same key. Returns the 32-byte SHA-256
     * digest Base64-encoded, or null when digest setup or UTF-8 encoding fails.
     */
    public String generatePurchaseKeyHash(String volumeID, String timestamp) {
        // These two lookups sit outside the try, so only failures inside the try turn into a null
        // result.
        final String userKey = mUserProvider.getUser().getUserKey();
        final String deviceID = mUniqueIdProvider.getDeviceId(true);

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update((deviceID + userKey + volumeID + timestamp).getBytes("UTF-8"));
        } catch (final Exception e) {
            Log.e(getClass().getName(), "generatePurchaseKeyHash", e);
            return null;
        }

        final byte hash[] = digest.digest();
        return Base64.encodeBytes(hash);
    }

    public void startPurchase(Activity context, String contentID) {
        // Convenience overload that passes no success handler, so neither the sign-in dialog nor
        // the delegate receives one.
        startPurchase(context, null, contentID);
    }

    public void startPurchase(Activity context, Handler successHandler, String contentID) {
        // The Japan build hands the whole flow to the delegate and skips both the sign-in check
        // and the entitlement sync below.
        if (Application.IS_JAPAN_APP) {
            mRakutenNavigationDelegate.startPurchase(context, successHandler, contentID);
            return;
        }

        User user = mUserProvider.getUser();
        // A missing or anonymous user gets the sign-in dialog instead of the store page, and the
        // content ID and success handler travel with it.
        if (user == null || user.isAnonymous()) {
            DialogFactory.getSignInDialog(context,
                            context.getString(R.string.join_kobo_body_purchase),
                            contentID, 214,
                            successHandler, null, null)
                    .show(context);
        } else {
            // Pending local entitlements are sent before the purchase page opens.
            mBookHelper.sendUnsyncedEntitlements();
            launchPurchasePage(context, contentID);
        }
    }

    public void launchPurchasePage(Activity context, String contentID) {
        launchWebStorePage(context, contentID, 4,
                context.getString(R.string.purchase_event));
    }

    /**
     * Unlike the other launchers, this bypasses launchWebStorePage because the navigation call
     * also needs the subscription, tier and origin product IDs.
     */
    public void launchPurchaseSubscriptionPage(Activity context, String subscriptionId, String tierId, final String originProductId) {
        mNavigation.launchWebStorePurchaseSubscriptionPage(context, 16, context.getString(R.string.purchase_event), subscriptionId, tierId, originProductId);
    }

    public void launchKoboLoveVIPPurchasePage(Activity context) {
        launchWebStorePage(context, null, 13, context.getString(R.string.upgrade));
    }

    public void launchSubsManagementPage(Activity context) {
        mAnalytics.trackPageView(AnalyticsPageView.SUBSCRIPTIONS_MANAGEMENT_PAGE);
        launchWebStorePage(context, null, 17, null);
    }

    public void launchAudiobookSubsManagementPage(Activity activity) {
        mAnalytics.trackPageView(AnalyticsPageView.AUDIOBOOK_SUBSCRIPTION_MANAGEMENT_PAGE);
        launchWebStorePage(activity, null, 19, null);
    }

    public void launchAudiobookSubsGetCreditsPage(Activity activity, String productId) {
        launchWebStorePage(activity, productId, 18, null);
    }

    public void launchAudiobookSubsPurchasePage(Activity activity, String productId) {
        launchWebStorePage(activity, productId, 20, null);
    }

    public void launchAudiobookSubsTiersPage(Activity activity, String productId) {
        launchWebStorePage(activity, productId, 21, null);
    }

    /**
     * Single funnel for the store launchers here; contentID and title may be null, as the upgrade
     * and management pages pass them.
     */
    private void launchWebStorePage(Activity context, String contentID, int pageID, String title) {
        mNavigation.launchWebStorePurchasePage(context, contentID, pageID, title);
    }

    public void launchRedemptionPage(Activity context, String contentID) {
        launchWebStorePage(context, contentID, 12,
                context.getString(R.string.redeem));
    }

    /**
     * Returns true only when the user lacks Full access and a valid, non-free price exists for the
     * item. For example, an item with no stored entitlement (treated as None) and a valid paid
     * price is purchasable, while any item with Full access is not, whatever its price.
     */
    public boolean isPurchasable(ListItem item) {
        ReadableEntitlementAccessibility accessibility;

        // Library items carry their own accessibility; other items are looked up by content ID,
        // and a missing entitlement counts as None.
        if (item instanceof LibraryItem) {
            accessibility = ((LibraryItem) item).getAccessibility();
        } else {
            ReadableEntitlement ent = mEntitlementsProvider.getEntitlementByContentId(item.getId());
            accessibility = (ent == null) ? ReadableEntitlementAccessibility.None : ent
                    .mAccessibility;
        }

        // The price lookup uses the item ID in both branches, and a missing price makes the item
        // not purchasable.
        final Price price = mPriceProvider.getPriceByContentId(item.getId());

        return ((accessibility != ReadableEntitlementAccessibility.Full)
                && price != null && !price.isFree() && price.isValid());
    }
}
