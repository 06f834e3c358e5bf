/*
 * Fills the dependency fields of an ItemDetailsActivityOptionsMenuDelegate from twelve
 * javax.inject Providers, acting as Dagger's MembersInjector for that type. The Providers are
 * captured once, by the constructor or through create, and kept in final fields. Each
 * injectMembers call asks every Provider for a value and writes it straight into the matching
 * field of the delegate, so those fields must be visible from this package and not private.
 * Nothing is cached here: whether two injected delegates share an instance depends only on how
 * each Provider is scoped.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the Provider references, which never change after construction, so one
 * instance can inject any number of delegates.
 */
public final class ItemDetailsActivityOptionsMenuDelegate_MembersInjector implements MembersInjector<ItemDetailsActivityOptionsMenuDelegate>
{
    /**
     * Each field keeps the Provider rather than a value, so get() runs again on every injection
     * instead of once when this injector is built.
     */
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<SubscriptionProvider> mSubscriptionProvider;
    private final Provider<PurchaseHelper> mPurchaseHelperProvider;
    private final Provider<EntitlementsProvider> mEntitlementsProvider;
    private final Provider<BookHelper> mBookHelperProvider;
    private final Provider<UserProvider> mUserProvider;
    private final Provider<Analytics> mAnalyticsProvider;
    private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;
    private final Provider<Navigation> mNavigationProvider;
    private final Provider<StorageManagementHelper> mStorageManagementHelperProvider;
    private final Provider<PriceProvider> mPriceProvider;
    private final Provider<ItemDetailsOptionsMenuPresenter> itemDetailsOptionsMenuPresenterProvider;

    /**
     * Every argument is stored as given, and each parameter has a distinct type, so a caller that
     * passes them in the wrong order fails to compile.
     */
    public ItemDetailsActivityOptionsMenuDelegate_MembersInjector(Provider<DeviceFactory> deviceFactoryProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<UserProvider> mUserProvider, Provider<Analytics> mAnalyticsProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<Navigation> mNavigationProvider, Provider<StorageManagementHelper> mStorageManagementHelperProvider, Provider<PriceProvider> mPriceProvider, Provider<ItemDetailsOptionsMenuPresenter> itemDetailsOptionsMenuPresenterProvider)
    {
        // These checks run only when the JVM has assertions enabled; with them off, a null
        // Provider is stored and surfaces later as a NullPointerException inside injectMembers.
        assert deviceFactoryProvider != null;
        this.deviceFactoryProvider = deviceFactoryProvider;
        assert mSubscriptionProvider != null;
        this.mSubscriptionProvider = mSubscriptionProvider;
        assert mPurchaseHelperProvider != null;
        this.mPurchaseHelperProvider = mPurchaseHelperProvider;
        assert mEntitlementsProvider != null;
        this.mEntitlementsProvider = mEntitlementsProvider;
        assert mBookHelperProvider != null;
        this.mBookHelperProvider = mBookHelperProvider;
        assert mUserProvider != null;
        this.mUserProvider = mUserProvider;
        assert mAnalyticsProvider != null;
        this.mAnalyticsProvider = mAnalyticsProvider;
        assert mDownloadStatusPublisherProvider != null;
        this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
        assert mNavigationProvider != null;
        this.mNavigationProvider = mNavigationProvider;
        assert mStorageManagementHelperProvider != null;
        this.mStorageManagementHelperProvider = mStorageManagementHelperProvider;
        assert mPriceProvider != null;
        this.mPriceProvider = mPriceProvider;
        assert itemDetailsOptionsMenuPresenterProvider != null;
        this.itemDetailsOptionsMenuPresenterProvider = itemDetailsOptionsMenuPresenterProvider;
    }

    /**
     * Static factory that forwards its twelve Providers, in the same order, to the constructor.
     */
    public static MembersInjector<ItemDetailsActivityOptionsMenuDelegate> create(Provider<DeviceFactory> deviceFactoryProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<UserProvider> mUserProvider, Provider<Analytics> mAnalyticsProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<Navigation> mNavigationProvider, Provider<StorageManagementHelper> mStorageManagementHelperProvider, Provider<PriceProvider> mPriceProvider, Provider<ItemDetailsOptionsMenuPresenter> itemDetailsOptionsMenuPresenterProvider)
    {
        return new ItemDetailsActivityOptionsMenuDelegate_MembersInjector(deviceFactoryProvider, mSubscriptionProvider, mPurchaseHelperProvider, mEntitlementsProvider, mBookHelperProvider, mUserProvider, mAnalyticsProvider, mDownloadStatusPublisherProvider, mNavigationProvider, mStorageManagementHelperProvider, mPriceProvider, itemDetailsOptionsMenuPresenterProvider);
    }

    /**
     * Writes every dependency field of the given delegate; calling it again fetches from each
     * Provider anew and overwrites the earlier values.
     */
    @Override
    public void injectMembers(ItemDetailsActivityOptionsMenuDelegate itemDetailsActivityOptionsMenuDelegate)
    {
        // A null target is rejected before any Provider is touched, and the message names the
        // cause instead of failing on the first assignment.
        if(itemDetailsActivityOptionsMenuDelegate == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else
        {
            // Fields are filled in declaration order; if a Provider throws, the fields assigned
            // before it keep their new values and the later ones stay as they were.
            itemDetailsActivityOptionsMenuDelegate.deviceFactory = deviceFactoryProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mSubscriptionProvider = mSubscriptionProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mPurchaseHelper = mPurchaseHelperProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mEntitlementsProvider = mEntitlementsProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mBookHelper = mBookHelperProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mUserProvider = mUserProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mAnalytics = mAnalyticsProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mNavigation = mNavigationProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mStorageManagementHelper = mStorageManagementHelperProvider.get();
            itemDetailsActivityOptionsMenuDelegate.mPriceProvider = mPriceProvider.get();
            itemDetailsActivityOptionsMenuDelegate.itemDetailsOptionsMenuPresenter = itemDetailsOptionsMenuPresenterProvider.get();
            return;
        }
    }

}
