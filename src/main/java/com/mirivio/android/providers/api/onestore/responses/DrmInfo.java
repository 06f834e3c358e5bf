/*
 * Maps content key ids to keys. put replaces any key already stored for the same id, and
 * getContentKeys returns the live map.
 */
package com.mirivio.android.providers.api.onestore.responses;

import java.util.HashMap;
import java.util.Map;

public class DrmInfo {
    Map<String, String> contentKeys = new HashMap<String, String>();


    public void put(String keyId, String key) {
        contentKeys.put(keyId, key);
    }

    public Map<String, String> getContentKeys() {
        return contentKeys;
    }
}
