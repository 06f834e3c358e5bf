/*
 * Uploads locally stored reading states that have not been synced yet, then marks the ones the
 * server accepted as synced in the local database. Each pass loads the unsent states and drops
 * those whose entitlement the server does not know or whose data fails validation. The rest are
 * split into batches of five, and each batch goes out as one request. When a batch is rejected as
 * a whole, individual states can still be marked synced from per-entitlement results in the error
 * body. The synchronized entry point runs one pass at a time, and nothing is sent in demo mode.
 */
package com.mirivio.android.providers.api.onestore;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ChangedReadingStateResponse;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ChangedReadingStateUpdateResults;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingStates;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

@Singleton
final class ReadingStateSender {
    private static final String TAG = ReadingStateSender.class.getName();
    /**
     * Maximum number of states per update request; divideAndSend slices the filtered list by this
     * size.
     */
    private static final int MAX_ITEMS_IN_REQUEST = 5;
    /**
     * The per-field result value in the error body that counts as accepted.
     */
    private static final String SUCCESS = "Success";

    private final OneStoreService mService;
    private final Gson mGson;
    private final EntitlementsProvider mEntitlementsProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;

    @Inject
    ReadingStateSender(
            final OneStoreService service,
            final Gson gson,
            EntitlementsProvider entitlementsProvider,
            ReadingStateDbProvider readingStateProvider) {
        mService = service;
        mGson = gson;
        mEntitlementsProvider = entitlementsProvider;
        mReadingStateDbProvider = readingStateProvider;
    }

    /**
     * States whose batch fails, or that the server rejects, are never passed to markAsSynced
     * during this call.
     */
    synchronized void sendUnsyncedReadingStates() {
        final boolean isDemoMode = Application.getAppComponent().deviceFactory().isDemoModeEnabled();
        if (!isDemoMode) {
            Collection<ReadingState> states = mReadingStateDbProvider.getUnsentReadingStates();
            List<ReadingState> statesToSend = filterStates(states);
            divideAndSend(statesToSend);
        }
    }

    private List<ReadingState> filterStates(Collection<ReadingState> states) {
        // All entitlements are looked up in one call and keyed by id. A state whose entitlement is
        // not found gets null and is then rejected by isEntitlementKnownByServer.
        Collection<ReadableEntitlement> entitlements = mEntitlementsProvider.getEntitlementsByEntitlementIds(Helper.map(states, readingState -> readingState.mEntitlementId));

        Map<String, ReadableEntitlement> entitlementMap = Helper.createMap(entitlements, entitlement -> entitlement.mId);

        List<ReadingState> statesToSync = new ArrayList<>();
        for (ReadingState state : states) {
            if (shouldSync(state, entitlementMap.get(state.mEntitlementId))) {
                statesToSync.add(state);
            }
        }
        return statesToSync;
    }

    private boolean shouldSync(ReadingState state, ReadableEntitlement entitlement) {
        // The order matters: isBookmarkValid does not check state for null, so it relies on the
        // earlier checks having already rejected a null state through short-circuit &&.
        return isEntitlementKnownByServer(entitlement) && isStateNotSynced(state) && isReadingStateValid(state) && isBookmarkValid(state);
    }

    private boolean isEntitlementKnownByServer(ReadableEntitlement entitlement) {
        return entitlement != null && !entitlement.mIsTransient && entitlement.mIsSentToServer;
    }

    private boolean isStateNotSynced(ReadingState state) {
        return state != null && !state.mIsSynced;
    }

    private boolean isReadingStateValid(ReadingState state) {
        return state != null && state.mEntitlementId != null;
    }

    /**
     * A state with no bookmark passes. A bookmark passes only if its location type is not
     * AFLocation and each progress percent is absent or at least 0, so a value of -0.1 rejects the
     * whole state.
     */
    private boolean isBookmarkValid(ReadingState state) {
        return state.mCurrentBookmark == null ||
                (state.mCurrentBookmark.mLocation.mType != BookmarkType.AFLocation &&
                        (state.mCurrentBookmark.mProgressPercent == null || state.mCurrentBookmark.mProgressPercent >= 0.0) &&
                        (state.mCurrentBookmark.mContentSourceProgressPercent == null || state.mCurrentBookmark.mContentSourceProgressPercent >= 0.0));
    }

    private void divideAndSend(List<ReadingState> statesToSend) {
        // Example: 12 states give the sublists [0,5), [5,10) and [10,12), each a view of the
        // filtered list.
        for (int startIdx = 0; startIdx < statesToSend.size(); startIdx += MAX_ITEMS_IN_REQUEST) {
            sendRequest(statesToSend.subList(startIdx, Math.min(statesToSend.size(), startIdx + MAX_ITEMS_IN_REQUEST)));
        }
    }

    private void sendRequest(Collection<ReadingState> states) {
        // Maps entitlement id to state so that the per-entitlement results in the error body can
        // be traced back to their state objects.
        Map<String, ReadingState> entitlementIdToState = Helper.createMap(states, state -> state.mEntitlementId);
        try {
            Collection<ReadingState> sent = new HashSet<>();
            ReadingStates readingStates = new ReadingStates(states);
            final Response<Void> response = mService.updateReadingState(readingStates, readingStates.getIdsForRequest()).execute();
            // On a 2xx response the whole batch counts as sent.
            if (response.isSuccessful()) {
                sent.addAll(states);
            } else {
                final String responseStr = response.errorBody().string();
                final ChangedReadingStateResponse responseObj = mGson.fromJson(responseStr, ChangedReadingStateResponse.class);
                if (responseObj != null && responseObj.updateResults != null) {
                    for (ChangedReadingStateUpdateResults r : responseObj.updateResults) {
                        // An entry is accepted only if every result it carries equals Success. A
                        // missing result raises no objection, so an entry with both results absent
                        // is accepted.
                        if ((r.currentBookmarkResult != null && !TextUtils.equals(r.currentBookmarkResult.result, SUCCESS)) ||
                                (r.statusInfoResult != null && !TextUtils.equals(r.statusInfoResult.result, SUCCESS))) {
                            continue;
                        }
                        sent.add(entitlementIdToState.get(r.entitlementId));
                    }
                }
            }
            mReadingStateDbProvider.markAsSynced(sent);
        } catch (Exception e) {
            Log.e(TAG, "Error while sending reading state update", e);
        }
    }
}
