package com.mirivio.android.di;
import android.content.Context;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.ActivitiesManager_Factory;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.Analytics_Factory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpBubblesAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpBubblesAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpDrawerAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpDrawerAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpPurchaseAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpPurchaseAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpRecommendationsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpReviewsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpRewardsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpSearchAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpSocialAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpStoreAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory_Factory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.user.UserTrackingVendor;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.files.AudiobookDirs_Factory;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule_ManifestServiceFactory;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher_Factory;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher_Factory;
import com.mirivio.android.audio.manifest.ManifestApi_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher_Factory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.EpubDownloaderFactory;
import com.mirivio.android.download.EpubDownloaderFactory_Factory;
import com.mirivio.android.download.HiddenDownloaderFactory;
import com.mirivio.android.download.HiddenDownloaderFactory_Factory;
import com.mirivio.android.download.ProgressiveDownloaderFactory_Factory;
import com.mirivio.android.download.audio.AudiobookDownloadModule_DownloadServiceFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory_Factory;
import com.mirivio.android.download.audio.PartDownloadFactory_Factory;
import com.mirivio.android.download.manager.DownloadJobFactory_Factory;
import com.mirivio.android.download.manager.NewDownloadManager_Factory;
import com.mirivio.android.download.manager.SimpleDownloadManager_Factory;
import com.mirivio.android.download.queue.DownloadQueue;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher_Factory;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.download.validator.AccessibilityValidation;
import com.mirivio.android.download.validator.AccessibilityValidation_Factory;
import com.mirivio.android.download.validator.ConnectionValidation;
import com.mirivio.android.download.validator.ConnectionValidation_Factory;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory_Factory;
import com.mirivio.android.download.validator.EligiblePreviewsConverter_Factory;
import com.mirivio.android.download.validator.FailedDownloadValidation;
import com.mirivio.android.download.validator.FailedDownloadValidation_Factory;
import com.mirivio.android.download.validator.FileStorageValidation;
import com.mirivio.android.download.validator.FileStorageValidation_Factory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.FlavoredModule_MainNavClassFactory;
import com.mirivio.android.flavored.FlavoredModule_NavigatorFactory;
import com.mirivio.android.flavored.FlavoredModule_ProvideFlavoredAnonymousFteFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenMiscDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenNavigationDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenRewardDelegateFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.CurrentReadHelper_Factory;
import com.mirivio.android.helpers.books.AudiobookConfirmationDialogShower_Factory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.BookHelper_Factory;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator_Factory;
import com.mirivio.android.helpers.navigation.NavigationModule_ProvideNavigationFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider_Factory;
import com.mirivio.android.providers.NextReadsProvider_Factory;
import com.mirivio.android.providers.PriceProvider_Factory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.BlackstoneHeaderInterceptor;
import com.mirivio.android.providers.api.onestore.BlackstoneHeaderInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_AudiobookDownloadHttpClientFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.content.ContentProviderModule_ContentProviderFactory;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory_Factory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.device.UniqueIdProvider_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.images.ImageProvider_Factory;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider_Factory;
import com.mirivio.android.providers.storecategories.CategoriesDbProvider_Factory;
import com.mirivio.android.providers.storecategories.CategoriesModule_ProviderFactory;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory_Factory;
import com.mirivio.android.readinglife.statsengine.StatsProvider_Factory;
import com.mirivio.android.storage.NoMediaFile_Factory;
import com.mirivio.android.storage.RootDirectoryFinder_Factory;
import com.mirivio.android.storage.StorageDirectories_Factory;
import com.mirivio.android.storage.StoragePrefs_Factory;
import com.mirivio.android.storage.StorageUtils_Factory;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.FileSizeUtil_Factory;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.FileUtil_Factory;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageDirectory_Factory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ImageHelper_Factory;
import com.mirivio.android.util.ReportProblemHelper_Factory;
import com.mirivio.android.util.UserTracking_Factory;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageConfigFactory_Factory;
import com.mirivio.android.views.prism.extractor.ColorCache_Factory;
import com.mirivio.android.views.prism.extractor.ColorExtractor;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule_ColorExtractorFactory;
import com.mirivio.android.widget.CurrentReadingWidgetBuilder_Factory;
import com.mirivio.android.widget.LibraryWidgetBuilderTablet_Factory;
import com.mirivio.android.widget.LibraryWidgetStackViewBuilder_Factory;
import com.mirivio.android.widget.RecommendationsWidgetBuilder_Factory;
import com.mirivio.android.widget.StoreWidgetBuilder_Factory;
import com.mirivio.android.widget.WidgetHelper;
import com.mirivio.android.widget.WidgetHelper_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider;

  private Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider;

  private Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider;

  private Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider;

  private Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;

  private Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider;

  private Provider<JpDrawerAnalyticsEventFactory> jpDrawerAnalyticsEventFactoryProvider;

  private Provider<JpPurchaseAnalyticsEventFactory> jpPurchaseAnalyticsEventFactoryProvider;

  private Provider<JpBubblesAnalyticsEventFactory> jpBubblesAnalyticsEventFactoryProvider;

  private Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;

  private Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider configurationManagerProvider;

  private Provider initializationManagerProvider;

  private Provider<Context> appContextProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<DebugPrefs> debugPrefsProvider;

  private Provider<FileUtil> fileUtilProvider;

  private Provider<ImageProvider> imageProvider;

  private Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private Provider<ImageDirectory> imageDirectoryProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<ActivitiesManager> activitiesManagerProvider;

  private Provider currentReadingWidgetBuilderProvider;

  private Provider<CurrentReadHelper> currentReadHelperProvider;

  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private Provider<BookmarkProvider> bookmarkProvider;

  private Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  private Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private Provider<AccessibilityValidation> accessibilityValidationProvider;

  private Provider<FileStorageValidation> fileStorageValidationProvider;

  private Provider<FailedDownloadValidation> failedDownloadValidationProvider;

  private Provider<EpubDownloaderFactory> epubDownloaderFactoryProvider;

  private Provider<AudiobookDownloaderFactory> audiobookDownloaderFactoryProvider;

  private Provider<HiddenDownloaderFactory> hiddenDownloaderFactoryProvider;

  private Provider<InstantPreviewAudiobookManifestFetcher> instantPreviewAudiobookManifestFetcherProvider;

  private Provider<DefaultAudiobookManifestFetcher> defaultAudiobookManifestFetcherProvider;

  private Provider<AudiobookDirs> audiobookDirsProvider;

  private Provider downloadJobFactoryProvider;

  private Provider<BlockingDownloadStatusPublisher> blockingDownloadStatusPublisherProvider;

  private Provider<ImageHelper> imageHelperProvider;

  private Provider categoriesDbProvider;

  private Provider<AudiobookManifestProvider> audiobookManifestProvider;

  private Provider<EntitlementsProvider> entitlementsProvider;

  private Provider<AddUserAgentInterceptor> addUserAgentInterceptorProvider;

  private Provider<AnalyticsHelper> analyticsHelperProvider;

  private Provider<OkHttpClient> audiobookDownloadHttpClientProvider;

  private Provider<BlackstoneHeaderInterceptor> blackstoneHeaderInterceptorProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider colorCacheProvider;

  private Provider<ColorExtractor> colorExtractorProvider;

  private Provider<ConnectionValidation> connectionValidationProvider;

  private Provider<DeleteContentFilesTransactionFactory> deleteContentFilesTransactionFactoryProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider<DialogQueueErrorHandlerFactory> dialogQueueErrorHandlerFactoryProvider;

  private Provider downloadServiceProvider;

  private Provider eligiblePreviewsConverterProvider;

  private Provider<EPubUtil> epubUtilProvider;

  private Provider<FeatureConfigurationProvider> featureConfigurationProvider;

  private Provider<FileSizeUtil> fileSizeUtilProvider;

  private Provider<DownloadQueue> hiddenQueueProvider;

  private Provider<UserProvider> userProvider;

  /**
   * Wires the second batch of bindings. Nothing here calls get(), so no object is built yet; each
   * create() only stores the Provider that a field holds at that moment. That is why order
   * matters: a field reassigned later is not seen by providers already built from its old value,
   * and any field read here but not assigned here must already be set before this method runs.
   */
  private void initialize2(final Builder builder) {
    // Unchecked cast that widens the vendor-specific provider to Provider<UserTrackingVendor>, so
    // it can be added to the set below. Provider only returns values, so the cast is sound as long
    // as the underlying type implements UserTrackingVendor.
    this.userTrackingFacebookProvider2 = (Provider<UserTrackingVendor>) (Provider) userTrackingFacebookProvider;
    // Sized for 4 single-element contributions and 0 collection contributions; the counts must
    // match the addProvider calls. It is a Set, so two contributions that are equal collapse into
    // one element.
    this.setOfUserTrackingVendorProvider = SetFactory.builder(4, 0).addProvider(userTrackingTuneProvider2).addProvider(userTrackingGoogleProvider2).addProvider(userTrackingBigDataProvider2).addProvider(userTrackingFacebookProvider2).build();
    // DoubleCheck gives one UserTracking per component, created on first get() under a lock. The
    // set is read only when that first get() happens.
    this.userTrackingProvider = DoubleCheck.provider(UserTracking_Factory.create(setOfUserTrackingVendorProvider, userProvider));
    // SingleCheck caches the first result without locking, so concurrent first calls may each
    // build an instance, and only one is kept. That is acceptable only where an extra construction
    // is harmless. The same holds for every SingleCheck below.
    this.appRatingAnalyticsEventFactoryProvider = SingleCheck.provider(AppRatingAnalyticsEventFactory_Factory.create());
    this.subscriptionAnalyticsEventFactoryProvider = SingleCheck.provider(SubscriptionAnalyticsEventFactory_Factory.create());
    this.appFeedbackAnalyticsEventFactoryProvider = SingleCheck.provider(AppFeedbackAnalyticsEventFactory_Factory.create());
    this.appStartAnalyticsEventFactoryProvider = SingleCheck.provider(AppStartAnalyticsEventFactory_Factory.create());
    this.itemDetailsAnalyticsEventFactoryProvider = SingleCheck.provider(ItemDetailsAnalyticsEventFactory_Factory.create());
    this.superPointsAnalyticsEventFactoryProvider = SingleCheck.provider(SuperPointsAnalyticsEventFactory_Factory.create());
    this.contentRatingAnalyticsEventFactoryProvider = SingleCheck.provider(ContentRatingAnalyticsEventFactory_Factory.create());
    this.homeAnalyticsEventFactoryProvider = SingleCheck.provider(HomeAnalyticsEventFactory_Factory.create());
    this.storeAnalyticsEventFactoryProvider = SingleCheck.provider(StoreAnalyticsEventFactory_Factory.create());
    this.fteAnalyticsEventFactoryProvider = SingleCheck.provider(FteAnalyticsEventFactory_Factory.create());
    this.libraryAnalyticsEventFactoryProvider = SingleCheck.provider(LibraryAnalyticsEventFactory_Factory.create());
    this.jpSearchAnalyticsEventFactoryProvider = SingleCheck.provider(JpSearchAnalyticsEventFactory_Factory.create());
    this.jpDrawerAnalyticsEventFactoryProvider = SingleCheck.provider(JpDrawerAnalyticsEventFactory_Factory.create());
    this.jpPurchaseAnalyticsEventFactoryProvider = SingleCheck.provider(JpPurchaseAnalyticsEventFactory_Factory.create());
    this.jpStoreAnalyticsEventFactoryProvider = SingleCheck.provider(JpStoreAnalyticsEventFactory_Factory.create());
    this.jpRecommendationsAnalyticsEventFactoryProvider = SingleCheck.provider(JpRecommendationsAnalyticsEventFactory_Factory.create());
    this.jpReviewsAnalyticsEventFactoryProvider = SingleCheck.provider(JpReviewsAnalyticsEventFactory_Factory.create());
    this.jpSocialAnalyticsEventFactoryProvider = SingleCheck.provider(JpSocialAnalyticsEventFactory_Factory.create());
    this.jpRewardsAnalyticsEventFactoryProvider = SingleCheck.provider(JpRewardsAnalyticsEventFactory_Factory.create());
    this.jpBubblesAnalyticsEventFactoryProvider = SingleCheck.provider(JpBubblesAnalyticsEventFactory_Factory.create());
    this.widgetAnalyticsEventFactoryProvider = SingleCheck.provider(WidgetAnalyticsEventFactory_Factory.create());
    this.rxAnalyticsEventFactoryProvider = SingleCheck.provider(RxAnalyticsEventFactory_Factory.create());
    this.sharingAnalyticsEventFactoryProvider = SingleCheck.provider(SharingAnalyticsEventFactory_Factory.create());
    this.recommendationsAnalyticsEventFactoryProvider = SingleCheck.provider(RecommendationsAnalyticsEventFactory_Factory.create());
    this.syncAnalyticsEventFactoryProvider = SingleCheck.provider(SyncAnalyticsEventFactory_Factory.create());
    this.localNotificationEventFactoryProvider = SingleCheck.provider(LocalNotificationEventFactory_Factory.create());
    this.pushNotificationEvevntFactoryProvider = SingleCheck.provider(PushNotificationEvevntFactory_Factory.create());
    // Argument order must match Analytics_Factory.create. analyticsServiceProvider,
    // analyticsHelperProvider, settingsAnalyticsEventFactoryProvider,
    // readingExperienceAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider,
    // connectionUtilProvider and deviceFactoryProvider are not assigned in this method. They must
    // already be set, or this provider captures null.
    this.analyticsProvider = DoubleCheck.provider(Analytics_Factory.create(analyticsServiceProvider, analyticsHelperProvider, userTrackingProvider, settingsAnalyticsEventFactoryProvider, appRatingAnalyticsEventFactoryProvider, subscriptionAnalyticsEventFactoryProvider, appFeedbackAnalyticsEventFactoryProvider, appStartAnalyticsEventFactoryProvider, itemDetailsAnalyticsEventFactoryProvider, superPointsAnalyticsEventFactoryProvider, contentRatingAnalyticsEventFactoryProvider, homeAnalyticsEventFactoryProvider, storeAnalyticsEventFactoryProvider, fteAnalyticsEventFactoryProvider, libraryAnalyticsEventFactoryProvider, readingExperienceAnalyticsEventFactoryProvider, jpSearchAnalyticsEventFactoryProvider, jpDrawerAnalyticsEventFactoryProvider, jpPurchaseAnalyticsEventFactoryProvider, jpStoreAnalyticsEventFactoryProvider, jpRecommendationsAnalyticsEventFactoryProvider, jpReviewsAnalyticsEventFactoryProvider, jpSocialAnalyticsEventFactoryProvider, jpRewardsAnalyticsEventFactoryProvider, jpBubblesAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider, widgetAnalyticsEventFactoryProvider, rxAnalyticsEventFactoryProvider, sharingAnalyticsEventFactoryProvider, recommendationsAnalyticsEventFactoryProvider, syncAnalyticsEventFactoryProvider, localNotificationEventFactoryProvider, pushNotificationEvevntFactoryProvider, connectionUtilProvider, deviceFactoryProvider));
    this.imageProvider = DoubleCheck.provider(ImageProvider_Factory.create(appContextProvider));
    this.reportProblemHelperProvider = DoubleCheck.provider(ReportProblemHelper_Factory.create(analyticsHelperProvider));
    this.uniqueIdProvider = DoubleCheck.provider(UniqueIdProvider_Factory.create(appContextProvider));
    // Shared by storagePrefs, rootDirectoryFinder, storageDirectories and fileUtil. Under
    // SingleCheck a race can briefly produce two StorageUtils instances.
    this.storageUtilsProvider = SingleCheck.provider(StorageUtils_Factory.create(debugPrefsProvider, uniqueIdProvider));
    this.storagePrefsProvider = DoubleCheck.provider(StoragePrefs_Factory.create(appContextProvider, storageUtilsProvider));
    this.rootDirectoryFinderProvider = SingleCheck.provider(RootDirectoryFinder_Factory.create(appContextProvider, storageUtilsProvider));
    this.noMediaFileProvider = SingleCheck.provider(NoMediaFile_Factory.create());
    // Built after storagePrefs, rootDirectoryFinder and noMediaFile, because create() captures
    // those fields as they stand.
    this.storageDirectoriesProvider = DoubleCheck.provider(StorageDirectories_Factory.create(storagePrefsProvider, rootDirectoryFinderProvider, noMediaFileProvider, storageUtilsProvider));
    // Must come after storageDirectories and storagePrefs are assigned; imageDirectory,
    // audiobookDirs and the downloaders below capture this field.
    this.fileUtilProvider = DoubleCheck.provider(FileUtil_Factory.create(reportProblemHelperProvider, storageDirectoriesProvider, storagePrefsProvider, uniqueIdProvider));
    // Placeholder for the initialization manager. The URL and feature configuration providers
    // capture it on 341 and 379, but its delegate is not set in this method. Both are lazy, so the
    // delegate only has to exist before their first get().
    this.initializationManagerProvider = new DelegateFactory<>();
    // The module instance comes straight from the builder. The same binder and the same two
    // managers feed the feature configuration provider on 379.
    this.urlConfigurationProvider = DoubleCheck.provider(ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory.create(builder.configurationProviderModuleBinder, configurationManagerProvider, initializationManagerProvider));
    // Unscoped: every get() builds a new ImageConfigFactory from the shared URL configuration.
    this.imageConfigFactoryProvider = ImageConfigFactory_Factory.create(urlConfigurationProvider);
    this.imageDirectoryProvider = DoubleCheck.provider(ImageDirectory_Factory.create(fileUtilProvider, storageDirectoriesProvider));
    this.statsProvider = DoubleCheck.provider(StatsProvider_Factory.create(appContextProvider));
    this.rakutenNavigationDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenNavigationDelegateFactory.create(builder.flavoredModule));
    this.activitiesManagerProvider = DoubleCheck.provider(ActivitiesManager_Factory.create());
    this.priceProvider = DoubleCheck.provider(PriceProvider_Factory.create());
    this.mainNavClassProvider = DoubleCheck.provider(FlavoredModule_MainNavClassFactory.create(builder.flavoredModule));
    // Navigator depends on mainNavClass, so mainNavClass is assigned on the line before.
    this.navigatorProvider = SingleCheck.provider(FlavoredModule_NavigatorFactory.create(builder.flavoredModule, mainNavClassProvider));
    this.provideFlavoredAnonymousFteProvider = DoubleCheck.provider(FlavoredModule_ProvideFlavoredAnonymousFteFactory.create(builder.flavoredModule));
    // entitlementsProvider and userProvider are read here but not assigned in this method, so they
    // must already be set. The widget builders below all share this one navigation instance.
    this.provideNavigationProvider = DoubleCheck.provider(NavigationModule_ProvideNavigationFactory.create(builder.navigationModule, entitlementsProvider, userProvider, analyticsProvider, userTrackingProvider, deviceFactoryProvider, imageDirectoryProvider, rakutenNavigationDelegateProvider, activitiesManagerProvider, priceProvider, navigatorProvider, provideFlavoredAnonymousFteProvider, subscriptionAnalyticsEventFactoryProvider));
    // noOp members injector: only constructor arguments are supplied; no fields of the builder are
    // injected afterwards.
    this.storeWidgetBuilderProvider = DoubleCheck.provider(StoreWidgetBuilder_Factory.create(MembersInjectors.noOp(), debugPrefsProvider, userProvider, imageProvider, provideNavigationProvider, imageDirectoryProvider, contentProvider));
    // Placeholder: the library and recommendations widget builders below need WidgetHelper, and
    // WidgetHelper needs those builders. Calling get() on it before its delegate is set throws
    // IllegalStateException.
    this.widgetHelperProvider = new DelegateFactory<WidgetHelper>();
    // The tablet and stack-view builders take the same arguments in the same order, including the
    // WidgetHelper placeholder from 353.
    this.libraryWidgetBuilderTabletProvider = DoubleCheck.provider(LibraryWidgetBuilderTablet_Factory.create(MembersInjectors.noOp(), subscriptionProvider, statsProvider, imageConfigFactoryProvider, widgetHelperProvider, rakutenNavigationDelegateProvider, debugPrefsProvider, userProvider, imageProvider, provideNavigationProvider, imageDirectoryProvider, storeWidgetBuilderProvider));
    this.libraryWidgetStackViewBuilderProvider = DoubleCheck.provider(LibraryWidgetStackViewBuilder_Factory.create(MembersInjectors.noOp(), subscriptionProvider, statsProvider, imageConfigFactoryProvider, widgetHelperProvider, rakutenNavigationDelegateProvider, debugPrefsProvider, userProvider, imageProvider, provideNavigationProvider, imageDirectoryProvider, storeWidgetBuilderProvider));
    this.currentReadingWidgetBuilderProvider = DoubleCheck.provider(CurrentReadingWidgetBuilder_Factory.create(MembersInjectors.noOp(), debugPrefsProvider, userProvider, imageProvider, provideNavigationProvider, imageDirectoryProvider));
    this.recommendationsWidgetBuilderProvider = DoubleCheck.provider(RecommendationsWidgetBuilder_Factory.create(MembersInjectors.noOp(), debugPrefsProvider, userProvider, imageProvider, provideNavigationProvider, imageDirectoryProvider, widgetHelperProvider));
    // Placeholder for the second cycle: WidgetHelper needs CurrentReadHelper, and
    // CurrentReadHelper needs WidgetHelper. The placeholder goes into WidgetHelper; the real
    // provider is set after CurrentReadHelper is built.
    this.currentReadHelperProvider = new DelegateFactory<CurrentReadHelper>();
    // Cyclic dependency: the placeholder handed out above now forwards to the real provider.
    DelegateFactory<WidgetHelper> widgetHelperProviderDelegate = (DelegateFactory) widgetHelperProvider;
    // This replaces the field. The builders on 354, 355 and 357 keep the placeholder;
    // CurrentReadHelper on 365 gets this scoped provider directly.
    this.widgetHelperProvider = DoubleCheck.provider(WidgetHelper_Factory.create(deviceFactoryProvider, userProvider, currentReadHelperProvider, libraryWidgetBuilderTabletProvider, libraryWidgetStackViewBuilderProvider, currentReadingWidgetBuilderProvider, storeWidgetBuilderProvider, recommendationsWidgetBuilderProvider));
    // Must run before anything calls get() through one of the builders that hold the placeholder.
    widgetHelperProviderDelegate.setDelegatedProvider(widgetHelperProvider);
    // Placeholder for DownloadStatusPublisher. The file storage and failed download validations,
    // BlockingDownloadStatusPublisher, CurrentReadHelper and the delete transaction factory all
    // capture it. Its delegate is not set in this method, so a get() on it must not happen until
    // the delegate is set.
    this.downloadStatusPublisherProvider = new DelegateFactory<DownloadStatusPublisher>();
    // currentReadHelperProvider still holds the placeholder from 358 here; once the field is
    // reassigned on 365 the placeholder can no longer be reached through it.
    DelegateFactory<CurrentReadHelper> currentReadHelperProviderDelegate = (DelegateFactory) currentReadHelperProvider;
    this.currentReadHelperProvider = DoubleCheck.provider(CurrentReadHelper_Factory.create(downloadStatusPublisherProvider, bookDataContentChangedNotifierProvider, imageConfigFactoryProvider, contentProvider, userProvider, imageDirectoryProvider, widgetHelperProvider));
    // WidgetHelper calls CurrentReadHelper through this delegate, so it must be set before
    // WidgetHelper first uses it.
    currentReadHelperProviderDelegate.setDelegatedProvider(currentReadHelperProvider);
    this.bookmarkProvider = DoubleCheck.provider(BookmarkProvider_Factory.create());
    // No member injection; the DB provider is built from its constructor alone.
    this.readingStateDbProvider = DoubleCheck.provider(ReadingStateDbProvider_Factory.create(MembersInjectors.noOp()));
    this.audioPlayerServiceStatePublisherProvider = DoubleCheck.provider(AudioPlayerServiceStatePublisher_Factory.create());
    this.audioPlayerServiceFinisherProvider = DoubleCheck.provider(AudioPlayerServiceFinisher_Factory.create(audioPlayerServiceStatePublisherProvider));
    // Unscoped, so each get() builds a new ConnectionValidation. The same is true of the
    // accessibility, file storage and failed download validations below.
    this.connectionValidationProvider = ConnectionValidation_Factory.create(connectionUtilProvider);
    // Scoped because the accessibility validation on 374 is unscoped but should share one
    // converter.
    this.eligiblePreviewsConverterProvider = DoubleCheck.provider(EligiblePreviewsConverter_Factory.create(oneStoreProvider, subscriptionProvider, entitlementsProvider, librarySyncManagerProvider, userTrackingProvider));
    this.subscriptionDialogContextFactoryProvider = SubscriptionDialogContextFactory_Factory.create(subscriptionProvider);
    this.accessibilityValidationProvider = AccessibilityValidation_Factory.create(eligiblePreviewsConverterProvider, subscriptionDialogContextFactoryProvider);
    this.fileSizeUtilProvider = DoubleCheck.provider(FileSizeUtil_Factory.create(epubUtilProvider));
    this.fileStorageValidationProvider = FileStorageValidation_Factory.create(fileUtilProvider, downloadStatusPublisherProvider, fileSizeUtilProvider, storageDirectoriesProvider);
    this.failedDownloadValidationProvider = FailedDownloadValidation_Factory.create(downloadStatusPublisherProvider);
    this.epubDownloaderFactoryProvider = EpubDownloaderFactory_Factory.create(oneStoreProvider, contentProvider, epubUtilProvider, imageProvider, bookmarkProvider, bookDataContentChangedNotifierProvider, imageConfigFactoryProvider, entitlementsProvider);
    this.featureConfigurationProvider = DoubleCheck.provider(ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory.create(builder.configurationProviderModuleBinder, configurationManagerProvider, initializationManagerProvider));
    this.blackstoneHeaderInterceptorProvider = DoubleCheck.provider(BlackstoneHeaderInterceptor_Factory.create(featureConfigurationProvider));
    // One OkHttpClient per component for audiobook downloads. It carries the user-agent
    // interceptor and the header interceptor built from feature configuration on 380.
    this.audiobookDownloadHttpClientProvider = DoubleCheck.provider(OneStoreModule_AudiobookDownloadHttpClientFactory.create(builder.oneStoreModule, addUserAgentInterceptorProvider, blackstoneHeaderInterceptorProvider));
    // Uses this dedicated client rather than the main one, so audiobook part downloads get the
    // extra header interceptor.
    this.downloadServiceProvider = DoubleCheck.provider(AudiobookDownloadModule_DownloadServiceFactory.create(builder.audiobookDownloadModule, retrofitFactoryProvider, audiobookDownloadHttpClientProvider));
    this.partDownloadFactoryProvider = PartDownloadFactory_Factory.create(downloadServiceProvider, audiobookManifestProvider, fileUtilProvider);
    this.audiobookDownloaderFactoryProvider = AudiobookDownloaderFactory_Factory.create(partDownloadFactoryProvider, fileUtilProvider, contentProvider, audiobookManifestProvider, storageDirectoriesProvider);
    // Captures currentReadHelperProvider after 365, so it gets the scoped provider, not the
    // placeholder.
    this.progressiveDownloaderFactoryProvider = ProgressiveDownloaderFactory_Factory.create(liveContentRepositoryProvider, contentProvider, oneStoreProvider, debugPrefsProvider, currentReadHelperProvider, zAveUtilProvider);
    this.hiddenDownloaderFactoryProvider = HiddenDownloaderFactory_Factory.create(oneStoreProvider, contentProvider, epubUtilProvider, imageProvider, bookmarkProvider, bookDataContentChangedNotifierProvider, connectionUtilProvider, imageConfigFactoryProvider, entitlementsProvider);
    this.instantPreviewAudiobookManifestFetcherProvider = SingleCheck.provider(InstantPreviewAudiobookManifestFetcher_Factory.create(oneStoreProvider));
    // Placeholder for the main HTTP client, captured by the manifest service on 389. Its delegate
    // is not set in this method, so the manifest service must not be built before it is set.
    this.mainHttpClientProvider = new DelegateFactory<>();
    this.manifestServiceProvider = DoubleCheck.provider(AudiobookManifestProviderModule_ManifestServiceFactory.create(builder.audiobookManifestProviderModule, retrofitFactoryProvider, mainHttpClientProvider));
    this.manifestApiProvider = DoubleCheck.provider(ManifestApi_Factory.create(manifestServiceProvider));
    this.defaultAudiobookManifestFetcherProvider = SingleCheck.provider(DefaultAudiobookManifestFetcher_Factory.create(contentProvider, manifestApiProvider));
    // FileFactory is unscoped and created inline, so AudiobookDirs holds the only provider of it.
    this.audiobookDirsProvider = SingleCheck.provider(AudiobookDirs_Factory.create(FileFactory_Factory.create(), fileUtilProvider, storageDirectoriesProvider));
    // Must follow every downloader factory and manifest fetcher it takes. A field still unassigned
    // here would be captured as null.
    this.downloadJobFactoryProvider = DoubleCheck.provider(DownloadJobFactory_Factory.create(epubDownloaderFactoryProvider, audiobookDownloaderFactoryProvider, progressiveDownloaderFactoryProvider, hiddenDownloaderFactoryProvider, instantPreviewAudiobookManifestFetcherProvider, defaultAudiobookManifestFetcherProvider, audiobookDirsProvider));
    // mainQueueProvider and hiddenQueueProvider are read, not assigned, in this method.
    this.simpleDownloadManagerProvider = DoubleCheck.provider(SimpleDownloadManager_Factory.create(mainQueueProvider, hiddenQueueProvider, downloadJobFactoryProvider));
    this.dialogQueueErrorHandlerFactoryProvider = DialogQueueErrorHandlerFactory_Factory.create(fileSizeUtilProvider, provideNavigationProvider, librarySyncManagerProvider);
    // Argument order must match NewDownloadManager_Factory.create: connection, accessibility, file
    // storage, failed download, then the simple manager and the error handler factory.
    this.newDownloadManagerProvider = DoubleCheck.provider(NewDownloadManager_Factory.create(connectionValidationProvider, accessibilityValidationProvider, fileStorageValidationProvider, failedDownloadValidationProvider, simpleDownloadManagerProvider, dialogQueueErrorHandlerFactoryProvider));
    // Wraps the DownloadStatusPublisher placeholder, so it forwards once that delegate is set.
    this.blockingDownloadStatusPublisherProvider = DoubleCheck.provider(BlockingDownloadStatusPublisher_Factory.create(downloadStatusPublisherProvider));
    this.colorCacheProvider = DoubleCheck.provider(ColorCache_Factory.create());
    // The color cache is scoped, so every ColorExtractor obtained from here shares one cache.
    this.colorExtractorProvider = DoubleCheck.provider(CoverExtractorModule_ColorExtractorFactory.create(builder.coverExtractorModule, colorCacheProvider));
    this.imageHelperProvider = DoubleCheck.provider(ImageHelper_Factory.create(contentProvider, imageProvider, fileUtilProvider, imageConfigFactoryProvider, imageDirectoryProvider, liveContentRepositoryProvider, colorExtractorProvider));
    this.categoriesDbProvider = DoubleCheck.provider(CategoriesDbProvider_Factory.create(MembersInjectors.noOp(), appContextProvider));
    this.rakutenMiscDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenMiscDelegateFactory.create(builder.flavoredModule));
    // Named providerProvider; it is the categories provider passed to the content provider on 410.
    this.providerProvider = DoubleCheck.provider(CategoriesModule_ProviderFactory.create(builder.categoriesModule, categoriesDbProvider, contentProvider, oneStoreProvider, rakutenMiscDelegateProvider));
    // Depends on newDownloadManager, so it must be assigned after 396. The content provider then
    // takes it on 410.
    this.deleteContentFilesTransactionFactoryProvider = DeleteContentFilesTransactionFactory_Factory.create(epubUtilProvider, audiobookDirsProvider, downloadStatusPublisherProvider, newDownloadManagerProvider, audiobookManifestProvider);
    this.rakutenRewardDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenRewardDelegateFactory.create(builder.flavoredModule));
    // The audiobook confirmation shower factory is unscoped and created inline.
    this.bookHelperProvider = DoubleCheck.provider(BookHelper_Factory.create(contentProvider, entitlementsProvider, epubUtilProvider, oneStoreProvider, blockingDownloadStatusPublisherProvider, bookmarkProvider, readingStateDbProvider, audioPlayerServiceStatePublisherProvider, AudiobookConfirmationDialogShower_Factory.create(), audioPlayerServiceFinisherProvider, librarySyncManagerProvider, rakutenRewardDelegateProvider));
    this.transientLibraryItemCreatorProvider = DoubleCheck.provider(TransientLibraryItemCreator_Factory.create(contentProvider, bookHelperProvider));
    // Takes transientLibraryItemCreator, which takes bookHelper, so these three lines must stay in
    // this order.
    this.nextReadsProvider = DoubleCheck.provider(NextReadsProvider_Factory.create(MembersInjectors.noOp(), oneStoreProvider, epubUtilProvider, contentProvider, entitlementsProvider, debugPrefsProvider, userProvider, newDownloadManagerProvider, blockingDownloadStatusPublisherProvider, imageConfigFactoryProvider, rakutenMiscDelegateProvider, priceProvider, transientLibraryItemCreatorProvider));
    // The cast only works if contentProvider still holds the DelegateFactory placeholder at this
    // point; any other value throws ClassCastException. Every provider above that took
    // contentProvider (the widget builders, CurrentReadHelper, the downloader factories,
    // ImageHelper, BookHelper and others) holds this placeholder, not the final provider.
    DelegateFactory<SaxLiveContentProvider> contentProviderDelegate = (DelegateFactory) contentProvider;
    // The content provider depends on newDownloadManager, deleteContentFilesTransactionFactory,
    // nextReads and currentReadHelper, and each of those depends on it in turn. So it is built
    // last and reached by the others only through the placeholder.
    this.contentProvider = DoubleCheck.provider(ContentProviderModule_ContentProviderFactory.create(builder.contentProviderModule, oneStoreProvider, epubUtilProvider, entitlementsProvider, debugPrefsProvider, userProvider, analyticsProvider, imageProvider, fileUtilProvider, currentReadHelperProvider, bookmarkProvider, readingStateDbProvider, bookDataContentChangedNotifierProvider, audioPlayerServiceFinisherProvider, imageConfigFactoryProvider, liveContentRepositoryProvider, newDownloadManagerProvider, blockingDownloadStatusPublisherProvider, imageHelperProvider, imageDirectoryProvider, audiobookDirsProvider, providerProvider, deleteContentFilesTransactionFactoryProvider, nextReadsProvider, storageDirectoriesProvider, readingExperienceAnalyticsEventFactoryProvider));
    // From here on, calls on the placeholder go to the scoped provider, so the whole graph shares
    // one SaxLiveContentProvider. DelegateFactory accepts a delegate only once, so a second call
    // throws IllegalStateException.
    contentProviderDelegate.setDelegatedProvider(contentProvider);
  }

}
