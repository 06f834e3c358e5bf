/*
 * Adds the list of events to submit, serialized under the Events key, to the common analytics
 * identifiers.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.analytics.AnalyticsServiceEvent;

import java.util.ArrayList;
import java.util.List;

public class SubmitEventsRequest extends AnalyticsRequest{

    @SerializedName("Events")
    private List<AnalyticsServiceEvent> mEvents;

    /**
     * Creates and stores an empty list on first access, so events added to the returned list are
     * sent.
     */
    public List<AnalyticsServiceEvent> getEvents() {
        if (mEvents == null) {
            mEvents = new ArrayList<AnalyticsServiceEvent>();
        }
        return mEvents;
    }

    public void setEvents(List<AnalyticsServiceEvent> events) {
        this.mEvents = events;
    }
}
