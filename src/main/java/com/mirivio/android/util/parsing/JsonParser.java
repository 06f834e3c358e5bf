package com.mirivio.android.util.parsing;

import com.google.gson.Gson;

/**
 * Turns objects into JSON and back with the given Gson. Null or empty JSON parses to null.
 */
public class JsonParser {

    private final Gson mGson;

    public JsonParser(Gson gson) {
        mGson = gson;
    }

    public String toJson(Object object) {
        return mGson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return mGson.fromJson(json, type);
    }
}
