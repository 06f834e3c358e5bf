package com.mirivio.android.di;
import android.content.Context;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.activity.DeviceOrientation_Factory;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.SerializedGaTracker_Factory;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr_Factory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.feature.AudiobooksFeature_Factory;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.crypto.CryptoUtil_Factory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.connectivity.DownloadConnectivity;
import com.mirivio.android.download.connectivity.DownloadConnectivity_Factory;
import com.mirivio.android.download.notifications.DownloadEventCounts_Factory;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter_Factory;
import com.mirivio.android.download.notifications.DownloadNotificationView;
import com.mirivio.android.download.notifications.DownloadNotificationView_Factory;
import com.mirivio.android.download.notifications.builders.ActiveNotificationBuilder;
import com.mirivio.android.download.notifications.builders.ActiveNotificationBuilder_Factory;
import com.mirivio.android.download.notifications.builders.CompleteNotificationBuilder;
import com.mirivio.android.download.notifications.builders.CompleteNotificationBuilder_Factory;
import com.mirivio.android.download.notifications.builders.FailedNotificationBuilder;
import com.mirivio.android.download.notifications.builders.FailedNotificationBuilder_Factory;
import com.mirivio.android.download.notifications.builders.MultiNotificationBuilder_Factory;
import com.mirivio.android.download.notifications.builders.NotificationFactory_Factory;
import com.mirivio.android.download.status.BookProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.CurrentDownloadProgressFetcher_Factory;
import com.mirivio.android.download.status.DownloadAnalyticsReporter;
import com.mirivio.android.download.status.DownloadAnalyticsReporter_Factory;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher_Factory;
import com.mirivio.android.download.status.ProgressCalculatorsFactory_Factory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.FlavoredModule_ProvideAuthProviderFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenAuthenticatorDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenMenuDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenSessionDelegateFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.BookmarkHelper_Factory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.WebStoreHelper_Factory;
import com.mirivio.android.helpers.WebStoreHelper_MembersInjector;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.BookOpenerFactory_Factory;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.books.ContentOpener_Factory;
import com.mirivio.android.helpers.db.BookmarkHelperLogger;
import com.mirivio.android.helpers.db.BookmarkHelperLogger_Factory;
import com.mirivio.android.plugins.tune.TunePlugin_Factory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.LiveContentRepository_Factory;
import com.mirivio.android.providers.RecommendationProvider_Factory;
import com.mirivio.android.providers.RecommendationProvider_MembersInjector;
import com.mirivio.android.providers.RelatedReadingProvider_Factory;
import com.mirivio.android.providers.ReviewsProvider_Factory;
import com.mirivio.android.providers.ReviewsProvider_MembersInjector;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.UserProviderModule_UserProviderFactory;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.OneStoreModule_GsonFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_InterceptorWithAuthenticationFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_MainHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_MainServiceFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_NoRedirectsHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_OneStoreFactory;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.ReadingStateSender_Factory;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_InitializationManagerFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationTokenAddingInterceptor;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule_ProvideDealsManagerFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher_Factory;
import com.mirivio.android.providers.entitlements.CachingEntitlementsProvider_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsCache_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.providers.receivers.ConnectivityReceiver_Factory;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider_Factory;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider_MembersInjector;
import com.mirivio.android.providers.subscriptions.SubscriptionAccessPolicyHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionContentStatusHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionFeatureStatusHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule_SubscriptionProviderFactory;
import com.mirivio.android.purchase.PurchaseHelper_Factory;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.common.DecryptionFailedEmitter_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestBuilder_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestHelper_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestHelper_MembersInjector;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder_Factory;
import com.mirivio.android.screens.tracker.PageViewAnalyticsReporter_Factory;
import com.mirivio.android.screens.tracker.PageViewTracker_Factory;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentMover_Factory;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger_Factory;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter_Factory;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CanceledNotificationBuilder;
import com.mirivio.android.storage.filetransfer.notification.builders.CanceledNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CancelingNotificationBuilder;
import com.mirivio.android.storage.filetransfer.notification.builders.CancelingNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.PreparingNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher_Factory;
import com.mirivio.android.storagemgmt.StorageManagementHelper_Factory;
import com.mirivio.android.tasks.DeleteItemTaskFactory;
import com.mirivio.android.tasks.DeleteItemTaskFactory_Factory;
import com.mirivio.android.tasks.DeleteItemUiFactory_Factory;
import com.mirivio.android.util.Clipboard;
import com.mirivio.android.util.Clipboard_Factory;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.EpubUtilModule_EpubUtilFactory;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.ReaderDateUtil_Factory;
import com.mirivio.android.util.ReadingSessionManager_Factory;
import com.mirivio.android.util.issue.DecryptionIssueLogger;
import com.mirivio.android.util.issue.DecryptionIssueLogger_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler_Factory;
import com.mirivio.android.views.coverview.CoverViewAnalytics;
import com.mirivio.android.views.coverview.CoverViewAnalytics_Factory;
import com.mirivio.android.views.coverview.CoverViewPresenter;
import com.mirivio.android.views.coverview.CoverViewPresenter_Factory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver_Factory;

import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import io.reactivex.processors.FlowableProcessor;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * This component wires every app-wide binding. Scoped bindings use DoubleCheck or SingleCheck, and
 * unwrapped factories create a new object on each get(). Each factory captures the provider
 * references as they stand when it is created, so every field passed in must already hold either
 * its real provider or its DelegateFactory placeholder.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider;

  /**
   * This is a different class from the download ActiveNotificationBuilder above. It lives in the
   * file-transfer package and has its own factory.
   */
  private Provider<
          com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder>
      activeNotificationBuilderProvider2;

  private Provider<AddAuthTokenInterceptor> addAuthTokenInterceptorProvider;

  private Provider<AddUserAgentInterceptor> addUserAgentInterceptorProvider;

  private Provider<AnalyticsHelper> analyticsHelperProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<Context> appContextProvider;

  private Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;

  private Provider<AudiobookDirs> audiobookDirsProvider;

  /**
   * Raw Provider fields carry no element type, so reads through them are unchecked casts.
   */
  private Provider audiobookProgressCalculatorFactoryProvider;

  private Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private Provider<StartableModule> audiobooksFeatureProvider2;

  private Provider<AuthenticationHandler> authHandlerProvider;

  private Provider<AvailableSubscriptionsProvider> availableSubscriptionsProvider;

  private MembersInjector<AvailableSubscriptionsProvider>
      availableSubscriptionsProviderMembersInjector;

  private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider bookOpenerFactoryProvider;

  private Provider bookProgressCalculatorFactoryProvider;

  private Provider<BookSizeAttrFactory> bookSizeAttrFactoryProvider;

  private Provider<BookmarkHelperLogger> bookmarkHelperLoggerProvider;

  private Provider<BookmarkHelper> bookmarkHelperProvider;

  private Provider<BookmarkProvider> bookmarkProvider;

  private Provider cachingEntitlementsProvider;

  private Provider<CanceledNotificationBuilder> canceledNotificationBuilderProvider;

  private Provider<CancelingNotificationBuilder> cancelingNotificationBuilderProvider;

  /**
   * The whole collection is added to the startable-module set as a single contribution.
   */
  private Provider<Set<StartableModule>> channelsProvider;

  private Provider<Clipboard> clipboardProvider;

  private Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider;

  private Provider<
          com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder>
      completeNotificationBuilderProvider2;

  private Provider<ConfigurationApiTokenHandler> configurationApiTokenHandlerProvider;

  private Provider configurationManagerProvider;

  private Provider<ConfigurationUpdater> configurationProvider;

  private Provider<ConfigurationTokenAddingInterceptor> configurationTokenAddingInterceptorProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private Provider<ConnectivityReceiver> connectivityReceiverProvider;

  private Provider<ContentMover> contentMoverProvider;

  private Provider<ContentOpener> contentOpenerProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<CoverViewAnalytics> coverViewAnalyticsProvider;

  private Provider<CoverViewPresenter> coverViewPresenterProvider;

  private Provider currentDownloadProgressFetcherProvider;

  private Provider<CurrentReadHelper> currentReadHelperProvider;

  private Provider<DebugPrefs> debugPrefsProvider;

  private Provider<DecryptionFailedEmitter> decryptionFailedEmitterProvider;

  private Provider<DecryptionIssueLogger> decryptionIssueLoggerProvider;

  private Provider<DeleteItemTaskFactory> deleteItemTaskFactoryProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider<DeviceOrientation> deviceOrientationProvider;

  private Provider<DeviceUtil> deviceUtilProvider;

  private Provider<DownloadAnalyticsReporter> downloadAnalyticsReporterProvider;

  private Provider<StartableModule> downloadAnalyticsReporterProvider2;

  private Provider<DownloadConnectivity> downloadConnectivityProvider;

  private Provider<StartableModule> downloadConnectivityProvider2;

  private Provider<FlowableProcessor<DownloadEvent>> downloadJobEventsProvider;

  private Provider<DownloadNotificationPresenter> downloadNotificationPresenterProvider;

  private Provider<DownloadNotificationView> downloadNotificationViewProvider;

  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private Provider<StartableModule> downloadStatusPublisherProvider2;

  private Provider entitlementsDbProvider;

  private Provider<EntitlementsProvider> entitlementsProvider;

  private Provider<EPubUtil> epubUtilProvider;

  private Provider<FailedNotificationBuilder> failedNotificationBuilderProvider;

  private Provider<
          com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder>
      failedNotificationBuilderProvider2;

  // Cyclic dependencies are resolved by binding the real provider into the DelegateFactory
  // placeholders created earlier.
  private void initialize3(final Builder builder) {
    // The field still holds a DelegateFactory placeholder here, and providers wired earlier have
    // already captured that placeholder. It must be taken before the field is overwritten and then
    // bound to the scoped provider, so early and late holders reach the same instance. The cast
    // throws ClassCastException unless the field was set to a DelegateFactory beforehand. Binding
    // the same placeholder twice, or calling get() on it before binding, throws
    // IllegalStateException.
    DelegateFactory<EPubUtil> epubUtilProviderDelegate =
        (DelegateFactory<EPubUtil>) epubUtilProvider;
    // EPubUtil captures entitlementsProvider while it is still a placeholder; it is bound to the
    // caching provider further down. Any get() through it before that bind throws.
    this.epubUtilProvider =
        DoubleCheck.provider(
            EpubUtilModule_EpubUtilFactory.create(
                builder.epubUtilModule,
                contentProvider,
                entitlementsProvider,
                fileUtilProvider,
                deviceFactoryProvider,
                CryptoUtil_Factory.create(),
                imageConfigFactoryProvider,
                imageDirectoryProvider,
                audiobookDirsProvider,
                storageDirectoriesProvider));
    epubUtilProviderDelegate.setDelegatedProvider(epubUtilProvider);
    // LiveContentRepository takes oneStoreProvider while it is still a placeholder. OneStore is
    // built below from userProvider, and userProvider is built from this repository, so one link
    // of that three-way cycle has to go through a placeholder.
    DelegateFactory<LiveContentRepository> liveContentRepositoryProviderDelegate =
        (DelegateFactory<LiveContentRepository>) liveContentRepositoryProvider;
    this.liveContentRepositoryProvider =
        DoubleCheck.provider(
            LiveContentRepository_Factory.create(
                oneStoreProvider,
                epubUtilProvider,
                debugPrefsProvider,
                fileUtilProvider,
                connectionUtilProvider));
    liveContentRepositoryProviderDelegate.setDelegatedProvider(liveContentRepositoryProvider);
    DelegateFactory<UserProvider> userProviderDelegate =
        (DelegateFactory<UserProvider>) userProvider;
    this.userProvider =
        DoubleCheck.provider(
            UserProviderModule_UserProviderFactory.create(
                builder.userProviderModule,
                userServiceProvider,
                configurationApiTokenHandlerProvider,
                debugPrefsProvider,
                deviceFactoryProvider,
                liveContentRepositoryProvider));
    userProviderDelegate.setDelegatedProvider(userProvider);
    // The deals manager gets the already scoped userProvider but a still unbound oneStoreProvider.
    // It feeds the initialization manager and WebStoreHelper below.
    this.provideDealsManagerProvider =
        DoubleCheck.provider(
            DealsModule_ProvideDealsManagerFactory.create(
                builder.dealsModule, userProvider, oneStoreProvider, debugPrefsProvider));
    // This placeholder is made here because of a cycle that is closed further down. The
    // initialization manager needs the main service, which needs the main HTTP client, which needs
    // the authentication interceptor, which needs the configuration provider, which needs the
    // initialization manager. The manager captures this placeholder, which stays unbound until the
    // main service is built below.
    this.mainServiceProvider = new DelegateFactory<OneStoreService>();
    DelegateFactory initializationManagerProviderDelegate =
        (DelegateFactory) initializationManagerProvider;
    // This manager captures the mainService placeholder from just above.
    this.initializationManagerProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_InitializationManagerFactory.create(
                builder.configurationProviderModule,
                mainServiceProvider,
                jsonParserProvider,
                debugPrefsProvider,
                provideDealsManagerProvider));
    initializationManagerProviderDelegate.setDelegatedProvider(initializationManagerProvider);
    this.configurationProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory
                .create(
                    builder.configurationProviderModuleBinder,
                    configurationManagerProvider,
                    initializationManagerProvider));
    // As a DoubleCheck, this interceptor is one instance shared by the main client and the
    // no-redirects client.
    this.interceptorWithAuthenticationProvider =
        DoubleCheck.provider(
            OneStoreModule_InterceptorWithAuthenticationFactory.create(
                builder.oneStoreModule,
                configurationProvider,
                userProvider,
                configurationApiTokenHandlerProvider));
    DelegateFactory<OkHttpClient> mainHttpClientProviderDelegate =
        (DelegateFactory<OkHttpClient>) mainHttpClientProvider;
    // Only the main client gets the authenticator and the auth-token and configuration-token
    // interceptors. The no-redirects client below gets just the user-agent and authentication
    // interceptors.
    this.mainHttpClientProvider =
        DoubleCheck.provider(
            OneStoreModule_MainHttpClientFactory.create(
                builder.oneStoreModule,
                oneStoreAuthenticatorProvider,
                addAuthTokenInterceptorProvider,
                addUserAgentInterceptorProvider,
                configurationTokenAddingInterceptorProvider,
                interceptorWithAuthenticationProvider));
    mainHttpClientProviderDelegate.setDelegatedProvider(mainHttpClientProvider);
    // The cast only works because the placeholder was assigned a few steps above. Binding it here
    // gives the initialization manager and every later holder one shared OneStoreService.
    DelegateFactory<OneStoreService> mainServiceProviderDelegate =
        (DelegateFactory<OneStoreService>) mainServiceProvider;
    this.mainServiceProvider =
        DoubleCheck.provider(
            OneStoreModule_MainServiceFactory.create(
                builder.oneStoreModule, retrofitFactoryProvider, mainHttpClientProvider));
    mainServiceProviderDelegate.setDelegatedProvider(mainServiceProvider);
    this.noRedirectsHttpClientProvider =
        DoubleCheck.provider(
            OneStoreModule_NoRedirectsHttpClientFactory.create(
                builder.oneStoreModule,
                addUserAgentInterceptorProvider,
                interceptorWithAuthenticationProvider));
    this.gsonProvider =
        DoubleCheck.provider(OneStoreModule_GsonFactory.create(builder.oneStoreModule));
    // By this point mainServiceProvider is the scoped provider, so the sender captures it directly
    // rather than through the placeholder.
    this.readingStateSenderProvider =
        DoubleCheck.provider(
            ReadingStateSender_Factory.create(
                mainServiceProvider, gsonProvider, entitlementsProvider, readingStateDbProvider));
    DelegateFactory<OneStore> oneStoreProviderDelegate =
        (DelegateFactory<OneStore>) oneStoreProvider;
    // Building OneStore here closes the repository, user and OneStore cycle. Providers wired
    // earlier, such as the repository and the deals manager, held the placeholder until the bind
    // just below.
    this.oneStoreProvider =
        DoubleCheck.provider(
            OneStoreModule_OneStoreFactory.create(
                builder.oneStoreModule,
                mainServiceProvider,
                noRedirectsHttpClientProvider,
                contentProvider,
                userProvider,
                readingStateSenderProvider,
                priceProvider));
    oneStoreProviderDelegate.setDelegatedProvider(oneStoreProvider);
    // AvailableSubscriptionsProvider has oneStore and content injected into fields after its
    // factory constructs it. It is wired after OneStore is bound.
    this.availableSubscriptionsProviderMembersInjector =
        AvailableSubscriptionsProvider_MembersInjector.create(oneStoreProvider, contentProvider);
    this.availableSubscriptionsProvider =
        DoubleCheck.provider(
            AvailableSubscriptionsProvider_Factory.create(
                availableSubscriptionsProviderMembersInjector));
    // The feature and content status handlers receive subscriptionProvider as a placeholder,
    // because the subscription provider they feed is only built further down.
    this.subscriptionFeatureStatusHandlerProvider =
        DoubleCheck.provider(
            SubscriptionFeatureStatusHandler_Factory.create(
                subscriptionDbProvider,
                subscriptionProvider,
                featureConfigurationProvider,
                debugPrefsProvider,
                userProvider));
    this.subscriptionContentStatusHandlerProvider =
        DoubleCheck.provider(
            SubscriptionContentStatusHandler_Factory.create(
                contentProvider,
                availableSubscriptionsProvider,
                subscriptionProvider,
                entitlementsProvider,
                priceProvider,
                debugPrefsProvider));
    this.subscriptionAccessPolicyHandlerProvider =
        DoubleCheck.provider(
            SubscriptionAccessPolicyHandler_Factory.create(
                subscriptionDbProvider, debugPrefsProvider, librarySyncManagerProvider));
    // The subscription provider is built from handlers that took subscriptionProvider while it was
    // still unbound. Those handlers resolve the real provider only after the bind just below.
    DelegateFactory<SubscriptionProvider> subscriptionProviderDelegate =
        (DelegateFactory<SubscriptionProvider>) subscriptionProvider;
    this.subscriptionProvider =
        DoubleCheck.provider(
            SubscriptionsModule_SubscriptionProviderFactory.create(
                builder.subscriptionsModule,
                subscriptionDbProvider,
                availableSubscriptionsProvider,
                subscriptionFeatureStatusHandlerProvider,
                subscriptionContentStatusHandlerProvider,
                subscriptionAccessPolicyHandlerProvider));
    subscriptionProviderDelegate.setDelegatedProvider(subscriptionProvider);
    // This closes a cycle. Caching entitlements need the subscription provider, which needs the
    // content status handler, which needs entitlementsProvider, still a placeholder at that point.
    this.cachingEntitlementsProvider =
        DoubleCheck.provider(
            CachingEntitlementsProvider_Factory.create(
                entitlementsDbProvider,
                EntitlementsCache_Factory.create(),
                subscriptionProvider));
    DelegateFactory<EntitlementsProvider> entitlementsProviderDelegate =
        (DelegateFactory<EntitlementsProvider>) entitlementsProvider;
    // EntitlementsProvider is an alias of the caching provider, and both fields hold the same
    // DoubleCheck. So there is one entitlements instance whichever type is requested, and it is
    // also the StartableModule contribution assigned further down.
    this.entitlementsProvider = cachingEntitlementsProvider;
    entitlementsProviderDelegate.setDelegatedProvider(entitlementsProvider);
    // This is unscoped: each get() builds a new calculator factory. It is created after
    // entitlements are bound, so it captures the caching provider directly.
    this.bookProgressCalculatorFactoryProvider =
        BookProgressCalculatorFactory_Factory.create(
            entitlementsProvider, epubUtilProvider, FileFactory_Factory.create());
    this.progressCalculatorsFactoryProvider =
        DoubleCheck.provider(
            ProgressCalculatorsFactory_Factory.create(
                audiobookProgressCalculatorFactoryProvider,
                magazineProgressCalculatorFactoryProvider,
                bookProgressCalculatorFactoryProvider,
                audiobookDirsProvider,
                entitlementsProvider));
    this.currentDownloadProgressFetcherProvider =
        DoubleCheck.provider(
            CurrentDownloadProgressFetcher_Factory.create(progressCalculatorsFactoryProvider));
    // DownloadStatusPublisher is a placeholder until here. Everything wired to it earlier resolves
    // to the scoped publisher built now.
    DelegateFactory<DownloadStatusPublisher> downloadStatusPublisherProviderDelegate =
        (DelegateFactory<DownloadStatusPublisher>) downloadStatusPublisherProvider;
    this.downloadStatusPublisherProvider =
        DoubleCheck.provider(
            DownloadStatusPublisher_Factory.create(
                downloadJobEventsProvider, currentDownloadProgressFetcherProvider, contentProvider));
    downloadStatusPublisherProviderDelegate.setDelegatedProvider(downloadStatusPublisherProvider);
    // This raw cast exposes the same scoped provider as a StartableModule contribution, so the
    // startup set and direct injections share one publisher. The other casts and aliases into the
    // StartableModule fields below work the same way.
    this.downloadStatusPublisherProvider2 = (Provider) downloadStatusPublisherProvider;
    // SingleCheck memoizes without locking, so under concurrent first access it may construct more
    // than once. Bindings wrapped in DoubleCheck build exactly one instance.
    this.isOnWifiAttrProvider =
        SingleCheck.provider(IsOnWifiAttr_Factory.create(analyticsHelperProvider, connectionUtilProvider));
    this.hasDownloadUrlAttrFactoryProvider =
        HasDownloadUrlAttrFactory_Factory.create(analyticsHelperProvider);
    this.downloadAnalyticsReporterProvider =
        DoubleCheck.provider(
            DownloadAnalyticsReporter_Factory.create(
                analyticsServiceProvider,
                downloadStatusPublisherProvider,
                contentProvider,
                libraryAnalyticsEventFactoryProvider,
                isOnWifiAttrProvider,
                hasDownloadUrlAttrFactoryProvider));
    this.downloadAnalyticsReporterProvider2 = (Provider) downloadAnalyticsReporterProvider;
    // With a no-op members injector, nothing is field-injected after construction; every
    // dependency comes through the constructor.
    this.multiNotificationBuilderProvider =
        MultiNotificationBuilder_Factory.create(
            MembersInjectors.noOp(),
            appContextProvider,
            imageConfigFactoryProvider,
            imageProvider);
    // The download-notification builders take image config and image providers. The same-named
    // file-transfer builders further down take only the context, and their fields carry the suffix
    // 2.
    this.activeNotificationBuilderProvider =
        ActiveNotificationBuilder_Factory.create(
            MembersInjectors.<ActiveNotificationBuilder>noOp(),
            appContextProvider,
            imageConfigFactoryProvider,
            imageProvider);
    this.completeNotificationBuilderProvider =
        CompleteNotificationBuilder_Factory.create(
            MembersInjectors.<CompleteNotificationBuilder>noOp(),
            appContextProvider,
            imageConfigFactoryProvider,
            imageProvider);
    this.failedNotificationBuilderProvider =
        FailedNotificationBuilder_Factory.create(
            MembersInjectors.<FailedNotificationBuilder>noOp(),
            appContextProvider,
            imageConfigFactoryProvider,
            imageProvider);
    this.notificationFactoryProvider =
        NotificationFactory_Factory.create(
            multiNotificationBuilderProvider,
            activeNotificationBuilderProvider,
            completeNotificationBuilderProvider,
            failedNotificationBuilderProvider);
    this.downloadNotificationViewProvider =
        DownloadNotificationView_Factory.create(notificationFactoryProvider, notificationManagerProvider);
    // This presenter is unscoped, and managerProvider below is a raw view of it. So each
    // evaluation of the startable-module set constructs a new presenter, whereas the other
    // contributions are scoped and return one instance.
    this.downloadNotificationPresenterProvider =
        DownloadNotificationPresenter_Factory.create(
            downloadStatusPublisherProvider,
            contentProvider,
            DownloadEventCounts_Factory.create(),
            downloadNotificationViewProvider);
    this.managerProvider = (Provider) downloadNotificationPresenterProvider;
    // This is the same DoubleCheck as entitlementsProvider, so the startable entry is the
    // entitlements instance itself, not a copy.
    startableModuleProvider = cachingEntitlementsProvider;
    // SocialRequestHelper gets these four dependencies by field injection when its factory creates
    // it.
    this.socialRequestHelperMembersInjector =
        SocialRequestHelper_MembersInjector.create(
            authHandlerProvider,
            urlConfigurationProvider,
            userProvider,
            liveContentRepositoryProvider);
    this.socialRequestHelperProvider =
        DoubleCheck.provider(
            SocialRequestHelper_Factory.create(
                socialRequestHelperMembersInjector, SocialRequestBuilder_Factory.create()));
    // This is scoped, so receiverProvider in the startup set and DownloadConnectivity both get the
    // same receiver.
    this.connectivityReceiverProvider =
        DoubleCheck.provider(
            ConnectivityReceiver_Factory.create(
                MembersInjectors.<ConnectivityReceiver>noOp(),
                appContextProvider,
                contentProvider,
                connectionUtilProvider,
                socialRequestHelperProvider));
    this.receiverProvider = (Provider) connectivityReceiverProvider;
    this.downloadConnectivityProvider =
        DoubleCheck.provider(
            DownloadConnectivity_Factory.create(
                connectivityReceiverProvider,
                downloadStatusPublisherProvider,
                newDownloadManagerProvider));
    this.downloadConnectivityProvider2 = (Provider) downloadConnectivityProvider;
    this.pageViewTrackerProvider = DoubleCheck.provider(PageViewTracker_Factory.create());
    this.pageViewAnalyticsReporterProvider =
        DoubleCheck.provider(
            PageViewAnalyticsReporter_Factory.create(analyticsProvider, pageViewTrackerProvider));
    // This alias needs no cast, unlike the neighbouring StartableModule views.
    this.screenAnalyticsReporterProvider = pageViewAnalyticsReporterProvider;
    this.serializedGaTrackerProvider =
        DoubleCheck.provider(
            SerializedGaTracker_Factory.create(
                analyticsServiceProvider, userProvider, analyticsHelperProvider));
    this.serializeTrackerProvider = (Provider) serializedGaTrackerProvider;
    this.tunePluginProvider = DoubleCheck.provider(TunePlugin_Factory.create(tuneProvider));
    this.tunePluginProvider2 = (Provider) tunePluginProvider;
    this.audiobooksFeatureProvider =
        DoubleCheck.provider(
            AudiobooksFeature_Factory.create(
                debugPrefsProvider,
                featureConfigurationProvider,
                contentProvider,
                librarySyncManagerProvider));
    this.audiobooksFeatureProvider2 = (Provider) audiobooksFeatureProvider;
    // A single publisher feeds both the file-transfer presenter and FileTransferStatusHandler,
    // which are wired below.
    this.fileTransferStatusPublisherProvider =
        SingleCheck.provider(FileTransferStatusPublisher_Factory.create());
    this.activeNotificationBuilderProvider2 =
        com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder_Factory
            .create(
                MembersInjectors
                    .<com.mirivio.android.storage.filetransfer.notification.builders
                        .ActiveNotificationBuilder>
                        noOp(),
                appContextProvider);
    this.completeNotificationBuilderProvider2 =
        com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder_Factory
            .create(
                MembersInjectors
                    .<com.mirivio.android.storage.filetransfer.notification.builders
                        .CompleteNotificationBuilder>
                        noOp(),
                appContextProvider);
    this.failedNotificationBuilderProvider2 =
        com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder_Factory
            .create(
                MembersInjectors
                    .<com.mirivio.android.storage.filetransfer.notification.builders
                        .FailedNotificationBuilder>
                        noOp(),
                appContextProvider);
    this.preparingNotificationBuilderProvider =
        PreparingNotificationBuilder_Factory.create(
            MembersInjectors.noOp(),
            appContextProvider);
    this.cancelingNotificationBuilderProvider =
        CancelingNotificationBuilder_Factory.create(
            MembersInjectors.<CancelingNotificationBuilder>noOp(),
            appContextProvider);
    this.canceledNotificationBuilderProvider =
        CanceledNotificationBuilder_Factory.create(
            MembersInjectors.<CanceledNotificationBuilder>noOp(),
            appContextProvider);
    this.fileTransferNotificationFactoryProvider =
        FileTransferNotificationFactory_Factory.create(
            activeNotificationBuilderProvider2,
            completeNotificationBuilderProvider2,
            failedNotificationBuilderProvider2,
            preparingNotificationBuilderProvider,
            cancelingNotificationBuilderProvider,
            canceledNotificationBuilderProvider);
    this.fileTransferNotificationViewProvider =
        FileTransferNotificationView_Factory.create(
            notificationManagerProvider, fileTransferNotificationFactoryProvider);
    this.fileTransferNotificationPresenterProvider =
        DoubleCheck.provider(
            FileTransferNotificationPresenter_Factory.create(
                fileTransferStatusPublisherProvider, fileTransferNotificationViewProvider));
    this.fileTransferNotificationPresenterProvider2 =
        (Provider) fileTransferNotificationPresenterProvider;
    // The builder is sized for 11 single providers and 1 collection provider (channelsProvider);
    // keep both counts in step when contributions change. Every contribution is evaluated each
    // time the set is requested. Because the result is a Set, an instance reached through two
    // providers appears once, and add order does not fix iteration order.
    this.setOfStartableModuleProvider =
        SetFactory.<StartableModule>builder(11, 1)
            .addCollectionProvider(channelsProvider)
            .addProvider(downloadStatusPublisherProvider2)
            .addProvider(downloadAnalyticsReporterProvider2)
            .addProvider(managerProvider)
            .addProvider(startableModuleProvider)
            .addProvider(receiverProvider)
            .addProvider(downloadConnectivityProvider2)
            .addProvider(screenAnalyticsReporterProvider)
            .addProvider(serializeTrackerProvider)
            .addProvider(tunePluginProvider2)
            .addProvider(audiobooksFeatureProvider2)
            .addProvider(fileTransferNotificationPresenterProvider2)
            .build();
    this.purchaseHelperProvider =
        DoubleCheck.provider(
            PurchaseHelper_Factory.create(
                uniqueIdProvider,
                entitlementsProvider,
                bookHelperProvider,
                userProvider,
                analyticsProvider,
                provideNavigationProvider,
                rakutenNavigationDelegateProvider,
                priceProvider));
    this.provideAuthProvider =
        DoubleCheck.provider(FlavoredModule_ProvideAuthProviderFactory.create(builder.flavoredModule));
    this.webStoreHelperMembersInjector =
        WebStoreHelper_MembersInjector.create(
            contentProvider,
            oneStoreProvider,
            urlConfigurationProvider,
            debugPrefsProvider,
            rakutenMiscDelegateProvider,
            userProvider,
            userAgentStringProvider,
            provideAuthProvider,
            provideDealsManagerProvider);
    this.webStoreHelperProvider =
        DoubleCheck.provider(WebStoreHelper_Factory.create(webStoreHelperMembersInjector));
    this.readerDateUtilProvider = DoubleCheck.provider(ReaderDateUtil_Factory.create(appContextProvider));
    this.bookmarkHelperLoggerProvider =
        DoubleCheck.provider(BookmarkHelperLogger_Factory.create());
    this.bookmarkHelperProvider =
        DoubleCheck.provider(
            BookmarkHelper_Factory.create(
                bookmarkProvider,
                readingStateDbProvider,
                bookDataContentChangedNotifierProvider,
                bookmarkHelperLoggerProvider));
    // This is unscoped, so each get() returns a new opener factory, while the purchase helper it
    // holds is shared.
    this.bookOpenerFactoryProvider =
        BookOpenerFactory_Factory.create(
            epubUtilProvider,
            analyticsProvider,
            provideNavigationProvider,
            subscriptionProvider,
            subscriptionDialogContextFactoryProvider,
            librarySyncManagerProvider,
            bookmarkProvider,
            purchaseHelperProvider);
    this.contentOpenerProvider =
        DoubleCheck.provider(
            ContentOpener_Factory.create(
                contentProvider,
                bookOpenerFactoryProvider,
                zAveUtilProvider,
                audioPlayerServiceFinisherProvider,
                deviceFactoryProvider,
                subscriptionProvider,
                librarySyncManagerProvider,
                subscriptionDialogContextFactoryProvider));
    this.deviceOrientationProvider =
        DoubleCheck.provider(DeviceOrientation_Factory.create(deviceUtilProvider));
    this.storageManagementHelperProvider =
        DoubleCheck.provider(
            StorageManagementHelper_Factory.create(
                contentProvider,
                epubUtilProvider,
                fileUtilProvider,
                downloadStatusPublisherProvider,
                zAveUtilProvider,
                audiobookDirsProvider));
    this.bookSizeAttrFactoryProvider = BookSizeAttrFactory_Factory.create(fileSizeUtilProvider);
    // This handler is memoized and reused by the delete-task factory below, so both see the same
    // handler.
    this.libraryContentAnalyticsHandlerProvider =
        SingleCheck.provider(
            LibraryContentAnalyticsHandler_Factory.create(
                analyticsServiceProvider,
                contentProvider,
                pageViewTrackerProvider,
                isOnWifiAttrProvider,
                bookSizeAttrFactoryProvider,
                libraryAnalyticsEventFactoryProvider));
    this.readingSessionManagerProvider =
        DoubleCheck.provider(ReadingSessionManager_Factory.create(contentProvider, bookHelperProvider));
    this.rakutenSessionDelegateProvider =
        SingleCheck.provider(FlavoredModule_RakutenSessionDelegateFactory.create(builder.flavoredModule));
    this.rakutenMenuDelegateProvider =
        SingleCheck.provider(FlavoredModule_RakutenMenuDelegateFactory.create(builder.flavoredModule));
    this.rakutenAuthenticatorDelegateProvider =
        SingleCheck.provider(
            FlavoredModule_RakutenAuthenticatorDelegateFactory.create(builder.flavoredModule));
    this.deleteItemTaskFactoryProvider =
        DeleteItemTaskFactory_Factory.create(
            DeleteItemUiFactory_Factory.create(),
            contentProvider,
            epubUtilProvider,
            libraryContentAnalyticsHandlerProvider,
            currentReadHelperProvider,
            librarySyncManagerProvider,
            connectionUtilProvider);
    this.clipboardProvider = SingleCheck.provider(Clipboard_Factory.create(appContextProvider));
    this.decryptionIssueLoggerProvider =
        DoubleCheck.provider(DecryptionIssueLogger_Factory.create(userProvider, uniqueIdProvider));
    this.decryptionFailedEmitterProvider =
        DoubleCheck.provider(DecryptionFailedEmitter_Factory.create());
    this.onDbCorruptionPublisherProvider =
        DoubleCheck.provider(OnDbCorruptionPublisher_Factory.create());
    this.relatedReadingProvider =
        DoubleCheck.provider(
            RelatedReadingProvider_Factory.create(
                contentProvider,
                oneStoreProvider,
                imageConfigFactoryProvider,
                rakutenMiscDelegateProvider));
    this.reviewsProviderMembersInjector =
        ReviewsProvider_MembersInjector.create(contentProvider, oneStoreProvider);
    // This is unscoped: each get() creates a new ReviewsProvider and runs the members injector on
    // it. The recommendation provider below behaves the same way.
    this.reviewsProvider = ReviewsProvider_Factory.create(reviewsProviderMembersInjector);
    this.recommendationsNotificationBuilderProvider =
        RecommendationsNotificationBuilder_Factory.create(appContextProvider);
    this.recommendationProviderMembersInjector =
        RecommendationProvider_MembersInjector.create(
            contentProvider,
            oneStoreProvider,
            subscriptionProvider,
            userProvider,
            imageProvider,
            bookDataContentChangedNotifierProvider,
            imageConfigFactoryProvider,
            imageDirectoryProvider,
            recommendationsNotificationBuilderProvider,
            notificationManagerProvider);
    this.recommendationProvider =
        RecommendationProvider_Factory.create(recommendationProviderMembersInjector);
    this.coverViewAnalyticsProvider =
        DoubleCheck.provider(
            CoverViewAnalytics_Factory.create(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider));
    this.libraryViewTypeChangedObserverProvider =
        DoubleCheck.provider(
            LibraryViewTypeChangedObserver_Factory.create(debugPrefsProvider, coverViewAnalyticsProvider));
    this.coverViewPresenterProvider =
        SingleCheck.provider(CoverViewPresenter_Factory.create());
    this.fileTransferStatusHandlerProvider =
        FileTransferStatusHandler_Factory.create(fileTransferStatusPublisherProvider);
    // The status handler is unscoped, but every handler wraps the one shared file-transfer
    // publisher.
    this.contentMoverProvider =
        SingleCheck.provider(
            ContentMover_Factory.create(
                storageDirectoriesProvider,
                storagePrefsProvider,
                rootDirectoryFinderProvider,
                storageUtilsProvider,
                newDownloadManagerProvider,
                fileTransferStatusHandlerProvider));
    this.fileTransferTriggerProvider =
        FileTransferTrigger_Factory.create(appContextProvider, navigatorProvider, contentMoverProvider);
  }
}
