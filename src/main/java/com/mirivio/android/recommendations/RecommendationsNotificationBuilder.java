/*
 * Builds the low-priority, auto-cancelling notification that announces new recommendations.
 * Tapping it launches the loading screen with an action that asks for the recommendations view.
 */
package com.mirivio.android.recommendations;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

public class RecommendationsNotificationBuilder {

    private final Context mContext;

    @Inject
    RecommendationsNotificationBuilder(Context context) {
        mContext = context;
    }

    public Notification createNotification() {
        Intent notificationIntent = getNotificationIntent();

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(mContext, RecommendationsNotificationChannel.NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.system_notification);
        notificationBuilder.setColor(mContext.getResources().getColor(R.color.primary_color));
        notificationBuilder.setAutoCancel(true);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent, so
        // only the newest one stays valid.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        notificationBuilder.setTicker(mContext.getString(R.string.recommendation_ticker_text_plural));
        // Ticker and title use the same plural string; only the body text differs.
        notificationBuilder.setContentTitle(mContext.getString(R.string.recommendation_ticker_text_plural));
        notificationBuilder.setContentText(mContext.getString(R.string.new_recommended_books));
        return notificationBuilder.build();
    }

    private Intent getNotificationIntent() {
        Intent notificationIntent = new Intent(mContext, AppLoading.class);
        // The custom action is what marks this launch as a request for recommendations rather than
        // a normal start.
        notificationIntent.setAction("com.mirivio.android.walmart.LaunchRecommendationsView");
        // Starts a new task if needed and clears activities above an existing loading screen
        // instead of stacking another.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return notificationIntent;
    }
}
