/*
 * Reads a named field from a Gson JsonObject as a string, giving an empty string when the field is
 * absent.
 */
package com.mirivio.android.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonUtil {
    public static String getString(final String fieldName, final JsonObject parent) {
        JsonElement element = parent.get(fieldName);
        return (element != null) ? element.getAsString() : "";
    }
}
