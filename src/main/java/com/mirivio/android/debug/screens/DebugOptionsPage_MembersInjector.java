/*
 * Members injector that fills a DebugOptionsPage's injected fields from eleven providers it keeps
 * for its lifetime. injectMembers first passes seven of the providers to the
 * KoboActivity_MembersInjector static methods, which fill the fields the page inherits. It then
 * sets the page's own five fields by calling get() on their providers. The content provider is
 * used twice, once for the inherited field and once for the field DebugOptionsPage declares under
 * the same name, which hides the inherited one.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugOptionsPage_MembersInjector implements MembersInjector<DebugOptionsPage> {
    /**
     * Serves both the inherited content-provider field and the one DebugOptionsPage declares
     * itself; see injectMembers.
     */
    private final Provider<SaxLiveContentProvider> mContentProvider;

    private final Provider<Analytics> mAnalyticsProvider;

    private final Provider<SettingsHelper> mSettingsHelperProvider;

    private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

    private final Provider<UserProvider> mUserProvider;

    private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

    private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

    private final Provider<OneStore> mOneStoreProvider;

    private final Provider<DebugPrefs> mDebugPrefsProvider;

    private final Provider<Navigation> mNavigationProvider;

    private final Provider<LocalDataHelper> mLocalDataHelperProvider;

    /**
     * Each check is a Java assert, which runs only when assertions are enabled; otherwise the
     * providers are stored as given.
     */
    public DebugOptionsPage_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<OneStore> mOneStoreProvider, Provider<DebugPrefs> mDebugPrefsProvider, Provider<Navigation> mNavigationProvider, Provider<LocalDataHelper> mLocalDataHelperProvider) {  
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
        assert mOneStoreProvider != null;
        this.mOneStoreProvider = mOneStoreProvider;
        assert mDebugPrefsProvider != null;
        this.mDebugPrefsProvider = mDebugPrefsProvider;
        assert mNavigationProvider != null;
        this.mNavigationProvider = mNavigationProvider;
        assert mLocalDataHelperProvider != null;
        this.mLocalDataHelperProvider = mLocalDataHelperProvider;
    }

    /**
     * Static factory with the same effect as the constructor, returned as the MembersInjector
     * interface.
     */
    public static MembersInjector<DebugOptionsPage> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<OneStore> mOneStoreProvider, Provider<DebugPrefs> mDebugPrefsProvider, Provider<Navigation> mNavigationProvider, Provider<LocalDataHelper> mLocalDataHelperProvider) {  
        return new DebugOptionsPage_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mOneStoreProvider, mDebugPrefsProvider, mNavigationProvider, mLocalDataHelperProvider);
    }

    @Override
    public void injectMembers(DebugOptionsPage instance) {
        // A null instance is rejected before any provider is touched, so no half-filled state is
        // left behind.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are filled first through the base class's injector, which receives the
        // providers themselves rather than their values.
        KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
        KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
        KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
        KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
        KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
        KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
        KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
        // The page's own mContentProvider hides the inherited field of that name, so it needs its
        // own assignment. get() is called again here, so whether both fields hold the same
        // instance depends on how that provider is scoped.
        instance.mContentProvider = mContentProvider.get();
        instance.mOneStore = mOneStoreProvider.get();
        instance.mDebugPrefs = mDebugPrefsProvider.get();
        instance.mNavigation = mNavigationProvider.get();
        instance.mLocalDataHelper = mLocalDataHelperProvider.get();
    }
}
