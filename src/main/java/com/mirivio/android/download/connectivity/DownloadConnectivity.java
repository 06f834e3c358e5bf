/*
 * Pauses every download that is in progress whenever network connectivity decreases. start
 * subscribes to the connectivity receiver, moves the work to the io scheduler and keeps only
 * changes that report a decrease. For each such change, pauseActive reads the cached download
 * statuses, keeps those whose queue status is in progress and passes each content ID to the
 * download manager's pause. Each call to start adds another subscription, and none of them is ever
 * disposed.
 */
package com.mirivio.android.download.connectivity;

import android.annotation.SuppressLint;

import com.mirivio.android.di.StartableModule;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.receivers.ConnectivityChange;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadConnectivity implements StartableModule {

    private final ConnectivityReceiver mConnectivityReceiver;
    private final DownloadStatusPublisher mStatusPublisher;
    private final NewDownloadManager mDownloadManager;

    @Inject
    DownloadConnectivity(ConnectivityReceiver connectivityReceiver,
                         DownloadStatusPublisher statusPublisher,
                         NewDownloadManager downloadManager) {
        mConnectivityReceiver = connectivityReceiver;
        mStatusPublisher = statusPublisher;
        mDownloadManager = downloadManager;
    }

    @Override
    @SuppressLint("RxLeakedSubscription")
    public void start() {
        // flatMapCompletable merges the pause work for each change, so several batches can
        // overlap. An error passes to the logging action built from the class name, and after that
        // error the stream ends, so later connectivity changes are ignored.
        mConnectivityReceiver.listen()
                .observeOn(Schedulers.io())
                .filter(ConnectivityChange::hasDecreased)
                .flatMapCompletable(change -> pauseActive())
                .subscribe(Functions.EMPTY_ACTION,
                    RxHelper.errorAction(getClass().getSimpleName(), "Error listening to connectivity changes"));
    }

    /**
     * Calls getCachedStatuses once per decrease, when that change arrives. ignoreElements drops
     * the content IDs, so the returned source completes only when the status stream completes.
     */
    private CompletableSource pauseActive() {
        Flowable<String> activeContentIds = mStatusPublisher.getCachedStatuses()
                .filter(status -> status.getQueueStatus().isInProgress())
                .map(DownloadEvent::getContentId);
        return activeContentIds
                .doOnNext(mDownloadManager::pause)
                .ignoreElements();
    }
}
