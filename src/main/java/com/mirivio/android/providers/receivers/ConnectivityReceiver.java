/*
 * Turns Android connectivity broadcasts into a stream of ConnectivityChange values. While a data
 * or wifi connection is present, it resends unsent entitlements and highlights at most once per
 * five minutes. start wires this up: each broadcast pushes the current level into the internal
 * subject. A scan on the io scheduler pairs each level with the previous one and republishes it to
 * the public subject, where a second subscriber triggers the resend. Both subjects are behavior
 * subjects, so a late listener first receives the latest change.
 */
package com.mirivio.android.providers.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class ConnectivityReceiver extends BroadcastReceiver implements StartableModule {
    private static final long FIVE_MINUTES = 1000L * 60 * 5;

    private final Context mContext;
    private final SaxLiveContentProvider mContentProvider;
    private final ConnectionUtil mConnectionUtil;
    private final SocialRequestHelper mSocialRequestHelper;

    private final Subject<ConnectivityChange> mStatuses;
    private final Subject<ConnectivityChange.Connectivity> mInternal;
    /**
     * Marked volatile because it is read and written on io-scheduler threads; it starts at 0, so
     * the first change at DATA or above sends.
     */
    private volatile long mTimeLastSynced;

    @Inject ConnectivityReceiver( Context context, SaxLiveContentProvider contentProvider, ConnectionUtil connectionUtil,
        SocialRequestHelper socialRequestHelper) {
        mContext = context;
        mContentProvider = contentProvider;
        mConnectionUtil = connectionUtil;
        mSocialRequestHelper = socialRequestHelper;
        // toSerialized lets onNext arrive from the broadcast thread and from io threads without
        // overlapping emissions.
        mStatuses = BehaviorSubject.<ConnectivityChange> create().toSerialized();
        mInternal = BehaviorSubject.<ConnectivityChange.Connectivity> create().toSerialized();
    }

    @Override public void onReceive(Context context, Intent networkIntent) {
        mInternal.onNext(getConnectivity());
    }

    /**
     * The two pipelines are subscribed before the receiver is registered, so broadcasts feed into
     * a scan that already exists.
     */
    @Override public void start() {
        setupInternalQueue();
        setupRequests();
        registerReceiver();
    }

    public Observable<ConnectivityChange> listen() {
        return mStatuses;
    }

    @SuppressLint("RxLeakedSubscription")
    private void setupInternalQueue() {
        // scanWith reads the level once at subscription and emits it as an unchanged pair first;
        // each later broadcast level then becomes the new current level through withNew.
        mInternal.observeOn(Schedulers.io()).scanWith(this::getInitStatus, ConnectivityChange::withNew)
            .subscribe(mStatuses::onNext, RxHelper.errorAction(getClass().getSimpleName(), "Error getting wifi status"));
    }

    @SuppressLint("RxLeakedSubscription")
    private void setupRequests() {
        mStatuses.observeOn(Schedulers.io()).subscribe(this::sendRequestsIfNeeded,
            RxHelper.errorAction(getClass().getSimpleName(), "Error reacting to connectivity change"));
    }

    private void registerReceiver() {
        mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private ConnectivityChange getInitStatus() {
        ConnectivityChange.Connectivity init = getConnectivity();
        return new ConnectivityChange(init, init);
    }

    private ConnectivityChange.Connectivity getConnectivity() {
        // Not connected maps to OFFLINE, a wifi connection maps to WIFI, and any other connection
        // maps to DATA.
        return !mConnectionUtil.isConnected() ? ConnectivityChange.Connectivity.OFFLINE : mConnectionUtil.isWifiConnected()
            ? ConnectivityChange.Connectivity.WIFI : ConnectivityChange.Connectivity.DATA;
    }

    private void sendRequestsIfNeeded(ConnectivityChange change) {
        if (change.isAtLeast(ConnectivityChange.Connectivity.DATA)) {
            long now = System.currentTimeMillis();
            // Example: last sync at 1,000,000 ms and a change at 1,200,000 ms give 200,000 <
            // 300,000, so nothing is sent. The timestamp is stored before the two sends run.
            if (now - mTimeLastSynced >= FIVE_MINUTES) {
                mTimeLastSynced = now;
                mContentProvider.sendUnsentEntitlements();
                mSocialRequestHelper.sendUnsentHighlights();
            }
        }
    }
}
