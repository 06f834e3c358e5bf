/*
 * Drives audiobook playback on the player screen by translating seekbar gestures, button taps and
 * player or service events into calls on an AudioPlayer and updates to AudiobookPlayerView.
 * setAndInitializePlayback must run first to install the real player; until then and after
 * release, calls go to a NoOpPlayer. Listener subscriptions live in one CompositeDisposable shared
 * by the setup methods and disposed in release. A seek gesture runs start, scrolled and stopped in
 * that order, sharing the remembered playing flag.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.NoOpPlayer;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.ServiceState;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.seekbar.SeekbarEventListener;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AudiobookPlaybackHandler implements SeekbarEventListener {
    
    private static final String TAG = AudiobookPlaybackHandler.class.getSimpleName();
	
    private final AudiobookPlayerView mView;
    private final AudiobookPlayerFilesLoader mFilesLoader;
    private final AudiobookPlayerBreadcrumbHandler mBreadcrumbHandler;
    private final AudiobookPlayerBookmarkHandler mBookmarkHandler;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudioPlayerServiceStatePublisher mServiceStatePublisher;
    private final AudiobookServiceAnalytics mAnalytics;
    private final SubscriptionProvider mSubscriptionProvider;

    private final CompositeDisposable mSubscriptions = new CompositeDisposable();
    /**
     * Never null in this class: it starts and ends as a NoOpPlayer, so calls made before setup or
     * after release reach a harmless player.
     */
    private AudioPlayer mPlayer = new NoOpPlayer();
    /**
     * Captured at scroll start because pause() changes isPlaying(); read at scroll stop to decide
     * whether to resume.
     */
    private boolean mWasPlayingBeforeSeekStarted;
    
	@Inject
	AudiobookPlaybackHandler(
            AudiobookPlayerView view,
            AudiobookPlayerFilesLoader filesLoader,
            AudiobookPlayerBreadcrumbHandler breadcrumbHandler,
            AudiobookPlayerBookmarkHandler bookmarkHandler,
            AudiobookPlayerProgressPublisher progressPublisher,
            AudioPlayerServiceStatePublisher serviceStatePublisher,
            AudiobookServiceAnalytics analytics,
            SubscriptionProvider subscriptionProvider) {

	    mView = view;
		mFilesLoader = filesLoader;
		mBreadcrumbHandler = breadcrumbHandler;
		mBookmarkHandler = bookmarkHandler;
		mProgressPublisher = progressPublisher;
		mServiceStatePublisher = serviceStatePublisher;
		mAnalytics = analytics;
		mSubscriptionProvider = subscriptionProvider;
	}

	public void seekTo(long time) {
        mPlayer.seekTo(time);
    }

    /**
     * Pauses, drops a breadcrumb at the old position and locks the controls for the length of the
     * drag.
     */
    @Override
    public void onUserScrollStarted(long scrollStartedTimeMillis) {
        mWasPlayingBeforeSeekStarted = mPlayer.isPlaying();
        pause();
        mBreadcrumbHandler.setBreadcrumb(scrollStartedTimeMillis);
        mView.setPlayerControls(AudiobookPlayerView.PlayerControlMode.DISABLED);
        mProgressPublisher.startAdvising();

        mAnalytics.seekStarted(scrollStartedTimeMillis);
    }

    /**
     * Only publishes a preview position built from the player's current progress; the player
     * itself is not moved until the scroll stops.
     */
    @Override
    public void onUserScrolled(long absolutePositionMillis) {
        mProgressPublisher.adviseProgress(mPlayer.getProgress().newPosition(absolutePositionMillis));
    }

    /**
     * Seeks before resuming so playback restarts at the chosen position rather than where it was
     * paused.
     */
    @Override
    public void onUserScrollStopped(long scrollStoppedTimeMillis) {
        mPlayer.seekTo(scrollStoppedTimeMillis);
        
        if(mWasPlayingBeforeSeekStarted) {
            play();
        }
        
        mAnalytics.trackPlayerSeek(scrollStoppedTimeMillis, mWasPlayingBeforeSeekStarted);
        
        mView.setPlayerControls(AudiobookPlayerView.PlayerControlMode.ENABLED);
        mProgressPublisher.stopAdvising();
    }
    
    /**
     * The timestamp is read twice before removeBreadcrumb, so the seek and the analytics event
     * both see it; moving the removal earlier would lose it.
     */
    @Override
    public void onBreadcrumbClicked() {
        mPlayer.seekTo(mBreadcrumbHandler.getBreadcrumbTimestamp());
        mAnalytics.trackBreadcrumb(
                Origin.PLAYER_SCREEN,
                mBreadcrumbHandler.getBreadcrumbTimestamp());
        mBreadcrumbHandler.removeBreadcrumb();
    }

    /**
     * An uninitialized player goes through the full load path; an initialized one only gets its
     * listeners reattached and buttons synced. The controls-state listener is attached only on the
     * load path.
     */
    void setAndInitializePlayback(AudioPlayer player, AudiobookPlayerInitialPlaybackState currentState) {
        mPlayer = player;
        if (!mPlayer.isInitialized()) {
            initializePlayback(currentState.shouldForcePlaying(mPlayer));
        } else {
            setupPauseOnPlaybackEnd();
            setupUpdateButtonOnServiceStateChanges();
            if (currentState.shouldForcePlaying(mPlayer)) {
                mPlayer.play();
            }
            if (mPlayer.isPlaying()) {
                mView.showPauseButton();
            }
        }
    }

    /**
     * After dispose, RxJava disposes anything later added to this CompositeDisposable at once, so
     * listeners set up on this instance after release would not run.
     */
    void release() {
        mSubscriptions.dispose();
        mPlayer = new NoOpPlayer();
    }

    void handlePlayPause() {
        if (mPlayer.isPlaying()) {
            mAnalytics.trackPauseClicked(Origin.PLAYER_SCREEN);
            pause();
        } else {
            mAnalytics.trackStartClicked(Origin.PLAYER_SCREEN);
            play();
        }
    }

    /**
     * Same offset as seekForward with the opposite sign.
     */
    void seekBackward() {
        mPlayer.seekBy(-10000);
    }

    void seekForward() {
        mPlayer.seekBy(10000);
    }

    void pause() {
        mPlayer.pause();
        mView.showPlayButton();
    }

    /**
     * Shows the dialog only when subscriptions are available and the given content is in the
     * library through a subscription; contentId is used only for that library check.
     */
    void finishIfSubscriptionHasExpiredOrOfflineLimitEnded(String contentId) {
        if (mSubscriptionProvider.areSubsAvailable() && mSubscriptionProvider.isBookInLibraryFromSubscription(contentId)) {
            mView.showSubscriptionErrorDialog();
        }
    }

    /**
     * Loads the files, prepares the player and wires the listeners on the main thread, then reads
     * the bookmark on the io scheduler and seeks there on the main thread. The filter ends the
     * chain without playing unless shouldForcePlaying is true. Any error goes to the logging
     * action, and the player is left prepared but unpositioned.
     */
    private void initializePlayback(boolean shouldForcePlaying) {
        // The setup listeners are attached only after prepare succeeds, so they observe a prepared
        // player. Each call adds new subscriptions without removing old ones.
        mSubscriptions.add(mFilesLoader.loadAudiobookFiles()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ignore -> mView.showPlayButton())
                .doOnSuccess(mPlayer::prepare)
                .toCompletable()
                .doOnComplete(this::setupPauseOnPlaybackEnd)
                .doOnComplete(this::setupPlayerControlsState)
                .doOnComplete(this::setupUpdateButtonOnServiceStateChanges)
                .observeOn(Schedulers.io())
                .andThen(mBookmarkHandler.getPositionMillis())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(mPlayer::seekTo)
                .filter(ignore -> shouldForcePlaying)
                .doOnSuccess(ignore -> trackStartEvent())
                .subscribe(ignore -> play(),
                        RxHelper.errorAction(TAG, "Error while initializing playback")));
    }

    /**
     * The end event is logged as a pause with END_OF_BOOK origin, then pause() stops the player
     * and shows the play button.
     */
    private void setupPauseOnPlaybackEnd() {
        mSubscriptions.add(mPlayer.playbackEvents()
                .filter(PlaybackState::isEnded)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ps -> mAnalytics.trackPauseClicked(Origin.END_OF_BOOK))
                .subscribe(ps -> pause(),
                        RxHelper.errorAction(TAG, "Error listening to playback state updates")));
    }

    /**
     * Ended leaves only backward seeking enabled; paused re-enables all controls; any other state
     * leaves the mode unchanged.
     */
    private void setupPlayerControlsState() {
        mSubscriptions.add(mPlayer.playbackEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ps -> {
                    if (ps.isEnded()) {
                        mView.setPlayerControls(AudiobookPlayerView.PlayerControlMode.ONLY_BACKWARDS_ENABLED);
                    } else if (ps.isPaused()) {
                        mView.setPlayerControls(AudiobookPlayerView.PlayerControlMode.ENABLED);
                    }
                }, RxHelper.errorAction(TAG, "Error updating playback controls' state")));
    }

    /**
     * Keeps the play or pause button in step with service state changes that happen outside this
     * handler; other states are ignored.
     */
    private void setupUpdateButtonOnServiceStateChanges() {
        mSubscriptions.add(mServiceStatePublisher.listenToEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getServiceState() == ServiceState.AUDIO_PLAYING) {
                        mView.showPauseButton();
                    } else if (event.getServiceState() == ServiceState.AUDIO_PAUSED) {
                        mView.showPlayButton();
                    }
                }, RxHelper.errorAction(TAG, "Error listening to service state updates")));
    }

    private void play() {
        mPlayer.play();
        mView.showPauseButton();
    }

    private void trackStartEvent() {
        mAnalytics.trackStartOnPlayerOpened(Origin.PLAYER_SCREEN);
    }
}
