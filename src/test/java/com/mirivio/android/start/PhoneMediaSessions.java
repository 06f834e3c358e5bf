package com.mirivio.android.start;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * The phone's media session service: a media controller reads the metadata its session last set, as the system
 * service hands it on (Robolectric's controller tells only what a test sets on it).
 */
public class PhoneMediaSessions {

    private static final Map<MediaSession.Token, MediaMetadata> METADATA = Collections.synchronizedMap(new HashMap<>());

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession session;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            METADATA.put(session.getSessionToken(), metadata);
        }

        @Resetter
        public static void reset() {
            ShadowMediaSession.reset();
            METADATA.clear();
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            MediaMetadata set = METADATA.get(controller.getSessionToken());
            return set != null ? set : super.getMetadata();
        }
    }
}
