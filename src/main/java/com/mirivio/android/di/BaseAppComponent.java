/*
 * Declares the application-wide injection surface as a package-private interface. No-argument
 * methods hand out objects from the graph, and inject(...) overloads fill the injected members of
 * instances created elsewhere. Builder methods and the two plus(...) methods open child
 * components, and three Set methods return grouped contributions. FlavorComponent extends this
 * interface with one builder, and the public @Singleton AppComponent extends that, so code outside
 * this package reaches every method here through AppComponent. The interface holds no state, and
 * whether two calls share one object depends on each binding's scope, which is not declared here.
 */
package com.mirivio.android.di;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.debug.screens.ScheduledJobsDebugOptionPage;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.KoboFirebaseMessagingService;
import com.mirivio.android.ftux.FTEListController;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.adder.AddUtils;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.AnnotationsListPopulator;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener;
import com.mirivio.android.providers.api.onestore.LibraryItemSender;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.EntitlementsStateSyncer;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.reading.AnnotationsListAdapter;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.reading.zave.ZAveViewer;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.receivers.ShelfSyncReceiver;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment;
import com.mirivio.android.recommendations.RecommendationsPresenter;
import com.mirivio.android.relatedreading.FrictionlessReadingController;
import com.mirivio.android.relatedreading.RelatedReadsFragment;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.CustomShelfListFragment;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.ShelfPagingFragment;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.screens.SignInAbstractDelegate;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController;
import com.mirivio.android.screens.home.CurrentReadsController;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.home.SubscriptionPopupHandler;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.screens.home.carousels.RecentlyPurchasedProvider;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.search.SearchResultsProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.social.signin.SignInTask;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.tasks.DeleteItemTaskFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.OPFHandler;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.ReadingSessionManager;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.issue.DecryptionIssueLogger;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.views.PreviewCardView;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.views.coverview.CoverViewPresenter;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.web.LoadingWebView;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import com.mirivio.android.widget.LibraryWidgetService;
import com.mirivio.android.widget.RecommendationsWidgetService;
import com.mirivio.android.widget.StoreWidgetBuilder;
import com.mirivio.android.widget.WidgetHelper;

import java.util.Set;

/**
 * Kept package-private, but interface methods are implicitly public, so callers in other packages
 * still invoke them through the public AppComponent subtype.
 */
interface BaseAppComponent {
    /**
     * Returns the graph's Context binding. Context is also the type AppContextModule.appContext()
     * returns, and that method hands back the reference given to the module's constructor.
     */
    Context getContext();

    /**
     * Like every no-argument method here, this only returns an object from the graph and takes no
     * input. Repeated calls return the same instance only if the binding is scoped, and this
     * interface does not state that.
     */
    Analytics analytics();

    UserProvider userProvider();

    UserTracking userTracking();

    PurchaseHelper purchaseHelper();

    /**
     * First of many inject overloads. Each one receives an instance the caller already built,
     * fills its injected members and returns nothing. Java picks the overload from the argument's
     * compile-time type, so a subclass instance resolves to the overload of its nearest declared
     * supertype. An argument with no matching overload here fails to compile.
     */
    void inject(UIHelper uiHelper);

    ReadingStateDbProvider readingStateDbProvider();

    ContentOpener contentOpener();

    BookmarkProvider bookmarkProvider();

    /**
     * Receivers, activities, services and fragments are created by the platform rather than by the
     * graph, which is why they appear here only as inject targets. Their injected fields stay
     * unset until the matching call runs, so the call has to come before those fields are first
     * read.
     */
    void inject(ShelfSyncReceiver shelfSyncReceiver);

    ImageHelper imageHelper();

    DebugPrefs debugPrefs();

    /**
     * Paired with inject(SocialRequestHelper) below. The accessor returns a graph-built instance,
     * while the overload fills an object the caller constructed itself. An object made with new
     * gains its dependencies only through the inject path.
     */
    SocialRequestHelper socialRequestHelper();

    void inject(SocialRequestHelper socialRequestHelper);

    EPubUtil epubUtil();

    ReaderDateUtil readerDateUtil();

    DeviceFactory deviceFactory();

    NewDownloadManager newDownloadManager();

    /**
     * Download status is exposed through two distinct types, a blocking publisher and the plain
     * one below. Each has its own accessor, so callers request the type whose interface they need.
     */
    BlockingDownloadStatusPublisher blockingDownloadStatusPublisher();

    DownloadStatusPublisher downloadStatusPublisher();

    SettingsHelper settingsHelper();

    BookDataContentChangedNotifier bookDataContentChangedNotifier();

    UniqueIdProvider uniqueIdProvider();

    DeviceUtil deviceUtil();

    ConnectionUtil connectionUtil();

    StoragePrefs storagePrefs();

    StorageManagementHelper storageManagementHelper();

    /**
     * Takes a module instance the caller constructs and returns a StorageManagementComponent built
     * around it. Values the caller holds therefore reach that child through the module argument,
     * not through this interface.
     */
    StorageManagementComponent plus(StorageManagementViewModule storageManagementViewModule);

    DeviceOrientation deviceOrientation();

    WebStoreHelper webStoreHelper();

    FileUtil fileUtil();

    Navigation navigationHelper();

    SaxLiveContentProvider contentProvider();

    WidgetHelper widgetHelper();

    FeatureConfigurationProvider featureConfigurationProvider();

    UrlConfigurationProvider urlConfigurationProvider();

    AppBackgroundStatus appBackgroundStatus();

    SubscriptionProvider subscriptionProvider();

    ImageDirectory imageDirectory();

    ImageConfigFactory imageConfigFactory();

    /**
     * Same accessor-plus-inject pairing as socialRequestHelper(). The returned instance comes from
     * the graph, while the overload below serves instances made elsewhere.
     */
    RecommendationProvider recommendationProvider();

    void inject(RecommendationProvider recommendationProvider);

    ReviewsProvider reviewsProvider();

    void inject(ReviewsProvider reviewsProvider);

    /**
     * Only the inject path is exposed for RatingProvider. This interface has no accessor returning
     * one.
     */
    void inject(RatingProvider ratingProvider);

    PriceProvider priceProvider();

    CategoriesProvider categoriesProvider();

    EntitlementsProvider entitlementsProvider();

    /**
     * Returns a builder rather than the child component itself. The child is created only when the
     * caller finishes that builder, after supplying whatever inputs it requires.
     */
    ItemDetailsOptionsMenuSubcomponent.Builder itemDetailsOptionsMenuSubcomponentBuilder();

    /**
     * These five delegate accessors all return interface types. The binding behind each one
     * decides the concrete class, and callers depend only on the interface.
     */
    IRakutenSessionDelegate rakutenSessionDelegate();

    IRakutenNavigationDelegate rakutenNavigationDelegate();

    IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate();

    IRakutenRewardDelegate rakutenRewardDelegate();

    IRakutenMiscDelegate rakutenMiscDelegate();

    void inject(DebugOptionsPage debugOptionsPage);

    void inject(ScheduledJobsDebugOptionPage scheduledJobsDebugOptionPage);

    /**
     * Nested types get their own overloads. Injecting an enclosing class does not reach a separate
     * instance of its nested type, so each object must be passed in on its own call.
     */
    void inject(EpubDownloader.OnDrmLinkObtainedHandler onDrmLinkObtainedHandler);

    void inject(KoboFirebaseMessagingService koboFirebaseMessagingService);

    ActivitiesManager activitiesManager();

    OnDbCorruptionPublisher onDbCorruptionPublisher();

    void inject(BookAdder bookAdder);

    void inject(AddUtils addUtils);

    void inject(ItemDetailsDownloadController itemDetailsDownloadController);

    void inject(AnnotationsListController annotationsListController);

    void inject(AnnotationsListPopulator annotationsListPopulator);

    void inject(BannerClickListenerFactory bannerClickListenerFactory);

    void inject(BannersContext bannersContext);

    void inject(ButtonBarController buttonBarController);

    void inject(DownloadClickBroadcastReceiver downloadClickReceiver);

    void inject(CardViewShelfFragment cardViewShelfFragment);

    /**
     * Item details uses two separate child components. This builder and the options-menu builder
     * above are obtained independently, and each call starts a fresh builder.
     */
    ItemDetailsSubcomponent.Builder itemDetailsSubcomponentBuilder();

    void inject(MagazineCardViewShelfFragment magazineCardViewShelfFragment);

    CardViewShelfFragmentComponent.Builder cardViewShelfFragmentComponentBuilder();

    void inject(NavigationDragSortController navigationDragSortController);

    void inject(ShelfFragment shelfFragment);

    /**
     * The outer activity and its nested fragment are separate objects, so each needs its own
     * inject call. Injecting the activity alone leaves the fragment's members unset.
     */
    void inject(ShelfFragmentActivity.CustomShelfFragment customShelfFragment);

    void inject(ShelfFragmentActivity shelfFragmentActivity);

    void inject(LibraryItemSender libraryItemSender);

    void inject(IssuePurchaseSyncListener issuePurchaseSyncListener);

    ImageProvider imageProvider();

    void inject(ServiceConfiguration serviceConfiguration);

    void inject(GeoOverrideInterceptor geoOverrideInterceptor);

    void inject(ContentDbProvider contentDbProvider);

    void inject(EntitlementsStateSyncer entitlementsStateSyncer);

    LiveContentRepository liveContentRepository();

    void inject(AddNoteActivity addNoteActivity);

    void inject(AnnotationsController annotationsController);

    void inject(AnnotationHandler annotationHandler);

    void inject(AnnotationsListAdapter annotationsListAdapter);

    void inject(EligiblePreviewsConversionHandler eligiblePreviewsConversionHandler);

    void inject(SubscriptionDialogShower subscriptionDialogShower);

    EndOfPreviewSubcomponent.Builder endOfPreviewSubcomponentBuilder();

    DecryptionFailedEmitter decryptionFailedEmitter();

    void inject(EPubDecryptKeysStringStorableHashmap key);

    void inject(PreviewDownloadingPage previewDownloadingPage);

    BookHelper bookHelper();

    void inject(MainNavFragment mainNavFragment);

    /**
     * Activities are instantiated by the platform, so these overloads are the only way they
     * receive dependencies. The call belongs early in the activity's lifecycle, before any
     * injected member is used.
     */
    void inject(MainNavActivity mainNavActivity);

    void inject(KoboActivity koboActivity);

    void inject(AppLoading appLoading);

    ReadingSessionManager readingSessionManager();

    StoreWidgetBuilder storeWidgetBuilder();

    void inject(WebStoreFragment webStoreFragment);

    WebStoreSlideOutSubcomponent.Builder webStoreSlideOutSubcomponentBuilder();

    void inject(ImportSearchTask importSearchTask);

    void inject(ImportSideLoadedItemsTask importSideLoadedItemsTask);

    void inject(StoreTabFragment storeTabFragment);

    void inject(NativeStoreTabActivity.NativeStoreTabFragment nativeStoreTabFragment);

    LibraryContentAnalyticsHandler libraryContentAnalyticsHandler();

    void inject(PreviewCardView previewCardView);

    DecryptionIssueLogger decryptionIssueLogger();

    void inject(EPub3Viewer ePub3Viewer);

    void inject(ComicsViewer comicsViewer);

    void inject(ZAveViewer zAveViewer);

    /**
     * The parameter is the abstract base type, so any subclass instance lands on this overload
     * when no narrower overload exists. The same applies to the dog-ear controller and
     * recommendations-fragment overloads, which also take abstract types.
     */
    void inject(AbstractFLEPubViewer fixedLayoutViewer);

    void inject(LoadingWebView loadingWebView);

    void inject(TextSelectionActionController textSelectionActionController);

    void inject(WriteReviewActivity writeReviewActivity);

    void inject(ThankYouActivity thankYouActivity);

    void inject(CurrentReadsController currentReadsController);

    void inject(CurrentReadsProvider currentReadsProvider);

    CurrentReadHelper currentReadHelper();

    void inject(NewHomeFragment newHomeFragment);

    void inject(RenewSubscriptionHandler renewSubscriptionHandler);

    void inject(SubscriptionPopupHandler subscriptionPopupHandler);

    void inject(HomeCarouselsHandler homeCarouselsHandler);

    void inject(RecentlyPurchasedProvider recentlyPurchasedProvider);

    void inject(CollectionSelectionController collectionSelectionController);

    void inject(CollectionListDialogFactory collectionListDialogFactory);

    StatsProvider statsProvider();

    void inject(SessionManager sessionManager);

    void inject(OPFHandler opfHandler);

    StorageDirectories storageDirectories();

    void inject(Epub3DogEarDelegate epub3DogEarDelegate);

    void inject(AbstractFLEPubDogEarController abstractFLEPubDogEarController);

    void inject(ShowDialogActivity dialog);

    StorageSelectorSubcomponent.Builder storageSelectorSubComponentBuilder();

    FileTransferProgressViewSubcomponent.Builder fileTransferProgressViewcomponentBuilder();

    void inject(CustomShelfListFragment customShelfListFragment);

    void inject(FTEListController fteListController);

    MainNavFteDialogManager fteDialogManager();

    /**
     * Returns a Class object rather than an instance, bounded to MainNavActivity or a subclass.
     * Callers can target the bound activity class, for example when building an Intent, without
     * naming the subclass themselves.
     */
    Class<? extends MainNavActivity> mainNavClass();

    void inject(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment customizeCustomShelfFragment);

    CoverViewPresenter coverViewPresenter();

    void inject(ShelfPagingFragment shelfPagingFragment);

    FileTransferConfirmationSubcomponent.Builder fileTransferConfirmationBuilder();

    void inject(ImageIdIssueLogger imageIdIssueLogger);

    LibraryViewTypeChangedObserver libraryViewTypeChangedObserver();

    AudiobookServiceComponent.Builder audioServiceComponentBuilder();

    AudioPlayerServiceStatePublisher audioServiceStatePublisher();

    AudiobookFteComponent.Builder audiobookFteComponentBuilder();

    AudioPlayerServiceFinisher audioPlayerServiceFinisher();

    /**
     * Returns the StartableModule contributions as a Set, which guarantees no iteration order.
     * Code that calls start() on each element cannot rely on one module starting before another,
     * and equal elements collapse into one entry.
     */
    Set<StartableModule> startableModules();
    /**
     * Returned together so a caller can act on all of these BroadcastReceiver instances in one
     * pass. Like the other Set methods it has no fixed order, and a loop over it must tolerate an
     * empty Set.
     */
    Set<BroadcastReceiver> installRefererBroadcastReceivers();

    /**
     * Each element has the type that Application.registerActivityLifecycleCallbacks accepts. If
     * they are registered in a loop, registration order follows the Set's iteration order, which
     * this interface does not fix.
     */
    Set<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacks();
    
    void inject(LibraryWidgetService libraryWidgetService);

    void inject(RecommendationsWidgetService recommendationsWidgetService);

    /**
     * Returns a DeleteItemTaskFactory rather than a task instance.
     */
    DeleteItemTaskFactory deleteItemTask();

    LibrarySyncManager librarySyncManager();

    /**
     * Second plus overload, told apart from the storage one by its parameter type. It returns a
     * LibrarySyncComponentsInjector for the given LibrarySyncModule instance.
     */
    LibrarySyncComponentsInjector plus(LibrarySyncModule librarySyncModule);

    void inject(SearchResultsProvider searchResultsProvider);

    void inject(SearchController searchController);

    void inject(LiveSearchActivity liveSearchActivity);

    void inject(SearchResultActivity searchResultActivity);

    void inject(SearchSuggestionsActivity searchSuggestionsActivity);

    void inject(PileActivity pileActivity);

    void inject(SignInAbstractDelegate signInAbstractDelegate);

    void inject(SignInPurchaseDelegate.SignInPurchaseDelegateAdapter signInPurchaseDelegateAdapter);

    void inject(SignInTask signInTask);

    void inject(VolumeContextMenuDelegate volumeContextMenuDelegate);

    void inject(AbstractRecommendationsFragment abstractRecommendationsFragment);

    void inject(RecommendationsPresenter recommendationsPresenter);

    void inject(FrictionlessReadingController frictionlessReadingController);

    void inject(RelatedReadsFragment relatedReadsFragment);

    /**
     * Both scheduled job types are filled through inject rather than returned by an accessor. The
     * code that creates a job must call the matching overload before the job touches its injected
     * members.
     */
    void inject(FnacPriceReductionJob fnacPriceReductionJob);

    void inject(FreshInstallationJob freshInstallationJob);

    /**
     * Another child-component builder. As with the other Builder accessors, the child exists only
     * after the caller completes the builder it returns.
     */
    NextBookInSeriesSubcomponent.Builder nextBookInSeriesSubcomponentBuilder();

    void inject(SubscriptionPreferenceConfigurator subscriptionPreferenceConfigurator);

    SettingsPreferenceFragmentSubcomponent.Builder settingsPreferenceFragmentSubcomponentBuilder();

    ZAveUtil zaveUtil();
}
