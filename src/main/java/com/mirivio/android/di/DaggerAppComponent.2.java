package com.mirivio.android.di;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpBubblesAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpDrawerAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpPurchaseAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpRecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpReviewsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpRewardsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpSearchAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpSocialAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpStoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.ManifestApi;
import com.mirivio.android.audio.manifest.ManifestService;
import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;
import com.mirivio.android.content.filters.ContentHolderFilter;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FiltersHandlerFactory;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.download.EpubDownloaderFactory;
import com.mirivio.android.download.HiddenDownloaderFactory;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.notifications.builders.FailedNotificationBuilder;
import com.mirivio.android.download.notifications.builders.MultiNotificationBuilder;
import com.mirivio.android.download.notifications.builders.NotificationFactory;
import com.mirivio.android.download.queue.DownloadQueue;
import com.mirivio.android.download.validator.FailedDownloadValidation;
import com.mirivio.android.download.validator.FileStorageValidation;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.fcm.KoboFirebaseMessagingService;
import com.mirivio.android.ftux.FTEListController;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory;
import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.api.onestore.ConfigUpdatingInterceptor;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener;
import com.mirivio.android.providers.api.onestore.LibraryItemSender;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor;
import com.mirivio.android.providers.content.EntitlementsStateSyncer;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate;
import com.mirivio.android.relatedreading.FrictionlessReadingController;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacReducedPriceJobPresenter;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJobPresenter;
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.home.HomeBannerControllerFactory;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.storage.LegacyFileStructureMigration;
import com.mirivio.android.storage.NoMediaFile;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.LoginStatusEmitter;
import com.mirivio.android.util.LogoutStatusEmitter;
import com.mirivio.android.util.OPFHandler;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.util.parsing.JsonParser;
import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;
import com.mirivio.android.walmart.ftux.FteSubcomponent;
import com.mirivio.android.web.LoadingWebView;
import com.mirivio.android.widget.LibraryWidgetService;

import dagger.MembersInjector;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds one javax.inject Provider or Dagger MembersInjector per binding the AppComponent graph
 * exposes. The fields are not final, so each is null until assigned and must be set before
 * anything reads it.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<EndOfPreviewSubcomponent.Builder> endOfPreviewSubcomponentBuilderProvider;

  /**
   * A raw Provider. Its get() returns Object, so any use must cast to the bound type, and the
   * compiler cannot check that cast. The other raw fields below follow the same rule.
   */
  private Provider entitlementsDbProvider;

  private Provider<EntitlementsProvider> entitlementsProvider;

  /**
   * A MembersInjector does not create objects. injectMembers fills the injectable fields and
   * methods of an instance that already exists. That is why Android-created types such as
   * activities, fragments, services and views appear here as injectors rather than providers.
   */
  private MembersInjector<EntitlementsStateSyncer> entitlementsStateSyncerMembersInjector;

  private MembersInjector<Epub3DogEarDelegate> epub3DogEarDelegateMembersInjector;

  private Provider<EpubDownloaderFactory> epubDownloaderFactoryProvider;

  private Provider<EPubUtil> epubUtilProvider;

  private Provider eventCollectorsFactoryProvider;

  private MembersInjector<FTEListController> fTEListControllerMembersInjector;

  private Provider<FailedDownloadValidation> failedDownloadValidationProvider;

  private Provider<FailedNotificationBuilder> failedNotificationBuilderProvider;

  /**
   * This type has the same simple name as the FailedNotificationBuilder imported above. Java
   * cannot import both, so this one stays fully qualified. The two fields are not interchangeable,
   * and the "2" suffix is the only thing in the name that tells them apart.
   */
  private Provider<com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder> failedNotificationBuilderProvider2;

  private Provider<FeatureConfigurationProvider> featureConfigurationProvider;

  private Provider<FileSizeUtil> fileSizeUtilProvider;

  private Provider<FileStorageValidation> fileStorageValidationProvider;

  private Provider<FileTransferConfirmationSubcomponent.Builder> fileTransferConfirmationBuilderProvider;

  private Provider<FileTransferNotificationChannel> fileTransferNotificationChannelProvider;

  private Provider<FileTransferNotificationFactory> fileTransferNotificationFactoryProvider;

  private Provider<FileTransferNotificationPresenter> fileTransferNotificationPresenterProvider;

  /**
   * Typed StartableModule rather than FileTransferNotificationPresenter, unlike the field two
   * above. Only the field name ties it to the presenter. Callers going through this provider see
   * just the StartableModule type.
   */
  private Provider<StartableModule> fileTransferNotificationPresenterProvider2;

  private Provider<FileTransferNotificationView> fileTransferNotificationViewProvider;

  private Provider<FileTransferProgressViewSubcomponent.Builder> fileTransferProgressViewcomponentBuilderProvider;

  private Provider<FileTransferStatusHandler> fileTransferStatusHandlerProvider;

  private Provider<FileTransferStatusPublisher> fileTransferStatusPublisherProvider;

  private Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private Provider<FileUtil> fileUtilProvider;

  private Provider filterUtilsProvider;

  private Provider<FiltersHandlerFactory> filtersHandlerFactoryProvider;

  private Provider finishedFilterProvider;

  /**
   * The four Provider<ContentHolderFilter> fields (finished, in progress, none, OverDrive) share
   * one type. Only the field names, and the FilterType keys in the maps above, tell them apart.
   */
  private Provider<ContentHolderFilter> finishedProvider;

  private Provider<FirebaseTokenRegistry> firebaseTokenRegistryProvider;

  private MembersInjector<FnacPriceReductionJob> fnacPriceReductionJobMembersInjector;

  private Provider<FnacReducedPriceJobPresenter> fnacReducedPriceJobPresenterProvider;

  private MembersInjector<FreshInstallationJob> freshInstallationJobMembersInjector;

  private Provider<FreshInstallationJobPresenter> freshInstallationJobPresenterProvider;

  private Provider<FreshInstallationNotificationNotifier> freshInstallationNotificationNotifierProvider;

  private MembersInjector<FrictionlessReadingController> frictionlessReadingControllerMembersInjector;

  private Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider;

  private Provider<FteSubcomponent.Builder> fteSubcomponentBuilderProvider;

  private Provider gaDimensionsProvider;

  private MembersInjector<GeoOverrideInterceptor> geoOverrideInterceptorMembersInjector;

  private Provider<GetMoreCreditsEventFactory> getMoreCreditsEventFactoryProvider;

  private Provider<Gson> gsonProvider;

  private Provider<HasDownloadUrlAttrFactory> hasDownloadUrlAttrFactoryProvider;

  private Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrFactoryProvider;

  private Provider<HiddenDownloaderFactory> hiddenDownloaderFactoryProvider;

  /**
   * The hidden queue and the main queue below are both Provider<DownloadQueue>. Dagger allows two
   * bindings of one type only under distinct keys, so each field stays tied to its own key, and
   * the type alone does not say which queue a dependent gets.
   */
  private Provider<DownloadQueue> hiddenQueueProvider;

  private Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider;

  private Provider<HomeBannerControllerFactory> homeBannerControllerFactoryProvider;

  private MembersInjector<HomeCarouselsHandler> homeCarouselsHandlerMembersInjector;

  private Provider<HomeEmptyStateControllerFactory> homeEmptyStateControllerFactoryProvider;

  private Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private Provider<ImageDirectory> imageDirectoryProvider;

  private Provider<ImageHelper> imageHelperProvider;

  private MembersInjector<ImageIdIssueLogger> imageIdIssueLoggerMembersInjector;

  /**
   * The field is itself a Provider, and its get() returns an ImageProvider. The same doubling
   * applies to entitlementsProvider, featureConfigurationProvider, nextReadsProvider and
   * phoneticPronunciationsDbProvider.
   */
  private Provider<ImageProvider> imageProvider;

  private MembersInjector<ImportSearchTask> importSearchTaskMembersInjector;

  private MembersInjector<ImportSideLoadedItemsTask> importSideLoadedItemsTaskMembersInjector;

  private Provider<ContentHolderFilter> inProgressProvider;

  private Provider initializationManagerProvider;

  /**
   * This field and the next both yield Set<BroadcastReceiver>. A Dagger set multibinding holds
   * each contributed element once. An empty set is a valid result and must not be treated as null.
   */
  private Provider<Set<BroadcastReceiver>> installRefererReceiversProvider;

  private Provider<Set<BroadcastReceiver>> installRefererSetOfBroadcastReceiverProvider;

  private Provider<InstantPreviewAudiobookManifestFetcher> instantPreviewAudiobookManifestFetcherProvider;

  /**
   * Holds a ConfigUpdatingInterceptor even though the field name says otherwise; the type is what
   * callers receive.
   */
  private Provider<ConfigUpdatingInterceptor> interceptorWithAuthenticationProvider;

  private Provider<InternalStorageResetter> internalStorageResetterProvider;

  private Provider<IsOnWifiAttr> isOnWifiAttrProvider;

  private Provider<IsTokenSubscriptionExpiredAttr> isTokenSubscriptionExpiredAttrProvider;

  private MembersInjector<IssuePurchaseSyncListener> issuePurchaseSyncListenerMembersInjector;

  private Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider;

  private MembersInjector<ItemDetailsDownloadController> itemDetailsDownloadControllerMembersInjector;

  private Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider;

  private Provider<ItemDetailsOptionsMenuSubcomponent.Builder> itemDetailsOptionsMenuSubcomponentBuilderProvider;

  private Provider<ItemDetailsSubcomponent.Builder> itemDetailsSubcomponentBuilderProvider;

  private Provider<JpBubblesAnalyticsEventFactory> jpBubblesAnalyticsEventFactoryProvider;

  private Provider<JpDrawerAnalyticsEventFactory> jpDrawerAnalyticsEventFactoryProvider;

  private Provider<JpPurchaseAnalyticsEventFactory> jpPurchaseAnalyticsEventFactoryProvider;

  private Provider<JpRecommendationsAnalyticsEventFactory> jpRecommendationsAnalyticsEventFactoryProvider;

  private Provider<JpReviewsAnalyticsEventFactory> jpReviewsAnalyticsEventFactoryProvider;

  private Provider<JpRewardsAnalyticsEventFactory> jpRewardsAnalyticsEventFactoryProvider;

  private Provider<JpSearchAnalyticsEventFactory> jpSearchAnalyticsEventFactoryProvider;

  private Provider<JpSocialAnalyticsEventFactory> jpSocialAnalyticsEventFactoryProvider;

  private Provider<JpStoreAnalyticsEventFactory> jpStoreAnalyticsEventFactoryProvider;

  private Provider<JsonParser> jsonParserProvider;

  private MembersInjector<KoboActivity> koboActivityMembersInjector;

  private MembersInjector<KoboFirebaseMessagingService> koboFirebaseMessagingServiceMembersInjector;

  private Provider<LegacyFileStructureMigration> legacyFileStructureMigrationProvider;

  private Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

  private Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider;

  private MembersInjector<LibraryItemSender> libraryItemSenderMembersInjector;

  private Provider<LibrarySyncManager> librarySyncManagerProvider;

  private Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider;

  private Provider<LibraryViewTypeOptionsMenuDelegate> libraryViewTypeOptionsMenuDelegateProvider;

  private Provider libraryWidgetBuilderTabletProvider;

  private MembersInjector<LibraryWidgetService> libraryWidgetServiceMembersInjector;

  private Provider libraryWidgetStackViewBuilderProvider;

  private Provider<LiveContentRepository> liveContentRepositoryProvider;

  private MembersInjector<LiveSearchActivity> liveSearchActivityMembersInjector;

  private MembersInjector<LoadingWebView> loadingWebViewMembersInjector;

  private Provider<LocalDataHelper> localDataHelperProvider;

  private Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider;

  private Provider locationAdapterProvider;

  /**
   * Typed only as JsonDeserializer<?>, so the target type is not checked at this field. It must
   * agree with the Class key it is filed under in the deserializer maps below.
   */
  private Provider<JsonDeserializer<?>> locationProvider;

  private Provider<LoginStatusEmitter> loginStatusEmitterProvider;

  private Provider<LogoutStatusEmitter> logoutStatusEmitterProvider;

  private MembersInjector<MagazineCardViewShelfFragment> magazineCardViewShelfFragmentMembersInjector;

  private Provider magazineIssueMetadataAdapterProvider;

  /**
   * Same rule as the location deserializer: the wildcard type leaves the key-to-deserializer match
   * to be kept by hand.
   */
  private Provider<JsonDeserializer<?>> magazineIssueMetadataProvider;

  private Provider magazineProgressCalculatorFactoryProvider;

  private Provider<MagazineTabPopulatorFactory> magazineTabPopulatorFactoryProvider;

  /**
   * The main client and the no-redirects client below are both Provider<OkHttpClient> and are
   * distinct bindings. Passing one where the other is expected compiles without complaint.
   */
  private Provider<OkHttpClient> mainHttpClientProvider;

  private MembersInjector<MainNavActivity> mainNavActivityMembersInjector;

  /**
   * Yields a Class, not an instance. It may be MainNavActivity or any subclass of it, so code that
   * starts an activity from it cannot assume the exact class.
   */
  private Provider<Class<? extends MainNavActivity>> mainNavClassProvider;

  private MembersInjector<MainNavFragment> mainNavFragmentMembersInjector;

  private Provider<MainNavFteDialogManager> mainNavFteDialogManagerProvider;

  private Provider<DownloadQueue> mainQueueProvider;

  /**
   * Holds a OneStoreService even though the field name says otherwise.
   */
  private Provider<OneStoreService> mainServiceProvider;

  /**
   * A second Provider<StartableModule>. Same-typed fields like this one and the one above are told
   * apart only by their field names, so swapping them would go unnoticed by the compiler.
   */
  private Provider<StartableModule> managerProvider;

  private Provider<ManifestApi> manifestApiProvider;

  private Provider<ManifestService> manifestServiceProvider;

  /**
   * A Dagger map multibinding keyed by Class. Each key may be bound at most once, and Dagger
   * rejects a duplicate key when the graph is built. Reading this map obtains every deserializer
   * it holds.
   */
  private Provider<Map<Class<?>, JsonDeserializer<?>>> mapOfClassOfAndJsonDeserializerOfProvider;

  /**
   * The same keys as the map above, with Provider values. A deserializer is obtained only when its
   * entry's get() is called, so looking up one class does not build the rest.
   */
  private Provider<Map<Class<?>, Provider<JsonDeserializer<?>>>> mapOfClassOfAndProviderOfJsonDeserializerOfProvider;

  /**
   * Keyed by FilterType, with one ContentHolderFilter per enum constant at most. A constant with
   * no entry returns null from Map.get, so lookups must handle a missing filter.
   */
  private Provider<Map<FilterType, ContentHolderFilter>> mapOfFilterTypeAndContentHolderFilterProvider;

  /**
   * The lazy form of the filter map. Each value's get() produces the filter on demand instead of
   * when the map is read.
   */
  private Provider<Map<FilterType, Provider<ContentHolderFilter>>> mapOfFilterTypeAndProviderOfContentHolderFilterProvider;

  private Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider;

  private Provider markAsFinishedPopulatorProvider;

  private Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactoryProvider;

  private Provider<MultiNotificationBuilder> multiNotificationBuilderProvider;

  private Provider<NativeStorePopulatorFactory> nativeStorePopulatorFactoryProvider;

  /**
   * Injects a nested class of NativeStoreTabActivity. The outer activity's own injection is
   * separate and does not cover this fragment.
   */
  private MembersInjector<NativeStoreTabActivity.NativeStoreTabFragment> nativeStoreTabFragmentMembersInjector;

  private MembersInjector<NavigationDragSortController> navigationDragSortControllerMembersInjector;

  private Provider<Navigator> navigatorProvider;

  private Provider<NewDownloadManager> newDownloadManagerProvider;

  /**
   * The fragments and activities injected here are created by the Android framework. Injection has
   * to run on each new instance, including ones the system recreates, or their injected fields
   * stay null.
   */
  private MembersInjector<NewHomeFragment> newHomeFragmentMembersInjector;

  private Provider<NextBookInSeriesSubcomponent.Builder> nextBookInSeriesSubcomponentBuilderProvider;

  private Provider<NextReadsProvider> nextReadsProvider;

  private Provider<NoMediaFile> noMediaFileProvider;

  private Provider<OkHttpClient> noRedirectsHttpClientProvider;

  private Provider noneFilterProvider;

  private Provider<ContentHolderFilter> noneProvider;

  private Provider<NotificationFactory> notificationFactoryProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private MembersInjector<OPFHandler> oPFHandlerMembersInjector;

  private Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider;

  /**
   * Injects a nested handler type of EpubDownloader. That handler needs its own injectMembers
   * call, because injecting an EpubDownloader does not reach it.
   */
  private MembersInjector<EpubDownloader.OnDrmLinkObtainedHandler> onDrmLinkObtainedHandlerMembersInjector;

  private Provider<OneStoreAuthenticator> oneStoreAuthenticatorProvider;

  private Provider<OneStore> oneStoreProvider;

  private Provider overDriveFilterProvider;

  private Provider<ContentHolderFilter> overDriveProvider;

  private Provider pageViewAnalyticsReporterProvider;

  private Provider<PageViewEmitter> pageViewEmitterProvider;

  private Provider<PageViewTracker> pageViewTrackerProvider;

  private Provider partDownloadFactoryProvider;

  private Provider periodAdapterProvider;

  private Provider<PhoneticPronunciationsDbProvider> phoneticPronunciationsDbProvider;

  /**
   * Holds a PlaybackSpeedDao even though the field name says otherwise.
   */
  private Provider<PlaybackSpeedDao> playbackSpeedProvider;

  private MembersInjector<PileActivity> pileActivityMembersInjector;

}
