/*
 * Deserializes audiobook subscription details in two passes. First a basic Gson binds the plain
 * fields. Then the two dates and the membership status are read by hand from the same JSON object
 * and written over that result. DateUtil turns the dates into longs, and the status becomes an
 * enum with a fallback.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus;

import java.lang.reflect.Type;

import javax.inject.Inject;

final class AudiobookSubscriptionDetailsAdapter implements JsonDeserializer<AudiobookSubscriptionDetails> {

    private final AdapterUtils mUtils;

    @Inject
    AudiobookSubscriptionDetailsAdapter(AdapterUtils utils) {
        mUtils = utils;
    }

    @Override
    public AudiobookSubscriptionDetails deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context) {

        // BASIC_GSON must run first because it creates the object; the dates and status are then
        // set on it by hand.
        AudiobookSubscriptionDetails details =
                RetrofitFactory.BASIC_GSON.fromJson(json, AudiobookSubscriptionDetails.class);

        // getAsJsonObject throws if the JSON is not an object.
        JsonObject jsonObject = json.getAsJsonObject();

        String nextBillingDate = mUtils.getStringSafely(jsonObject, "NextBillingDate");
        String nextCreditDate = mUtils.getStringSafely(jsonObject, "NextCreditDate");
        String status = mUtils.getStringSafely(jsonObject, "MembershipStatus");

        details.mNextBillingDate = getDate(nextBillingDate);
        details.mNextCreditDate = getDate(nextCreditDate);
        details.mMembershipStatus = getStatus(status);

        return details;
    }

    private AudiobookSubscriptionMembershipStatus getStatus(String rawStatus) {

        // Enums.getIfPresent rejects null, so null is mapped to an empty string; that matches no
        // constant, and a missing status ends up as Inactive.
        String safeStatusStr = rawStatus != null ? rawStatus : "";

        Optional<AudiobookSubscriptionMembershipStatus> status =
                Enums.getIfPresent(AudiobookSubscriptionMembershipStatus.class,
                        safeStatusStr);

        // Matching is by exact constant name, case included, so any unknown or differently cased
        // value also yields Inactive.
        return status.or(AudiobookSubscriptionMembershipStatus.Inactive);
    }

    private long getDate(String rawDate) {

        // A missing date is stored as 0, so 0 means no date was sent.
        return rawDate == null ? 0 : DateUtil.parseDateStringToLong(rawDate);
    }
}
