/*
 * Drives one library sync run. startSync builds an injector from the application component plus a
 * LibrarySyncModule, injects the LibrarySyncBridge, starts it and returns its event stream. The
 * injector is kept in a static field so package classes can reach it through injector(), and
 * cancelSync stops the bridge with a canceled status and clears that field.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

import io.reactivex.Flowable;

import javax.inject.Inject;

public final class LibrarySyncTask {

    /**
     * This field is static and shared by every LibrarySyncTask. A second task's start replaces the
     * injector the first one set, and canceling either task sets it to null for both.
     */
    private static LibrarySyncComponentsInjector mInjector;

    @Inject
    LibrarySyncBridge mBridge;
    private volatile boolean mSyncStarted;
    private final boolean mAllowNotifications;
    private final boolean mIgnorePreviousSyncTime;

    public LibrarySyncTask(boolean allowNotifications, boolean ignorePreviousSyncTime) {
        mAllowNotifications = allowNotifications;
        mIgnorePreviousSyncTime = ignorePreviousSyncTime;
    }

    static LibrarySyncComponentsInjector injector() {
        return mInjector;
    }

    public Flowable<LibrarySyncEvent<?>> startSync() {
        // A task is single-use: mSyncStarted is never reset, so a second call throws even after
        // the sync has finished or been canceled.
        if (mSyncStarted) {
            throw new IllegalStateException("startSync() cannot be called twice on the same object. " +
                    "Please create a new LibrarySyncTask to start library sync");
        }
        // Injection must come first, because mBridge is null until injected.
        createComponentAndInject();
        mSyncStarted = true;
        mBridge.startSync();
        return mBridge.getEventsQueue();
    }

    public void cancelSync() {
        if(mSyncStarted) {
            mBridge.stopSync(LibrarySyncStatus.SYNC_FINISHED_CANCELED);
            mInjector = null;
        }
    }

    public boolean isSyncInProgress() {
        // Returns false before startSync; the && keeps isFinished() from being called on a bridge
        // that has not been injected yet.
        return mSyncStarted && !mBridge.isFinished();
    }

    private void createComponentAndInject() {
        mInjector = Application.getAppComponent().plus(new LibrarySyncModule(mIgnorePreviousSyncTime, mAllowNotifications));
        mInjector.inject(this);
    }
}
