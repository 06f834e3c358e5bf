/*
 * Holds one analytics event as a Gson-serialized object whose JSON keys come from the
 * SerializedName annotations. The same JSON is both stored locally and submitted to the service.
 * The three map getters create an empty map on first access when none is set, so callers can add
 * entries without null checks. The setters keep the given map itself.
 */
package com.garridex.readerlibrary.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents an analytics event to be sent to analytics service.
 */
public class AnalyticsServiceEvent implements IJSonObject {

    @SerializedName("EventType")
    private String mEventType;

    /**
     * Serves both as the storage row key and as the id the manager removes after a submit is
     * answered.
     */
    @SerializedName("Id")
    private String mId;

    /**
     * Kept as a preformatted string rather than a Date, so Gson writes it exactly as it was
     * formatted.
     */
    @SerializedName("Timestamp")
    private String mTimestamp;

    @SerializedName("Attributes")
    private Map<String, String> mAttributes;

    @SerializedName("Metrics")
    private Map<String, Integer> mMetrics;

    @SerializedName("TestGroups")
    private Map<String, Integer> mTestGroups;

    public String getEventType() { return mEventType; }
    public void setEventType(String eventType) { this.mEventType = eventType; }

    public String getId() { return mId; }
    public void setId(String id) { this.mId = id; }

    public String getTimestamp() { return mTimestamp; }
    public void setTimestamp(String timestamp) { this.mTimestamp = timestamp; }

    public Map<String, String> getAttributes() {
        if (mAttributes == null) {
            mAttributes = new HashMap<String, String>();
        }
        return mAttributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.mAttributes = attributes;
    }

    public Map<String, Integer> getMetrics() {
        if (mMetrics == null) {
            mMetrics = new HashMap<String, Integer>();
        }
        return mMetrics;
    }

    public void setMetrics(Map<String, Integer> metrics) { this.mMetrics = metrics; }

    public Map<String, Integer> getTestGroups() {
        if (mTestGroups == null) {
            mTestGroups = new HashMap<String, Integer>();
        }
        return mTestGroups;
    }

    public void setTestGroups(Map<String, Integer> testGroups) { this.mTestGroups = testGroups; }

    @Override
    public String toString() {
        // Only non-null maps are printed. An event whose map was set to null shows no section,
        // while one whose getter was called shows an empty section.
        StringBuilder sb = new StringBuilder();

        sb.append("EventType [" + mEventType + "] \n");
        if (mAttributes != null) {
            sb.append("Attribute [ \n");
            for (String key : mAttributes.keySet()) {
                sb.append("    [" + key + "]-->[" + mAttributes.get(key) + "] \n");
            }
            sb.append(" ] \n");
        }

        if (mMetrics != null) {
            sb.append("Metrics [ \n");
            for (String key : mMetrics.keySet()) {
                sb.append("    [" + key + "]-->[" + mMetrics.get(key) + "] \n");
            }
            sb.append(" ] \n");
        }

        if (mTestGroups != null) {
            sb.append("TestGroups [ \n");
            for (String key : mTestGroups.keySet()) {
                sb.append("    [" + key + "]-->[" + mTestGroups.get(key) + "] \n");
            }
            sb.append(" ] \n");
        }

        return sb.toString();
    }
}
