/*
 * Reads a readable entitlement in two stages: the EntitlementAdapter superclass, given the period
 * and reading-state adapters, builds the object, and then three string fields are mapped onto
 * enums. Each lookup goes through Guava's Enums.getIfPresent, so a value that matches no constant
 * name sets the field to null instead of failing the whole parse. An absent key leaves its field
 * untouched.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class ReadableEntitlementAdapter extends EntitlementAdapter<ReadableEntitlement>
{
    @Inject
    ReadableEntitlementAdapter(PeriodAdapter periodAdapter,
            ReadingStateAdapter readingStateAdapter)
    {
        // Both adapters are passed to the superclass; this class does not use them itself.
        super(periodAdapter, readingStateAdapter);
    }

    @Override
    public ReadableEntitlement deserialize(JsonElement json, Type type,
            JsonDeserializationContext context)
    {
        // The superclass call must come first, because it creates the instance that the parse
        // methods write into.
        ReadableEntitlement entitlement = super.deserialize(json, type, context);

        parseAccessibility(json, entitlement);
        parseStatus(json, entitlement);
        parseOriginCategory(json, entitlement);

        return entitlement;
    }

    private void parseAccessibility(JsonElement json, ReadableEntitlement entitlement)
    {
        JsonElement accessibility = json.getAsJsonObject().get("Accessibility");
        if (accessibility != null)
        {
            // Matching is by exact constant name, so a value with different casing, for example,
            // yields null.
            entitlement.mAccessibility = Enums.getIfPresent(ReadableEntitlementAccessibility.class,
                accessibility.getAsString()).orNull();
        }
    }

    private void parseStatus(JsonElement json, ReadableEntitlement entitlement)
    {
        JsonElement status = json.getAsJsonObject().get("Status");
        if (status != null)
        {
            entitlement.mStatus = Enums.getIfPresent(ReadableEntitlementStatus.class, status.getAsString()).orNull();
        }
    }

    private void parseOriginCategory(JsonElement json, ReadableEntitlement entitlement)
    {
        JsonElement originCategory = json.getAsJsonObject().get("OriginCategory");
        if (originCategory != null)
        {
            entitlement.mOriginCategory = Enums.getIfPresent(OriginCategory.class, originCategory.getAsString()).orNull();
        }
    }
}
