/*
 * Module method that creates a MediaControllerCompat bound to the service's media session token;
 * if that raises RemoteException, it logs the error, asks the service to stop itself, and returns
 * null.
 */
package com.mirivio.android.audio.di;

import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.session.MediaSessionHandler;

public class MediaControllerModule {

    MediaControllerCompat mediaController(AudioPlayerService service, MediaSessionHandler sessionHandler) {
        MediaControllerCompat mediaController = null;

        try {
            mediaController = new MediaControllerCompat(service, sessionHandler.getToken());
        } catch (RemoteException e) {
            Log.e(AudioNotificationBuilder.class.getSimpleName(), "Cannot create media controller", e);
            // stopSelf only requests a stop, and the method still returns null to its caller right
            // after.
            service.stopSelf();
        }

        return mediaController;
    }
}
