/*
 * Deserializes Tag objects from JSON. A plain Gson pass fills the ordinary fields, then the
 * creation and last-modified date strings are read separately and stored as parsed long values.
 * The adapter holds no state and only reads JSON.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.util.JsonUtil;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class TagAdapter implements JsonDeserializer<Tag> {

    @Inject
    TagAdapter() {}

    public Tag deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Tag tag = RetrofitFactory.BASIC_GSON.fromJson(json, Tag.class);

        JsonObject jsonObject = json.getAsJsonObject();
        String createdString = JsonUtil.getString("CreationDate", jsonObject);
        String lastModifiedString = JsonUtil.getString("LastModified", jsonObject);

        // Null and empty strings both count as absent and yield 0. For example, "CreationDate": ""
        // gives mDateCreated 0 without calling the parser.
        long createdLong = TextUtils.isEmpty(createdString) ? 0 : DateUtil.parseDateStringToLong(createdString);
        long lastModifiedLong = TextUtils.isEmpty(lastModifiedString) ? 0 : DateUtil.parseDateStringToLong(lastModifiedString);

        tag.mDateCreated = createdLong;
        tag.mDateLastModified = lastModifiedLong;

        return tag;
    }
}
