/*
 * Keeps the Android media session in step with playback and filters incoming media button intents.
 * init merges playback data with notification metadata and, on the main thread, pushes metadata
 * and a playback state to the session. It also records the last player state and emits whether the
 * service should run in the foreground. onStartCommand hands each media button intent to the
 * session unless it would resume a paused book whose subscription access has lapsed; that check
 * reads the recorded state. release deactivates and frees the session and ends every subscription.
 */
package com.mirivio.android.audio.service.session;

import android.content.Intent;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.util.Pair;
import android.view.KeyEvent;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import javax.inject.Inject;

public class MediaSessionHandler implements ServiceFeature {

    private static final String TAG = MediaSessionHandler.class.getSimpleName();

    private final MediaSessionCompat mMediaSession;
    private final NotificationMetadataPublisher mMetadataPublisher;
    private final PlaybackStateCompatCreator mPlaybackStateCreator;
    private final MediaMetadataCompatCreator mMediaMetadataCompatCreator;
    private final AudioPlayerPlaybackDataPublisher mAudioPlayerPlaybackDataPublisher;
    /**
     * Collects the init merge and every onStartCommand subscription. All of them are disposed
     * together in release.
     */
    private final CompositeDisposable mDisposables;
    /**
     * Holds the latest value, so a late subscriber first gets the last foreground flag.
     */
    private final FlowableProcessor<Boolean> mForegroundServiceEvents;
    private final AudioPlayerServiceStatePublisher mAudioPlayerServiceStatePublisher;
    private final SubscriptionProvider mSubscriptionProvider;
    private final SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    /**
     * Last player state seen by init's subscriber. It is null until the first combined emission,
     * and the play/pause check treats null as not paused.
     */
    private PlaybackState mPlaybackState;

    @Inject
    MediaSessionHandler(MediaSessionCompat mediaSession,
                        AudioPlayerPlaybackDataPublisher audioPlayerPlaybackDataPublisher,
                        NotificationMetadataPublisher metadataPublisher,
                        PlaybackStateCompatCreator playbackStateCreator,
                        MediaMetadataCompatCreator metaDataCreator,
                        AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
                        SubscriptionProvider subscriptionProvider,
                        SubscriptionDialogContextFactory subscriptionDialogContextFactory) {

        mMediaSession = mediaSession;
        mMetadataPublisher = metadataPublisher;
        mPlaybackStateCreator = playbackStateCreator;
        mAudioPlayerPlaybackDataPublisher = audioPlayerPlaybackDataPublisher;
        mMediaMetadataCompatCreator = metaDataCreator;
        mDisposables = new CompositeDisposable();
        mForegroundServiceEvents = BehaviorProcessor.create();
        mAudioPlayerServiceStatePublisher = audioPlayerServiceStatePublisher;
        mSubscriptionProvider = subscriptionProvider;
        mSubscriptionDialogContextFactory = subscriptionDialogContextFactory;
    }

    @Override
    public void init() {
        // combineLatest waits until both publishers have emitted once, then fires on each new item
        // from either. Work moves to the main thread before any session call.
        mDisposables.add(
                Flowable.combineLatest(mAudioPlayerPlaybackDataPublisher.listen(),
                        mMetadataPublisher.listen(),
                        Pair::create)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(metaPlaybackPair -> {
                                    PlaybackState playerState = metaPlaybackPair.first.getPlaybackState();
                                    Chapter chapter = metaPlaybackPair.first.getChapter();
                                    float playbackSpeed = metaPlaybackPair.first.getPlaybackSpeed();
                                    // Metadata is set on every emission, even when the player
                                    // state matches none of the branches below.
                                    mMediaSession.setMetadata(mMediaMetadataCompatCreator.createMediaMetadataCompat(metaPlaybackPair.second));
                                    // Only PLAYING activates the session and requests foreground.
                                    // PAUSED and ENDED push a state and drop foreground but leave
                                    // the session active. Any other state updates metadata only
                                    // and emits no foreground event.
                                    if (playerState == PlaybackState.PLAYING) {
                                        mMediaSession.setPlaybackState(mPlaybackStateCreator.create(PlaybackStateCompat.STATE_PLAYING,
                                                chapter, playbackSpeed));
                                        mMediaSession.setActive(true);
                                        mForegroundServiceEvents.onNext(true);
                                    } else if (playerState == PlaybackState.PAUSED) {
                                        mMediaSession.setPlaybackState(mPlaybackStateCreator.create(PlaybackStateCompat.STATE_PAUSED,
                                                chapter, playbackSpeed));
                                        mForegroundServiceEvents.onNext(false);
                                    } else if (playerState == PlaybackState.ENDED) {
                                        // ENDED maps to the session's STOPPED state.
                                        mMediaSession.setPlaybackState(mPlaybackStateCreator.create(PlaybackStateCompat.STATE_STOPPED,
                                                chapter, playbackSpeed));
                                        mForegroundServiceEvents.onNext(false);
                                    }

                                    // Stored after the branches, for any state, so the check in
                                    // onStartCommand sees the newest value.
                                    mPlaybackState = playerState;
                                },
                                RxHelper.errorAction(TAG, "Error updating media session")));
    }

    @Override
    public void release() {
        // The session is deactivated and then released. The disposables are cleared last, which
        // ends the merge and any pending intent checks.
        mMediaSession.setActive(false);
        mMediaSession.release();
        mDisposables.dispose();
    }

    public void onStartCommand(Intent intent) {
        // Waits for the first state event to learn the current content id. If the check below is
        // true, the intent is dropped without dispatch. Otherwise MediaButtonReceiver reads its
        // key event and calls the session's callback. Each call adds one more disposable, which
        // lives until release.
        mDisposables.add(mAudioPlayerServiceStatePublisher
                .listenToEvents()
                .firstOrError()
                .filter(event -> !playWhenSubscriptionHasExpiredOrOfflineLimitEnded(intent, event.getContentId()))
                .subscribe(ignore -> {
                            MediaButtonReceiver.handleIntent(mMediaSession, intent);
                },
                        RxHelper.errorAction(getClass().getSimpleName(), "Error while handling media session event")));
    }

    // True when a play/pause key would resume a paused book whose subscription access has lapsed
    private boolean playWhenSubscriptionHasExpiredOrOfflineLimitEnded(Intent intent, String contentId) {
        // Uses the same three-part subscription test that MediaSessionCallback applies on play.
        SubscriptionDialogContext subscriptionContext = mSubscriptionDialogContextFactory.create(contentId);

        boolean isSubscriptionHasExpiredOrOfflineLimitEnded = mSubscriptionProvider.areSubsAvailable()
                && mSubscriptionProvider.isBookInLibraryFromSubscription(contentId)
                && (subscriptionContext.isInDurationError() || subscriptionContext.isSubCancelledAndUnconfirmed());

        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Example: a paused book with lapsed access and a PLAY_PAUSE key gives true, so the intent
        // is dropped. The same key while playing gives false and the intent is dispatched. So does
        // a plain PLAY key, no key event at all, or a null recorded state.
        return  isSubscriptionHasExpiredOrOfflineLimitEnded
                && (mPlaybackState != null && mPlaybackState.isPaused())
                && (keyEvent != null)
                && keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
    }

    public MediaSessionCompat.Token getToken() {
        // Token of the wrapped session, which a controller needs to connect to it.
        return mMediaSession.getSessionToken();
    }

    public Flowable<Boolean> foregroundServiceEvents() {
        // Emits true after a PLAYING update and false after PAUSED or ENDED. A new subscriber
        // first receives the latest of these.
        return mForegroundServiceEvents;
    }
}
