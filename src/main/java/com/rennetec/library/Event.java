package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An offer the server ties to a target: its notification or action, the conditions and schedule
 * that make it eligible, how often it may be offered, and an optional delay before it is shown.
 */
public class Event implements Serializable {

    private int id;
    private String title;
    private String description;
    private int offerInterval;  // minutes between two offers of this event
    private int weighting = 1;
    private Action action;
    private NotificationData notification;
    private Schedule schedule;
    private ArrayList<AttributeCondition> conditions = new ArrayList<>();
    private HashMap<String, String> variables = new HashMap<>();
    private boolean removeOnExit;
    private long delayMinutes;
    private String delaySchedule;
    private boolean dropIfNotInSchedule;
    private boolean delayOnceBackground;
    private long delayedDate = -1;

    public Event(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOfferInterval(Integer offerInterval) {
        this.offerInterval = offerInterval;
    }

    public void setWeighting(Integer weighting) {
        this.weighting = weighting;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setNotification(NotificationData notification) {
        this.notification = notification;
    }

    public NotificationData getNotification() {
        return notification;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public void addCondition(AttributeCondition condition) {
        conditions.add(condition);
    }

    public void setVariables(HashMap<String, String> variables) {
        this.variables = variables;
    }

    public void setRemoveOnExit(boolean removeOnExit) {
        this.removeOnExit = removeOnExit;
    }

    public boolean getRemoveOnExit() {
        return removeOnExit;
    }

    public void setDelayMinutes(long delayMinutes) {
        this.delayMinutes = delayMinutes;
    }

    public void setDelaySchedule(String delaySchedule) {
        this.delaySchedule = delaySchedule;
    }

    public void setDropIfNotInScheduleFlag(boolean drop) {
        this.dropIfNotInSchedule = drop;
    }

    public void setDelayOnceBackground(boolean delayOnceBackground) {
        this.delayOnceBackground = delayOnceBackground;
    }

    public boolean getDelayOnceBackground() {
        return delayOnceBackground;
    }

    public boolean isDelayedAction() {
        return delayMinutes > 0;
    }

    public long getDelayMillis(Context context) {
        return delayMinutes * 60000L;
    }

    public long getDelayedDate() {
        return delayedDate;
    }

    /**
     * The date the delayed event is due: the delay after time, moved to the next date its delay
     * schedule allows; -1 (never) when the schedule allows none and such events are dropped.
     */
    public void calculateDelayedDate(long time) {
        delayedDate = time + delayMinutes * 60000L;
        if (delaySchedule != null) {
            try {
                Schedule delay = new Schedule();
                delay.setSchedule(new JSONArray(delaySchedule));
                long next = delay.getNextEligibleDate(delayedDate);
                if (next >= 0) {
                    delayedDate = next;
                } else if (dropIfNotInSchedule) {
                    delayedDate = -1;
                }
            } catch (JSONException e) {
                Log.e("ProximitySDK", "Event " + id + ": bad delay schedule " + e.getMessage());
            }
        }
    }

    /**
     * -1 while the event may not be offered (its offer interval since the last offer has not
     * passed, its schedule is closed, or a required condition fails); otherwise its weighting plus
     * the weights of the conditions it meets.
     */
    public int getPriority(Context context) {
        long now = System.currentTimeMillis();
        if (offerInterval > 0) {
            long last = ProximityConfiguration.getInstance().getStoredLong(context, id);
            if (last > 0 && now - last < offerInterval * 60000L) {
                return -1;
            }
        }
        if (schedule != null && !schedule.isEligible(now)) {
            return -1;
        }
        int priority = weighting;
        for (AttributeCondition condition : conditions) {
            int result = condition.evaluate(context, condition.attributeName);
            if (result < 0) {
                return -1;
            }
            priority += result;
        }
        return priority;
    }

    public void setLastTriggered(Context context, long time) {
        ProximityConfiguration.getInstance().storeLong(context, id, time);
    }

    public void markTriggered(Context context, long time) {
        setLastTriggered(context, time);
    }

    public void reportSent(Context context, long time) {
        setLastTriggered(context, time);
    }
}
