/*
 * Creates the low-importance recommendations notification channel when started, skipped in the
 * Japan build. The id shared with the notification builder ties notifications to this channel.
 */
package com.mirivio.android.recommendations;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecommendationsNotificationChannel implements StartableModule {

    /**
     * Also read by the notification builder; changing it makes that builder's notifications post
     * to another channel id than the one created here.
     */
    static final String NOTIFICATION_CHANNEL_ID = "recommendations";
    private final Context mContext;
    private final NotificationManager mNotificationManager;

    @Inject
    RecommendationsNotificationChannel(Context context, NotificationManager notificationManager) {
        mContext = context;
        mNotificationManager = notificationManager;
    }

    @Override
    public void start() {
        // When this is true, no channel is created at all.
        if (!Application.IS_JAPAN_APP) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    mContext.getString(R.string.notification_channel_recommendations),
                    NotificationManager.IMPORTANCE_LOW
            );

            // Creating a channel whose id already exists does not add a duplicate, so repeated
            // starts are harmless.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
