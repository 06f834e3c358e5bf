/*
 * Converts reading-state JSON in both directions. Deserializing hands the object to a private Gson
 * that has the status info, bookmark and location adapters registered, and then parses
 * PriorityTimestamp from its date string into a long. Serializing builds the JSON object by hand
 * with only EntitlementId, LastModified, an optional PriorityTimestamp, StatusInfo and
 * CurrentBookmark, and passes the last two to the caller's serialization context.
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
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class ReadingStateAdapter implements JsonDeserializer<ReadingState>, JsonSerializer<ReadingState>
{
    @Inject
    ReadingStateAdapter(StatusInfoAdapter statusInfoAdapter,
            CurrentBookmarkAdapter currentBookmarkAdapter,
            LocationAdapter locationAdapter)
    {
        // Nested StatusInfo, CurrentBookmark and Location values are sent to their own adapters,
        // even though the top level is mapped by reflection.
        mGson = new GsonBuilder().registerTypeAdapter(StatusInfo.class, statusInfoAdapter)
            .registerTypeAdapter(CurrentBookmark.class, currentBookmarkAdapter)
            .registerTypeAdapter(Location.class, locationAdapter)
            .create();
    }

    @Override
    public ReadingState deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context)
    {
        // Uses the private Gson instead of the context, so this adapter is not re-entered for the
        // same type.
        final ReadingState readingState = mGson.fromJson(json, ReadingState.class);
        // The PriorityTimestamp key must be present, because its value is read without a presence
        // check.
        final String priorityTimestampString = json.getAsJsonObject().get("PriorityTimestamp").getAsString();

        readingState.mPriorityTimestamp = DateUtil.parseDateStringToLong(priorityTimestampString);

        return readingState;
    }

    @Override
    public JsonElement serialize(ReadingState readingState, Type type,
            JsonSerializationContext context)
    {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("EntitlementId", readingState.mEntitlementId);

        final String lastModifiedString;
        // LastModified comes from the bookmark's last-modified time when both the bookmark and
        // that time exist; otherwise it comes from DateUtil's no-argument form.
        if (readingState.mCurrentBookmark != null && readingState.mCurrentBookmark.mDateLastModified != null)
        {
            lastModifiedString =
                DateUtil.getDateStringForRequest(readingState.mCurrentBookmark.mDateLastModified);
        }
        else
        {
            lastModifiedString = DateUtil.getDateStringForRequest();
        }
        jsonObject.addProperty("LastModified", lastModifiedString);

        final Long priorityTimestamp = readingState.mPriorityTimestamp;
        // A null timestamp leaves the key out of the JSON instead of writing a null value.
        if (priorityTimestamp != null)
        {
            jsonObject.addProperty("PriorityTimestamp", DateUtil.getDateStringForRequest(priorityTimestamp));
        }

        // Going through the context lets the outer Gson apply whatever serializer it has
        // registered for StatusInfo and CurrentBookmark.
        JsonElement statusInfoJson = context.serialize(readingState.mStatusInfo, StatusInfo.class);
        jsonObject.add("StatusInfo", statusInfoJson);

        JsonElement currentBookmarkJson = context.serialize(readingState.mCurrentBookmark, CurrentBookmark.class);
        jsonObject.add("CurrentBookmark", currentBookmarkJson);

        return jsonObject;
    }

    private final Gson mGson;
}
