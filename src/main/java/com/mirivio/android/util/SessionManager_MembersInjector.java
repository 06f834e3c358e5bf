/*
 * Fills the dependency fields of a SessionManager from 24 javax.inject providers, following
 * Dagger's MembersInjector contract. The constructor, or the static create method, stores the
 * providers once. Each later injectMembers call then pulls one value from every provider and
 * writes it straight into the matching field of the given session manager. The final provider
 * fields are the only state, and every injection done through one injector shares them.
 */
package com.mirivio.android.util;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.SerializedGaTracker;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.widget.WidgetHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injection works on fields, not on a constructor, so a SessionManager must already exist before
 * it is passed in. Its target fields must also be reachable from this package, because they are
 * assigned directly.
 */
public final class SessionManager_MembersInjector implements MembersInjector<SessionManager> {
  /**
   * This field holds a Provider, not the value, even though it shares its name with the target
   * field. injectMembers reads it with get(). The same applies to mSubscriptionProvider,
   * mTagsProvider, mUserProvider, mEntitlementsProvider and mPriceProvider.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  /**
   * Each provider field feeds exactly one SessionManager field, and the pairing comes from the
   * assignments in injectMembers. For example, mAnalyticsProvider feeds mAnalytics and
   * mAudioServiceFinisherProvider feeds mAudioServiceFinisher.
   */
  private final Provider<ReadingSessionManager> mReadingSessionManagerProvider;

  private final Provider<AuthenticationHandler> mAuthenticationHandlerProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<NewDownloadManager> mNewDownloadManagerProvider;

  private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;

  private final Provider<CurrentReadHelper> mCurrentReadHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;

  private final Provider<AudioPlayerServiceFinisher> mAudioServiceFinisherProvider;

  private final Provider<DownloadNotificationPresenter> mDownloadNotificationPresenterProvider;

  private final Provider<WidgetHelper> mWidgetHelperProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<ActivitiesManager> mActivitiesManagerProvider;

  /**
   * The provider is typed by an interface, so the concrete delegate placed into the session
   * manager is whatever the binding supplies.
   */
  private final Provider<IRakutenSessionDelegate> mRakutenSessionDelegateProvider;

  private final Provider<PriceProvider> mPriceProvider;

  private final Provider<SerializedGaTracker> mSerializedGaTrackerProvider;

  private final Provider<InternalStorageResetter> mInternalStorageResetterProvider;

  /**
   * The logout and login emitters are the last two values injected, so a failure in any earlier
   * get() leaves them unassigned.
   */
  private final Provider<LogoutStatusEmitter> mLogoutStatusEmitterProvider;

  private final Provider<LoginStatusEmitter> mLoginStatusEmitterProvider;

  /**
   * Takes the 24 providers in field order. Every parameter has a different type argument, so a
   * call with two providers swapped fails to compile instead of routing a dependency to the wrong
   * field.
   */
  public SessionManager_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<ReadingSessionManager> mReadingSessionManagerProvider, Provider<AuthenticationHandler> mAuthenticationHandlerProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<TagsProvider> mTagsProvider, Provider<UserProvider> mUserProvider, Provider<Analytics> mAnalyticsProvider, Provider<NewDownloadManager> mNewDownloadManagerProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<CurrentReadHelper> mCurrentReadHelperProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider, Provider<AudioPlayerServiceFinisher> mAudioServiceFinisherProvider, Provider<DownloadNotificationPresenter> mDownloadNotificationPresenterProvider, Provider<WidgetHelper> mWidgetHelperProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<ActivitiesManager> mActivitiesManagerProvider, Provider<IRakutenSessionDelegate> mRakutenSessionDelegateProvider, Provider<PriceProvider> mPriceProvider, Provider<SerializedGaTracker> mSerializedGaTrackerProvider, Provider<InternalStorageResetter> mInternalStorageResetterProvider, Provider<LogoutStatusEmitter> mLogoutStatusEmitterProvider, Provider<LoginStatusEmitter> mLoginStatusEmitterProvider) {  
    // These null checks run only when Java assertions are enabled. With assertions off, a null
    // provider is stored and fails with a NullPointerException only when injectMembers calls get()
    // on it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mReadingSessionManagerProvider != null;
    this.mReadingSessionManagerProvider = mReadingSessionManagerProvider;
    assert mAuthenticationHandlerProvider != null;
    this.mAuthenticationHandlerProvider = mAuthenticationHandlerProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mNewDownloadManagerProvider != null;
    this.mNewDownloadManagerProvider = mNewDownloadManagerProvider;
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
    assert mCurrentReadHelperProvider != null;
    this.mCurrentReadHelperProvider = mCurrentReadHelperProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mConfigurationUpdaterProvider != null;
    this.mConfigurationUpdaterProvider = mConfigurationUpdaterProvider;
    assert mAudioServiceFinisherProvider != null;
    this.mAudioServiceFinisherProvider = mAudioServiceFinisherProvider;
    assert mDownloadNotificationPresenterProvider != null;
    this.mDownloadNotificationPresenterProvider = mDownloadNotificationPresenterProvider;
    assert mWidgetHelperProvider != null;
    this.mWidgetHelperProvider = mWidgetHelperProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mActivitiesManagerProvider != null;
    this.mActivitiesManagerProvider = mActivitiesManagerProvider;
    assert mRakutenSessionDelegateProvider != null;
    this.mRakutenSessionDelegateProvider = mRakutenSessionDelegateProvider;
    assert mPriceProvider != null;
    this.mPriceProvider = mPriceProvider;
    assert mSerializedGaTrackerProvider != null;
    this.mSerializedGaTrackerProvider = mSerializedGaTrackerProvider;
    assert mInternalStorageResetterProvider != null;
    this.mInternalStorageResetterProvider = mInternalStorageResetterProvider;
    assert mLogoutStatusEmitterProvider != null;
    this.mLogoutStatusEmitterProvider = mLogoutStatusEmitterProvider;
    assert mLoginStatusEmitterProvider != null;
    this.mLoginStatusEmitterProvider = mLoginStatusEmitterProvider;
  }

  /**
   * Passes its arguments to the constructor unchanged and returns the injector as a
   * MembersInjector, so callers do not depend on this concrete class.
   */
  public static MembersInjector<SessionManager> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<ReadingSessionManager> mReadingSessionManagerProvider, Provider<AuthenticationHandler> mAuthenticationHandlerProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<TagsProvider> mTagsProvider, Provider<UserProvider> mUserProvider, Provider<Analytics> mAnalyticsProvider, Provider<NewDownloadManager> mNewDownloadManagerProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<CurrentReadHelper> mCurrentReadHelperProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider, Provider<AudioPlayerServiceFinisher> mAudioServiceFinisherProvider, Provider<DownloadNotificationPresenter> mDownloadNotificationPresenterProvider, Provider<WidgetHelper> mWidgetHelperProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<ActivitiesManager> mActivitiesManagerProvider, Provider<IRakutenSessionDelegate> mRakutenSessionDelegateProvider, Provider<PriceProvider> mPriceProvider, Provider<SerializedGaTracker> mSerializedGaTrackerProvider, Provider<InternalStorageResetter> mInternalStorageResetterProvider, Provider<LogoutStatusEmitter> mLogoutStatusEmitterProvider, Provider<LoginStatusEmitter> mLoginStatusEmitterProvider) {  
      return new SessionManager_MembersInjector(mContentProvider, mReadingSessionManagerProvider, mAuthenticationHandlerProvider, mSubscriptionProvider, mTagsProvider, mUserProvider, mAnalyticsProvider, mNewDownloadManagerProvider, mDownloadStatusPublisherProvider, mCurrentReadHelperProvider, mSettingsHelperProvider, mLibrarySyncManagerProvider, mConfigurationUpdaterProvider, mAudioServiceFinisherProvider, mDownloadNotificationPresenterProvider, mWidgetHelperProvider, mEntitlementsProvider, mActivitiesManagerProvider, mRakutenSessionDelegateProvider, mPriceProvider, mSerializedGaTrackerProvider, mInternalStorageResetterProvider, mLogoutStatusEmitterProvider, mLoginStatusEmitterProvider);
  }

  /**
   * Asks every provider afresh on each call, so whether the session manager shares an instance
   * with other objects depends on each provider's scoping. Calling this twice on one instance
   * replaces every field with new get() results.
   */
  @Override
  public void injectMembers(SessionManager instance) {
    // The null target is rejected before any provider is touched, so a null argument causes no
    // provider side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments run top to bottom. If any get() throws, the fields above it keep their new
    // values and the fields below keep what they held, leaving the session manager partly
    // injected.
    instance.mContentProvider = mContentProvider.get();
    instance.mReadingSessionManager = mReadingSessionManagerProvider.get();
    instance.mAuthenticationHandler = mAuthenticationHandlerProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mTagsProvider = mTagsProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mNewDownloadManager = mNewDownloadManagerProvider.get();
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
    instance.mCurrentReadHelper = mCurrentReadHelperProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
    instance.mAudioServiceFinisher = mAudioServiceFinisherProvider.get();
    instance.mDownloadNotificationPresenter = mDownloadNotificationPresenterProvider.get();
    instance.mWidgetHelper = mWidgetHelperProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mActivitiesManager = mActivitiesManagerProvider.get();
    instance.mRakutenSessionDelegate = mRakutenSessionDelegateProvider.get();
    instance.mPriceProvider = mPriceProvider.get();
    instance.mSerializedGaTracker = mSerializedGaTrackerProvider.get();
    instance.mInternalStorageResetter = mInternalStorageResetterProvider.get();
    instance.mLogoutStatusEmitter = mLogoutStatusEmitterProvider.get();
    instance.mLoginStatusEmitter = mLoginStatusEmitterProvider.get();
  }
}
