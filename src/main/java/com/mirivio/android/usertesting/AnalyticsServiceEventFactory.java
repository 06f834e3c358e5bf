/*
 * Hands out one shared analytics event factory that builds lookup and generic events through the
 * inherited createNewEvent. It supplies install-campaign values from settings as default
 * attributes and no default metrics. It also narrows the inherited test-group map to the A/B tests
 * this app registers. The provider is built from the application context when getInstance is first
 * called. The attribute map is filled once on first use and kept for the rest of the process, so
 * later changes to those settings are not reflected.
 */
package com.mirivio.android.usertesting;

import com.garridex.readerlibrary.analytics.AbstractAnalyticsEventFactory;
import com.garridex.readerlibrary.analytics.AnalyticsProvider;
import com.garridex.readerlibrary.analytics.AnalyticsServiceEvent;
import com.mirivio.android.Application;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.scheduledActions.abTesting.LocalNotificationAB;
import com.mirivio.android.usertesting.abtesting.LatestPurchasedCarouselAB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsServiceEventFactory extends AbstractAnalyticsEventFactory {

    /**
     * Static and filled only once, by initDefaultAttributes.
     */
    private static Map<String, String> DEFAULT_ATTRIBUTES;
    private static AnalyticsServiceEventFactory INSTANCE;

    private final AnalyticsProvider provider;

    private AnalyticsServiceEventFactory() {
        provider = new AnalyticsProvider(Application.getContext());
    }

    /**
     * Synchronized so that two threads making the first call cannot each construct a factory and
     * provider.
     */
    public static synchronized AnalyticsServiceEventFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsServiceEventFactory();
        }
        return INSTANCE;
    }

    /**
     * Synchronized on the instance; because the private constructor is only reached through
     * getInstance, that single lock guards the static map's one-time fill.
     */
    private synchronized Map<String, String> initDefaultAttributes() {
        if (DEFAULT_ATTRIBUTES == null) {
            DEFAULT_ATTRIBUTES = new HashMap<>();
            DEFAULT_ATTRIBUTES.put("CampaignName", SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.get());
            DEFAULT_ATTRIBUTES.put("CampaignSource", SettingsProvider.StringPrefs.SETTINGS_INSTALL_SOURCE.get());
            DEFAULT_ATTRIBUTES.put("CampaignMedium", SettingsProvider.StringPrefs.SETTINGS_INSTALL_MEDIUM.get());
        }
        return DEFAULT_ATTRIBUTES;
    }

    @Override
    protected Map<String, String> getDefaultAttributes() {
        // The returned map is ignored; the static field read next is the same map.
        initDefaultAttributes();
        return DEFAULT_ATTRIBUTES;
    }

    @Override
    protected Map<String, Integer> getDefaultMetrics() {
        return Collections.emptyMap();
    }

    @Override
    public AnalyticsProvider getAnalyticsProvider() {
        return provider;
    }

    @Override
    public Map<String, Integer> getCurrentTestGroups() {
        // The inherited map may hold groups for tests this app does not register; only registered
        // keys are copied out.
        Map<String, Integer> allTestGroups = super.getCurrentTestGroups();
        Map<String, Integer> registeredTestGroups = new HashMap<>();
        List<String> registeredTests = new ArrayList<>();

        addRegisteredABTests(registeredTests);

        // Keeps keys present in both sources, e.g. inherited {A=1, B=2} with registered [B, C]
        // gives {B=2}; a duplicate registered id just rewrites the same entry.
        for (String key : registeredTests) {
            if (allTestGroups.containsKey(key)) {
                registeredTestGroups.put(key, allTestGroups.get(key));
            }
        }

        return registeredTestGroups;
    }

    public AnalyticsServiceEvent newLookupEvent(String searchTerm, String contentId, AbsLookupActivity.LookupType type, String path) {
        AnalyticsServiceEvent event = null;
        // Picks the event name for each of the three listed lookup types, then adds the same three
        // attributes to every lookup event.
        switch (type) {
            case WIKIPEDIA:
                event = createNewEvent("EventType_ReadingViewLookupWikipedia");
                break;
            case DICTIONARY:
                event = createNewEvent("EventType_ReadingViewLookupDictionary");
                break;
            case DICTIONARY_FULL:
                event = createNewEvent("EventType_ReadingViewLookupDictionaryFull");
                break;
        }
        event.getAttributes().put("searchTerm", searchTerm);
        event.getAttributes().put("volumeId", contentId);
        event.getAttributes().put("contentPath", path);

        return event;
    }

    public AnalyticsServiceEvent newGenericEvent(String name) {
        return createNewEvent(name);
    }

    /**
     * Merges test ids from both A/B sources; order does not matter because getCurrentTestGroups
     * builds a map.
     */
    private void addRegisteredABTests(List<String> registeredTests) {
            registeredTests.addAll(new LocalNotificationAB().loadTestId());
            registeredTests.addAll(LatestPurchasedCarouselAB.getRegisteredTests());
    }
}
