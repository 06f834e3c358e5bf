/*
 * Returns the system NotificationManager looked up from the given Context, marked @Singleton so
 * one instance is shared.
 */
package com.mirivio.android.notification;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Singleton;

public class NotificationManagerModule {

    @Singleton
    NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
