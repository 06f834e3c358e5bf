/*
 * Gives bound clients the service's playback controller, typed as AudioPlayer, and the dependency
 * component. The component stays null until the service calls setServiceComponent in onCreate.
 */
package com.mirivio.android.audio.service;

import android.os.Binder;

import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.player.AudioPlayer;

import javax.inject.Inject;

class AudioPlayerServiceBinder extends Binder {
    private final AudioPlayer mAudioPlayer;
    private AudiobookServiceComponent mServiceComponent;

    @Inject
    AudioPlayerServiceBinder(AudioServicePlaybackController audioPlayer) {
        mAudioPlayer = audioPlayer;
    }

    AudioPlayer getAudioPlayer() {
        return mAudioPlayer;
    }

    void setServiceComponent(AudiobookServiceComponent serviceComponent) {
        mServiceComponent = serviceComponent;
    }

    AudiobookServiceComponent getServiceComponent() {
        return mServiceComponent;
    }
}
