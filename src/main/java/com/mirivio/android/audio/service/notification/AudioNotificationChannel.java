/*
 * Registers a low-importance notification channel with the id "playback", which
 * AudioNotificationBuilder posts into, when start() is called as a StartableModule. Clearing the
 * channel's sound lets playback notifications update without making noise. When
 * Application.IS_JAPAN_APP is true, nothing is registered.
 */
package com.mirivio.android.audio.service.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AudioNotificationChannel implements StartableModule {
    private final Context mContext;
    private final NotificationManager mNotificationManager;

    @Inject
    AudioNotificationChannel(Context context, NotificationManager notificationManager) {
        mContext = context;
        mNotificationManager = notificationManager;
    }


    @Override
    public void start() {
        // Silent playback channel, not created for the Japan app
        if (!Application.IS_JAPAN_APP) {
            // The id "playback" must stay equal to the channel id passed to the notification
            // builder. Otherwise, playback notifications target a channel that was never created.
            NotificationChannel chnl = new NotificationChannel("playback",
                    mContext.getString(R.string.notification_channel_playback),
                    NotificationManager.IMPORTANCE_LOW );
            chnl.setSound(null, null);
            mNotificationManager.createNotificationChannel(chnl);
        }
    }
}
