/*
 * Storage contract for JSON strings: events keyed and deleted by id, and test configurations keyed
 * by name and replaced by clearing, then saving.
 */
package com.garridex.readerlibrary.analytics;

import java.util.List;
import java.util.Map;

public interface IAnalyticsDbProvider {

    public void saveAnalyticsEvent(String id, String value);

    public List<String> getAnalyticsEvents();

    public void deleteAnalyticsEvents(List<String> ids);

    public String getTestConfiguration(String id);

    public void saveTestConfigurations(Map<String,String> tests);

    public List<String> getTestConfigurations();

    public void clearTestConfigurations();
}
