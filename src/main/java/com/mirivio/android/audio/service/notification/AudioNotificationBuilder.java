/*
 * Builds the media-style playback notification from the live state of a MediaControllerCompat. The
 * title, subtitle and artwork come from the current metadata description. The middle button's icon
 * and label switch between pause and play depending on whether the playback state is
 * STATE_PLAYING. Three media-button PendingIntents are made once in the constructor and reused on
 * every build. Tapping the notification body opens AppLoading either at a book or at the library,
 * depending on whether a content id is given, and every notification is posted to the "playback"
 * channel.
 */
package com.mirivio.android.audio.service.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.app.NotificationCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

/**
 * Used to build and update audiobook notifications.
 */
public class AudioNotificationBuilder {
    private final Context mContext;
    private final MediaControllerCompat mMediaController;
    private final PendingIntent mSkipToNextIntent;
    private final PendingIntent mSkipToPreviousIntent;
    private final PendingIntent mPlayPausePendingIntent;

    @Inject
    AudioNotificationBuilder(AudioPlayerService context, MediaControllerCompat mediaController) {
        this.mContext = context;
        this.mMediaController = mediaController;

        // MediaButtonReceiver wraps each PlaybackStateCompat action as a media button event. As a
        // result, the seek-backward and seek-forward buttons below send skip-to-previous and
        // skip-to-next to the session.
        mSkipToNextIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(mContext,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        mPlayPausePendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(mContext,
                PlaybackStateCompat.ACTION_PLAY_PAUSE);
        mSkipToPreviousIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(mContext,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
    }

    /**
     * Expects the controller to already hold metadata and a playback state, because both are
     * dereferenced without a check. A null contentId is accepted and produces the library intent
     * instead of a book intent.
     */
    public Notification createNotificationWithMetadata(String contentId) {

        MediaDescriptionCompat description = mMediaController.getMetadata().getDescription();
        final boolean isPlaying = mMediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING;
        final int playButtonResId = isPlaying ? R.drawable.pause_button : R.drawable.play_button;
        final int playButtonActionRes = isPlaying ? R.string.audiobook_notification_pause_action : R.string.audiobook_notification_play_action;


        // The channel id must match the one AudioNotificationChannel registers. The compact-view
        // indices 0, 1 and 2 refer to the actions in the order they are added: seek backward,
        // play/pause, seek forward.
        return new android.support.v4.app.NotificationCompat.Builder(mContext, "playback")
                // Add the metadata for the currently playing track
                .setSmallIcon(R.drawable.system_notification)
                .setContentIntent(createPendingIntent(contentId))
                .setShowWhen(false)
                .setLargeIcon(description.getIconBitmap())
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setStyle(new NotificationCompat.MediaStyle()
                        .setMediaSession(mMediaController.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2))
                // Add the buttons
                .addAction(R.drawable.seek_backward_button,
                        getString(R.string.audiobook_notification_seek_backward_action),
                        mSkipToPreviousIntent)
                .addAction(playButtonResId, getString(playButtonActionRes),
                        mPlayPausePendingIntent)
                .addAction(R.drawable.seek_forward_button,
                        getString(R.string.audiobook_notification_seek_forward_action),
                        mSkipToNextIntent)
                .setVisibility(android.support.v4.app.NotificationCompat.VISIBILITY_PUBLIC)
                .build();
    }

    /**
     * Create pending intent for given content id, or open the library if id is null
     * @param contentId of book to open
     * @return PendingIntent
     */
    private PendingIntent createPendingIntent(String contentId) {
        Intent openActivityIntent = new Intent(mContext, AppLoading.class);
        if(contentId != null) {
            openActivityIntent.setAction("com.mirivio.android.walmart.LaunchRead");
            openActivityIntent.putExtra("ContentID",contentId);
        } else {
            openActivityIntent.setAction("com.mirivio.android.walmart.LaunchLibrary");
        }
        // Because of request code 1 and FLAG_UPDATE_CURRENT, a later call with the same action
        // reuses the existing PendingIntent and replaces its extras. The ContentID extra therefore
        // reflects the most recent call, for example book B after an earlier call for book A.
        return PendingIntent.getActivity(mContext, 1, openActivityIntent , PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private String getString(int id) {
        return mContext.getString(id);
    }
}
