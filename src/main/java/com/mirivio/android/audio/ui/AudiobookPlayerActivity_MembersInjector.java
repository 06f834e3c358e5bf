/*
 * Fills an AudiobookPlayerActivity's injected fields from ten providers. The constructor, or the
 * create factory, stores the providers. injectMembers first sets the seven base-activity fields
 * through the base class's injector helpers, then assigns the presenter, image helper and
 * subscription dialog factory declared in the activity. Each injection call runs get() on every
 * provider once.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ImageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudiobookPlayerActivity_MembersInjector implements MembersInjector<AudiobookPlayerActivity>
{
    /**
     * These seven providers serve fields of the base activity, in the same order that
     * injectMembers uses them.
     */
    private final Provider<SaxLiveContentProvider> mContentProvider;
    private final Provider<Analytics> mAnalyticsProvider;
    private final Provider<SettingsHelper> mSettingsHelperProvider;
    private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
    private final Provider<UserProvider> mUserProvider;
    private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
    private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
    /**
     * These three providers serve the fields declared in AudiobookPlayerActivity itself.
     */
    private final Provider<AudiobookPlayerPresenter> mPresenterProvider;
    private final Provider<ImageHelper> mImageHelperProvider;
    private final Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider;

    public AudiobookPlayerActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
            Provider<Analytics> mAnalyticsProvider,
            Provider<SettingsHelper> mSettingsHelperProvider,
            Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
            Provider<UserProvider> mUserProvider,
            Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
            Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
            Provider<AudiobookPlayerPresenter> mPresenterProvider,
            Provider<ImageHelper> mImageHelperProvider,
            Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider)
    {
        // These asserts run only when Java assertions are enabled; otherwise each provider is
        // stored as given.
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
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        assert mImageHelperProvider != null;
        this.mImageHelperProvider = mImageHelperProvider;
        assert mSubscriptionDialogContextFactoryProvider != null;
        this.mSubscriptionDialogContextFactoryProvider = mSubscriptionDialogContextFactoryProvider;
    }

    /**
     * A static factory that takes the same ten arguments in the same order and only forwards them
     * to the constructor.
     */
    public static MembersInjector<AudiobookPlayerActivity> create(Provider<SaxLiveContentProvider> mContentProvider,
            Provider<Analytics> mAnalyticsProvider,
            Provider<SettingsHelper> mSettingsHelperProvider,
            Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
            Provider<UserProvider> mUserProvider,
            Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
            Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
            Provider<AudiobookPlayerPresenter> mPresenterProvider,
            Provider<ImageHelper> mImageHelperProvider,
            Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider)
    {
        return new AudiobookPlayerActivity_MembersInjector(
                mContentProvider,
                mAnalyticsProvider,
                mSettingsHelperProvider,
                mRakutenMiscDelegateProvider,
                mUserProvider,
                mAutoRepairCorruptDbHandlerProvider,
                mRemovableStorageMountingNotifierProvider,
                mPresenterProvider,
                mImageHelperProvider,
                mSubscriptionDialogContextFactoryProvider);
    }

    @Override
    public void injectMembers(AudiobookPlayerActivity instance)
    {
        // A null target is rejected before any provider is queried.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class fields go through the base injector's static helpers, each of which takes
        // the provider rather than its value.
        KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
        KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
        KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
        KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
        KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
        KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
        KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance,
                mRemovableStorageMountingNotifierProvider);
        // These three fields are package-visible, so they are assigned directly, with one get()
        // per provider.
        instance.mPresenter = mPresenterProvider.get();
        instance.mImageHelper = mImageHelperProvider.get();
        instance.mSubscriptionDialogContextFactory = mSubscriptionDialogContextFactoryProvider.get();
    }
}
