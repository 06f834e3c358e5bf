package com.mirivio.android.di;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.LoadControl;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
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
import com.mirivio.android.content.ContentType;
import com.mirivio.android.itemdetails.ContentTabViewModule;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsView;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.wishlist.WishlistModule;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {

    /**
     * Collects the per-screen values and modules for an item details subcomponent. Every setter
     * returns this for chaining, rejects null at once, and overwrites any earlier value, so the
     * last call wins.
     */
    private final class ItemDetailsSubcomponentBuilder implements ItemDetailsSubcomponent.Builder {
        private ItemDetailsActivity activity;
        private String contentId;
        private ContentTabViewModule contentTabViewModule;
        private ContentType contentType;
        private String crossRevisionId;
        private Boolean isDemo;
        private ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule;
        private ItemDetailsView itemDetailsView;
        private PagerSlidingTabStripModule pagerSlidingTabStripModule;
        private Boolean shouldFetchEpubData;
        private WishlistModule wishlistModule;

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
    }

}
