package com.garridex.readerlibrary.analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public abstract class AbstractAnalyticsEventFactory {

    private static final String ISO_8601_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String DEBUG_PREFIX = "Debug";

    /**
     * Returns Map of default attributes
     *
     * @return Map of default attributes
     */
    protected abstract Map<String, String> getDefaultAttributes();

    /**
     * Returns Map of default metrics
     *
     * @return Map of default metrics
     */
    protected abstract Map<String, Integer> getDefaultMetrics();

    /**
     * Gets the analytics provider
     *
     * @return analytics provider
     */
    public abstract AnalyticsProvider getAnalyticsProvider();

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. Locale.US keeps
     * the output in ASCII digits. TestConfiguration.isValid parses expirations with this same
     * formatter, so changing the pattern affects both. Z writes a numeric offset such as +0000.
     */
    protected static final ThreadLocal<SimpleDateFormat> ISO_8601_TIMESTAMP_LOCAL = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(ISO_8601_TIMESTAMP, Locale.US);
        }
    };

    /* Create a new Event with all the default parameters populated */
    protected AnalyticsServiceEvent createNewEvent(String type) {

        AnalyticsServiceEvent evt = new AnalyticsServiceEvent();

        // Generate a unique GUID for this event
        evt.setId(UUID.randomUUID().toString());

        // Format timestamp
        evt.setTimestamp(ISO_8601_TIMESTAMP_LOCAL.get().format(new Date()));

        evt.setEventType(type);

        // Defaults are copied into fresh maps so per-event additions never alter the maps returned
        // by the subclass.
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.putAll(getDefaultAttributes());
        evt.setAttributes(attributes);

        Map<String, Integer> metrics = new HashMap<String, Integer>();
        metrics.putAll(getDefaultMetrics());
        evt.setMetrics(metrics);

        // Each event records the test groups stored at creation time. It does not fetch newer ones
        // from the server.
        Map<String, Integer> testGroups = new HashMap<String, Integer>();
        testGroups.putAll(getCurrentTestGroups());
        evt.setTestGroups(testGroups);

        return evt;
    }

    /**
     * Returns a new map of test ID-test group ID pairs
     *
     * @return a new map of test ID-test group ID pairs
     */
    public Map<String, Integer> getCurrentTestGroups() {

        List<TestConfiguration> testConfigurations = getAnalyticsProvider().getTestConfigurations();
        Map<String, Integer> testGroups = new HashMap<String, Integer>(testConfigurations.size());

        // If two configurations share an id, the later one in the list wins.
        for (TestConfiguration testConfiguration : testConfigurations) {
            testGroups.put(testConfiguration.getId(), testConfiguration.getGroupId());
        }

        return testGroups;

    }

}
