/*
 * Pauses audio when Android broadcasts that output is becoming noisy, such as when headphones are
 * disconnected. init registers this receiver with the player service for that one action, and
 * release unregisters it. In between, each broadcast that arrives while audio is playing is
 * recorded as a pause from outside the player screen, and then playback is paused.
 */
package com.mirivio.android.audio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.util.Broadcasts;

import javax.inject.Inject;

public class NoisyAudioReceiver extends BroadcastReceiver implements ServiceFeature {

    private final AudioPlayerService mAudioPlayerService;
    /**
     * Filled with the AudioServicePlaybackController, so isPlaying and pause pass through it to
     * the underlying player.
     */
    private final AudioPlayer mAudioPlayer;
    private final AudiobookServiceAnalytics mAnalytics;

    @Inject
    NoisyAudioReceiver(AudioPlayerService audioPlayerService,
                       AudioServicePlaybackController audioPlayer,
                       AudiobookServiceAnalytics analytics) {
        mAudioPlayerService = audioPlayerService;
        mAudioPlayer = audioPlayer;
        mAnalytics = analytics;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When nothing is playing the broadcast is ignored, so no pause event is tracked.
        if (mAudioPlayer.isPlaying()) {
            mAnalytics.trackPauseClicked(Origin.OUTSIDE_PLAYER_SCREEN);
            mAudioPlayer.pause();
        }
    }

    @Override
    public void init() {
        mAudioPlayerService.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    @Override
    public void release() {
        Broadcasts.unregisterBroadcastReceivers(mAudioPlayerService, this);
    }
}
