/*
 * Provides a JSON helper that is injected into the deserializers.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.inject.Inject;

final class AdapterUtils {
    @Inject
    AdapterUtils() {

    }

    /**
     * Returns null when the key is absent; otherwise returns the element's string value from
     * getAsString.
     */
    String getStringSafely(JsonObject parentObject, String elementName) {
        JsonElement element = parentObject.get(elementName);
        return element!=null?element.getAsString():null;
    }
}
