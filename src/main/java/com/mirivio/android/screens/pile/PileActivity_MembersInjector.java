/*
 * Fills the injected fields of a PileActivity from Dagger providers. Seven providers are handed
 * unchanged to static inject helpers of another members injector in the screens package. The last
 * five are resolved with get and written straight into fields of the activity. The constructor and
 * create only store the providers. Nothing is resolved until injectMembers runs, so each injection
 * asks every provider once and gets whatever it supplies at that moment.
 */
package com.mirivio.android.screens.pile;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileActivity_MembersInjector implements MembersInjector<PileActivity> {
    /**
     * One provider per dependency, in the same order as the constructor and create parameters.
     * Changing that order means changing those lists and injectMembers together.
     */
    private final Provider<SaxLiveContentProvider> mContentProvider;
    private final Provider<Analytics> mAnalyticsProvider;
    private final Provider<SettingsHelper> mSettingsHelperProvider;
    private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
    private final Provider<UserProvider> mUserProvider;
    private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
    private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
    private final Provider<LibraryItemClickHandlerFactory> mCardItemClickHandlerFactoryProvider;
    private final Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider;
    private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;
    private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;
    private final Provider<PageViewEmitter> mPageViewEmitterProvider;

    /**
     * The asserts fire only when the runtime has assertions enabled. Otherwise a null provider is
     * stored and fails later with a NullPointerException when injectMembers uses it.
     */
    public PileActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<LibraryItemClickHandlerFactory> mCardItemClickHandlerFactoryProvider, Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider, Provider<PageViewEmitter> mPageViewEmitterProvider) {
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
        assert mCardItemClickHandlerFactoryProvider != null;
        this.mCardItemClickHandlerFactoryProvider = mCardItemClickHandlerFactoryProvider;
        assert mBooksCardViewPopulatorFactoryProvider != null;
        this.mBooksCardViewPopulatorFactoryProvider = mBooksCardViewPopulatorFactoryProvider;
        assert mDownloadStatusPublisherProvider != null;
        this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
        assert mAudiobooksFeatureProvider != null;
        this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
        assert mPageViewEmitterProvider != null;
        this.mPageViewEmitterProvider = mPageViewEmitterProvider;
    }

    /**
     * Static entry point that only calls the constructor, so it has the same parameter order and
     * null rules. Each call returns a new injector.
     */
    public static MembersInjector<PileActivity> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<LibraryItemClickHandlerFactory> mCardItemClickHandlerFactoryProvider, Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider, Provider<PageViewEmitter> mPageViewEmitterProvider) {
        return new PileActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mCardItemClickHandlerFactoryProvider, mBooksCardViewPopulatorFactoryProvider, mDownloadStatusPublisherProvider, mAudiobooksFeatureProvider, mPageViewEmitterProvider);
    }

    @Override
    public void injectMembers(PileActivity instance) {
        // Rejects a null activity with a NullPointerException before any provider is passed on or
        // resolved.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // These seven calls pass the Provider objects themselves, not resolved values; how
            // those are resolved is up to the helper methods. They run before any of the
            // activity's own fields below are set.
            KoboActivity_MembersInjector.injectMContentProvider(instance, this.mContentProvider);
            KoboActivity_MembersInjector.injectMAnalytics(instance, this.mAnalyticsProvider);
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, this.mSettingsHelperProvider);
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, this.mRakutenMiscDelegateProvider);
            KoboActivity_MembersInjector.injectMUserProvider(instance, this.mUserProvider);
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, this.mAutoRepairCorruptDbHandlerProvider);
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, this.mRemovableStorageMountingNotifierProvider);
            // Each get runs once per injection, so whether the activity receives a shared or a
            // fresh object depends on how the provider is scoped. Assigning the fields directly
            // works only because they are not private and this class is in the same package as the
            // activity.
            instance.mCardItemClickHandlerFactory = mCardItemClickHandlerFactoryProvider.get();
            instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactoryProvider.get();
            instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
            instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
            instance.mPageViewEmitter = mPageViewEmitterProvider.get();
        }
    }
}
