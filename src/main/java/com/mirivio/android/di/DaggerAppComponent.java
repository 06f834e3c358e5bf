package com.mirivio.android.di;

import android.content.Context;
import com.google.gson.JsonDeserializer;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.AnalyticsOptInWhitelist;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.manifest.AudiobookNavigationDbProvider;
import com.mirivio.android.audio.manifest.AudiobookPartDbProvider;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.notification.AudioNotificationChannel;
import com.mirivio.android.content.filters.ContentHolderFilter;
import com.mirivio.android.db.RoomDb;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory;
import com.mirivio.android.download.connectivity.DownloadConnectivity;
import com.mirivio.android.download.notifications.DownloadNotificationChannel;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.notifications.DownloadNotificationView;
import com.mirivio.android.download.notifications.builders.ActiveNotificationBuilder;
import com.mirivio.android.download.notifications.builders.CompleteNotificationBuilder;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadAnalyticsReporter;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.download.validator.AccessibilityValidation;
import com.mirivio.android.download.validator.ConnectionValidation;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.adder.AddUtils;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.db.BookmarkHelperLogger;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.AnnotationsListPopulator;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarContext;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory;
import com.mirivio.android.itemdetails.crosssell.CrossSellErrorHandler;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.BlackstoneHeaderInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticationService;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationService;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationTokenAddingInterceptor;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.ContentPathConverter;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbDialogFactory;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler;
import com.mirivio.android.reading.AnnotationsListAdapter;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.CustomShelfListFragment;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController;
import com.mirivio.android.screens.home.CurrentReadsController;
import com.mirivio.android.screens.home.CurrentReadsControllerFactory;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater;
import com.mirivio.android.storage.filetransfer.notification.builders.CanceledNotificationBuilder;
import com.mirivio.android.storage.filetransfer.notification.builders.CancelingNotificationBuilder;
import com.mirivio.android.tasks.DeleteItemTaskFactory;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.Clipboard;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.issue.DecryptionIssueLogger;
import com.mirivio.android.views.cards.populators.BaseCardViewOptionsFactory;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.CurrentReadsOptionsFactory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder;
import com.mirivio.android.views.coverview.CoverViewAnalytics;
import com.mirivio.android.views.coverview.CoverViewPresenter;
import com.mirivio.android.views.prism.extractor.ColorExtractor;
import com.mirivio.android.views.strings.BuyStringFactory;

import dagger.MembersInjector;

import io.reactivex.processors.FlowableProcessor;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds one javax.inject Provider or Dagger MembersInjector per binding of AppComponent. None of
 * the fields is final or has an initializer, so each stays null until it is assigned. A call to
 * get() or injectMembers() on a field that has not been assigned yet throws NullPointerException.
 * The class is final, so this set of fields cannot be widened by subclassing.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Two types share the simple name ActiveNotificationBuilder. This field holds the imported one
   * from download.notifications, and the suffixed field below holds the storage.filetransfer one.
   * The types differ, so the compiler rejects assigning one where the other belongs.
   */
  private Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider;

  private Provider<com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder> activeNotificationBuilderProvider2;

  /**
   * The same split applies here. The unsuffixed field holds the download.notifications
   * CompleteNotificationBuilder, and the "2" field holds the storage.filetransfer one.
   */
  private Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider;

  private Provider<com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder> completeNotificationBuilderProvider2;

  /**
   * The canceled and canceling builders exist only in storage.filetransfer, so they need no
   * suffix.
   */
  private Provider<CanceledNotificationBuilder> canceledNotificationBuilderProvider;

  private Provider<CancelingNotificationBuilder> cancelingNotificationBuilderProvider;

  private Provider<AccessibilityValidation> accessibilityValidationProvider;

  /**
   * Declared only as Context. The field type does not say which Context the binding supplies.
   */
  private Provider<Context> appContextProvider;

  private Provider<ConnectionValidation> connectionValidationProvider;

  private Provider<DialogQueueErrorHandlerFactory> dialogQueueErrorHandlerFactoryProvider;

  private Provider<DeviceOrientation> deviceOrientationProvider;

  /**
   * A FlowableProcessor is both a Subscriber and a Publisher. Any holder of the instance from
   * get() can push DownloadEvent values as well as subscribe to them.
   */
  private Provider<FlowableProcessor<DownloadEvent>> downloadJobEventsProvider;

  private Provider<ActivitiesManager> activitiesManagerProvider;

  private Provider<DownloadAnalyticsReporter> downloadAnalyticsReporterProvider;

  private Provider<BlockingDownloadStatusPublisher> blockingDownloadStatusPublisherProvider;

  private Provider<DownloadNotificationChannel> downloadNotificationChannelProvider;

  private Provider<AudioNotificationChannel> audioNotificationChannelProvider;

  /**
   * A Set cannot hold the same StartableModule twice, and the Set interface promises no iteration
   * order. Code looping over this set should not rely on an order.
   */
  private Provider<Set<StartableModule>> channelsProvider;

  private Provider<DownloadNotificationView> downloadNotificationViewProvider;

  private Provider<DownloadNotificationPresenter> downloadNotificationPresenterProvider;

  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  /**
   * These four fields all have the same type, Provider<StartableModule>. A mix-up between them
   * still compiles. Only the name ties each "2" field to the concretely typed field of the same
   * stem, such as downloadStatusPublisherProvider.
   */
  private Provider<StartableModule> downloadStatusPublisherProvider2;

  private Provider<StartableModule> downloadAnalyticsReporterProvider2;

  private Provider<DownloadConnectivity> downloadConnectivityProvider;

  private Provider<StartableModule> downloadConnectivityProvider2;

  /**
   * injectMembers() fills the injectable fields and methods of an instance that already exists,
   * and it does not create one. The caller has to pass the object, and nothing is injected until
   * that call is made.
   */
  private MembersInjector<BookAdder> bookAdderMembersInjector;

  private Provider<StartableModule> audiobooksFeatureProvider2;

  private MembersInjector<BannersContext> bannersContextMembersInjector;

  private MembersInjector<BannerClickListenerFactory> bannerClickListenerFactoryMembersInjector;

  private Provider<BuyOptionBuilder> buyOptionBuilderProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<CurrentReadsRemoveOptionBuilder> currentReadsRemoveOptionBuilderProvider;

  private Provider<AppBackgroundStatus> appBackgroundStatusProvider;

  private Provider<AudiobookPartDbProvider> audiobookPartDbProvider;

  private Provider<AudiobookNavigationDbProvider> audiobookNavigationDbProvider;

  private Provider<DefaultAudiobookManifestFetcher> defaultAudiobookManifestFetcherProvider;

  /**
   * The name says configuration, but the bound type is ConfigurationUpdater. Go by the type when
   * reading or changing this field.
   */
  private Provider<ConfigurationUpdater> configurationProvider;

  private Provider<AudiobookManifestProvider> audiobookManifestProvider;

  private Provider<AudiobookFteComponent.Builder> audiobookFteComponentBuilderProvider;

  private Provider<AudiobookServiceComponent.Builder> audioServiceComponentBuilderProvider;

  private Provider<AudiobookDirs> audiobookDirsProvider;

  private Provider<ConnectivityReceiver> connectivityReceiverProvider;

  /**
   * A separately named OkHttpClient binding. This field is the audiobook download client, so its
   * interceptors and timeouts are the ones bound under this name.
   */
  private Provider<OkHttpClient> audiobookDownloadHttpClientProvider;

  private MembersInjector<AnnotationsController> annotationsControllerMembersInjector;

  private MembersInjector<AddNoteActivity> addNoteActivityMembersInjector;

  private Provider<BookSizeAttrFactory> bookSizeAttrFactoryProvider;

  /**
   * The type is SaxLiveContentProvider despite the generic field name.
   */
  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider;

  private Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider;

  private Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider;

  private Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;

  private Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private Provider<CrossSellErrorHandler> crossSellErrorHandlerProvider;

  private MembersInjector<CardViewShelfFragment> cardViewShelfFragmentMembersInjector;

  private MembersInjector<DownloadClickBroadcastReceiver> downloadClickBroadcastReceiverMembersInjector;

  /**
   * The name says database, and the type is RoomDb.
   */
  private Provider<RoomDb> databaseProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider<AuthenticationHandler> authHandlerProvider;

  /**
   * Raw Provider, with no type argument. get() returns Object, so every use needs a cast, and a
   * wrong cast fails only at run time with ClassCastException. The other raw fields below, such as
   * cachingEntitlementsProvider and categoriesDbProvider, follow the same rule.
   */
  private Provider authenticationSenderProvider;

  private Provider<AutoRepairCorruptDbDialogFactory> autoRepairCorruptDbDialogFactoryProvider;

  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

  private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private Provider<ConfigurationApiTokenHandler> configurationApiTokenHandlerProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private Provider cachingEntitlementsProvider;

  private Provider<ColorExtractor> colorExtractorProvider;

  private Provider categoriesDbProvider;

  private Provider<DeleteContentFilesTransactionFactory> deleteContentFilesTransactionFactoryProvider;

  private Provider<ContentPathConverter> contentPathConverterProvider;

  private Provider<ContentStorageMigrationDbUpdater> contentStorageMigrationDbUpdaterProvider;

  private MembersInjector<DebugOptionsPage> debugOptionsPageMembersInjector;

  private Provider<DebugPrefs> debugPrefsProvider;

  private Provider<DeviceUtil> deviceUtilProvider;

  private MembersInjector<EligiblePreviewsConversionHandler> eligiblePreviewsConversionHandlerMembersInjector;

  private Provider eligiblePreviewsConverterProvider;

  private Provider<DecryptionIssueLogger> decryptionIssueLoggerProvider;

  private Provider colorCacheProvider;

  private Provider adapterUtilsProvider;

  private Provider bookProgressCalculatorFactoryProvider;

  private Provider currentBookmarkAdapterProvider;

  private Provider<BookmarkHelperLogger> bookmarkHelperLoggerProvider;

  /**
   * The wildcard hides which class each deserializer targets. The compiler does not check that
   * currentBookmarkProvider, drmInfoProvider and the other JsonDeserializer<?> fields are used for
   * the class their names suggest.
   */
  private Provider<JsonDeserializer<?>> currentBookmarkProvider;

  private Provider<JsonDeserializer<?>> drmInfoProvider;

  /**
   * This raw adapter field is declared beside the drmInfo deserializer field. The
   * bookSubscriptionEntitlement, audiobookSubscriptionDetails and downloadUrl deserializer fields
   * sit beside raw adapter fields in the same way. Because the adapters are raw, their element
   * types are not checked at compile time.
   */
  private Provider drmInfoAdapterProvider;

  private Provider<JsonDeserializer<?>> bookSubscriptionEntitlementProvider;

  private Provider bookSubscriptionEntitlementAdapterProvider;

  private MembersInjector<ContentDbProvider> contentDbProviderMembersInjector;

  private Provider<JsonDeserializer<?>> audiobookSubscriptionDetailsProvider;

  private Provider audiobookSubscriptionDetailsAdapterProvider;

  private Provider bookOpenerFactoryProvider;

  private Provider audiobookProgressCalculatorFactoryProvider;

  private Provider configurationManagerProvider;

  private Provider downloadJobFactoryProvider;

  private Provider downloadUrlAdapterProvider;

  private Provider<JsonDeserializer<?>> downloadUrlProvider;

  private Provider downloadServiceProvider;

  private Provider downloadInfoPopulatorFactoryProvider;

  private MembersInjector<EPubDecryptKeysStringStorableHashmap> ePubDecryptKeysStringStorableHashmapMembersInjector;

  private Provider downloadedFilterProvider;

  private Provider<ContentHolderFilter> downloadedProvider;

  private MembersInjector<CurrentReadsProvider> currentReadsProviderMembersInjector;

  /**
   * AvailableSubscriptionsProvider has both a MembersInjector and a Provider. The Provider hands
   * out an instance through get(). The MembersInjector only fills one that already exists. Use the
   * injector for instances created outside this component.
   */
  private MembersInjector<AvailableSubscriptionsProvider> availableSubscriptionsProviderMembersInjector;

  private Provider<AvailableSubscriptionsProvider> availableSubscriptionsProvider;

  private Provider<BuyStringFactory> buyStringFactoryProvider;

  private MembersInjector<AnnotationHandler> annotationHandlerMembersInjector;

  private Provider<BaseCardViewOptionsFactory> baseCardViewOptionsFactoryProvider;

  private Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider;

  private Provider<CarouselAnalytics> carouselAnalyticsProvider;

  private MembersInjector<AbstractRecommendationsFragment> abstractRecommendationsFragmentMembersInjector;

  private Provider<DeleteItemTaskFactory> deleteItemTaskFactoryProvider;

  private Provider<DecryptionFailedEmitter> decryptionFailedEmitterProvider;

  private Provider<ContentMover> contentMoverProvider;

  /**
   * Typed as OneStoreAuthenticationService. It is separate from authHandlerProvider, which is
   * typed as AuthenticationHandler, and from the raw authenticationSenderProvider.
   */
  private Provider<OneStoreAuthenticationService> authenticationServiceProvider;

  private MembersInjector<AddUtils> addUtilsMembersInjector;

  private Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider;

  private Provider<AudiobookDownloaderFactory> audiobookDownloaderFactoryProvider;

  private Provider<AddAuthTokenInterceptor> addAuthTokenInterceptorProvider;

  private Provider<AddUserAgentInterceptor> addUserAgentInterceptorProvider;

  private Provider<BlackstoneHeaderInterceptor> blackstoneHeaderInterceptorProvider;

  private Provider<BookmarkHelper> bookmarkHelperProvider;

  private Provider<BooksCardViewPopulatorFactory> booksCardViewPopulatorFactoryProvider;

  private Provider<ConfigurationTokenAddingInterceptor> configurationTokenAddingInterceptorProvider;

  private Provider currentReadingWidgetBuilderProvider;

  private Provider<CurrentReadHelper> currentReadHelperProvider;

  private Provider currentDownloadProgressFetcherProvider;

  private Provider downloadButtonAnalyticsHandlerProvider;

  private MembersInjector<AbstractFLEPubDogEarController> abstractFLEPubDogEarControllerMembersInjector;

  private Provider buttonClickListenerFactoryFactoryProvider;

  private Provider<ButtonBarContext> buttonBarContextProvider;

  private MembersInjector<ButtonBarController> buttonBarControllerMembersInjector;

  private Provider<CurrentReadsControllerFactory> currentReadsControllerFactoryProvider;

  private MembersInjector<CurrentReadsController> currentReadsControllerMembersInjector;

  private Provider<CurrentReadsPopulatorFactory> currentReadsPopulatorFactoryProvider;

  /**
   * The bound type is itself named BookmarkProvider, from providers.BookmarkProvider. A call to
   * get() here returns that class, not a javax.inject Provider.
   */
  private Provider<BookmarkProvider> bookmarkProvider;

  private MembersInjector<AppLoading> appLoadingMembersInjector;

  private Provider backgroundCoverPopulatorProvider;

  private MembersInjector<AbstractFLEPubViewer> abstractFLEPubViewerMembersInjector;

  private MembersInjector<AnnotationsListController> annotationsListControllerMembersInjector;

  private MembersInjector<AnnotationsListAdapter> annotationsListAdapterMembersInjector;

  private Provider<AudiobookPurchaseTransactionFactory> audiobookPurchaseTransactionFactoryProvider;

  private MembersInjector<AnnotationsListPopulator> annotationsListPopulatorMembersInjector;

  private MembersInjector<CollectionListDialogFactory> collectionListDialogFactoryMembersInjector;

  private MembersInjector<CollectionSelectionController> collectionSelectionControllerMembersInjector;

  private Provider contentSourcePopulatorProvider;

  private Provider<CoverViewAnalytics> coverViewAnalyticsProvider;

  private Provider<CoverViewPresenter> coverViewPresenterProvider;

  private Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;

  private Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  private Provider<ContentOpener> contentOpenerProvider;

  private Provider<AnalyticsOptInWhitelist> analyticsOptInWhitelistProvider;

  private Provider<AnalyticsHelper> analyticsHelperProvider;

  private Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  /**
   * A Provider of a component Builder. The value from get() is a Builder, and the caller must
   * build it before any CardViewShelfFragmentComponent exists. The audiobook FTE and service
   * builder fields work the same way.
   */
  private Provider<CardViewShelfFragmentComponent.Builder> cardViewShelfFragmentComponentBuilderProvider;

  /**
   * The target is the nested class ShelfFragmentActivity.CustomShelfFragment. Its injector is
   * typed for that class only, not for the outer activity.
   */
  private MembersInjector<ShelfFragmentActivity.CustomShelfFragment> customShelfFragmentMembersInjector;

  private MembersInjector<CustomShelfListFragment> customShelfListFragmentMembersInjector;

  private Provider<CustomShelvesPopulatorFactory> customShelvesPopulatorFactoryProvider;

  /**
   * Also typed for a nested class, CustomizeCustomShelfActivity.CustomizeCustomShelfFragment,
   * apart from its enclosing activity.
   */
  private MembersInjector<CustomizeCustomShelfActivity.CustomizeCustomShelfFragment> customizeCustomShelfFragmentMembersInjector;

  private MembersInjector<ComicsViewer> comicsViewerMembersInjector;

  private MembersInjector<EPub3Viewer> ePub3ViewerMembersInjector;

  private Provider<Clipboard> clipboardProvider;
}
