/*
 * Receives the reply to an event submission. It carries a list of accepted event strings and a map
 * of rejected event strings to string values. Both getters return an empty collection rather than
 * null when the reply omitted that key.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitEventsResponse implements IJSonObject {

    /**
     * An explicit no-argument constructor gives Gson a direct way to create the object before
     * filling its fields.
     */
    public SubmitEventsResponse(){}

    @SerializedName("AcceptedEvents")
    private List<String> mAcceptedEvents;

    @SerializedName("RejectedEvents")
    private Map<String, String> mRejectedEvents;

    /**
     * Stores the new empty list, so later calls return the same instance.
     */
    public List<String> getAcceptedEvents() {
        if (mAcceptedEvents == null) {
            mAcceptedEvents = new ArrayList<String>();
        }
        return mAcceptedEvents;
    }

    public void setAcceptedEvents(List<String> acceptedEvents) {
        this.mAcceptedEvents = acceptedEvents;
    }

    /**
     * Stores the new empty map, so later calls return the same instance.
     */
    public Map<String, String> getRejectedEvents() {
        if (mRejectedEvents == null) {
            mRejectedEvents = new HashMap<String, String>();
        }
        return mRejectedEvents;
    }

    public void setRejectedEvents(Map<String, String> rejectedEvents) {
        this.mRejectedEvents = rejectedEvents;
    }
}
