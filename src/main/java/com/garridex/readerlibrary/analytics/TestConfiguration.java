/*
 * Holds one server-defined test as parsed from JSON: its id, name, group id, variables,
 * description and an expiration timestamp kept as a string. The manager uses isValid to decide
 * whether a stored configuration can be used or must be fetched again. The event factory sends the
 * id and group id of each stored test with every event.
 */
package com.garridex.readerlibrary.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TestConfiguration implements IJSonObject {

    @SerializedName("Id")
    private String mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Expiration")
    private String mExpiration;

    /**
     * A primitive field, so JSON without GroupId leaves it at 0.
     */
    @SerializedName("GroupId")
    private int mGroupId;

    @SerializedName("Variables")
    private Map<String, String> mVariables;

    @SerializedName("Description")
    private String mDescription;

    public String getExpiration() { return mExpiration; }
    public void setExpiration(String expiration) { this.mExpiration = expiration; }

    public String getId() { return mId; }
    public void setId(String id) { this.mId = id; }

    public String getName() { return mName; }
    public void setName(String name) { this.mName = name; }

    public int getGroupId() { return mGroupId; }
    public void setGroupId(int id) { this.mGroupId = id; }

    public Map<String, String> getVariables() {
        if (mVariables == null) {
            mVariables = new HashMap<String, String>();
        }
        return mVariables;
    }

    public void setVariables(Map<String, String> variables) { this.mVariables = variables; }

    /**
     * Valid only while the current time is strictly before the parsed expiration. The expiration
     * uses the event factory's timestamp pattern, and a string that doesn't match that pattern
     * makes the test invalid.
     */
    public boolean isValid() {
        Date expiration;
        try {
            expiration = AbstractAnalyticsEventFactory.ISO_8601_TIMESTAMP_LOCAL.get().parse(mExpiration);
        } catch (ParseException e) {
            return false;
        }

        Date today = new Date();
        return today.before(expiration);
    }

    public String getDescription() { return mDescription; }
    public void setDescription(String description) { this.mDescription = description; }

}
