/*
 * Handles transport commands sent to the media session: play, pause, seek and skip. Each is
 * forwarded to the playback controller, and all but seekTo are recorded in analytics under the
 * notification origin. Play first checks the current content's subscription status and is dropped
 * when access has lapsed. Skip, fast-forward and rewind are all mapped to fixed ten-second seeks,
 * not chapter moves.
 */
package com.mirivio.android.audio.service.session;

import android.annotation.SuppressLint;
import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.util.rx.RxHelper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

class MediaSessionCallback extends MediaSessionCompat.Callback {

    /**
     * 10 s = 10000 ms, used as is for forward seeks and negated for backward ones.
     */
    private static final long SEEK_BY_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Typed as AudioPlayer but filled with the AudioServicePlaybackController passed to the
     * constructor.
     */
    private final AudioPlayer mAudioPlayer;
    private final AudiobookServiceAnalytics mAnalytics;
    private final SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    private final SubscriptionProvider mSubscriptionProvider;
    private final AudioPlayerServiceStatePublisher mAudioPlayerServiceStatePublisher;

    @Inject
    MediaSessionCallback(AudioServicePlaybackController audioPlayer,
                         AudiobookServiceAnalytics analytics,
                         SubscriptionDialogContextFactory subscriptionDialogContextFactory,
                         SubscriptionProvider subscriptionProvider,
                         AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher) {

        mAudioPlayer = audioPlayer;
        mAnalytics = analytics;
        mSubscriptionDialogContextFactory = subscriptionDialogContextFactory;
        mSubscriptionProvider = subscriptionProvider;
        mAudioPlayerServiceStatePublisher = audioPlayerServiceStatePublisher;
    }

    @Override
    @SuppressLint("RxLeakedSubscription")
    public void onPlay() {
        // Tracked before the subscription check, so a play that ends up blocked is still counted.
        mAnalytics.trackStartClicked(Origin.NOTIFICATION);
        // Takes only the first state event and reads its content id. filter turns the Single into
        // a Maybe that completes without playing when the lapsed check is true. If the event
        // stream completes before emitting, firstOrError fails and the error action runs. The
        // subscription is not kept, hence the lint suppression.
        mAudioPlayerServiceStatePublisher
                .listenToEvents()
                .firstOrError()
                .filter(event -> !isSubscriptionHasExpiredOrOfflineLimitEnded(event.getContentId()))
                .subscribe(ignore -> mAudioPlayer.play(),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error while playing currently audiobook"));

    }

    /**
     * True only when all three hold: subscriptions are available, the book came into the library
     * through a subscription, and its dialog context reports a duration error or a cancelled,
     * unconfirmed subscription.
     */
    private boolean isSubscriptionHasExpiredOrOfflineLimitEnded(String contentId) {
        SubscriptionDialogContext subscriptionContext = mSubscriptionDialogContextFactory.create(contentId);

        return mSubscriptionProvider.areSubsAvailable()
                && mSubscriptionProvider.isBookInLibraryFromSubscription(contentId)
                && (subscriptionContext.isInDurationError() || subscriptionContext.isSubCancelledAndUnconfirmed());
    }

    @Override
    public void onPause() {
        mAnalytics.trackPauseClicked(Origin.NOTIFICATION);
        mAudioPlayer.pause();
    }

    @Override
    public void onSeekTo(long pos) {
        // The position is passed through unchanged and, unlike the other commands, is not tracked.
        mAudioPlayer.seekTo(pos);
    }

    @Override
    public void onSkipToNext() {
        mAnalytics.trackSeekForwardButtonClicked(Origin.NOTIFICATION);

        // Skip moves within the current audio by SEEK_BY_MILLIS, the same as onFastForward.
        mAudioPlayer.seekBy(SEEK_BY_MILLIS);
    }

    @Override
    public void onSkipToPrevious() {
        mAnalytics.trackSeekBackwardButtonClicked(Origin.NOTIFICATION);

        // Negative offset of -10000 ms, the same as onRewind.
        mAudioPlayer.seekBy(-SEEK_BY_MILLIS);
    }

    @Override
    public void onFastForward() {
        mAnalytics.trackSeekForwardButtonClicked(Origin.NOTIFICATION);
        mAudioPlayer.seekBy(SEEK_BY_MILLIS);
    }

    @Override
    public void onRewind() {
        mAnalytics.trackSeekBackwardButtonClicked(Origin.NOTIFICATION);

        mAudioPlayer.seekBy(-SEEK_BY_MILLIS);
    }
}
