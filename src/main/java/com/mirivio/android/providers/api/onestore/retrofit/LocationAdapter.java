/*
 * Converts bookmark locations between JSON and Location. Reading uses RetrofitFactory's basic Gson
 * and then maps the "Type" string onto BookmarkType; writing emits exactly the Value, Type and
 * Source keys.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class LocationAdapter implements JsonDeserializer<Location>, JsonSerializer<Location> {
    @Inject
    LocationAdapter() {}

    @Override
    public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final Location location = RetrofitFactory.BASIC_GSON.fromJson(json, typeOfT);

        parseType(json, location);

        return location;
    }

    private void parseType(JsonElement json, Location location) {
        // A missing key keeps whatever the basic Gson set in the field.
        final JsonElement typeElement = json.getAsJsonObject().get("Type");
        if (typeElement != null) {
            // The lookup is by exact constant name, so an unknown or differently cased string
            // leaves the type null.
            location.mType = Enums.getIfPresent(BookmarkType.class, typeElement.getAsString()).orNull();
        }
    }

    @Override
    public JsonElement serialize(Location location, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject json = new JsonObject();
        json.addProperty("Value", location.mValue);
        // A null type is written as a JSON null. A set type reads back only if its toString
        // returns the constant name, because reading matches on the name.
        json.addProperty("Type", location.mType != null ? location.mType.toString() : null);
        json.addProperty("Source", location.mSource);
        return json;
    }
}
