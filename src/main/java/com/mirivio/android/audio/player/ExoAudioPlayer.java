/*
 * Adapts an ExoPlayer to AudioPlayer so a queue of files behaves as one continuous track. prepare
 * builds a concatenated source through MediaSourceBuilder and registers a listener that turns
 * ExoPlayer state changes into PlaybackState values and retries a deferred seek. Absolute
 * positions go through ExoTimelineAdapter, which maps them to a window index plus an offset inside
 * that window. When that mapping isn't possible yet, seekTo parks the position in mRequestedSeek
 * until the next timeline change.
 */
package com.mirivio.android.audio.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.List;

/**
 * A wrapper around ExoPlayer.
 */
public class ExoAudioPlayer implements AudioPlayer {
    private final ExoPlayer mPlayer;
    /**
     * A BehaviorSubject starting at PAUSED, so each new subscriber first receives the latest
     * state.
     */
    private final Subject<PlaybackState> mPlaybackState;
    private final ExoTimelineAdapter mTimelineAdapter;
    private final MediaSourceBuilder mMediaSourceBuilder;
    private volatile boolean mInitialized;
    /**
     * Pending absolute seek in milliseconds, with -1 meaning none. It is written by seekTo when
     * the offset is unknown and consumed by the listener on the next timeline change.
     */
    long mRequestedSeek = -1L;

    /**
     * Create an {@link ExoAudioPlayer} object.
     *
     * @param player an instance of {@link ExoPlayer}.
     * @param timelineAdapter an instance of {@link ExoTimelineAdapter}.
     * @param mediaSourceBuilder an instance of {@link MediaSourceBuilder}.
     */
    public ExoAudioPlayer(ExoPlayer player,
                          ExoTimelineAdapter timelineAdapter,
                          MediaSourceBuilder mediaSourceBuilder) {
        mPlayer = player;
        mTimelineAdapter = timelineAdapter;
        mMediaSourceBuilder = mediaSourceBuilder;
        mPlaybackState = BehaviorSubject.createDefault(PlaybackState.PAUSED);
    }

    @Override
    public void prepare(List<File> files) {
        // Stopping and rewinding first ends any earlier queue, so the new one starts from its
        // beginning.
        mPlayer.stop();
        mPlayer.seekTo(0L);
        // This listener drives both the playback-state stream and the deferred seek, so it must be
        // in place before the source is prepared.
        mPlayer.addListener(createListener());
        mPlayer.prepare(mMediaSourceBuilder.buildMediaSource(files));
        mInitialized = true;
    }

    @Override
    public boolean isInitialized() {
        return mInitialized;
    }

    @Override
    public Observable<PlaybackState> playbackEvents() {
        // Repeated states are dropped; two READY callbacks with playWhenReady set emit PLAYING
        // only once.
        return mPlaybackState.distinctUntilChanged();
    }

    @Override
    public void play() {
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(final long positionInMilliseconds) {
        final WindowOffset windowOffset = mTimelineAdapter.convertPosition(positionInMilliseconds);

        // The offset is invalid when there is no timeline or a window's duration is still unknown.
        // Only the latest deferred request is kept.
        if (!windowOffset.isValid()) {
            // Retried once the timeline changes
            mRequestedSeek = positionInMilliseconds;
        } else {
            mPlayer.seekTo(
                windowOffset.getWindowIndex(),
                windowOffset.getPositionInWindow()
            );
        }
    }

    @Override
    public void seekBy(long milliseconds) {
        // The target is bounded to 0 through the total duration by the Range. For example, at 5000
        // of 60000, seekBy(-8000) seeks to 0 and seekBy(70000) seeks to 60000.
        final long position = getAdjustedPosition(milliseconds);
        seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        // Reports the requested play state, so this is also true while buffering.
        return mPlayer.getPlayWhenReady();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public Progress getProgress() {
        return mTimelineAdapter.calculateProgress();
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        // Pitch stays at 1.0, so only the speed changes.
        mPlayer.setPlaybackParameters(new PlaybackParameters(playbackSpeed, 1.0f));
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    private long getAdjustedPosition(long milliseconds) {
        final Progress progress = getProgress();
        final long deltaMillis = progress.getCurrentPosition() + milliseconds;
        return new Range<>(0L, progress.getTotalDuration()).clamp(deltaMillis);
    }

    private ExoPlayer.EventListener createListener() {
        return new SimpleExoPlayerEventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
                if (mRequestedSeek != -1L) {
                    // The field is cleared before seekTo runs, so a still-unknown offset can store
                    // itself again for the following change.
                    final long seek = mRequestedSeek;
                    mRequestedSeek = -1L;
                    seekTo(seek);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // With playWhenReady set, ENDED maps to ENDED and READY maps to PLAYING. Without
                // it, any non-ended state maps to PAUSED. A playing request while idle or
                // buffering emits nothing, so subscribers keep the last state.
                if (playWhenReady && playbackState == ExoPlayer.STATE_ENDED) {
                    mPlaybackState.onNext(PlaybackState.ENDED);
                } else if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {
                    mPlaybackState.onNext(PlaybackState.PLAYING);
                } else if (!playWhenReady && playbackState != ExoPlayer.STATE_ENDED) {
                    mPlaybackState.onNext(PlaybackState.PAUSED);
                }
            }
        };
    }
}
