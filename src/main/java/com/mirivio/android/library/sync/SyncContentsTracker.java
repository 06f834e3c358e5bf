/*
 * Starts a forced library sync and reports whether a given revision ID appears as an in-library
 * entitlement during it. Events pass the filter only if they carry a matching entitlement or are a
 * successfully finished status change. The first event to pass decides the answer: true for an
 * entitlement, false for the status event.
 */
package com.mirivio.android.library.sync;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Class used to track the addition of a content to the user's library via an onestore sync.
 */
final class SyncContentsTracker {

    private final String mContentId;

    SyncContentsTracker(final String contentId) {
        mContentId = contentId;
    }

    Single<Boolean> doLibrarySyncAndTrackContentsAdded() {
        // The no-argument overload forces a sync regardless of the previous sync time;
        // firstOrError signals an error only if the stream completes before any event passes.
        return Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible()
                .subscribeOn(Schedulers.io())
                .filter(this::filter)
                .map(this::map)
                .firstOrError();
    }

    private boolean filter(final LibrarySyncEvent<?> event) {
        boolean result = true;

        ReadableEntitlement entitlement = null;
        if (event instanceof ReadableEntitlementHoldingEvent) {
            entitlement = ((ReadableEntitlementHoldingEvent) event).getEntitlement();
        } else if (event instanceof LibrarySyncStatusChangedEvent
            && ((LibrarySyncStatusChangedEvent) event).isFinishedSuccessfully()) {
                // A successful finish passes so that the Single can resolve to false when no
                // matching entitlement came first.
                return result;
        }

        // Any other status event leaves entitlement null and is dropped, as is an entitlement that
        // is outside the library or has another revision ID.
        if (entitlement == null
                || !entitlement.isInLibrary(Application.getAppComponent().subscriptionProvider())
                || !mContentId.equals(entitlement.mRevisionId)){
            result = false;
        }
        return result;
    }

    private boolean map(final LibrarySyncEvent<?> event) {
        // Only successful-finish status events reach here besides matching entitlements, so a
        // status event means false and anything else means true.
        return !(event instanceof LibrarySyncStatusChangedEvent);
    }
}
