/*
 * Indexes entitlements two ways: entitlement id to entitlement, and content id (the entitlement's
 * mRevisionId) to entitlement id, so a content lookup takes two map hits. add, both removes and
 * clear update the two maps together. The class has no locking of its own.
 */
package com.mirivio.android.providers.entitlements;

import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

class EntitlementsCache {
    @Inject
    EntitlementsCache(){}

    /* EntitlementId to ReadableEntitlement */
    private final Map<String, ReadableEntitlement> mEntitlementIdToEntitlementMap = new HashMap<>();
    /* ContentId to EntitlementId */
    private final Map<String, String> mContentIdToEntitlementId = new HashMap<>();

    /**
     * Entries missing the id, revision id or cross-revision id are dropped silently. Re-adding an
     * id replaces the stored entitlement and points its revision id at it.
     */
    void add(ReadableEntitlement readableEntitlement) {
        if (readableEntitlement != null
                && readableEntitlement.mId != null
                && readableEntitlement.mRevisionId != null
                && readableEntitlement.mCrossRevisionId != null) {
            mEntitlementIdToEntitlementMap.put(readableEntitlement.mId, readableEntitlement);
            mContentIdToEntitlementId.put(readableEntitlement.mRevisionId, readableEntitlement.mId);
        }
    }

    void removeByContentId(String contentId) {
        // For an unknown content id this yields null, and removing a null key from a HashMap does
        // nothing.
        String entitlementId = mContentIdToEntitlementId.remove(contentId);
        mEntitlementIdToEntitlementMap.remove(entitlementId);
    }

    void removeByEntitlementIds(Iterable<String> entitlementIds) {
        for (String entitlementId : entitlementIds) {
            ReadableEntitlement readableEntitlement = mEntitlementIdToEntitlementMap.remove(entitlementId);
            if (readableEntitlement != null) {
                mContentIdToEntitlementId.remove(readableEntitlement.mRevisionId);
            }
        }
    }

    void clear() {
        mEntitlementIdToEntitlementMap.clear();
        mContentIdToEntitlementId.clear();
    }

    Collection<ReadableEntitlement> getAllEntitlements() {
        return mEntitlementIdToEntitlementMap.values();
    }

    ReadableEntitlement getEntitlementByEntitlementId(String id) {
        return mEntitlementIdToEntitlementMap.get(id);
    }

    ReadableEntitlement getEntitlementByContentId(String id) {
        // An unmapped content id looks up the null key and returns null.
        return mEntitlementIdToEntitlementMap.get(mContentIdToEntitlementId.get(id));
    }
}
