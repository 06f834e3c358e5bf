/*
 * Lifecycle states of a library sync: one start state and three finishing outcomes.
 */
package com.mirivio.android.providers.api.onestore.sync;

public enum LibrarySyncStatus {
    SYNC_STARTED, SYNC_FINISHED_SUCCESS, SYNC_FINISHED_ERROR, SYNC_FINISHED_CANCELED;
}
