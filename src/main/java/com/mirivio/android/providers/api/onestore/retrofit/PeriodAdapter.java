/*
 * Builds a Period by hand from the From and To strings of a JSON object, converting each one to a
 * long with DateUtil. Each bound is handled on its own, so a missing key leaves that field at its
 * default while the other is still set.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class PeriodAdapter implements JsonDeserializer<Period>
{
    @Inject
    PeriodAdapter() {}

    @Override
    public Period deserialize(JsonElement json, Type type, JsonDeserializationContext context)
    {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonElement from = json.getAsJsonObject().get("From");
        JsonElement to = json.getAsJsonObject().get("To");

        Period period = new Period();
        if (from != null)
        {
            String startDateString = from.getAsString();
            period.mStartDate = DateUtil.parseDateStringToLong(startDateString);
        }

        if (to != null)
        {
            String endDateString = to.getAsString();
            period.mEndDate = DateUtil.parseDateStringToLong(endDateString);
        }
        return period;
    }
}
