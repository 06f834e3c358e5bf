package com.mirivio.android.di;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.plugins.tune.TuneModule;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncConnectivityHandler_Factory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_AccumulatorFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_BridgeFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_CounterFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_FetcherFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_HandlerFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_NotifierFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_ParserFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_ProcessorFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_TokenFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_UpdaterFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.web.WebViewModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root application component; it holds the app-wide providers that the library sync injector below
 * reads through DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * These provider fields are not final and are assigned after construction, so anything that
   * captures one reads its value at capture time; a field still null then stays null in that
   * consumer.
   */
  private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider<ConfigurationUpdater> configurationProvider;

  private Provider<ConnectivityReceiver> connectivityReceiverProvider;

  private Provider<CurrentReadHelper> currentReadHelperProvider;

  private Provider<DebugPrefs> debugPrefsProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider<EntitlementsProvider> entitlementsProvider;

  /**
   * Raw Provider types here and in the sync injector lead to the unchecked calls that initialize()
   * suppresses.
   */
  private Provider eventCollectorsFactoryProvider;

  private Provider<NextReadsProvider> nextReadsProvider;

  private Provider<OneStore> oneStoreProvider;

  private Provider<SettingsHelper> settingsHelperProvider;

  private Provider<SubscriptionProvider> subscriptionProvider;

  private Provider<TagsProvider> tagsProvider;

  private Provider<UserProvider> userProvider;

  private final SettingPreferencesModule settingPreferencesModule;

  /**
   * Wires the library sync components and injects them into the sync bridge, task,
   * fetcher, processor, parser and post-tasks handler.
   */
  private final class LibrarySyncComponentsInjectorImpl implements LibrarySyncComponentsInjector {
    /**
     * Each scoped binding below is cached per instance of this injector, so two injectors built
     * from the same modules still yield separate bridges, updaters and fetchers.
     */
    private final LibrarySyncModule librarySyncModule;

    private final LibrarySyncUpdaterModulesProvider librarySyncUpdaterModulesProvider;

    private Provider<LibrarySyncPageFetcher> fetcherProvider;

    private Provider<LibrarySyncUpdateListener> subsEventListenerProvider;

    private Provider<LibrarySyncUpdateListener> bookAddEventListenerProvider;

    private Provider<Set<LibrarySyncUpdateListener>> setOfLibrarySyncUpdateListenerProvider;

    private Provider updaterProvider;

    private Provider processorProvider;

    private Provider tokenProvider;

    private Provider notifierProvider;

    private Provider counterProvider;

    private Provider<LibrarySyncPostTasksHandler> handlerProvider;

    private Provider<LibrarySyncBridge> bridgeProvider;

    private Provider librarySyncConnectivityHandlerProvider;

    private MembersInjector<LibrarySyncBridge> librarySyncBridgeMembersInjector;

    private MembersInjector<LibrarySyncTask> librarySyncTaskMembersInjector;

    private MembersInjector<LibrarySyncPageFetcher> librarySyncPageFetcherMembersInjector;

    private Provider<LibrarySyncPageParser> parserProvider;

    private Provider accumulatorProvider;

    private MembersInjector<LibrarySyncPageProcessor> librarySyncPageProcessorMembersInjector;

    private MembersInjector<LibrarySyncPageParser> librarySyncPageParserMembersInjector;

    private MembersInjector<LibrarySyncPostTasksHandler>
        librarySyncPostTasksHandlerMembersInjector;

    /**
     * initialize() runs inside the constructor, so every provider and members injector exists
     * before any inject() call can reach it.
     */
    private LibrarySyncComponentsInjectorImpl(
        LibrarySyncModule librarySyncModuleParam,
        LibrarySyncUpdaterModulesProvider librarySyncUpdaterModulesProviderParam) {
      this.librarySyncModule = librarySyncModuleParam;
      this.librarySyncUpdaterModulesProvider = librarySyncUpdaterModulesProviderParam;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the module method run at most once per provider; later get() calls
      // return the same instance, which is how the bridge, fetcher and others are shared within
      // this injector.
      this.fetcherProvider = DoubleCheck.provider(LibrarySyncModule_FetcherFactory.create(librarySyncModule));
      this.subsEventListenerProvider = DoubleCheck.provider(LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory.create(librarySyncUpdaterModulesProvider));
      this.bookAddEventListenerProvider = DoubleCheck.provider(LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory.create(librarySyncUpdaterModulesProvider));
      // The sizes 2 and 0 mean two single-element providers and no collection providers, matching
      // the two addProvider calls; adding a listener means updating these counts too.
      this.setOfLibrarySyncUpdateListenerProvider = SetFactory.<LibrarySyncUpdateListener>builder(2, 0)
          .addProvider(subsEventListenerProvider)
          .addProvider(bookAddEventListenerProvider)
          .build();
      // This must follow the set provider assignment, since the factory captures
      // setOfLibrarySyncUpdateListenerProvider when created and would otherwise hold null.
      this.updaterProvider = DoubleCheck.provider(LibrarySyncModule_UpdaterFactory.create(librarySyncModule, setOfLibrarySyncUpdateListenerProvider));
      this.processorProvider = DoubleCheck.provider(LibrarySyncModule_ProcessorFactory.create(librarySyncModule));
      this.tokenProvider = DoubleCheck.provider(LibrarySyncModule_TokenFactory.create(librarySyncModule));
      this.notifierProvider = DoubleCheck.provider(LibrarySyncModule_NotifierFactory.create(librarySyncModule));
      this.counterProvider = DoubleCheck.provider(LibrarySyncModule_CounterFactory.create(librarySyncModule));
      this.handlerProvider = DoubleCheck.provider(LibrarySyncModule_HandlerFactory.create(librarySyncModule));
      this.bridgeProvider = DoubleCheck.provider(LibrarySyncModule_BridgeFactory.create(librarySyncModule));
      // Must come after bridgeProvider is assigned; the handler pairs the app-wide connectivity
      // receiver with this injector's single bridge.
      this.librarySyncConnectivityHandlerProvider = DoubleCheck.provider(LibrarySyncConnectivityHandler_Factory.create(DaggerAppComponent.this.connectivityReceiverProvider, bridgeProvider));
      // Every provider passed here must already be assigned, which is why this line follows the
      // whole block above it; the bridge gets the same scoped instances that the other consumers
      // see.
      this.librarySyncBridgeMembersInjector = LibrarySyncBridge_MembersInjector.create(fetcherProvider, updaterProvider, processorProvider, tokenProvider, notifierProvider, counterProvider, handlerProvider, librarySyncConnectivityHandlerProvider);
      this.librarySyncTaskMembersInjector = LibrarySyncTask_MembersInjector.create(bridgeProvider);
      // Mixes an app-wide provider, oneStoreProvider, with this injector's bridge, so the fetcher
      // talks to the same bridge that LibrarySyncTask is injected with.
      this.librarySyncPageFetcherMembersInjector = LibrarySyncPageFetcher_MembersInjector.create(DaggerAppComponent.this.oneStoreProvider, bridgeProvider);
      // Parser and accumulator are created here, after the bridge members injector, because only
      // the processor members injector on the next lines needs them.
      this.parserProvider = DoubleCheck.provider(LibrarySyncModule_ParserFactory.create(librarySyncModule));
      this.accumulatorProvider = DoubleCheck.provider(LibrarySyncModule_AccumulatorFactory.create(librarySyncModule));
      this.librarySyncPageProcessorMembersInjector = LibrarySyncPageProcessor_MembersInjector.create(bridgeProvider, parserProvider, accumulatorProvider);
      // The parser shares the updater instance the bridge receives, so listener updates from
      // parsing and from the bridge go through one updater.
      this.librarySyncPageParserMembersInjector = LibrarySyncPageParser_MembersInjector.create(updaterProvider, DaggerAppComponent.this.eventCollectorsFactoryProvider, DaggerAppComponent.this.subscriptionProvider);
      // All outer providers used here must already be set on DaggerAppComponent when this injector
      // is constructed; they are captured now, not looked up on each inject.
      this.librarySyncPostTasksHandlerMembersInjector = LibrarySyncPostTasksHandler_MembersInjector.create(DaggerAppComponent.this.subscriptionProvider, DaggerAppComponent.this.tagsProvider, bridgeProvider, DaggerAppComponent.this.entitlementsProvider, DaggerAppComponent.this.bookHelperProvider, DaggerAppComponent.this.configurationProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.debugPrefsProvider, DaggerAppComponent.this.currentReadHelperProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.bookDataContentChangedNotifierProvider, DaggerAppComponent.this.deviceFactoryProvider, DaggerAppComponent.this.nextReadsProvider);
    }

    @Override
    public void inject(LibrarySyncBridge librarySyncBridge) {
      // Sets members on an existing bridge and never constructs one; injecting the same object
      // twice overwrites its fields with the same scoped instances.
      librarySyncBridgeMembersInjector.injectMembers(librarySyncBridge);
    }

    @Override
    public void inject(LibrarySyncTask librarySyncTask) {
      // The task receives this injector's scoped bridge, the same one handed to the fetcher,
      // processor and post-tasks handler.
      librarySyncTaskMembersInjector.injectMembers(librarySyncTask);
    }

    @Override
    public void inject(LibrarySyncPageFetcher librarySyncPageFetcher) {
      librarySyncPageFetcherMembersInjector.injectMembers(librarySyncPageFetcher);
    }

    @Override
    public void inject(LibrarySyncPageProcessor librarySyncPageProcessor) {
      librarySyncPageProcessorMembersInjector.injectMembers(librarySyncPageProcessor);
    }

    @Override
    public void inject(LibrarySyncPageParser librarySyncPageParser) {
      librarySyncPageParserMembersInjector.injectMembers(librarySyncPageParser);
    }

    @Override
    public void inject(LibrarySyncPostTasksHandler librarySyncPostTasksHandler) {
      // Most dependencies of the post-tasks handler are app-wide, while the bridge is scoped to
      // this injector.
      librarySyncPostTasksHandlerMembersInjector.injectMembers(librarySyncPostTasksHandler);
    }
  }

  /**
   * Collects module instances for the component; any module left unset gets a default instance in
   * build().
   */
  public static final class Builder {
    private NotificationManagerModule notificationManagerModule;

    private ScheduleJobsModule scheduleJobsModule;

    private NotificationChannelsModule notificationChannelsModule;

    private DownloadQueueModule downloadQueueModule;

    private OneStoreModule oneStoreModule;

    private AuthenticationModule authenticationModule;

    private ConfigurationProviderModule configurationProviderModule;

    private ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder;

    private DebugPrefsModule debugPrefsModule;

    private UserProviderModule userProviderModule;

    private TagsModule tagsModule;

    private TuneModule tuneModule;

    private FlavoredModule flavoredModule;

    private NavigationModule navigationModule;

    private AudiobookDownloadModule audiobookDownloadModule;

    private AudiobookManifestProviderModule audiobookManifestProviderModule;

    private CoverExtractorModule coverExtractorModule;

    private CategoriesModule categoriesModule;

    private ContentProviderModule contentProviderModule;

    private EpubUtilModule epubUtilModule;

    private DealsModule dealsModule;

    private SubscriptionsModule subscriptionsModule;

    private DefaultPluginsModule defaultPluginsModule;

    private FcmModule fcmModule;

    private WebViewModule webViewModule;

    private SeriesReadingModule seriesReadingModule;

    private OfferModule offerModule;

    private DbModule dbModule;
    private SettingPreferencesModule settingPreferencesModule;

    private AppContextModule appContextModule;

    /**
     * Private, so instances can only be created inside this class.
     */
    private Builder() {
    }

    /**
     * appContextModule is the one module with no default; every other unset module is filled with
     * a no-argument instance before the component is created.
     */
    public AppComponent build() {
      // Fails with IllegalStateException rather than building a component without an application
      // context module.
      if (appContextModule == null) {
        throw new IllegalStateException(AppContextModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are filled only when a field is null, so a module passed in before build() is
      // kept as it is.
      if (notificationManagerModule == null) {
        this.notificationManagerModule = new NotificationManagerModule();
      }
      if (scheduleJobsModule == null) {
        this.scheduleJobsModule = new ScheduleJobsModule();
      }
      if (notificationChannelsModule == null) {
        this.notificationChannelsModule = new NotificationChannelsModule();
      }
      if (downloadQueueModule == null) {
        this.downloadQueueModule = new DownloadQueueModule();
      }
      if (oneStoreModule == null) {
        this.oneStoreModule = new OneStoreModule();
      }
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (configurationProviderModule == null) {
        this.configurationProviderModule = new ConfigurationProviderModule();
      }
      if (configurationProviderModuleBinder == null) {
        this.configurationProviderModuleBinder = new ConfigurationProviderModule.ConfigurationProviderModuleBinder();
      }
      if (debugPrefsModule == null) {
        this.debugPrefsModule = new DebugPrefsModule();
      }
      if (userProviderModule == null) {
        this.userProviderModule = new UserProviderModule();
      }
      if (tagsModule == null) {
        this.tagsModule = new TagsModule();
      }
      if (tuneModule == null) {
        this.tuneModule = new TuneModule();
      }
      if (flavoredModule == null) {
        this.flavoredModule = new FlavoredModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (audiobookDownloadModule == null) {
        this.audiobookDownloadModule = new AudiobookDownloadModule();
      }
      if (audiobookManifestProviderModule == null) {
        this.audiobookManifestProviderModule = new AudiobookManifestProviderModule();
      }
      if (coverExtractorModule == null) {
        this.coverExtractorModule = new CoverExtractorModule();
      }
      if (categoriesModule == null) {
        this.categoriesModule = new CategoriesModule();
      }
      if (contentProviderModule == null) {
        this.contentProviderModule = new ContentProviderModule();
      }
      if (epubUtilModule == null) {
        this.epubUtilModule = new EpubUtilModule();
      }
      if (dealsModule == null) {
        this.dealsModule = new DealsModule();
      }
      if (subscriptionsModule == null) {
        this.subscriptionsModule = new SubscriptionsModule();
      }
      if (defaultPluginsModule == null) {
        this.defaultPluginsModule = new DefaultPluginsModule();
      }
      if (fcmModule == null) {
        this.fcmModule = new FcmModule();
      }
      if (webViewModule == null) {
        this.webViewModule = new WebViewModule();
      }
      if (seriesReadingModule == null) {
        this.seriesReadingModule = new SeriesReadingModule();
      }
      if (offerModule == null) {
        this.offerModule = new OfferModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (settingPreferencesModule == null) {
        // Assigned without this., with the same effect as the other default assignments.
        settingPreferencesModule = new SettingPreferencesModule();
      }
      // The builder passes itself to the component, so every module field must be non-null by this
      // point, which the checks above ensure.
      return new DaggerAppComponent(this);
    }

    public Builder appContextModule(AppContextModule appContextModule) {
      // A null argument throws NullPointerException here, when it is set, rather than reaching the
      // IllegalStateException in build().
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }
  }

}
