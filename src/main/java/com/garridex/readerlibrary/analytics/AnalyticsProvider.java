/*
 * Persists analytics data as JSON strings through an IAnalyticsDbProvider, converting with Gson in
 * both directions. The current test key is kept in a private SharedPreferences file. Events are
 * stored under their id and removed by lists of ids. Test configurations are stored under their
 * name and replaced as a whole set.
 */
package com.garridex.readerlibrary.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garridex.readerlibrary.db.analytics.AnalyticsDbProvider;
import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics database provider
 */
public class AnalyticsProvider {

    private static final String TAG = "AnalyticsProvider";

    private static final String PREFERENCE_FILE = "kobo.analytics.prefs";
    private static final String TEST_KEY = "TEST_KEY";

    /**
     * The constructor always sets this to AnalyticsDbProvider; the interface type only narrows
     * what this class calls.
     */
    private IAnalyticsDbProvider mDb;
    private SharedPreferences mPrefs;

    public AnalyticsProvider(Context context) {
        mDb = new AnalyticsDbProvider(context);
        mPrefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns a list of <tt>AnalyticsServiceEvent</tt>
     *
     * @return list of stored analytics events
     */
    public List<AnalyticsServiceEvent> getUnsentEvents() {
        List<String> rows = mDb.getAnalyticsEvents();
        List<AnalyticsServiceEvent> events = new ArrayList<AnalyticsServiceEvent>(rows.size());
        for (String row : rows) {
            Gson gson = new Gson();
            // A row that is not valid JSON throws JsonSyntaxException out of this method, unlike
            // getTestConfiguration, which catches it.
            AnalyticsServiceEvent evt = gson.fromJson(row, AnalyticsServiceEvent.class);
            events.add(evt);
        }
        return events;
    }

    /**
     * Removes events from the local data store
     *
     * @param acceptedEvents ids of the events to remove
     */
    public void removeEvents(List<String> acceptedEvents) {
        mDb.deleteAnalyticsEvents(acceptedEvents);
    }

    /**
     * save event into database
     */
    public void saveAnalyticsEvent(AnalyticsServiceEvent evt) {
        // The id becomes the row key that removeEvents later matches, so an event needs its id set
        // before it is saved.
        String id = evt.getId();
        Gson parser = new Gson();
        String content = parser.toJson(evt);
        mDb.saveAnalyticsEvent(id, content);
    }

    /**
     * read test configuration from database
     */
    public TestConfiguration getTestConfiguration(String name) {

        String content = mDb.getTestConfiguration(name);
        Gson parser = new Gson();
        TestConfiguration config = null;
        try {
            // A missing row gives null content, and Gson returns null for null input, so callers
            // see null for a missing entry and for an unparsable one alike.
            config = parser.fromJson(content, TestConfiguration.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Error in reading TestConfiguration from Database", e);
        }

        return config;
    }

    public String getTestKey() {
        // Null until the first successful test sync stores a key.
        return mPrefs.getString(TEST_KEY, null);
    }

    public void setTestKey(String value) {
        // commit writes synchronously, so the key is persisted before the manager replaces the
        // configurations.
        mPrefs.edit().putString(TEST_KEY, value).commit();
    }

    /**
     * save test configurations into database
     */
    public void setTestConfigurations(Collection<TestConfiguration> configs) {

        // clear all existing test configurations
        mDb.clearTestConfigurations();

        // save new test configurations
        Map<String, String> configStrings = new HashMap<String, String>();
        Gson parser = new Gson();
        for (TestConfiguration config : configs) {
            // The name is the map key, so configurations sharing a name collapse to the last one
            // in the collection.
            configStrings.put(config.getName(), parser.toJson(config));
        }

        mDb.saveTestConfigurations(configStrings);

    }

    /**
     * get all stored tests from database
     */
    public List<TestConfiguration> getTestConfigurations() {

        List<String> configStrings = mDb.getTestConfigurations();
        List<TestConfiguration> configs = new ArrayList<TestConfiguration>(configStrings.size());

        Gson parser = new Gson();
        for (String configString : configStrings) {
            // A malformed row here propagates JsonSyntaxException to the caller rather than being
            // logged.
            TestConfiguration config = parser.fromJson(configString, TestConfiguration.class);
            configs.add(config);
        }

        return configs;

    }
}
