package com.mirivio.android.audio.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

/**
 * An {@link ExoPlayer.EventListener} that ignores every event, so a subclass overrides only the
 * events it needs. Timeline changes arrive at {@link #onTimelineChanged(Timeline, Object)}.
 */
abstract class SimpleExoPlayerEventListener implements ExoPlayer.EventListener {

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        onTimelineChanged(timeline, manifest);
    }

    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }
}
