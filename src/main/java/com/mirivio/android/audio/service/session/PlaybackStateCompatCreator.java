/*
 * Turns a caller-supplied PlaybackStateCompat state code, chapter and speed into a
 * PlaybackStateCompat for the media session, always advertising the same seven transport actions.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.PlaybackStateCompat;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.ChapterProgress;

import javax.inject.Inject;

public class PlaybackStateCompatCreator {
    private final AudioPlayer mPlayer;

    @Inject
    PlaybackStateCompatCreator(AudioPlayer player) {
        mPlayer = player;
    }

    /**
     * The position is read from the player at call time and passed through ChapterProgress with
     * the chapter, so each call gives a snapshot. Passing the speed lets session clients
     * extrapolate the position between updates.
     */
    PlaybackStateCompat create(int playbackState, Chapter chapter, float playbackSpeed) {
        return new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_FAST_FORWARD |
                        PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_SEEK_TO |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(playbackState, new ChapterProgress(mPlayer.getProgress(), chapter).getProgress(), playbackSpeed)
                .build();
    }
}
