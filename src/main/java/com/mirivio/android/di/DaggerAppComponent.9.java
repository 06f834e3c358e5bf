package com.mirivio.android.di;

import android.app.NotificationManager;
import android.content.Context;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;
import com.mirivio.android.db.DbModule_DatabaseFactory;
import com.mirivio.android.db.DbModule_PlaybackSpeedFactory;
import com.mirivio.android.db.RoomDb;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.screens.ScheduledJobsDebugOptionPage;
import com.mirivio.android.debug.screens.ScheduledJobsDebugOptionPage_MembersInjector;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.fcm.KoboFirebaseMessagingService;
import com.mirivio.android.fcm.KoboFirebaseMessagingService_MembersInjector;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.crosssell.CrossSellErrorHandler;
import com.mirivio.android.itemdetails.crosssell.CrossSellErrorHandler_Factory;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.sync.components.EventCollectorsFactory_Factory;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule_ProvideFreshInstallationNotificationFactory;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob_MembersInjector;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacReducedPriceJobPresenter;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacReducedPriceJobPresenter_Factory;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJobPresenter;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJobPresenter_Factory;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob_MembersInjector;
import com.mirivio.android.scheduledActions.notification.AbstractFreshInstallationNotification;
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier;
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier_Factory;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.ReadingSessionManager;
import com.mirivio.android.util.StringLoader;
import com.mirivio.android.util.StringLoader_Factory;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.util.issue.ImageIdIssueLogger_MembersInjector;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.walmart.ftux.FteSubcomponent;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import com.mirivio.android.widget.StoreWidgetBuilder;
import com.mirivio.android.widget.WidgetHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root object graph behind AppComponent. Each binding is held as a Provider field, and the
 * accessors below only call get() on them. Because a factory's create(...) receives the current
 * value of a field, not the field itself, a provider must be assigned before any later line passes
 * it on.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<Analytics> analyticsProvider;

    private Provider<AppBackgroundStatus> appBackgroundStatusProvider;

    private Provider<Context> appContextProvider;

    private Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;

    private Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

    private Provider<AudiobookServiceComponent.Builder> audioServiceComponentBuilderProvider;

    private Provider<AudiobookFteComponent.Builder> audiobookFteComponentBuilderProvider;

    private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

    private Provider<BlockingDownloadStatusPublisher> blockingDownloadStatusPublisherProvider;

    private Provider<BookmarkProvider> bookmarkProvider;

    private Provider<CardViewShelfFragmentComponent.Builder> cardViewShelfFragmentComponentBuilderProvider;

    private Provider<SaxLiveContentProvider> contentProvider;

    private Provider<CrossSellErrorHandler> crossSellErrorHandlerProvider;

    private Provider<RoomDb> databaseProvider;

    private Provider<DeleteContentFilesTransactionFactory>
        deleteContentFilesTransactionFactoryProvider;

    private Provider<EndOfPreviewSubcomponent.Builder> endOfPreviewSubcomponentBuilderProvider;

    private Provider<EntitlementsProvider> entitlementsProvider;

    private Provider<EPubUtil> epubUtilProvider;

    private Provider eventCollectorsFactoryProvider;

    private Provider<FileTransferConfirmationSubcomponent.Builder>
        fileTransferConfirmationBuilderProvider;

    private Provider<FileTransferProgressViewSubcomponent.Builder>
        fileTransferProgressViewcomponentBuilderProvider;

    private Provider<FirebaseTokenRegistry> firebaseTokenRegistryProvider;

    private MembersInjector<FnacPriceReductionJob> fnacPriceReductionJobMembersInjector;

    private Provider<FnacReducedPriceJobPresenter> fnacReducedPriceJobPresenterProvider;

    private MembersInjector<FreshInstallationJob> freshInstallationJobMembersInjector;

    private Provider<FreshInstallationJobPresenter> freshInstallationJobPresenterProvider;

    private Provider<FreshInstallationNotificationNotifier>
        freshInstallationNotificationNotifierProvider;

    private Provider<FteSubcomponent.Builder> fteSubcomponentBuilderProvider;

    private MembersInjector<ImageIdIssueLogger> imageIdIssueLoggerMembersInjector;

    private Provider<ItemDetailsOptionsMenuSubcomponent.Builder>
        itemDetailsOptionsMenuSubcomponentBuilderProvider;

    private Provider<ItemDetailsSubcomponent.Builder> itemDetailsSubcomponentBuilderProvider;

    private MembersInjector<KoboFirebaseMessagingService> koboFirebaseMessagingServiceMembersInjector;

    private Provider<NewDownloadManager> newDownloadManagerProvider;

    private Provider<NextBookInSeriesSubcomponent.Builder> nextBookInSeriesSubcomponentBuilderProvider;

    private Provider<NotificationManager> notificationManagerProvider;

    private Provider<PageViewTracker> pageViewTrackerProvider;

    private Provider<PlaybackSpeedDao> playbackSpeedProvider;

    private Provider<PriceProvider> priceProvider;

    private Provider<DealsConfigManagerActions> provideDealsManagerProvider;

    private Provider<FcmActionsHandler> provideFCMActionsHandlerProvider;

    private Provider<AbstractFreshInstallationNotification>
        provideFreshInstallationNotificationProvider;

    private Provider<Navigation> provideNavigationProvider;

    private Provider<ScheduleJobs> provideScheduleJobsProvider;

    private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

    private Provider<ReadingStateDbProvider> readingStateDbProvider;

    private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

    private MembersInjector<ScheduledJobsDebugOptionPage>
        scheduledJobsDebugOptionPageMembersInjector;

    private Provider<Set<StartableModule>> setOfStartableModuleProvider;

    private Provider<SettingsHelper> settingsHelperProvider;

    private Provider<SettingsPreferenceFragmentSubcomponent.Builder>
        settingsPreferenceFragmentSubcomponentBuilderProvider;

    private Provider<StorageSelectorSubcomponent.Builder> storageSelectorSubComponentBuilderProvider;

    private Provider<StringLoader> stringLoaderProvider;

    private Provider<SubscriptionProvider> subscriptionProvider;

    private Provider<TagsProvider> tagsProvider;

    private Provider<UniqueIdProvider> uniqueIdProvider;

    private Provider<UserProvider> userProvider;

    private Provider<WebStoreSlideOutSubcomponent.Builder>
        webStoreSlideOutSubcomponentBuilderProvider;

    /**
     * Wires the fresh-installation, FCM, price-reduction, event collector, database and string
     * loader bindings. Every provider field read here but not assigned here must already hold its
     * provider when this runs. Otherwise create(...) captures null, and nothing in this method
     * fills it in later. builder.scheduleJobsModule and builder.dbModule supply the module
     * instances that the module-backed factories call into.
     */
    private void initialize6(Builder builder) {
        // Members injectors fill the injected fields of an ImageIdIssueLogger that was built
        // elsewhere. They do not construct one.
        this.imageIdIssueLoggerMembersInjector = ImageIdIssueLogger_MembersInjector.create(pageViewTrackerProvider);
        // The debug page's dependencies are read from fields assigned before this method. Each
        // provider is passed in the order ScheduledJobsDebugOptionPage_MembersInjector.create
        // declares its parameters.
        this.scheduledJobsDebugOptionPageMembersInjector =
                ScheduledJobsDebugOptionPage_MembersInjector.create(
                        contentProvider,
                        analyticsProvider,
                        settingsHelperProvider,
                        rakutenMiscDelegateProvider,
                        userProvider,
                        autoRepairCorruptDbHandlerProvider,
                        removableStorageMountingNotifierProvider,
                        provideScheduleJobsProvider);
        // This is the first link of the fresh-installation chain. The notification is built by the
        // module from the app context and navigation. The next three assignments each consume the
        // provider set on the line before, so they must stay in this order.
        this.provideFreshInstallationNotificationProvider =
                ScheduleJobsModule_ProvideFreshInstallationNotificationFactory.create(
                        builder.scheduleJobsModule, appContextProvider, provideNavigationProvider);
        // Needs provideFreshInstallationNotificationProvider from the previous statement. If these
        // two lines were swapped, the notifier would be created with a null provider.
        this.freshInstallationNotificationNotifierProvider =
                FreshInstallationNotificationNotifier_Factory.create(
                        provideFreshInstallationNotificationProvider, notificationManagerProvider);
        // Needs freshInstallationNotificationNotifierProvider from the statement just above. The
        // other four arguments come from fields set before this method.
        this.freshInstallationJobPresenterProvider =
                FreshInstallationJobPresenter_Factory.create(
                        userProvider,
                        appBackgroundStatusProvider,
                        audioPlayerServiceStatePublisherProvider,
                        analyticsProvider,
                        freshInstallationNotificationNotifierProvider);
        // This is the last link of the chain. A FreshInstallationJob receives its presenter
        // through field injection, so it only works after the presenter provider above is in
        // place.
        this.freshInstallationJobMembersInjector = FreshInstallationJob_MembersInjector.create(freshInstallationJobPresenterProvider);
        // KoboFirebaseMessagingService instances are created outside this graph. Their token
        // registry and FCM action handler are injected into the existing object.
        this.koboFirebaseMessagingServiceMembersInjector =
                KoboFirebaseMessagingService_MembersInjector.create(
                        firebaseTokenRegistryProvider, provideFCMActionsHandlerProvider);
        // The price-reduction presenter depends only on the deals manager. The job injector on the
        // next line then takes this presenter provider, so the order of the two lines matters.
        this.fnacReducedPriceJobPresenterProvider = FnacReducedPriceJobPresenter_Factory.create(provideDealsManagerProvider);
        this.fnacPriceReductionJobMembersInjector = FnacPriceReductionJob_MembersInjector.create(fnacReducedPriceJobPresenterProvider);
        // Every get() returns a new FteSubcomponentBuilder. Callers never share a builder, and
        // state set on one does not leak into the next.
        this.fteSubcomponentBuilderProvider =
                new Factory<FteSubcomponent.Builder>() {
                    @Override
                    public FteSubcomponent.Builder get() {
                        return new FteSubcomponentBuilder();
                    }
                };
        // The event collectors factory is wrapped in DoubleCheck. The first get() builds it from
        // twelve providers, and every later get() returns that same instance. Those twelve fields
        // must all be set before this line, even though none is resolved until first use.
        this.eventCollectorsFactoryProvider =
                DoubleCheck.provider(
                        EventCollectorsFactory_Factory.create(
                                contentProvider,
                                subscriptionProvider,
                                tagsProvider,
                                epubUtilProvider,
                                entitlementsProvider,
                                newDownloadManagerProvider,
                                blockingDownloadStatusPublisherProvider,
                                bookmarkProvider,
                                readingStateDbProvider,
                                audioPlayerServiceFinisherProvider,
                                priceProvider,
                                deleteContentFilesTransactionFactoryProvider));
        // Only one RoomDb is opened per component. DoubleCheck caches the first instance created
        // from the app context, and later get() calls reuse it.
        this.databaseProvider = DoubleCheck.provider(DbModule_DatabaseFactory.create(builder.dbModule, appContextProvider));
        // The playback speed DAO is obtained from databaseProvider, so it must follow the line
        // above. It is not wrapped in DoubleCheck, so no caching is added at this point.
        this.playbackSpeedProvider = DbModule_PlaybackSpeedFactory.create(builder.dbModule, databaseProvider);
        // One StringLoader, built from the app context and shared by every caller through
        // DoubleCheck.
        this.stringLoaderProvider = DoubleCheck.provider(StringLoader_Factory.create(appContextProvider));
        // CrossSellErrorHandler takes no dependencies. DoubleCheck still makes it a single shared
        // instance for this component.
        this.crossSellErrorHandlerProvider = DoubleCheck.provider(CrossSellErrorHandler_Factory.create());
    }

    /**
     * Subcomponent builders are handed out through providers. Whether each call yields a new
     * builder depends on the provider behind the field; the FTE provider above always creates a
     * new one.
     */
    @Override
    public FileTransferProgressViewSubcomponent.Builder fileTransferProgressViewcomponentBuilder() {
        return fileTransferProgressViewcomponentBuilderProvider.get();
    }

    @Override
    public AudiobookServiceComponent.Builder audioServiceComponentBuilder() {
        return audioServiceComponentBuilderProvider.get();
    }

    @Override
    public ItemDetailsSubcomponent.Builder itemDetailsSubcomponentBuilder() {
        return itemDetailsSubcomponentBuilderProvider.get();
    }

    @Override
    public WebStoreSlideOutSubcomponent.Builder webStoreSlideOutSubcomponentBuilder() {
        return webStoreSlideOutSubcomponentBuilderProvider.get();
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponent.Builder itemDetailsOptionsMenuSubcomponentBuilder() {
        return itemDetailsOptionsMenuSubcomponentBuilderProvider.get();
    }

    @Override
    public EndOfPreviewSubcomponent.Builder endOfPreviewSubcomponentBuilder() {
        return endOfPreviewSubcomponentBuilderProvider.get();
    }

    @Override
    public AudiobookFteComponent.Builder audiobookFteComponentBuilder() {
        return audiobookFteComponentBuilderProvider.get();
    }

    @Override
    public CardViewShelfFragmentComponent.Builder cardViewShelfFragmentComponentBuilder() {
        return cardViewShelfFragmentComponentBuilderProvider.get();
    }

    @Override
    public StorageSelectorSubcomponent.Builder storageSelectorSubComponentBuilder() {
        return storageSelectorSubComponentBuilderProvider.get();
    }

    @Override
    public SettingsPreferenceFragmentSubcomponent.Builder
        settingsPreferenceFragmentSubcomponentBuilder() {
        return settingsPreferenceFragmentSubcomponentBuilderProvider.get();
    }

    @Override
    public NextBookInSeriesSubcomponent.Builder nextBookInSeriesSubcomponentBuilder() {
        return nextBookInSeriesSubcomponentBuilderProvider.get();
    }

    @Override
    public FileTransferConfirmationSubcomponent.Builder fileTransferConfirmationBuilder() {
        return fileTransferConfirmationBuilderProvider.get();
    }

    /**
     * Returns the set held by setOfStartableModuleProvider. The set may be empty if no
     * StartableModule is bound.
     */
    @Override
    public Set<StartableModule> startableModules() {
        return setOfStartableModuleProvider.get();
    }

    /**
     * Accessors from here on delegate to the matching provider's get(). Repeated calls return the
     * same object only where that provider caches, as the DoubleCheck-wrapped ones in initialize6
     * do.
     */
    @Override
    public SubscriptionProvider subscriptionProvider() {
        return subscriptionProvider.get();
    }

    @Override
    public SaxLiveContentProvider contentProvider() {
        return contentProvider.get();
    }

    @Override
    public UniqueIdProvider uniqueIdProvider() {
        return uniqueIdProvider.get();
    }

    @Override
    public PurchaseHelper purchaseHelper() {
        return purchaseHelperProvider.get();
    }

    @Override
    public EPubUtil epubUtil() {
        return epubUtilProvider.get();
    }

    @Override
    public EntitlementsProvider entitlementsProvider() {
        return entitlementsProvider.get();
    }

    @Override
    public BookHelper bookHelper() {
        return bookHelperProvider.get();
    }

    @Override
    public FeatureConfigurationProvider featureConfigurationProvider() {
        return featureConfigurationProvider.get();
    }

    @Override
    public UrlConfigurationProvider urlConfigurationProvider() {
        return urlConfigurationProvider.get();
    }

    @Override
    public DebugPrefs debugPrefs() {
        return debugPrefsProvider.get();
    }

    @Override
    public UserProvider userProvider() {
        return userProvider.get();
    }

    @Override
    public Analytics analytics() {
        return analyticsProvider.get();
    }

    @Override
    public ImageProvider imageProvider() {
        return imageProvider.get();
    }

    @Override
    public FileUtil fileUtil() {
        return fileUtilProvider.get();
    }

    @Override
    public WebStoreHelper webStoreHelper() {
        return webStoreHelperProvider.get();
    }

    @Override
    public NewDownloadManager newDownloadManager() {
        return newDownloadManagerProvider.get();
    }

    @Override
    public CurrentReadHelper currentReadHelper() {
        return currentReadHelperProvider.get();
    }

    @Override
    public ReaderDateUtil readerDateUtil() {
        return readerDateUtilProvider.get();
    }

    @Override
    public SettingsHelper settingsHelper() {
        return settingsHelperProvider.get();
    }

    @Override
    public UserTracking userTracking() {
        return userTrackingProvider.get();
    }

    @Override
    public BookmarkProvider bookmarkProvider() {
        return bookmarkProvider.get();
    }

    @Override
    public ReadingStateDbProvider readingStateDbProvider() {
        return readingStateDbProvider.get();
    }

    @Override
    public BookDataContentChangedNotifier bookDataContentChangedNotifier() {
        return bookDataContentChangedNotifierProvider.get();
    }

    @Override
    public Navigation navigationHelper() {
        return provideNavigationProvider.get();
    }

    @Override
    public ContentOpener contentOpener() {
        return contentOpenerProvider.get();
    }

    @Override
    public ConnectionUtil connectionUtil() {
        return connectionUtilProvider.get();
    }

    @Override
    public StatsProvider statsProvider() {
        return statsProvider.get();
    }

    @Override
    public DeviceFactory deviceFactory() {
        return deviceFactoryProvider.get();
    }

    @Override
    public DeviceOrientation deviceOrientation() {
        return deviceOrientationProvider.get();
    }

    @Override
    public DeviceUtil deviceUtil() {
        return deviceUtilProvider.get();
    }

    @Override
    public ZAveUtil zaveUtil() {
        return zAveUtilProvider.get();
    }

    @Override
    public LibrarySyncManager librarySyncManager() {
        return librarySyncManagerProvider.get();
    }

    @Override
    public DownloadStatusPublisher downloadStatusPublisher() {
        return downloadStatusPublisherProvider.get();
    }

    @Override
    public BlockingDownloadStatusPublisher blockingDownloadStatusPublisher() {
        return blockingDownloadStatusPublisherProvider.get();
    }

    @Override
    public StorageManagementHelper storageManagementHelper() {
        return storageManagementHelperProvider.get();
    }

    /**
     * Unlike the other accessors, this one creates a new ImageConfigFactory on every call. It is
     * handed the urlConfigurationProvider field itself rather than a resolved
     * UrlConfigurationProvider.
     */
    @Override
    public ImageConfigFactory imageConfigFactory() {
        return new ImageConfigFactory(urlConfigurationProvider);
    }

    @Override
    public LiveContentRepository liveContentRepository() {
        return liveContentRepositoryProvider.get();
    }

    @Override
    public AudioPlayerServiceStatePublisher audioServiceStatePublisher() {
        return audioPlayerServiceStatePublisherProvider.get();
    }

    @Override
    public ImageHelper imageHelper() {
        return imageHelperProvider.get();
    }

    @Override
    public WidgetHelper widgetHelper() {
        return widgetHelperProvider.get();
    }

    @Override
    public StoreWidgetBuilder storeWidgetBuilder() {
        return storeWidgetBuilderProvider.get();
    }

    @Override
    public ImageDirectory imageDirectory() {
        return imageDirectoryProvider.get();
    }

    @Override
    public LibraryContentAnalyticsHandler libraryContentAnalyticsHandler() {
        return libraryContentAnalyticsHandlerProvider.get();
    }

    @Override
    public ActivitiesManager activitiesManager() {
        return activitiesManagerProvider.get();
    }

    @Override
    public ReadingSessionManager readingSessionManager() {
        return readingSessionManagerProvider.get();
    }

    @Override
    public IRakutenMiscDelegate rakutenMiscDelegate() {
        return rakutenMiscDelegateProvider.get();
    }
}
