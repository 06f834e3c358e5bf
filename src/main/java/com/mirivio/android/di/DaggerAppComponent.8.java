package com.mirivio.android.di;
import android.content.Context;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr_Factory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.filters.ContentHolderFilter;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FiltersHandlerFactory_Factory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.module.OfferModule_ProvideLinkAccountOfferFactory;
import com.mirivio.android.flavored.module.OfferModule_ProvideReducedPriceOfferFactory;
import com.mirivio.android.ftux.FTEListController_MembersInjector;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.AnnotationsListController_MembersInjector;
import com.mirivio.android.itemdetails.AnnotationsListPopulator;
import com.mirivio.android.itemdetails.AnnotationsListPopulator_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController_MembersInjector;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarContext;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarContext_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController_MembersInjector;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonClickListenerFactoryFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory_Factory;
import com.mirivio.android.javascript.WebStoreJavaScriptInterfaceFactory_Factory;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.HomeEmptyStateControllerFactory_Factory;
import com.mirivio.android.library.MagazineCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.library.ShelfFragmentActivity_CustomShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragmentActivity_MembersInjector;
import com.mirivio.android.library.ShelfFragment_MembersInjector;
import com.mirivio.android.nativestore.NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener_MembersInjector;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration_MembersInjector;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor_MembersInjector;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler_MembersInjector;
import com.mirivio.android.reading.AnnotationsListAdapter;
import com.mirivio.android.reading.AnnotationsListAdapter_MembersInjector;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap_MembersInjector;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.comics.ComicsViewer_MembersInjector;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.EPub3Viewer_MembersInjector;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController_MembersInjector;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController_MembersInjector;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer_MembersInjector;
import com.mirivio.android.reading.preview.downloading.page.PreviewDownloadingPage_MembersInjector;
import com.mirivio.android.reading.zave.ZAveViewer_MembersInjector;
import com.mirivio.android.receivers.ShelfSyncReceiver_MembersInjector;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment_MembersInjector;
import com.mirivio.android.relatedreading.FrictionlessReadingController_MembersInjector;
import com.mirivio.android.relatedreading.RelatedReadsCrossSellProvider_Factory;
import com.mirivio.android.relatedreading.RelatedReadsFragment_MembersInjector;
import com.mirivio.android.reviews.ThankYouActivity_MembersInjector;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider_Factory;
import com.mirivio.android.screens.SearchController_MembersInjector;
import com.mirivio.android.screens.ShelfPagingFragment_MembersInjector;
import com.mirivio.android.screens.ShowDialogActivity_MembersInjector;
import com.mirivio.android.screens.SignInAbstractDelegate_MembersInjector;
import com.mirivio.android.screens.VolumeContextMenuDelegate_MembersInjector;
import com.mirivio.android.screens.home.CurrentReadsController;
import com.mirivio.android.screens.home.CurrentReadsControllerFactory;
import com.mirivio.android.screens.home.CurrentReadsControllerFactory_Factory;
import com.mirivio.android.screens.home.CurrentReadsController_MembersInjector;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.CurrentReadsProvider_MembersInjector;
import com.mirivio.android.screens.home.HomeBannerControllerFactory_Factory;
import com.mirivio.android.screens.home.NewHomeFragment_MembersInjector;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics_Factory;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler_MembersInjector;
import com.mirivio.android.screens.home.carousels.RecentlyPurchasedProvider_Factory;
import com.mirivio.android.screens.pile.PileActivity_MembersInjector;
import com.mirivio.android.search.LiveSearchActivity_MembersInjector;
import com.mirivio.android.seriesreading.SeriesBookProviderFactory_Factory;
import com.mirivio.android.seriesreading.SeriesReadingModule_SeriesRemoteServiceFactory;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource_Factory;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookTransformer_Factory;
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource_Factory;
import com.mirivio.android.sideloading.ImportSearchTask_MembersInjector;
import com.mirivio.android.ui.UIHelper_MembersInjector;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.OPFHandler_MembersInjector;
import com.mirivio.android.views.PreviewCardView_MembersInjector;
import com.mirivio.android.views.cards.populators.AuthorPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.BackgroundCoverPopulator_Factory;
import com.mirivio.android.views.cards.populators.BaseCardViewOptionsFactory;
import com.mirivio.android.views.cards.populators.BookSelectorAndOverlayPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ContextMenuPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.CurrentReadsOptionsFactory;
import com.mirivio.android.views.cards.populators.CurrentReadsOptionsFactory_Factory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.DownloadInfoPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ItemCountPopulator_Factory;
import com.mirivio.android.views.cards.populators.ItemViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.NarratorPopulator_Factory;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.OverDrivePopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.PublicationPopulator_Factory;
import com.mirivio.android.views.cards.populators.RatingPopulator_Factory;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.RemoveRecommendationIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SeriesBackgroundCoverPopulator_Factory;
import com.mirivio.android.views.cards.populators.SeriesNamePopulator_Factory;
import com.mirivio.android.views.cards.populators.SubsLabelForNonLibraryPopulator_Factory;
import com.mirivio.android.views.cards.populators.SubtitlePopulator_Factory;
import com.mirivio.android.views.cards.populators.TitlePopulator_Factory;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder_Factory;
import com.mirivio.android.views.strings.BuyStringFactory;
import com.mirivio.android.views.strings.BuyStringFactory_Factory;
import com.mirivio.android.web.WebStoreFragment_MembersInjector;
import com.mirivio.android.web.WebStoreJavaScriptCommandCreator_Factory;
import com.mirivio.android.web.WebStoreJavaScriptNavigateCommandCreator_Factory;
import com.mirivio.android.web.WebStoreJavascriptReturnHandler_Factory;
import com.mirivio.android.widget.LibraryWidgetService_MembersInjector;
import com.mirivio.android.widget.RecommendationsWidgetService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Wires the application's object graph by hand from providers. Provider fields hand out instances.
 * MembersInjector fields fill the injectable fields of objects created elsewhere, such as
 * activities, fragments, views and services. Whether a provider returns one shared instance
 * depends on how it was wrapped. DoubleCheck keeps one instance per component and locks on first
 * use. SingleCheck keeps one instance without locking, so a race on first use may build a spare. A
 * bare factory builds a new instance on every get().
 */
public final class DaggerAppComponent implements AppComponent {
  private MembersInjector<AbstractFLEPubDogEarController> abstractFLEPubDogEarControllerMembersInjector;
  private MembersInjector<AbstractFLEPubViewer> abstractFLEPubViewerMembersInjector;
  private MembersInjector<AbstractRecommendationsFragment> abstractRecommendationsFragmentMembersInjector;
  private Provider<ActivitiesManager> activitiesManagerProvider;
  private MembersInjector<AddNoteActivity> addNoteActivityMembersInjector;
  private Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider;
  private Provider<AnalyticsHelper> analyticsHelperProvider;
  private Provider<Analytics> analyticsProvider;
  private Provider<AnalyticsService> analyticsServiceProvider;
  private MembersInjector<AnnotationHandler> annotationHandlerMembersInjector;
  private MembersInjector<AnnotationsController> annotationsControllerMembersInjector;
  private MembersInjector<AnnotationsListAdapter> annotationsListAdapterMembersInjector;
  private MembersInjector<AnnotationsListController> annotationsListControllerMembersInjector;
  private MembersInjector<AnnotationsListPopulator> annotationsListPopulatorMembersInjector;
  /**
   * Application Context provider, captured by the button bar context, the buy string factory, the
   * series local data source and the rating stars level list.
   */
  private Provider<Context> appContextProvider;
  private Provider<AudiobookPurchaseTransactionFactory> audiobookPurchaseTransactionFactoryProvider;
  private Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;
  private Provider<AudiobooksFeature> audiobooksFeatureProvider;
  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;
  private Provider backgroundCoverPopulatorProvider;
  private Provider<BaseCardViewOptionsFactory> baseCardViewOptionsFactoryProvider;
  private Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;
  private Provider<BlockingDownloadStatusPublisher> blockingDownloadStatusPublisherProvider;
  private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;
  private Provider<BookHelper> bookHelperProvider;
  private Provider<BookmarkHelper> bookmarkHelperProvider;
  private Provider<BooksCardViewPopulatorFactory> booksCardViewPopulatorFactoryProvider;
  private Provider<ButtonBarContext> buttonBarContextProvider;
  private MembersInjector<ButtonBarController> buttonBarControllerMembersInjector;
  private Provider buttonClickListenerFactoryFactoryProvider;
  private Provider<BuyOptionBuilder> buyOptionBuilderProvider;
  private Provider<BuyStringFactory> buyStringFactoryProvider;
  private MembersInjector<CardViewShelfFragment> cardViewShelfFragmentMembersInjector;
  private Provider<CarouselAnalytics> carouselAnalyticsProvider;
  private MembersInjector<ComicsViewer> comicsViewerMembersInjector;
  private Provider<ConfigurationUpdater> configurationProvider;
  private Provider<ConnectionUtil> connectionUtilProvider;
  private Provider<ConnectivityReceiver> connectivityReceiverProvider;
  private Provider<ContentOpener> contentOpenerProvider;
  /**
   * Passed first to most of the members injectors in initialize5, so it must be assigned before
   * that step runs.
   */
  private Provider<SaxLiveContentProvider> contentProvider;
  private Provider contentSourcePopulatorProvider;
  private Provider<CurrentReadsControllerFactory> currentReadsControllerFactoryProvider;
  private MembersInjector<CurrentReadsController> currentReadsControllerMembersInjector;
  private Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider;
  private Provider<CurrentReadsPopulatorFactory> currentReadsPopulatorFactoryProvider;
  private MembersInjector<CurrentReadsProvider> currentReadsProviderMembersInjector;
  private Provider<CurrentReadsRemoveOptionBuilder> currentReadsRemoveOptionBuilderProvider;
  private MembersInjector<ShelfFragmentActivity.CustomShelfFragment> customShelfFragmentMembersInjector;
  private Provider<CustomShelvesPopulatorFactory> customShelvesPopulatorFactoryProvider;
  private MembersInjector<CustomizeCustomShelfActivity.CustomizeCustomShelfFragment> customizeCustomShelfFragmentMembersInjector;
  private Provider<DebugPrefs> debugPrefsProvider;
  private Provider<DecryptionFailedEmitter> decryptionFailedEmitterProvider;
  private Provider<DeviceFactory> deviceFactoryProvider;
  private Provider<DeviceUtil> deviceUtilProvider;
  private Provider downloadInfoPopulatorFactoryProvider;
  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
  /**
   * Bound to FilterType.DOWNLOADED in the filter map built in initialize5.
   */
  private Provider<ContentHolderFilter> downloadedProvider;
  private MembersInjector<EPub3Viewer> ePub3ViewerMembersInjector;
  private Provider<EntitlementsProvider> entitlementsProvider;
  /**
   * Also served under FilterType.IN_PROGRESS through the inProgressProvider alias, so both names
   * hand out the same provider with the same scoping.
   */
  private Provider readingFilterProvider;

  /**
   * Order matters throughout this method. Each create() receives the provider objects the fields
   * hold at that moment. A field read before it is assigned passes null, and assigning it later
   * does not reach what was already captured. Providers used here but not assigned here must be
   * set by an earlier initialize step. Two lines can only be swapped when neither captures the
   * other. The builder is read only for its offer module and its series reading module.
   */
  private void initialize5(final Builder builder) {
    // These are aliases, not copies: IN_PROGRESS reuses the reading filter provider and UNPLAYED
    // reuses the unread filter provider. Both must be set before the map below is built, or those
    // two keys would be given null.
    this.inProgressProvider = readingFilterProvider;
    this.unplayedProvider = unreadFilterProvider;
    // The 12 is the entry count and matches the twelve put calls; keep them in step when a
    // FilterType is added or removed. Each key maps to a provider rather than a filter, so no
    // filter is built here.
    this.mapOfFilterTypeAndProviderOfContentHolderFilterProvider = MapProviderFactory.<FilterType, ContentHolderFilter>builder(12)
        .put(FilterType.DOWNLOADED, downloadedProvider)
        .put(FilterType.FINISHED, finishedProvider)
        .put(FilterType.NONE, noneProvider)
        .put(FilterType.OVER_DRIVE, overDriveProvider)
        .put(FilterType.PREVIEWS, previewsProvider)
        .put(FilterType.PURCHASED, purchasedProvider)
        .put(FilterType.READING, readingProvider)
        .put(FilterType.SIDELOADED, sideloadedProvider)
        .put(FilterType.SUBSCRIPTION_BOOKS, subscriptionProvider2)
        .put(FilterType.UNREAD, unreadProvider)
        .put(FilterType.IN_PROGRESS, inProgressProvider)
        .put(FilterType.UNPLAYED, unplayedProvider)
        .build();
    // Turns the map of providers into a provider of Map<FilterType, ContentHolderFilter>. Each
    // get() calls get() on every entry, so consumers receive filters, and unscoped entries yield
    // new filters on every map request.
    this.mapOfFilterTypeAndContentHolderFilterProvider = MapFactory.create(mapOfFilterTypeAndProviderOfContentHolderFilterProvider);
    // Must follow the map provider above, which it captures together with the subscription and
    // settings helper providers.
    this.filtersHandlerFactoryProvider = FiltersHandlerFactory_Factory.create(subscriptionProvider, settingsHelperProvider, mapOfFilterTypeAndContentHolderFilterProvider);
    // Arguments are positional and must follow the injector's create parameter order. Several
    // share the Provider type, so swapping two can still compile but injects the wrong dependency.
    // These 21 arguments are repeated, in the same order, at the head of the custom shelf, card
    // view and magazine card view shelf injectors.
    this.shelfFragmentMembersInjector = ShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, entitlementsProvider, bookHelperProvider, configurationProvider, userProvider, subscriptionProvider, settingsHelperProvider, connectionUtilProvider, deviceUtilProvider, provideNavigationProvider, librarySyncManagerProvider, shelfLibrarySyncHandlerFactoryProvider, audiobooksFeatureProvider, libraryViewTypeOptionsMenuDelegateProvider, libraryViewTypeChangedObserverProvider, debugPrefsProvider, filtersHandlerFactoryProvider);
    this.shelfPagingFragmentMembersInjector = ShelfPagingFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, librarySyncManagerProvider, audiobooksFeatureProvider);
    this.shelfSyncReceiverMembersInjector = ShelfSyncReceiver_MembersInjector.create(tagsProvider);
    this.uIHelperMembersInjector = UIHelper_MembersInjector.create(tagsProvider, debugPrefsProvider, fileUtilProvider, webStoreHelperProvider, bookDataContentChangedNotifierProvider, connectionUtilProvider, deviceFactoryProvider, deviceUtilProvider, reportProblemHelperProvider, rakutenRewardDelegateProvider, storageUtilsProvider);
    this.abstractFLEPubDogEarControllerMembersInjector = AbstractFLEPubDogEarController_MembersInjector.create(contentProvider);
    this.annotationHandlerMembersInjector = AnnotationHandler_MembersInjector.create(contentProvider, blockingDownloadStatusPublisherProvider);
    this.annotationsControllerMembersInjector = AnnotationsController_MembersInjector.create(contentProvider);
    this.annotationsListAdapterMembersInjector = AnnotationsListAdapter_MembersInjector.create(contentProvider, provideNavigationProvider);
    this.annotationsListControllerMembersInjector = AnnotationsListController_MembersInjector.create(contentProvider, downloadStatusPublisherProvider);
    this.annotationsListPopulatorMembersInjector = AnnotationsListPopulator_MembersInjector.create(contentProvider);
    // Unscoped, so every ButtonBarController injection gets a new ButtonBarContext built from the
    // current price, entitlement, token, user and device providers.
    this.buttonBarContextProvider = ButtonBarContext_Factory.create(priceProvider, appContextProvider, subscriptionProvider, entitlementsProvider, tokenBalanceProvider, tokenSubscriptionProvider, userProvider, epubUtilProvider, blockingDownloadStatusPublisherProvider, deviceFactoryProvider, purchaseHelperProvider, bookHelperProvider, deviceUtilProvider, zAveUtilProvider);
    // Assigned here because both the redemption dialogs factory and the preview card view injector
    // capture it.
    this.buyStringFactoryProvider = BuyStringFactory_Factory.create(priceProvider, deviceFactoryProvider, appContextProvider);
    this.redemptionDialogsFactoryProvider = RedemptionDialogsFactory_Factory.create(buyStringFactoryProvider, purchaseHelperProvider, priceProvider);
    this.audiobookPurchaseTransactionFactoryProvider = AudiobookPurchaseTransactionFactory_Factory.create(oneStoreProvider, librarySyncManagerProvider);
    // Shared by every redemption event factory. Because SingleCheck does not lock, a race on first
    // use may build it twice.
    this.isTokenSubscriptionExpiredAttrProvider = SingleCheck.provider(IsTokenSubscriptionExpiredAttr_Factory.create(analyticsHelperProvider, tokenSubscriptionProvider));
    // Unscoped: each redemption event factory instance gets its own attribute factory.
    this.hasEnoughTokensAttrFactoryProvider = HasEnoughTokensAttrFactory_Factory.create(analyticsHelperProvider);
    // Captures both token attribute providers above, which is why they are assigned first.
    this.redemptionEventFactoryProvider = RedemptionEventFactory_Factory.create(analyticsServiceProvider, isTokenSubscriptionExpiredAttrProvider, hasEnoughTokensAttrFactoryProvider, userTrackingProvider, audiobooksAnalyticsEventFactoryProvider);
    this.getMoreCreditsEventFactoryProvider = GetMoreCreditsEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider);
    this.subscribeForAudiobookCreditsEventFactoryProvider = SubscribeForAudiobookCreditsEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider);
    this.renewAudiobookSubscriptionEventFactoryProvider = RenewAudiobookSubscriptionEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider);
    // Comes last in the button bar group because it captures the redemption dialogs, purchase
    // transaction and four event factory providers assigned just above.
    this.buttonClickListenerFactoryFactoryProvider = ButtonClickListenerFactoryFactory_Factory.create(bookHelperProvider, analyticsProvider, contentOpenerProvider, connectionUtilProvider, purchaseHelperProvider, priceProvider, userProvider, userTrackingProvider, redemptionDialogsFactoryProvider, audiobookPurchaseTransactionFactoryProvider, redemptionEventFactoryProvider, getMoreCreditsEventFactoryProvider, subscribeForAudiobookCreditsEventFactoryProvider, renewAudiobookSubscriptionEventFactoryProvider);
    // Combines the per-injection ButtonBarContext with the click listener factory; both must
    // already be assigned.
    this.buttonBarControllerMembersInjector = ButtonBarController_MembersInjector.create(buttonBarContextProvider, buttonClickListenerFactoryFactoryProvider);
    this.currentReadsProviderMembersInjector = CurrentReadsProvider_MembersInjector.create(contentProvider, debugPrefsProvider);
    this.epub3DogEarDelegateMembersInjector = Epub3DogEarDelegate_MembersInjector.create(contentProvider);
    this.ePubDecryptKeysStringStorableHashmapMembersInjector = EPubDecryptKeysStringStorableHashmap_MembersInjector.create(contentProvider);
    // The seven leading arguments here recur, in the same order, at the head of the show-dialog,
    // viewer, preview downloading, add-note, shelf activity, pile, live search, thank-you and
    // search controller injectors. A change to that shared list must be made in all of them.
    this.koboActivityMembersInjector = KoboActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider);
    this.showDialogActivityMembersInjector = ShowDialogActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, subscriptionDialogContextFactoryProvider);
    // One populator per component, memoized without locking, shared by the native store and
    // recommendation populator factories.
    this.ratingPopulatorProvider = SingleCheck.provider(RatingPopulator_Factory.create());
    this.subsLabelForNonLibraryPopulatorProvider = SubsLabelForNonLibraryPopulator_Factory.create(subscriptionProvider);
    // The inline _Factory.create() calls give this factory its own unscoped providers for the item
    // view, title, subtitle, author, context menu and narrator populators. Only the rating and
    // subscription label providers are shared fields.
    this.nativeStorePopulatorFactoryProvider = NativeStorePopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), SubtitlePopulator_Factory.create(), AuthorPopulatorFactory_Factory.create(), purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, ContextMenuPopulatorFactory_Factory.create(), NarratorPopulator_Factory.create(), subsLabelForNonLibraryPopulatorProvider);
    // One level list per component, built under a lock on first use and shared by the native store
    // tab, related reads and recommendations fragment injectors.
    this.ratingStarsLevelListProvider = DoubleCheck.provider(RatingStarsLevelListProvider_Factory.create(appContextProvider, imageHelperProvider));
    this.nativeStoreTabFragmentMembersInjector = NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, configurationProvider, librarySyncManagerProvider, nativeStorePopulatorFactoryProvider, ratingStarsLevelListProvider);
    // The first 18 arguments are shared, in order, with the EPub3, fixed layout and comics viewer
    // injectors. The trailing five (bookmark helper through the blocking download status
    // publisher) belong to this viewer only.
    this.zAveViewerMembersInjector = ZAveViewer_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, subscriptionProvider, subscriptionDialogContextFactoryProvider, entitlementsProvider, provideNavigationProvider, deviceFactoryProvider, deviceUtilProvider, librarySyncManagerProvider, rakutenRewardDelegateProvider, activitiesManagerProvider, readingExperienceAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider, bookmarkHelperProvider, downloadStatusPublisherProvider, liveContentRepositoryProvider, newDownloadManagerProvider, blockingDownloadStatusPublisherProvider);
    // The fixed layout viewer injector repeats these 27 arguments in order and appends three. The
    // comics viewer appends one more to that list, so keep all three aligned when one changes.
    this.ePub3ViewerMembersInjector = EPub3Viewer_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, subscriptionProvider, subscriptionDialogContextFactoryProvider, entitlementsProvider, provideNavigationProvider, deviceFactoryProvider, deviceUtilProvider, librarySyncManagerProvider, rakutenRewardDelegateProvider, activitiesManagerProvider, readingExperienceAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider, purchaseHelperProvider, epubUtilProvider, bookHelperProvider, contentOpenerProvider, priceProvider, decryptionFailedEmitterProvider, libraryContentAnalyticsHandlerProvider, onDbCorruptionPublisherProvider, bookmarkHelperProvider);
    this.seriesBookTransformerProvider = SingleCheck.provider(SeriesBookTransformer_Factory.create());
    // noOp means nothing is field-injected into the local data source after construction.
    // Everything it gets comes through the context and transformer passed to its factory.
    this.seriesBookLocalDataSourceProvider = SingleCheck.provider(SeriesBookLocalDataSource_Factory.create(MembersInjectors.noOp(), appContextProvider, seriesBookTransformerProvider));
    // Built from the series reading module instance carried by the Builder, with the retrofit
    // factory and main HTTP client providers. It is memoized, so the remote data source below
    // normally reuses a single service.
    this.seriesRemoteServiceProvider = SingleCheck.provider(SeriesReadingModule_SeriesRemoteServiceFactory.create(builder.seriesReadingModule, retrofitFactoryProvider, mainHttpClientProvider));
    // Must follow the remote service provider, which it captures.
    this.seriesBookRemoteDataSourceProvider = SingleCheck.provider(SeriesBookRemoteDataSource_Factory.create(seriesRemoteServiceProvider));
    // Unscoped. It captures the local and remote data sources above and must be assigned before
    // the fixed layout and comics viewer injectors, which capture it.
    this.seriesBookProviderFactoryProvider = SeriesBookProviderFactory_Factory.create(seriesBookLocalDataSourceProvider, seriesBookRemoteDataSourceProvider, connectionUtilProvider);
    // Depends on the series book provider factory assigned just above; moving this line earlier
    // would capture null.
    this.abstractFLEPubViewerMembersInjector = AbstractFLEPubViewer_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, subscriptionProvider, subscriptionDialogContextFactoryProvider, entitlementsProvider, provideNavigationProvider, deviceFactoryProvider, deviceUtilProvider, librarySyncManagerProvider, rakutenRewardDelegateProvider, activitiesManagerProvider, readingExperienceAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider, purchaseHelperProvider, epubUtilProvider, bookHelperProvider, contentOpenerProvider, priceProvider, decryptionFailedEmitterProvider, libraryContentAnalyticsHandlerProvider, onDbCorruptionPublisherProvider, bookmarkHelperProvider, seriesBookProviderFactoryProvider, debugPrefsProvider, connectivityReceiverProvider);
    this.fTEListControllerMembersInjector = FTEListController_MembersInjector.create(contentProvider, analyticsProvider, deviceFactoryProvider, providerProvider, audiobooksFeatureProvider);
    this.importSearchTaskMembersInjector = ImportSearchTask_MembersInjector.create(contentProvider, epubUtilProvider, zAveUtilProvider, imageConfigFactoryProvider, imageHelperProvider, imageDirectoryProvider, rootDirectoryFinderProvider);
    this.issuePurchaseSyncListenerMembersInjector = IssuePurchaseSyncListener_MembersInjector.create(contentProvider);
    this.itemDetailsDownloadControllerMembersInjector = ItemDetailsDownloadController_MembersInjector.create(contentProvider, newDownloadManagerProvider, connectionUtilProvider, downloadStatusPublisherProvider, priceProvider);
    // These four leading providers head every fragment injector in this method. The store-style
    // fragments then add the configuration and library sync manager providers before their own.
    this.mainNavFragmentMembersInjector = MainNavFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider);
    this.storeTabFragmentMembersInjector = StoreTabFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, configurationProvider, librarySyncManagerProvider);
    this.serviceConfigurationMembersInjector = ServiceConfiguration_MembersInjector.create(contentProvider, userProvider, settingsHelperProvider, uniqueIdProvider);
    this.signInAbstractDelegateMembersInjector = SignInAbstractDelegate_MembersInjector.create(contentProvider, userProvider, provideNavigationProvider);
    this.textSelectionActionControllerMembersInjector = TextSelectionActionController_MembersInjector.create(contentProvider, epubUtilProvider);
    this.volumeContextMenuDelegateMembersInjector = VolumeContextMenuDelegate_MembersInjector.create(purchaseHelperProvider, userProvider, analyticsProvider, provideNavigationProvider, deviceFactoryProvider, priceProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider);
    // One CarouselAnalytics per component, created under a lock on first use.
    this.carouselAnalyticsProvider = DoubleCheck.provider(CarouselAnalytics_Factory.create(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider));
    // Memoized without locking and captured only by the home carousels handler injector.
    this.recentlyPurchasedProvider = SingleCheck.provider(RecentlyPurchasedProvider_Factory.create(contentProvider));
    this.homeCarouselsHandlerMembersInjector = HomeCarouselsHandler_MembersInjector.create(contentProvider, audiobooksFeatureProvider, providerProvider, relatedReadingProvider, carouselAnalyticsProvider, recentlyPurchasedProvider);
    this.previewDownloadingPageMembersInjector = PreviewDownloadingPage_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, entitlementsProvider, bookHelperProvider, imageProvider, imageConfigFactoryProvider, deviceFactoryProvider, contentOpenerProvider, newDownloadManagerProvider, downloadStatusPublisherProvider, epubUtilProvider, connectionUtilProvider, transientLibraryItemCreatorProvider);
    this.oPFHandlerMembersInjector = OPFHandler_MembersInjector.create(epubUtilProvider, fileUtilProvider);
    this.addNoteActivityMembersInjector = AddNoteActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, deviceUtilProvider, epubUtilProvider, deviceFactoryProvider, imageHelperProvider);
    this.shelfFragmentActivityMembersInjector = ShelfFragmentActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, tagsProvider);
    // Must come before the books card view and current reads populator factories, which both
    // capture it.
    this.downloadInfoPopulatorFactoryProvider = DownloadInfoPopulatorFactory_Factory.create(libraryItemClickHandlerFactoryProvider, fileSizeUtilProvider, downloadStatusPublisherProvider);
    // Captured by the custom shelf, pile, live search, card view and magazine card view injectors,
    // so it is assigned before all of them.
    this.booksCardViewPopulatorFactoryProvider = BooksCardViewPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), AuthorPopulatorFactory_Factory.create(), SubtitlePopulator_Factory.create(), NarratorPopulator_Factory.create(), ItemCountPopulator_Factory.create(), markAsFinishedPopulatorProvider, baseCardViewOptionsFactoryProvider, contentSourcePopulatorProvider, purchaseInfoPopulatorFactoryProvider, OverDrivePopulatorFactory_Factory.create(), downloadInfoPopulatorFactoryProvider, readingStatusPopulatorFactoryProvider);
    // Same 21 leading arguments as the ShelfFragment injector, followed by the item click handler
    // factory and the books card view populator factory.
    this.customShelfFragmentMembersInjector = ShelfFragmentActivity_CustomShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, entitlementsProvider, bookHelperProvider, configurationProvider, userProvider, subscriptionProvider, settingsHelperProvider, connectionUtilProvider, deviceUtilProvider, provideNavigationProvider, librarySyncManagerProvider, shelfLibrarySyncHandlerFactoryProvider, audiobooksFeatureProvider, libraryViewTypeOptionsMenuDelegateProvider, libraryViewTypeChangedObserverProvider, debugPrefsProvider, filtersHandlerFactoryProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider);
    this.backgroundCoverPopulatorProvider = BackgroundCoverPopulator_Factory.create(imageHelperProvider);
    // Start of a chain: remove option builder, then options factory, then populator factory. Each
    // one captures the one before it.
    this.currentReadsRemoveOptionBuilderProvider = CurrentReadsRemoveOptionBuilder_Factory.create(storageManagementHelperProvider);
    this.currentReadsOptionsFactoryProvider = CurrentReadsOptionsFactory_Factory.create(analyticsProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, RateReviewOptionBuilder_Factory.create(), ShareOptionBuilder_Factory.create(), markAsFinishedOptionBuilderFactoryProvider, deviceFactoryProvider, markUnreadOptionBuilderFactoryProvider, currentReadsRemoveOptionBuilderProvider);
    // Captured by both the new home fragment injector and the current reads controller injector.
    this.currentReadsPopulatorFactoryProvider = CurrentReadsPopulatorFactory_Factory.create(backgroundCoverPopulatorProvider, ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), AuthorPopulatorFactory_Factory.create(), OverDrivePopulatorFactory_Factory.create(), readingStatusPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, currentReadsOptionsFactoryProvider, downloadInfoPopulatorFactoryProvider);
    this.homeEmptyStateControllerFactoryProvider = HomeEmptyStateControllerFactory_Factory.create(provideNavigationProvider, analyticsProvider, storeAnalyticsEventFactoryProvider, userProvider, contentProvider, audiobooksFeatureProvider);
    this.homeBannerControllerFactoryProvider = HomeBannerControllerFactory_Factory.create(audiobooksFeatureProvider, userProvider, provideNavigationProvider, analyticsProvider, storeAnalyticsEventFactoryProvider, audiobooksAnalyticsEventFactoryProvider);
    // One offer per component, built under a lock from the Builder's offer module. The reduced
    // price offer below follows the same rule.
    this.provideLinkAccountOfferProvider = DoubleCheck.provider(OfferModule_ProvideLinkAccountOfferFactory.create(builder.offerModule));
    this.provideReducedPriceOfferProvider = DoubleCheck.provider(OfferModule_ProvideReducedPriceOfferFactory.create(builder.offerModule));
    this.currentReadsControllerFactoryProvider = CurrentReadsControllerFactory_Factory.create(userProvider);
    // Needs the current reads populator, empty state, banner, both offer and controller factories,
    // all assigned above.
    this.newHomeFragmentMembersInjector = NewHomeFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, configurationProvider, userProvider, provideNavigationProvider, libraryItemClickHandlerFactoryProvider, currentReadsPopulatorFactoryProvider, downloadStatusPublisherProvider, librarySyncManagerProvider, homeEmptyStateControllerFactoryProvider, homeBannerControllerFactoryProvider, provideLinkAccountOfferProvider, provideReducedPriceOfferProvider, storeAnalyticsEventFactoryProvider, deviceFactoryProvider, currentReadsControllerFactoryProvider);
    this.currentReadsControllerMembersInjector = CurrentReadsController_MembersInjector.create(libraryItemClickHandlerFactoryProvider, homeEmptyStateControllerFactoryProvider, currentReadsPopulatorFactoryProvider);
    this.customShelvesPopulatorFactoryProvider = CustomShelvesPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), SubtitlePopulator_Factory.create(), BookSelectorAndOverlayPopulatorFactory_Factory.create(), readingStatusPopulatorFactoryProvider, contentSourcePopulatorProvider, AuthorPopulatorFactory_Factory.create(), NarratorPopulator_Factory.create());
    this.customizeCustomShelfFragmentMembersInjector = CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, deviceFactoryProvider, customShelvesPopulatorFactoryProvider, settingsHelperProvider, imageHelperProvider, audiobooksFeatureProvider);
    this.pileActivityMembersInjector = PileActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider, downloadStatusPublisherProvider, audiobooksFeatureProvider, pageViewEmitterProvider);
    this.liveSearchActivityMembersInjector = LiveSearchActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, connectionUtilProvider, liveContentRepositoryProvider, suggestionsProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider, downloadStatusPublisherProvider, deviceFactoryProvider, rakutenNavigationDelegateProvider, provideNavigationProvider, pageViewEmitterProvider);
    // Must come before the related reads fragment injector, which captures it.
    this.relatedReadsCrossSellProvider = RelatedReadsCrossSellProvider_Factory.create(relatedReadingProvider, oneStoreProvider);
    this.relatedReadsFragmentMembersInjector = RelatedReadsFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, configurationProvider, librarySyncManagerProvider, nativeStorePopulatorFactoryProvider, relatedReadsCrossSellProvider, ratingStarsLevelListProvider);
    // Shares the rating populator and subscription label populator with the native store populator
    // factory; the other populators come from inline unscoped factories.
    this.recommendationPopulatorFactoryProvider = RecommendationPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), RemoveRecommendationIconPopulatorFactory_Factory.create(), SubtitlePopulator_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), AuthorPopulatorFactory_Factory.create(), purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, NarratorPopulator_Factory.create(), subsLabelForNonLibraryPopulatorProvider);
    this.abstractRecommendationsFragmentMembersInjector = AbstractRecommendationsFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, configurationProvider, librarySyncManagerProvider, recommendationPopulatorFactoryProvider, ratingStarsLevelListProvider);
    // Same argument list as the custom shelf fragment injector.
    this.cardViewShelfFragmentMembersInjector = CardViewShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, entitlementsProvider, bookHelperProvider, configurationProvider, userProvider, subscriptionProvider, settingsHelperProvider, connectionUtilProvider, deviceUtilProvider, provideNavigationProvider, librarySyncManagerProvider, shelfLibrarySyncHandlerFactoryProvider, audiobooksFeatureProvider, libraryViewTypeOptionsMenuDelegateProvider, libraryViewTypeChangedObserverProvider, debugPrefsProvider, filtersHandlerFactoryProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider);
    // Start of a chain: series background cover populator, then magazine tab populator factory,
    // then the magazine card view injector.
    this.seriesBackgroundCoverPopulatorProvider = SeriesBackgroundCoverPopulator_Factory.create(imageConfigFactoryProvider);
    this.magazineTabPopulatorFactoryProvider = MagazineTabPopulatorFactory_Factory.create(SeriesNamePopulator_Factory.create(), ItemCountPopulator_Factory.create(), AuthorPopulatorFactory_Factory.create(), ItemViewPopulatorFactory_Factory.create(), PublicationPopulator_Factory.create(), seriesBackgroundCoverPopulatorProvider);
    // The custom shelf argument list with the magazine tab populator factory appended.
    this.magazineCardViewShelfFragmentMembersInjector = MagazineCardViewShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, entitlementsProvider, bookHelperProvider, configurationProvider, userProvider, subscriptionProvider, settingsHelperProvider, connectionUtilProvider, deviceUtilProvider, provideNavigationProvider, librarySyncManagerProvider, shelfLibrarySyncHandlerFactoryProvider, audiobooksFeatureProvider, libraryViewTypeOptionsMenuDelegateProvider, libraryViewTypeChangedObserverProvider, debugPrefsProvider, filtersHandlerFactoryProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider, magazineTabPopulatorFactoryProvider);
    // The fixed layout viewer's 30 arguments in order, followed by the image helper provider.
    this.comicsViewerMembersInjector = ComicsViewer_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, subscriptionProvider, subscriptionDialogContextFactoryProvider, entitlementsProvider, provideNavigationProvider, deviceFactoryProvider, deviceUtilProvider, librarySyncManagerProvider, rakutenRewardDelegateProvider, activitiesManagerProvider, readingExperienceAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider, purchaseHelperProvider, epubUtilProvider, bookHelperProvider, contentOpenerProvider, priceProvider, decryptionFailedEmitterProvider, libraryContentAnalyticsHandlerProvider, onDbCorruptionPublisherProvider, bookmarkHelperProvider, seriesBookProviderFactoryProvider, debugPrefsProvider, connectivityReceiverProvider, imageHelperProvider);
    this.previewCardViewMembersInjector = PreviewCardView_MembersInjector.create(purchaseHelperProvider, analyticsProvider, userProvider, entitlementsProvider, priceProvider, buyStringFactoryProvider);
    this.libraryWidgetServiceMembersInjector = LibraryWidgetService_MembersInjector.create(libraryWidgetBuilderTabletProvider, libraryWidgetStackViewBuilderProvider, relatedReadingProvider);
    this.recommendationsWidgetServiceMembersInjector = RecommendationsWidgetService_MembersInjector.create(recommendationsWidgetBuilderProvider);
    this.frictionlessReadingControllerMembersInjector = FrictionlessReadingController_MembersInjector.create(nextReadsProvider);
    this.thankYouActivityMembersInjector = ThankYouActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, relatedReadingProvider);
    this.geoOverrideInterceptorMembersInjector = GeoOverrideInterceptor_MembersInjector.create(debugPrefsProvider);
    // Captured by the command creator below; both are memoized without locking.
    this.webStoreJavaScriptNavigateCommandCreatorProvider = SingleCheck.provider(WebStoreJavaScriptNavigateCommandCreator_Factory.create());
    this.webStoreJavaScriptCommandCreatorProvider = SingleCheck.provider(WebStoreJavaScriptCommandCreator_Factory.create(rakutenAuthenticatorDelegateProvider, webStoreHelperProvider, webStoreJavaScriptNavigateCommandCreatorProvider));
    this.webStoreJavascriptReturnHandlerProvider = SingleCheck.provider(WebStoreJavascriptReturnHandler_Factory.create());
    // Captures the command creator and return handler memoized above. The JavaScript interface
    // factory is created inline and is unscoped.
    this.webStoreFragmentMembersInjector = WebStoreFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, rakutenMiscDelegateProvider, webStoreJavaScriptCommandCreatorProvider, WebStoreJavaScriptInterfaceFactory_Factory.create(), webStoreJavascriptReturnHandlerProvider, webStoreHelperProvider, provideNavigationProvider, userProvider);
    this.searchControllerMembersInjector = SearchController_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, provideNavigationProvider, mainNavClassProvider);
  }
}
