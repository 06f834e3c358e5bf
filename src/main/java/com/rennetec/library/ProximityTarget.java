/*
 * Abstract base for the targets a notification can be tied to, such as Beacon, Fence, WifiNetwork
 * and ServerTag. Besides identity and timing, each target keeps the notification ids that
 * NotificationSender records and later cancels, and it holds events looked up by FenceEventType.
 */
package com.rennetec.library;

import android.content.Context;

import java.util.ArrayList;

abstract class ProximityTarget {


    public abstract int getId();

    public abstract String getName();

    public abstract String getVisitID();

    abstract void setTime(long time);

    abstract long getTime();

    abstract void reset();

    abstract String getKey();

    abstract ArrayList<String> getNotificationIds();

    abstract void clearNotificationIds();

    abstract void clearNotification(String id);

    protected abstract boolean replaceEvent(FenceEventType type, Event event);

    protected abstract void addEvent(FenceEventType type, Event event);

    protected abstract void removeEvent(FenceEventType type);

    protected abstract Event findEvent(Context context, FenceEventType type);


}
