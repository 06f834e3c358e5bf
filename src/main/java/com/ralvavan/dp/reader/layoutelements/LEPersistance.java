package com.ralvavan.dp.reader.layoutelements;

import android.content.Context;

import com.ralvavan.dp.reader.persistance.Persistor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contain persistance property.
 *
 */
public class LEPersistance {
    /**
     * Constants
     */
    private static final String PREFIX_LAYOUTELEMENT = "AFLayoutElementID_";
    private static final String PREFIX_GROUPID = "AFGroupID_";
    public static final String HIDDEN_KEY = "hidden";
    public static final String TRIGGERS_KEY = "triggers_value";
    public static final String CHANGECONTENTINDEX_KEY = "change_content_index";

    /**
     * Internal.
     */
    private static LEPersistance _instance;
    private Persistor _persistor;

    /**
     * Constructor.
     * @param context
     */
    private LEPersistance(Context context) {
        // Keeps the Persistor obtained with the first context; later contexts passed to
        // getInstance are ignored.
        _persistor = Persistor.getInstance(context);
    }

    /**
     * Get instance of persitance layout element.
     * @param context
     * @return the shared instance.
     */
    public static LEPersistance getInstance(Context context) {
        // Not synchronized; intended for use from one thread.
        if (_instance == null) {
            _instance = new LEPersistance(context);
        }
        return _instance;
    }

    /**
     * Save value to persitance layout element.
     * @param layoutElementID
     * @param propertieKey
     * @param propertieValue
     */
    public void addLEEntry(String layoutElementID, String propertieKey, Object propertieValue){
        // Prefixing keeps element and group entries apart even when they share an ID.
        String entryKey = PREFIX_LAYOUTELEMENT + layoutElementID;
        addEntry(entryKey, propertieKey, propertieValue);
    }

    /**
     * Save value to persitance group id.
     * @param groupID
     * @param propertieKey
     * @param propertieValue
     */
    public void addGroupIDEntry(String groupID, String propertieKey, Object propertieValue){
        String entryKey = PREFIX_GROUPID + groupID;
        addEntry(entryKey, propertieKey, propertieValue);
    }

    /**
     * Add entry to persistor
     * @param entryKey
     * @param propertieKey
     * @param propertieValue
     */
    private void addEntry(String entryKey, String propertieKey, Object propertieValue) {
        Map<String, String> properties = _persistor.getEntry(entryKey);
        if (properties == null) {
            // The new map is registered before the put. The put then mutates the stored map
            // directly, which relies on Persistor keeping the same instance.
            properties = new HashMap<String, String>();
            _persistor.addEntry(entryKey, properties);
        }
        // Values are stored as strings; for example, true becomes "true" and null becomes "null".
        properties.put(propertieKey, String.valueOf(propertieValue));
    }

    /**
     * Get value from persistance group id
     * @param groupIDs
     * @param propertyKey
     * @param defaultValue
     * @return Value.
     */
    public boolean getGroupIDEntry(List<String> groupIDs, String propertyKey, boolean defaultValue) {
        return getEntry(PREFIX_GROUPID, groupIDs, propertyKey, defaultValue);
    }

    /**
     * Get value from persistance layout element
     * @param layoutElementID
     * @param propertyKey
     * @param defaultValue
     * @return Value.
     */
    public boolean getLEEntry(String layoutElementID, String propertyKey,
                              boolean defaultValue) {
        List<String> entriesKey = new ArrayList<String>();
        entriesKey.add(layoutElementID);
        return getEntry(PREFIX_LAYOUTELEMENT, entriesKey, propertyKey, defaultValue);
    }

    /**
     * Get value from persistance group id
     * @param groupIDs
     * @param propertyKey
     * @param defaultValue
     * @return Value.
     */
    public int getGroupIDEntry(List<String> groupIDs, String propertyKey, int defaultValue) {
        return getEntry(PREFIX_GROUPID, groupIDs, propertyKey, defaultValue);
    }

    /**
     * Get value from persistance layout element
     * @param layoutElementID
     * @param propertyKey
     * @param defaultValue
     * @return Value.
     */
    public int getLEEntry(String layoutElementID, String propertyKey,
                          int defaultValue) {
        List<String> entriesKey = new ArrayList<String>();
        entriesKey.add(layoutElementID);
        return getEntry(PREFIX_LAYOUTELEMENT, entriesKey, propertyKey, defaultValue);
    }

    /**
     * Get value from persistance layout element.
     * @param layoutElementID
     * @param propertyKey
     * @param defaultValue
     * @return Value.
     */
    public <T> T getLEEntry(String layoutElementID, String propertyKey,
                          T defaultValue) {
        List<String> entriesKey = new ArrayList<String>();
        entriesKey.add(layoutElementID);
        return getEntry(PREFIX_LAYOUTELEMENT, entriesKey, propertyKey, defaultValue);
    }

    /**
     * Get entry.
     * @param prefixEntryKey
     * @param entriesKey
     * @param propertyKey
     * @param defaultValue
     * @return the value of the last entry read, or the default value.
     */
    private <T> T getEntry(String prefixEntryKey, List<String> entriesKey, String propertyKey, T defaultValue) {
        // An empty list returns defaultValue.
        T result = defaultValue;

        // An ID with an entry overwrites the result, so the last ID in the list that has an
        // entry wins. For IDs [a, b] with only a set, the result is the value of a.
        for (String localEntryKey : entriesKey) {
            String entryKey = prefixEntryKey + localEntryKey;
            result = _persistor.getEntry(entryKey, propertyKey, result);
        }

        return result;
    }

    /**
     * Release singleton instance when it's not needed
     */
    public static void releaseInstance() {
        // The next getInstance call builds a new instance with the given context.
        _instance = null;
    }
}
