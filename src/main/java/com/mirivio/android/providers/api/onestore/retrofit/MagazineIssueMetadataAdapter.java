/*
 * Turns a magazine issue JSON object into MagazineIssueMetadata in two passes. A private Gson
 * instance maps the fields by reflection, and then the IssueDate string is read separately and
 * converted into a long timestamp with DateUtil.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class MagazineIssueMetadataAdapter implements JsonDeserializer<MagazineIssueMetadata>
{
    @Inject
    MagazineIssueMetadataAdapter(DownloadUrlAdapter downloadUrlAdapter)
    {
        // A private Gson is used instead of the caller's context, so mapping the same type does
        // not re-enter this adapter, while DownloadUrl values still go through the injected
        // adapter.
        this.mGson = new GsonBuilder()
            .registerTypeAdapter(DownloadUrl.class, downloadUrlAdapter)
            .create();
    }

    @Override
    public MagazineIssueMetadata deserialize(JsonElement json, Type type,
            JsonDeserializationContext context)
    {
        MagazineIssueMetadata metadata = mGson.fromJson(json, type);

        parseIssueDate(json, metadata);

        return metadata;
    }

    private void parseIssueDate(JsonElement json, MagazineIssueMetadata metadata)
    {
        JsonElement issueDate = json.getAsJsonObject().get("IssueDate");
        // When the key is absent, mIssueDate keeps whatever value reflection gave it.
        if (issueDate != null)
        {
            metadata.mIssueDate = DateUtil.parseDateStringToLong(issueDate.getAsString());
        }
    }

    private final Gson mGson;
}
