/*
 * Converts reading-position bookmarks between server JSON and CurrentBookmark objects, handling
 * the modified date and the progress scale by hand. Reading fills the fields through a private
 * Gson that carries the shared LocationAdapter, then overwrites the date and divides each progress
 * value by 100. Writing builds the object key by key and multiplies progress back. The two
 * directions undo each other, so 75.0 from the server becomes 0.75 in memory and 75.0 again on the
 * way out.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class CurrentBookmarkAdapter implements JsonDeserializer<CurrentBookmark>,
        JsonSerializer<CurrentBookmark> {
    /**
     * Kobo works with a [0-1] scale for percentages.  The API serves back progress as a [0-100] scale.
     */
    private static final double FULL_PROGRESS_API = 100.0;

    /**
     * A separate Gson with no adapter for CurrentBookmark, so fromJson fills the fields by
     * reflection instead of calling back into this class, while nested Location values still go
     * through LocationAdapter.
     */
    private final Gson mGson;

    /**
     * Creates a new CurrentBookmarkAdapter with the inputs provided.
     * @param locationAdapter The adapter for creating a Location object is needed so we can register it within the gson instance.
     */
    @Inject
    CurrentBookmarkAdapter(LocationAdapter locationAdapter) {
        mGson = new GsonBuilder()
                .registerTypeAdapter(Location.class, locationAdapter)
                .create();        // Register the Location adapter so it is reused for the nested location.
    }

    @Override
    public CurrentBookmark deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        CurrentBookmark currentBookmark = mGson.fromJson(json, CurrentBookmark.class);

        // LastModified is required: if the key is missing, get returns null and getAsString
        // throws, so the whole bookmark fails to parse.
        final String lastModifiedString = json.getAsJsonObject().get("LastModified").getAsString();
        currentBookmark.mDateLastModified = DateUtil.parseDateStringToLong(lastModifiedString);

        // Null means the server sent no value; it stays null rather than becoming zero, and
        // serialize then leaves the key out.
        if (currentBookmark.mContentSourceProgressPercent != null) {
            currentBookmark.mContentSourceProgressPercent /= FULL_PROGRESS_API;
        }
        if (currentBookmark.mProgressPercent != null) {
            currentBookmark.mProgressPercent /= FULL_PROGRESS_API;
        }

        return currentBookmark;
    }

    @Override
    public JsonElement serialize(CurrentBookmark currentBookmark, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject json = new JsonObject();
        // Goes through the caller's context, so whatever Location serializer that Gson holds
        // writes the nested object.
        json.add("Location", context.serialize(currentBookmark.mLocation, Location.class));
        // When no modified date is set, the no-argument DateUtil form supplies the value, so
        // LastModified is never left out.
        json.addProperty("LastModified", (currentBookmark.mDateLastModified != null)
                ? DateUtil.getDateStringForRequest(currentBookmark.mDateLastModified)
                : DateUtil.getDateStringForRequest());
        if (currentBookmark.mProgressPercent != null) {
            json.addProperty("ProgressPercent", FULL_PROGRESS_API * currentBookmark.mProgressPercent);
        }
        if (currentBookmark.mContentSourceProgressPercent != null) {
            json.addProperty("ContentSourceProgressPercent", FULL_PROGRESS_API * currentBookmark.mContentSourceProgressPercent);
        }
        return json;
    }
}
