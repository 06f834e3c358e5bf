/*
 * Injects an ItemDetailsActivity as Dagger's MembersInjector, using fifteen Providers held in
 * final fields. injectMembers works in two stages. First, seven dependencies are handed, as
 * Providers, to the base activity injector's static inject helpers. Then nine fields of the item
 * details screen are assigned directly from each Provider's get(). The user provider feeds both
 * stages, so it is asked for a value in each.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only Providers, so one instance can inject many activities, and every call pulls fresh
 * values.
 */
public final class ItemDetailsActivity_MembersInjector implements MembersInjector<ItemDetailsActivity>
{
    /**
     * The first seven Providers serve the base injector's helpers; the remaining eight fill this
     * screen's own fields, and the user provider serves both groups.
     */
    private final Provider<SaxLiveContentProvider> mContentProvider;
    private final Provider<Analytics> mAnalyticsProvider;
    private final Provider<SettingsHelper> mSettingsHelperProvider;
    private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
    private final Provider<UserProvider> mUserProvider;
    private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
    private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
    private final Provider<ContentTabController> mContentTabControllerProvider;
    private final Provider<ConnectionUtil> mConnectionUtilProvider;
    private final Provider<BookHelper> mBookHelperProvider;
    private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;
    private final Provider<PageViewEmitter> mPageViewEmitterProvider;
    private final Provider<ItemDetailsPresenter> mItemDetailsPresenterProvider;
    /**
     * Typed as the general OptionsMenuDelegate, so the component's binding decides which concrete
     * delegate the activity receives.
     */
    private final Provider<OptionsMenuDelegate> mOptionsMenuDelegateProvider;
    private final Provider<PagerSlidingTabStripController> mPagerSlidingTabStripControllerProvider;

    /**
     * Each parameter has a distinct type, so a misordered call from create or the component fails
     * to compile rather than swapping dependencies.
     */
    public ItemDetailsActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, 
            Provider<ContentTabController> mContentTabControllerProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<BookHelper> mBookHelperProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<ItemDetailsPresenter> mItemDetailsPresenterProvider, Provider<OptionsMenuDelegate> mOptionsMenuDelegateProvider, Provider<PagerSlidingTabStripController> mPagerSlidingTabStripControllerProvider)
    {
        // These assertions only run with assertions enabled; otherwise a null Provider is stored
        // and fails later with a NullPointerException during injectMembers.
        assert mContentProvider != null;
        this.mContentProvider = mContentProvider;
        assert mAnalyticsProvider != null;
        this.mAnalyticsProvider = mAnalyticsProvider;
        assert mSettingsHelperProvider != null;
        this.mSettingsHelperProvider = mSettingsHelperProvider;
        assert mRakutenMiscDelegateProvider != null;
        this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
        assert mUserProvider != null;
        this.mUserProvider = mUserProvider;
        assert mAutoRepairCorruptDbHandlerProvider != null;
        this.mAutoRepairCorruptDbHandlerProvider = mAutoRepairCorruptDbHandlerProvider;
        assert mRemovableStorageMountingNotifierProvider != null;
        this.mRemovableStorageMountingNotifierProvider = mRemovableStorageMountingNotifierProvider;
        assert mContentTabControllerProvider != null;
        this.mContentTabControllerProvider = mContentTabControllerProvider;
        assert mConnectionUtilProvider != null;
        this.mConnectionUtilProvider = mConnectionUtilProvider;
        assert mBookHelperProvider != null;
        this.mBookHelperProvider = mBookHelperProvider;
        assert mLibrarySyncManagerProvider != null;
        this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
        assert mPageViewEmitterProvider != null;
        this.mPageViewEmitterProvider = mPageViewEmitterProvider;
        assert mItemDetailsPresenterProvider != null;
        this.mItemDetailsPresenterProvider = mItemDetailsPresenterProvider;
        assert mOptionsMenuDelegateProvider != null;
        this.mOptionsMenuDelegateProvider = mOptionsMenuDelegateProvider;
        assert mPagerSlidingTabStripControllerProvider != null;
        this.mPagerSlidingTabStripControllerProvider = mPagerSlidingTabStripControllerProvider;
    }

    /**
     * Static factory forwarding all fifteen Providers unchanged and in order to the constructor.
     */
    public static MembersInjector<ItemDetailsActivity> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<ContentTabController> mContentTabControllerProvider, 
            Provider<ConnectionUtil> mConnectionUtilProvider, Provider<BookHelper> mBookHelperProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<ItemDetailsPresenter> mItemDetailsPresenterProvider, Provider<OptionsMenuDelegate> mOptionsMenuDelegateProvider, Provider<PagerSlidingTabStripController> mPagerSlidingTabStripControllerProvider)
    {
        return new ItemDetailsActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mContentTabControllerProvider, mConnectionUtilProvider, mBookHelperProvider, mLibrarySyncManagerProvider, mPageViewEmitterProvider, mItemDetailsPresenterProvider, mOptionsMenuDelegateProvider, mPagerSlidingTabStripControllerProvider);
    }

    /**
     * Fills every injectable field of the activity; repeated calls fetch again from every Provider
     * and overwrite the earlier values.
     */
    @Override
    public void injectMembers(ItemDetailsActivity itemDetailsActivity)
    {
        // Rejecting null first means neither base nor subclass fields are partly written for a
        // missing target.
        if(itemDetailsActivity == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else
        {
            // Base-class fields come first; each helper receives the Provider itself rather than a
            // fetched value.
            KoboActivity_MembersInjector.injectMContentProvider(itemDetailsActivity, mContentProvider);
            KoboActivity_MembersInjector.injectMAnalytics(itemDetailsActivity, mAnalyticsProvider);
            KoboActivity_MembersInjector.injectMSettingsHelper(itemDetailsActivity, mSettingsHelperProvider);
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(itemDetailsActivity, mRakutenMiscDelegateProvider);
            KoboActivity_MembersInjector.injectMUserProvider(itemDetailsActivity, mUserProvider);
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(itemDetailsActivity, mAutoRepairCorruptDbHandlerProvider);
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(itemDetailsActivity, mRemovableStorageMountingNotifierProvider);
            // Subclass fields are then assigned directly from get(); an exception from any
            // Provider stops the sequence and leaves the later fields unset.
            itemDetailsActivity.mContentTabController = mContentTabControllerProvider.get();
            // The user provider is asked again here after the base helper received it; whether
            // both uses yield the same object depends on that provider's scope.
            itemDetailsActivity.mUserProvider = mUserProvider.get();
            itemDetailsActivity.mConnectionUtil = mConnectionUtilProvider.get();
            itemDetailsActivity.mBookHelper = mBookHelperProvider.get();
            itemDetailsActivity.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
            itemDetailsActivity.mPageViewEmitter = mPageViewEmitterProvider.get();
            itemDetailsActivity.mItemDetailsPresenter = mItemDetailsPresenterProvider.get();
            // This injector does not fill the delegate's own fields; whatever object the Provider
            // returns is stored as it is.
            itemDetailsActivity.mOptionsMenuDelegate = mOptionsMenuDelegateProvider.get();
            itemDetailsActivity.mPagerSlidingTabStripController = mPagerSlidingTabStripControllerProvider.get();
            return;
        }
    }

}
