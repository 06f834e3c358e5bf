/*
 * Base deserializer for entitlement responses. It fills the requested subclass type through its
 * own Gson, in which periods and reading states go through their adapters, and then sets the
 * created and last-modified dates parsed from strings.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.entitlements.Entitlement;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

import java.lang.reflect.Type;

abstract class EntitlementAdapter<T extends Entitlement> implements JsonDeserializer<T> {
    private final PeriodAdapter mPeriodAdapter;
    private final ReadingStateAdapter mReadingStateAdapter;
    /**
     * Package-visible so that subclasses can parse with the same configured Gson.
     */
    final Gson mGson;

    /**
     * Build an entitlement adapter, with the period and reading state adapters as dependencies.
     */
    EntitlementAdapter(PeriodAdapter periodAdapter, ReadingStateAdapter readingStateAdapter) {
        mPeriodAdapter = periodAdapter;
        mReadingStateAdapter = readingStateAdapter;
        // Runs during construction, so a subclass override of getGson executes before the
        // subclass's own fields are assigned. The two adapter fields are set first because the
        // default getGson reads them.
        mGson = getGson();
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // typeOfT is the concrete entitlement type Gson asked for, so the subclass's own fields
        // are filled as well.
        final T entitlement = mGson.fromJson(json, typeOfT);

        // Created and LastModified are both required: a missing key makes getAsString run on null
        // and the parse throws.
        final String dateCreatedString = json.getAsJsonObject().get("Created").getAsString();
        final String dateLastModifiedString = json.getAsJsonObject().get("LastModified").getAsString();
        final long dateCreated = DateUtil.parseDateStringToLong(dateCreatedString);
        final long dateLastModified = DateUtil.parseDateStringToLong(dateLastModifiedString);

        entitlement.mDateCreated = dateCreated;
        entitlement.mDateLastModified = dateLastModified;
        return entitlement;
    }

    /**
     * Here to allow subclasses the option of overriding default gson behaviour.
     */
    Gson getGson() {
        return new GsonBuilder().registerTypeAdapter(Period.class, mPeriodAdapter)
                .registerTypeAdapter(ReadingState.class, mReadingStateAdapter)
                .create();
    }
}
