/*
 * A serializable notification for a target's event, passed as an intent extra. It is built with a
 * title and message, and its event, target, uuid and state are set afterwards. For serialization
 * to succeed, the Event and ProximityTarget it holds must also be serializable.
 */
package com.rennetec.library;

import java.io.Serializable;
import java.util.UUID;

/**
 * A notification to show for an event of a target, handed to the app's notification service or
 * to ProximityActivity.
 */
public class ProximityNotification implements Serializable {

    private String title;
    private String message;
    private Event event;
    private ProximityTarget target;
    private UUID uuid;
    /**
     * Stays 0 until setState is called; ProximityActivity passes it to triggerCode.
     */
    private int state;

    public ProximityNotification(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() { return title; }

    public String getMessage() { return message; }

    public Event getEvent() { return event; }

    public void setEvent(Event event) { this.event = event; }

    public ProximityTarget getTarget() { return target; }

    public void setTarget(ProximityTarget target) { this.target = target; }

    public UUID getUuid() { return uuid; }

    public void setUuid(UUID uuid) { this.uuid = uuid; }

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }
}
