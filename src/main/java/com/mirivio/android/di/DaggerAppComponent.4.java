package com.mirivio.android.di;
import android.content.Context;
import com.google.gson.JsonDeserializer;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier_Factory;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.AnalyticsHelper_Factory;
import com.mirivio.android.analytics.AnalyticsOptInWhitelist;
import com.mirivio.android.analytics.AnalyticsOptInWhitelist_Factory;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.AnalyticsService_Factory;
import com.mirivio.android.analytics.GaDimensions_Factory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.user.UserTrackingBigData_Factory;
import com.mirivio.android.analytics.user.UserTrackingFacebook_Factory;
import com.mirivio.android.analytics.user.UserTrackingGoogle_Factory;
import com.mirivio.android.analytics.user.UserTrackingVendor;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider_Factory;
import com.mirivio.android.audio.manifest.AudiobookNavigationDbProvider;
import com.mirivio.android.audio.manifest.AudiobookNavigationDbProvider_Factory;
import com.mirivio.android.audio.manifest.AudiobookPartDbProvider;
import com.mirivio.android.audio.manifest.AudiobookPartDbProvider_Factory;
import com.mirivio.android.audio.service.notification.AudioNotificationChannel;
import com.mirivio.android.audio.service.notification.AudioNotificationChannel_Factory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.DebugPrefsModule_DebugPrefsFactory;
import com.mirivio.android.download.notifications.DownloadNotificationChannel;
import com.mirivio.android.download.notifications.DownloadNotificationChannel_Factory;
import com.mirivio.android.download.queue.DownloadQueue;
import com.mirivio.android.download.queue.DownloadQueueModule_DownloadJobEventsFactory;
import com.mirivio.android.download.queue.DownloadQueueModule_HiddenQueueFactory;
import com.mirivio.android.download.queue.DownloadQueueModule_MainQueueFactory;
import com.mirivio.android.download.status.AudiobookProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.MagazineProgressCalculatorFactory_Factory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.DeviceFactory_Factory;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.library.sync.LibrarySyncManager_Factory;
import com.mirivio.android.notification.NotificationChannelsModule_ChannelsFactory;
import com.mirivio.android.notification.NotificationManagerModule_NotificationManagerFactory;
import com.mirivio.android.plugins.tune.TuneModule_TuneFactory;
import com.mirivio.android.plugins.tune.UserTrackingTune_Factory;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProviderModule_UserServiceFactory;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_UserAgentStringFactory;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule_AuthHandlerFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule_AuthenticationServiceFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationSender_Factory;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticationService;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator_Factory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationManagerFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationServiceFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_JsonParserFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationService;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationTokenAddingInterceptor;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.retrofit.AdapterUtils_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.AudiobookSubscriptionDetailsAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.BookSubscriptionEntitlementAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.CurrentBookmarkAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.DownloadUrlAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.DrmInfoAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.LocationAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.MagazineIssueMetadataAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.PeriodAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.ReadableEntitlementAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.ReadingStateAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory_MembersInjector;
import com.mirivio.android.providers.api.onestore.retrofit.StatusInfoAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.TagAdapter_Factory;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel_Factory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionDbProvider_Factory;
import com.mirivio.android.providers.tags.TagsModule_TagsProviderFactory;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel_Factory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule_ProvideScheduleJobsFactory;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel_Factory;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel_Factory;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.ConnectionUtil_Factory;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.DeviceUtil_Factory;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.LoginStatusEmitter;
import com.mirivio.android.util.LoginStatusEmitter_Factory;
import com.mirivio.android.util.LogoutStatusEmitter;
import com.mirivio.android.util.LogoutStatusEmitter_Factory;
import com.mirivio.android.util.ZAveUtil_Factory;
import com.mirivio.android.util.parsing.JsonParser;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.SingleCheck;

import io.reactivex.processors.FlowableProcessor;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds the app-wide object graph. initialize assigns every provider field once, in dependency
 * order.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider adapterUtilsProvider;

  private Provider<AddAuthTokenInterceptor> addAuthTokenInterceptorProvider;

  private Provider<AddUserAgentInterceptor> addUserAgentInterceptorProvider;

  private Provider<AnalyticsHelper> analyticsHelperProvider;

  private Provider<AnalyticsOptInWhitelist> analyticsOptInWhitelistProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<Context> appContextProvider;

  private Provider<AudioNotificationChannel> audioNotificationChannelProvider;

  private Provider<AudiobookServiceComponent.Builder> audioServiceComponentBuilderProvider;

  private Provider<AudiobookFteComponent.Builder> audiobookFteComponentBuilderProvider;

  private Provider<AudiobookManifestProvider> audiobookManifestProvider;

  private Provider<AudiobookNavigationDbProvider> audiobookNavigationDbProvider;

  private Provider<AudiobookPartDbProvider> audiobookPartDbProvider;

  private Provider audiobookProgressCalculatorFactoryProvider;

  private Provider audiobookSubscriptionDetailsAdapterProvider;

  private Provider<JsonDeserializer<?>> audiobookSubscriptionDetailsProvider;

  private Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  private Provider<AuthenticationHandler> authHandlerProvider;

  private Provider authenticationSenderProvider;

  private Provider<OneStoreAuthenticationService> authenticationServiceProvider;

  private Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;

  private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private Provider bookSubscriptionEntitlementAdapterProvider;

  private Provider<JsonDeserializer<?>> bookSubscriptionEntitlementProvider;

  private Provider<CardViewShelfFragmentComponent.Builder> cardViewShelfFragmentComponentBuilderProvider;

  private Provider<Set<StartableModule>> channelsProvider;

  private Provider<ConfigurationApiTokenHandler> configurationApiTokenHandlerProvider;

  private Provider configurationManagerProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<ConfigurationTokenAddingInterceptor> configurationTokenAddingInterceptorProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider currentBookmarkAdapterProvider;

  private Provider<JsonDeserializer<?>> currentBookmarkProvider;

  private Provider<DebugPrefs> debugPrefsProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider<DeviceUtil> deviceUtilProvider;

  private Provider<FlowableProcessor<DownloadEvent>> downloadJobEventsProvider;

  private Provider<DownloadNotificationChannel> downloadNotificationChannelProvider;

  private Provider downloadUrlAdapterProvider;

  private Provider<JsonDeserializer<?>> downloadUrlProvider;

  private Provider drmInfoAdapterProvider;

  private Provider<JsonDeserializer<?>> drmInfoProvider;

  private Provider<EndOfPreviewSubcomponent.Builder> endOfPreviewSubcomponentBuilderProvider;

  private Provider entitlementsDbProvider;

  private Provider<EntitlementsProvider> entitlementsProvider;

  private Provider<EPubUtil> epubUtilProvider;

  private Provider<FileTransferConfirmationSubcomponent.Builder> fileTransferConfirmationBuilderProvider;

  private Provider<FileTransferNotificationChannel> fileTransferNotificationChannelProvider;

  private Provider<FileTransferProgressViewSubcomponent.Builder> fileTransferProgressViewcomponentBuilderProvider;

  private Provider gaDimensionsProvider;

  private Provider<DownloadQueue> hiddenQueueProvider;

  private Provider<ItemDetailsOptionsMenuSubcomponent.Builder> itemDetailsOptionsMenuSubcomponentBuilderProvider;

  private Provider<ItemDetailsSubcomponent.Builder> itemDetailsSubcomponentBuilderProvider;

  private Provider<JsonParser> jsonParserProvider;

  private Provider<LibrarySyncManager> librarySyncManagerProvider;

  private Provider<LiveContentRepository> liveContentRepositoryProvider;

  private Provider locationAdapterProvider;

  private Provider<JsonDeserializer<?>> locationProvider;

  private Provider<LoginStatusEmitter> loginStatusEmitterProvider;

  private Provider<LogoutStatusEmitter> logoutStatusEmitterProvider;

  private Provider magazineIssueMetadataAdapterProvider;

  private Provider<JsonDeserializer<?>> magazineIssueMetadataProvider;

  private Provider magazineProgressCalculatorFactoryProvider;

  private Provider<DownloadQueue> mainQueueProvider;

  /**
   * Each create call copies the provider fields as they stand at that moment. A provider must
   * therefore be assigned before any line that passes it on; moving an assignment below a consumer
   * would hand that consumer a null. Any binding needed before it can be built goes through a
   * DelegateFactory.
   */
  private void initialize(final Builder builder) {

    // Each subcomponent builder factory returns a new builder on every get, so builder state is
    // never shared between callers.
    this.fileTransferProgressViewcomponentBuilderProvider =
        new Factory<FileTransferProgressViewSubcomponent.Builder>() {
          @Override
          public FileTransferProgressViewSubcomponent.Builder get() {
            return new FileTransferProgressViewSubcomponentBuilder();
          }
        };
    this.audioServiceComponentBuilderProvider =
        new Factory<AudiobookServiceComponent.Builder>() {
          @Override
          public AudiobookServiceComponent.Builder get() {
            return new AudiobookServiceComponentBuilder();
          }
        };
    this.itemDetailsSubcomponentBuilderProvider =
        new Factory<ItemDetailsSubcomponent.Builder>() {
          @Override
          public ItemDetailsSubcomponent.Builder get() {
            return new ItemDetailsSubcomponentBuilder();
          }
        };
    this.webStoreSlideOutSubcomponentBuilderProvider =
        new Factory<WebStoreSlideOutSubcomponent.Builder>() {
          @Override
          public WebStoreSlideOutSubcomponent.Builder get() {
            return new WebStoreSlideOutSubcomponentBuilder();
          }
        };
    this.itemDetailsOptionsMenuSubcomponentBuilderProvider =
        new Factory<ItemDetailsOptionsMenuSubcomponent.Builder>() {
          @Override
          public ItemDetailsOptionsMenuSubcomponent.Builder get() {
            return new ItemDetailsOptionsMenuSubcomponentBuilder();
          }
        };
    this.endOfPreviewSubcomponentBuilderProvider =
        new Factory<EndOfPreviewSubcomponent.Builder>() {
          @Override
          public EndOfPreviewSubcomponent.Builder get() {
            return new EndOfPreviewSubcomponentBuilder();
          }
        };
    this.audiobookFteComponentBuilderProvider =
        new Factory<AudiobookFteComponent.Builder>() {
          @Override
          public AudiobookFteComponent.Builder get() {
            return new AudiobookFteComponentBuilder();
          }
        };
    this.cardViewShelfFragmentComponentBuilderProvider =
        new Factory<CardViewShelfFragmentComponent.Builder>() {
          @Override
          public CardViewShelfFragmentComponent.Builder get() {
            return new CardViewShelfFragmentComponentBuilder();
          }
        };
    this.storageSelectorSubComponentBuilderProvider =
        new Factory<StorageSelectorSubcomponent.Builder>() {
          @Override
          public StorageSelectorSubcomponent.Builder get() {
            return new StorageSelectorSubcomponentBuilder();
          }
        };
    this.settingsPreferenceFragmentSubcomponentBuilderProvider =
        new Factory<SettingsPreferenceFragmentSubcomponent.Builder>() {
          @Override
          public SettingsPreferenceFragmentSubcomponent.Builder get() {
            return new SettingsPreferenceFragmentSubcomponentBuilder();
          }
        };
    this.nextBookInSeriesSubcomponentBuilderProvider =
        new Factory<NextBookInSeriesSubcomponent.Builder>() {
          @Override
          public NextBookInSeriesSubcomponent.Builder get() {
            return new NextBookInSeriesSubcomponentBuilder();
          }
        };
    this.fileTransferConfirmationBuilderProvider =
        new Factory<FileTransferConfirmationSubcomponent.Builder>() {
          @Override
          public FileTransferConfirmationSubcomponent.Builder get() {
            return new FileTransferConfirmationSubcomponentBuilder();
          }
        };
    // DoubleCheck makes this a lazily created, thread-safe single instance for the whole
    // component. The device factory is passed to many providers below.
    this.deviceFactoryProvider = DoubleCheck.provider(DeviceFactory_Factory.create());
    // Most providers below take the context from this binding, supplied by the module on the
    // builder.
    this.appContextProvider =
        DoubleCheck.provider(AppContextModule_AppContextFactory.create(builder.appContextModule));
    // Every notification channel below shares this one manager instance.
    this.notificationManagerProvider =
        DoubleCheck.provider(
            NotificationManagerModule_NotificationManagerFactory.create(
                builder.notificationManagerModule, appContextProvider));
    this.audioNotificationChannelProvider =
        DoubleCheck.provider(
            AudioNotificationChannel_Factory.create(
                appContextProvider, notificationManagerProvider));
    this.recommendationsNotificationChannelProvider =
        DoubleCheck.provider(
            RecommendationsNotificationChannel_Factory.create(
                appContextProvider, notificationManagerProvider));
    // This one is unscoped, so each get creates a new channel object.
    this.downloadNotificationChannelProvider =
        DownloadNotificationChannel_Factory.create(appContextProvider, notificationManagerProvider);
    this.fileTransferNotificationChannelProvider =
        FileTransferNotificationChannel_Factory.create(
            appContextProvider, notificationManagerProvider);
    this.logoutStatusEmitterProvider = DoubleCheck.provider(LogoutStatusEmitter_Factory.create());
    this.loginStatusEmitterProvider = DoubleCheck.provider(LoginStatusEmitter_Factory.create());
    // Both status emitters are singletons. Whatever this module subscribes to is the same stream
    // other consumers of the emitters use.
    this.provideScheduleJobsProvider =
        DoubleCheck.provider(
            ScheduleJobsModule_ProvideScheduleJobsFactory.create(
                builder.scheduleJobsModule,
                deviceFactoryProvider,
                logoutStatusEmitterProvider,
                loginStatusEmitterProvider,
                notificationManagerProvider));
    // This takes the scheduled-jobs singleton, so provideScheduleJobsProvider must be assigned
    // above.
    this.reminderNotificationChannelProvider =
        ReminderNotificationChannel_Factory.create(
            appContextProvider, notificationManagerProvider, provideScheduleJobsProvider);
    this.syncNotificationChannelProvider =
        SyncNotificationChannel_Factory.create(appContextProvider, notificationManagerProvider);
    // The set provider itself is not cached, so each get builds a new set. The audio and
    // recommendations channels in it are the same instances every time. The download,
    // file-transfer, reminder and sync channels are new instances on every get.
    this.channelsProvider =
        NotificationChannelsModule_ChannelsFactory.create(
            builder.notificationChannelsModule,
            deviceFactoryProvider,
            audioNotificationChannelProvider,
            recommendationsNotificationChannelProvider,
            downloadNotificationChannelProvider,
            fileTransferNotificationChannelProvider,
            reminderNotificationChannelProvider,
            syncNotificationChannelProvider);
    this.mainQueueProvider =
        DoubleCheck.provider(
            DownloadQueueModule_MainQueueFactory.create(builder.downloadQueueModule));
    this.hiddenQueueProvider =
        DoubleCheck.provider(
            DownloadQueueModule_HiddenQueueFactory.create(builder.downloadQueueModule));
    // Wraps the two queue singletons, so events come from the same queue instances other consumers
    // enqueue into.
    this.downloadJobEventsProvider =
        DoubleCheck.provider(
            DownloadQueueModule_DownloadJobEventsFactory.create(
                builder.downloadQueueModule, mainQueueProvider, hiddenQueueProvider));
    // noOp means the instance gets only its constructor arguments, with no later field injection.
    this.audiobookPartDbProvider =
        DoubleCheck.provider(
            AudiobookPartDbProvider_Factory.create(MembersInjectors.noOp(), appContextProvider));
    this.audiobookNavigationDbProvider =
        DoubleCheck.provider(
            AudiobookNavigationDbProvider_Factory.create(
                MembersInjectors.noOp(), appContextProvider));
    // Built from the two database singletons above, so it must follow them.
    this.audiobookManifestProvider =
        DoubleCheck.provider(
            AudiobookManifestProvider_Factory.create(
                audiobookPartDbProvider, audiobookNavigationDbProvider));
    // Unscoped, so each get yields a new calculator factory around the shared manifest provider.
    this.audiobookProgressCalculatorFactoryProvider =
        AudiobookProgressCalculatorFactory_Factory.create(audiobookManifestProvider);
    this.zAveUtilProvider = DoubleCheck.provider(ZAveUtil_Factory.create());
    // FileFactory is unscoped and passed inline, so every calculator factory gets its own
    // FileFactory.
    this.magazineProgressCalculatorFactoryProvider =
        MagazineProgressCalculatorFactory_Factory.create(
            zAveUtilProvider, FileFactory_Factory.create());
    // Unscoped, unlike most database providers here: each get constructs a new instance holding
    // the app context.
    this.entitlementsDbProvider =
        EntitlementsDbProvider_Factory.create(MembersInjectors.noOp(), appContextProvider);
    this.subscriptionDbProvider =
        DoubleCheck.provider(SubscriptionDbProvider_Factory.create(MembersInjectors.noOp()));
    this.downloadUrlAdapterProvider = DoubleCheck.provider(DownloadUrlAdapter_Factory.create());
    // This is the same provider object as the adapter binding, so the map entry and
    // MagazineIssueMetadataAdapter see the same DownloadUrlAdapter instance.
    this.downloadUrlProvider = downloadUrlAdapterProvider;
    this.magazineIssueMetadataAdapterProvider =
        DoubleCheck.provider(MagazineIssueMetadataAdapter_Factory.create(downloadUrlAdapterProvider));
    this.magazineIssueMetadataProvider = magazineIssueMetadataAdapterProvider;
    this.periodAdapterProvider = DoubleCheck.provider(PeriodAdapter_Factory.create());
    // SingleCheck caches the first instance, but if two threads make the first request at once the
    // factory may run more than once. It is used only where an occasional extra instance does no
    // harm.
    this.adapterUtilsProvider = SingleCheck.provider(AdapterUtils_Factory.create());
    this.statusInfoAdapterProvider =
        DoubleCheck.provider(StatusInfoAdapter_Factory.create(adapterUtilsProvider));
    this.locationAdapterProvider = DoubleCheck.provider(LocationAdapter_Factory.create());
    this.currentBookmarkAdapterProvider =
        DoubleCheck.provider(CurrentBookmarkAdapter_Factory.create(locationAdapterProvider));
    // Takes the same StatusInfo, CurrentBookmark and Location adapter instances that are
    // registered in the deserializer map.
    this.readingStateAdapterProvider =
        DoubleCheck.provider(
            ReadingStateAdapter_Factory.create(
                statusInfoAdapterProvider, currentBookmarkAdapterProvider, locationAdapterProvider));
    // Both entitlement adapters share the same period and reading-state adapters.
    // MembersInjectors.noOp() means no field injection runs after construction.
    this.bookSubscriptionEntitlementAdapterProvider =
        DoubleCheck.provider(
            BookSubscriptionEntitlementAdapter_Factory.create(
                MembersInjectors.noOp(), periodAdapterProvider, readingStateAdapterProvider));
    // As with download URLs, the map entries below reuse the adapter providers unchanged, so every
    // lookup by class yields the component-wide adapter.
    this.bookSubscriptionEntitlementProvider = bookSubscriptionEntitlementAdapterProvider;
    this.readableEntitlementAdapterProvider =
        DoubleCheck.provider(
            ReadableEntitlementAdapter_Factory.create(
                MembersInjectors.noOp(), periodAdapterProvider, readingStateAdapterProvider));
    this.readableEntitlementProvider = readableEntitlementAdapterProvider;
    this.statusInfoProvider = statusInfoAdapterProvider;
    this.locationProvider = locationAdapterProvider;
    this.currentBookmarkProvider = currentBookmarkAdapterProvider;
    this.readingStateProvider = readingStateAdapterProvider;
    this.tagAdapterProvider = DoubleCheck.provider(TagAdapter_Factory.create());
    this.tagProvider = tagAdapterProvider;
    this.drmInfoAdapterProvider = DoubleCheck.provider(DrmInfoAdapter_Factory.create());
    this.drmInfoProvider = drmInfoAdapterProvider;
    this.audiobookSubscriptionDetailsAdapterProvider =
        SingleCheck.provider(AudiobookSubscriptionDetailsAdapter_Factory.create(adapterUtilsProvider));
    this.audiobookSubscriptionDetailsProvider = audiobookSubscriptionDetailsAdapterProvider;
    // The size hint passed to builder should match the number of put calls, 11 here; keep it in
    // step when adding an entry. Keys are the response classes, and values are the adapters that
    // deserialize them.
    this.mapOfClassOfAndProviderOfJsonDeserializerOfProvider =
        MapProviderFactory.builder(11)
            .put(DownloadUrl.class, downloadUrlProvider)
            .put(MagazineIssueMetadata.class, magazineIssueMetadataProvider)
            .put(BookSubscriptionEntitlement.class, bookSubscriptionEntitlementProvider)
            .put(ReadableEntitlement.class, readableEntitlementProvider)
            .put(StatusInfo.class, statusInfoProvider)
            .put(Location.class, locationProvider)
            .put(CurrentBookmark.class, currentBookmarkProvider)
            .put(ReadingState.class, readingStateProvider)
            .put(Tag.class, tagProvider)
            .put(DrmInfo.class, drmInfoProvider)
            .put(AudiobookSubscriptionDetails.class, audiobookSubscriptionDetailsProvider)
            .build();
    // This turns the map of providers into a map of instances. Each get on this factory calls get
    // on every entry. The entries that are DoubleCheck or SingleCheck wrapped keep returning the
    // same adapter instances.
    this.mapOfClassOfAndJsonDeserializerOfProvider =
        MapFactory.create(mapOfClassOfAndProviderOfJsonDeserializerOfProvider);
    this.settingsHelperProvider =
        DoubleCheck.provider(SettingsHelper_Factory.create(deviceFactoryProvider));
    // Injects the deserializer map and the settings helper into RetrofitFactory's fields after
    // construction, not through its constructor.
    this.retrofitFactoryMembersInjector =
        RetrofitFactory_MembersInjector.create(
            mapOfClassOfAndJsonDeserializerOfProvider, settingsHelperProvider);
    // One RetrofitFactory per component, shared by the authentication, configuration and user
    // services below.
    this.retrofitFactoryProvider =
        DoubleCheck.provider(RetrofitFactory_Factory.create(retrofitFactoryMembersInjector));
    this.userAgentStringProvider =
        OneStoreModule_UserAgentStringFactory.create(
            builder.oneStoreModule, deviceFactoryProvider);
    this.addUserAgentInterceptorProvider =
        DoubleCheck.provider(AddUserAgentInterceptor_Factory.create(userAgentStringProvider));
    // The authentication service gets only the user-agent interceptor. Its consumers form a chain:
    // the sender depends on this service, the auth handler on the sender, and the token
    // interceptor and authenticator on the handler. Giving this service either of those would make
    // the graph circular.
    this.authenticationServiceProvider =
        DoubleCheck.provider(
            AuthenticationModule_AuthenticationServiceFactory.create(
                builder.authenticationModule,
                retrofitFactoryProvider,
                addUserAgentInterceptorProvider));
    this.authenticationSenderProvider =
        DoubleCheck.provider(AuthenticationSender_Factory.create(authenticationServiceProvider));
    this.authHandlerProvider =
        DoubleCheck.provider(
            AuthenticationModule_AuthHandlerFactory.create(
                builder.authenticationModule, authenticationSenderProvider));
    this.oneStoreAuthenticatorProvider =
        DoubleCheck.provider(OneStoreAuthenticator_Factory.create(authHandlerProvider));
    this.addAuthTokenInterceptorProvider =
        DoubleCheck.provider(AddAuthTokenInterceptor_Factory.create(authHandlerProvider));
    // Both the configuration and user services get the authenticator, the auth-token interceptor
    // and the user-agent interceptor. Keep the dependency lists of these two services in step if
    // requests from both must be authenticated the same way.
    this.configurationServiceProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationServiceFactory.create(
                builder.configurationProviderModule,
                retrofitFactoryProvider,
                oneStoreAuthenticatorProvider,
                addAuthTokenInterceptorProvider,
                addUserAgentInterceptorProvider));
    this.jsonParserProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_JsonParserFactory.create(
                builder.configurationProviderModule));
    // The configuration manager, token handler and token-adding interceptor form a chain. Each
    // depends on the one assigned just above it, so their order here is fixed.
    this.configurationManagerProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationManagerFactory.create(
                builder.configurationProviderModule,
                configurationServiceProvider,
                jsonParserProvider));
    // This binder module comes from the builder separately from configurationProviderModule.
    this.configurationApiTokenHandlerProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory
                .create(builder.configurationProviderModuleBinder, configurationManagerProvider));
    this.configurationTokenAddingInterceptorProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory.create(
                builder.configurationProviderModule, configurationApiTokenHandlerProvider));
    this.debugPrefsProvider =
        DoubleCheck.provider(
            DebugPrefsModule_DebugPrefsFactory.create(
                builder.debugPrefsModule, appContextProvider));
    this.userServiceProvider =
        DoubleCheck.provider(
            UserProviderModule_UserServiceFactory.create(
                builder.userProviderModule,
                retrofitFactoryProvider,
                oneStoreAuthenticatorProvider,
                addAuthTokenInterceptorProvider,
                addUserAgentInterceptorProvider));
    this.bookDataContentChangedNotifierProvider =
        DoubleCheck.provider(BookDataContentChangedNotifier_Factory.create(appContextProvider));
    // Takes the debug preferences, so debugPrefsProvider must be assigned before this line.
    this.connectionUtilProvider =
        DoubleCheck.provider(ConnectionUtil_Factory.create(debugPrefsProvider, deviceFactoryProvider));
    // A DelegateFactory is a placeholder that lets a provider be handed out before its real
    // binding is wired. Calling get on it before its delegate is set throws IllegalStateException.
    // It is passed to LibrarySyncManager and AnalyticsHelper immediately. It is safe to pass here
    // because the DoubleCheck wrappers around those consumers only call get when they are first
    // requested.
    this.subscriptionProvider = new DelegateFactory<>();
    this.liveContentRepositoryProvider = new DelegateFactory<>();
    // Receives subscriptionProvider and liveContentRepositoryProvider while they are still unset
    // placeholders.
    this.librarySyncManagerProvider =
        DoubleCheck.provider(
            LibrarySyncManager_Factory.create(
                subscriptionProvider, settingsHelperProvider, liveContentRepositoryProvider));
    // Both placeholders are passed to TagsModule right after this. The tags provider must not be
    // requested until their delegates are set.
    this.oneStoreProvider = new DelegateFactory<>();
    this.epubUtilProvider = new DelegateFactory<>();
    this.tagsProvider =
        DoubleCheck.provider(
            TagsModule_TagsProviderFactory.create(
                builder.tagsModule,
                oneStoreProvider,
                epubUtilProvider,
                bookDataContentChangedNotifierProvider,
                connectionUtilProvider,
                librarySyncManagerProvider));
    this.deviceUtilProvider =
        DoubleCheck.provider(DeviceUtil_Factory.create(appContextProvider, deviceFactoryProvider));
    // Placeholder used by AnalyticsHelper, AnalyticsService and Tune before the real user binding
    // is wired.
    this.userProvider = new DelegateFactory<>();
    this.contentProvider = new DelegateFactory<>();
    this.analyticsHelperProvider =
        DoubleCheck.provider(
            AnalyticsHelper_Factory.create(
                subscriptionProvider, userProvider, connectionUtilProvider, contentProvider));
    this.gaDimensionsProvider = DoubleCheck.provider(GaDimensions_Factory.create());
    this.bigDataAnalyticsEventFactoryProvider =
        SingleCheck.provider(BigDataAnalyticsEventFactory_Factory.create());
    this.settingsAnalyticsEventFactoryProvider =
        SingleCheck.provider(SettingsAnalyticsEventFactory_Factory.create());
    this.readingExperienceAnalyticsEventFactoryProvider =
        SingleCheck.provider(ReadingExperienceAnalyticsEventFactory_Factory.create());
    this.audiobooksAnalyticsEventFactoryProvider =
        SingleCheck.provider(AudiobooksAnalyticsEventFactory_Factory.create());
    // The whitelist and AnalyticsService both read bigDataAnalyticsEventFactoryProvider. They
    // normally share one factory instance, except for the SingleCheck race described above.
    this.analyticsOptInWhitelistProvider =
        SingleCheck.provider(
            AnalyticsOptInWhitelist_Factory.create(
                settingsAnalyticsEventFactoryProvider,
                bigDataAnalyticsEventFactoryProvider,
                readingExperienceAnalyticsEventFactoryProvider,
                audiobooksAnalyticsEventFactoryProvider));
    // Created just before AnalyticsService so that AnalyticsService can take it as a not-yet-bound
    // placeholder.
    this.entitlementsProvider = new DelegateFactory<>();
    // This has the widest dependency list in the graph. Four of its arguments are DelegateFactory
    // placeholders, so it must not be requested until those are bound.
    this.analyticsServiceProvider =
        DoubleCheck.provider(
            AnalyticsService_Factory.create(
                contentProvider,
                subscriptionProvider,
                tagsProvider,
                entitlementsProvider,
                debugPrefsProvider,
                userProvider,
                deviceUtilProvider,
                analyticsHelperProvider,
                gaDimensionsProvider,
                bigDataAnalyticsEventFactoryProvider,
                analyticsOptInWhitelistProvider,
                deviceFactoryProvider));
    // Depends on the user placeholder, so Tune cannot be constructed before that delegate is set.
    this.tuneProvider =
        DoubleCheck.provider(
            TuneModule_TuneFactory.create(builder.tuneModule, appContextProvider, userProvider));
    this.userTrackingTuneProvider =
        DoubleCheck.provider(
            UserTrackingTune_Factory.create(appContextProvider, tuneProvider, deviceFactoryProvider));
    // This double cast goes through raw Provider, so the compiler checks nothing. If the provided
    // object is not a UserTrackingVendor, the failure is a ClassCastException at the point of use,
    // not here.
    this.userTrackingTuneProvider2 =
        (Provider<UserTrackingVendor>) (Provider) userTrackingTuneProvider;
    this.userTrackingGoogleProvider =
        DoubleCheck.provider(
            UserTrackingGoogle_Factory.create(appContextProvider, deviceFactoryProvider));
    // Same unchecked raw cast as above, but for the Google tracker.
    this.userTrackingGoogleProvider2 =
        (Provider<UserTrackingVendor>) (Provider) userTrackingGoogleProvider;
    this.userTrackingBigDataProvider =
        DoubleCheck.provider(UserTrackingBigData_Factory.create(appContextProvider));
    // Same unchecked raw cast as above, but for the BigData tracker.
    this.userTrackingBigDataProvider2 =
        (Provider<UserTrackingVendor>) (Provider) userTrackingBigDataProvider;
    this.userTrackingFacebookProvider =
        DoubleCheck.provider(
            UserTrackingFacebook_Factory.create(appContextProvider, deviceFactoryProvider));
  }

}
