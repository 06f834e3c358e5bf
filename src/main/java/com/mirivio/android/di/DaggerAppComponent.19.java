package com.mirivio.android.di;

import android.app.Activity;
import android.content.Context;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.di.AudiobookDirModule_AudiobookDirFactory;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.service.focus.AudioFocusController;
import com.mirivio.android.audio.ui.AudiobookChapterStatsModule_CreateFactory;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookDemoHandler;
import com.mirivio.android.audio.ui.AudiobookDemoHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookImageLoader;
import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.audio.ui.AudiobookPlaybackHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity_MembersInjector;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerBreadcrumbHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterView_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerCoverImageHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerFilesLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerMenuHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerPresenter_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerStartableView;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.AudiobookPlayerViewInitializer_Factory;
import com.mirivio.android.audio.ui.AudiobookPreviewViewHandler;
import com.mirivio.android.audio.ui.AudiobookPreviewViewHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule_CreateFactory;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator_Factory;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule_CreateFactory;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;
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
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem_Factory;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.audio.ui.toc.AudiobookTocListAdapterFactory_Factory;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler_Factory;
import com.mirivio.android.audio.ui.toc.AudiobookTocShower_Factory;
import com.mirivio.android.audio.ui.toc.TocItemViewHolderFactory;
import com.mirivio.android.audio.ui.toc.TocItemViewHolderFactory_Factory;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root component holding the application-wide providers. Nested components read these fields
 * directly through the outer instance, so they must be assigned before any nested component is
 * built.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;
    private Provider<SettingsHelper> settingsHelperProvider;
    private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;
    private Provider<SaxLiveContentProvider> contentProvider;
    private Provider<Analytics> analyticsProvider;
    private Provider<Context> appContextProvider;
    private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;
    private Provider<BookHelper> bookHelperProvider;
    private Provider<ImageHelper> imageHelperProvider;
    private Provider<Navigation> provideNavigationProvider;
    private Provider<ReaderDateUtil> readerDateUtilProvider;
    private Provider<DebugPrefs> debugPrefsProvider;
    private Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;
    private Provider<DeviceFactory> deviceFactoryProvider;
    private Provider<AudiobookDirs> audiobookDirsProvider;
    private Provider<AudiobookManifestProvider> audiobookManifestProvider;
    private Provider<UserProvider> userProvider;
    private Provider<DeviceUtil> deviceUtilProvider;
    private Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;
    private Provider<SubscriptionProvider> subscriptionProvider;

    /**
     * Component nested in the app component. Its providers are visible to the player component
     * below, which uses them alongside the app-level ones.
     */
    private final class AudiobookServiceComponentImpl implements AudiobookServiceComponent {
        private Provider<AudioPlayer> audioPlayerProvider;
        private Provider<AudiobookImageLoader> audiobookImageLoaderProvider;
        private Provider<AudiobookContentLoader> audiobookContentLoaderProvider;
        private Provider<AudiobookPlayerBookmarkHandler> audiobookPlayerBookmarkHandlerProvider;
        private Provider<AudiobookPlayerChapterPublisher> audiobookPlayerChapterPublisherProvider;
        private Provider<AudiobookPlayerProgressPublisher> audiobookPlayerProgressPublisherProvider;
        private Provider<AudiobookServiceAnalytics> audiobookServiceAnalyticsProvider;
        private Provider<AudiobookTocHandler> audiobookTocHandlerProvider;
        private Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider;
        private Provider<AudiobookSleepTimerFeature> audiobookSleepTimerFeatureProvider;
        private Provider<AudioFocusController> createProvider;

        /**
         * Player component built per builder. Scoped bindings (DoubleCheck) live as long as this
         * instance, so every consumer inside it shares one presenter, one playback handler, one
         * overlay coordinator and so on.
         */
        private final class AudiobookPlayerComponentImpl implements AudiobookPlayerComponent {
            private Provider<AudiobookPlayerView> viewProvider;
            private Provider createProvider;
            private Provider createProvider2;
            private Provider audiobookPlayerCoverImageHandlerProvider;
            private Provider<AudiobookDir> audiobookDirProvider;
            private Provider audiobookPlayerFilesLoaderProvider;
            private Provider<AudiobookPlaybackHandler> audiobookPlaybackHandlerProvider;
            private Provider<Activity> activityProvider;
            private Provider createProvider3;
            private Provider<ProblemReporter> reporterProvider;
            private Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;
            private Provider<AudiobookTocScreenHandler> audiobookTocScreenHandlerProvider;
            private Provider markAsFinishedOnClickListenerProvider;
            private Provider overlayEventFactoryProvider;
            private Provider audiobookPlayerChapterViewProvider;
            private Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider;
            private Provider<AudiobookSleepTimerHandler> audiobookSleepTimerHandlerProvider;
            private Provider<OverlayEventCoordinator> overlayEventCoordinatorProvider;
            private Provider<MarkAsFinishedHandler> createProvider4;
            private Provider<AudiobookPlayerToolbarSpeedItem> audiobookPlayerToolbarSpeedItemProvider;
            private Provider<BookCoverOverlayView> bookCoverOverlayViewProvider;
            private Provider<OverlayDelegate> createProvider5;
            private Provider audiobookTocListAdapterFactoryProvider;
            private Provider tableOfContentsOnClickListenerProvider;
            private Provider audiobookPlayerMenuHandlerProvider;
            private Provider<AudiobookPlayerStartableView> sleepTimerViewProvider;
            private Provider audiobookTocShowerProvider;
            private Provider audiobookPlayerBreadcrumbHandlerProvider;
            private Provider<AudiobookPlayerStartableView> chapterViewProvider;
            private Provider audiobookPlayerViewInitializerProvider;
            private Provider<Boolean> isPreviewProvider;
            private Provider<AudiobookPreviewViewHandler> audiobookPreviewViewHandlerProvider;
            private Provider<Boolean> isDemoProvider;
            private Provider<AudiobookDemoHandler> audiobookDemoHandlerProvider;
            private Provider audiobookPlayerPresenterProvider;
            private MembersInjector<AudiobookPlayerActivity> audiobookPlayerActivityMembersInjector;
            private Provider<TocItemViewHolderFactory> tocItemViewHolderFactoryProvider;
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
                this.sleepTimerViewProvider = DoubleCheck.provider(bookCoverOverlayViewProvider);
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
        }
    }
}
