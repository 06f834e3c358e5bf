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
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import com.google.gson.Gson;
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
import java.util.Map;
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory;
import com.mirivio.android.analytics.user.UserTrackingBigData;
import com.mirivio.android.analytics.user.UserTrackingFacebook;
import com.mirivio.android.analytics.user.UserTrackingGoogle;
import com.mirivio.android.analytics.user.UserTrackingVendor;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.plugins.tune.UserTrackingTune;
import com.mirivio.android.reading.zave.ZAveViewer;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.WebStoreJavaScriptCommandCreator;
import com.mirivio.android.web.WebStoreJavaScriptNavigateCommandCreator;
import com.mirivio.android.web.WebStoreJavascriptReturnHandler;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import com.mirivio.android.widget.WidgetHelper;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier_Factory;
import com.mirivio.android.analytics.AnalyticsHelper_Factory;
import com.mirivio.android.analytics.AnalyticsOptInWhitelist_Factory;
import com.mirivio.android.analytics.AnalyticsService_Factory;
import com.mirivio.android.analytics.GaDimensions_Factory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.user.UserTrackingBigData_Factory;
import com.mirivio.android.analytics.user.UserTrackingFacebook_Factory;
import com.mirivio.android.analytics.user.UserTrackingGoogle_Factory;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider_Factory;
import com.mirivio.android.audio.manifest.AudiobookNavigationDbProvider_Factory;
import com.mirivio.android.audio.manifest.AudiobookPartDbProvider_Factory;
import com.mirivio.android.audio.service.notification.AudioNotificationChannel_Factory;
import com.mirivio.android.debug.DebugPrefsModule_DebugPrefsFactory;
import com.mirivio.android.download.notifications.DownloadNotificationChannel_Factory;
import com.mirivio.android.download.queue.DownloadQueueModule_DownloadJobEventsFactory;
import com.mirivio.android.download.queue.DownloadQueueModule_HiddenQueueFactory;
import com.mirivio.android.download.queue.DownloadQueueModule_MainQueueFactory;
import com.mirivio.android.download.status.AudiobookProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.MagazineProgressCalculatorFactory_Factory;
import com.mirivio.android.factories.DeviceFactory_Factory;
import com.mirivio.android.library.sync.LibrarySyncManager_Factory;
import com.mirivio.android.notification.NotificationChannelsModule_ChannelsFactory;
import com.mirivio.android.notification.NotificationManagerModule_NotificationManagerFactory;
import com.mirivio.android.plugins.tune.TuneModule_TuneFactory;
import com.mirivio.android.plugins.tune.UserTrackingTune_Factory;
import com.mirivio.android.providers.UserProviderModule_UserServiceFactory;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_UserAgentStringFactory;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule_AuthHandlerFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule_AuthenticationServiceFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationSender_Factory;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator_Factory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationManagerFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationServiceFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_JsonParserFactory;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.retrofit.AdapterUtils_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.AudiobookSubscriptionDetailsAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.BookSubscriptionEntitlementAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.CurrentBookmarkAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.DownloadUrlAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.DrmInfoAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.LocationAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.MagazineIssueMetadataAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.PeriodAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.ReadableEntitlementAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.ReadingStateAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory_MembersInjector;
import com.mirivio.android.providers.api.onestore.retrofit.StatusInfoAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.TagAdapter_Factory;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider_Factory;
import com.mirivio.android.providers.settings.SettingsHelper_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionDbProvider_Factory;
import com.mirivio.android.providers.tags.TagsModule_TagsProviderFactory;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel_Factory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule_ProvideScheduleJobsFactory;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel_Factory;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel_Factory;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.util.ConnectionUtil_Factory;
import com.mirivio.android.util.DeviceUtil_Factory;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.LoginStatusEmitter_Factory;
import com.mirivio.android.util.LogoutStatusEmitter_Factory;
import com.mirivio.android.util.ZAveUtil_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.SingleCheck;
import com.mirivio.android.ActivitiesManager_Factory;
import com.mirivio.android.analytics.Analytics_Factory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpBubblesAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.JpDrawerAnalyticsEventFactory_Factory;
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
import com.mirivio.android.audio.files.AudiobookDirs_Factory;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule_ManifestServiceFactory;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher_Factory;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher_Factory;
import com.mirivio.android.audio.manifest.ManifestApi_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher_Factory;
import com.mirivio.android.download.EpubDownloaderFactory_Factory;
import com.mirivio.android.download.HiddenDownloaderFactory_Factory;
import com.mirivio.android.download.ProgressiveDownloaderFactory_Factory;
import com.mirivio.android.download.audio.AudiobookDownloadModule_DownloadServiceFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory_Factory;
import com.mirivio.android.download.audio.PartDownloadFactory_Factory;
import com.mirivio.android.download.manager.DownloadJobFactory_Factory;
import com.mirivio.android.download.manager.NewDownloadManager_Factory;
import com.mirivio.android.download.manager.SimpleDownloadManager_Factory;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher_Factory;
import com.mirivio.android.download.validator.AccessibilityValidation_Factory;
import com.mirivio.android.download.validator.ConnectionValidation_Factory;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory_Factory;
import com.mirivio.android.download.validator.EligiblePreviewsConverter_Factory;
import com.mirivio.android.download.validator.FailedDownloadValidation_Factory;
import com.mirivio.android.download.validator.FileStorageValidation_Factory;
import com.mirivio.android.flavored.FlavoredModule_MainNavClassFactory;
import com.mirivio.android.flavored.FlavoredModule_NavigatorFactory;
import com.mirivio.android.flavored.FlavoredModule_ProvideFlavoredAnonymousFteFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenMiscDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenNavigationDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenRewardDelegateFactory;
import com.mirivio.android.helpers.CurrentReadHelper_Factory;
import com.mirivio.android.helpers.books.AudiobookConfirmationDialogShower_Factory;
import com.mirivio.android.helpers.books.BookHelper_Factory;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator_Factory;
import com.mirivio.android.helpers.navigation.NavigationModule_ProvideNavigationFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider_Factory;
import com.mirivio.android.providers.NextReadsProvider_Factory;
import com.mirivio.android.providers.PriceProvider_Factory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.BlackstoneHeaderInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_AudiobookDownloadHttpClientFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory;
import com.mirivio.android.providers.content.ContentProviderModule_ContentProviderFactory;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory_Factory;
import com.mirivio.android.providers.device.UniqueIdProvider_Factory;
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
import com.mirivio.android.util.FileSizeUtil_Factory;
import com.mirivio.android.util.FileUtil_Factory;
import com.mirivio.android.util.ImageDirectory_Factory;
import com.mirivio.android.util.ImageHelper_Factory;
import com.mirivio.android.util.ReportProblemHelper_Factory;
import com.mirivio.android.util.UserTracking_Factory;
import com.mirivio.android.util.images.ImageConfigFactory_Factory;
import com.mirivio.android.views.prism.extractor.ColorCache_Factory;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule_ColorExtractorFactory;
import com.mirivio.android.widget.CurrentReadingWidgetBuilder_Factory;
import com.mirivio.android.widget.LibraryWidgetBuilderTablet_Factory;
import com.mirivio.android.widget.LibraryWidgetStackViewBuilder_Factory;
import com.mirivio.android.widget.RecommendationsWidgetBuilder_Factory;
import com.mirivio.android.widget.StoreWidgetBuilder_Factory;
import com.mirivio.android.widget.WidgetHelper_Factory;
import dagger.internal.SetFactory;
import com.mirivio.android.activity.DeviceOrientation_Factory;
import com.mirivio.android.analytics.SerializedGaTracker_Factory;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr_Factory;
import com.mirivio.android.audio.feature.AudiobooksFeature_Factory;
import com.mirivio.android.crypto.CryptoUtil_Factory;
import com.mirivio.android.download.connectivity.DownloadConnectivity_Factory;
import com.mirivio.android.download.notifications.DownloadEventCounts_Factory;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter_Factory;
import com.mirivio.android.download.notifications.DownloadNotificationView_Factory;
import com.mirivio.android.download.notifications.builders.ActiveNotificationBuilder_Factory;
import com.mirivio.android.download.notifications.builders.CompleteNotificationBuilder_Factory;
import com.mirivio.android.download.notifications.builders.FailedNotificationBuilder_Factory;
import com.mirivio.android.download.notifications.builders.MultiNotificationBuilder_Factory;
import com.mirivio.android.download.notifications.builders.NotificationFactory_Factory;
import com.mirivio.android.download.status.BookProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.CurrentDownloadProgressFetcher_Factory;
import com.mirivio.android.download.status.DownloadAnalyticsReporter_Factory;
import com.mirivio.android.download.status.DownloadStatusPublisher_Factory;
import com.mirivio.android.download.status.ProgressCalculatorsFactory_Factory;
import com.mirivio.android.flavored.FlavoredModule_ProvideAuthProviderFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenAuthenticatorDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenMenuDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenSessionDelegateFactory;
import com.mirivio.android.helpers.BookmarkHelper_Factory;
import com.mirivio.android.helpers.WebStoreHelper_Factory;
import com.mirivio.android.helpers.WebStoreHelper_MembersInjector;
import com.mirivio.android.helpers.books.BookOpenerFactory_Factory;
import com.mirivio.android.helpers.books.ContentOpener_Factory;
import com.mirivio.android.helpers.db.BookmarkHelperLogger_Factory;
import com.mirivio.android.plugins.tune.TunePlugin_Factory;
import com.mirivio.android.providers.LiveContentRepository_Factory;
import com.mirivio.android.providers.RecommendationProvider_Factory;
import com.mirivio.android.providers.RecommendationProvider_MembersInjector;
import com.mirivio.android.providers.RelatedReadingProvider_Factory;
import com.mirivio.android.providers.ReviewsProvider_Factory;
import com.mirivio.android.providers.ReviewsProvider_MembersInjector;
import com.mirivio.android.providers.UserProviderModule_UserProviderFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_GsonFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_InterceptorWithAuthenticationFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_MainHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_MainServiceFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_NoRedirectsHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_OneStoreFactory;
import com.mirivio.android.providers.api.onestore.ReadingStateSender_Factory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_InitializationManagerFactory;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule_ProvideDealsManagerFactory;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher_Factory;
import com.mirivio.android.providers.entitlements.CachingEntitlementsProvider_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsCache_Factory;
import com.mirivio.android.providers.receivers.ConnectivityReceiver_Factory;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider_Factory;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider_MembersInjector;
import com.mirivio.android.providers.subscriptions.SubscriptionAccessPolicyHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionContentStatusHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionFeatureStatusHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule_SubscriptionProviderFactory;
import com.mirivio.android.purchase.PurchaseHelper_Factory;
import com.mirivio.android.reading.common.DecryptionFailedEmitter_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestBuilder_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestHelper_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestHelper_MembersInjector;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder_Factory;
import com.mirivio.android.screens.tracker.PageViewAnalyticsReporter_Factory;
import com.mirivio.android.screens.tracker.PageViewTracker_Factory;
import com.mirivio.android.storage.ContentMover_Factory;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger_Factory;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter_Factory;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CanceledNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CancelingNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.PreparingNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher_Factory;
import com.mirivio.android.storagemgmt.StorageManagementHelper_Factory;
import com.mirivio.android.tasks.DeleteItemTaskFactory_Factory;
import com.mirivio.android.tasks.DeleteItemUiFactory_Factory;
import com.mirivio.android.util.Clipboard_Factory;
import com.mirivio.android.util.EpubUtilModule_EpubUtilFactory;
import com.mirivio.android.util.ReaderDateUtil_Factory;
import com.mirivio.android.util.ReadingSessionManager_Factory;
import com.mirivio.android.util.issue.DecryptionIssueLogger_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler_Factory;
import com.mirivio.android.views.coverview.CoverViewAnalytics_Factory;
import com.mirivio.android.views.coverview.CoverViewPresenter_Factory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver_Factory;
import com.mirivio.android.audio.token.TokenBalance_Factory;
import com.mirivio.android.audio.token.TokenSubscription_Factory;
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
import com.mirivio.android.debug.screens.DebugOptionsPage_MembersInjector;
import com.mirivio.android.download.EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector;
import com.mirivio.android.fcm.FirebaseTokenRegistry_Factory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideAccountCreditedActionHandlerFactory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideFCMActionsHandlerFactory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideGenericActionHandlerFactory;
import com.mirivio.android.flavored.FlavoredModule_SuggestionsProviderFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule_InstallRefererReceiversFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule_TuneActivityLifecycleCallbackFactory;
import com.mirivio.android.ftux.MainNavFteDialogManager_Factory;
import com.mirivio.android.ftux.StorageFte_Factory;
import com.mirivio.android.helpers.LocalDataHelper_Factory;
import com.mirivio.android.helpers.adder.AddUtils_MembersInjector;
import com.mirivio.android.helpers.adder.BookAdder_MembersInjector;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory_MembersInjector;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext_MembersInjector;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver_MembersInjector;
import com.mirivio.android.library.NavigationDragSortController_MembersInjector;
import com.mirivio.android.library.ShelfLibrarySyncHandlerFactory_Factory;
import com.mirivio.android.providers.RatingProvider_MembersInjector;
import com.mirivio.android.providers.api.onestore.LibraryItemSender_MembersInjector;
import com.mirivio.android.providers.content.ContentDbProvider_MembersInjector;
import com.mirivio.android.providers.content.ContentPathConverter_Factory;
import com.mirivio.android.providers.content.EntitlementsStateSyncer_MembersInjector;
import com.mirivio.android.providers.content.InternalStorageResetter_Factory;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbDialogFactory_Factory;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler_Factory;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher_Factory;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider_Factory;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler_MembersInjector;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower_MembersInjector;
import com.mirivio.android.recommendations.RecommendationsPresenter_MembersInjector;
import com.mirivio.android.reviews.WriteReviewActivity_MembersInjector;
import com.mirivio.android.screens.AppLoading_MembersInjector;
import com.mirivio.android.screens.CustomShelfListFragment_MembersInjector;
import com.mirivio.android.screens.MainNavActivity_MembersInjector;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory_MembersInjector;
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
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater_Factory;
import com.mirivio.android.storage.LegacyFileStructureMigration_Factory;
import com.mirivio.android.storage.SdCardChecker_Factory;
import com.mirivio.android.storage.StorageMigrationHandler_Factory;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier_Factory;
import com.mirivio.android.util.AppBackgroundStatus_Factory;
import com.mirivio.android.util.SessionManager_MembersInjector;
import com.mirivio.android.views.cards.populators.AuthorPopulatorFactory_Factory;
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
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder_Factory;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate_Factory;
import com.mirivio.android.views.strings.ProgressTextProvider_Factory;
import com.mirivio.android.views.strings.TimeLeftTextProvider_Factory;
import com.mirivio.android.web.LoadingWebView_MembersInjector;
import com.mirivio.android.web.WebViewModule_UriParserFactory;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr_Factory;
import com.mirivio.android.content.filters.FiltersHandlerFactory_Factory;
import com.mirivio.android.flavored.module.OfferModule_ProvideLinkAccountOfferFactory;
import com.mirivio.android.flavored.module.OfferModule_ProvideReducedPriceOfferFactory;
import com.mirivio.android.ftux.FTEListController_MembersInjector;
import com.mirivio.android.itemdetails.AnnotationsListController_MembersInjector;
import com.mirivio.android.itemdetails.AnnotationsListPopulator_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController_MembersInjector;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarContext_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController_MembersInjector;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonClickListenerFactoryFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory_Factory;
import com.mirivio.android.javascript.WebStoreJavaScriptInterfaceFactory_Factory;
import com.mirivio.android.library.CardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.HomeEmptyStateControllerFactory_Factory;
import com.mirivio.android.library.MagazineCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragmentActivity_CustomShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragmentActivity_MembersInjector;
import com.mirivio.android.library.ShelfFragment_MembersInjector;
import com.mirivio.android.nativestore.NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener_MembersInjector;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration_MembersInjector;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor_MembersInjector;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler_MembersInjector;
import com.mirivio.android.reading.AnnotationsListAdapter_MembersInjector;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap_MembersInjector;
import com.mirivio.android.reading.comics.ComicsViewer_MembersInjector;
import com.mirivio.android.reading.epub3.EPub3Viewer_MembersInjector;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController_MembersInjector;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController_MembersInjector;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer_MembersInjector;
import com.mirivio.android.reading.preview.downloading.page.PreviewDownloadingPage_MembersInjector;
import com.mirivio.android.reading.zave.ZAveViewer_MembersInjector;
import com.mirivio.android.receivers.ShelfSyncReceiver_MembersInjector;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment_MembersInjector;
import com.mirivio.android.relatedreading.FrictionlessReadingController_MembersInjector;
import com.mirivio.android.relatedreading.RelatedReadsCrossSellProvider_Factory;
import com.mirivio.android.relatedreading.RelatedReadsFragment_MembersInjector;
import com.mirivio.android.reviews.ThankYouActivity_MembersInjector;
import com.mirivio.android.screens.CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider_Factory;
import com.mirivio.android.screens.SearchController_MembersInjector;
import com.mirivio.android.screens.ShelfPagingFragment_MembersInjector;
import com.mirivio.android.screens.ShowDialogActivity_MembersInjector;
import com.mirivio.android.screens.SignInAbstractDelegate_MembersInjector;
import com.mirivio.android.screens.VolumeContextMenuDelegate_MembersInjector;
import com.mirivio.android.screens.home.CurrentReadsControllerFactory_Factory;
import com.mirivio.android.screens.home.CurrentReadsController_MembersInjector;
import com.mirivio.android.screens.home.CurrentReadsProvider_MembersInjector;
import com.mirivio.android.screens.home.HomeBannerControllerFactory_Factory;
import com.mirivio.android.screens.home.NewHomeFragment_MembersInjector;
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
import com.mirivio.android.util.OPFHandler_MembersInjector;
import com.mirivio.android.views.PreviewCardView_MembersInjector;
import com.mirivio.android.views.cards.populators.BackgroundCoverPopulator_Factory;
import com.mirivio.android.views.cards.populators.BookSelectorAndOverlayPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ContextMenuPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.CurrentReadsOptionsFactory_Factory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.DownloadInfoPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.PublicationPopulator_Factory;
import com.mirivio.android.views.cards.populators.RatingPopulator_Factory;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.RemoveRecommendationIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SeriesBackgroundCoverPopulator_Factory;
import com.mirivio.android.views.cards.populators.SeriesNamePopulator_Factory;
import com.mirivio.android.views.cards.populators.SubsLabelForNonLibraryPopulator_Factory;
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder_Factory;
import com.mirivio.android.views.strings.BuyStringFactory_Factory;
import com.mirivio.android.web.WebStoreFragment_MembersInjector;
import com.mirivio.android.web.WebStoreJavaScriptCommandCreator_Factory;
import com.mirivio.android.web.WebStoreJavaScriptNavigateCommandCreator_Factory;
import com.mirivio.android.web.WebStoreJavascriptReturnHandler_Factory;
import com.mirivio.android.widget.LibraryWidgetService_MembersInjector;
import com.mirivio.android.widget.RecommendationsWidgetService_MembersInjector;
import com.mirivio.android.db.DbModule_DatabaseFactory;
import com.mirivio.android.db.DbModule_PlaybackSpeedFactory;
import com.mirivio.android.debug.screens.ScheduledJobsDebugOptionPage;
import com.mirivio.android.debug.screens.ScheduledJobsDebugOptionPage_MembersInjector;
import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.KoboFirebaseMessagingService_MembersInjector;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.crosssell.CrossSellErrorHandler_Factory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.sync.components.EventCollectorsFactory_Factory;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule_ProvideFreshInstallationNotificationFactory;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob_MembersInjector;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacReducedPriceJobPresenter_Factory;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJobPresenter_Factory;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob_MembersInjector;
import com.mirivio.android.scheduledActions.notification.AbstractFreshInstallationNotification;
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier_Factory;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.ReadingSessionManager;
import com.mirivio.android.util.StringLoader;
import com.mirivio.android.util.StringLoader_Factory;
import com.mirivio.android.util.issue.ImageIdIssueLogger_MembersInjector;
import com.mirivio.android.widget.StoreWidgetBuilder;
import android.app.Application;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.receivers.ShelfSyncReceiver;
import com.mirivio.android.recommendations.RecommendationsPresenter;
import com.mirivio.android.screens.ShelfPagingFragment;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.screens.SignInAbstractDelegate;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.home.SubscriptionPopupHandler;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.search.SearchResultsProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator;
import com.mirivio.android.social.signin.SignInTask;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.activity.ActivityNavigationFeature;
import com.mirivio.android.activity.StartableFeature;
import com.mirivio.android.login.LoginNavigator;
import com.mirivio.android.login.external.ExternalSignInModule;
import com.mirivio.android.login.external.ExternalSignInModule_ProvideActivityNavigationFeatureFactory;
import com.mirivio.android.login.external.ExternalSignInModule_ProvideLoginNavigatorFactory;
import com.mirivio.android.login.external.ExternalSignInModule_ProvideStartableFeatureFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.reading.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.relatedreading.RelatedReadsFragment;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.home.carousels.RecentlyPurchasedProvider;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesDownloadManager;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter;
import com.mirivio.android.seriesreading.NextBookInSeriesView;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity;
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity_MembersInjector;
import com.mirivio.android.storage.settings.FileTransferConfirmationPresenter;
import com.mirivio.android.storage.settings.FileTransferConfirmationPresenter_Factory;
import com.mirivio.android.storage.settings.FileTransferConfirmationView;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.views.PreviewCardView;
import com.mirivio.android.walmart.ftux.FteActivity;
import com.mirivio.android.walmart.ftux.FteActivity_MembersInjector;
import com.mirivio.android.walmart.ftux.FtePresenter;
import com.mirivio.android.walmart.ftux.FtePresenter_Factory;
import com.mirivio.android.widget.RecommendationsWidgetService;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.flavored.module.SettingPreferencesModule_ProvideSettingPreferencesFactory;
import com.mirivio.android.library.AuthorCardViewShelfFragment;
import com.mirivio.android.library.SeriesCardViewShelfFragment;
import com.mirivio.android.library.UnfilterableShelf;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity_MembersInjector;
import com.mirivio.android.seriesreading.NextBookInSeriesDownloadManager_Factory;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter_Factory;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics_Factory;
import com.mirivio.android.settings.preferencesettings.FlavoredSettingPreferences;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment_MembersInjector;
import com.mirivio.android.settings.preferencesettings.SettingsPreferencePresenter;
import com.mirivio.android.settings.preferencesettings.SettingsPreferencePresenter_Factory;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceView;
import com.mirivio.android.settings.preferencesettings.TokenSubscriptionPreferenceFactory_Factory;
import com.mirivio.android.storage.settings.StorageSelectorActivity;
import com.mirivio.android.storage.settings.StorageSelectorActivity_MembersInjector;
import com.mirivio.android.storage.settings.StorageSelectorPresenter;
import com.mirivio.android.storage.settings.StorageSelectorPresenter_Factory;
import com.mirivio.android.storage.settings.StorageSelectorView;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.analytics.attrs.IsOnlineAttr;
import com.mirivio.android.analytics.attrs.IsSignedInAttr;
import com.mirivio.android.audio.fte.AudiobookFteActivity;
import com.mirivio.android.audio.fte.AudiobookFteActivity_MembersInjector;
import com.mirivio.android.audio.fte.AudiobookFteModule;
import com.mirivio.android.audio.fte.AudiobookFteModule_AudiobookFtePresenterFactory;
import com.mirivio.android.audio.fte.AudiobookFteView;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.library.AuthorCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.SeriesCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.UnfilterableShelf_Factory;
import com.mirivio.android.providers.api.onestore.product.ProductApi;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.reading.common.EndOfPreviewPresenter;
import com.mirivio.android.views.cards.populators.AuthorIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory_Factory;
import com.mirivio.android.wishlist.WishlistAnalytics;
import com.mirivio.android.wishlist.WishlistFeature;
import com.mirivio.android.wishlist.api.AddToWishlistApi;
import com.mirivio.android.wishlist.api.RemoveFromWishlistApi;
import com.mirivio.android.wishlist.api.WishlistOneStoreService;
import com.mirivio.android.wishlist.api.WishlistRequestBody;
import com.mirivio.android.wishlist.ui.WishlistSignInDialog;
import com.mirivio.android.wishlist.ui.WishlistView;
import com.mirivio.android.analytics.attrs.IsOnlineAttr_Factory;
import com.mirivio.android.analytics.attrs.IsSignedInAttr_Factory;
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate;
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader_Factory;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuPresenter;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuPresenter_Factory;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuView;
import com.mirivio.android.preview.PreviewFeature;
import com.mirivio.android.preview.PreviewModule;
import com.mirivio.android.preview.PreviewModule_ProvidePreviewFeatureFactory;
import com.mirivio.android.preview.PreviewModule_ProvidePreviewViewFactory;
import com.mirivio.android.preview.PreviewView;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.reading.common.EndOfPreviewActivity_MembersInjector;
import com.mirivio.android.reading.common.EndOfPreviewPresenter_Factory;
import com.mirivio.android.wishlist.WishlistModule;
import com.mirivio.android.wishlist.WishlistModule_ProvideAddToWishlistApiFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideAddToWishlistRequestBodyFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideProductOneStoreServiceFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideRemoveWishlistApiFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideRemoveWishlistRequestBodyFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideShowWishSignInDialogFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistAnalyticsFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistFeatureFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistOneStoreServiceFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistViewFactory;
import android.view.ViewGroup;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.itemdetails.ContentTabViewHolder;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsPresenter;
import com.mirivio.android.itemdetails.ItemDetailsView;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.web.WebStoreSlideOut;
import com.mirivio.android.web.WebStoreSlideOut_MembersInjector;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.itemdetails.ContentTabController_Factory;
import com.mirivio.android.itemdetails.ContentTabViewModule;
import com.mirivio.android.itemdetails.ContentTabViewModule_HolderFactory;
import com.mirivio.android.itemdetails.ContentTabViewModule_ItemDetailsViewFactory;
import com.mirivio.android.itemdetails.ItemDetailsActivity_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsPresenter_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellAnalytics_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellImageLoader_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellProvider_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellView_Factory;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import com.google.android.exoplayer2.LoadControl;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.NoisyAudioReceiver;
import com.mirivio.android.audio.service.ServiceFeatures;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.service.focus.AudioFocusController;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.notification.AudioPlayerNotificationController;
import com.mirivio.android.audio.service.session.AudioPlayerPlaybackDataPublisher;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.service.session.NotificationMetadataPublisher;
import com.mirivio.android.audio.service.session.PlaybackStateCompatCreator;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookImageLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.providers.settings.SettingsProvider;
import android.app.Activity;
import com.mirivio.android.audio.di.AudioPlayerModule_AudioPlayerFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideLoadControlFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideMediaSourceBuilderFactory;
import com.mirivio.android.audio.di.MediaControllerModule_MediaControllerFactory;
import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler_Factory;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceBinder_Factory;
import com.mirivio.android.audio.service.AudioPlayerService_MembersInjector;
import com.mirivio.android.audio.service.AudioServicePlaybackController_Factory;
import com.mirivio.android.audio.service.NoisyAudioReceiver_Factory;
import com.mirivio.android.audio.service.ServiceFeatures_Factory;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics_Factory;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule_CreateFactory;
import com.mirivio.android.audio.service.focus.AudioFocusListener_Factory;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder_Factory;
import com.mirivio.android.audio.service.session.AudioPlayerPlaybackDataPublisher_Factory;
import com.mirivio.android.audio.service.session.MediaMetadataCompatCreator_Factory;
import com.mirivio.android.audio.service.session.MediaSessionCallback_Factory;
import com.mirivio.android.audio.service.session.MediaSessionHandler_Factory;
import com.mirivio.android.audio.service.session.MediaSessionModule_MediaSessionCompatFactory;
import com.mirivio.android.audio.service.session.NotificationMetadataPublisher_Factory;
import com.mirivio.android.audio.service.session.PlaybackStateCompatCreator_Factory;
import com.mirivio.android.audio.ui.AudiobookContentLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookDemoHandler;
import com.mirivio.android.audio.ui.AudiobookImageLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher_Factory;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature_Factory;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed_Factory;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.audio.di.AudiobookDirModule_AudiobookDirFactory;
import com.mirivio.android.audio.ui.AudiobookChapterStatsModule_CreateFactory;
import com.mirivio.android.audio.ui.AudiobookDemoHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlaybackHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity_MembersInjector;
import com.mirivio.android.audio.ui.AudiobookPlayerBreadcrumbHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterView_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerCoverImageHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerFilesLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerMenuHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerPresenter_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerStartableView;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.AudiobookPlayerViewInitializer_Factory;
import com.mirivio.android.audio.ui.AudiobookPreviewViewHandler;
import com.mirivio.android.audio.ui.AudiobookPreviewViewHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule_CreateFactory;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator_Factory;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule_CreateFactory;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerHandler;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerHandler_Factory;
import com.mirivio.android.audio.ui.overlay.BookCoverOverlayView;
import com.mirivio.android.audio.ui.overlay.BookCoverOverlayView_Factory;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedHandler;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule_CreateFactory;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedOnClickListener_Factory;
import com.mirivio.android.audio.ui.overlay.OverlayDelegate;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule_CreateFactory;
import com.mirivio.android.audio.ui.overlay.OverlayEventCoordinator;
import com.mirivio.android.audio.ui.overlay.OverlayEventCoordinator_Factory;
import com.mirivio.android.audio.ui.overlay.OverlayEventFactory_Factory;
import com.mirivio.android.audio.ui.overlay.TableOfContentsOnClickListener_Factory;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule_ReporterFactory;
import com.mirivio.android.audio.ui.problem.ProblemReporter;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem_Factory;
import com.mirivio.android.audio.ui.toc.AudiobookTocListAdapterFactory_Factory;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler_Factory;
import com.mirivio.android.audio.ui.toc.AudiobookTocShower_Factory;
import com.mirivio.android.audio.ui.toc.TocItemViewHolderFactory_Factory;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.audio.di.AudioPlayerModule;
import com.mirivio.android.audio.di.AudiobookDirModule;
import com.mirivio.android.audio.di.MediaControllerModule;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule;
import com.mirivio.android.audio.service.session.MediaSessionModule;
import com.mirivio.android.audio.ui.AudiobookChapterStatsModule;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;
import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity_MembersInjector;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressPresenter;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressPresenter_Factory;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressView;
import com.mirivio.android.storage.filetransfer.progress.SecondsToApproximateTime;
import com.mirivio.android.storage.filetransfer.progress.SecondsToApproximateTime_Factory;
import com.mirivio.android.storagemgmt.StorageManagement;
import com.mirivio.android.storagemgmt.StorageManagementPresenter_Factory;
import com.mirivio.android.storagemgmt.StorageManagementViewModule_ViewFactory;
import com.mirivio.android.storagemgmt.StorageManagement_MembersInjector;
import com.mirivio.android.storagemgmt.StorageSelectionHandler_Factory;
import com.mirivio.android.storagemgmt.StorageSizeHandler_Factory;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.plugins.tune.TuneModule;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncConnectivityHandler_Factory;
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
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.web.WebViewModule;
import com.mirivio.android.analytics.SerializedGaTracker;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory;
import com.mirivio.android.download.ProgressiveDownloaderFactory;
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler;
import com.mirivio.android.fcm.actions.GenericActionHandler;
import com.mirivio.android.flavored.FlavoredLinkAccountOffer;
import com.mirivio.android.flavored.FlavoredReducedPriceOffer;
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte;
import com.mirivio.android.flavored.externalSignIn.FlavoredAuthProvider;
import com.mirivio.android.ftux.StorageFte;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory;
import com.mirivio.android.plugins.tune.TunePlugin;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel;
import com.mirivio.android.providers.api.onestore.user.UserService;
import com.mirivio.android.providers.subscriptions.SubscriptionAccessPolicyHandler;
import com.mirivio.android.providers.subscriptions.SubscriptionContentStatusHandler;
import com.mirivio.android.providers.subscriptions.SubscriptionDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionFeatureStatusHandler;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.seriesreading.SeriesBookProviderFactory;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookTransformer;
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource;
import com.mirivio.android.seriesreading.datasource.remote.SeriesRemoteService;
import com.mirivio.android.storage.StorageMigrationHandler;
import com.mirivio.android.storage.filetransfer.notification.builders.PreparingNotificationBuilder;
import com.mirivio.android.util.ReportProblemHelper;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory;
import com.mirivio.android.views.cards.populators.SearchCardViewPopulatorFactory;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder;
import com.mirivio.android.web.URIParser;
import com.tune.Tune;

/**
 * Holds one javax.inject Provider or Dagger MembersInjector per binding of AppComponent. None of
 * the fields is final or has an initializer, so each stays null until it is assigned. A call to
 * get() or injectMembers() on a field that has not been assigned yet throws NullPointerException.
 * The class is final, so this set of fields cannot be widened by subclassing.
 *
 * Holds one javax.inject Provider or Dagger MembersInjector per binding the AppComponent graph
 * exposes. The fields are not final, so each is null until assigned and must be set before
 * anything reads it.
 *
 * Instances come only from builder(), because the constructor is private.
 *
 * Holds the app-wide object graph. initialize assigns every provider field once, in dependency
 * order.
 *
 * This component wires every app-wide binding. Scoped bindings use DoubleCheck or SingleCheck, and
 * unwrapped factories create a new object on each get(). Each factory captures the provider
 * references as they stand when it is created, so every field passed in must already hold either
 * its real provider or its DelegateFactory placeholder.
 *
 * Dagger component for the application graph. Each Provider field hands out one binding, and each
 * MembersInjector field fills the injected fields of objects created outside the graph, such as
 * activities, content providers, tasks and broadcast receivers. Wrapping follows one rule
 * throughout. DoubleCheck builds one instance per component under a lock. SingleCheck caches the
 * first instance without locking, so two threads racing on the first get() may each build one. An
 * unwrapped factory builds a new object on every get().
 *
 * Wires the application's object graph by hand from providers. Provider fields hand out instances.
 * MembersInjector fields fill the injectable fields of objects created elsewhere, such as
 * activities, fragments, views and services. Whether a provider returns one shared instance
 * depends on how it was wrapped. DoubleCheck keeps one instance per component and locks on first
 * use. SingleCheck keeps one instance without locking, so a race on first use may build a spare. A
 * bare factory builds a new instance on every get().
 *
 * Root object graph behind AppComponent. Each binding is held as a Provider field, and the
 * accessors below only call get() on them. Because a factory's create(...) receives the current
 * value of a field, not the field itself, a provider must be assigned before any later line passes
 * it on.
 *
 * Root component. Each inject method hands the target to the members injector kept in the matching
 * field. Calling one before its field is assigned ends in a NullPointerException. Subcomponents
 * built here read the outer providers through DaggerAppComponent.this, so they share whatever
 * scoping those providers apply.
 *
 * Holds the app-level providers. The subcomponent builders and implementations are inner classes,
 * so they read these fields directly, with no copies.
 *
 * Application-wide component. Its provider fields are shared by the nested component classes,
 * which read them when they initialize, so each field must be assigned before any of those
 * components is built.
 *
 * Holds the app-wide providers that the subcomponent classes below read when they are built. Each
 * field must be assigned before any subcomponent is created, because a subcomponent copies the
 * field's current value when its initialize method runs.
 *
 * App-wide component. Subcomponents are inner classes and read these providers through
 * DaggerAppComponent.this, so each one shares the bindings of the single component that built it.
 *
 * Object graph for the app. The provider fields here are read directly by the item-details
 * subcomponent, so anything they cache is shared between the app and every item-details screen.
 *
 * Root component. It holds the app-wide providers that the nested service component reads directly
 * as outer-class fields.
 *
 * Root component holding the application-wide providers. Nested components read these fields
 * directly through the outer instance, so they must be assigned before any nested component is
 * built.
 *
 * App-wide providers live here. The nested components reach them through DaggerAppComponent.this,
 * so each nested instance shares these objects and keeps its own scoped ones.
 *
 * Root application component; it holds the app-wide providers that the library sync injector below
 * reads through DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Two types share the simple name ActiveNotificationBuilder. This field holds the imported one
   * from download.notifications, and the suffixed field below holds the storage.filetransfer one.
   * The types differ, so the compiler rejects assigning one where the other belongs.
   */
  private Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider;

  /**
   * This is a different class from the download ActiveNotificationBuilder above. It lives in the
   * file-transfer package and has its own factory.
   */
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
   *
   * Application Context provider, captured by the button bar context, the buy string factory, the
   * series local data source and the rating stars level list.
   *
   * None of the provider and injector fields are final or set at declaration. Each must be
   * assigned before any accessor or inject method runs, or that call throws NullPointerException.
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
   *
   * The whole collection is added to the startable-module set as a single contribution.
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
   *
   * Passed first to most of the members injectors in initialize5, so it must be assigned before
   * that step runs.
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

  /**
   * These provider fields are not final and are assigned after construction, so anything that
   * captures one reads its value at capture time; a field still null then stays null in that
   * consumer.
   */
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

  /**
   * Raw Provider fields carry no element type, so reads through them are unchecked casts.
   */
  private Provider audiobookProgressCalculatorFactoryProvider;

  private Provider configurationManagerProvider;

  private Provider downloadJobFactoryProvider;

  private Provider downloadUrlAdapterProvider;

  private Provider<JsonDeserializer<?>> downloadUrlProvider;

  private Provider downloadServiceProvider;

  private Provider downloadInfoPopulatorFactoryProvider;

  private MembersInjector<EPubDecryptKeysStringStorableHashmap> ePubDecryptKeysStringStorableHashmapMembersInjector;

  private Provider downloadedFilterProvider;

  /**
   * Typed alias of downloadedFilterProvider, assigned at the end of initialize4; both names refer
   * to one provider object.
   *
   * Bound to FilterType.DOWNLOADED in the filter map built in initialize5.
   */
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

  /**
   * Raw-typed, so get() yields Object; here the field is only passed on to
   * SearchCardViewPopulatorFactory_Factory.
   */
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

  /**
   * Raw Provider types here and in the sync injector lead to the unchecked calls that initialize()
   * suppresses.
   */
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

  private Provider populatorsUtilsProvider;

  private Provider<PreparingNotificationBuilder> preparingNotificationBuilderProvider;

  private Provider previewsFilterProvider;

  private Provider previewsProvider;

  private Provider progressCalculatorsFactoryProvider;

  private Provider<ProgressiveDownloaderFactory> progressiveDownloaderFactoryProvider;

  private Provider<AccountCreditedActionHandler> provideAccountCreditedActionHandlerProvider;

  private Provider<FlavoredAuthProvider> provideAuthProvider;

  private Provider<FlavoredAnonymousFte> provideFlavoredAnonymousFteProvider;

  private Provider<GenericActionHandler> provideGenericActionHandlerProvider;

  private Provider<FlavoredLinkAccountOffer> provideLinkAccountOfferProvider;

  private Provider<FlavoredReducedPriceOffer> provideReducedPriceOfferProvider;

  private Provider purchaseInfoPopulatorFactoryProvider;

  private Provider purchasedFilterProvider;

  private Provider purchasedProvider;

  private Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider;

  private Provider ratingPopulatorProvider;

  private Provider<RatingStarsLevelListProvider> ratingStarsLevelListProvider;

  private Provider readableEntitlementAdapterProvider;

  private Provider readableEntitlementProvider;

  private Provider readingProvider;

  private Provider<ReadingSessionManager> readingSessionManagerProvider;

  private Provider readingStateAdapterProvider;

  private Provider readingStateProvider;

  private Provider readingStateSenderProvider;

  private Provider readingStatusPopulatorFactoryProvider;

  private Provider<StartableModule> receiverProvider;

  private Provider<RecentlyPurchasedProvider> recentlyPurchasedProvider;

  private Provider<RecommendationPopulatorFactory> recommendationPopulatorFactoryProvider;

  private Provider<RecommendationsAnalyticsEventFactory> recommendationsAnalyticsEventFactoryProvider;

  private Provider<RecommendationsNotificationBuilder> recommendationsNotificationBuilderProvider;

  private Provider<RecommendationsNotificationChannel> recommendationsNotificationChannelProvider;

  private Provider recommendationsWidgetBuilderProvider;

  private Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider;

  private Provider<RedemptionDialogsFactory> redemptionDialogsFactoryProvider;

  private Provider<RedemptionEventFactory> redemptionEventFactoryProvider;

  private Provider relatedReadsCrossSellProvider;

  private Provider<ReminderNotificationChannel> reminderNotificationChannelProvider;

  private Provider<RemoveOptionBuilder> removeOptionBuilderProvider;

  private Provider<RenewAudiobookSubscriptionEventFactory> renewAudiobookSubscriptionEventFactoryProvider;

  private Provider<ReportProblemHelper> reportProblemHelperProvider;

  private MembersInjector<RetrofitFactory> retrofitFactoryMembersInjector;

  private Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider;

  private Provider screenAnalyticsReporterProvider;

  private Provider<SearchCardViewPopulatorFactory> searchCardViewPopulatorFactoryProvider;

  private Provider<StartableModule> serializeTrackerProvider;

  private Provider<SerializedGaTracker> serializedGaTrackerProvider;

  private Provider<SeriesBookLocalDataSource> seriesBookLocalDataSourceProvider;

  private Provider<SeriesBookProviderFactory> seriesBookProviderFactoryProvider;

  private Provider<SeriesBookRemoteDataSource> seriesBookRemoteDataSourceProvider;

  private Provider<SeriesBookTransformer> seriesBookTransformerProvider;

  private Provider<SeriesRemoteService> seriesRemoteServiceProvider;

  private MembersInjector<ServiceConfiguration> serviceConfigurationMembersInjector;

  private Provider<Set<UserTrackingVendor>> setOfUserTrackingVendorProvider;

  private Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider;

  private Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider;

  private MembersInjector<ShelfFragment> shelfFragmentMembersInjector;

  private MembersInjector<ShelfPagingFragment> shelfPagingFragmentMembersInjector;

  private MembersInjector<ShelfSyncReceiver> shelfSyncReceiverMembersInjector;

  private MembersInjector<ShowDialogActivity> showDialogActivityMembersInjector;

  private Provider sideloadedFilterProvider;

  private Provider sideloadedProvider;

  private MembersInjector<SignInAbstractDelegate> signInAbstractDelegateMembersInjector;

  private Provider simpleDownloadManagerProvider;

  private Provider startableModuleProvider;

  private Provider<StatsProvider> statsProvider;

  private Provider statusInfoAdapterProvider;

  private Provider statusInfoProvider;

  private Provider<StorageFte> storageFteProvider;

  private Provider<StorageMigrationHandler> storageMigrationHandlerProvider;

  private MembersInjector<StoreTabFragment> storeTabFragmentMembersInjector;

  private Provider<StoreWidgetBuilder> storeWidgetBuilderProvider;

  private Provider subsLabelForNonLibraryPopulatorProvider;

  private Provider<SubscriptionAccessPolicyHandler> subscriptionAccessPolicyHandlerProvider;

  private Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider;

  private Provider<SubscriptionContentStatusHandler> subscriptionContentStatusHandlerProvider;

  private Provider<SubscriptionDbProvider> subscriptionDbProvider;

  private Provider<SubscriptionFeatureStatusHandler> subscriptionFeatureStatusHandlerProvider;

  private Provider subscriptionFilterProvider;

  private Provider subscriptionProvider2;

  private Provider<SearchSuggestionsProvider> suggestionsProvider;

  private Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider;

  private Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider;

  private Provider<SyncNotificationChannel> syncNotificationChannelProvider;

  private Provider tagAdapterProvider;

  private Provider tagProvider;

  private MembersInjector<TextSelectionActionController> textSelectionActionControllerMembersInjector;

  private Provider<TransientLibraryItemCreator> transientLibraryItemCreatorProvider;

  private Provider<Application.ActivityLifecycleCallbacks> tuneActivityLifecycleCallbackProvider;

  private Provider<TunePlugin> tunePluginProvider;

  private Provider<StartableModule> tunePluginProvider2;

  private Provider<Tune> tuneProvider;

  private MembersInjector<UIHelper> uIHelperMembersInjector;

  private Provider unplayedProvider;

  private Provider unreadFilterProvider;

  private Provider unreadProvider;

  private Provider<URIParser> uriParserProvider;

  private Provider<String> userAgentStringProvider;

  private Provider<UserService> userServiceProvider;

  /**
   * These fields are not final because they are assigned inside the initialize methods, and Java
   * only lets a constructor or initializer assign a final field.
   */
  private MembersInjector<WebStoreFragment> webStoreFragmentMembersInjector;

  private Provider<UserTrackingBigData> userTrackingBigDataProvider;

  /**
   * Each tracking vendor has two providers: one typed as the vendor itself and one, with a 2
   * suffix, typed as UserTrackingVendor.
   */
  private Provider<UserTrackingVendor> userTrackingBigDataProvider2;

  private Provider<UserTrackingFacebook> userTrackingFacebookProvider;

  private Provider<UserTrackingVendor> userTrackingFacebookProvider2;

  private Provider<UserTrackingGoogle> userTrackingGoogleProvider;

  private Provider<UserTrackingVendor> userTrackingGoogleProvider2;

  private Provider<UserTracking> userTrackingProvider;

  private Provider<UserTrackingTune> userTrackingTuneProvider;

  private Provider<UserTrackingVendor> userTrackingTuneProvider2;

  private MembersInjector<VolumeContextMenuDelegate> volumeContextMenuDelegateMembersInjector;

  private Provider<WebStoreJavaScriptCommandCreator>
      webStoreJavaScriptCommandCreatorProvider;

  private Provider<WebStoreJavaScriptNavigateCommandCreator>
      webStoreJavaScriptNavigateCommandCreatorProvider;

  private Provider<WebStoreJavascriptReturnHandler> webStoreJavascriptReturnHandlerProvider;

  private MembersInjector<WebStoreHelper> webStoreHelperMembersInjector;

  private Provider<WebStoreHelper> webStoreHelperProvider;

  private Provider<WebStoreSlideOutSubcomponent.Builder>
      webStoreSlideOutSubcomponentBuilderProvider;

  private Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider;

  private Provider<WidgetHelper> widgetHelperProvider;

  private MembersInjector<WriteReviewActivity> writeReviewActivityMembersInjector;

  private Provider<ZAveUtil> zAveUtilProvider;

  private MembersInjector<ZAveViewer> zAveViewerMembersInjector;

  private final SettingPreferencesModule settingPreferencesModule;

  private DaggerAppComponent(Builder builder) {
    // This check runs only when assertions are enabled.
    assert builder != null;
    initialize(builder);
    initialize2(builder);
    initialize3(builder);
    initialize4(builder);
    initialize5(builder);
    initialize6(builder);
    // Assigned after all initialize steps, so any read of this field during them sees null; those
    // steps must use builder.settingPreferencesModule.
    this.settingPreferencesModule = builder.settingPreferencesModule;
  }

  /**
   * Each call returns a new, separate Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call copies the provider fields as they stand at that moment. A provider must
   * therefore be assigned before any line that passes it on; moving an assignment below a consumer
   * would hand that consumer a null. Any binding needed before it can be built goes through a
   * DelegateFactory.
   */
  private void initialize(final Builder builder) {

    // Each subcomponent builder factory returns a new builder on every get, so builder state is
    // never shared between callers.
    this.fileTransferProgressViewcomponentBuilderProvider =
        new Factory<FileTransferProgressViewSubcomponent.Builder>() {
          @Override
          public FileTransferProgressViewSubcomponent.Builder get() {
            return new FileTransferProgressViewSubcomponentBuilder();
          }
        };
    this.audioServiceComponentBuilderProvider =
        new Factory<AudiobookServiceComponent.Builder>() {
          @Override
          public AudiobookServiceComponent.Builder get() {
            return new AudiobookServiceComponentBuilder();
          }
        };
    this.itemDetailsSubcomponentBuilderProvider =
        new Factory<ItemDetailsSubcomponent.Builder>() {
          @Override
          public ItemDetailsSubcomponent.Builder get() {
            return new ItemDetailsSubcomponentBuilder();
          }
        };
    this.webStoreSlideOutSubcomponentBuilderProvider =
        new Factory<WebStoreSlideOutSubcomponent.Builder>() {
          @Override
          public WebStoreSlideOutSubcomponent.Builder get() {
            return new WebStoreSlideOutSubcomponentBuilder();
          }
        };
    this.itemDetailsOptionsMenuSubcomponentBuilderProvider =
        new Factory<ItemDetailsOptionsMenuSubcomponent.Builder>() {
          @Override
          public ItemDetailsOptionsMenuSubcomponent.Builder get() {
            return new ItemDetailsOptionsMenuSubcomponentBuilder();
          }
        };
    this.endOfPreviewSubcomponentBuilderProvider =
        new Factory<EndOfPreviewSubcomponent.Builder>() {
          @Override
          public EndOfPreviewSubcomponent.Builder get() {
            return new EndOfPreviewSubcomponentBuilder();
          }
        };
    this.audiobookFteComponentBuilderProvider =
        new Factory<AudiobookFteComponent.Builder>() {
          @Override
          public AudiobookFteComponent.Builder get() {
            return new AudiobookFteComponentBuilder();
          }
        };
    this.cardViewShelfFragmentComponentBuilderProvider =
        new Factory<CardViewShelfFragmentComponent.Builder>() {
          @Override
          public CardViewShelfFragmentComponent.Builder get() {
            return new CardViewShelfFragmentComponentBuilder();
          }
        };
    this.storageSelectorSubComponentBuilderProvider =
        new Factory<StorageSelectorSubcomponent.Builder>() {
          @Override
          public StorageSelectorSubcomponent.Builder get() {
            return new StorageSelectorSubcomponentBuilder();
          }
        };
    this.settingsPreferenceFragmentSubcomponentBuilderProvider =
        new Factory<SettingsPreferenceFragmentSubcomponent.Builder>() {
          @Override
          public SettingsPreferenceFragmentSubcomponent.Builder get() {
            return new SettingsPreferenceFragmentSubcomponentBuilder();
          }
        };
    this.nextBookInSeriesSubcomponentBuilderProvider =
        new Factory<NextBookInSeriesSubcomponent.Builder>() {
          @Override
          public NextBookInSeriesSubcomponent.Builder get() {
            return new NextBookInSeriesSubcomponentBuilder();
          }
        };
    this.fileTransferConfirmationBuilderProvider =
        new Factory<FileTransferConfirmationSubcomponent.Builder>() {
          @Override
          public FileTransferConfirmationSubcomponent.Builder get() {
            return new FileTransferConfirmationSubcomponentBuilder();
          }
        };
    // DoubleCheck makes this a lazily created, thread-safe single instance for the whole
    // component. The device factory is passed to many providers below.
    this.deviceFactoryProvider = DoubleCheck.provider(DeviceFactory_Factory.create());
    // Most providers below take the context from this binding, supplied by the module on the
    // builder.
    this.appContextProvider =
        DoubleCheck.provider(AppContextModule_AppContextFactory.create(builder.appContextModule));
    // Every notification channel below shares this one manager instance.
    this.notificationManagerProvider =
        DoubleCheck.provider(
            NotificationManagerModule_NotificationManagerFactory.create(
                builder.notificationManagerModule, appContextProvider));
    this.audioNotificationChannelProvider =
        DoubleCheck.provider(
            AudioNotificationChannel_Factory.create(
                appContextProvider, notificationManagerProvider));
    this.recommendationsNotificationChannelProvider =
        DoubleCheck.provider(
            RecommendationsNotificationChannel_Factory.create(
                appContextProvider, notificationManagerProvider));
    // This one is unscoped, so each get creates a new channel object.
    this.downloadNotificationChannelProvider =
        DownloadNotificationChannel_Factory.create(appContextProvider, notificationManagerProvider);
    this.fileTransferNotificationChannelProvider =
        FileTransferNotificationChannel_Factory.create(
            appContextProvider, notificationManagerProvider);
    this.logoutStatusEmitterProvider = DoubleCheck.provider(LogoutStatusEmitter_Factory.create());
    this.loginStatusEmitterProvider = DoubleCheck.provider(LoginStatusEmitter_Factory.create());
    // Both status emitters are singletons. Whatever this module subscribes to is the same stream
    // other consumers of the emitters use.
    this.provideScheduleJobsProvider =
        DoubleCheck.provider(
            ScheduleJobsModule_ProvideScheduleJobsFactory.create(
                builder.scheduleJobsModule,
                deviceFactoryProvider,
                logoutStatusEmitterProvider,
                loginStatusEmitterProvider,
                notificationManagerProvider));
    // This takes the scheduled-jobs singleton, so provideScheduleJobsProvider must be assigned
    // above.
    this.reminderNotificationChannelProvider =
        ReminderNotificationChannel_Factory.create(
            appContextProvider, notificationManagerProvider, provideScheduleJobsProvider);
    this.syncNotificationChannelProvider =
        SyncNotificationChannel_Factory.create(appContextProvider, notificationManagerProvider);
    // The set provider itself is not cached, so each get builds a new set. The audio and
    // recommendations channels in it are the same instances every time. The download,
    // file-transfer, reminder and sync channels are new instances on every get.
    this.channelsProvider =
        NotificationChannelsModule_ChannelsFactory.create(
            builder.notificationChannelsModule,
            deviceFactoryProvider,
            audioNotificationChannelProvider,
            recommendationsNotificationChannelProvider,
            downloadNotificationChannelProvider,
            fileTransferNotificationChannelProvider,
            reminderNotificationChannelProvider,
            syncNotificationChannelProvider);
    this.mainQueueProvider =
        DoubleCheck.provider(
            DownloadQueueModule_MainQueueFactory.create(builder.downloadQueueModule));
    this.hiddenQueueProvider =
        DoubleCheck.provider(
            DownloadQueueModule_HiddenQueueFactory.create(builder.downloadQueueModule));
    // Wraps the two queue singletons, so events come from the same queue instances other consumers
    // enqueue into.
    this.downloadJobEventsProvider =
        DoubleCheck.provider(
            DownloadQueueModule_DownloadJobEventsFactory.create(
                builder.downloadQueueModule, mainQueueProvider, hiddenQueueProvider));
    // noOp means the instance gets only its constructor arguments, with no later field injection.
    this.audiobookPartDbProvider =
        DoubleCheck.provider(
            AudiobookPartDbProvider_Factory.create(MembersInjectors.noOp(), appContextProvider));
    this.audiobookNavigationDbProvider =
        DoubleCheck.provider(
            AudiobookNavigationDbProvider_Factory.create(
                MembersInjectors.noOp(), appContextProvider));
    // Built from the two database singletons above, so it must follow them.
    this.audiobookManifestProvider =
        DoubleCheck.provider(
            AudiobookManifestProvider_Factory.create(
                audiobookPartDbProvider, audiobookNavigationDbProvider));
    // Unscoped, so each get yields a new calculator factory around the shared manifest provider.
    this.audiobookProgressCalculatorFactoryProvider =
        AudiobookProgressCalculatorFactory_Factory.create(audiobookManifestProvider);
    this.zAveUtilProvider = DoubleCheck.provider(ZAveUtil_Factory.create());
    // FileFactory is unscoped and passed inline, so every calculator factory gets its own
    // FileFactory.
    this.magazineProgressCalculatorFactoryProvider =
        MagazineProgressCalculatorFactory_Factory.create(
            zAveUtilProvider, FileFactory_Factory.create());
    // Unscoped, unlike most database providers here: each get constructs a new instance holding
    // the app context.
    this.entitlementsDbProvider =
        EntitlementsDbProvider_Factory.create(MembersInjectors.noOp(), appContextProvider);
    this.subscriptionDbProvider =
        DoubleCheck.provider(SubscriptionDbProvider_Factory.create(MembersInjectors.noOp()));
    this.downloadUrlAdapterProvider = DoubleCheck.provider(DownloadUrlAdapter_Factory.create());
    // This is the same provider object as the adapter binding, so the map entry and
    // MagazineIssueMetadataAdapter see the same DownloadUrlAdapter instance.
    this.downloadUrlProvider = downloadUrlAdapterProvider;
    this.magazineIssueMetadataAdapterProvider =
        DoubleCheck.provider(MagazineIssueMetadataAdapter_Factory.create(downloadUrlAdapterProvider));
    this.magazineIssueMetadataProvider = magazineIssueMetadataAdapterProvider;
    this.periodAdapterProvider = DoubleCheck.provider(PeriodAdapter_Factory.create());
    // SingleCheck caches the first instance, but if two threads make the first request at once the
    // factory may run more than once. It is used only where an occasional extra instance does no
    // harm.
    this.adapterUtilsProvider = SingleCheck.provider(AdapterUtils_Factory.create());
    this.statusInfoAdapterProvider =
        DoubleCheck.provider(StatusInfoAdapter_Factory.create(adapterUtilsProvider));
    this.locationAdapterProvider = DoubleCheck.provider(LocationAdapter_Factory.create());
    this.currentBookmarkAdapterProvider =
        DoubleCheck.provider(CurrentBookmarkAdapter_Factory.create(locationAdapterProvider));
    // Takes the same StatusInfo, CurrentBookmark and Location adapter instances that are
    // registered in the deserializer map.
    this.readingStateAdapterProvider =
        DoubleCheck.provider(
            ReadingStateAdapter_Factory.create(
                statusInfoAdapterProvider, currentBookmarkAdapterProvider, locationAdapterProvider));
    // Both entitlement adapters share the same period and reading-state adapters.
    // MembersInjectors.noOp() means no field injection runs after construction.
    this.bookSubscriptionEntitlementAdapterProvider =
        DoubleCheck.provider(
            BookSubscriptionEntitlementAdapter_Factory.create(
                MembersInjectors.noOp(), periodAdapterProvider, readingStateAdapterProvider));
    // As with download URLs, the map entries below reuse the adapter providers unchanged, so every
    // lookup by class yields the component-wide adapter.
    this.bookSubscriptionEntitlementProvider = bookSubscriptionEntitlementAdapterProvider;
    this.readableEntitlementAdapterProvider =
        DoubleCheck.provider(
            ReadableEntitlementAdapter_Factory.create(
                MembersInjectors.noOp(), periodAdapterProvider, readingStateAdapterProvider));
    this.readableEntitlementProvider = readableEntitlementAdapterProvider;
    this.statusInfoProvider = statusInfoAdapterProvider;
    this.locationProvider = locationAdapterProvider;
    this.currentBookmarkProvider = currentBookmarkAdapterProvider;
    this.readingStateProvider = readingStateAdapterProvider;
    this.tagAdapterProvider = DoubleCheck.provider(TagAdapter_Factory.create());
    this.tagProvider = tagAdapterProvider;
    this.drmInfoAdapterProvider = DoubleCheck.provider(DrmInfoAdapter_Factory.create());
    this.drmInfoProvider = drmInfoAdapterProvider;
    this.audiobookSubscriptionDetailsAdapterProvider =
        SingleCheck.provider(AudiobookSubscriptionDetailsAdapter_Factory.create(adapterUtilsProvider));
    this.audiobookSubscriptionDetailsProvider = audiobookSubscriptionDetailsAdapterProvider;
    // The size hint passed to builder should match the number of put calls, 11 here; keep it in
    // step when adding an entry. Keys are the response classes, and values are the adapters that
    // deserialize them.
    this.mapOfClassOfAndProviderOfJsonDeserializerOfProvider =
        MapProviderFactory.<Class<?>, JsonDeserializer<?>>builder(11)
            .put(DownloadUrl.class, downloadUrlProvider)
            .put(MagazineIssueMetadata.class, magazineIssueMetadataProvider)
            .put(BookSubscriptionEntitlement.class, bookSubscriptionEntitlementProvider)
            .put(ReadableEntitlement.class, readableEntitlementProvider)
            .put(StatusInfo.class, statusInfoProvider)
            .put(Location.class, locationProvider)
            .put(CurrentBookmark.class, currentBookmarkProvider)
            .put(ReadingState.class, readingStateProvider)
            .put(Tag.class, tagProvider)
            .put(DrmInfo.class, drmInfoProvider)
            .put(AudiobookSubscriptionDetails.class, audiobookSubscriptionDetailsProvider)
            .build();
    // This turns the map of providers into a map of instances. Each get on this factory calls get
    // on every entry. The entries that are DoubleCheck or SingleCheck wrapped keep returning the
    // same adapter instances.
    this.mapOfClassOfAndJsonDeserializerOfProvider =
        MapFactory.create(mapOfClassOfAndProviderOfJsonDeserializerOfProvider);
    this.settingsHelperProvider =
        DoubleCheck.provider(SettingsHelper_Factory.create(deviceFactoryProvider));
    // Injects the deserializer map and the settings helper into RetrofitFactory's fields after
    // construction, not through its constructor.
    this.retrofitFactoryMembersInjector =
        RetrofitFactory_MembersInjector.create(
            mapOfClassOfAndJsonDeserializerOfProvider, settingsHelperProvider);
    // One RetrofitFactory per component, shared by the authentication, configuration and user
    // services below.
    this.retrofitFactoryProvider =
        DoubleCheck.provider(RetrofitFactory_Factory.create(retrofitFactoryMembersInjector));
    this.userAgentStringProvider =
        OneStoreModule_UserAgentStringFactory.create(
            builder.oneStoreModule, deviceFactoryProvider);
    this.addUserAgentInterceptorProvider =
        DoubleCheck.provider(AddUserAgentInterceptor_Factory.create(userAgentStringProvider));
    // The authentication service gets only the user-agent interceptor. Its consumers form a chain:
    // the sender depends on this service, the auth handler on the sender, and the token
    // interceptor and authenticator on the handler. Giving this service either of those would make
    // the graph circular.
    this.authenticationServiceProvider =
        DoubleCheck.provider(
            AuthenticationModule_AuthenticationServiceFactory.create(
                builder.authenticationModule,
                retrofitFactoryProvider,
                addUserAgentInterceptorProvider));
    this.authenticationSenderProvider =
        DoubleCheck.provider(AuthenticationSender_Factory.create(authenticationServiceProvider));
    this.authHandlerProvider =
        DoubleCheck.provider(
            AuthenticationModule_AuthHandlerFactory.create(
                builder.authenticationModule, authenticationSenderProvider));
    this.oneStoreAuthenticatorProvider =
        DoubleCheck.provider(OneStoreAuthenticator_Factory.create(authHandlerProvider));
    this.addAuthTokenInterceptorProvider =
        DoubleCheck.provider(AddAuthTokenInterceptor_Factory.create(authHandlerProvider));
    // Both the configuration and user services get the authenticator, the auth-token interceptor
    // and the user-agent interceptor. Keep the dependency lists of these two services in step if
    // requests from both must be authenticated the same way.
    this.configurationServiceProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationServiceFactory.create(
                builder.configurationProviderModule,
                retrofitFactoryProvider,
                oneStoreAuthenticatorProvider,
                addAuthTokenInterceptorProvider,
                addUserAgentInterceptorProvider));
    this.jsonParserProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_JsonParserFactory.create(
                builder.configurationProviderModule));
    // The configuration manager, token handler and token-adding interceptor form a chain. Each
    // depends on the one assigned just above it, so their order here is fixed.
    this.configurationManagerProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationManagerFactory.create(
                builder.configurationProviderModule,
                configurationServiceProvider,
                jsonParserProvider));
    // This binder module comes from the builder separately from configurationProviderModule.
    this.configurationApiTokenHandlerProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory
                .create(builder.configurationProviderModuleBinder, configurationManagerProvider));
    this.configurationTokenAddingInterceptorProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory.create(
                builder.configurationProviderModule, configurationApiTokenHandlerProvider));
    this.debugPrefsProvider =
        DoubleCheck.provider(
            DebugPrefsModule_DebugPrefsFactory.create(
                builder.debugPrefsModule, appContextProvider));
    this.userServiceProvider =
        DoubleCheck.provider(
            UserProviderModule_UserServiceFactory.create(
                builder.userProviderModule,
                retrofitFactoryProvider,
                oneStoreAuthenticatorProvider,
                addAuthTokenInterceptorProvider,
                addUserAgentInterceptorProvider));
    this.bookDataContentChangedNotifierProvider =
        DoubleCheck.provider(BookDataContentChangedNotifier_Factory.create(appContextProvider));
    // Takes the debug preferences, so debugPrefsProvider must be assigned before this line.
    this.connectionUtilProvider =
        DoubleCheck.provider(ConnectionUtil_Factory.create(debugPrefsProvider, deviceFactoryProvider));
    // A DelegateFactory is a placeholder that lets a provider be handed out before its real
    // binding is wired. Calling get on it before its delegate is set throws IllegalStateException.
    // It is passed to LibrarySyncManager and AnalyticsHelper immediately. It is safe to pass here
    // because the DoubleCheck wrappers around those consumers only call get when they are first
    // requested.
    this.subscriptionProvider = new DelegateFactory<>();
    this.liveContentRepositoryProvider = new DelegateFactory<>();
    // Receives subscriptionProvider and liveContentRepositoryProvider while they are still unset
    // placeholders.
    this.librarySyncManagerProvider =
        DoubleCheck.provider(
            LibrarySyncManager_Factory.create(
                subscriptionProvider, settingsHelperProvider, liveContentRepositoryProvider));
    // Both placeholders are passed to TagsModule right after this. The tags provider must not be
    // requested until their delegates are set.
    this.oneStoreProvider = new DelegateFactory<>();
    this.epubUtilProvider = new DelegateFactory<>();
    this.tagsProvider =
        DoubleCheck.provider(
            TagsModule_TagsProviderFactory.create(
                builder.tagsModule,
                oneStoreProvider,
                epubUtilProvider,
                bookDataContentChangedNotifierProvider,
                connectionUtilProvider,
                librarySyncManagerProvider));
    this.deviceUtilProvider =
        DoubleCheck.provider(DeviceUtil_Factory.create(appContextProvider, deviceFactoryProvider));
    // Placeholder used by AnalyticsHelper, AnalyticsService and Tune before the real user binding
    // is wired.
    this.userProvider = new DelegateFactory<>();
    this.contentProvider = new DelegateFactory<>();
    this.analyticsHelperProvider =
        DoubleCheck.provider(
            AnalyticsHelper_Factory.create(
                subscriptionProvider, userProvider, connectionUtilProvider, contentProvider));
    this.gaDimensionsProvider = DoubleCheck.provider(GaDimensions_Factory.create());
    this.bigDataAnalyticsEventFactoryProvider =
        SingleCheck.provider(BigDataAnalyticsEventFactory_Factory.create());
    this.settingsAnalyticsEventFactoryProvider =
        SingleCheck.provider(SettingsAnalyticsEventFactory_Factory.create());
    this.readingExperienceAnalyticsEventFactoryProvider =
        SingleCheck.provider(ReadingExperienceAnalyticsEventFactory_Factory.create());
    this.audiobooksAnalyticsEventFactoryProvider =
        SingleCheck.provider(AudiobooksAnalyticsEventFactory_Factory.create());
    // The whitelist and AnalyticsService both read bigDataAnalyticsEventFactoryProvider. They
    // normally share one factory instance, except for the SingleCheck race described above.
    this.analyticsOptInWhitelistProvider =
        SingleCheck.provider(
            AnalyticsOptInWhitelist_Factory.create(
                settingsAnalyticsEventFactoryProvider,
                bigDataAnalyticsEventFactoryProvider,
                readingExperienceAnalyticsEventFactoryProvider,
                audiobooksAnalyticsEventFactoryProvider));
    // Created just before AnalyticsService so that AnalyticsService can take it as a not-yet-bound
    // placeholder.
    this.entitlementsProvider = new DelegateFactory<>();
    // This has the widest dependency list in the graph. Four of its arguments are DelegateFactory
    // placeholders, so it must not be requested until those are bound.
    this.analyticsServiceProvider =
        DoubleCheck.provider(
            AnalyticsService_Factory.create(
                contentProvider,
                subscriptionProvider,
                tagsProvider,
                entitlementsProvider,
                debugPrefsProvider,
                userProvider,
                deviceUtilProvider,
                analyticsHelperProvider,
                gaDimensionsProvider,
                bigDataAnalyticsEventFactoryProvider,
                analyticsOptInWhitelistProvider,
                deviceFactoryProvider));
    // Depends on the user placeholder, so Tune cannot be constructed before that delegate is set.
    this.tuneProvider =
        DoubleCheck.provider(
            TuneModule_TuneFactory.create(builder.tuneModule, appContextProvider, userProvider));
    this.userTrackingTuneProvider =
        DoubleCheck.provider(
            UserTrackingTune_Factory.create(appContextProvider, tuneProvider, deviceFactoryProvider));
    // This double cast goes through raw Provider, so the compiler checks nothing. If the provided
    // object is not a UserTrackingVendor, the failure is a ClassCastException at the point of use,
    // not here.
    this.userTrackingTuneProvider2 =
        (Provider<UserTrackingVendor>) (Provider) userTrackingTuneProvider;
    this.userTrackingGoogleProvider =
        DoubleCheck.provider(
            UserTrackingGoogle_Factory.create(appContextProvider, deviceFactoryProvider));
    // Same unchecked raw cast as above, but for the Google tracker.
    this.userTrackingGoogleProvider2 =
        (Provider<UserTrackingVendor>) (Provider) userTrackingGoogleProvider;
    this.userTrackingBigDataProvider =
        DoubleCheck.provider(UserTrackingBigData_Factory.create(appContextProvider));
    // Same unchecked raw cast as above, but for the BigData tracker.
    this.userTrackingBigDataProvider2 =
        (Provider<UserTrackingVendor>) (Provider) userTrackingBigDataProvider;
    this.userTrackingFacebookProvider =
        DoubleCheck.provider(
            UserTrackingFacebook_Factory.create(appContextProvider, deviceFactoryProvider));
  }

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
    this.setOfUserTrackingVendorProvider = SetFactory.<UserTrackingVendor>builder(4, 0).addProvider(userTrackingTuneProvider2).addProvider(userTrackingGoogleProvider2).addProvider(userTrackingBigDataProvider2).addProvider(userTrackingFacebookProvider2).build();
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

  // Cyclic dependencies are resolved by binding the real provider into the DelegateFactory
  // placeholders created earlier.
  private void initialize3(final Builder builder) {
    // The field still holds a DelegateFactory placeholder here, and providers wired earlier have
    // already captured that placeholder. It must be taken before the field is overwritten and then
    // bound to the scoped provider, so early and late holders reach the same instance. The cast
    // throws ClassCastException unless the field was set to a DelegateFactory beforehand. Binding
    // the same placeholder twice, or calling get() on it before binding, throws
    // IllegalStateException.
    DelegateFactory<EPubUtil> epubUtilProviderDelegate =
        (DelegateFactory<EPubUtil>) epubUtilProvider;
    // EPubUtil captures entitlementsProvider while it is still a placeholder; it is bound to the
    // caching provider further down. Any get() through it before that bind throws.
    this.epubUtilProvider =
        DoubleCheck.provider(
            EpubUtilModule_EpubUtilFactory.create(
                builder.epubUtilModule,
                contentProvider,
                entitlementsProvider,
                fileUtilProvider,
                deviceFactoryProvider,
                CryptoUtil_Factory.create(),
                imageConfigFactoryProvider,
                imageDirectoryProvider,
                audiobookDirsProvider,
                storageDirectoriesProvider));
    epubUtilProviderDelegate.setDelegatedProvider(epubUtilProvider);
    // LiveContentRepository takes oneStoreProvider while it is still a placeholder. OneStore is
    // built below from userProvider, and userProvider is built from this repository, so one link
    // of that three-way cycle has to go through a placeholder.
    DelegateFactory<LiveContentRepository> liveContentRepositoryProviderDelegate =
        (DelegateFactory<LiveContentRepository>) liveContentRepositoryProvider;
    this.liveContentRepositoryProvider =
        DoubleCheck.provider(
            LiveContentRepository_Factory.create(
                oneStoreProvider,
                epubUtilProvider,
                debugPrefsProvider,
                fileUtilProvider,
                connectionUtilProvider));
    liveContentRepositoryProviderDelegate.setDelegatedProvider(liveContentRepositoryProvider);
    DelegateFactory<UserProvider> userProviderDelegate =
        (DelegateFactory<UserProvider>) userProvider;
    this.userProvider =
        DoubleCheck.provider(
            UserProviderModule_UserProviderFactory.create(
                builder.userProviderModule,
                userServiceProvider,
                configurationApiTokenHandlerProvider,
                debugPrefsProvider,
                deviceFactoryProvider,
                liveContentRepositoryProvider));
    userProviderDelegate.setDelegatedProvider(userProvider);
    // The deals manager gets the already scoped userProvider but a still unbound oneStoreProvider.
    // It feeds the initialization manager and WebStoreHelper below.
    this.provideDealsManagerProvider =
        DoubleCheck.provider(
            DealsModule_ProvideDealsManagerFactory.create(
                builder.dealsModule, userProvider, oneStoreProvider, debugPrefsProvider));
    // This placeholder is made here because of a cycle that is closed further down. The
    // initialization manager needs the main service, which needs the main HTTP client, which needs
    // the authentication interceptor, which needs the configuration provider, which needs the
    // initialization manager. The manager captures this placeholder, which stays unbound until the
    // main service is built below.
    this.mainServiceProvider = new DelegateFactory<OneStoreService>();
    DelegateFactory initializationManagerProviderDelegate =
        (DelegateFactory) initializationManagerProvider;
    // This manager captures the mainService placeholder from just above.
    this.initializationManagerProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_InitializationManagerFactory.create(
                builder.configurationProviderModule,
                mainServiceProvider,
                jsonParserProvider,
                debugPrefsProvider,
                provideDealsManagerProvider));
    initializationManagerProviderDelegate.setDelegatedProvider(initializationManagerProvider);
    this.configurationProvider =
        DoubleCheck.provider(
            ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory
                .create(
                    builder.configurationProviderModuleBinder,
                    configurationManagerProvider,
                    initializationManagerProvider));
    // As a DoubleCheck, this interceptor is one instance shared by the main client and the
    // no-redirects client.
    this.interceptorWithAuthenticationProvider =
        DoubleCheck.provider(
            OneStoreModule_InterceptorWithAuthenticationFactory.create(
                builder.oneStoreModule,
                configurationProvider,
                userProvider,
                configurationApiTokenHandlerProvider));
    DelegateFactory<OkHttpClient> mainHttpClientProviderDelegate =
        (DelegateFactory<OkHttpClient>) mainHttpClientProvider;
    // Only the main client gets the authenticator and the auth-token and configuration-token
    // interceptors. The no-redirects client below gets just the user-agent and authentication
    // interceptors.
    this.mainHttpClientProvider =
        DoubleCheck.provider(
            OneStoreModule_MainHttpClientFactory.create(
                builder.oneStoreModule,
                oneStoreAuthenticatorProvider,
                addAuthTokenInterceptorProvider,
                addUserAgentInterceptorProvider,
                configurationTokenAddingInterceptorProvider,
                interceptorWithAuthenticationProvider));
    mainHttpClientProviderDelegate.setDelegatedProvider(mainHttpClientProvider);
    // The cast only works because the placeholder was assigned a few steps above. Binding it here
    // gives the initialization manager and every later holder one shared OneStoreService.
    DelegateFactory<OneStoreService> mainServiceProviderDelegate =
        (DelegateFactory<OneStoreService>) mainServiceProvider;
    this.mainServiceProvider =
        DoubleCheck.provider(
            OneStoreModule_MainServiceFactory.create(
                builder.oneStoreModule, retrofitFactoryProvider, mainHttpClientProvider));
    mainServiceProviderDelegate.setDelegatedProvider(mainServiceProvider);
    this.noRedirectsHttpClientProvider =
        DoubleCheck.provider(
            OneStoreModule_NoRedirectsHttpClientFactory.create(
                builder.oneStoreModule,
                addUserAgentInterceptorProvider,
                interceptorWithAuthenticationProvider));
    this.gsonProvider =
        DoubleCheck.provider(OneStoreModule_GsonFactory.create(builder.oneStoreModule));
    // By this point mainServiceProvider is the scoped provider, so the sender captures it directly
    // rather than through the placeholder.
    this.readingStateSenderProvider =
        DoubleCheck.provider(
            ReadingStateSender_Factory.create(
                mainServiceProvider, gsonProvider, entitlementsProvider, readingStateDbProvider));
    DelegateFactory<OneStore> oneStoreProviderDelegate =
        (DelegateFactory<OneStore>) oneStoreProvider;
    // Building OneStore here closes the repository, user and OneStore cycle. Providers wired
    // earlier, such as the repository and the deals manager, held the placeholder until the bind
    // just below.
    this.oneStoreProvider =
        DoubleCheck.provider(
            OneStoreModule_OneStoreFactory.create(
                builder.oneStoreModule,
                mainServiceProvider,
                noRedirectsHttpClientProvider,
                contentProvider,
                userProvider,
                readingStateSenderProvider,
                priceProvider));
    oneStoreProviderDelegate.setDelegatedProvider(oneStoreProvider);
    // AvailableSubscriptionsProvider has oneStore and content injected into fields after its
    // factory constructs it. It is wired after OneStore is bound.
    this.availableSubscriptionsProviderMembersInjector =
        AvailableSubscriptionsProvider_MembersInjector.create(oneStoreProvider, contentProvider);
    this.availableSubscriptionsProvider =
        DoubleCheck.provider(
            AvailableSubscriptionsProvider_Factory.create(
                availableSubscriptionsProviderMembersInjector));
    // The feature and content status handlers receive subscriptionProvider as a placeholder,
    // because the subscription provider they feed is only built further down.
    this.subscriptionFeatureStatusHandlerProvider =
        DoubleCheck.provider(
            SubscriptionFeatureStatusHandler_Factory.create(
                subscriptionDbProvider,
                subscriptionProvider,
                featureConfigurationProvider,
                debugPrefsProvider,
                userProvider));
    this.subscriptionContentStatusHandlerProvider =
        DoubleCheck.provider(
            SubscriptionContentStatusHandler_Factory.create(
                contentProvider,
                availableSubscriptionsProvider,
                subscriptionProvider,
                entitlementsProvider,
                priceProvider,
                debugPrefsProvider));
    this.subscriptionAccessPolicyHandlerProvider =
        DoubleCheck.provider(
            SubscriptionAccessPolicyHandler_Factory.create(
                subscriptionDbProvider, debugPrefsProvider, librarySyncManagerProvider));
    // The subscription provider is built from handlers that took subscriptionProvider while it was
    // still unbound. Those handlers resolve the real provider only after the bind just below.
    DelegateFactory<SubscriptionProvider> subscriptionProviderDelegate =
        (DelegateFactory<SubscriptionProvider>) subscriptionProvider;
    this.subscriptionProvider =
        DoubleCheck.provider(
            SubscriptionsModule_SubscriptionProviderFactory.create(
                builder.subscriptionsModule,
                subscriptionDbProvider,
                availableSubscriptionsProvider,
                subscriptionFeatureStatusHandlerProvider,
                subscriptionContentStatusHandlerProvider,
                subscriptionAccessPolicyHandlerProvider));
    subscriptionProviderDelegate.setDelegatedProvider(subscriptionProvider);
    // This closes a cycle. Caching entitlements need the subscription provider, which needs the
    // content status handler, which needs entitlementsProvider, still a placeholder at that point.
    this.cachingEntitlementsProvider =
        DoubleCheck.provider(
            CachingEntitlementsProvider_Factory.create(
                entitlementsDbProvider,
                EntitlementsCache_Factory.create(),
                subscriptionProvider));
    DelegateFactory<EntitlementsProvider> entitlementsProviderDelegate =
        (DelegateFactory<EntitlementsProvider>) entitlementsProvider;
    // EntitlementsProvider is an alias of the caching provider, and both fields hold the same
    // DoubleCheck. So there is one entitlements instance whichever type is requested, and it is
    // also the StartableModule contribution assigned further down.
    this.entitlementsProvider = cachingEntitlementsProvider;
    entitlementsProviderDelegate.setDelegatedProvider(entitlementsProvider);
    // This is unscoped: each get() builds a new calculator factory. It is created after
    // entitlements are bound, so it captures the caching provider directly.
    this.bookProgressCalculatorFactoryProvider =
        BookProgressCalculatorFactory_Factory.create(
            entitlementsProvider, epubUtilProvider, FileFactory_Factory.create());
    this.progressCalculatorsFactoryProvider =
        DoubleCheck.provider(
            ProgressCalculatorsFactory_Factory.create(
                audiobookProgressCalculatorFactoryProvider,
                magazineProgressCalculatorFactoryProvider,
                bookProgressCalculatorFactoryProvider,
                audiobookDirsProvider,
                entitlementsProvider));
    this.currentDownloadProgressFetcherProvider =
        DoubleCheck.provider(
            CurrentDownloadProgressFetcher_Factory.create(progressCalculatorsFactoryProvider));
    // DownloadStatusPublisher is a placeholder until here. Everything wired to it earlier resolves
    // to the scoped publisher built now.
    DelegateFactory<DownloadStatusPublisher> downloadStatusPublisherProviderDelegate =
        (DelegateFactory<DownloadStatusPublisher>) downloadStatusPublisherProvider;
    this.downloadStatusPublisherProvider =
        DoubleCheck.provider(
            DownloadStatusPublisher_Factory.create(
                downloadJobEventsProvider, currentDownloadProgressFetcherProvider, contentProvider));
    downloadStatusPublisherProviderDelegate.setDelegatedProvider(downloadStatusPublisherProvider);
    // This raw cast exposes the same scoped provider as a StartableModule contribution, so the
    // startup set and direct injections share one publisher. The other casts and aliases into the
    // StartableModule fields below work the same way.
    this.downloadStatusPublisherProvider2 = (Provider) downloadStatusPublisherProvider;
    // SingleCheck memoizes without locking, so under concurrent first access it may construct more
    // than once. Bindings wrapped in DoubleCheck build exactly one instance.
    this.isOnWifiAttrProvider =
        SingleCheck.provider(IsOnWifiAttr_Factory.create(analyticsHelperProvider, connectionUtilProvider));
    this.hasDownloadUrlAttrFactoryProvider =
        HasDownloadUrlAttrFactory_Factory.create(analyticsHelperProvider);
    this.downloadAnalyticsReporterProvider =
        DoubleCheck.provider(
            DownloadAnalyticsReporter_Factory.create(
                analyticsServiceProvider,
                downloadStatusPublisherProvider,
                contentProvider,
                libraryAnalyticsEventFactoryProvider,
                isOnWifiAttrProvider,
                hasDownloadUrlAttrFactoryProvider));
    this.downloadAnalyticsReporterProvider2 = (Provider) downloadAnalyticsReporterProvider;
    // With a no-op members injector, nothing is field-injected after construction; every
    // dependency comes through the constructor.
    this.multiNotificationBuilderProvider =
        MultiNotificationBuilder_Factory.create(
            MembersInjectors.noOp(),
            appContextProvider,
            imageConfigFactoryProvider,
            imageProvider);
    // The download-notification builders take image config and image providers. The same-named
    // file-transfer builders further down take only the context, and their fields carry the suffix
    // 2.
    this.activeNotificationBuilderProvider =
        ActiveNotificationBuilder_Factory.create(
            MembersInjectors.<ActiveNotificationBuilder>noOp(),
            appContextProvider,
            imageConfigFactoryProvider,
            imageProvider);
    this.completeNotificationBuilderProvider =
        CompleteNotificationBuilder_Factory.create(
            MembersInjectors.<CompleteNotificationBuilder>noOp(),
            appContextProvider,
            imageConfigFactoryProvider,
            imageProvider);
    this.failedNotificationBuilderProvider =
        FailedNotificationBuilder_Factory.create(
            MembersInjectors.<FailedNotificationBuilder>noOp(),
            appContextProvider,
            imageConfigFactoryProvider,
            imageProvider);
    this.notificationFactoryProvider =
        NotificationFactory_Factory.create(
            multiNotificationBuilderProvider,
            activeNotificationBuilderProvider,
            completeNotificationBuilderProvider,
            failedNotificationBuilderProvider);
    this.downloadNotificationViewProvider =
        DownloadNotificationView_Factory.create(notificationFactoryProvider, notificationManagerProvider);
    // This presenter is unscoped, and managerProvider below is a raw view of it. So each
    // evaluation of the startable-module set constructs a new presenter, whereas the other
    // contributions are scoped and return one instance.
    this.downloadNotificationPresenterProvider =
        DownloadNotificationPresenter_Factory.create(
            downloadStatusPublisherProvider,
            contentProvider,
            DownloadEventCounts_Factory.create(),
            downloadNotificationViewProvider);
    this.managerProvider = (Provider) downloadNotificationPresenterProvider;
    // This is the same DoubleCheck as entitlementsProvider, so the startable entry is the
    // entitlements instance itself, not a copy.
    startableModuleProvider = cachingEntitlementsProvider;
    // SocialRequestHelper gets these four dependencies by field injection when its factory creates
    // it.
    this.socialRequestHelperMembersInjector =
        SocialRequestHelper_MembersInjector.create(
            authHandlerProvider,
            urlConfigurationProvider,
            userProvider,
            liveContentRepositoryProvider);
    this.socialRequestHelperProvider =
        DoubleCheck.provider(
            SocialRequestHelper_Factory.create(
                socialRequestHelperMembersInjector, SocialRequestBuilder_Factory.create()));
    // This is scoped, so receiverProvider in the startup set and DownloadConnectivity both get the
    // same receiver.
    this.connectivityReceiverProvider =
        DoubleCheck.provider(
            ConnectivityReceiver_Factory.create(
                MembersInjectors.<ConnectivityReceiver>noOp(),
                appContextProvider,
                contentProvider,
                connectionUtilProvider,
                socialRequestHelperProvider));
    this.receiverProvider = (Provider) connectivityReceiverProvider;
    this.downloadConnectivityProvider =
        DoubleCheck.provider(
            DownloadConnectivity_Factory.create(
                connectivityReceiverProvider,
                downloadStatusPublisherProvider,
                newDownloadManagerProvider));
    this.downloadConnectivityProvider2 = (Provider) downloadConnectivityProvider;
    this.pageViewTrackerProvider = DoubleCheck.provider(PageViewTracker_Factory.create());
    this.pageViewAnalyticsReporterProvider =
        DoubleCheck.provider(
            PageViewAnalyticsReporter_Factory.create(analyticsProvider, pageViewTrackerProvider));
    // This alias needs no cast, unlike the neighbouring StartableModule views.
    this.screenAnalyticsReporterProvider = pageViewAnalyticsReporterProvider;
    this.serializedGaTrackerProvider =
        DoubleCheck.provider(
            SerializedGaTracker_Factory.create(
                analyticsServiceProvider, userProvider, analyticsHelperProvider));
    this.serializeTrackerProvider = (Provider) serializedGaTrackerProvider;
    this.tunePluginProvider = DoubleCheck.provider(TunePlugin_Factory.create(tuneProvider));
    this.tunePluginProvider2 = (Provider) tunePluginProvider;
    this.audiobooksFeatureProvider =
        DoubleCheck.provider(
            AudiobooksFeature_Factory.create(
                debugPrefsProvider,
                featureConfigurationProvider,
                contentProvider,
                librarySyncManagerProvider));
    this.audiobooksFeatureProvider2 = (Provider) audiobooksFeatureProvider;
    // A single publisher feeds both the file-transfer presenter and FileTransferStatusHandler,
    // which are wired below.
    this.fileTransferStatusPublisherProvider =
        SingleCheck.provider(FileTransferStatusPublisher_Factory.create());
    this.activeNotificationBuilderProvider2 =
        com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder_Factory
            .create(
                MembersInjectors
                    .<com.mirivio.android.storage.filetransfer.notification.builders
                        .ActiveNotificationBuilder>
                        noOp(),
                appContextProvider);
    this.completeNotificationBuilderProvider2 =
        com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder_Factory
            .create(
                MembersInjectors
                    .<com.mirivio.android.storage.filetransfer.notification.builders
                        .CompleteNotificationBuilder>
                        noOp(),
                appContextProvider);
    this.failedNotificationBuilderProvider2 =
        com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder_Factory
            .create(
                MembersInjectors
                    .<com.mirivio.android.storage.filetransfer.notification.builders
                        .FailedNotificationBuilder>
                        noOp(),
                appContextProvider);
    this.preparingNotificationBuilderProvider =
        PreparingNotificationBuilder_Factory.create(
            MembersInjectors.noOp(),
            appContextProvider);
    this.cancelingNotificationBuilderProvider =
        CancelingNotificationBuilder_Factory.create(
            MembersInjectors.<CancelingNotificationBuilder>noOp(),
            appContextProvider);
    this.canceledNotificationBuilderProvider =
        CanceledNotificationBuilder_Factory.create(
            MembersInjectors.<CanceledNotificationBuilder>noOp(),
            appContextProvider);
    this.fileTransferNotificationFactoryProvider =
        FileTransferNotificationFactory_Factory.create(
            activeNotificationBuilderProvider2,
            completeNotificationBuilderProvider2,
            failedNotificationBuilderProvider2,
            preparingNotificationBuilderProvider,
            cancelingNotificationBuilderProvider,
            canceledNotificationBuilderProvider);
    this.fileTransferNotificationViewProvider =
        FileTransferNotificationView_Factory.create(
            notificationManagerProvider, fileTransferNotificationFactoryProvider);
    this.fileTransferNotificationPresenterProvider =
        DoubleCheck.provider(
            FileTransferNotificationPresenter_Factory.create(
                fileTransferStatusPublisherProvider, fileTransferNotificationViewProvider));
    this.fileTransferNotificationPresenterProvider2 =
        (Provider) fileTransferNotificationPresenterProvider;
    // The builder is sized for 11 single providers and 1 collection provider (channelsProvider);
    // keep both counts in step when contributions change. Every contribution is evaluated each
    // time the set is requested. Because the result is a Set, an instance reached through two
    // providers appears once, and add order does not fix iteration order.
    this.setOfStartableModuleProvider =
        SetFactory.<StartableModule>builder(11, 1)
            .addCollectionProvider(channelsProvider)
            .addProvider(downloadStatusPublisherProvider2)
            .addProvider(downloadAnalyticsReporterProvider2)
            .addProvider(managerProvider)
            .addProvider(startableModuleProvider)
            .addProvider(receiverProvider)
            .addProvider(downloadConnectivityProvider2)
            .addProvider(screenAnalyticsReporterProvider)
            .addProvider(serializeTrackerProvider)
            .addProvider(tunePluginProvider2)
            .addProvider(audiobooksFeatureProvider2)
            .addProvider(fileTransferNotificationPresenterProvider2)
            .build();
    this.purchaseHelperProvider =
        DoubleCheck.provider(
            PurchaseHelper_Factory.create(
                uniqueIdProvider,
                entitlementsProvider,
                bookHelperProvider,
                userProvider,
                analyticsProvider,
                provideNavigationProvider,
                rakutenNavigationDelegateProvider,
                priceProvider));
    this.provideAuthProvider =
        DoubleCheck.provider(FlavoredModule_ProvideAuthProviderFactory.create(builder.flavoredModule));
    this.webStoreHelperMembersInjector =
        WebStoreHelper_MembersInjector.create(
            contentProvider,
            oneStoreProvider,
            urlConfigurationProvider,
            debugPrefsProvider,
            rakutenMiscDelegateProvider,
            userProvider,
            userAgentStringProvider,
            provideAuthProvider,
            provideDealsManagerProvider);
    this.webStoreHelperProvider =
        DoubleCheck.provider(WebStoreHelper_Factory.create(webStoreHelperMembersInjector));
    this.readerDateUtilProvider = DoubleCheck.provider(ReaderDateUtil_Factory.create(appContextProvider));
    this.bookmarkHelperLoggerProvider =
        DoubleCheck.provider(BookmarkHelperLogger_Factory.create());
    this.bookmarkHelperProvider =
        DoubleCheck.provider(
            BookmarkHelper_Factory.create(
                bookmarkProvider,
                readingStateDbProvider,
                bookDataContentChangedNotifierProvider,
                bookmarkHelperLoggerProvider));
    // This is unscoped, so each get() returns a new opener factory, while the purchase helper it
    // holds is shared.
    this.bookOpenerFactoryProvider =
        BookOpenerFactory_Factory.create(
            epubUtilProvider,
            analyticsProvider,
            provideNavigationProvider,
            subscriptionProvider,
            subscriptionDialogContextFactoryProvider,
            librarySyncManagerProvider,
            bookmarkProvider,
            purchaseHelperProvider);
    this.contentOpenerProvider =
        DoubleCheck.provider(
            ContentOpener_Factory.create(
                contentProvider,
                bookOpenerFactoryProvider,
                zAveUtilProvider,
                audioPlayerServiceFinisherProvider,
                deviceFactoryProvider,
                subscriptionProvider,
                librarySyncManagerProvider,
                subscriptionDialogContextFactoryProvider));
    this.deviceOrientationProvider =
        DoubleCheck.provider(DeviceOrientation_Factory.create(deviceUtilProvider));
    this.storageManagementHelperProvider =
        DoubleCheck.provider(
            StorageManagementHelper_Factory.create(
                contentProvider,
                epubUtilProvider,
                fileUtilProvider,
                downloadStatusPublisherProvider,
                zAveUtilProvider,
                audiobookDirsProvider));
    this.bookSizeAttrFactoryProvider = BookSizeAttrFactory_Factory.create(fileSizeUtilProvider);
    // This handler is memoized and reused by the delete-task factory below, so both see the same
    // handler.
    this.libraryContentAnalyticsHandlerProvider =
        SingleCheck.provider(
            LibraryContentAnalyticsHandler_Factory.create(
                analyticsServiceProvider,
                contentProvider,
                pageViewTrackerProvider,
                isOnWifiAttrProvider,
                bookSizeAttrFactoryProvider,
                libraryAnalyticsEventFactoryProvider));
    this.readingSessionManagerProvider =
        DoubleCheck.provider(ReadingSessionManager_Factory.create(contentProvider, bookHelperProvider));
    this.rakutenSessionDelegateProvider =
        SingleCheck.provider(FlavoredModule_RakutenSessionDelegateFactory.create(builder.flavoredModule));
    this.rakutenMenuDelegateProvider =
        SingleCheck.provider(FlavoredModule_RakutenMenuDelegateFactory.create(builder.flavoredModule));
    this.rakutenAuthenticatorDelegateProvider =
        SingleCheck.provider(
            FlavoredModule_RakutenAuthenticatorDelegateFactory.create(builder.flavoredModule));
    this.deleteItemTaskFactoryProvider =
        DeleteItemTaskFactory_Factory.create(
            DeleteItemUiFactory_Factory.create(),
            contentProvider,
            epubUtilProvider,
            libraryContentAnalyticsHandlerProvider,
            currentReadHelperProvider,
            librarySyncManagerProvider,
            connectionUtilProvider);
    this.clipboardProvider = SingleCheck.provider(Clipboard_Factory.create(appContextProvider));
    this.decryptionIssueLoggerProvider =
        DoubleCheck.provider(DecryptionIssueLogger_Factory.create(userProvider, uniqueIdProvider));
    this.decryptionFailedEmitterProvider =
        DoubleCheck.provider(DecryptionFailedEmitter_Factory.create());
    this.onDbCorruptionPublisherProvider =
        DoubleCheck.provider(OnDbCorruptionPublisher_Factory.create());
    this.relatedReadingProvider =
        DoubleCheck.provider(
            RelatedReadingProvider_Factory.create(
                contentProvider,
                oneStoreProvider,
                imageConfigFactoryProvider,
                rakutenMiscDelegateProvider));
    this.reviewsProviderMembersInjector =
        ReviewsProvider_MembersInjector.create(contentProvider, oneStoreProvider);
    // This is unscoped: each get() creates a new ReviewsProvider and runs the members injector on
    // it. The recommendation provider below behaves the same way.
    this.reviewsProvider = ReviewsProvider_Factory.create(reviewsProviderMembersInjector);
    this.recommendationsNotificationBuilderProvider =
        RecommendationsNotificationBuilder_Factory.create(appContextProvider);
    this.recommendationProviderMembersInjector =
        RecommendationProvider_MembersInjector.create(
            contentProvider,
            oneStoreProvider,
            subscriptionProvider,
            userProvider,
            imageProvider,
            bookDataContentChangedNotifierProvider,
            imageConfigFactoryProvider,
            imageDirectoryProvider,
            recommendationsNotificationBuilderProvider,
            notificationManagerProvider);
    this.recommendationProvider =
        RecommendationProvider_Factory.create(recommendationProviderMembersInjector);
    this.coverViewAnalyticsProvider =
        DoubleCheck.provider(
            CoverViewAnalytics_Factory.create(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider));
    this.libraryViewTypeChangedObserverProvider =
        DoubleCheck.provider(
            LibraryViewTypeChangedObserver_Factory.create(debugPrefsProvider, coverViewAnalyticsProvider));
    this.coverViewPresenterProvider =
        SingleCheck.provider(CoverViewPresenter_Factory.create());
    this.fileTransferStatusHandlerProvider =
        FileTransferStatusHandler_Factory.create(fileTransferStatusPublisherProvider);
    // The status handler is unscoped, but every handler wraps the one shared file-transfer
    // publisher.
    this.contentMoverProvider =
        SingleCheck.provider(
            ContentMover_Factory.create(
                storageDirectoriesProvider,
                storagePrefsProvider,
                rootDirectoryFinderProvider,
                storageUtilsProvider,
                newDownloadManagerProvider,
                fileTransferStatusHandlerProvider));
    this.fileTransferTriggerProvider =
        FileTransferTrigger_Factory.create(appContextProvider, navigatorProvider, contentMoverProvider);
  }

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
          = SetFactory.<BroadcastReceiver>builder(0, 1)
              .addCollectionProvider(installRefererReceiversProvider)
              .build();

      this.tuneActivityLifecycleCallbackProvider =
          DefaultPluginsModule_TuneActivityLifecycleCallbackFactory.create(builder.defaultPluginsModule);

      // The opposite shape: one single-element provider and no collection providers, so the set
      // holds just the one callback the module returns.
      this.setOfActivityLifecycleCallbacksProvider = SetFactory
              .<Application.ActivityLifecycleCallbacks>builder(1, 0)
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

  private Provider<CategoriesProvider> providerProvider;

  private Provider<SocialRequestHelper> socialRequestHelperProvider;

  private Provider<StoragePrefs> storagePrefsProvider;

  private Provider<StorageDirectories> storageDirectoriesProvider;

  private Provider<Set<Application.ActivityLifecycleCallbacks>> setOfActivityLifecycleCallbacksProvider;

  private Provider<ReviewsProvider> reviewsProvider;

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

  private MembersInjector<RecommendationsPresenter> recommendationsPresenterMembersInjector;

  private MembersInjector<SubscriptionDialogShower> subscriptionDialogShowerMembersInjector;

  private MembersInjector<SubscriptionPopupHandler> subscriptionPopupHandlerMembersInjector;

  private MembersInjector<RenewSubscriptionHandler> renewSubscriptionHandlerMembersInjector;

  private MembersInjector<SubscriptionPreferenceConfigurator> subscriptionPreferenceConfiguratorMembersInjector;

  private Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider;

  private Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

  private Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider;

  private Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider;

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

  private Provider<StorageUtils> storageUtilsProvider;

  private Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private Provider<UrlConfigurationProvider> urlConfigurationProvider;

  private MembersInjector<PreviewDownloadingPage> previewDownloadingPageMembersInjector;

  private MembersInjector<ShelfFragmentActivity> shelfFragmentActivityMembersInjector;

  private MembersInjector<RelatedReadsFragment> relatedReadsFragmentMembersInjector;

  private MembersInjector<PreviewCardView> previewCardViewMembersInjector;

  private MembersInjector<RecommendationsWidgetService> recommendationsWidgetServiceMembersInjector;

  private MembersInjector<ThankYouActivity> thankYouActivityMembersInjector;

  private MembersInjector<SearchController> searchControllerMembersInjector;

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
   *
   * Each instance is tied to one next-book screen. The view, the next book, the current volume id
   * and the progress are fixed when the subcomponent is built.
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

    private void initialize(final NextBookInSeriesSubcomponentBuilder builder) {
      // The seed instances come from the builder, and build() has already checked that none of
      // them is null. Each provider returns the same instance on every get(), so the presenter and
      // any other consumer share one view and one book.
      this.nextBookInSeriesActivityProvider = InstanceFactory.create(builder.nextBookInSeriesActivity);
      this.nextBookProvider = InstanceFactory.create(builder.nextBook);
      this.currentProgressProvider = InstanceFactory.create(builder.currentProgress);
      this.currentVolumeIdProvider = InstanceFactory.create(builder.currentVolumeId);
      
      // The download manager is cached per subcomponent. It reads the outer component's providers
      // directly because this class is an inner, non-static class.
      this.nextBookInSeriesDownloadManagerProvider = DoubleCheck.provider(NextBookInSeriesDownloadManager_Factory.create(newDownloadManagerProvider,
          DaggerAppComponent.this.downloadStatusPublisherProvider));
      
      // This provider is not cached, so each get() builds a new analytics object from the shared
      // app providers.
      this.seriesReadingAnalyticsProvider = SeriesReadingAnalytics_Factory.create(analyticsServiceProvider,
          readingExperienceAnalyticsEventFactoryProvider);
      
      // The presenter is cached per subcomponent. The activity's members injector below asks this
      // provider for the presenter, so the activity receives the instance that was built from this
      // builder's view, book, volume id and progress.
      this.nextBookInSeriesPresenterProvider =
          DoubleCheck.provider(NextBookInSeriesPresenter_Factory.create(nextBookInSeriesActivityProvider,
              nextBookProvider,
              currentProgressProvider,
              currentVolumeIdProvider,
              DaggerAppComponent.this.contentOpenerProvider,
              DaggerAppComponent.this.bookHelperProvider,
              DaggerAppComponent.this.activitiesManagerProvider,
              DaggerAppComponent.this.provideNavigationProvider,
              DaggerAppComponent.this.contentProvider,
              DaggerAppComponent.this.bookmarkProvider,
              nextBookInSeriesDownloadManagerProvider,
              DaggerAppComponent.this.storagePrefsProvider,
              seriesReadingAnalyticsProvider));
      
      this.nextBookInSeriesActivityMembersInjector =
          NextBookInSeriesActivity_MembersInjector.create(DaggerAppComponent.this.contentProvider,
              DaggerAppComponent.this.analyticsProvider,
              DaggerAppComponent.this.settingsHelperProvider,
              DaggerAppComponent.this.rakutenMiscDelegateProvider,
              DaggerAppComponent.this.userProvider,
              DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider,
              DaggerAppComponent.this.removableStorageMountingNotifierProvider,
              nextBookInSeriesPresenterProvider);
    }

    @Override
    public void injectMembers(NextBookInSeriesActivity activity) {
      nextBookInSeriesActivityMembersInjector.injectMembers(activity); 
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

  private Provider<PurchaseHelper> purchaseHelperProvider;

  private Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;

  private Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider;

  private Provider<TokenBalance> tokenBalanceProvider;

  private Provider<TokenSubscription> tokenSubscriptionProvider;

  /**
   * Serves both author and series shelf fragments. Each build() call yields a separate
   * UnfilterableShelf.
   */
  private final class CardViewShelfFragmentComponentImpl implements CardViewShelfFragmentComponent {
    private Provider<AutoSpanGridView> gridViewProvider;

    private Provider<UnfilterableShelf> unfilterableShelfProvider;

    private Provider authorIconPopulatorFactoryProvider;

    private Provider<AuthorTabPopulatorFactory> authorTabPopulatorFactoryProvider;

    private Provider<SeriesTabPopulatorFactory> seriesTabPopulatorFactoryProvider;

    private MembersInjector<AuthorCardViewShelfFragment> authorCardViewShelfFragmentMembersInjector;

    private MembersInjector<SeriesCardViewShelfFragment> seriesCardViewShelfFragmentMembersInjector;

    private CardViewShelfFragmentComponentImpl(CardViewShelfFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The raw Provider fields are the reason for the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final CardViewShelfFragmentComponentBuilder builder) {
      // Must run before the next line, which passes this provider into the author tab factory.
      this.authorIconPopulatorFactoryProvider = AuthorIconPopulatorFactory_Factory.create(colorExtractorProvider);
      // The author and item-count factories are unmemoized, so every author tab factory gets fresh
      // populators.
      this.authorTabPopulatorFactoryProvider = AuthorTabPopulatorFactory_Factory.create(AuthorPopulatorFactory_Factory.create(), ItemCountPopulator_Factory.create(), authorIconPopulatorFactoryProvider);
      this.gridViewProvider = InstanceFactory.create(builder.gridView);
      // Memoized per component: author and series fragments injected through this instance receive
      // the same UnfilterableShelf, built from the one grid view.
      this.unfilterableShelfProvider = DoubleCheck.provider(UnfilterableShelf_Factory.create(gridViewProvider));
      // The only difference from the series injector below is the tab populator factory (author
      // here). Both lists must stay in the same order as their injectors expect.
      this.authorCardViewShelfFragmentMembersInjector = AuthorCardViewShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, entitlementsProvider, bookHelperProvider, configurationProvider, userProvider, subscriptionProvider, settingsHelperProvider, connectionUtilProvider, deviceUtilProvider, provideNavigationProvider, librarySyncManagerProvider, shelfLibrarySyncHandlerFactoryProvider, audiobooksFeatureProvider, libraryViewTypeOptionsMenuDelegateProvider, libraryViewTypeChangedObserverProvider, debugPrefsProvider, filtersHandlerFactoryProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider, authorTabPopulatorFactoryProvider, unfilterableShelfProvider);
      // This line reads seriesBackgroundCoverPopulatorProvider from the enclosing component, so
      // that field must already be set.
      this.seriesTabPopulatorFactoryProvider = SeriesTabPopulatorFactory_Factory.create(SeriesNamePopulator_Factory.create(), ItemCountPopulator_Factory.create(), AuthorPopulatorFactory_Factory.create(), seriesBackgroundCoverPopulatorProvider);
      this.seriesCardViewShelfFragmentMembersInjector = SeriesCardViewShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, entitlementsProvider, bookHelperProvider, configurationProvider, userProvider, subscriptionProvider, settingsHelperProvider, connectionUtilProvider, deviceUtilProvider, provideNavigationProvider, librarySyncManagerProvider, shelfLibrarySyncHandlerFactoryProvider, audiobooksFeatureProvider, libraryViewTypeOptionsMenuDelegateProvider, libraryViewTypeChangedObserverProvider, debugPrefsProvider, filtersHandlerFactoryProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider, seriesTabPopulatorFactoryProvider, unfilterableShelfProvider);
    }

    @Override
    public void inject(AuthorCardViewShelfFragment fragment) {
      // Fields are filled in place; the fragment must already exist when this is called.
      authorCardViewShelfFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SeriesCardViewShelfFragment fragment) {
      seriesCardViewShelfFragmentMembersInjector.injectMembers(fragment);
    }

  }

  private final class SettingsPreferenceFragmentSubcomponentBuilder implements SettingsPreferenceFragmentSubcomponent.Builder {
    private SettingsPreferenceView settingsPreferenceView;

    @Override
    public SettingsPreferenceFragmentSubcomponent build() {
      // build() refuses to create the subcomponent until the view is set. The setter already
      // rejects null, so this check only catches a missing call.
      if (settingsPreferenceView == null) {
        throw new IllegalStateException(com.mirivio.android.settings.preferencesettings.SettingsPreferenceView.class.getCanonicalName() + " must be set");
      }
      return new SettingsPreferenceFragmentSubcomponentImpl(this);
    }

    @Override
    public SettingsPreferenceFragmentSubcomponentBuilder settingsPreferenceView(
        SettingsPreferenceView settingsPreferenceView) {
      // A null view fails here, when the setter is called, and not later when build() runs.
      // Calling the setter twice keeps only the last value.
      this.settingsPreferenceView = Preconditions.checkNotNull(settingsPreferenceView);
      return this;
    }
  }

  /**
   * Each instance serves one settings fragment. The presenter and the cached settings preferences
   * live only as long as this instance.
   */
  private final class SettingsPreferenceFragmentSubcomponentImpl implements SettingsPreferenceFragmentSubcomponent {
    private Provider<SettingsPreferenceView> settingsPreferenceViewProvider;

    private Provider tokenSubscriptionPreferenceFactoryProvider;

    private Provider<FlavoredSettingPreferences> provideSettingPreferencesProvider;

    private Provider<SettingsPreferencePresenter> settingsPreferencePresenterProvider;

    private MembersInjector<SettingsPreferenceFragment> settingsPreferenceFragmentMembersInjector;

    private SettingsPreferenceFragmentSubcomponentImpl(SettingsPreferenceFragmentSubcomponentBuilder builder) {
      // assert runs only when assertions are enabled, so in a normal run a null builder fails in
      // initialize and not here.
      assert builder != null;
      initialize(builder);
    }

    /**
     * Each provider must be assigned before any factory or injector that receives it is created.
     * Factories keep the provider reference they are handed, so reordering these steps would hand
     * over a null provider, and the failure would only show when get() runs.
     */
    private void initialize(final SettingsPreferenceFragmentSubcomponentBuilder builder) {
      // This factory is not cached, so the fragment injector receives a fresh instance on each
      // injection.
      this.tokenSubscriptionPreferenceFactoryProvider = TokenSubscriptionPreferenceFactory_Factory.create(tokenBalanceProvider,
          tokenSubscriptionProvider,
          audiobooksFeatureProvider,
          stringLoaderProvider,
          purchaseHelperProvider,
          userProvider);

      this.settingsPreferenceViewProvider = InstanceFactory.create(builder.settingsPreferenceView);
      
      // SingleCheck caches without locking, so two threads asking at the same time may both call
      // the module once. After that, one result is kept. The cache lives in this subcomponent
      // instance, so each new fragment subcomponent asks the module again.
      this.provideSettingPreferencesProvider =
          SingleCheck.provider(SettingPreferencesModule_ProvideSettingPreferencesFactory.create(settingPreferencesModule));
      
      // DoubleCheck caches the first presenter it creates, with locking, so every request within
      // this subcomponent gets that same presenter. A new subcomponent built for another fragment
      // gets its own presenter. The view provider passed in here must already be assigned, because
      // the factory keeps the provider reference it is given.
      this.settingsPreferencePresenterProvider = DoubleCheck.provider(SettingsPreferencePresenter_Factory.create(
          settingsPreferenceViewProvider, provideSettingPreferencesProvider));
      
      this.settingsPreferenceFragmentMembersInjector =
          SettingsPreferenceFragment_MembersInjector.create(tokenSubscriptionPreferenceFactoryProvider,
              rakutenRewardDelegateProvider,
              rakutenMiscDelegateProvider,
              fileUtilProvider,
              analyticsProvider,
              liveContentRepositoryProvider,
              deviceFactoryProvider,
              provideNavigationProvider,
              webStoreHelperProvider,
              userProvider,
              appFeedbackAnalyticsEventFactoryProvider,
              repairDialogStatusPublisherProvider,
              rootDirectoryFinderProvider,
              navigatorProvider,
              settingsHelperProvider,
              subscriptionProvider,
              settingsPreferencePresenterProvider);
    }

    @Override
    public void injectMembers(SettingsPreferenceFragment fragment) {
      settingsPreferenceFragmentMembersInjector.injectMembers(fragment);
    }
  }

  private final class StorageSelectorSubcomponentBuilder implements StorageSelectorSubcomponent.Builder {
    private StorageSelectorView storageSelectorActivity;

    @Override
    public StorageSelectorSubcomponent build() {
      // The only seed is the view, stored under the name storageSelectorActivity. build() throws
      // until the setter has been called.
      if (storageSelectorActivity == null) {
        throw new IllegalStateException(com.mirivio.android.storage.settings.StorageSelectorView.class.getCanonicalName() + " must be set");
      }
      return new StorageSelectorSubcomponentImpl(this);
    }

    @Override
    public StorageSelectorSubcomponentBuilder storageSelectorActivity(
        StorageSelectorView storageSelectorActivity) {
      // A null view fails here, when the setter is called. A second call replaces the first value.
      this.storageSelectorActivity = Preconditions.checkNotNull(storageSelectorActivity);
      return this;
    }
  }

  /**
   * Each instance serves one storage selector view, and its presenter is cached for the life of
   * this instance.
   */
  private final class StorageSelectorSubcomponentImpl implements StorageSelectorSubcomponent {
    private Provider<StorageSelectorView> storageSelectorActivityProvider;

    private Provider<StorageSelectorPresenter> storageSelectorPresenterProvider;

    private MembersInjector<StorageSelectorActivity> storageSelectorActivityMembersInjector;

    private StorageSelectorSubcomponentImpl(StorageSelectorSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final StorageSelectorSubcomponentBuilder builder) {
      this.storageSelectorActivityProvider = InstanceFactory.create(builder.storageSelectorActivity);
      
      // The presenter is cached per subcomponent and receives the activity through the view
      // provider assigned just above. That assignment must stay first.
      this.storageSelectorPresenterProvider = DoubleCheck.provider(StorageSelectorPresenter_Factory.create(appContextProvider,
          storagePrefsProvider,
          rootDirectoryFinderProvider,
          storageUtilsProvider,
          storageSelectorActivityProvider,
          navigatorProvider,
          fileTransferTriggerProvider,
          contentMoverProvider));

      // The injector receives the cached presenter provider, so the activity gets the same
      // presenter that any other request in this subcomponent would get.
      this.storageSelectorActivityMembersInjector =
          StorageSelectorActivity_MembersInjector.create(contentProvider,
              analyticsProvider,
              settingsHelperProvider,
              rakutenMiscDelegateProvider, 
              userProvider,
              autoRepairCorruptDbHandlerProvider,
              removableStorageMountingNotifierProvider,
              storageSelectorPresenterProvider);
    }

    @Override
    public void injectMembers(StorageSelectorActivity activity) {
      storageSelectorActivityMembersInjector.injectMembers(activity); 
    }
  }

  /**
   * Collects the four seeds that are required before build(). Every setter rejects null and
   * returns this, so the calls can be chained.
   */
  private final class NextBookInSeriesSubcomponentBuilder implements NextBookInSeriesSubcomponent.Builder {
    private NextBookInSeriesView nextBookInSeriesActivity;

    private SeriesBook nextBook;

    private String currentVolumeId;

    /**
     * The type is boxed so that null can mean "not set". Any int, including 0 or a negative value,
     * is accepted as given.
     */
    private Integer currentProgress;

    /**
     * All four seeds are required. The first one that is missing, checked in the order below,
     * causes the exception, so a builder with several unset seeds reports only the view.
     */
    @Override
    public NextBookInSeriesSubcomponent build() {
      if (nextBookInSeriesActivity == null) {
        throw new IllegalStateException(com.mirivio.android.seriesreading.NextBookInSeriesView.class.getCanonicalName() + " must be set");
      }
      if (nextBook == null) {
        throw new IllegalStateException(SeriesBook.class.getCanonicalName() + " must be set");
      }
      if (currentVolumeId == null) {
        // The message names only java.lang.String, so it does not say which seed is missing. Here
        // it is always currentVolumeId.
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (currentProgress == null) {
        throw new IllegalStateException(Integer.class.getCanonicalName() + " must be set");
      }
      return new NextBookInSeriesSubcomponentImpl(this);
    }

    @Override
    public NextBookInSeriesSubcomponentBuilder nextBookInSeriesActivity(
        NextBookInSeriesView nextBookInSeriesActivity) {
      this.nextBookInSeriesActivity = Preconditions.checkNotNull(nextBookInSeriesActivity);
      return this;
    }

    @Override
    public NextBookInSeriesSubcomponentBuilder nextBook(SeriesBook nextBook) {
      this.nextBook = Preconditions.checkNotNull(nextBook);
      return this;
    }

    @Override
    public NextBookInSeriesSubcomponentBuilder currentVolumeId(String currentVolumeId) {
      this.currentVolumeId = Preconditions.checkNotNull(currentVolumeId);
      return this;
    }

    /**
     * The int is boxed into an Integer, so this null check cannot fail. The field stays null only
     * while the setter has not been called, and that is how build() tells an unset progress apart
     * from a progress of 0.
     */
    @Override
    public NextBookInSeriesSubcomponentBuilder currentProgress(int currentProgress) {
      this.currentProgress = Preconditions.checkNotNull(Integer.valueOf(currentProgress));
      return this;
    }
  }

  private Provider<IRakutenMenuDelegate> rakutenMenuDelegateProvider;

  private Provider seriesBackgroundCoverPopulatorProvider;

  private Provider shelfLibrarySyncHandlerFactoryProvider;

  private Provider<SubscribeForAudiobookCreditsEventFactory> subscribeForAudiobookCreditsEventFactoryProvider;

  /**
   * Collects the inputs for one AudiobookFteComponent. The view is required. The module is
   * optional and falls back to a default instance.
   */
  private final class AudiobookFteComponentBuilder implements AudiobookFteComponent.Builder {
    private AudiobookFteModule audiobookFteModule;

    private AudiobookFteView view;

    @Override
    public AudiobookFteComponent build() {
      // The default module is stored on the builder, so a second build() call reuses the same
      // module instance.
      if (audiobookFteModule == null) {
        this.audiobookFteModule = new AudiobookFteModule();
      }
      // A view that was never set fails here instead of surfacing later as a null inside the
      // presenter.
      if (view == null) {
        throw new IllegalStateException(AudiobookFteView.class.getCanonicalName() + " must be set");
      }
      return new AudiobookFteComponentImpl(this);
    }

    @Override
    public AudiobookFteComponentBuilder view(AudiobookFteView view) {
      // Null is rejected at the call, so build() only ever sees either "never set" or a non-null
      // view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * One instance per build() call. The presenter it holds lives as long as this object.
   */
  private final class AudiobookFteComponentImpl implements AudiobookFteComponent {
    private Provider<AudiobookFteView> viewProvider;

    private Provider audiobookFtePresenterProvider;

    private MembersInjector<AudiobookFteActivity> audiobookFteActivityMembersInjector;

    /**
     * The assert only runs when assertions are enabled, so a null builder would otherwise fail
     * inside initialize.
     */
    private AudiobookFteComponentImpl(AudiobookFteComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AudiobookFteComponentBuilder builder) {
      // Wraps the single view from the builder, so every request returns that same object.
      this.viewProvider = InstanceFactory.create(builder.view);
      // Memoized: the first get() builds the presenter, and later calls from this component return
      // that same instance. Two activities injected through one component would therefore share a
      // presenter.
      this.audiobookFtePresenterProvider = DoubleCheck.provider(AudiobookFteModule_AudiobookFtePresenterFactory.create(builder.audiobookFteModule, viewProvider, analyticsProvider, subscribeForAudiobookCreditsEventFactoryProvider, tokenSubscriptionProvider, audiobooksAnalyticsEventFactoryProvider));
      // The argument order must match the parameter order of the injector's create method.
      // Swapping two providers of compatible type would silently inject the wrong dependency.
      this.audiobookFteActivityMembersInjector = AudiobookFteActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, audiobookFtePresenterProvider, provideNavigationProvider, purchaseHelperProvider);
    }

    @Override
    public void injectMembers(AudiobookFteActivity arg0) {
      audiobookFteActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the grid view for one shelf component. There is no module, so the grid view is the
   * only input.
   */
  private final class CardViewShelfFragmentComponentBuilder implements CardViewShelfFragmentComponent.Builder {
    private AutoSpanGridView gridView;

    @Override
    public CardViewShelfFragmentComponent build() {
      // Rejects a missing grid view here, because UnfilterableShelf is created from it.
      if (gridView == null) {
        throw new IllegalStateException(AutoSpanGridView.class.getCanonicalName() + " must be set");
      }
      return new CardViewShelfFragmentComponentImpl(this);
    }

    @Override
    public CardViewShelfFragmentComponentBuilder gridView(AutoSpanGridView gridView) {
      this.gridView = Preconditions.checkNotNull(gridView);
      return this;
    }
  }

  /**
   * Holds item-identity inputs (content id, revision id, type, whether to fetch EPUB data) plus
   * the product and wishlist wiring for the end-of-preview screen. The add and remove wishlist
   * request bodies are kept in separate providers despite sharing a type.
   *
   * One instance serves one end-of-preview screen. Every DoubleCheck provider in it yields a
   * single object for the life of this instance, so each build() call starts a fresh set.
   */
  private final class EndOfPreviewSubcomponentImpl implements EndOfPreviewSubcomponent {
    private Provider<String> contentIdProvider;

    private Provider<String> crossRevisionIdProvider;

    private Provider<Boolean> shouldFetchEpubDataProvider;

    private Provider<ContentType> contentTypeProvider;

    private Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

    private Provider<ProductApi> provideProductOneStoreServiceProvider;

    private Provider<WishlistOneStoreService> provideWishlistOneStoreServiceProvider;

    private MembersInjector<EndOfPreviewActivity> endOfPreviewActivityMembersInjector;

    private Provider<EndOfPreviewPresenter> endOfPreviewPresenterProvider;

    private Provider<IsOnlineAttr> isOnlineAttrProvider;

    private Provider<IsSignedInAttr> isSignedInAttrProvider;

    private Provider<WishlistAnalytics> provideWishlistAnalyticsProvider;

    private Provider<AddToWishlistApi> provideAddToWishlistApiProvider;

    private Provider<WishlistRequestBody> provideAddToWishlistRequestBodyProvider;

    private Provider<RemoveFromWishlistApi> provideRemoveWishlistApiProvider;

    private Provider<WishlistRequestBody> provideRemoveWishlistRequestBodyProvider;

    private Provider<WishlistSignInDialog> provideShowWishSignInDialogProvider;

    private Provider<WishlistView> provideWishlistViewProvider;

    private Provider<WishlistFeature> provideWishlistFeatureProvider;

    /**
     * The assert runs only when the JVM has assertions enabled. The null checks that actually
     * apply are in the builder's build().
     */
    @SuppressWarnings("unchecked")
    private EndOfPreviewSubcomponentImpl(EndOfPreviewSubcomponentBuilder builder) {
      // The assert only runs when assertions are enabled.
      assert builder != null;
      initialize(builder);
    }

    /**
     * Assignment order matters. Each provider is passed by value into the factories after it, so a
     * provider must be assigned before any line that uses it. Otherwise the factory keeps a null
     * and fails on its first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final EndOfPreviewSubcomponentBuilder builder) {

      // DoubleCheck creates the object on the first get(), in a thread-safe way, and returns that
      // same object afterwards. Here the view is shared by the wishlist feature and the wishlist
      // analytics.
      this.provideWishlistViewProvider =
          DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(builder.wishlistModule));

      // retrofitFactoryProvider and mainHttpClientProvider are outer fields, and their values are
      // read at this moment.
      this.provideWishlistOneStoreServiceProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistOneStoreServiceFactory.create(
                  builder.wishlistModule, retrofitFactoryProvider, mainHttpClientProvider));

      // Wraps the value already given to the builder. build() has checked that it is non-null, and
      // every get() returns that same string.
      this.crossRevisionIdProvider = InstanceFactory.create(builder.crossRevisionId);

      // The add and remove request bodies both depend only on crossRevisionId. Each is scoped, so
      // one body object is reused for all add calls and one for all remove calls.
      this.provideAddToWishlistRequestBodyProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(
                  builder.wishlistModule, crossRevisionIdProvider));

      this.provideAddToWishlistApiProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideAddToWishlistApiFactory.create(
                  builder.wishlistModule,
                  provideWishlistOneStoreServiceProvider,
                  provideAddToWishlistRequestBodyProvider));

      this.provideRemoveWishlistRequestBodyProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(
                  builder.wishlistModule, crossRevisionIdProvider));

      this.provideRemoveWishlistApiProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideRemoveWishlistApiFactory.create(
                  builder.wishlistModule,
                  provideWishlistOneStoreServiceProvider,
                  provideRemoveWishlistRequestBodyProvider));

      this.contentTypeProvider = InstanceFactory.create(builder.contentType);

      // This provider is not scoped, so each get() builds a new product service. The wishlist
      // feature below calls it only once, because that feature is itself scoped.
      this.provideProductOneStoreServiceProvider =
          WishlistModule_ProvideProductOneStoreServiceFactory.create(
              builder.wishlistModule,
              retrofitFactoryProvider,
              mainHttpClientProvider,
              contentTypeProvider,
              crossRevisionIdProvider);

      this.contentIdProvider = InstanceFactory.create(builder.contentId);

      // This provider is also unscoped, so each get() builds a new sign-in dialog from the same
      // three bound values.
      this.provideShowWishSignInDialogProvider =
          WishlistModule_ProvideShowWishSignInDialogFactory.create(
              builder.wishlistModule,
              crossRevisionIdProvider,
              contentIdProvider,
              contentTypeProvider);

      this.shouldFetchEpubDataProvider = InstanceFactory.create(builder.shouldFetchEpubData);

      // The content loader is scoped, so the wishlist analytics, the wishlist feature and the
      // presenter all share one loader for this content id.
      this.itemDetailsContentLoaderProvider =
          DoubleCheck.provider(
              ItemDetailsContentLoader_Factory.create(
                  contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));

      // SingleCheck caches the first result, but unlike DoubleCheck it can run the factory more
      // than once if get() is called concurrently.
      this.isOnlineAttrProvider =
          SingleCheck.provider(
              IsOnlineAttr_Factory.create(connectionUtilProvider, analyticsHelperProvider));

      this.isSignedInAttrProvider =
          SingleCheck.provider(
              IsSignedInAttr_Factory.create(userProvider, analyticsHelperProvider));

      // The analytics object itself is unscoped. It still receives the shared view and loader,
      // because those two providers are scoped.
      this.provideWishlistAnalyticsProvider =
          WishlistModule_ProvideWishlistAnalyticsFactory.create(
              builder.wishlistModule,
              libraryAnalyticsEventFactoryProvider,
              provideWishlistViewProvider,
              itemDetailsContentLoaderProvider,
              analyticsServiceProvider,
              isOnlineAttrProvider,
              isSignedInAttrProvider);

      // The feature combines the scoped wishlist pieces with app-wide providers. Being scoped, it
      // holds one analytics object and one product service for the life of this subcomponent.
      this.provideWishlistFeatureProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistFeatureFactory.create(
                  builder.wishlistModule,
                  provideWishlistViewProvider,
                  provideAddToWishlistApiProvider,
                  provideRemoveWishlistApiProvider,
                  provideProductOneStoreServiceProvider,
                  deviceFactoryProvider,
                  purchaseHelperProvider,
                  userProvider,
                  provideShowWishSignInDialogProvider,
                  configurationProvider,
                  itemDetailsContentLoaderProvider,
                  provideWishlistAnalyticsProvider));

      // The presenter shares the loader with the feature, so both see the same loaded content.
      this.endOfPreviewPresenterProvider =
          DoubleCheck.provider(
              EndOfPreviewPresenter_Factory.create(
                  provideWishlistFeatureProvider, itemDetailsContentLoaderProvider));

      // The activity's fields come from app-wide providers, plus the presenter from this
      // subcomponent.
      this.endOfPreviewActivityMembersInjector =
          EndOfPreviewActivity_MembersInjector.create(
              contentProvider,
              analyticsProvider,
              settingsHelperProvider,
              rakutenMiscDelegateProvider,
              userProvider,
              autoRepairCorruptDbHandlerProvider,
              removableStorageMountingNotifierProvider,
              subscriptionProvider,
              purchaseHelperProvider,
              imageProvider,
              provideNavigationProvider,
              deviceFactoryProvider,
              deviceUtilProvider,
              imageConfigFactoryProvider,
              imageDirectoryProvider,
              activitiesManagerProvider,
              priceProvider,
              endOfPreviewPresenterProvider);
    }

    /**
     * Every injected activity receives the same presenter instance as any earlier one injected
     * through this subcomponent.
     */
    @Override
    public void injectMembers(EndOfPreviewActivity arg0) {
      endOfPreviewActivityMembersInjector.injectMembers(arg0);
    }
  }

  private Provider<StorageManagementHelper> storageManagementHelperProvider;

  private Provider<RetrofitFactory> retrofitFactoryProvider;

  /**
   * Collects the values bound into one end-of-preview subcomponent. All five values are required.
   */
  private final class EndOfPreviewSubcomponentBuilder implements EndOfPreviewSubcomponent.Builder {
    private String crossRevisionId;

    private WishlistModule wishlistModule;

    private String contentId;

    private ContentType contentType;

    private Boolean shouldFetchEpubData;

    /**
     * Checks each required value in turn and throws on the first one missing. The message names
     * only the type, so the two string values produce the same text.
     */
    @Override
    public EndOfPreviewSubcomponent build() {
      if (wishlistModule == null) {
        throw new IllegalStateException(WishlistModule.class.getCanonicalName() + " must be set");
      }
      if (contentId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      // The field is a boxed Boolean, so null can mean "never set", which a primitive false could
      // not express.
      if (shouldFetchEpubData == null) {
        throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
      }
      if (contentType == null) {
        throw new IllegalStateException(ContentType.class.getCanonicalName() + " must be set");
      }
      if (crossRevisionId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      return new EndOfPreviewSubcomponentImpl(this);
    }

    @Override
    public EndOfPreviewSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      // Each setter rejects null immediately with an exception. A later call replaces the earlier
      // value.
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public EndOfPreviewSubcomponentBuilder wishlistModule(WishlistModule wishlistModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishlistModule);
      return this;
    }

    @Override
    public EndOfPreviewSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public EndOfPreviewSubcomponentBuilder contentType(ContentType contentType) {
      this.contentType = Preconditions.checkNotNull(contentType);
      return this;
    }

    @Override
    public EndOfPreviewSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
      // The primitive argument is boxed before the check, so this check never fails. What it
      // guarantees is that the field becomes non-null.
      this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
      return this;
    }
  }

  /**
   * One instance serves one item-details options menu. Its scoped providers share a single preview
   * feature and presenter.
   */
  private final class ItemDetailsOptionsMenuSubcomponentImpl
      implements ItemDetailsOptionsMenuSubcomponent {
    private Provider<ItemDetailsOptionsMenuView> itemDetailsOptionsMenuViewProvider;

    private Provider<PreviewView> providePreviewViewProvider;

    private Provider<String> contentIdProvider;

    private Provider<PreviewFeature> providePreviewFeatureProvider;

    private Provider<ItemDetailsOptionsMenuPresenter> itemDetailsOptionsMenuPresenterProvider;

    private MembersInjector<ItemDetailsActivityOptionsMenuDelegate>
        itemDetailsActivityOptionsMenuDelegateMembersInjector;

    private ItemDetailsOptionsMenuSubcomponentImpl(
        ItemDetailsOptionsMenuSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * As in the end-of-preview subcomponent, each provider must be assigned before the factories
     * that take it. App-wide fields are read at this moment.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ItemDetailsOptionsMenuSubcomponentBuilder builder) {

      // Wraps the view passed to the builder. Because the presenter is scoped, it holds this one
      // view for the life of the subcomponent.
      this.itemDetailsOptionsMenuViewProvider =
          InstanceFactory.create(builder.itemDetailsOptionsMenuView);

      this.providePreviewViewProvider =
          DoubleCheck.provider(PreviewModule_ProvidePreviewViewFactory.create(builder.previewModule));

      this.contentIdProvider = InstanceFactory.create(builder.contentId);

      // The preview feature uses the same scoped preview view that the module produced, plus the
      // bound content id.
      this.providePreviewFeatureProvider =
          DoubleCheck.provider(
              PreviewModule_ProvidePreviewFeatureFactory.create(
                  builder.previewModule,
                  providePreviewViewProvider,
                  contentIdProvider,
                  bookHelperProvider,
                  userProvider,
                  contentProvider,
                  newDownloadManagerProvider,
                  contentOpenerProvider,
                  blockingDownloadStatusPublisherProvider,
                  priceProvider,
                  epubUtilProvider,
                  purchaseHelperProvider,
                  subscriptionProvider,
                  entitlementsProvider,
                  deviceFactoryProvider,
                  zAveUtilProvider));

      // The presenter is scoped, so every get() through the delegate's injector returns the one
      // presenter built here.
      this.itemDetailsOptionsMenuPresenterProvider =
          DoubleCheck.provider(
              ItemDetailsOptionsMenuPresenter_Factory.create(
                  itemDetailsOptionsMenuViewProvider,
                  deviceFactoryProvider,
                  purchaseHelperProvider,
                  providePreviewFeatureProvider));

      this.itemDetailsActivityOptionsMenuDelegateMembersInjector =
          ItemDetailsActivityOptionsMenuDelegate_MembersInjector.create(
              deviceFactoryProvider,
              subscriptionProvider,
              purchaseHelperProvider,
              entitlementsProvider,
              bookHelperProvider,
              userProvider,
              analyticsProvider,
              downloadStatusPublisherProvider,
              provideNavigationProvider,
              storageManagementHelperProvider,
              priceProvider,
              itemDetailsOptionsMenuPresenterProvider);
    }

    /**
     * Each delegate injected through this subcomponent receives the same presenter.
     */
    @Override
    public void injectMembers(ItemDetailsActivityOptionsMenuDelegate arg0) {
      itemDetailsActivityOptionsMenuDelegateMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the three required values for the options-menu subcomponent.
   */
  private final class ItemDetailsOptionsMenuSubcomponentBuilder
      implements ItemDetailsOptionsMenuSubcomponent.Builder {
    private PreviewModule previewModule;

    private ItemDetailsOptionsMenuView itemDetailsOptionsMenuView;

    private String contentId;

    /**
     * Throws on the first missing value, checked in the order previewModule, view, then content
     * id.
     */
    @Override
    public ItemDetailsOptionsMenuSubcomponent build() {
      if (previewModule == null) {
        throw new IllegalStateException(PreviewModule.class.getCanonicalName() + " must be set");
      }
      if (itemDetailsOptionsMenuView == null) {
        throw new IllegalStateException(
            ItemDetailsOptionsMenuView.class.getCanonicalName() + " must be set");
      }
      if (contentId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      return new ItemDetailsOptionsMenuSubcomponentImpl(this);
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponentBuilder itemDetailsOptionsMenuView(
        ItemDetailsOptionsMenuView itemDetailsOptionsMenuView) {
      this.itemDetailsOptionsMenuView = Preconditions.checkNotNull(itemDetailsOptionsMenuView);
      return this;
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponentBuilder previewModule(PreviewModule previewModule) {
      this.previewModule = Preconditions.checkNotNull(previewModule);
      return this;
    }
  }

  /**
   * One instance per slide-out. DoubleCheck providers cache per instance, so scoped objects are
   * shared within one slide-out but never across slide-outs.
   */
  private final class WebStoreSlideOutSubcomponentImpl implements WebStoreSlideOutSubcomponent {
    private Provider<String> crossRevisionIdProvider;

    private Provider<String> contentIdProvider;

    private Provider<ContentType> contentTypeProvider;

    private Provider<IsOnlineAttr> isOnlineAttrProvider;

    private Provider<IsSignedInAttr> isSignedInAttrProvider;

    private Provider<Boolean> shouldFetchEpubDataProvider;

    private Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

    private Provider<WishlistView> provideWishlistViewProvider;

    private Provider<WishlistOneStoreService> provideWishlistOneStoreServiceProvider;

    private Provider<WishlistRequestBody> provideAddToWishlistRequestBodyProvider;

    private Provider<AddToWishlistApi> provideAddToWishlistApiProvider;

    private Provider<WishlistRequestBody> provideRemoveWishlistRequestBodyProvider;

    private Provider<RemoveFromWishlistApi> provideRemoveWishlistApiProvider;

    private Provider<ProductApi> provideProductOneStoreServiceProvider;

    private Provider<WishlistSignInDialog> provideShowWishSignInDialogProvider;

    private Provider<WishlistAnalytics> provideWishlistAnalyticsProvider;

    private Provider<WishlistFeature> provideWishlistFeatureProvider;

    private MembersInjector<WebStoreSlideOut> webStoreSlideOutMembersInjector;

    private WebStoreSlideOutSubcomponentImpl(WebStoreSlideOutSubcomponentBuilder builder) {
      // The assert runs only when assertions are enabled. Otherwise a null builder fails in
      // initialize() with a NullPointerException.
      assert builder != null;
      initialize(builder);
    }

    /**
     * Order matters. Each provider must be assigned before any factory that takes it, or that
     * factory captures a null reference. For example, crossRevisionIdProvider must come before
     * both request-body factories. Building the graph creates no objects; the first get() does.
     */
    private void initialize(final WebStoreSlideOutSubcomponentBuilder builder) {
      this.provideWishlistViewProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(builder.wishlistModule));
      this.provideWishlistOneStoreServiceProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistOneStoreServiceFactory.create(builder.wishlistModule, DaggerAppComponent.this.retrofitFactoryProvider, DaggerAppComponent.this.mainHttpClientProvider));
      // Wraps the builder's value, so every get() returns that same String.
      this.crossRevisionIdProvider = InstanceFactory.create(builder.crossRevisionId);
      // Cached, so the add and remove APIs each build their request body once per slide-out.
      this.provideAddToWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(builder.wishlistModule, crossRevisionIdProvider));
      this.provideAddToWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistApiFactory.create(builder.wishlistModule, provideWishlistOneStoreServiceProvider, provideAddToWishlistRequestBodyProvider));
      this.provideRemoveWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(builder.wishlistModule, crossRevisionIdProvider));
      this.provideRemoveWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistApiFactory.create(builder.wishlistModule, provideWishlistOneStoreServiceProvider, provideRemoveWishlistRequestBodyProvider));
      this.contentTypeProvider = InstanceFactory.create(builder.contentType);
      // Unwrapped, so every get() builds a new ProductApi. Its only consumer here is the cached
      // WishlistFeature, so in practice this runs once per slide-out.
      this.provideProductOneStoreServiceProvider = WishlistModule_ProvideProductOneStoreServiceFactory.create(builder.wishlistModule, DaggerAppComponent.this.retrofitFactoryProvider, DaggerAppComponent.this.mainHttpClientProvider, contentTypeProvider, crossRevisionIdProvider);
      this.contentIdProvider = InstanceFactory.create(builder.contentId);
      // Unwrapped, like the product service, so a new dialog is made on each get().
      this.provideShowWishSignInDialogProvider = WishlistModule_ProvideShowWishSignInDialogFactory.create(builder.wishlistModule, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);
      this.shouldFetchEpubDataProvider = InstanceFactory.create(builder.shouldFetchEpubData);
      // Cached, so wishlist analytics and the wishlist feature share one content loader for this
      // content id and type.
      this.itemDetailsContentLoaderProvider = DoubleCheck.provider(ItemDetailsContentLoader_Factory.create(DaggerAppComponent.this.contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));
      // SingleCheck caches without locking, so concurrent first calls may each build an attribute.
      // Only one is kept afterwards.
      this.isOnlineAttrProvider = SingleCheck.provider(IsOnlineAttr_Factory.create(DaggerAppComponent.this.connectionUtilProvider, DaggerAppComponent.this.analyticsHelperProvider));
      this.isSignedInAttrProvider = SingleCheck.provider(IsSignedInAttr_Factory.create(DaggerAppComponent.this.userProvider, DaggerAppComponent.this.analyticsHelperProvider));
      // Unwrapped. It gets the same cached view and content loader as the feature.
      this.provideWishlistAnalyticsProvider = WishlistModule_ProvideWishlistAnalyticsFactory.create(builder.wishlistModule, DaggerAppComponent.this.libraryAnalyticsEventFactoryProvider, provideWishlistViewProvider, itemDetailsContentLoaderProvider, DaggerAppComponent.this.analyticsServiceProvider, isOnlineAttrProvider, isSignedInAttrProvider);
      // Depends on nearly every provider above, so it must be assigned after all of them.
      this.provideWishlistFeatureProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistFeatureFactory.create(builder.wishlistModule, provideWishlistViewProvider, provideAddToWishlistApiProvider, provideRemoveWishlistApiProvider, provideProductOneStoreServiceProvider, DaggerAppComponent.this.deviceFactoryProvider, DaggerAppComponent.this.purchaseHelperProvider, DaggerAppComponent.this.userProvider, provideShowWishSignInDialogProvider, DaggerAppComponent.this.configurationProvider, itemDetailsContentLoaderProvider, provideWishlistAnalyticsProvider));
      // Takes providers rather than instances, so the wishlist feature is first built when
      // injectMembers asks for it.
      this.webStoreSlideOutMembersInjector = WebStoreSlideOut_MembersInjector.create(DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.analyticsProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.rakutenMiscDelegateProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider, DaggerAppComponent.this.removableStorageMountingNotifierProvider, provideWishlistFeatureProvider);
    }

    @Override
    public void injectMembers(WebStoreSlideOut activity) {
      // Injecting the same activity again reuses this slide-out's cached objects instead of
      // building new ones.
      webStoreSlideOutMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Collects the inputs of one web-store slide-out. Each setter rejects null at once, and build()
   * rejects any input never set, so the subcomponent never sees a null binding.
   */
  private final class WebStoreSlideOutSubcomponentBuilder implements WebStoreSlideOutSubcomponent.Builder {
    private WebStoreSlideOut activity;

    private ContentType contentType;

    private String contentId;

    private Boolean shouldFetchEpubData;

    private String crossRevisionId;

    private WishlistModule wishlistModule;

    @Override
    public WebStoreSlideOutSubcomponent build() {
      // Checks run in this order and the first unset input wins. contentId and crossRevisionId
      // both report java.lang.String, so that message alone doesn't say which one is missing.
      if (wishlistModule == null) {
        throw new IllegalStateException(WishlistModule.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(WebStoreSlideOut.class.getCanonicalName() + " must be set");
      }
      if (contentId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (contentType == null) {
        throw new IllegalStateException(ContentType.class.getCanonicalName() + " must be set");
      }
      if (shouldFetchEpubData == null) {
        throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
      }
      if (crossRevisionId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      return new WebStoreSlideOutSubcomponentImpl(this);
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder activity(WebStoreSlideOut activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder contentType(ContentType contentType) {
      this.contentType = Preconditions.checkNotNull(contentType);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
      // The boolean is boxed, so this check can't fail. The field is a Boolean only so build() can
      // tell "never set" apart from false.
      this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder wishListModule(WishlistModule wishListModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishListModule);
      return this;
    }
  }

  /**
   * Per-screen graph for the item details activity, holding the same wishlist bindings as the
   * slide-out plus cross-sell and tab bindings.
   *
   * Per-screen object graph. Anything wrapped in DoubleCheck below is created at most once per
   * instance of this class. A new instance therefore gets a new presenter, loader and features,
   * while app-level providers stay shared.
   */
  private final class ItemDetailsSubcomponentImpl implements ItemDetailsSubcomponent {
    private Provider<PagerSlidingTabStripController> providePagerSlidingControllerProvider;

    private Provider<ContentType> contentTypeProvider;

    // Container view of the item details screen
    private Provider<ViewGroup> itemDetailsViewProvider;

    /**
     * Separate from itemDetailsViewProvider above: that one supplies the container ViewGroup, this
     * one the ItemDetailsView.
     */
    private Provider<ItemDetailsView> itemDetailsViewProvider2;

    private Provider<OptionsMenuDelegate> provideMenuDelegateProvider;

    private Provider<String> contentIdProvider;

    private Provider<Boolean> isDemoProvider;

    private Provider<ItemDetailsActivity> activityProvider;

    private Provider<String> crossRevisionIdProvider;

    private Provider<ContentTabViewHolder> holderProvider;

    private Provider<Boolean> shouldFetchEpubDataProvider;

    private Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

    private Provider<ItemDetailsPresenter> itemDetailsPresenterProvider;

    private Provider contentTabControllerProvider;

    private Provider crossSellViewProvider;

    private Provider crossSellImageLoaderProvider;

    private Provider crossSellAnalyticsProvider;

    private Provider crossSellProvider;

    private Provider<CrossSellFeature> crossSellFeatureProvider;

    private Provider<IsOnlineAttr> isOnlineAttrProvider;

    private Provider<IsSignedInAttr> isSignedInAttrProvider;

    private Provider<WishlistView> provideWishlistViewProvider;

    private Provider<WishlistOneStoreService> provideWishlistOneStoreServiceProvider;

    private Provider<WishlistRequestBody> provideAddToWishlistRequestBodyProvider;

    private Provider<AddToWishlistApi> provideAddToWishlistApiProvider;

    private Provider<WishlistRequestBody> provideRemoveWishlistRequestBodyProvider;

    private Provider<RemoveFromWishlistApi> provideRemoveWishlistApiProvider;

    private Provider<ProductApi> provideProductOneStoreServiceProvider;

    private Provider<WishlistSignInDialog> provideShowWishSignInDialogProvider;

    private Provider<WishlistAnalytics> provideWishlistAnalyticsProvider;

    private Provider<WishlistFeature> provideWishlistFeatureProvider;

    private MembersInjector<ItemDetailsActivity> itemDetailsActivityMembersInjector;

    /**
     * Like the slide-out, all providers are wired once in initialize() when the subcomponent is
     * created.
     */
    private ItemDetailsSubcomponentImpl(ItemDetailsSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Several providers below are declared as raw types and then passed to typed factory methods,
     * which is why unchecked warnings are suppressed. Order matters throughout this method. Each
     * factory keeps the provider references it is given at creation time. If a provider is passed
     * in before its field has been assigned, the factory stores null and the failure only shows up
     * later, on the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ItemDetailsSubcomponentBuilder builder) {
      // Every dependent that asks for the activity receives the exact object that was set on the
      // builder.
      this.activityProvider = InstanceFactory.create(builder.activity);
      this.contentIdProvider = InstanceFactory.create(builder.contentId);
      // This ViewGroup comes from the module. It is separate from the builder-supplied
      // ItemDetailsView wired further down: cross-sell uses this one, and the presenter uses the
      // builder one.
      this.itemDetailsViewProvider =
          DoubleCheck.provider(
              ContentTabViewModule_ItemDetailsViewFactory.create(builder.contentTabViewModule));
      this.holderProvider =
          DoubleCheck.provider(
              ContentTabViewModule_HolderFactory.create(
                  builder.contentTabViewModule, itemDetailsViewProvider));
      // holderProvider must be assigned before this call, because the controller captures it. The
      // controller depends mostly on app-level providers and only on activityProvider,
      // contentIdProvider and holderProvider from this screen.
      this.contentTabControllerProvider =
          DoubleCheck.provider(
              ContentTabController_Factory.create(
                  activityProvider,
                  configurationProvider,
                  contentIdProvider,
                  audioPlayerServiceStatePublisherProvider,
                  timeLeftTextProvider,
                  progressTextProvider,
                  imageHelperProvider,
                  downloadStatusPublisherProvider,
                  bookHelperProvider,
                  analyticsProvider,
                  userProvider,
                  entitlementsProvider,
                  subscriptionProvider,
                  imageProvider,
                  imageDirectoryProvider,
                  readerDateUtilProvider,
                  provideNavigationProvider,
                  deviceUtilProvider,
                  deviceFactoryProvider,
                  epubUtilProvider,
                  librarySyncManagerProvider,
                  imageConfigFactoryProvider,
                  contentProvider,
                  priceProvider,
                  holderProvider,
                  relatedReadingProvider,
                  contentRatingAnalyticsEventFactoryProvider));
      // The presenter receives this builder-supplied view, not the ViewGroup from the module.
      this.itemDetailsViewProvider2 =
          InstanceFactory.<ItemDetailsView>create(builder.itemDetailsView);
      this.crossSellViewProvider =
          DoubleCheck.provider(CrossSellView_Factory.create(itemDetailsViewProvider));
      this.contentTypeProvider = InstanceFactory.<ContentType>create(builder.contentType);
      shouldFetchEpubDataProvider = InstanceFactory.create(builder.shouldFetchEpubData);
      // The loader is cached, so cross-sell, cross-sell analytics, wishlist analytics, the
      // wishlist feature and the presenter all share one loader. It must therefore be assigned
      // before any of them.
      this.itemDetailsContentLoaderProvider =
          DoubleCheck.provider(
              ItemDetailsContentLoader_Factory.create(
                  contentProvider,
                  contentIdProvider,
                  contentTypeProvider,
                  shouldFetchEpubDataProvider));
      // Depends on the loader above. It has to stay after it so that it does not capture a null
      // provider.
      this.crossSellProvider =
          DoubleCheck.provider(
              CrossSellProvider_Factory.create(
                  oneStoreProvider, itemDetailsContentLoaderProvider, contentProvider));
      this.crossSellImageLoaderProvider =
          DoubleCheck.provider(
              CrossSellImageLoader_Factory.create(
                  crossSellViewProvider, imageConfigFactoryProvider, imageProvider));
      // Shares the single cross-sell view instance with the image loader and the feature, because
      // crossSellViewProvider is cached.
      this.crossSellAnalyticsProvider =
          DoubleCheck.provider(
              CrossSellAnalytics_Factory.create(
                  crossSellViewProvider,
                  analyticsServiceProvider,
                  itemDetailsContentLoaderProvider,
                  storeAnalyticsEventFactoryProvider));
      this.crossSellFeatureProvider =
          DoubleCheck.provider(
              CrossSellFeature_Factory.create(
                  crossSellViewProvider,
                  crossSellProvider,
                  crossSellImageLoaderProvider,
                  provideNavigationProvider,
                  activityProvider,
                  crossSellAnalyticsProvider,
                  connectionUtilProvider,
                  crossSellErrorHandlerProvider));
      this.provideWishlistViewProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistViewFactory.create(builder.wishlistModule));
      // Cached, so the add and remove wishlist APIs below both go through one service instance.
      this.provideWishlistOneStoreServiceProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistOneStoreServiceFactory.create(
                  builder.wishlistModule, retrofitFactoryProvider, mainHttpClientProvider));
      // Has the same String type as contentIdProvider. Swapping the two in any factory argument
      // list still compiles but passes the wrong id.
      this.crossRevisionIdProvider = InstanceFactory.<String>create(builder.crossRevisionId);
      // The add and remove request bodies are both typed WishlistRequestBody. Swapping their
      // providers in the API factories still compiles, so keep add paired with add and remove with
      // remove.
      this.provideAddToWishlistRequestBodyProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(
                  builder.wishlistModule, crossRevisionIdProvider));
      this.provideAddToWishlistApiProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideAddToWishlistApiFactory.create(
                  builder.wishlistModule,
                  provideWishlistOneStoreServiceProvider,
                  provideAddToWishlistRequestBodyProvider));
      this.provideRemoveWishlistRequestBodyProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(
                  builder.wishlistModule, crossRevisionIdProvider));
      this.provideRemoveWishlistApiProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideRemoveWishlistApiFactory.create(
                  builder.wishlistModule,
                  provideWishlistOneStoreServiceProvider,
                  provideRemoveWishlistRequestBodyProvider));
      // Not wrapped in DoubleCheck, so every get() calls the module method again and builds a new
      // product service. The wishlist feature captures this provider rather than a single
      // instance.
      this.provideProductOneStoreServiceProvider =
          WishlistModule_ProvideProductOneStoreServiceFactory.create(
              builder.wishlistModule,
              retrofitFactoryProvider,
              mainHttpClientProvider,
              contentTypeProvider,
              crossRevisionIdProvider);
      // Unscoped, so each get() produces a new sign-in dialog from the current crossRevisionId,
      // contentId and contentType.
      this.provideShowWishSignInDialogProvider =
          WishlistModule_ProvideShowWishSignInDialogFactory.create(
              builder.wishlistModule,
              crossRevisionIdProvider,
              contentIdProvider,
              contentTypeProvider);
      // SingleCheck caches the first result but does not lock. If two threads call get() for the
      // first time at the same moment, the attribute can be constructed more than once, and each
      // caller may keep a different instance.
      this.isOnlineAttrProvider =
          SingleCheck.provider(
              IsOnlineAttr_Factory.create(connectionUtilProvider, analyticsHelperProvider));
      this.isSignedInAttrProvider =
          SingleCheck.provider(
              IsSignedInAttr_Factory.create(userProvider, analyticsHelperProvider));
      // Unscoped: each get() builds new wishlist analytics. The online and signed-in attributes it
      // receives are still the cached SingleCheck instances.
      this.provideWishlistAnalyticsProvider =
          WishlistModule_ProvideWishlistAnalyticsFactory.create(
              builder.wishlistModule,
              libraryAnalyticsEventFactoryProvider,
              provideWishlistViewProvider,
              itemDetailsContentLoaderProvider,
              analyticsServiceProvider,
              isOnlineAttrProvider,
              isSignedInAttrProvider);
      // Must come after every wishlist provider above, because it captures all of them, including
      // the unscoped product service, sign-in dialog and analytics providers.
      this.provideWishlistFeatureProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistFeatureFactory.create(
                  builder.wishlistModule,
                  provideWishlistViewProvider,
                  provideAddToWishlistApiProvider,
                  provideRemoveWishlistApiProvider,
                  provideProductOneStoreServiceProvider,
                  deviceFactoryProvider,
                  purchaseHelperProvider,
                  userProvider,
                  provideShowWishSignInDialogProvider,
                  configurationProvider,
                  itemDetailsContentLoaderProvider,
                  provideWishlistAnalyticsProvider));
      // Built from the two features and the shared loader, so it has to follow them.
      this.itemDetailsPresenterProvider =
          DoubleCheck.provider(
              ItemDetailsPresenter_Factory.create(
                  itemDetailsViewProvider2,
                  crossSellFeatureProvider,
                  provideWishlistFeatureProvider,
                  audiobooksFeatureProvider,
                  itemDetailsContentLoaderProvider));
      // The same flag instance is passed to both the menu delegate and the pager controller.
      this.isDemoProvider = InstanceFactory.create(builder.isDemo);
      this.provideMenuDelegateProvider =
          DoubleCheck.provider(
              ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory.create(
                  builder.itemDetailsMenuDelegateModule,
                  activityProvider,
                  contentIdProvider,
                  isDemoProvider));
      this.providePagerSlidingControllerProvider =
          DoubleCheck.provider(
              PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory.create(
                  builder.pagerSlidingTabStripModule, isDemoProvider));
      // Must be the last step. It captures the controller, presenter, menu delegate and pager
      // providers, which are only assigned earlier in this method.
      this.itemDetailsActivityMembersInjector =
          ItemDetailsActivity_MembersInjector.create(
              contentProvider,
              analyticsProvider,
              settingsHelperProvider,
              rakutenMiscDelegateProvider,
              userProvider,
              autoRepairCorruptDbHandlerProvider,
              removableStorageMountingNotifierProvider,
              contentTabControllerProvider,
              connectionUtilProvider,
              bookHelperProvider,
              librarySyncManagerProvider,
              pageViewEmitterProvider,
              itemDetailsPresenterProvider,
              provideMenuDelegateProvider,
              providePagerSlidingControllerProvider);
    }

    /**
     * Relies on initialize having run first. Until then the injector field is null, and this call
     * throws a NullPointerException.
     */
    @Override
    public void injectMembers(ItemDetailsActivity activity) {
      itemDetailsActivityMembersInjector.injectMembers(activity);
    }
  }

  private Provider<TimeLeftTextProvider> timeLeftTextProvider;

  private Provider<ProgressTextProvider> progressTextProvider;

  private Provider<RelatedReadingProvider> relatedReadingProvider;

  private Provider<ReaderDateUtil> readerDateUtilProvider;

  private Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  /**
   * Collects the per-screen values and modules that initialize reads. The boxed Boolean fields
   * stay null until they are set, because they are object fields rather than primitives.
   *
   * Collects the per-screen values and modules for an item details subcomponent. Every setter
   * returns this for chaining, rejects null at once, and overwrites any earlier value, so the
   * last call wins.
   */
  private final class ItemDetailsSubcomponentBuilder implements ItemDetailsSubcomponent.Builder {
    private ContentTabViewModule contentTabViewModule;

    private WishlistModule wishlistModule;

    private PagerSlidingTabStripModule pagerSlidingTabStripModule;

    private ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule;

    private String crossRevisionId;

    private Boolean isDemo;

    private Boolean shouldFetchEpubData;

    private ItemDetailsActivity activity;

    private String contentId;

    private ContentType contentType;

    private ItemDetailsView itemDetailsView;

    /**
     * Checks run in this order and the first unset value throws, so only one missing value is
     * reported per call. Only the menu module may be left unset.
     */
    @Override
    public ItemDetailsSubcomponent build() {
      if (contentTabViewModule == null) {
        throw new IllegalStateException(ContentTabViewModule.class.getCanonicalName() + " must be set");
      }
      if (wishlistModule == null) {
        throw new IllegalStateException(WishlistModule.class.getCanonicalName() + " must be set");
      }
      // The menu module is the only one with a default instance.
      if (itemDetailsMenuDelegateModule == null) {
        itemDetailsMenuDelegateModule = new ItemDetailsMenuDelegateModule();
      }
      if (pagerSlidingTabStripModule == null) {
        throw new IllegalStateException(PagerSlidingTabStripModule.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(ItemDetailsActivity.class.getCanonicalName() + " must be set");
      }
      // The contentId and crossRevisionId checks both report "java.lang.String must be set",
      // so the message alone does not say which one is missing.
      if (contentId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (crossRevisionId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (contentType == null) {
        throw new IllegalStateException(ContentType.class.getCanonicalName() + " must be set");
      }
      // The shouldFetchEpubData and isDemo checks both report "java.lang.Boolean must be
      // set"; these fields are boxed so that null can mean "never set", which a primitive
      // false could not show.
      if (shouldFetchEpubData == null) {
        throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
      }
      if (itemDetailsView == null) {
        throw new IllegalStateException(ItemDetailsView.class.getCanonicalName() + " must be set");
      }
      if (isDemo == null) {
        throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
      }
      // The builder itself is handed over, so values set on it after this call are not
      // guarded by the checks above.
      return new ItemDetailsSubcomponentImpl(this);
    }

    @Override
    public ItemDetailsSubcomponentBuilder activity(ItemDetailsActivity activity) {
      // A null here throws from the setter instead of surfacing later as a "must be set"
      // error in build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentType(ContentType contentType) {
      this.contentType = Preconditions.checkNotNull(contentType);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
      // Boxing a primitive never yields null, so this check cannot fail; the call only
      // records that the value was set.
      this.shouldFetchEpubData = Preconditions.checkNotNull(Boolean.valueOf(shouldFetchEpubData));
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder itemDetailsView(ItemDetailsView itemDetailsView) {
      this.itemDetailsView = Preconditions.checkNotNull(itemDetailsView);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder isDemo(boolean isDemo) {
      // As with shouldFetchEpubData, passing false still counts as set for build().
      this.isDemo = Preconditions.checkNotNull(Boolean.valueOf(isDemo));
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentTabViewModule(ContentTabViewModule module) {
      contentTabViewModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder wishlistModule(WishlistModule module) {
      wishlistModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder menuModule(ItemDetailsMenuDelegateModule menuDelegateModule) {
      // A module set here replaces the default instance that build() would otherwise create.
      itemDetailsMenuDelegateModule = Preconditions.checkNotNull(menuDelegateModule);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder pagerSlidingModule(PagerSlidingTabStripModule pagerSlidingTabStripModule) {
      this.pagerSlidingTabStripModule = Preconditions.checkNotNull(pagerSlidingTabStripModule);
      return this;
    }
  }

  /**
   * Holds one provider per binding of the audiobook service graph. Some are raw Provider types,
   * so their element type is not checked where they are stored or read.
   *
   * One instance backs one service binding. Every DoubleCheck-wrapped object below is a
   * singleton within this instance only, and a new component instance gets new ones.
   *
   * Component nested in the app component. Its providers are visible to the player component
   * below, which uses them alongside the app-level ones.
   */
  private final class AudiobookServiceComponentImpl implements AudiobookServiceComponent {
    private Provider<AudiobookPlayerChapterPublisher> audiobookPlayerChapterPublisherProvider;

    private Provider<AudiobookImageLoader> audiobookImageLoaderProvider;

    private Provider<MediaSessionCompat> mediaSessionCompatProvider;

    private Provider<AudiobookPlayerProgressPublisher> audiobookPlayerProgressPublisherProvider;

    private Provider<MediaControllerCompat> mediaControllerProvider;

    private Provider<AudiobookContentLoader> audiobookContentLoaderProvider;

    /**
     * Raw provider: a get() result must be cast by the caller.
     */
    private Provider audioPlayerServiceBinderProvider;

    private Provider<PlaybackStateCompatCreator> playbackStateCompatCreatorProvider;

    private Provider<NotificationMetadataPublisher> notificationMetadataPublisherProvider;

    private Provider<AudiobookTocHandler> audiobookTocHandlerProvider;

    private MembersInjector<AudioPlayerService> audioPlayerServiceMembersInjector;

    private Provider<AudioPlayerService> audioPlayerServiceProvider;

    private Provider chapterBuilderProvider;

    private Provider<ServiceFeatures> serviceFeaturesProvider;

    private Provider<AudioManager> audioManagerProvider;

    private Provider<SettingsProvider.StringPrefs> providePlayerContentIdPrefsProvider;

    private Provider audioFocusListenerProvider;

    private Provider<AudioFocusController> createProvider;

    private Provider<AudiobookPlayerBookmarkHandler>
        audiobookPlayerBookmarkHandlerProvider;

    private Provider<MediaSessionHandler> mediaSessionHandlerProvider;

    private Provider mediaSessionCallbackProvider;

    private Provider<MediaSourceBuilder> provideMediaSourceBuilderProvider;

    private Provider<LoadControl> provideLoadControlProvider;

    private Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider;

    private Provider<AudioPlayer> audioPlayerProvider;

    private Provider<AudioServicePlaybackController> audioServicePlaybackControllerProvider;

    private Provider<NoisyAudioReceiver> noisyAudioReceiverProvider;

    private Provider<AudioNotificationBuilder> audioNotificationBuilderProvider;

    private Provider<AudioPlayerNotificationController> provideAudioPlayerNotificationControllerProvider;

    private Provider<AudioPlayerPlaybackDataPublisher>
        audioPlayerPlaybackDataPublisherProvider;

    private Provider<AudiobookServiceAnalytics> audiobookServiceAnalyticsProvider;

    private Provider<AudiobookSleepTimerFeature> audiobookSleepTimerFeatureProvider;

    private Provider<AudiobookPlayerComponent.Builder> playerComponentBuilderProvider;

    /**
     * The fields start out null and are filled in by initialize(), so no provider may be read
     * before that call returns.
     */
    private AudiobookServiceComponentImpl(DaggerAppComponent.AudiobookServiceComponentBuilder builder) {
      // This assert only runs when assertions are enabled on the runtime. Otherwise a null
      // builder gets no check here and goes straight to initialize().
      assert builder != null;

      initialize(builder);
    }

    /**
     * The order of assignments is the dependency order. Each factory captures the provider
     * references it is given at create time, so passing a field that has not been assigned yet
     * would hand it null. The outer component's fields, such as uniqueIdProvider,
     * contentProvider and audiobookManifestProvider, must already be set when this runs.
     */
    private void initialize(final AudiobookServiceComponentBuilder builder) {
      // DoubleCheck memoizes, so the one LoadControl is shared by the media source builder
      // and the audio player for the life of this component.
      this.provideLoadControlProvider = DoubleCheck.provider(AudioPlayerModule_ProvideLoadControlFactory.create(builder.audioPlayerModule));
      this.provideMediaSourceBuilderProvider = DoubleCheck.provider(AudioPlayerModule_ProvideMediaSourceBuilderFactory.create(builder.audioPlayerModule, provideLoadControlProvider, uniqueIdProvider));
      this.audioPlayerProvider = DoubleCheck.provider(AudioPlayerModule_AudioPlayerFactory.create(builder.audioPlayerModule, provideLoadControlProvider, provideMediaSourceBuilderProvider));
      this.audiobookPlayerProgressPublisherProvider = DoubleCheck.provider(AudiobookPlayerProgressPublisher_Factory.create(audioPlayerProvider));
      this.chapterBuilderProvider = DoubleCheck.provider(ChapterBuilder_Factory.create(audiobookManifestProvider));
      this.audiobookContentLoaderProvider = DoubleCheck.provider(AudiobookContentLoader_Factory.create(contentProvider));
      this.audiobookTocHandlerProvider = DoubleCheck.provider(AudiobookTocHandler_Factory.create(chapterBuilderProvider, audiobookContentLoaderProvider));
      this.audiobookPlayerChapterPublisherProvider = DoubleCheck.provider(AudiobookPlayerChapterPublisher_Factory.create(audiobookPlayerProgressPublisherProvider, audiobookTocHandlerProvider));
      // The builder's AudioManager is bound as given, and every get() returns that same
      // object.
      this.audioManagerProvider = InstanceFactory.create(builder.audioManager);
      this.audiobookSleepTimerFeatureProvider = DoubleCheck.provider(AudiobookSleepTimerFeature_Factory.create(audioPlayerProvider, audiobookPlayerChapterPublisherProvider));
      // The no-op members injector means the constructed object receives no field injection
      // after construction. The same holds at lines 185, 187 and 198.
      this.storedPlaybackSpeedProvider = DoubleCheck.provider(StoredPlaybackSpeed_Factory.create(MembersInjectors.noOp(), appContextProvider, audiobookContentLoaderProvider, playbackSpeedProvider));
      // Placeholder for the bookmark handler, which depends on providers created below
      this.audiobookPlayerBookmarkHandlerProvider = new DelegateFactory<>();
      // Analytics is the first consumer of the bookmark handler, but the real handler cannot
      // exist yet. The chain runs analytics, then focus listener, then focus controller,
      // then playback controller, then bookmark handler, and back to analytics. Analytics
      // therefore captures the placeholder, which forwards to the real handler once it is
      // linked below. The analytics constructor must not call get() on it, or construction
      // fails because the placeholder is still empty.
      this.audiobookServiceAnalyticsProvider = DoubleCheck.provider(AudiobookServiceAnalytics_Factory.create(analyticsServiceProvider, audioPlayerProvider, audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider, deviceUtilProvider, audiobookPlayerBookmarkHandlerProvider, audiobookSleepTimerFeatureProvider, audiobooksAnalyticsEventFactoryProvider, libraryAnalyticsEventFactoryProvider, storedPlaybackSpeedProvider));
      // This provider is not memoized, so each get() builds a new focus listener. Only the
      // memoized focus controller below keeps one alive.
      this.audioFocusListenerProvider = AudioFocusListener_Factory.create(audioPlayerProvider, audiobookServiceAnalyticsProvider);
      this.createProvider = DoubleCheck.provider(AudioFocusControllerModule_CreateFactory.create(builder.audioFocusControllerModule, audioManagerProvider, audioPlayerProvider, audioFocusListenerProvider, deviceFactoryProvider));
      this.audioServicePlaybackControllerProvider = DoubleCheck.provider(AudioServicePlaybackController_Factory.create(audioPlayerProvider, createProvider, audioPlayerServiceStatePublisherProvider, storedPlaybackSpeedProvider));
      // The cast must read the field before the next line overwrites it. After that, the
      // only reference to the placeholder that analytics holds is this local.
      DelegateFactory<AudiobookPlayerBookmarkHandler> audiobookPlayerBookmarkHandlerProviderDelegate = (DelegateFactory) audiobookPlayerBookmarkHandlerProvider;
      this.audiobookPlayerBookmarkHandlerProvider = DoubleCheck.provider(AudiobookPlayerBookmarkHandler_Factory.create(audiobookPlayerChapterPublisherProvider, audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider, bookmarkProvider, readingStateDbProvider, bookDataContentChangedNotifierProvider, audioServicePlaybackControllerProvider, deviceFactoryProvider, oneStoreProvider));
      // This links the placeholder to the scoped handler, so analytics and every later
      // consumer share one handler instance. It must run exactly once and before any get()
      // on the placeholder. Dagger rejects a second link, and a get() before linking.
      audiobookPlayerBookmarkHandlerProviderDelegate.setDelegatedProvider(audiobookPlayerBookmarkHandlerProvider);
      this.audioPlayerServiceBinderProvider = DoubleCheck.provider(AudioPlayerServiceBinder_Factory.create(MembersInjectors.noOp(), audioServicePlaybackControllerProvider));
      // The service instance itself is bound so the media session, controller, notification
      // builder and noisy receiver can refer back to it. It is assigned here, before line
      // 188 first uses it.
      this.audioPlayerServiceProvider = InstanceFactory.create(builder.audioPlayerService);
      this.mediaSessionCallbackProvider = DoubleCheck.provider(MediaSessionCallback_Factory.create(MembersInjectors.noOp(), audioServicePlaybackControllerProvider, audiobookServiceAnalyticsProvider, subscriptionDialogContextFactoryProvider, subscriptionProvider, audioPlayerServiceStatePublisherProvider));
      this.mediaSessionCompatProvider = DoubleCheck.provider(MediaSessionModule_MediaSessionCompatFactory.create(builder.mediaSessionModule, audioPlayerServiceProvider, mediaSessionCallbackProvider));
      this.audioPlayerPlaybackDataPublisherProvider = DoubleCheck.provider(AudioPlayerPlaybackDataPublisher_Factory.create(audiobookPlayerChapterPublisherProvider, audioPlayerProvider, storedPlaybackSpeedProvider));
      this.audiobookImageLoaderProvider = DoubleCheck.provider(AudiobookImageLoader_Factory.create(audiobookContentLoaderProvider, imageProvider, imageConfigFactoryProvider));
      this.notificationMetadataPublisherProvider = DoubleCheck.provider(NotificationMetadataPublisher_Factory.create(audiobookPlayerChapterPublisherProvider, audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider, audiobookImageLoaderProvider, readerDateUtilProvider, stringLoaderProvider));
      // This provider is unscoped, so a new creator is built on every get(); the handler
      // below receives the provider, not one instance.
      this.playbackStateCompatCreatorProvider = PlaybackStateCompatCreator_Factory.create(audioPlayerProvider);
      // The metadata creator factory is passed inline and unscoped, so it also yields a new
      // instance per get().
      this.mediaSessionHandlerProvider = DoubleCheck.provider(MediaSessionHandler_Factory.create(mediaSessionCompatProvider, audioPlayerPlaybackDataPublisherProvider, notificationMetadataPublisherProvider, playbackStateCompatCreatorProvider, MediaMetadataCompatCreator_Factory.create(), audioPlayerServiceStatePublisherProvider, subscriptionProvider, subscriptionDialogContextFactoryProvider));
      this.mediaControllerProvider = DoubleCheck.provider(MediaControllerModule_MediaControllerFactory.create(builder.mediaControllerModule, audioPlayerServiceProvider, mediaSessionHandlerProvider));
      this.audioNotificationBuilderProvider = DoubleCheck.provider(AudioNotificationBuilder_Factory.create(audioPlayerServiceProvider, mediaControllerProvider));
      // The content-id prefs provider is unscoped and reaches both the notification
      // controller and the service members injector. Each get() produces its own prefs
      // object.
      this.providePlayerContentIdPrefsProvider = AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory.create(builder.androidPlayerNotificationControllerModule);
      this.provideAudioPlayerNotificationControllerProvider = DoubleCheck.provider(AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory.create(builder.androidPlayerNotificationControllerModule, mediaSessionHandlerProvider, audiobookContentLoaderProvider, audioNotificationBuilderProvider, audioPlayerServiceProvider, notificationManagerProvider, deviceFactoryProvider, providePlayerContentIdPrefsProvider));
      this.noisyAudioReceiverProvider = DoubleCheck.provider(NoisyAudioReceiver_Factory.create(MembersInjectors.noOp(), audioPlayerServiceProvider, audioServicePlaybackControllerProvider, audiobookServiceAnalyticsProvider));
      this.serviceFeaturesProvider = DoubleCheck.provider(ServiceFeatures_Factory.create(audiobookPlayerBookmarkHandlerProvider, provideAudioPlayerNotificationControllerProvider, noisyAudioReceiverProvider, notificationMetadataPublisherProvider, audiobookPlayerChapterPublisherProvider, audiobookPlayerProgressPublisherProvider, audioServicePlaybackControllerProvider, audiobookServiceAnalyticsProvider, mediaSessionHandlerProvider, audiobookSleepTimerFeatureProvider, audioPlayerPlaybackDataPublisherProvider));
      // The field now holds the scoped handler rather than the placeholder, so the service's
      // injected handler is the same instance analytics reaches through the delegate.
      this.audioPlayerServiceMembersInjector = AudioPlayerService_MembersInjector.create(audiobookPlayerBookmarkHandlerProvider, audioPlayerServiceStatePublisherProvider, audioPlayerServiceFinisherProvider, audiobookContentLoaderProvider, audioPlayerServiceBinderProvider, mediaSessionHandlerProvider, audioServicePlaybackControllerProvider, serviceFeaturesProvider, audioNotificationBuilderProvider, providePlayerContentIdPrefsProvider);
      // Not memoized: every playerComponentBuilder() call gets a fresh builder, so state set
      // on one builder never leaks into another.
      this.playerComponentBuilderProvider = new Factory<AudiobookPlayerComponent.Builder>() {
        @Override
        public AudiobookPlayerComponent.Builder get() {
          return new AudiobookPlayerComponentBuilder();
        }
      };
    }

    @Override
    public void injectMembers(AudioPlayerService audioPlayerService) {
      audioPlayerServiceMembersInjector.injectMembers(audioPlayerService);
    }

    @Override
    public AudiobookPlayerComponent.Builder playerComponentBuilder() {
      return playerComponentBuilderProvider.get();
    }

    /**
     * This is an inner class, so each player component is tied to one service component. It
     * can reach that component's service-scoped providers and the app-level fields.
     *
     * Player component built per builder. Scoped bindings (DoubleCheck) live as long as this
     * instance, so every consumer inside it shares one presenter, one playback handler, one
     * overlay coordinator and so on.
     */
    private final class AudiobookPlayerComponentImpl implements AudiobookPlayerComponent {
      private Provider<Activity> activityProvider;

      private Provider<AudiobookDir> audiobookDirProvider;

      private Provider audiobookPlayerBreadcrumbHandlerProvider;

      private Provider audiobookPlayerChapterViewProvider;

      private MembersInjector<AudiobookPlayerActivity> audiobookPlayerActivityMembersInjector;

      private Provider audiobookPlayerCoverImageHandlerProvider;

      private Provider audiobookPlayerFilesLoaderProvider;

      private Provider audiobookPlayerMenuHandlerProvider;

      private Provider<AudiobookPlaybackHandler> audiobookPlaybackHandlerProvider;

      private Provider audiobookPlayerViewInitializerProvider;

      private Provider<AudiobookDemoHandler> audiobookDemoHandlerProvider;

      private Provider audiobookPlayerPresenterProvider;

      private Provider<AudiobookPlayerToolbarSpeedItem> audiobookPlayerToolbarSpeedItemProvider;

      private Provider<AudiobookPlayerView> viewProvider;

      private Provider createProvider;

      private Provider createProvider2;

      private Provider createProvider3;

      private Provider<ProblemReporter> reporterProvider;

      private Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;

      private Provider<AudiobookTocScreenHandler> audiobookTocScreenHandlerProvider;

      private Provider markAsFinishedOnClickListenerProvider;

      private Provider overlayEventFactoryProvider;

      private Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider;

      private Provider<AudiobookSleepTimerHandler> audiobookSleepTimerHandlerProvider;

      private Provider<OverlayEventCoordinator> overlayEventCoordinatorProvider;

      private Provider<MarkAsFinishedHandler> createProvider4;

      private Provider<BookCoverOverlayView> bookCoverOverlayViewProvider;

      private Provider<OverlayDelegate> createProvider5;

      private Provider audiobookTocListAdapterFactoryProvider;

      private Provider tableOfContentsOnClickListenerProvider;

      private Provider<AudiobookPlayerStartableView> sleepTimerViewProvider;

      private Provider audiobookTocShowerProvider;

      private Provider<AudiobookPlayerStartableView> chapterViewProvider;

      private Provider<Boolean> isPreviewProvider;

      private Provider<AudiobookPreviewViewHandler> audiobookPreviewViewHandlerProvider;

      private Provider<Boolean> isDemoProvider;

      private Provider tocItemViewHolderFactoryProvider;

      private Provider<Set<AudiobookPlayerStartableView>> setOfAudiobookPlayerStartableViewProvider;

      /**
       * This assert runs only when assertions are enabled. Otherwise a null builder first
       * fails on the field reads in initialize.
       */
      private AudiobookPlayerComponentImpl(AudiobookPlayerComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      /**
       * Order matters here. Each Factory.create captures the provider references it is given
       * at that moment, so a provider must be assigned before any later line passes it on. A
       * field still null when captured would stay null inside that factory. Providers from
       * the enclosing service and app components are captured the same way, so they must
       * already be set.
       */
      private void initialize(final AudiobookPlayerComponentBuilder builder) {
        // InstanceFactory rejects a null instance, so the builder must have set view,
        // activity, toolbarEmitter, isPreview and isDemo before build.
        this.viewProvider = InstanceFactory.create(builder.view);
        // DoubleCheck caches the first result with locking, so all consumers in this
        // component get one instance.
        this.createProvider = DoubleCheck.provider(AudiobookProgressUpdaterModule_CreateFactory.create(builder.audiobookProgressUpdaterModule, viewProvider, audiobookPlayerProgressPublisherProvider, readerDateUtilProvider));
        this.audiobookPlayerCoverImageHandlerProvider = DoubleCheck.provider(AudiobookPlayerCoverImageHandler_Factory.create(viewProvider, audiobookImageLoaderProvider, imageHelperProvider, audiobookContentLoaderProvider));
        this.audiobookDirProvider = DoubleCheck.provider(AudiobookDirModule_AudiobookDirFactory.create(builder.audiobookDirModule, audiobookDirsProvider));
        this.audiobookPlayerFilesLoaderProvider = DoubleCheck.provider(AudiobookPlayerFilesLoader_Factory.create(audiobookManifestProvider, audiobookContentLoaderProvider, audiobookDirProvider));
        // Assigned before the playback handler because that handler's factory captures
        // this provider.
        this.audiobookPlayerBreadcrumbHandlerProvider = DoubleCheck.provider(AudiobookPlayerBreadcrumbHandler_Factory.create(viewProvider, settingsHelperProvider));
        // The playback handler is scoped. The table-of-contents item factory, the preview
        // handler and the demo handler all receive this same instance.
        this.audiobookPlaybackHandlerProvider = DoubleCheck.provider(AudiobookPlaybackHandler_Factory.create(viewProvider, audiobookPlayerFilesLoaderProvider, audiobookPlayerBreadcrumbHandlerProvider, audiobookPlayerBookmarkHandlerProvider, audiobookPlayerProgressPublisherProvider, audioPlayerServiceStatePublisherProvider, audiobookServiceAnalyticsProvider, subscriptionProvider));
        this.activityProvider = InstanceFactory.create(builder.activity);
        this.audiobookPlayerChapterViewProvider = DoubleCheck.provider(AudiobookPlayerChapterView_Factory.create(activityProvider));
        // Unscoped. Every get() creates a new TocItemViewHolderFactory, and the adapter
        // factory below is unscoped as well.
        this.tocItemViewHolderFactoryProvider = TocItemViewHolderFactory_Factory.create(readerDateUtilProvider, audiobookPlaybackHandlerProvider);
        this.audiobookTocListAdapterFactoryProvider = AudiobookTocListAdapterFactory_Factory.create(tocItemViewHolderFactoryProvider);
        this.audiobookTocShowerProvider = DoubleCheck.provider(AudiobookTocShower_Factory.create(viewProvider, audiobookTocListAdapterFactoryProvider, deviceFactoryProvider));
        this.audiobookTocScreenHandlerProvider = DoubleCheck.provider(AudiobookTocScreenHandler_Factory.create(deviceUtilProvider, audiobookTocHandlerProvider, audiobookTocShowerProvider, audiobookPlayerChapterPublisherProvider, audiobookServiceAnalyticsProvider));
        this.createProvider2 = DoubleCheck.provider(ChapterTitleUpdaterModule_CreateFactory.create(builder.chapterTitleUpdaterModule, audiobookPlayerChapterViewProvider, audiobookPlayerChapterPublisherProvider, audiobookTocScreenHandlerProvider));
        // Unscoped, so the chapter stats binding and the problem reporter each receive
        // their own calculator instance.
        this.chapterTimestampCalculatorProvider = ChapterTimestampCalculator_Factory.create(readerDateUtilProvider);
        this.createProvider3 = DoubleCheck.provider(AudiobookChapterStatsModule_CreateFactory.create(builder.audiobookChapterStatsModule, audiobookPlayerChapterViewProvider, audiobookPlayerChapterPublisherProvider, audiobookPlayerProgressPublisherProvider, chapterTimestampCalculatorProvider, readerDateUtilProvider));
        this.reporterProvider = DoubleCheck.provider(AudiobookReportProblemModule_ReporterFactory.create(builder.audiobookReportProblemModule, viewProvider, audiobookContentLoaderProvider, audiobookPlayerProgressPublisherProvider, audiobookPlayerChapterPublisherProvider, chapterTimestampCalculatorProvider, appContextProvider, readerDateUtilProvider));
        this.toolbarEmitterProvider = InstanceFactory.create(builder.toolbarEmitter);
        this.audiobookPlayerMenuHandlerProvider = DoubleCheck.provider(AudiobookPlayerMenuHandler_Factory.create(audiobookContentLoaderProvider, audiobookTocScreenHandlerProvider, reporterProvider, toolbarEmitterProvider, audiobookServiceAnalyticsProvider));
        this.tableOfContentsOnClickListenerProvider = DoubleCheck.provider(TableOfContentsOnClickListener_Factory.create(audiobookTocScreenHandlerProvider));
        this.markAsFinishedOnClickListenerProvider = DoubleCheck.provider(MarkAsFinishedOnClickListener_Factory.create(activityProvider, provideNavigationProvider, audiobookContentLoaderProvider, audioPlayerProvider, audiobookServiceAnalyticsProvider, bookHelperProvider));
        this.overlayEventFactoryProvider = DoubleCheck.provider(OverlayEventFactory_Factory.create(tableOfContentsOnClickListenerProvider, markAsFinishedOnClickListenerProvider));
        this.audiobookSleepTimerHandlerProvider = DoubleCheck.provider(AudiobookSleepTimerHandler_Factory.create(readerDateUtilProvider, audiobookSleepTimerFeatureProvider, toolbarEmitterProvider, debugPrefsProvider, audiobookServiceAnalyticsProvider, overlayEventFactoryProvider));
        this.createProvider4 = DoubleCheck.provider(MarkAsFinishedModule_CreateFactory.create(builder.markAsFinishedModule, audiobookPlayerProgressPublisherProvider, overlayEventFactoryProvider));
        this.overlayEventCoordinatorProvider = DoubleCheck.provider(OverlayEventCoordinator_Factory.create(audiobookSleepTimerHandlerProvider, createProvider4));
        this.bookCoverOverlayViewProvider = DoubleCheck.provider(BookCoverOverlayView_Factory.create(activityProvider));
        this.createProvider5 = DoubleCheck.provider(OverlayDelegateModule_CreateFactory.create(builder.overlayDelegateModule, overlayEventCoordinatorProvider, bookCoverOverlayViewProvider, toolbarEmitterProvider, overlayEventFactoryProvider));
        this.audiobookPlayerToolbarSpeedItemProvider = DoubleCheck.provider(AudiobookPlayerToolbarSpeedItem_Factory.create(toolbarEmitterProvider, storedPlaybackSpeedProvider, appContextProvider, audiobookServiceAnalyticsProvider));
        // Wrapping an already scoped provider adds no further caching. The sleep-timer
        // startable view is the same object as the book cover overlay view.
        this.sleepTimerViewProvider = DoubleCheck.provider((Provider) bookCoverOverlayViewProvider);
        // Same as above: the chapter startable view is the scoped chapter view instance.
        this.chapterViewProvider = DoubleCheck.provider(audiobookPlayerChapterViewProvider);
        // The size hints are 2 individual providers and 0 collection providers, matching
        // the two addProvider calls. Adding another contribution means raising the first
        // number.
        this.setOfAudiobookPlayerStartableViewProvider = SetFactory.<AudiobookPlayerStartableView>builder(2, 0).addProvider(sleepTimerViewProvider).addProvider(chapterViewProvider).build();
        // The view initializer is scoped, so it receives the set once and keeps that set
        // for the component's lifetime.
        this.audiobookPlayerViewInitializerProvider = DoubleCheck.provider(AudiobookPlayerViewInitializer_Factory.create(setOfAudiobookPlayerStartableViewProvider));
        this.isPreviewProvider = InstanceFactory.create(builder.isPreview);
        // Unscoped. Each request creates a new preview handler, though all of them share
        // the scoped playback handler.
        this.audiobookPreviewViewHandlerProvider = AudiobookPreviewViewHandler_Factory.create(isPreviewProvider, audiobookPlaybackHandlerProvider);
        this.isDemoProvider = InstanceFactory.create(builder.isDemo);
        // SingleCheck caches without locking. If two threads make the first call at the
        // same time, each may construct a demo handler, and only one of them is kept.
        this.audiobookDemoHandlerProvider = SingleCheck.provider(AudiobookDemoHandler_Factory.create(isDemoProvider, audiobookPlaybackHandlerProvider, audiobookPlayerToolbarSpeedItemProvider));
        // The presenter is built last because it takes nearly every provider above. All of
        // those must already be assigned when this line runs.
        this.audiobookPlayerPresenterProvider = DoubleCheck.provider(AudiobookPlayerPresenter_Factory.create(createProvider, audiobookPlayerCoverImageHandlerProvider, audiobookPlaybackHandlerProvider, createProvider2, createProvider3, audiobookPlayerMenuHandlerProvider, audiobookPlayerBreadcrumbHandlerProvider, audiobookServiceAnalyticsProvider, createProvider5, audiobookPlayerToolbarSpeedItemProvider, overlayEventCoordinatorProvider, createProvider4, audiobookSleepTimerHandlerProvider, audiobookPlayerViewInitializerProvider, audiobookPreviewViewHandlerProvider, audiobookDemoHandlerProvider));
        // The injector captures the presenter provider. Every activity injected through
        // this component therefore gets the same scoped presenter, and the app-level
        // providers come from the outer instance.
        this.audiobookPlayerActivityMembersInjector = AudiobookPlayerActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, audiobookPlayerPresenterProvider, imageHelperProvider, subscriptionDialogContextFactoryProvider);
      }

      @Override
      public void injectMembers(AudiobookPlayerActivity audiobookPlayerActivity) {
        audiobookPlayerActivityMembersInjector.injectMembers(audiobookPlayerActivity);
      }
    }

    /**
     * The player builder is an inner class of a service component instance, so a player component
     * can only be created through a built service component.
     */
    private final class AudiobookPlayerComponentBuilder implements AudiobookPlayerComponent.Builder {
      private AudiobookPlayerView view;

      private Activity activity;

      private Boolean isPreview;

      private Boolean isDemo;

      private AudiobookProgressUpdaterModule audiobookProgressUpdaterModule;

      private AudiobookChapterStatsModule audiobookChapterStatsModule;

      private AudiobookDirModule audiobookDirModule;

      private ChapterTitleUpdaterModule chapterTitleUpdaterModule;

      private MarkAsFinishedModule markAsFinishedModule;

      private OverlayDelegateModule overlayDelegateModule;

      private AudiobookReportProblemModule audiobookReportProblemModule;

      private AudiobookPlayerToolbarEmitter toolbarEmitter;

      @Override
      public AudiobookPlayerComponent build() {
        // Every one of the twelve inputs is required, and none has a default. Unlike the service
        // builder, a missing module here fails the build instead of being created.
        if (audiobookProgressUpdaterModule == null) {
          throw new IllegalStateException(AudiobookProgressUpdaterModule.class.getCanonicalName() + " must be set");
        }
        if (audiobookDirModule == null) {
          throw new IllegalStateException(AudiobookDirModule.class.getCanonicalName() + " must be set");
        }
        if (chapterTitleUpdaterModule == null) {
          throw new IllegalStateException(ChapterTitleUpdaterModule.class.getCanonicalName() + " must be set");
        }
        if (audiobookChapterStatsModule == null) {
          throw new IllegalStateException(AudiobookChapterStatsModule.class.getCanonicalName() + " must be set");
        }
        if (audiobookReportProblemModule == null) {
          throw new IllegalStateException(AudiobookReportProblemModule.class.getCanonicalName() + " must be set");
        }
        if (markAsFinishedModule == null) {
          throw new IllegalStateException(MarkAsFinishedModule.class.getCanonicalName() + " must be set");
        }
        if (overlayDelegateModule == null) {
          throw new IllegalStateException(OverlayDelegateModule.class.getCanonicalName() + " must be set");
        }
        if (view == null) {
          throw new IllegalStateException(AudiobookPlayerView.class.getCanonicalName() + " must be set");
        }
        if (activity == null) {
          throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
        }
        if (toolbarEmitter == null) {
          throw new IllegalStateException(AudiobookPlayerToolbarEmitter.class.getCanonicalName() + " must be set");
        }
        // The flags are stored boxed so that null means "never set". Passing false still counts as
        // set and passes this check.
        if (isPreview == null) {
          // This message is identical to the one for isDemo, since both name java.lang.Boolean.
          throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
        }
        if (isDemo == null) {
          throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
        }
        return new AudiobookPlayerComponentImpl(this);
      }

      @Override
      public AudiobookPlayerComponentBuilder view(AudiobookPlayerView view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder toolbarEmitter(AudiobookPlayerToolbarEmitter toolbarEmitter) {
        this.toolbarEmitter = Preconditions.checkNotNull(toolbarEmitter);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder isPreview(boolean isPreview) {
        // checkNotNull never throws here, because the argument is a primitive boolean that is
        // autoboxed. This setter only marks the flag as supplied.
        this.isPreview = Preconditions.checkNotNull(isPreview);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder isDemo(boolean isDemo) {
        this.isDemo = Preconditions.checkNotNull(isDemo);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookProgressUpdaterModule(AudiobookProgressUpdaterModule audiobookProgressUpdaterModule) {
        this.audiobookProgressUpdaterModule = Preconditions.checkNotNull(audiobookProgressUpdaterModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookChapterStatsModule(AudiobookChapterStatsModule audiobookChapterStatsModule) {
        this.audiobookChapterStatsModule = Preconditions.checkNotNull(audiobookChapterStatsModule);
        return this;
      }

      /**
       * The builder method is named audiobookChapterTitleModule but fills
       * chapterTitleUpdaterModule. Renaming either side breaks the builder contract.
       */
      @Override
      public AudiobookPlayerComponentBuilder audiobookChapterTitleModule(ChapterTitleUpdaterModule chapterTitleUpdaterModule) {
        this.chapterTitleUpdaterModule = Preconditions.checkNotNull(chapterTitleUpdaterModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookDirModule(AudiobookDirModule audiobookDirModule) {
        this.audiobookDirModule = Preconditions.checkNotNull(audiobookDirModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookMarkAsFinishedModule(MarkAsFinishedModule markAsFinishedModule) {
        this.markAsFinishedModule = Preconditions.checkNotNull(markAsFinishedModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookOverlayDelegateModule(OverlayDelegateModule overlayDelegateModule) {
        this.overlayDelegateModule = Preconditions.checkNotNull(overlayDelegateModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookReportProblemModule(AudiobookReportProblemModule audiobookReportProblemModule) {
        this.audiobookReportProblemModule = Preconditions.checkNotNull(audiobookReportProblemModule);
        return this;
      }
    }
  }

  private Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;

  private Provider<SdCardChecker> sdCardCheckerProvider;

  /**
   * One builder produces one subcomponent around one view. Calling the setter again before build()
   * replaces the stored view.
   */
  private final class FileTransferProgressViewSubcomponentBuilder implements FileTransferProgressViewSubcomponent.Builder {
    private FileTransferProgressView fileTransferProgressView;

    @Override
    public FileTransferProgressViewSubcomponent build() {
      // The setter rejects null, so this fails only when the setter was never called.
      if (fileTransferProgressView == null) {
        throw new IllegalStateException(FileTransferProgressView.class.getCanonicalName() + " must be set");
      }
      return new FileTransferProgressViewSubcomponentImpl(this);
    }

    @Override
    public FileTransferProgressViewSubcomponentBuilder fileTransferProgressView(FileTransferProgressView fileTransferProgressView) {
      // A null argument throws a NullPointerException right away, so it cannot be deferred to
      // build().
      this.fileTransferProgressView = Preconditions.checkNotNull(fileTransferProgressView);
      return this;
    }
  }

  /**
   * Each instance owns its scoped providers, so state such as the presenter lives exactly as long
   * as this object.
   */
  private final class FileTransferProgressViewSubcomponentImpl implements FileTransferProgressViewSubcomponent {
    private Provider<FileTransferProgressPresenter> fileTransferProgressPresenterProvider;

    private Provider<FileTransferProgressView> fileTransferProgressViewProvider;

    private Provider<SecondsToApproximateTime> secondsToApproximateTimeProvider;

    private MembersInjector<FileTransferProgressActivity> fileTransferProgressActivityMembersInjector;

    private FileTransferProgressViewSubcomponentImpl(FileTransferProgressViewSubcomponentBuilder builder) {
      // Assertions run only when enabled in the VM. The builder's own checks are what actually
      // guarantee its state.
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FileTransferProgressViewSubcomponentBuilder builder) {
      // Providers must be created before the factories that take them, because each factory
      // receives the field's value at the moment of the call. Moving the presenter line above this
      // one or the next would pass it null. SingleCheck caches the converter after its first
      // creation, but if two threads ask at the same time it may be created twice.
      this.secondsToApproximateTimeProvider = SingleCheck.provider(SecondsToApproximateTime_Factory.create(DaggerAppComponent.this.appContextProvider));
      // Every request returns the view handed to the builder. build() has already rejected a
      // missing view, so the provider never holds null.
      this.fileTransferProgressViewProvider = InstanceFactory.create(builder.fileTransferProgressView);
      // DoubleCheck gives exactly one presenter per instance of this subcomponent. The activity
      // injection below reads this same provider. Building a second subcomponent gives a second,
      // separate presenter.
      this.fileTransferProgressPresenterProvider = DoubleCheck.provider(FileTransferProgressPresenter_Factory.create(DaggerAppComponent.this.fileTransferStatusPublisherProvider, DaggerAppComponent.this.sdCardCheckerProvider, DaggerAppComponent.this.storagePrefsProvider, DaggerAppComponent.this.fileTransferTriggerProvider, secondsToApproximateTimeProvider, fileTransferProgressViewProvider));
      // The app-wide providers are read from the outer component when this line runs, so the outer
      // component must have assigned them before any subcomponent is built. The presenter provider
      // passed here is the scoped one above, not a fresh factory.
      this.fileTransferProgressActivityMembersInjector = FileTransferProgressActivity_MembersInjector.create(DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.analyticsProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.rakutenMiscDelegateProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider, DaggerAppComponent.this.removableStorageMountingNotifierProvider, fileTransferProgressPresenterProvider, DaggerAppComponent.this.fileTransferNotificationPresenterProvider);
    }

    @Override
    public void injectMembers(FileTransferProgressActivity fileTransferProgressActivity) {
      // The injector is assigned in initialize(), which the constructor always calls, so it is set
      // before any injection.
      fileTransferProgressActivityMembersInjector.injectMembers(fileTransferProgressActivity);
    }
  }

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

    private Provider<LibrarySyncUpdateListener> bookAddEventListenerProvider;

    private Provider counterProvider;

    private Provider<LibrarySyncPageFetcher> fetcherProvider;

    private Provider<LibrarySyncPostTasksHandler> handlerProvider;

    private Provider<LibrarySyncPageParser> parserProvider;

    private Provider<LibrarySyncPageProcessor> processorProvider;

    private Provider<LibrarySyncUpdateListener> subsEventListenerProvider;

    private MembersInjector<LibrarySyncPageFetcher> librarySyncPageFetcherMembersInjector;

    private MembersInjector<LibrarySyncPostTasksHandler> librarySyncPostTasksHandlerMembersInjector;

    private MembersInjector<LibrarySyncTask> librarySyncTaskMembersInjector;

    private final LibrarySyncUpdaterModulesProvider librarySyncUpdaterModulesProvider;

    private Provider accumulatorProvider;

    private Provider notifierProvider;

    private Provider tokenProvider;

    private Provider librarySyncConnectivityHandlerProvider;

    private MembersInjector<LibrarySyncPageProcessor> librarySyncPageProcessorMembersInjector;

    private Provider<Set<LibrarySyncUpdateListener>> setOfLibrarySyncUpdateListenerProvider;

    private Provider updaterProvider;

    private Provider<LibrarySyncBridge> bridgeProvider;

    private MembersInjector<LibrarySyncBridge> librarySyncBridgeMembersInjector;

    private MembersInjector<LibrarySyncPageParser> librarySyncPageParserMembersInjector;

    private LibrarySyncComponentsInjectorImpl(LibrarySyncModule librarySyncModule) {
      // The module and the updater modules provider are both assigned before initialize(), so that
      // method can read them. Each injector instance gets its own
      // LibrarySyncUpdaterModulesProvider.
      this.librarySyncModule = Preconditions.checkNotNull(librarySyncModule);
      this.librarySyncUpdaterModulesProvider = new LibrarySyncUpdaterModulesProvider();
      initialize();
    }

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

  private final class StorageManagementComponentImpl implements StorageManagementComponent {
    private final StorageManagementViewModule storageManagementViewModule;

    private Provider storageManagementPresenterProvider;

    private Provider storageSelectionHandlerProvider;

    private Provider storageSizeHandlerProvider;

    private Provider viewProvider;

    private MembersInjector<StorageManagement> storageManagementMembersInjector;

    @SuppressWarnings("unchecked")
    private void initialize() {
      // This reads storageManagementViewModule, which the constructor stores before calling
      // initialize().
      this.viewProvider = DoubleCheck.provider(StorageManagementViewModule_ViewFactory.create(storageManagementViewModule));
      this.storageSelectionHandlerProvider = DoubleCheck.provider(StorageSelectionHandler_Factory.create());
      // The size handler depends on the selection handler, so the selection handler must be
      // assigned on the line above it.
      this.storageSizeHandlerProvider = DoubleCheck.provider(StorageSizeHandler_Factory.create(storageSelectionHandlerProvider));
      // The presenter is created last because it needs all three local providers. It receives the
      // same scoped selection handler that the size handler got, so both work on one shared
      // instance within this component.
      this.storageManagementPresenterProvider = DoubleCheck.provider(StorageManagementPresenter_Factory.create(viewProvider, DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.downloadStatusPublisherProvider, DaggerAppComponent.this.storageManagementHelperProvider, storageSelectionHandlerProvider, storageSizeHandlerProvider, DaggerAppComponent.this.libraryContentAnalyticsHandlerProvider));
      this.storageManagementMembersInjector = StorageManagement_MembersInjector.create(DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.analyticsProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.rakutenMiscDelegateProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider, DaggerAppComponent.this.removableStorageMountingNotifierProvider, storageManagementPresenterProvider);
    }

    private StorageManagementComponentImpl(StorageManagementViewModule storageManagementViewModule) {
      // The module is stored before initialize() runs, because initialize() dereferences it. A
      // null module fails here with a NullPointerException rather than later inside a factory.
      this.storageManagementViewModule = Preconditions.checkNotNull(storageManagementViewModule);
      initialize();
    }

    @Override
    public void injectMembers(StorageManagement storageManagement) {
      // The injector is assigned in initialize(), called from the constructor, so it exists for
      // any reachable instance.
      storageManagementMembersInjector.injectMembers(storageManagement);
    }
  }

  private final class AudiobookServiceComponentBuilder implements AudiobookServiceComponent.Builder {
    private AudioManager audioManager;

    private AudioPlayerService audioPlayerService;

    private AudioPlayerModule audioPlayerModule;

    private AudioFocusControllerModule audioFocusControllerModule;

    private MediaSessionModule mediaSessionModule;

    private MediaControllerModule mediaControllerModule;

    private AndroidPlayerNotificationControllerModule androidPlayerNotificationControllerModule;

    /**
     * Defaults are assigned before the required checks. A build that then fails on a missing
     * service or AudioManager still leaves these new modules stored on this builder.
     */
    @Override
    public AudiobookServiceComponent build() {
      // Each module left unset is replaced by a new instance created with its no-argument
      // constructor, so callers can skip supplying them.
      if (audioPlayerModule == null) {
       this.audioPlayerModule = new AudioPlayerModule();
      }
      if (audioFocusControllerModule == null) {
       this.audioFocusControllerModule = new AudioFocusControllerModule();
      }
      if (mediaSessionModule == null) {
       this.mediaSessionModule = new MediaSessionModule();
      }
      if (mediaControllerModule == null) {
       this.mediaControllerModule = new MediaControllerModule();
      }
      if (androidPlayerNotificationControllerModule == null) {
       this.androidPlayerNotificationControllerModule = new AndroidPlayerNotificationControllerModule();
      }
      // The service and the AudioManager have no default and must be passed in through their
      // setters before build().
      if (audioPlayerService == null) {
        throw new IllegalStateException(AudioPlayerService.class.getCanonicalName() + " must be set");
      }
      if (audioManager == null) {
        throw new IllegalStateException(AudioManager.class.getCanonicalName() + " must be set");
      }
      return new AudiobookServiceComponentImpl(this);
    }

    @Override
    public AudiobookServiceComponentBuilder audioPlayerService(AudioPlayerService audioPlayerService) {
      this.audioPlayerService = Preconditions.checkNotNull(audioPlayerService);
      return this;
    }

    @Override
    public AudiobookServiceComponentBuilder audioManager(AudioManager audioManager) {
      this.audioManager = Preconditions.checkNotNull(audioManager);
      return this;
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
