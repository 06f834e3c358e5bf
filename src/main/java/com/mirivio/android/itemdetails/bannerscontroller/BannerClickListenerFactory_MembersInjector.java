/*
 * Dagger members injector for BannerClickListenerFactory. It keeps one Provider per injected field
 * and, in injectMembers, asks each provider for a value and writes it into the matching
 * package-visible field of the target. A component obtains it through create and calls
 * injectMembers from the inject method that BannerClickListenerFactory's constructor invokes.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannerClickListenerFactory_MembersInjector implements MembersInjector<BannerClickListenerFactory> {
    private final Provider<SubscriptionProvider> mSubscriptionProvider;
    private final Provider<PurchaseHelper> mPurchaseHelperProvider;
    private final Provider<UserProvider> mUserProvider;
    private final Provider<Analytics> mAnalyticsProvider;
    private final Provider<ConnectionUtil> mConnectionUtilProvider;
    private final Provider<UserTracking> mUserTrackingProvider;
    private final Provider<Navigation> mNavigationProvider;
    /**
     * Parameter order matters: the subscription provider comes first, unlike the field order in
     * the target class, so providers must be passed positionally in this order. The asserts reject
     * null providers only when Java assertions are enabled; otherwise a null is stored and fails
     * later at get().
     */
    public BannerClickListenerFactory_MembersInjector(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<UserProvider> mUserProvider, Provider<Analytics> mAnalyticsProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<UserTracking> mUserTrackingProvider, Provider<Navigation> mNavigationProvider) { 
        super();
        assert mSubscriptionProvider != null;
        this.mSubscriptionProvider = mSubscriptionProvider;
        assert mPurchaseHelperProvider != null;
        this.mPurchaseHelperProvider = mPurchaseHelperProvider;
        assert mUserProvider != null;
        this.mUserProvider = mUserProvider;
        assert mAnalyticsProvider != null;
        this.mAnalyticsProvider = mAnalyticsProvider;
        assert mConnectionUtilProvider != null;
        this.mConnectionUtilProvider = mConnectionUtilProvider;
        assert mUserTrackingProvider != null;
        this.mUserTrackingProvider = mUserTrackingProvider;
        assert mNavigationProvider != null;
        this.mNavigationProvider = mNavigationProvider;
    }

    /**
     * Static factory that does the same as the constructor and keeps the same argument order.
     */
    public static MembersInjector<BannerClickListenerFactory> create(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<UserProvider> mUserProvider, Provider<Analytics> mAnalyticsProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<UserTracking> mUserTrackingProvider, Provider<Navigation> mNavigationProvider) { 
        return new BannerClickListenerFactory_MembersInjector(mSubscriptionProvider, mPurchaseHelperProvider, mUserProvider, mAnalyticsProvider, mConnectionUtilProvider, mUserTrackingProvider, mNavigationProvider);
    }

    @Override
    public void injectMembers(BannerClickListenerFactory instance) {
        // Fails fast with an explicit message instead of letting the first field write throw a
        // bare NullPointerException.
        if (instance == null) { 
            throw new NullPointerException("Cannot inject members into a null reference");
        } 
        // Each get() runs at injection time, so the provider's scope decides whether the factory
        // shares an instance with other consumers. Because the factory's constructor is private
        // and runs only for INSTANCE, these values are kept for the life of that single instance.
        instance.mSubscriptionProvider = this.mSubscriptionProvider.get();
        instance.mPurchaseHelper = this.mPurchaseHelperProvider.get();
        instance.mUserProvider = this.mUserProvider.get();
        instance.mAnalytics = this.mAnalyticsProvider.get();
        instance.mConnectionUtil = this.mConnectionUtilProvider.get();
        instance.mUserTracking = this.mUserTrackingProvider.get();
        instance.mNavigation = this.mNavigationProvider.get();
    }
}
