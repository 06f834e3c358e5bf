package com.mirivio.android.di;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.LoadControl;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_AudioPlayerFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideLoadControlFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideMediaSourceBuilderFactory;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.di.MediaControllerModule_MediaControllerFactory;
import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler_Factory;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder_Factory;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.AudioPlayerServiceBinder_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.AudioPlayerService_MembersInjector;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.AudioServicePlaybackController_Factory;
import com.mirivio.android.audio.service.NoisyAudioReceiver;
import com.mirivio.android.audio.service.NoisyAudioReceiver_Factory;
import com.mirivio.android.audio.service.ServiceFeatures;
import com.mirivio.android.audio.service.ServiceFeatures_Factory;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics_Factory;
import com.mirivio.android.audio.service.focus.AudioFocusController;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule_CreateFactory;
import com.mirivio.android.audio.service.focus.AudioFocusListener_Factory;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder_Factory;
import com.mirivio.android.audio.service.notification.AudioPlayerNotificationController;
import com.mirivio.android.audio.service.session.AudioPlayerPlaybackDataPublisher;
import com.mirivio.android.audio.service.session.AudioPlayerPlaybackDataPublisher_Factory;
import com.mirivio.android.audio.service.session.MediaMetadataCompatCreator_Factory;
import com.mirivio.android.audio.service.session.MediaSessionCallback_Factory;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.service.session.MediaSessionHandler_Factory;
import com.mirivio.android.audio.service.session.MediaSessionModule_MediaSessionCompatFactory;
import com.mirivio.android.audio.service.session.NotificationMetadataPublisher;
import com.mirivio.android.audio.service.session.NotificationMetadataPublisher_Factory;
import com.mirivio.android.audio.service.session.PlaybackStateCompatCreator;
import com.mirivio.android.audio.service.session.PlaybackStateCompatCreator_Factory;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookContentLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookDemoHandler;
import com.mirivio.android.audio.ui.AudiobookImageLoader;
import com.mirivio.android.audio.ui.AudiobookImageLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher_Factory;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature_Factory;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;
import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed_Factory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringLoader;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Root component. It holds the app-wide providers that the nested service component reads directly
 * as outer-class fields.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<StringLoader> stringLoaderProvider;
    private Provider<DeviceFactory> deviceFactoryProvider;
    private Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;
    private Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;
    private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;
    private Provider<NotificationManager> notificationManagerProvider;
    private Provider<ReaderDateUtil> readerDateUtilProvider;
    private Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;
    private Provider<AudiobookManifestProvider> audiobookManifestProvider;
    private Provider<Context> appContextProvider;
    private Provider<ReadingStateDbProvider> readingStateDbProvider;
    private Provider<AnalyticsService> analyticsServiceProvider;
    private Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;
    private Provider<PlaybackSpeedDao> playbackSpeedProvider;
    private Provider<BookmarkProvider> bookmarkProvider;
    private Provider<DeviceUtil> deviceUtilProvider;
    private Provider<OneStore> oneStoreProvider;
    private Provider<SubscriptionProvider> subscriptionProvider;
    private Provider<ImageConfigFactory> imageConfigFactoryProvider;
    private Provider<ImageProvider> imageProvider;
    private Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;
    private Provider<SaxLiveContentProvider> contentProvider;
    private Provider<UniqueIdProvider> uniqueIdProvider;

    /**
     * One instance backs one service binding. Every DoubleCheck-wrapped object below is a
     * singleton within this instance only, and a new component instance gets new ones.
     */
    private final class AudiobookServiceComponentImpl implements AudiobookServiceComponent {
        private MembersInjector<AudioPlayerService> audioPlayerServiceMembersInjector;
        private Provider<AudiobookPlayerComponent.Builder> playerComponentBuilderProvider;
        private Provider<LoadControl> provideLoadControlProvider;
        private Provider<MediaSourceBuilder> provideMediaSourceBuilderProvider;
        private Provider<AudioPlayer> audioPlayerProvider;
        private Provider<AudiobookPlayerProgressPublisher> audiobookPlayerProgressPublisherProvider;
        private Provider chapterBuilderProvider;
        private Provider<AudiobookContentLoader> audiobookContentLoaderProvider;
        private Provider<AudiobookTocHandler> audiobookTocHandlerProvider;
        private Provider<AudiobookPlayerChapterPublisher> audiobookPlayerChapterPublisherProvider;
        private Provider<AudioManager> audioManagerProvider;
        private Provider<AudiobookSleepTimerFeature> audiobookSleepTimerFeatureProvider;
        private Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider;
        private Provider<AudiobookPlayerBookmarkHandler> audiobookPlayerBookmarkHandlerProvider;
        private Provider<AudiobookServiceAnalytics> audiobookServiceAnalyticsProvider;
        private Provider audioFocusListenerProvider;
        private Provider<AudioFocusController> createProvider;
        private Provider<AudioServicePlaybackController> audioServicePlaybackControllerProvider;
        private Provider audioPlayerServiceBinderProvider;
        private Provider<AudioPlayerService> audioPlayerServiceProvider;
        private Provider mediaSessionCallbackProvider;
        private Provider<MediaSessionCompat> mediaSessionCompatProvider;
        private Provider<AudioPlayerPlaybackDataPublisher> audioPlayerPlaybackDataPublisherProvider;
        private Provider<AudiobookImageLoader> audiobookImageLoaderProvider;
        private Provider<NotificationMetadataPublisher> notificationMetadataPublisherProvider;
        private Provider<PlaybackStateCompatCreator> playbackStateCompatCreatorProvider;
        private Provider<MediaSessionHandler> mediaSessionHandlerProvider;
        private Provider<MediaControllerCompat> mediaControllerProvider;
        private Provider<AudioNotificationBuilder> audioNotificationBuilderProvider;
        private Provider<SettingsProvider.StringPrefs> providePlayerContentIdPrefsProvider;
        private Provider<AudioPlayerNotificationController> provideAudioPlayerNotificationControllerProvider;
        private Provider<NoisyAudioReceiver> noisyAudioReceiverProvider;
        private Provider<ServiceFeatures> serviceFeaturesProvider;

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
        }
    }
}
