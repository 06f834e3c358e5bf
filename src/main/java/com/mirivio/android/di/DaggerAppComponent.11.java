package com.mirivio.android.di;
import android.content.Context;
import com.mirivio.android.activity.ActivityNavigationFeature;
import com.mirivio.android.activity.StartableFeature;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.debug.screens.ScheduledJobsDebugOptionPage;
import com.mirivio.android.fcm.KoboFirebaseMessagingService;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.login.LoginNavigator;
import com.mirivio.android.login.external.ExternalSignInModule;
import com.mirivio.android.login.external.ExternalSignInModule_ProvideActivityNavigationFeatureFactory;
import com.mirivio.android.login.external.ExternalSignInModule_ProvideLoginNavigatorFactory;
import com.mirivio.android.login.external.ExternalSignInModule_ProvideStartableFeatureFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment;
import com.mirivio.android.relatedreading.FrictionlessReadingController;
import com.mirivio.android.relatedreading.RelatedReadsFragment;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.screens.home.CurrentReadsController;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.screens.home.carousels.RecentlyPurchasedProvider;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesDownloadManager;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.seriesreading.NextBookInSeriesView;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity;
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity_MembersInjector;
import com.mirivio.android.storage.settings.FileTransferConfirmationPresenter;
import com.mirivio.android.storage.settings.FileTransferConfirmationPresenter_Factory;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.storage.settings.FileTransferConfirmationView;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.util.OPFHandler;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.views.PreviewCardView;
import com.mirivio.android.walmart.ftux.FteActivity;
import com.mirivio.android.walmart.ftux.FteActivity_MembersInjector;
import com.mirivio.android.walmart.ftux.FtePresenter;
import com.mirivio.android.walmart.ftux.FtePresenter_Factory;
import com.mirivio.android.walmart.ftux.FteSubcomponent;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.widget.LibraryWidgetService;
import com.mirivio.android.widget.RecommendationsWidgetService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root component. Each inject method hands the target to the members injector kept in the matching
 * field. Calling one before its field is assigned ends in a NullPointerException. Subcomponents
 * built here read the outer providers through DaggerAppComponent.this, so they share whatever
 * scoping those providers apply.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<SettingsHelper> settingsHelperProvider;

  private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

  private Provider<UserProvider> userProvider;

  private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

  private Provider<StorageUtils> storageUtilsProvider;

  private Provider<StoragePrefs> storagePrefsProvider;

  private Provider<ContentMover> contentMoverProvider;

  private Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private MembersInjector<VolumeContextMenuDelegate> volumeContextMenuDelegateMembersInjector;

  private MembersInjector<FnacPriceReductionJob> fnacPriceReductionJobMembersInjector;

  private MembersInjector<FreshInstallationJob> freshInstallationJobMembersInjector;

  private Provider<Context> appContextProvider;

  private Provider<UrlConfigurationProvider> urlConfigurationProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private MembersInjector<HomeCarouselsHandler> homeCarouselsHandlerMembersInjector;

  private MembersInjector<PreviewDownloadingPage> previewDownloadingPageMembersInjector;

  private MembersInjector<OPFHandler> oPFHandlerMembersInjector;

  private MembersInjector<AddNoteActivity> addNoteActivityMembersInjector;

  private MembersInjector<ShelfFragmentActivity> shelfFragmentActivityMembersInjector;

  private MembersInjector<ShelfFragmentActivity.CustomShelfFragment> customShelfFragmentMembersInjector;

  private MembersInjector<NewHomeFragment> newHomeFragmentMembersInjector;

  private MembersInjector<CurrentReadsController> currentReadsControllerMembersInjector;

  private Provider<Navigation> provideNavigationProvider;

  private MembersInjector<CustomizeCustomShelfActivity.CustomizeCustomShelfFragment> customizeCustomShelfFragmentMembersInjector;

  private MembersInjector<PileActivity> pileActivityMembersInjector;

  private MembersInjector<LiveSearchActivity> liveSearchActivityMembersInjector;

  private MembersInjector<RelatedReadsFragment> relatedReadsFragmentMembersInjector;

  private MembersInjector<AbstractRecommendationsFragment> abstractRecommendationsFragmentMembersInjector;

  private MembersInjector<CardViewShelfFragment> cardViewShelfFragmentMembersInjector;

  private MembersInjector<MagazineCardViewShelfFragment> magazineCardViewShelfFragmentMembersInjector;

  private MembersInjector<ComicsViewer> comicsViewerMembersInjector;

  private MembersInjector<PreviewCardView> previewCardViewMembersInjector;

  private MembersInjector<LibraryWidgetService> libraryWidgetServiceMembersInjector;

  private MembersInjector<RecommendationsWidgetService> recommendationsWidgetServiceMembersInjector;

  private MembersInjector<FrictionlessReadingController> frictionlessReadingControllerMembersInjector;

  private MembersInjector<ThankYouActivity> thankYouActivityMembersInjector;

  private MembersInjector<GeoOverrideInterceptor> geoOverrideInterceptorMembersInjector;

  private MembersInjector<WebStoreFragment> webStoreFragmentMembersInjector;

  private MembersInjector<SearchController> searchControllerMembersInjector;

  private MembersInjector<ImageIdIssueLogger> imageIdIssueLoggerMembersInjector;

  private MembersInjector<ScheduledJobsDebugOptionPage> scheduledJobsDebugOptionPageMembersInjector;

  private MembersInjector<KoboFirebaseMessagingService> koboFirebaseMessagingServiceMembersInjector;

  private Provider<FteSubcomponent.Builder> fteSubcomponentBuilderProvider;

  /**
   * Fills the injectable members of an already constructed object. Calling it twice on one target
   * simply re-assigns the same members.
   */
  @Override
  public void inject(VolumeContextMenuDelegate target) {
    volumeContextMenuDelegateMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HomeCarouselsHandler target) {
    homeCarouselsHandlerMembersInjector.injectMembers(target);
  }

  /**
   * The no-op injector leaves the adapter untouched, so this call has no effect on the target.
   */
  @Override
  public void inject(SignInPurchaseDelegate.SignInPurchaseDelegateAdapter target) {
    MembersInjectors.<SignInPurchaseDelegate.SignInPurchaseDelegateAdapter>noOp().injectMembers(target);
  }

  @Override
  public void inject(PreviewDownloadingPage target) {
    previewDownloadingPageMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(OPFHandler target) {
    oPFHandlerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AddNoteActivity target) {
    addNoteActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ShelfFragmentActivity target) {
    shelfFragmentActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ShelfFragmentActivity.CustomShelfFragment target) {
    customShelfFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(NewHomeFragment target) {
    newHomeFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CurrentReadsController target) {
    currentReadsControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment target) {
    customizeCustomShelfFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PileActivity target) {
    pileActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LiveSearchActivity target) {
    liveSearchActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RelatedReadsFragment target) {
    relatedReadsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AbstractRecommendationsFragment target) {
    abstractRecommendationsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CardViewShelfFragment target) {
    cardViewShelfFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MagazineCardViewShelfFragment target) {
    magazineCardViewShelfFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ComicsViewer target) {
    comicsViewerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PreviewCardView target) {
    previewCardViewMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LibraryWidgetService target) {
    libraryWidgetServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RecommendationsWidgetService target) {
    recommendationsWidgetServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FrictionlessReadingController target) {
    frictionlessReadingControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ThankYouActivity target) {
    thankYouActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(GeoOverrideInterceptor target) {
    geoOverrideInterceptorMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(WebStoreFragment target) {
    webStoreFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchController target) {
    searchControllerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ImageIdIssueLogger target) {
    imageIdIssueLoggerMembersInjector.injectMembers(target);
  }

  /**
   * Same no-op pattern: no member of the target is assigned here.
   */
  @Override
  public void inject(RecentlyPurchasedProvider target) {
    MembersInjectors.<RecentlyPurchasedProvider>noOp().injectMembers(target);
  }

  @Override
  public void inject(ScheduledJobsDebugOptionPage target) {
    scheduledJobsDebugOptionPageMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FreshInstallationJob target) {
    freshInstallationJobMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(KoboFirebaseMessagingService target) {
    koboFirebaseMessagingServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FnacPriceReductionJob target) {
    fnacPriceReductionJobMembersInjector.injectMembers(target);
  }

  /**
   * Each call builds a new subcomponent around the given module. Providers scoped inside it are
   * not shared with earlier or later calls.
   */
  @Override
  public LibrarySyncComponentsInjector plus(LibrarySyncModule module) {
    return new LibrarySyncComponentsInjectorImpl(module);
  }

  /**
   * Like the other plus, this returns a fresh component per call, tied to the module passed in.
   */
  @Override
  public StorageManagementComponent plus(StorageManagementViewModule module) {
    return new StorageManagementComponentImpl(module);
  }

  /**
   * Whether callers get a new builder or a shared one depends on what
   * fteSubcomponentBuilderProvider returns.
   */
  @Override
  public FteSubcomponent.Builder fteSubcomponentBuilder() {
    return fteSubcomponentBuilderProvider.get();
  }

  /**
   * Collects the single required module before the FTE subcomponent can be created.
   */
  private final class FteSubcomponentBuilder implements FteSubcomponent.Builder {
    private ExternalSignInModule externalSignInModule;

    /**
     * A null module is rejected here by checkNotNull instead of failing later inside a factory.
     */
    @Override
    public FteSubcomponentBuilder externalSignInModule(ExternalSignInModule externalSignInModule) {
      this.externalSignInModule = Preconditions.checkNotNull(externalSignInModule);
      return this;
    }

    /**
     * build refuses to run if the module was never set. The exception names the missing module
     * class.
     */
    @Override
    public FteSubcomponent build() {
      if (externalSignInModule == null) {
        throw new IllegalStateException(ExternalSignInModule.class.getCanonicalName() + " must be set");
      }
      return new FteSubcomponentImpl(this);
    }
  }

  /**
   * Holds the providers for one FTE screen. The presenter and the features it uses are memoized
   * per instance of this class.
   */
  private final class FteSubcomponentImpl implements FteSubcomponent {
    private Provider<LoginNavigator> provideLoginNavigatorProvider;

    private Provider<ActivityNavigationFeature> provideActivityNavigationFeatureProvider;

    private Provider<Set<ActivityNavigationFeature>> setOfActivityNavigationFeatureProvider;

    private Provider<StartableFeature> provideStartableFeatureProvider;

    private Provider<Set<StartableFeature>> setOfStartableFeatureProvider;

    private Provider<FtePresenter> ftePresenterProvider;

    private MembersInjector<FteActivity> fteActivityMembersInjector;

    /**
     * The assert is only checked when Java assertions are enabled. Otherwise a null builder fails
     * inside initialize.
     */
    private FteSubcomponentImpl(FteSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Order matters here. Each factory captures the provider fields passed to it at creation time.
     * A field used before it is assigned would be captured as null. That is why the login
     * navigator comes first, then the two features that need it, then the sets, then the
     * presenter.
     */
    private void initialize(final FteSubcomponentBuilder builder) {
      // DoubleCheck memoizes the first result, so every feature built below shares one
      // LoginNavigator for the life of this subcomponent.
      this.provideLoginNavigatorProvider = DoubleCheck.provider(ExternalSignInModule_ProvideLoginNavigatorFactory.create(builder.externalSignInModule, DaggerAppComponent.this.provideNavigationProvider));

      // Built from the same module, the shared login navigator and the outer URL configuration.
      this.provideActivityNavigationFeatureProvider = DoubleCheck.provider(ExternalSignInModule_ProvideActivityNavigationFeatureFactory.create(builder.externalSignInModule, DaggerAppComponent.FteSubcomponentImpl.this.provideLoginNavigatorProvider, DaggerAppComponent.this.urlConfigurationProvider));

      // SetFactory.builder(1, 0) reserves one individual provider and no collection providers. The
      // injected set therefore always holds exactly this one feature.
      this.setOfActivityNavigationFeatureProvider = SetFactory.<ActivityNavigationFeature>builder(1, 0).addProvider(DaggerAppComponent.FteSubcomponentImpl.this.provideActivityNavigationFeatureProvider).build();

      // Memoized like the navigation feature, so the startable feature is created at most once per
      // subcomponent.
      this.provideStartableFeatureProvider = DoubleCheck.provider(ExternalSignInModule_ProvideStartableFeatureFactory.create(builder.externalSignInModule, DaggerAppComponent.FteSubcomponentImpl.this.provideLoginNavigatorProvider, DaggerAppComponent.this.urlConfigurationProvider));

      // Again one individual provider and no collections, so the set has a single element.
      this.setOfStartableFeatureProvider = SetFactory.<StartableFeature>builder(1, 0).addProvider(DaggerAppComponent.FteSubcomponentImpl.this.provideStartableFeatureProvider).build();

      // The presenter receives both one-element sets plus the outer analytics. DoubleCheck keeps
      // it to one presenter per subcomponent.
      this.ftePresenterProvider = DoubleCheck.provider(FtePresenter_Factory.create(DaggerAppComponent.FteSubcomponentImpl.this.setOfActivityNavigationFeatureProvider, DaggerAppComponent.FteSubcomponentImpl.this.setOfStartableFeatureProvider, DaggerAppComponent.this.analyticsProvider));

      // The first seven providers come from the outer component and are shared app-wide. Only the
      // presenter provider is local to this subcomponent.
      this.fteActivityMembersInjector = FteActivity_MembersInjector.create(DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.analyticsProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.rakutenMiscDelegateProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider, DaggerAppComponent.this.removableStorageMountingNotifierProvider, DaggerAppComponent.FteSubcomponentImpl.this.ftePresenterProvider);
    }

    /**
     * Every activity injected through the same subcomponent instance gets the same memoized
     * presenter.
     */
    @Override
    public void injectMembers(FteActivity instance) {
      fteActivityMembersInjector.injectMembers(instance);
    }
  }

  /**
   * Holds the per-screen bindings for the next-book-in-series flow, including the current volume
   * id, the progress value and the view.
   */
  private final class NextBookInSeriesSubcomponentImpl implements NextBookInSeriesSubcomponent {
    private Provider<SeriesReadingAnalytics> seriesReadingAnalyticsProvider;

    private Provider<NextBookInSeriesView> nextBookInSeriesActivityProvider;

    private Provider<String> currentVolumeIdProvider;

    private Provider<Integer> currentProgressProvider;

    private Provider<NextBookInSeriesDownloadManager> nextBookInSeriesDownloadManagerProvider;

    private Provider<SeriesBook> nextBookProvider;

    private Provider<NextBookInSeriesPresenter> nextBookInSeriesPresenterProvider;

    private MembersInjector<NextBookInSeriesActivity> nextBookInSeriesActivityMembersInjector;

    /**
     * As in the other subcomponents, the assert only runs with assertions enabled.
     */
    private NextBookInSeriesSubcomponentImpl(NextBookInSeriesSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }
  }

  /**
   * The view is the only required input. The builder cannot produce a subcomponent without it.
   */
  private final class FileTransferConfirmationSubcomponentBuilder implements FileTransferConfirmationSubcomponent.Builder {
    private FileTransferConfirmationView fileTransferConfirmationActivity;

    /**
     * A null view is rejected immediately by checkNotNull.
     */
    @Override
    public FileTransferConfirmationSubcomponentBuilder fileTransferConfirmationActivity(FileTransferConfirmationView fileTransferConfirmationActivity) {
      this.fileTransferConfirmationActivity = Preconditions.checkNotNull(fileTransferConfirmationActivity);
      return this;
    }

    @Override
    public FileTransferConfirmationSubcomponent build() {
      // Throws if the view was never supplied, naming the view type in the message.
      if (fileTransferConfirmationActivity == null) {
        throw new IllegalStateException(FileTransferConfirmationView.class.getCanonicalName() + " must be set");
      }
      return new FileTransferConfirmationSubcomponentImpl(this);
    }
  }

  /**
   * Scopes the file-transfer confirmation presenter to one view instance.
   */
  private final class FileTransferConfirmationSubcomponentImpl implements FileTransferConfirmationSubcomponent {
    private Provider<FileTransferConfirmationView> fileTransferConfirmationActivityProvider;

    private Provider<FileTransferConfirmationPresenter> fileTransferConfirmationPresenterProvider;

    private MembersInjector<FileTransferConfirmationActivity> fileTransferConfirmationActivityMembersInjector;

    private FileTransferConfirmationSubcomponentImpl(FileTransferConfirmationSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The view provider must be assigned before the presenter factory is created. The factory
     * captures it at creation time.
     */
    private void initialize(final FileTransferConfirmationSubcomponentBuilder builder) {
      // InstanceFactory wraps the given view, so every get() returns that same object.
      this.fileTransferConfirmationActivityProvider = InstanceFactory.create(builder.fileTransferConfirmationActivity);

      // Memoized, so the view gets a single presenter per subcomponent. All other inputs come from
      // the outer component.
      this.fileTransferConfirmationPresenterProvider = DoubleCheck.provider(FileTransferConfirmationPresenter_Factory.create(DaggerAppComponent.this.appContextProvider, DaggerAppComponent.this.storageUtilsProvider, DaggerAppComponent.this.storagePrefsProvider, DaggerAppComponent.this.rootDirectoryFinderProvider, DaggerAppComponent.this.contentMoverProvider, DaggerAppComponent.FileTransferConfirmationSubcomponentImpl.this.fileTransferConfirmationActivityProvider, DaggerAppComponent.this.fileTransferTriggerProvider));

      // The same outer providers as the FTE activity, with this subcomponent's presenter provider
      // last.
      this.fileTransferConfirmationActivityMembersInjector = FileTransferConfirmationActivity_MembersInjector.create(DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.analyticsProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.rakutenMiscDelegateProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider, DaggerAppComponent.this.removableStorageMountingNotifierProvider, DaggerAppComponent.FileTransferConfirmationSubcomponentImpl.this.fileTransferConfirmationPresenterProvider);
    }

    @Override
    public void injectMembers(FileTransferConfirmationActivity instance) {
      fileTransferConfirmationActivityMembersInjector.injectMembers(instance);
    }
  }
}
