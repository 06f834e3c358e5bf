/*
 * Checks whether an item's current queue status is FAILED and, if so, lets the user decide through
 * a retry dialog. The answer comes back through a SingleSubject, which the error handler receives
 * as a SingleObserver.
 */
package com.mirivio.android.download.validator;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.rx.RxHelper;

import dagger.Lazy;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import javax.inject.Inject;
import javax.inject.Provider;

public class FailedDownloadValidation implements QueueValidation {

    @Inject
    FailedDownloadValidation(Provider<Lazy<DownloadStatusPublisher>> downloadStatusPublisher) {
        mDownloadStatusPublisher = downloadStatusPublisher;
    }

    @Override
    public Single<Boolean> validate(LibraryItem<?> content, QueueErrorHandler queueErrorHandler) {
        // Only the first event from getAndObserve is used; if that stream completes empty,
        // firstOrError turns this into a NoSuchElementException error.
        return mDownloadStatusPublisher.get().get().getAndObserve(content.getContent()).firstOrError()
                .map(DownloadEvent::getQueueStatus)
                .map(downloadStatus -> downloadStatus == DownloadStatus.FAILED)
                .compose(RxHelper.asyncToUiSingle())
                .flatMap(failed -> {
                    Single<Boolean> result;
                    if (failed) {
                        // The subject is the result, so the emitted boolean is whatever the dialog
                        // pushes into it; if the handler never completes it, validate never
                        // completes.
                        SingleSubject<Boolean> retryDialogSubject = SingleSubject.create();
                        result = retryDialogSubject;
                        queueErrorHandler.showRetryDownloadFailedDialog(retryDialogSubject);
                    } else {
                        // Any status other than FAILED passes at once.
                        result = Single.just(true);
                    }

                    return result;
                });
    }

    private final Provider<Lazy<DownloadStatusPublisher>> mDownloadStatusPublisher;
}
