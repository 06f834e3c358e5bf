/*
 * Supplies the audio service's MediaSessionCompat through Dagger, creating it against the service
 * context and attaching the injected callback.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.ServiceFeatures;

import dagger.Module;
import dagger.Provides;

@Module
public class MediaSessionModule {
    private static final String TAG = ServiceFeatures.class.getSimpleName();

    /**
     * Each call builds a new session tagged with the ServiceFeatures simple name. The flags
     * declare that it handles media buttons and transport controls, so those commands reach the
     * callback.
     */
    @Provides
    MediaSessionCompat mediaSessionCompat(AudioPlayerService audioPlayerService, MediaSessionCallback callback) {
        MediaSessionCompat mediaSessionCompat = new MediaSessionCompat(audioPlayerService, TAG);

        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setCallback(callback);

        return mediaSessionCompat;
    }
}
