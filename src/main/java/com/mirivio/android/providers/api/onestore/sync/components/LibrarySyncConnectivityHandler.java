/*
 * Watches connectivity during a library sync and stops the sync with an error status when a change
 * reports less than data connectivity. start() subscribes to the receiver's stream and keeps the
 * subscription in a SerialDisposable. stop() disposes it. The bridge calls start() at the
 * beginning of startSync and stop() at the end of stopSync.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.receivers.ConnectivityChange;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * Class which handles connectivity changes on library sync. For now actions are taken on change from any connectivity to
 * no connectivity.
 */
final class LibrarySyncConnectivityHandler {

    private static final String TAG = LibrarySyncConnectivityHandler.class.getSimpleName();

    private final ConnectivityReceiver mConnectivityReceiver;
    private final LibrarySyncBridge mLibrarySyncBridge;

    /**
     * set() disposes any earlier subscription, so a second start() leaves only one listener. After
     * dispose(), a later set() disposes the new subscription at once, so one handler serves only
     * one sync run.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    @Inject
    LibrarySyncConnectivityHandler(final ConnectivityReceiver connectivityReceiver, final LibrarySyncBridge librarySyncBridge) {
        mConnectivityReceiver = connectivityReceiver;
        mLibrarySyncBridge = librarySyncBridge;
    }

    void start() {
        mDisposable.set(mConnectivityReceiver
                .listen()
                .map(connectivityChange -> !connectivityChange.isAtLeast(ConnectivityChange.Connectivity.DATA))
                .subscribe(hasGoneOffline -> {
                    if (hasGoneOffline) {
                        // stopSync ends by calling this handler's stop(), so the subscription is
                        // disposed from inside its own callback.
                        mLibrarySyncBridge.stopSync(LibrarySyncStatus.SYNC_FINISHED_ERROR);
                    }
                }, RxHelper.errorAction(TAG, " Error on stopping sync")));
    }

    void stop() {
        mDisposable.dispose();
    }
}
