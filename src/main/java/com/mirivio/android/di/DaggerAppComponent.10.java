package com.mirivio.android.di;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.ftux.FTEListController;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.adder.AddUtils;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.AnnotationsListPopulator;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener;
import com.mirivio.android.providers.api.onestore.LibraryItemSender;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.EntitlementsStateSyncer;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.reading.AnnotationsListAdapter;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.zave.ZAveViewer;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.receivers.ShelfSyncReceiver;
import com.mirivio.android.recommendations.RecommendationsPresenter;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.CustomShelfListFragment;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.ShelfPagingFragment;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.screens.SignInAbstractDelegate;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.home.SubscriptionPopupHandler;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.search.SearchResultsProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.social.signin.SignInTask;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.tasks.DeleteItemTaskFactory;
import com.mirivio.android.tasks.DeleteItemUiFactory_Factory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.issue.DecryptionIssueLogger;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.views.coverview.CoverViewPresenter;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.web.LoadingWebView;

import dagger.MembersInjector;
import java.util.Set;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * None of the provider and injector fields are final or set at declaration. Each must be
   * assigned before any accessor or inject method runs, or that call throws NullPointerException.
   */
  private Provider<Context> appContextProvider;

  private Provider<Class<? extends MainNavActivity>> mainNavClassProvider;

  private Provider<PriceProvider> priceProvider;

  private Provider<CategoriesProvider> providerProvider;

  private MembersInjector<AddUtils> addUtilsMembersInjector;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<EPubUtil> epubUtilProvider;

  private Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

  private Provider<CurrentReadHelper> currentReadHelperProvider;

  private Provider<LibrarySyncManager> librarySyncManagerProvider;

  private Provider<MainNavFteDialogManager> mainNavFteDialogManagerProvider;

  private Provider<SocialRequestHelper> socialRequestHelperProvider;

  private Provider<StoragePrefs> storagePrefsProvider;

  private Provider<StorageDirectories> storageDirectoriesProvider;

  private Provider<DecryptionIssueLogger> decryptionIssueLoggerProvider;

  private Provider<DecryptionFailedEmitter> decryptionFailedEmitterProvider;

  private Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider;

  private Provider<Set<BroadcastReceiver>> installRefererSetOfBroadcastReceiverProvider;

  private Provider<Set<Application.ActivityLifecycleCallbacks>> setOfActivityLifecycleCallbacksProvider;

  private Provider<CoverViewPresenter> coverViewPresenterProvider;

  private Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider;

  private Provider<ReviewsProvider> reviewsProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private MembersInjector<AppLoading> appLoadingMembersInjector;

  private MembersInjector<BookAdder> bookAdderMembersInjector;

  private MembersInjector<DebugOptionsPage> debugOptionsPageMembersInjector;

  private MembersInjector<EntitlementsStateSyncer> entitlementsStateSyncerMembersInjector;

  private MembersInjector<EpubDownloader.OnDrmLinkObtainedHandler> onDrmLinkObtainedHandlerMembersInjector;

  private MembersInjector<LoadingWebView> loadingWebViewMembersInjector;

  private MembersInjector<RatingProvider> ratingProviderMembersInjector;

  private Provider<RecommendationProvider> recommendationProvider;

  private MembersInjector<RecommendationProvider> recommendationProviderMembersInjector;

  private MembersInjector<ReviewsProvider> reviewsProviderMembersInjector;

  private MembersInjector<SearchResultsProvider> searchResultsProviderMembersInjector;

  private MembersInjector<SearchSuggestionsActivity> searchSuggestionsActivityMembersInjector;

  private MembersInjector<SearchResultActivity> searchResultActivityMembersInjector;

  private MembersInjector<SessionManager> sessionManagerMembersInjector;

  private MembersInjector<SignInTask> signInTaskMembersInjector;

  private MembersInjector<SocialRequestHelper> socialRequestHelperMembersInjector;

  private MembersInjector<WriteReviewActivity> writeReviewActivityMembersInjector;

  private MembersInjector<BannerClickListenerFactory> bannerClickListenerFactoryMembersInjector;

  private MembersInjector<BannersContext> bannersContextMembersInjector;

  private MembersInjector<DownloadClickBroadcastReceiver> downloadClickBroadcastReceiverMembersInjector;

  private MembersInjector<EligiblePreviewsConversionHandler> eligiblePreviewsConversionHandlerMembersInjector;

  private MembersInjector<LibraryItemSender> libraryItemSenderMembersInjector;

  private MembersInjector<MainNavActivity> mainNavActivityMembersInjector;

  private MembersInjector<RecommendationsPresenter> recommendationsPresenterMembersInjector;

  private MembersInjector<SubscriptionDialogShower> subscriptionDialogShowerMembersInjector;

  private MembersInjector<SubscriptionPopupHandler> subscriptionPopupHandlerMembersInjector;

  private MembersInjector<RenewSubscriptionHandler> renewSubscriptionHandlerMembersInjector;

  private MembersInjector<SubscriptionPreferenceConfigurator> subscriptionPreferenceConfiguratorMembersInjector;

  private MembersInjector<CollectionListDialogFactory> collectionListDialogFactoryMembersInjector;

  private Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider;

  private Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

  private Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider;

  private Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider;

  private Provider<AppBackgroundStatus> appBackgroundStatusProvider;

  private Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;

  /**
   * Accessors like this return whatever the provider yields. Whether that is one shared instance
   * or a fresh one per call depends on the binding's scope, so callers should not assume identity
   * between calls.
   */
  @Override
  public IRakutenRewardDelegate rakutenRewardDelegate() {
    return rakutenRewardDelegateProvider.get();
  }

  @Override
  public IRakutenSessionDelegate rakutenSessionDelegate() {
    return rakutenSessionDelegateProvider.get();
  }

  @Override
  public IRakutenNavigationDelegate rakutenNavigationDelegate() {
    return rakutenNavigationDelegateProvider.get();
  }

  @Override
  public IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate() {
    return rakutenAuthenticatorDelegateProvider.get();
  }

  @Override
  public PriceProvider priceProvider() {
    return priceProvider.get();
  }

  /**
   * The accessor name and the field name differ; the field providerProvider is the
   * CategoriesProvider source.
   */
  @Override
  public CategoriesProvider categoriesProvider() {
    return providerProvider.get();
  }

  @Override
  public DeleteItemTaskFactory deleteItemTask() {
    // Builds a new DeleteItemTaskFactory on every call. It is handed Provider objects, not
    // resolved instances, so content, EPub, analytics, current-read, sync and connection
    // dependencies are fetched only when the factory calls get(). Callers needing one shared
    // factory should hold on to the returned instance.
    return new DeleteItemTaskFactory(
        DeleteItemUiFactory_Factory.create(),
        contentProvider,
        epubUtilProvider,
        libraryContentAnalyticsHandlerProvider,
        currentReadHelperProvider,
        librarySyncManagerProvider,
        connectionUtilProvider);
  }

  @Override
  public SocialRequestHelper socialRequestHelper() {
    return socialRequestHelperProvider.get();
  }

  @Override
  public StoragePrefs storagePrefs() {
    return storagePrefsProvider.get();
  }

  @Override
  public StorageDirectories storageDirectories() {
    return storageDirectoriesProvider.get();
  }

  @Override
  public DecryptionIssueLogger decryptionIssueLogger() {
    return decryptionIssueLoggerProvider.get();
  }

  @Override
  public DecryptionFailedEmitter decryptionFailedEmitter() {
    return decryptionFailedEmitterProvider.get();
  }

  @Override
  public OnDbCorruptionPublisher onDbCorruptionPublisher() {
    return onDbCorruptionPublisherProvider.get();
  }

  @Override
  public ReviewsProvider reviewsProvider() {
    return reviewsProvider.get();
  }

  /**
   * RecommendationProvider has two routes: this accessor returns an instance the graph builds,
   * while inject(RecommendationProvider) only fills members of an instance created elsewhere.
   * ReviewsProvider and SocialRequestHelper follow the same split.
   */
  @Override
  public RecommendationProvider recommendationProvider() {
    return recommendationProvider.get();
  }

  /**
   * Returns what appContextProvider yields. Holding it beyond a screen's life is only as safe as
   * that binding's own lifetime.
   */
  @Override
  public Context getContext() {
    return appContextProvider.get();
  }

  @Override
  public LibraryViewTypeChangedObserver libraryViewTypeChangedObserver() {
    return libraryViewTypeChangedObserverProvider.get();
  }

  @Override
  public CoverViewPresenter coverViewPresenter() {
    return coverViewPresenterProvider.get();
  }

  /**
   * Returns a class object, not an instance, so calling this constructs no activity. It may be
   * MainNavActivity itself or any subclass.
   */
  @Override
  public Class<? extends MainNavActivity> mainNavClass() {
    return mainNavClassProvider.get();
  }

  @Override
  public MainNavFteDialogManager fteDialogManager() {
    return mainNavFteDialogManagerProvider.get();
  }

  @Override
  public AppBackgroundStatus appBackgroundStatus() {
    return appBackgroundStatusProvider.get();
  }

  /**
   * The receivers come as a set, so order among them is not defined. Code registering them should
   * not rely on any ordering.
   */
  @Override
  public Set<BroadcastReceiver> installRefererBroadcastReceivers() {
    return installRefererSetOfBroadcastReceiverProvider.get();
  }

  /**
   * Same as the receiver set: iteration order is not defined, so no callback may depend on another
   * having run first.
   */
  @Override
  public Set<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacks() {
    return setOfActivityLifecycleCallbacksProvider.get();
  }

  @Override
  public AudioPlayerServiceFinisher audioPlayerServiceFinisher() {
    return audioPlayerServiceFinisherProvider.get();
  }

  @Override
  public void inject(AppLoading target) {
    appLoadingMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BookAdder target) {
    bookAdderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(DebugOptionsPage target) {
    debugOptionsPageMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EntitlementsStateSyncer target) {
    entitlementsStateSyncerMembersInjector.injectMembers(target);
  }

  /**
   * Targets the nested handler type, so only instances declared as that nested type are injected
   * here.
   */
  @Override
  public void inject(EpubDownloader.OnDrmLinkObtainedHandler target) {
    onDrmLinkObtainedHandlerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LoadingWebView target) {
    loadingWebViewMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RatingProvider target) {
    ratingProviderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RecommendationProvider target) {
    recommendationProviderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ReviewsProvider target) {
    reviewsProviderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchResultsProvider target) {
    searchResultsProviderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchSuggestionsActivity target) {
    searchSuggestionsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchResultActivity target) {
    searchResultActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SessionManager target) {
    sessionManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SignInTask target) {
    signInTaskMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SocialRequestHelper target) {
    socialRequestHelperMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(WriteReviewActivity target) {
    writeReviewActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AddUtils target) {
    addUtilsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BannerClickListenerFactory target) {
    bannerClickListenerFactoryMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BannersContext target) {
    bannersContextMembersInjector.injectMembers(target);
  }

  /**
   * Broadcast receivers are created by the platform, not by the graph, so their fields must be
   * filled here early in receive handling.
   */
  @Override
  public void inject(DownloadClickBroadcastReceiver target) {
    downloadClickBroadcastReceiverMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EligiblePreviewsConversionHandler target) {
    eligiblePreviewsConversionHandlerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LibraryItemSender target) {
    libraryItemSenderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MainNavActivity target) {
    mainNavActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RecommendationsPresenter target) {
    recommendationsPresenterMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SubscriptionDialogShower target) {
    subscriptionDialogShowerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SubscriptionPopupHandler target) {
    subscriptionPopupHandlerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RenewSubscriptionHandler target) {
    renewSubscriptionHandlerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SubscriptionPreferenceConfigurator target) {
    subscriptionPreferenceConfiguratorMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CollectionListDialogFactory target) {
    collectionListDialogFactoryMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CollectionSelectionController target) {
    collectionSelectionControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ContentDbProvider target) {
    // Injection must happen before the provider serves any query that touches injected fields.
    contentDbProviderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CustomShelfListFragment target) {
    customShelfListFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ImportSideLoadedItemsTask target) {
    importSideLoadedItemsTaskMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(NavigationDragSortController target) {
    navigationDragSortControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ShelfFragment target) {
    shelfFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ShelfPagingFragment target) {
    shelfPagingFragmentMembersInjector.injectMembers(target);
  }

  /**
   * Same as the download click receiver: the platform creates it, so injection must precede any
   * use of its fields.
   */
  @Override
  public void inject(ShelfSyncReceiver target) {
    shelfSyncReceiverMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(UIHelper target) {
    uIHelperMembersInjector.injectMembers(target);
  }

  /**
   * Injecting through the abstract controller type fills only members declared on it and its
   * supertypes. Fields a concrete subclass adds stay unset unless that subclass is injected
   * separately.
   */
  @Override
  public void inject(AbstractFLEPubDogEarController target) {
    abstractFLEPubDogEarControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AnnotationHandler target) {
    annotationHandlerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AnnotationsController target) {
    annotationsControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AnnotationsListAdapter target) {
    annotationsListAdapterMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AnnotationsListController target) {
    annotationsListControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AnnotationsListPopulator target) {
    annotationsListPopulatorMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ButtonBarController target) {
    buttonBarControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CurrentReadsProvider target) {
    currentReadsProviderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(Epub3DogEarDelegate target) {
    epub3DogEarDelegateMembersInjector.injectMembers(target);
  }

  /**
   * Injects into the key map type itself. Members must be in place before the map is read or
   * stored.
   */
  @Override
  public void inject(EPubDecryptKeysStringStorableHashmap target) {
    ePubDecryptKeysStringStorableHashmapMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(KoboActivity target) {
    koboActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ShowDialogActivity target) {
    showDialogActivityMembersInjector.injectMembers(target);
  }

  /**
   * The target is the fragment nested in NativeStoreTabActivity, not the activity. Injecting the
   * activity does not inject this fragment.
   */
  @Override
  public void inject(NativeStoreTabActivity.NativeStoreTabFragment target) {
    nativeStoreTabFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ZAveViewer target) {
    zAveViewerMembersInjector.injectMembers(target);
  }

  /**
   * Each viewer type has its own injector. EPub3Viewer, ZAveViewer and AbstractFLEPubViewer are
   * not interchangeable, and a viewer injected through the wrong one misses its own members.
   */
  @Override
  public void inject(EPub3Viewer target) {
    ePub3ViewerMembersInjector.injectMembers(target);
  }

  /**
   * As with the dog-ear controller, only members visible on AbstractFLEPubViewer are filled. A
   * concrete fixed-layout viewer's own fields need their own injection.
   */
  @Override
  public void inject(AbstractFLEPubViewer target) {
    abstractFLEPubViewerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FTEListController target) {
    fTEListControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ImportSearchTask target) {
    importSearchTaskMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(IssuePurchaseSyncListener target) {
    issuePurchaseSyncListenerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ItemDetailsDownloadController target) {
    itemDetailsDownloadControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MainNavFragment target) {
    mainNavFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(StoreTabFragment target) {
    storeTabFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ServiceConfiguration target) {
    serviceConfigurationMembersInjector.injectMembers(target);
  }

  /**
   * Only the members declared on SignInAbstractDelegate and above are injected. Concrete delegates
   * add nothing through this call.
   */
  @Override
  public void inject(SignInAbstractDelegate target) {
    signInAbstractDelegateMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TextSelectionActionController target) {
    textSelectionActionControllerMembersInjector.injectMembers(target);
  }
}
