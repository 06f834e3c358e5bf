/*
 * Builds the click listeners for the item-details banners. Each is a lambda that captures the
 * activity and content passed in and, when tapped, opens a redemption, upgrade or subscription
 * page, then reports the tap to analytics. One shared instance holds the injected helpers, and its
 * private constructor asks the application component to fill them, so that component must exist
 * before INSTANCE is first touched.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderHelper;
import com.mirivio.android.content.Price;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

public final class BannerClickListenerFactory {
    /**
     * Created during class initialization, so Application.getAppComponent() must already be ready
     * the first time BannersContext or any other caller refers to this class.
     */
    public static final BannerClickListenerFactory INSTANCE = new BannerClickListenerFactory();

    @Inject PurchaseHelper mPurchaseHelper;
    @Inject UserProvider mUserProvider;
    @Inject Analytics mAnalytics;
    @Inject ConnectionUtil mConnectionUtil;
    @Inject UserTracking mUserTracking;
    @Inject Navigation mNavigation;
    @Inject SubscriptionProvider mSubscriptionProvider;

    private BannerClickListenerFactory() {
        Application.getAppComponent().inject(this);
    }

    /**
     * On tap it opens the redemption page first, then compares the user's loyalty balance with the
     * points price at tap time, not when the listener is built. A balance of 100 against a cost of
     * 100 counts as enough.
     */
    public View.OnClickListener getRedeemClickListener(Activity activity, Content content, Price price) {
        return view -> {
            mPurchaseHelper.launchRedemptionPage(activity, content.getId());
            boolean hasEnoughLovePoints = mUserProvider.getLoyaltyCurrentBalance() >= price.getLovePoints();
            mAnalytics.trackKoboSuperPointsRedeem(AnalyticsPageView.LIBRARY_DETAIL.getUrl(),
                    Origin.NOT_APPLICABLE, content.getId(),
                    content.getContent().getType(), ContentHolderHelper.isPreview(content),
                    hasEnoughLovePoints);
        };
    }

    /**
     * When offline, a tap only shows the connection error dialog: no page opens and nothing is
     * tracked.
     */
    View.OnClickListener getUpgradeToVIPClickListener(Activity activity, Content content) {
        return v -> {
            if (!mConnectionUtil.isConnected()) {
                DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
            }
            else {
                mPurchaseHelper.launchKoboLoveVIPPurchasePage(activity);
                mAnalytics.trackKoboSuperPointsUpgradeToVip(AnalyticsPageView.LIBRARY_DETAIL.getUrl(), Origin.NOT_APPLICABLE,
                        content.getId(), content.getType(), ContentHolderHelper.isPreview(content));
            }
        };
    }

    /**
     * Both contentId and screen are captured now, while the purchase-event string is read from the
     * application context on each tap.
     */
    View.OnClickListener getSubscriptionClickListener(Activity activity, String contentId, String screen) {
        return v -> {
            mNavigation.launchWebStoreSubscriptionPlanPage(activity, 31,
                    Application.getContext().getString(R.string.purchase_event),
                    contentId);
            mAnalytics.trackGoToSubscriptionsPlanPageEvent(Origin.SUBSCRIPTION_BANNER, screen);
        };
    }

}
