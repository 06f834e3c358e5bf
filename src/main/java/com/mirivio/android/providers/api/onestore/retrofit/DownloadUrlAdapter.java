/*
 * Turns a download-URL JSON object into a DownloadUrl. Plain fields are filled through
 * RetrofitFactory's basic Gson, and then the DRM type, platform and format enums are set from
 * their string values. Each enum is looked up by exact constant name and becomes null when the
 * string matches none.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.mirivio.android.providers.api.onestore.enums.DRMType;
import com.mirivio.android.providers.api.onestore.enums.Platforms;
import com.mirivio.android.providers.api.onestore.enums.UrlFormat;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class DownloadUrlAdapter implements JsonDeserializer<DownloadUrl> {
    @Inject
    DownloadUrlAdapter() {}

    @Override
    public DownloadUrl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // typeOfT is passed through, so whatever type Gson asked for is built. The three parse
        // steps each overwrite only their own field and can run in any order.
        final DownloadUrl downloadUrl = RetrofitFactory.BASIC_GSON.fromJson(json, typeOfT);

        parseDrmType(json, downloadUrl);
        parsePlatform(json, downloadUrl);
        parseUrlFormat(json, downloadUrl);

        return downloadUrl;
    }

    private void parseUrlFormat(JsonElement json, DownloadUrl downloadUrl) {
        // A missing key leaves whatever the basic Gson put in the field. A JSON null is a
        // JsonNull, not Java null, so getAsString on it throws.
        final JsonElement urlFormat = json.getAsJsonObject().get("Format");
        if (urlFormat != null) {
            // getIfPresent matches the constant name exactly, so a value that differs only in case
            // gives null rather than an exception.
            downloadUrl.mUrlFormat = Enums.getIfPresent(UrlFormat.class, urlFormat.getAsString()).orNull();
        }
    }

    private void parsePlatform(JsonElement json, DownloadUrl downloadUrl) {
        final JsonElement platform = json.getAsJsonObject().get("Platform");
        if (platform != null) {
            downloadUrl.mPlatform = Enums.getIfPresent(Platforms.class, platform.getAsString()).orNull();
        }
    }

    private void parseDrmType(JsonElement json, DownloadUrl downloadUrl) {
        final JsonElement drmType = json.getAsJsonObject().get("DrmType");
        if (drmType != null) {
            downloadUrl.mDrmType = Enums.getIfPresent(DRMType.class, drmType.getAsString()).orNull();
        }
    }
}
