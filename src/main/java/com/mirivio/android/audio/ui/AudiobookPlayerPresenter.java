/*
 * Passes the player screen's lifecycle and button events on to a set of injected handlers.
 * onViewCreated initializes the views and then starts each handler, and onViewDestroyed stops or
 * releases them. The playback handler gets its player separately, through onServiceBound. Only the
 * breadcrumb handler takes part in saving and restoring state. Seek, play/pause and seekbar events
 * all end in the same AudiobookPlaybackHandler, and each seek is tracked in analytics before it
 * runs.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerHandler;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedHandler;
import com.mirivio.android.audio.ui.overlay.OverlayDelegate;
import com.mirivio.android.audio.ui.overlay.OverlayEventCoordinator;
import com.mirivio.android.audio.ui.seekbar.SeekbarEventListener;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;

import java.io.Serializable;
import java.util.Map;

import javax.inject.Inject;

/**
 * Defines how data should be transformed and presented on the {@code AudiobookPlayerView} when
 * interesting events happen.
 */
final class AudiobookPlayerPresenter {

    private final AudiobookPlayerBookProgressUpdater mBookProgressUpdater;
    private final AudiobookPlayerCoverImageHandler mCoverImageHandler;
    /**
     * Also serves as the seekbar listener returned by getSeekbarEventListener(), so seekbar,
     * button and service-binding events all reach this one object.
     */
    private final AudiobookPlaybackHandler mPlaybackHandler;
    private final ChapterTitleHandler mChapterTitleHandler;
    private final ChapterStatsHandler mChapterStatsHandler;
    private final AudiobookPlayerMenuHandler mMenuHandler;
    private final AudiobookPlayerBreadcrumbHandler mBreadcrumbHandler;
    private final AudiobookServiceAnalytics mAnalytics;
    private final OverlayDelegate mOverlayDelegate;
    private final AudiobookPlayerToolbarSpeedItem mToolbarSpeedItem;
    private final OverlayEventCoordinator mOverlayEventCoordinator;
    private final MarkAsFinishedHandler mMarkAsFinishedHandler;
    private final AudiobookSleepTimerHandler mSleepTimerHandler;
    private final AudiobookPlayerViewInitializer mViewInitializer;
    private final AudiobookPreviewViewHandler mAudiobookPreviewViewHandler;
    private final AudiobookDemoHandler mAudiobookDemoHandler;

    @Inject
    AudiobookPlayerPresenter(AudiobookPlayerBookProgressUpdater bookProgressUpdater,
                             AudiobookPlayerCoverImageHandler coverImageHandler,
                             AudiobookPlaybackHandler playbackHandler,
                             ChapterTitleHandler chapterTitleHandler,
                             ChapterStatsHandler chapterStatsHandler,
                             AudiobookPlayerMenuHandler menuHandler,
                             AudiobookPlayerBreadcrumbHandler breadcrumbHandler,
                             AudiobookServiceAnalytics analytics,
                             OverlayDelegate overlayDelegate,
                             AudiobookPlayerToolbarSpeedItem toolbarSpeedItem,
                             OverlayEventCoordinator overlayEventCoordinator,
                             MarkAsFinishedHandler markAsFinishedHandler,
                             AudiobookSleepTimerHandler sleepTimerHandler,
                             AudiobookPlayerViewInitializer viewInitializer,
                             AudiobookPreviewViewHandler audiobookPreviewViewHandler,
                             AudiobookDemoHandler audiobookDemoHandler) {
        mBookProgressUpdater = bookProgressUpdater;
        mCoverImageHandler = coverImageHandler;
        mPlaybackHandler = playbackHandler;
        mChapterTitleHandler = chapterTitleHandler;
        mChapterStatsHandler = chapterStatsHandler;
        mMenuHandler = menuHandler;
        mBreadcrumbHandler = breadcrumbHandler;
        mAnalytics = analytics;
        mOverlayDelegate = overlayDelegate;
        mToolbarSpeedItem = toolbarSpeedItem;
        mOverlayEventCoordinator = overlayEventCoordinator;
        mMarkAsFinishedHandler = markAsFinishedHandler;
        mSleepTimerHandler = sleepTimerHandler;
        mViewInitializer = viewInitializer;
        mAudiobookPreviewViewHandler = audiobookPreviewViewHandler;
        mAudiobookDemoHandler = audiobookDemoHandler;
    }

    void onSaveState(Map<String, Serializable> outState) {
        // Only breadcrumb state is written to outState; that same map comes back as the state
        // argument of onViewCreated.
        mBreadcrumbHandler.saveState(outState);
    }

    void onViewCreated(Map<String, Serializable> state) {
        // Views are initialized before any handler starts, so every start() below runs against
        // initialized views.
        mViewInitializer.initializeViews();
        mChapterStatsHandler.start();
        mBookProgressUpdater.start();
        mChapterTitleHandler.start();
        mMenuHandler.start();
        mCoverImageHandler.loadImage();
        // The restored map goes to the breadcrumb handler and later, unchanged by this class, to
        // analytics.
        mBreadcrumbHandler.start(state);
        mOverlayDelegate.start();
        mOverlayEventCoordinator.start();
        mMarkAsFinishedHandler.start();
        mToolbarSpeedItem.start();
        mSleepTimerHandler.start();
        // Analytics is recorded last, after every handler has started.
        mAnalytics.trackPlayerEvent(state);
    }

    void onViewDestroyed() {
        // The stops mirror the starts, with two differences: the cover image handler is stopped
        // although onViewCreated only calls loadImage(), and the playback handler is released
        // although its setup happens in onServiceBound rather than in onViewCreated.
        mChapterStatsHandler.stop();
        mBookProgressUpdater.stop();
        mChapterTitleHandler.stop();
        mCoverImageHandler.stop();
        mMenuHandler.stop();
        mBreadcrumbHandler.stop();
        mPlaybackHandler.release();
        mOverlayDelegate.stop();
        mOverlayEventCoordinator.stop();
        mMarkAsFinishedHandler.stop();
        mSleepTimerHandler.stop();
        mToolbarSpeedItem.stop();
        mAnalytics.trackPlayerScreenClosed();
    }

    void onViewShown(String contentId) {
        // Runs every time the view is shown, with the shown content's id; the playback handler
        // decides whether the screen finishes.
        mPlaybackHandler.finishIfSubscriptionHasExpiredOrOfflineLimitEnded(contentId);
    }

    void onViewHidden() {
        // Only the preview and demo handlers react to hiding; every other handler keeps running
        // until onViewDestroyed.
        mAudiobookPreviewViewHandler.onViewHidden();
        mAudiobookDemoHandler.onViewHidden();
    }

    SeekbarEventListener getSeekbarEventListener() {
        // Returns the playback handler itself, typed as the listener interface.
        return mPlaybackHandler;
    }

    void onServiceBound(AudioPlayer player, AudiobookPlayerInitialPlaybackState initState) {
        // Hands the bound service's player and the initial state to the playback handler; before
        // this call, this class has given the handler no player.
        mPlaybackHandler.setAndInitializePlayback(player, initState);
    }

    void onPlayPauseButtonClicked() {
        // Play/pause records no analytics here, unlike the two seek buttons.
        mPlaybackHandler.handlePlayPause();
    }

    void onSeekBackwardClicked() {
        // Seek events are tagged Origin.PLAYER_SCREEN, while the menu handler tags its actions
        // Origin.MENU_ITEM; the event is tracked before the seek starts.
        mAnalytics.trackSeekBackwardButtonClicked(Origin.PLAYER_SCREEN);
        mPlaybackHandler.seekBackward();
    }

    void onSeekForwardClicked() {
        mAnalytics.trackSeekForwardButtonClicked(Origin.PLAYER_SCREEN);
        mPlaybackHandler.seekForward();
    }
}
