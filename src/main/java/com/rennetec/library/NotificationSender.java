/*
 * Shows a notification for an event on a target (beacon, fence, wifi network or server tag) and
 * starts an ImpressionTrackingTask on a new thread to record it. showNotificationWithId picks one
 * of three routes: an activity launch when the event's notification type is 1, an intent to a
 * configured service class, or a system notification built locally. Each route returns the UUID
 * that ties the shown notification to its tracking record, generating one when none is passed.
 * removeNotifications later cancels the system notifications whose ids a target collected.
 */
package com.rennetec.library;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

public class NotificationSender {

    private Context context;
    @SuppressLint("StaticFieldLeak")
    protected static NotificationSender instance;

    protected NotificationSender(Context context) {
        this.context = context;
    }

    /**
     * When instance is set it is returned. Otherwise a new sender bound to the given context is
     * created and returned, and this method does not store it.
     */
    public static NotificationSender getInstance(Context context) {

        if (instance != null) return instance;

        return new NotificationSender(context);
    }

    /**
     * A missing event, notification, title or text falls back to fixed placeholder strings. The
     * UUID and state travel inside the ProximityNotification.
     */
    private ProximityNotification buildNotification(int state, ProximityTarget target, Event event, UUID uuid) {

        ProximityNotification notification;
        String title = (event != null && event.getNotification() != null && event.getNotification().getTitle(context) != null) ? event.getNotification().getTitle(context) : "Default title";
        String message = (event != null && event.getNotification() != null && event.getNotification().getText(context) != null) ? event.getNotification().getText(context) : "Default text";

        notification = new ProximityNotification(title, message);
        notification.setEvent(event);
        notification.setTarget(target);
        notification.setUuid(uuid);
        notification.setState(state);
        return notification;
    }

    /**
     * event must be non-null because its id is read. No location is attached here, unlike in
     * sendFenceLocationNotification.
     */
    protected ImpressionTrackingTask createTrackingTask(int state, Event event, Context context, int targetId, String visitUUID) {
        return new ImpressionTrackingTask(context, null, event.getId(), false, state, targetId, visitUUID);
    }

    protected UUID showNotification(int state, ProximityTarget target, Event event) {
        return showNotificationWithId(state, target, event, null);
    }

    /**
     * A non-null uuid must be a valid UUID string, because UUID.fromString throws
     * IllegalArgumentException otherwise. Type 1 routes to the activity. Any other type, or no
     * notification object, tries the class named in ProximityConfig.notificationClassName and
     * falls back to a local notification when the name is empty or the class cannot be loaded.
     */
    protected UUID showNotificationWithId(int state, ProximityTarget target, Event event, String uuid) {
        Class<?> cls = null;

        if (event.getNotification() == null || event.getNotification().getType() != 1) {
            if (!ProximityConfig.notificationClassName.equals("")) {
                try {
                    cls = Class.forName(ProximityConfig.notificationClassName);
                } catch (ClassNotFoundException e) {
                    if (ProximityConfig.debug) {
                        Log.e("ProximitySDK", "notification activity: " + e.getMessage());
                    }
                }
            }
            return (cls != null) ? showServiceNotification(cls, state, target, event, uuid == null ? null : UUID.fromString(uuid)) : showLocalNotification(state, target, event, uuid == null ? null : UUID.fromString(uuid));
        }
        return showActivityNotification(state, target, event, uuid == null ? null : UUID.fromString(uuid));
    }

    protected UUID showActivityNotification(int state, ProximityTarget target, Event event, UUID uuid) {

        Intent intent;

        if(uuid == null) {
            uuid = UUID.randomUUID();
        }

        ProximityNotification notification = buildNotification(state, target, event, uuid);

        intent = new Intent(context, ProximityActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("proximity-notification");
        intent.putExtra("proximityNotification", notification);

        context.startActivity(intent);

        return uuid;
    }

    protected UUID showServiceNotification(Class<?> notificationServiceClass, int state, ProximityTarget target, Event event, UUID uuid) {
        Intent intent;

        if(uuid == null) {
            uuid = UUID.randomUUID();
        }

        ProximityNotification notification = buildNotification(state, target, event, uuid);

        intent = new Intent(context, notificationServiceClass);
        intent.setAction("proximity-notification");
        intent.putExtra("proximityNotification", notification);
        try {
            // A failure to start the service is logged, and the UUID is still returned, so
            // tracking proceeds.
            context.startService(intent);
        } catch (Exception e) {
            if (ProximityConfig.debug) {
                e.printStackTrace();
            }
            Log.e("ProximitySDK", "sendIntentNotification failed. " + e.getMessage());
        }

        return uuid;
    }

    protected void sendBeaconNotification(int state,Beacon beacon, Event event) {
        UUID uuid = showNotification(state, beacon, event);
        // map the beacon state to its tracking type
        int type;
        // Worked mapping: state 1 gives 10, state 2 gives 12, state 3 gives 13, state 4 gives 12,
        // and any other state is used unchanged.
        if(state == 1) {
            type = state + 9;
        } else {
            type = state;
        }
        if(state == 2) {
            type = state + 10;
        }
        if(state == 3) {
            type = state + 10;
        }
        if(state == 4) {
            type = state + 8;
        }
        // uuid is non-null here because each show route generates one when none was given.
        ImpressionTrackingTask task = createTrackingTask(type, event, context, beacon.getId(), uuid.toString());
        Thread thread = new Thread(task);
        thread.start();
    }

    protected void sendFenceNotification(int inside, Fence fence, Event event) {
        sendFenceLocationNotification(null, inside, fence, event);
    }

    public void sendTagNotification(int trackType, ServerTag tag, Event event){
        sendTagNotificationWithId(trackType, tag, event, null);
    }

    /**
     * When visitUUID is given, it is both the notification UUID and the tracking visit id;
     * otherwise the generated UUID serves as both. The tracking type is 0 whatever trackType is.
     */
    public void sendTagNotificationWithId(int trackType, ServerTag tag, Event event, String visitUUID){
        UUID uuid = showNotificationWithId(trackType, tag, event, visitUUID);
        ImpressionTrackingTask task = createTrackingTask(0, event, context, tag.getId(),
                visitUUID == null ? uuid.toString() : visitUUID);
        Thread thread = new Thread(task);
        thread.start();
    }

    protected void sendWifiNetworkNotification(int inside, WifiNetwork network, Event event) {
        UUID uuid = showNotification(inside, network, event);
        // The tracking type is the inside value offset by 29, so an inside value of 1 becomes 30.
        ImpressionTrackingTask task = createTrackingTask(inside + 29, event, context, network.getId(), uuid.toString());
        Thread thread = new Thread(task);
        thread.start();
    }

    protected void sendFenceLocationNotification(Location location, int inside, Fence fence, Event event) {
        UUID uuid = showNotification(inside, fence, event);
        // Fence tracking offsets inside by 19 and carries the location, which is null when called
        // through sendFenceNotification.
        ImpressionTrackingTask task = new ImpressionTrackingTask(context, location, event.getId(), false, inside + 19, fence.getId(), uuid.toString());
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Locking on this serialises removals made through the same sender. The id list is taken and
     * cleared on the target before cancelling. Each id must be a decimal integer string, because
     * Integer.valueOf throws NumberFormatException on anything else.
     */
    public void removeNotifications(ProximityTarget target) {
        synchronized (this) {
            ArrayList<String> arr = target.getNotificationIds();
            target.clearNotificationIds();
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (String s : arr) {
                if (ProximityConfig.debug) {
                    Logger.info(context, "ProximitySDK", "SWNotificationHandler: removeNotificationsForProximityObject: remove  " + s);
                }
                mNotificationManager.cancel(Integer.valueOf(s).intValue());
            }
        }
    }

    protected UUID showLocalNotification(int state, ProximityTarget target, Event event, UUID uuid) {

        Intent intent = new Intent(context,ProximityActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing ProximityActivity at the top of its stack
        // instead of creating another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The target goes into an extra keyed by its concrete type, and the action names that
        // type. A target of any other type gets neither.
        if(target instanceof Beacon) {
            intent.setAction("beacon");
            intent.putExtra("com.smartwhere.proximity.Beacon", (Beacon)target);
        } else if(target instanceof Fence) {
            intent.setAction("fence");
            intent.putExtra("com.smartwhere.proximity.Fence", (Fence)target);
        } else if(target instanceof WifiNetwork) {
            intent.setAction("wifinetwork");
            intent.putExtra("com.smartwhere.proximity.WifiNetwork", (WifiNetwork)target);
        } else if(target instanceof ServerTag) {
            intent.setAction("tag");
            intent.putExtra("com.smartwhere.proximity.ServerTag", (ServerTag)target);
        }
        if(uuid == null) {
            uuid = UUID.randomUUID();
        }
        intent.putExtra("uuid", uuid.toString());
        intent.putExtra("state", state);
        intent.putExtra("com.smartwhere.proximity.Event", event);

        PendingIntent contentIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ProximityActivity.class);
        stackBuilder.addNextIntent(intent);
        try {
            // The event id is the request code, and FLAG_UPDATE_CURRENT replaces the extras of any
            // pending intent already made for the same event. If this step fails, nothing is
            // posted, but the UUID is still returned.
            contentIntent = stackBuilder.getPendingIntent(event.getId(),PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            if (ProximityConfig.debug) {
                e.printStackTrace();
            }
            Log.e("ProximitySDK", "sendLocalNotification failed. " + e.getMessage());
            return uuid;
        }

        String title = (event.getNotification() != null && event.getNotification().getTitle(context) != null) ?event.getNotification().getTitle(context) : "Default title";
        String message = (event.getNotification() != null && event.getNotification().getText(context) != null) ? event.getNotification().getText(context): "Default text";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // getIdentifier returns 0 when the drawable is absent, so the fallback name is tried next.
        int iconId = context.getResources().getIdentifier("ic_notification", "drawable",context.getPackageName());
        if(iconId <= 0){
            iconId = context.getResources().getIdentifier("ic_default_notification", "drawable",context.getPackageName());
        }

        builder.setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under the event id replaces an earlier notification for the same event rather
        // than adding a second one.
        mNotificationManager.notify(event.getId(), builder.build());

        // For events removed on exit, the id is recorded on the target's list after posting
        // (clearNotification adds it), and removeNotifications cancels it on exit.
        if(event.getRemoveOnExit()) {
            target.clearNotification(String.valueOf(event.getId()));
        }
        return uuid;
    }
}
