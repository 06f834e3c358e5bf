/*
 * Converts StatusInfo objects to and from JSON for Gson. When reading, a plain Gson instance first
 * fills the ordinary fields, then the three timestamps and the reading status are overwritten with
 * values parsed from their raw JSON strings. When writing, the JSON is built by hand, with only
 * the non-null timestamps and status plus the start count. The injected AdapterUtils is used only
 * on the reading side.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class StatusInfoAdapter implements JsonDeserializer<StatusInfo>, JsonSerializer<StatusInfo> {

    /**
     * Used to read the date and status strings from the incoming object.
     */
    private final AdapterUtils mUtils;

    @Inject
    StatusInfoAdapter(AdapterUtils utils) {
        mUtils = utils;
    }

    public StatusInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        StatusInfo statusInfo = RetrofitFactory.BASIC_GSON.fromJson(json, StatusInfo.class);

        JsonObject jsonObject = json.getAsJsonObject();
        String lastModifiedString = mUtils.getStringSafely(jsonObject, "LastModified");
        String lastTimeStartedReadingString = mUtils.getStringSafely(jsonObject, "LastTimeStartedReading");
        String lastTimeFinishedString = mUtils.getStringSafely(jsonObject, "LastTimeFinished");
        String readingStatusString = mUtils.getStringSafely(jsonObject, "Status");

        // A date string that getStringSafely returns as null becomes 0 instead of being parsed, so
        // every deserialized StatusInfo has all three timestamps set.
        long lastModifiedLong = lastModifiedString == null ? 0 : DateUtil.parseDateStringToLong(lastModifiedString);
        long lastTimeStartedReadingLong = lastTimeStartedReadingString == null
                ? 0 : DateUtil.parseDateStringToLong(lastTimeStartedReadingString);
        long lastTimeFinishedLong = lastTimeFinishedString == null
                ? 0 : DateUtil.parseDateStringToLong(lastTimeFinishedString);

        // A missing or unmatched status name falls back to ReadingStatus.Undefined instead of
        // failing. The null guard is needed because Guava's Enums.getIfPresent rejects a null
        // name. Matching is by exact, case-sensitive constant name.
        ReadingStatus readingStatus = Enums.getIfPresent(ReadingStatus.class, readingStatusString == null ? "" : readingStatusString)
                .or(ReadingStatus.Undefined);

        // These assignments come after the Gson pass, so the parsed values replace whatever the
        // basic Gson wrote to the same fields.
        statusInfo.mDateLastModified = lastModifiedLong;
        statusInfo.mLastTimeStartedReading = lastTimeStartedReadingLong;
        statusInfo.mLastTimeFinished = lastTimeFinishedLong;
        statusInfo.mReadingStatus = readingStatus;

        return statusInfo;
    }

    /**
     * Null fields are omitted rather than written as JSON null. The status is written by its enum
     * constant name, the same form deserialize looks up.
     */
    public JsonElement serialize(StatusInfo statusInfo, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        if (statusInfo.mDateLastModified != null) {
            json.addProperty("LastModified", DateUtil.getDateStringForRequest(statusInfo.mDateLastModified));
        }
        if (statusInfo.mLastTimeStartedReading != null) {
            json.addProperty("LastTimeStartedReading", DateUtil.getDateStringForRequest(statusInfo.mLastTimeStartedReading));
        }
        if (statusInfo.mLastTimeFinished != null) {
            json.addProperty("LastTimeFinished", DateUtil.getDateStringForRequest(statusInfo.mLastTimeFinished));
        }
        if (statusInfo.mReadingStatus != null) {
            json.addProperty("Status", statusInfo.mReadingStatus.name());
        }
        // Unlike the fields above, this count is written on every call.
        json.addProperty("TimesStartedReading", statusInfo.mTimesStartedReading);
        return json;
    }
}
