package com.mirivio.android.di;
import android.content.Context;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.token.TokenBalance_Factory;
import com.mirivio.android.audio.token.TokenSubscription_Factory;
import com.mirivio.android.content.filters.ContentHolderFilter;
import com.mirivio.android.content.filters.DownloadedFilter_Factory;
import com.mirivio.android.content.filters.FilterUtils_Factory;
import com.mirivio.android.content.filters.FinishedFilter_Factory;
import com.mirivio.android.content.filters.NoneFilter_Factory;
import com.mirivio.android.content.filters.OverDriveFilter_Factory;
import com.mirivio.android.content.filters.PreviewsFilter_Factory;
import com.mirivio.android.content.filters.PurchasedFilter_Factory;
import com.mirivio.android.content.filters.ReadingFilter_Factory;
import com.mirivio.android.content.filters.SideloadedFilter_Factory;
import com.mirivio.android.content.filters.SubscriptionFilter_Factory;
import com.mirivio.android.content.filters.UnreadFilter_Factory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.debug.screens.DebugOptionsPage_MembersInjector;
import com.mirivio.android.download.EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.fcm.FirebaseTokenRegistry_Factory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideAccountCreditedActionHandlerFactory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideFCMActionsHandlerFactory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideGenericActionHandlerFactory;
import com.mirivio.android.flavored.FlavoredModule_SuggestionsProviderFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule_InstallRefererReceiversFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule_TuneActivityLifecycleCallbackFactory;
import com.mirivio.android.ftux.MainNavFteDialogManager_Factory;
import com.mirivio.android.ftux.StorageFte_Factory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.LocalDataHelper_Factory;
import com.mirivio.android.helpers.adder.AddUtils;
import com.mirivio.android.helpers.adder.AddUtils_MembersInjector;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.adder.BookAdder_MembersInjector;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory_MembersInjector;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext_MembersInjector;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver_MembersInjector;
import com.mirivio.android.library.NavigationDragSortController_MembersInjector;
import com.mirivio.android.library.ShelfLibrarySyncHandlerFactory_Factory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.RatingProvider_MembersInjector;
import com.mirivio.android.providers.api.onestore.LibraryItemSender_MembersInjector;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.ContentDbProvider_MembersInjector;
import com.mirivio.android.providers.content.ContentPathConverter;
import com.mirivio.android.providers.content.ContentPathConverter_Factory;
import com.mirivio.android.providers.content.EntitlementsStateSyncer;
import com.mirivio.android.providers.content.EntitlementsStateSyncer_MembersInjector;
import com.mirivio.android.providers.content.InternalStorageResetter_Factory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbDialogFactory;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbDialogFactory_Factory;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler_Factory;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider_Factory;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler_MembersInjector;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower_MembersInjector;
import com.mirivio.android.recommendations.RecommendationsPresenter_MembersInjector;
import com.mirivio.android.reviews.WriteReviewActivity_MembersInjector;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.AppLoading_MembersInjector;
import com.mirivio.android.screens.CustomShelfListFragment;
import com.mirivio.android.screens.CustomShelfListFragment_MembersInjector;
import com.mirivio.android.screens.MainNavActivity_MembersInjector;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory_MembersInjector;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController_MembersInjector;
import com.mirivio.android.screens.home.RenewSubscriptionHandler_MembersInjector;
import com.mirivio.android.screens.home.SubscriptionPopupHandler_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter_Factory;
import com.mirivio.android.search.SearchResultActivity_MembersInjector;
import com.mirivio.android.search.SearchResultsProvider_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity_MembersInjector;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator_MembersInjector;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask_MembersInjector;
import com.mirivio.android.social.signin.SignInTask_MembersInjector;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater_Factory;
import com.mirivio.android.storage.LegacyFileStructureMigration_Factory;
import com.mirivio.android.storage.SdCardChecker_Factory;
import com.mirivio.android.storage.StorageMigrationHandler_Factory;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier_Factory;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.AppBackgroundStatus_Factory;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.SessionManager_MembersInjector;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.views.cards.populators.AuthorPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.BaseCardViewOptionsFactory;
import com.mirivio.android.views.cards.populators.BaseCardViewOptionsFactory_Factory;
import com.mirivio.android.views.cards.populators.ContentSourcePopulator_Factory;
import com.mirivio.android.views.cards.populators.ItemCountPopulator_Factory;
import com.mirivio.android.views.cards.populators.ItemViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.MarkAsFinishedPopulator_Factory;
import com.mirivio.android.views.cards.populators.NarratorPopulator_Factory;
import com.mirivio.android.views.cards.populators.OverDrivePopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.PopulatorsUtils_Factory;
import com.mirivio.android.views.cards.populators.PurchaseInfoPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ReadingStatusPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SearchCardViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SubtitlePopulator_Factory;
import com.mirivio.android.views.cards.populators.TitlePopulator_Factory;
import com.mirivio.android.views.cards.populators.click.library.DownloadButtonAnalyticsHandler_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder_Factory;
import com.mirivio.android.views.coverview.CoverViewAnalytics;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate_Factory;
import com.mirivio.android.views.strings.ProgressTextProvider_Factory;
import com.mirivio.android.views.strings.TimeLeftTextProvider_Factory;
import com.mirivio.android.web.LoadingWebView_MembersInjector;
import com.mirivio.android.web.WebViewModule_UriParserFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Dagger component for the application graph. Each Provider field hands out one binding, and each
 * MembersInjector field fills the injected fields of objects created outside the graph, such as
 * activities, content providers, tasks and broadcast receivers. Wrapping follows one rule
 * throughout. DoubleCheck builds one instance per component under a lock. SingleCheck caches the
 * first instance without locking, so two threads racing on the first get() may each build one. An
 * unwrapped factory builds a new object on every get().
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ActivitiesManager> activitiesManagerProvider;

  private Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider;

  private MembersInjector<AddUtils> addUtilsMembersInjector;

  private Provider<Analytics> analyticsProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<AppBackgroundStatus> appBackgroundStatusProvider;

  private Provider<Context> appContextProvider;

  private MembersInjector<AppLoading> appLoadingMembersInjector;

  private Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider;

  private Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;

  private Provider<AudioPlayerServiceStatePublisher>
      audioPlayerServiceStatePublisherProvider;

  private Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private Provider<AuthenticationHandler> authHandlerProvider;

  private Provider<AutoRepairCorruptDbDialogFactory>
      autoRepairCorruptDbDialogFactoryProvider;

  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

  private Provider<AvailableSubscriptionsProvider> availableSubscriptionsProvider;

  private MembersInjector<BannerClickListenerFactory> bannerClickListenerFactoryMembersInjector;

  private MembersInjector<BannersContext> bannersContextMembersInjector;

  private Provider<BaseCardViewOptionsFactory> baseCardViewOptionsFactoryProvider;

  private Provider<BlockingDownloadStatusPublisher>
      blockingDownloadStatusPublisherProvider;

  private MembersInjector<BookAdder> bookAdderMembersInjector;

  private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider<BookSizeAttrFactory> bookSizeAttrFactoryProvider;

  private Provider<BookmarkProvider> bookmarkProvider;

  private Provider<BuyOptionBuilder> buyOptionBuilderProvider;

  private MembersInjector<CollectionListDialogFactory> collectionListDialogFactoryMembersInjector;

  private MembersInjector<CollectionSelectionController> collectionSelectionControllerMembersInjector;

  private Provider<ConfigurationUpdater> configurationProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private MembersInjector<ContentDbProvider> contentDbProviderMembersInjector;

  private Provider<ContentMover> contentMoverProvider;

  private Provider<ContentOpener> contentOpenerProvider;

  private Provider<ContentPathConverter> contentPathConverterProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;

  /**
   * Raw-typed, so get() yields Object; here the field is only passed on to
   * SearchCardViewPopulatorFactory_Factory.
   */
  private Provider contentSourcePopulatorProvider;

  private Provider<ContentStorageMigrationDbUpdater>
      contentStorageMigrationDbUpdaterProvider;

  private Provider<CoverViewAnalytics> coverViewAnalyticsProvider;

  private Provider<CurrentReadHelper> currentReadHelperProvider;

  private MembersInjector<CustomShelfListFragment> customShelfListFragmentMembersInjector;

  private MembersInjector<DebugOptionsPage> debugOptionsPageMembersInjector;

  private Provider<DebugPrefs> debugPrefsProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider downloadButtonAnalyticsHandlerProvider;

  private MembersInjector<DownloadClickBroadcastReceiver> downloadClickBroadcastReceiverMembersInjector;

  private Provider<DownloadNotificationPresenter>
      downloadNotificationPresenterProvider;

  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private Provider downloadedFilterProvider;

  /**
   * Typed alias of downloadedFilterProvider, assigned at the end of initialize4; both names refer
   * to one provider object.
   */
  private Provider<ContentHolderFilter> downloadedProvider;

  private MembersInjector<EligiblePreviewsConversionHandler> eligiblePreviewsConversionHandlerMembersInjector;

  private Provider<EntitlementsProvider> entitlementsProvider;

  private MembersInjector<EntitlementsStateSyncer> entitlementsStateSyncerMembersInjector;

  private Provider<EPubUtil> epubUtilProvider;

  private Provider<FileTransferNotificationView>
      fileTransferNotificationViewProvider;

  private Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private Provider<FileUtil> fileUtilProvider;

  private Provider filterUtilsProvider;

  private Provider finishedFilterProvider;

  private Provider<ContentHolderFilter> finishedProvider;

  private Provider<FirebaseTokenRegistry> firebaseTokenRegistryProvider;

  private Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider;

  private Provider<ImageConfigFactory> imageConfigFactoryProvider;

  /**
   * One step of component setup. Assignment order is the rule here: each create() receives
   * whatever reference a field holds at the moment it runs, so every field read in this method
   * must already be assigned, either by an earlier line here or before this method is called.
   * Moving a block above the block that sets one of its inputs passes null instead of a provider.
   */
  private void initialize4(Builder builder) {
      // SingleCheck caches the first StorageFte, so the dialog manager below and any other holder
      // share it unless two threads race on the first get().
      this.storageFteProvider =
          SingleCheck.provider(
              StorageFte_Factory.create(
                  storagePrefsProvider,
                  rootDirectoryFinderProvider,
                  provideNavigationProvider,
                  fileTransferTriggerProvider,
                  contentMoverProvider,
                  fileTransferNotificationViewProvider));

      // Must follow storageFteProvider. DoubleCheck keeps one manager per component;
      // MainNavActivity injection receives this same provider.
      this.mainNavFteDialogManagerProvider = DoubleCheck.provider(
          MainNavFteDialogManager_Factory
              .create(storageFteProvider, userProvider));

      // No dependencies. DoubleCheck gives every consumer one shared background-status object.
      this.appBackgroundStatusProvider =
          DoubleCheck.provider(AppBackgroundStatus_Factory.create());

      // Reads its module instance from the Builder and contributes a whole collection of
      // receivers, not a single element.
      this.installRefererReceiversProvider =
          DefaultPluginsModule_InstallRefererReceiversFactory
              .create(builder.defaultPluginsModule);

      // builder(0, 1) sizes the set for no single-element providers and one collection provider.
      // The collection's elements are merged into the set; an empty collection yields an empty
      // set, and equal elements collapse into one as in any Set.
      this.installRefererSetOfBroadcastReceiverProvider
          = SetFactory.builder(0, 1)
              .addCollectionProvider(installRefererReceiversProvider)
              .build();

      this.tuneActivityLifecycleCallbackProvider =
          DefaultPluginsModule_TuneActivityLifecycleCallbackFactory.create(builder.defaultPluginsModule);

      // The opposite shape: one single-element provider and no collection providers, so the set
      // holds just the one callback the module returns.
      this.setOfActivityLifecycleCallbacksProvider = SetFactory
              .builder(1, 0)
              .addProvider(tuneActivityLifecycleCallbackProvider)
              .build();

      // Shared by the dialog factory and the corruption handler below; DoubleCheck makes both use
      // one publisher object.
      this.repairDialogStatusPublisherProvider = DoubleCheck
              .provider(RepairDialogStatusPublisher_Factory.create());

      // Unscoped, so each get() builds a new dialog factory. Every one of them still receives the
      // single repair-status publisher above.
      this.autoRepairCorruptDbDialogFactoryProvider =
          AutoRepairCorruptDbDialogFactory_Factory
              .create(
                  analyticsProvider,
                  liveContentRepositoryProvider,
                  repairDialogStatusPublisherProvider,
                  onDbCorruptionPublisherProvider,
                  libraryAnalyticsEventFactoryProvider);

      // Cached with SingleCheck. It is passed to each screen injector below that takes the shared
      // leading arguments, so those screens normally get one handler.
      this.autoRepairCorruptDbHandlerProvider =
          SingleCheck.provider(
          AutoRepairCorruptDbHandler_Factory
              .create(
                  onDbCorruptionPublisherProvider,
                  repairDialogStatusPublisherProvider,
                  autoRepairCorruptDbDialogFactoryProvider,
                  userProvider));

      // Unscoped. The mounting notifier receives this provider, not an instance, so each get() on
      // it builds a new checker.
      this.sdCardCheckerProvider = SdCardChecker_Factory
              .create(
                  storagePrefsProvider,
                  rootDirectoryFinderProvider,
                  storageDirectoriesProvider);

      // Must be set before the mounting notifier below and the session manager injector, both of
      // which take it.
      this.internalStorageResetterProvider =
          SingleCheck.provider(InternalStorageResetter_Factory
                  .create(contentProvider,
                      storagePrefsProvider,
                      epubUtilProvider,
                      storageDirectoriesProvider));

      this.removableStorageMountingNotifierProvider =
          SingleCheck.provider(RemovableStorageMountingNotifier_Factory.create(
            appContextProvider,
            sdCardCheckerProvider,
            activitiesManagerProvider,
            internalStorageResetterProvider));

      // Must be assigned before libraryItemClickHandlerFactoryProvider, which receives it. The
      // field is raw-typed, so the typed factory accepts it through an unchecked conversion.
      this.downloadButtonAnalyticsHandlerProvider =
          DownloadButtonAnalyticsHandler_Factory.create(
            analyticsServiceProvider,
            libraryAnalyticsEventFactoryProvider,
            isOnWifiAttrProvider,
            bookSizeAttrFactoryProvider);

      // Unscoped. AppLoading injection receives this provider, so a new click handler factory is
      // built on each request.
      this.libraryItemClickHandlerFactoryProvider
          = LibraryItemClickHandlerFactory_Factory
                  .create(bookHelperProvider,
                      newDownloadManagerProvider,
                      contentOpenerProvider,
                      downloadStatusPublisherProvider,
                      downloadButtonAnalyticsHandlerProvider,
                      libraryContentAnalyticsHandlerProvider);

      // DoubleCheck keeps one TokenSubscription per component; AppLoading and BannersContext
      // injection both receive it.
      this.tokenSubscriptionProvider =
          DoubleCheck.provider(TokenSubscription_Factory.create(
                            debugPrefsProvider,
                            appContextProvider,
                            userProvider));

      // Cached with SingleCheck, while the storage migration handler below is unscoped and built
      // anew on each get().
      this.legacyFileStructureMigrationProvider = SingleCheck
              .provider(LegacyFileStructureMigration_Factory
                      .create(rootDirectoryFinderProvider,
                          storagePrefsProvider));

      this.storageMigrationHandlerProvider = StorageMigrationHandler_Factory
          .create(contentProvider, storagePrefsProvider);

      this.contentStorageMigrationDbUpdaterProvider = SingleCheck
          .provider(ContentStorageMigrationDbUpdater_Factory
                  .create(contentProvider));

      // One registry per component, so every injection of it receives the same
      // FirebaseTokenRegistry.
      this.firebaseTokenRegistryProvider =
          DoubleCheck.provider(FirebaseTokenRegistry_Factory
                  .create(loginStatusEmitterProvider,
                      userProvider,
                      uniqueIdProvider,
                      oneStoreProvider));

      // Both FCM action handlers are component singletons. The FCM actions handler below is
      // unscoped, so each get() wraps these same two handler instances in a new object.
      this.provideAccountCreditedActionHandlerProvider =
          DoubleCheck.provider(
              FcmModule_ProvideAccountCreditedActionHandlerFactory
                  .create(builder.fcmModule,
                      appContextProvider,
                      provideNavigationProvider,
                      notificationManagerProvider,
                      analyticsProvider,
                      userProvider,
                      logoutStatusEmitterProvider));

      this.provideGenericActionHandlerProvider = DoubleCheck
              .provider(FcmModule_ProvideGenericActionHandlerFactory
                  .create(builder.fcmModule,
                      appContextProvider,
                      provideNavigationProvider,
                      notificationManagerProvider,
                      analyticsProvider,
                      logoutStatusEmitterProvider));

      // Needs both handlers above already assigned. builder.fcmModule is the same module instance
      // for all three FCM bindings.
      this.provideFCMActionsHandlerProvider =
          FcmModule_ProvideFCMActionsHandlerFactory
              .create(builder.fcmModule,
                  provideAccountCreditedActionHandlerProvider,
                  provideGenericActionHandlerProvider,
                  userProvider);

      // Arguments are positional and must follow the parameter order of
      // AppLoading_MembersInjector.create(). Every provider listed, including the storage,
      // migration and FCM ones built above, must already be assigned at this point.
      this.appLoadingMembersInjector =
          AppLoading_MembersInjector.create(
            contentProvider,
            analyticsProvider,
            settingsHelperProvider,
            rakutenMiscDelegateProvider,
            userProvider,
            autoRepairCorruptDbHandlerProvider,
            removableStorageMountingNotifierProvider,
            authHandlerProvider,
            subscriptionProvider,
            purchaseHelperProvider,
            epubUtilProvider,
            bookHelperProvider,
            fileUtilProvider,
            currentReadHelperProvider,
            configurationProvider,
            provideNavigationProvider,
            deviceFactoryProvider,
            contentOpenerProvider,
            libraryItemClickHandlerFactoryProvider,
            liveContentRepositoryProvider,
            imageHelperProvider,
            rakutenNavigationDelegateProvider,
            rakutenSessionDelegateProvider,
            activitiesManagerProvider,
            debugPrefsProvider,
            priceProvider,
            tokenSubscriptionProvider,
            storageDirectoriesProvider,
            storagePrefsProvider,
            legacyFileStructureMigrationProvider,
            audiobooksFeatureProvider,
            librarySyncManagerProvider,
            storageMigrationHandlerProvider,
            coverViewAnalyticsProvider,
            sdCardCheckerProvider,
            contentStorageMigrationDbUpdaterProvider,
            contentMoverProvider,
            fileTransferNotificationViewProvider,
            provideScheduleJobsProvider,
            firebaseTokenRegistryProvider,
            provideFCMActionsHandlerProvider,
            provideDealsManagerProvider,
            availableSubscriptionsProvider);

      this.bookAdderMembersInjector =
              BookAdder_MembersInjector.create(
                oneStoreProvider,
                contentProvider,
                entitlementsProvider,
                userProvider,
                subscriptionProvider,
                analyticsProvider,
                newDownloadManagerProvider,
                currentReadHelperProvider,
                bookmarkProvider,
                connectionUtilProvider,
                librarySyncManagerProvider,
                widgetHelperProvider,
                activitiesManagerProvider,
                priceProvider,
                storeAnalyticsEventFactoryProvider);

      // DoubleCheck keeps one LocalDataHelper. It must be set before
      // debugOptionsPageMembersInjector, which takes it.
      this.localDataHelperProvider =
          DoubleCheck.provider(LocalDataHelper_Factory.create(
            librarySyncManagerProvider,
            contentProvider,
            currentReadHelperProvider,
            settingsHelperProvider,
            activitiesManagerProvider,
            widgetHelperProvider,
            rakutenSessionDelegateProvider));

      // The first seven providers are the same set, in the same order, passed to the
      // SearchSuggestionsActivity, SearchResultActivity, WriteReviewActivity and MainNavActivity
      // injectors.
      this.debugOptionsPageMembersInjector =
          DebugOptionsPage_MembersInjector.create(
                  contentProvider,
                  analyticsProvider,
                  settingsHelperProvider,
                  rakutenMiscDelegateProvider,
                  userProvider,
                  autoRepairCorruptDbHandlerProvider,
                  removableStorageMountingNotifierProvider,
                  oneStoreProvider,
                  debugPrefsProvider,
                  provideNavigationProvider,
                  localDataHelperProvider);

      this.entitlementsStateSyncerMembersInjector =
          EntitlementsStateSyncer_MembersInjector.create(
                  bookmarkProvider,
                  contentProvider,
                  oneStoreProvider,
                  entitlementsProvider,
                  settingsHelperProvider,
                  readingStateDbProvider);

      this.onDrmLinkObtainedHandlerMembersInjector =
          EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector.create(oneStoreProvider, debugPrefsProvider);

      // Must precede loadingWebViewMembersInjector, which takes uriParserProvider. DoubleCheck
      // gives one parser per component.
      this.uriParserProvider =
          DoubleCheck.provider(WebViewModule_UriParserFactory.create(
            builder.webViewModule,
            librarySyncManagerProvider,
            bookDataContentChangedNotifierProvider,
            userProvider,
            userTrackingProvider,
            analyticsProvider,
            activitiesManagerProvider,
            bookHelperProvider,
            rakutenAuthenticatorDelegateProvider,
            subscriptionProvider));

    this.loadingWebViewMembersInjector =
          LoadingWebView_MembersInjector
              .create(authHandlerProvider, webStoreHelperProvider,
                  provideNavigationProvider, uriParserProvider, rakutenMiscDelegateProvider,
                  rakutenAuthenticatorDelegateProvider);

    this.ratingProviderMembersInjector = RatingProvider_MembersInjector
            .create(oneStoreProvider, debugPrefsProvider, userProvider);

    this.searchResultsProviderMembersInjector =
        SearchResultsProvider_MembersInjector.create(oneStoreProvider);

    // SingleCheck-cached, and shared by the suggestions screen and search results screen
    // injectors.
    this.suggestionsProvider =
        SingleCheck.provider(FlavoredModule_SuggestionsProviderFactory.create(builder.flavoredModule, oneStoreProvider));

    this.searchSuggestionsActivityMembersInjector =
        SearchSuggestionsActivity_MembersInjector.create(
                        contentProvider,
                        analyticsProvider,
                        settingsHelperProvider,
                        rakutenMiscDelegateProvider,
                        userProvider,
                        autoRepairCorruptDbHandlerProvider,
                        removableStorageMountingNotifierProvider,
                        connectionUtilProvider,
                        liveContentRepositoryProvider,
                        suggestionsProvider);

    // Unscoped; it must be set before searchCardViewPopulatorFactoryProvider, which takes it.
    this.markAsFinishedPopulatorProvider =
            MarkAsFinishedPopulator_Factory
              .create(downloadStatusPublisherProvider,
                  bookHelperProvider,
                  analyticsProvider,
                  deviceFactoryProvider,
                  appContextProvider);

    this.buyOptionBuilderProvider =
        BuyOptionBuilder_Factory.create(priceProvider, purchaseHelperProvider, deviceFactoryProvider);

    this.redeemOptionBuilderFactoryProvider =
        RedeemOptionBuilderFactory_Factory
          .create(purchaseHelperProvider,
            analyticsProvider,
            priceProvider,
            deviceFactoryProvider,
            userProvider);

    this.itemDetailsOptionBuilderFactoryProvider =
            ItemDetailsOptionBuilderFactory_Factory
                    .create(provideNavigationProvider,
                            pageViewTrackerProvider);

    this.addToCollectionOptionBuilderFactoryProvider =
        AddToCollectionOptionBuilderFactory_Factory.create(
            provideNavigationProvider,
            analyticsProvider);

    this.markAsFinishedOptionBuilderFactoryProvider =
        MarkAsFinishedOptionBuilderFactory_Factory
          .create(bookHelperProvider, analyticsProvider);

    this.markUnreadOptionBuilderFactoryProvider =
        MarkUnreadOptionBuilderFactory_Factory
          .create(pageViewTrackerProvider, bookHelperProvider, analyticsProvider);

    this.removeOptionBuilderProvider =
        RemoveOptionBuilder_Factory.create(storageManagementHelperProvider);

    // The rate-review and share builders have no dependencies, so they are created inline and not
    // kept in fields. Every other builder argument must be assigned above.
    this.baseCardViewOptionsFactoryProvider =
            BaseCardViewOptionsFactory_Factory.create(
                analyticsProvider,
                libraryAnalyticsEventFactoryProvider,
                pageViewTrackerProvider,
                buyOptionBuilderProvider,
                redeemOptionBuilderFactoryProvider,
                itemDetailsOptionBuilderFactoryProvider,
                addToCollectionOptionBuilderFactoryProvider,
                RateReviewOptionBuilder_Factory.create(),
                ShareOptionBuilder_Factory.create(),
                markAsFinishedOptionBuilderFactoryProvider,
                markUnreadOptionBuilderFactoryProvider,
                deviceFactoryProvider,
                removeOptionBuilderProvider);

    this.contentSourcePopulatorProvider =
            ContentSourcePopulator_Factory.create(
                    subscriptionProvider,
                    libraryViewTypeChangedObserverProvider);

    this.purchaseInfoPopulatorFactoryProvider =
        PurchaseInfoPopulatorFactory_Factory.create(
            subscriptionProvider,
            purchaseHelperProvider,
            userProvider,
            deviceFactoryProvider,
            priceProvider);

    // These three text and utility helpers are DoubleCheck singletons. They must exist before
    // readingStatusPopulatorFactoryProvider, which takes all three.
    this.populatorsUtilsProvider =
        DoubleCheck.provider(PopulatorsUtils_Factory.create());

    this.progressTextProvider =
        DoubleCheck.provider(ProgressTextProvider_Factory.create(appContextProvider));

    this.timeLeftTextProvider =
        DoubleCheck.provider(TimeLeftTextProvider_Factory.create(statsProvider, readerDateUtilProvider));

    this.readingStatusPopulatorFactoryProvider
      = ReadingStatusPopulatorFactory_Factory
              .create(audioPlayerServiceStatePublisherProvider,
                  populatorsUtilsProvider,
                  readerDateUtilProvider,
                  progressTextProvider,
                  timeLeftTextProvider);

    // Inline factories take no dependencies; the stored ones must be set above. None of the
    // providers assigned in this method for this chain is cached. Each get() therefore assembles a
    // new populator factory, apart from cached leaves such as PopulatorsUtils.
    this.searchCardViewPopulatorFactoryProvider =
            SearchCardViewPopulatorFactory_Factory.create(
                ItemViewPopulatorFactory_Factory.create(),
                TitlePopulator_Factory.create(),
                AuthorPopulatorFactory_Factory.create(),
                SubtitlePopulator_Factory.create(),
                NarratorPopulator_Factory.create(),
                ItemCountPopulator_Factory.create(),
                markAsFinishedPopulatorProvider,
                baseCardViewOptionsFactoryProvider,
                contentSourcePopulatorProvider,
                purchaseInfoPopulatorFactoryProvider,
                OverDrivePopulatorFactory_Factory.create(),
                readingStatusPopulatorFactoryProvider);

    // Receives the same suggestionsProvider as the suggestions screen, plus the search card
    // populator factory built just above.
    this.searchResultActivityMembersInjector =
            SearchResultActivity_MembersInjector.create(
                contentProvider,
                analyticsProvider,
                settingsHelperProvider,
                rakutenMiscDelegateProvider,
                userProvider,
                autoRepairCorruptDbHandlerProvider,
                removableStorageMountingNotifierProvider,
                connectionUtilProvider,
                liveContentRepositoryProvider,
                suggestionsProvider,
                searchCardViewPopulatorFactoryProvider,
                provideNavigationProvider);

    // Takes internalStorageResetterProvider, set above, and both the login and logout status
    // emitters.
    this.sessionManagerMembersInjector =
        SessionManager_MembersInjector
          .create(contentProvider,
              readingSessionManagerProvider,
              authHandlerProvider,
              subscriptionProvider,
              tagsProvider,
              userProvider,
              analyticsProvider,
              newDownloadManagerProvider,
              downloadStatusPublisherProvider,
              currentReadHelperProvider,
              settingsHelperProvider,
              librarySyncManagerProvider,
              configurationProvider,
              audioPlayerServiceFinisherProvider,
              downloadNotificationPresenterProvider,
              widgetHelperProvider,
              entitlementsProvider,
              activitiesManagerProvider,
              rakutenSessionDelegateProvider,
              priceProvider,
              serializedGaTrackerProvider,
              internalStorageResetterProvider,
              logoutStatusEmitterProvider,
              loginStatusEmitterProvider);

    this.signInTaskMembersInjector =
        SignInTask_MembersInjector
          .create(authHandlerProvider, userTrackingProvider);

    this.writeReviewActivityMembersInjector =
        WriteReviewActivity_MembersInjector
          .create(
            contentProvider,
            analyticsProvider,
            settingsHelperProvider,
            rakutenMiscDelegateProvider,
            userProvider,
            autoRepairCorruptDbHandlerProvider,
            removableStorageMountingNotifierProvider,
            oneStoreProvider,
            bookDataContentChangedNotifierProvider,
            provideNavigationProvider,
            liveContentRepositoryProvider,
            contentRatingAnalyticsEventFactoryProvider);

    this.addUtilsMembersInjector =
        AddUtils_MembersInjector.create(
            subscriptionProvider,
            epubUtilProvider,
            entitlementsProvider,
            bookDataContentChangedNotifierProvider);

    this.bannerClickListenerFactoryMembersInjector =
        BannerClickListenerFactory_MembersInjector.create(
          subscriptionProvider,
          purchaseHelperProvider,
          userProvider,
          analyticsProvider,
          connectionUtilProvider,
          userTrackingProvider,
          provideNavigationProvider);

    // DoubleCheck keeps one TokenBalance. It must be set before bannersContextMembersInjector,
    // which takes it.
    this.tokenBalanceProvider =
            DoubleCheck.provider(TokenBalance_Factory.create(
                    debugPrefsProvider,
                    userProvider));

    this.bannersContextMembersInjector =
            BannersContext_MembersInjector.create(
                    subscriptionProvider,
                    purchaseHelperProvider,
                    userProvider,
                    deviceFactoryProvider,
                    tokenSubscriptionProvider,
                    tokenBalanceProvider,
                    entitlementsProvider
            );

    this.downloadClickBroadcastReceiverMembersInjector =
        DownloadClickBroadcastReceiver_MembersInjector
          .create(contentProvider,
            subscriptionProvider,
            epubUtilProvider,
            analyticsProvider,
            newDownloadManagerProvider,
            blockingDownloadStatusPublisherProvider,
            provideNavigationProvider,
            connectionUtilProvider,
            activitiesManagerProvider);

    this.eligiblePreviewsConversionHandlerMembersInjector =
            EligiblePreviewsConversionHandler_MembersInjector.create(
                    contentProvider,
                    subscriptionProvider,
                    entitlementsProvider);

    this.libraryItemSenderMembersInjector =
            LibraryItemSender_MembersInjector.create(
                    mainServiceProvider,
                    subscriptionProvider
            );

    // Takes mainNavFteDialogManagerProvider, assigned at the top of this method, so that block
    // must stay above this one.
    this.mainNavActivityMembersInjector =
        MainNavActivity_MembersInjector
          .create(contentProvider,
            analyticsProvider,
            settingsHelperProvider,
            rakutenMiscDelegateProvider,
            userProvider,
            autoRepairCorruptDbHandlerProvider,
            removableStorageMountingNotifierProvider,
            subscriptionProvider,
            configurationProvider,
            webStoreHelperProvider,
            provideNavigationProvider,
            deviceFactoryProvider,
            librarySyncManagerProvider,
            rakutenRewardDelegateProvider,
            audiobooksFeatureProvider,
            homeAnalyticsEventFactoryProvider,
            libraryAnalyticsEventFactoryProvider,
            recommendationsAnalyticsEventFactoryProvider,
            storeAnalyticsEventFactoryProvider,
            subscriptionAnalyticsEventFactoryProvider,
            appRatingAnalyticsEventFactoryProvider,
            mainNavFteDialogManagerProvider,
            rootDirectoryFinderProvider
            );

    this.recommendationsPresenterMembersInjector =
            RecommendationsPresenter_MembersInjector
                    .create(subscriptionProvider,
                            librarySyncManagerProvider,
                            audiobooksFeatureProvider);

    this.subscriptionDialogShowerMembersInjector =
            SubscriptionDialogShower_MembersInjector
                    .create(subscriptionProvider, analyticsProvider);

    this.subscriptionPopupHandlerMembersInjector =
            SubscriptionPopupHandler_MembersInjector
                    .create(
                    subscriptionProvider,
                            webStoreHelperProvider,
                            settingsHelperProvider,
                            debugPrefsProvider);

    this.renewSubscriptionHandlerMembersInjector =
            RenewSubscriptionHandler_MembersInjector
                    .create(subscriptionProvider,
                            webStoreHelperProvider,
                            settingsHelperProvider);

    this.subscriptionPreferenceConfiguratorMembersInjector =
            SubscriptionPreferenceConfigurator_MembersInjector
                    .create(
                            subscriptionProvider,
                            purchaseHelperProvider,
                            librarySyncManagerProvider
                    );

    this.collectionListDialogFactoryMembersInjector =
        CollectionListDialogFactory_MembersInjector
          .create(tagsProvider);

    this.collectionSelectionControllerMembersInjector =
        CollectionSelectionController_MembersInjector
          .create(tagsProvider);

    // The no-op injector leaves the created PhoneticPronunciationsDbProvider without field
    // injection from the graph. DoubleCheck keeps one instance, which ContentDbProvider injection
    // receives.
    this.phoneticPronunciationsDbProvider =
        DoubleCheck.provider(PhoneticPronunciationsDbProvider_Factory
          .create(MembersInjectors.noOp()));

    // Must be set before contentDbProviderMembersInjector, which takes it.
    this.contentPathConverterProvider =
            SingleCheck.provider(ContentPathConverter_Factory.create(
                            storageDirectoriesProvider,
                            storageUtilsProvider));

    this.contentDbProviderMembersInjector =
            ContentDbProvider_MembersInjector.create(tagsProvider,
                    epubUtilProvider,
                    entitlementsProvider,
                    bookmarkProvider,
                    phoneticPronunciationsDbProvider,
                    audiobooksFeatureProvider,
                    contentPathConverterProvider);

    // Must be set before customShelfListFragmentMembersInjector, which takes it.
    this.pageViewEmitterProvider =
        DoubleCheck.provider(PageViewEmitter_Factory.create(pageViewTrackerProvider));

    this.customShelfListFragmentMembersInjector =
            CustomShelfListFragment_MembersInjector
              .create(contentProvider,
                analyticsProvider,
                pageViewEmitterProvider,
                rakutenMenuDelegateProvider,
                tagsProvider,
                provideNavigationProvider,
                librarySyncManagerProvider,
                connectionUtilProvider);

    this.importSideLoadedItemsTaskMembersInjector =
            ImportSideLoadedItemsTask_MembersInjector
              .create(contentProvider,
                epubUtilProvider,
                bookHelperProvider,
                analyticsProvider,
                fileUtilProvider,
                zAveUtilProvider,
                imageConfigFactoryProvider,
                imageHelperProvider,
                imageDirectoryProvider,
                widgetHelperProvider);

    this.navigationDragSortControllerMembersInjector = NavigationDragSortController_MembersInjector.create(tagsProvider);

    this.shelfLibrarySyncHandlerFactoryProvider =
        ShelfLibrarySyncHandlerFactory_Factory
              .create(librarySyncManagerProvider,
              subscriptionProvider);

    this.libraryViewTypeOptionsMenuDelegateProvider =
        LibraryViewTypeOptionsMenuDelegate_Factory
          .create(debugPrefsProvider, libraryViewTypeChangedObserverProvider);

    // Each filter is a DoubleCheck singleton followed by an alias line. The raw-typed field is
    // copied into the ContentHolderFilter-typed one, so both names give the same cached filter.
    // Rewrapping one name without the other would produce two separate filter instances.
    this.downloadedFilterProvider =
        DoubleCheck.provider(DownloadedFilter_Factory.create(bookHelperProvider));
    this.downloadedProvider = downloadedFilterProvider;

    // FilterUtils must be assigned before the finished, reading and unread filters, which all
    // share this one instance.
    this.filterUtilsProvider =
        DoubleCheck.provider(FilterUtils_Factory.create(subscriptionProvider));

    this.finishedFilterProvider =
        DoubleCheck.provider(FinishedFilter_Factory.create(filterUtilsProvider));
    this.finishedProvider = finishedFilterProvider;

    this.noneFilterProvider =
            DoubleCheck.provider(NoneFilter_Factory.create());
    this.noneProvider = noneFilterProvider;

    this.overDriveFilterProvider =
        DoubleCheck.provider(OverDriveFilter_Factory.create());
    this.overDriveProvider = overDriveFilterProvider;

    this.previewsFilterProvider =
        DoubleCheck.provider(PreviewsFilter_Factory.create(subscriptionProvider));
    this.previewsProvider = previewsFilterProvider;

    this.purchasedFilterProvider =
        DoubleCheck.provider(PurchasedFilter_Factory.create());
    this.purchasedProvider = purchasedFilterProvider;

    this.readingFilterProvider =
        DoubleCheck.provider(ReadingFilter_Factory.create(filterUtilsProvider));
    this.readingProvider = readingFilterProvider;

    this.sideloadedFilterProvider =
        DoubleCheck.provider(SideloadedFilter_Factory.create());
    this.sideloadedProvider = sideloadedFilterProvider;

    this.subscriptionFilterProvider =
        DoubleCheck.provider(SubscriptionFilter_Factory.create(subscriptionProvider));
    // subscriptionProvider2 is the alias for the subscription filter. It is a different binding
    // from subscriptionProvider, which the previews and subscription filters take as input.
    this.subscriptionProvider2 = subscriptionFilterProvider;

    this.unreadFilterProvider =
        DoubleCheck.provider(UnreadFilter_Factory.create(filterUtilsProvider));
    this.unreadProvider = unreadFilterProvider;
  }

}
