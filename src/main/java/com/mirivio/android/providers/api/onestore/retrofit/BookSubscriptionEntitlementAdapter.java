/*
 * Deserializes book subscription entitlements. The EntitlementAdapter base builds the entitlement
 * first. Four steps then read NextBillingDate, EndDate, the active entry of Phases and
 * SubscriptionStatus straight from the JSON object and write them onto it, each leaving its field
 * untouched when its key is missing. getGson is overridden to return a Gson with Period and
 * SlidingWindowDeviceContentAccessPolicy adapters registered.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.Phases;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SlidingWindowDeviceContentAccessPolicy;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class BookSubscriptionEntitlementAdapter
        extends EntitlementAdapter<BookSubscriptionEntitlement> {

    /**
     * Both dependencies go straight to the base constructor; this class declares no state of its
     * own.
     */
    @Inject
    BookSubscriptionEntitlementAdapter(PeriodAdapter periodAdapter,
                                       ReadingStateAdapter readingStateAdapter) {
        super(periodAdapter, readingStateAdapter);
    }

    @Override
    public BookSubscriptionEntitlement deserialize(JsonElement json, Type typeOfT,
                                                   JsonDeserializationContext context) {

        // The base deserialize must run first because it produces the entitlement. The four steps
        // only overwrite fields on it and do not depend on each other.
        BookSubscriptionEntitlement entitlement = super.deserialize(json, typeOfT, context);

        parseNextBillingDate(json, entitlement);
        parseEndDate(json, entitlement);
        parsePhases(json, entitlement);
        parseSubscriptionStatus(json, entitlement);

        return entitlement;
    }

    private void parsePhases(JsonElement json, BookSubscriptionEntitlement entitlement) {
        JsonObject archiveObject = json.getAsJsonObject();
        // getAsJsonArray returns null when "Phases" is missing, which the check below handles; it
        // throws if the key holds something other than an array.
        JsonArray phases = archiveObject.getAsJsonArray("Phases");
        if( phases != null) {
            // Every phase is visited, and each one flagged active overwrites mPhases, so if two
            // are flagged the later one wins. Phases without the flag are skipped. If no phase is
            // active, mPhases keeps whatever value it already had.
            for (JsonElement phase : phases) {
                JsonElement currentPhase =
                        phase.getAsJsonObject().get("IsCurrentlyActivePhase");
                if (currentPhase != null && currentPhase.getAsBoolean()) {

                    // Uses the inherited mGson to bind only the active phase object into Phases.
                    entitlement.mPhases = mGson.fromJson(phase, Phases.class);
                }
            }
        }
    }

    private void parseSubscriptionStatus(JsonElement json,
                                         BookSubscriptionEntitlement entitlement) {
        JsonElement subscriptionStatus = json.getAsJsonObject().get("SubscriptionStatus");
        if (subscriptionStatus != null) {
            // An unknown status name gives null rather than a default, so mSubscriptionStatus can
            // be null even when the key is present.
            entitlement.mSubscriptionStatus = Enums.getIfPresent(SubscriptionStatus.class,
                    subscriptionStatus.getAsString()).orNull();
        }
    }

    private void parseEndDate(JsonElement json, BookSubscriptionEntitlement entitlement) {
        JsonElement endDate = json.getAsJsonObject().get("EndDate");
        if (endDate != null) {
            // Reads the element as a string and converts it to a long with DateUtil.
            entitlement.mEndDate = DateUtil.parseDateStringToLong(endDate.getAsString());
        }
    }

    private void parseNextBillingDate(JsonElement json,
                                      BookSubscriptionEntitlement entitlement) {
        JsonElement nextBillingDate = json.getAsJsonObject().get("NextBillingDate");
        if (nextBillingDate != null) {
            entitlement.mNextBillingDate =
                    DateUtil.parseDateStringToLong(nextBillingDate.getAsString());
        }
    }

    @Override
    Gson getGson() {

        // Builds a fresh Gson with new adapter instances on every call, separate from the
        // PeriodAdapter passed to the constructor.
        return new GsonBuilder()
                .registerTypeAdapter(Period.class, new PeriodAdapter())
                .registerTypeAdapter(SlidingWindowDeviceContentAccessPolicy.class,
                        new SlidingWindowDeviceContentAccessPolicyAdapter())
                .create();
    }
}
