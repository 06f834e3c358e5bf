/*
 * Defines entitlement lookups by content id or entitlement id, a library check, and the writes
 * (save, sync mark, delete, clear) that CachingEntitlementsProvider implements over its cache and
 * database.
 */
package com.mirivio.android.providers.entitlements;

import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

import java.util.Collection;

public interface EntitlementsProvider {
    ReadableEntitlement getEntitlementByContentId(String contentId);
    Collection<ReadableEntitlement> getEntitlementsByContentIds(Collection<String> contentIds);
    Collection<ReadableEntitlement> getEntitlementsByEntitlementIds(Collection<String> entitlementIds);
    Collection<ReadableEntitlement> getAllEntitlements();
    /**
     * Takes a content id, not an entitlement id.
     */
    boolean isInLibrary(String contentId);
    void saveEntitlements(Collection<ReadableEntitlement> entitlements);
    void markAsSynced(Collection<ReadableEntitlement> syncedEntitlements);
    void deleteEntitlements(Collection<String> entitlementIds);
    Collection<String> deleteShortCoverEntitlementsAndReturnContentIds();
    void clear();
}
