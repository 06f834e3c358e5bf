/*
 * Reads the entries of the JSON object's "Keys" member into a DrmInfo, keyed by member name,
 * keeping each value as a string.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class DrmInfoAdapter implements JsonDeserializer<DrmInfo> {
    @Inject
    DrmInfoAdapter() {

    }

    @Override
    public DrmInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final DrmInfo drmInfo = new DrmInfo();

        final JsonObject jsonObj =  json.getAsJsonObject().getAsJsonObject("Keys");
        // A missing Keys member yields null rather than an empty DrmInfo, and a Keys value that is
        // not an object throws. An empty Keys object gives a DrmInfo with no entries.
        if (jsonObj == null) {
            return null;
        }

        final Set<Map.Entry<String, JsonElement>> entrySet = jsonObj.entrySet();
        for (Map.Entry<String, JsonElement> element: entrySet) {
            // A value that cannot be read as a string, such as a nested object or array, is logged
            // and skipped, and the loop moves on to the next key; numbers and booleans are kept as
            // their text.
            try {
                drmInfo.put(element.getKey(), element.getValue().getAsString());
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Couldn't parse key as string for path: " + element.getKey());
            }
        }

        return drmInfo;
    }
}
