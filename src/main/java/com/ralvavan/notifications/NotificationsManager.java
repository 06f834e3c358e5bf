/*
 * Lazily creates one shared manager that wraps the system NotificationManager and posts
 * notifications by id. The first getInstance call clears every notification already posted; later
 * calls reuse that instance and ignore their context.
 */
package com.ralvavan.notifications;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationsManager {

    private static NotificationsManager _notificationManagerInstance;
    private Service _currentService=null;
    private int _mainNotificationID=-1;
    NotificationManager _notificationManager;

    private Map<Integer, ArrayList<Notification>> _notifications;


    private NotificationsManager(Context context) {
        _notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        _notificationManager.cancelAll();

        _notifications = new HashMap<Integer, ArrayList<Notification>>();
    }

    public static NotificationsManager getInstance(Context context) {
        if (_notificationManagerInstance == null) {
            _notificationManagerInstance = new NotificationsManager(context);
        }

        return _notificationManagerInstance;
    }

    public void update(int id, android.app.Notification notification) {
        // Posting again with an id already in use replaces that notification rather than adding
        // another.
        _notificationManager.notify(id, notification);
    }
}
