/*
 * Reacts to system audio focus changes for the audiobook player. On each loss it pauses the
 * player, and on a gain it may resume. The flag mShouldPlayOnFocusGained links the cases:
 * transient losses set it to whether playback was running, a permanent loss clears it, and a
 * delayed grant from the controller sets it through playOnFocusGained. Each gain and loss case
 * logs a start or pause event with origin OUTSIDE_PLAYER_SCREEN. Analytics comes through Lazy, so
 * the analytics object is first obtained on the first focus change rather than when the listener
 * is built.
 */
package com.mirivio.android.audio.service.focus;

import android.media.AudioManager;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;

import dagger.Lazy;

import javax.inject.Inject;

@SuppressWarnings("all")
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Read only on AUDIOFOCUS_GAIN, and that case does not reset it.
     */
    private boolean mShouldPlayOnFocusGained;
    private final AudioPlayer mAudioPlayer;
    private final Lazy<AudiobookServiceAnalytics> mAnalytics;

    @Inject
    AudioFocusListener(final AudioPlayer audioPlayer, final Lazy<AudiobookServiceAnalytics> analytics) {
        this.mAudioPlayer = audioPlayer;
        this.mAnalytics = analytics;
    }

    /** A play request answered with a delayed grant: the later focus gain starts playback. */
    void playOnFocusGained() {
        mShouldPlayOnFocusGained = true;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_GAIN:
                // Logs a start on every gain, including gains where playback does not resume.
                mAnalytics.get().trackStartClicked(Origin.OUTSIDE_PLAYER_SCREEN);

                // For example, a transient loss while playing sets the flag, so the next gain
                // steps back 5000 through seekBy and plays; after a permanent loss the flag is
                // false and a gain only logs.
                if (mShouldPlayOnFocusGained) {
                    mAudioPlayer.seekBy(-5000L);
                    mAudioPlayer.play();
                }

                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mAnalytics.get().trackPauseClicked(Origin.OUTSIDE_PLAYER_SCREEN);
                // Reading isPlaying before pause matters: after pausing it would report false and
                // playback would never resume.
                mShouldPlayOnFocusGained = mAudioPlayer.isPlaying();
                mAudioPlayer.pause();
                break;

            // A transient loss and a transient gain that may duck both pause and remember whether
            // playback was running, the same as the duck case above.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                mAnalytics.get().trackPauseClicked(Origin.OUTSIDE_PLAYER_SCREEN);
                mShouldPlayOnFocusGained = mAudioPlayer.isPlaying();
                mAudioPlayer.pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                mAnalytics.get().trackPauseClicked(Origin.OUTSIDE_PLAYER_SCREEN);
                // A permanent loss clears the flag so a later gain does not start playback by
                // itself.
                mShouldPlayOnFocusGained = false;
                mAudioPlayer.pause();
                break;

            // No change to report; nothing is logged or changed.
            case AudioManager.AUDIOFOCUS_NONE:
                break;
        }
    }
}
