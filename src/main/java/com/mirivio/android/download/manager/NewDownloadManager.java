/*
 * Starts, pauses and clears downloads of library items. Each queue method builds an Action0 that
 * hands the item to SimpleDownloadManager and runs it through validateDownload. validateDownload
 * fires the action only if a QueueValidationRunner approves the item, and failures go to a
 * QueueErrorHandler, usually one created for the given Activity. Instant downloads skip the
 * accessibility check. Hidden queueing, pausing and clearing bypass validation and call
 * SimpleDownloadManager directly.
 */
package com.mirivio.android.download.manager;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.validator.AccessibilityValidation;
import com.mirivio.android.download.validator.ConnectionValidation;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory;
import com.mirivio.android.download.validator.FailedDownloadValidation;
import com.mirivio.android.download.validator.FileStorageValidation;
import com.mirivio.android.download.validator.QueueErrorHandler;
import com.mirivio.android.download.validator.QueueValidation;
import com.mirivio.android.download.validator.QueueValidationRunner;
import com.mirivio.android.util.Action0;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NewDownloadManager {

    private static final String TAG = NewDownloadManager.class.getSimpleName();
    private final ConnectionValidation mConnectionValidation;
    private final AccessibilityValidation mAccessibilityValidation;
    private final FileStorageValidation mFileStorageValidation;
    private final FailedDownloadValidation mFailedDownloadValidation;
    private final SimpleDownloadManager mDownloadManager;
    private final DialogQueueErrorHandlerFactory mDialogQueueErrorHandlerFactory;

    @Inject NewDownloadManager(final ConnectionValidation connectionValidation,
                               final AccessibilityValidation accessibilityValidation,
                               final  FileStorageValidation fileStorageValidation,
                               final FailedDownloadValidation failedDownloadValidation,
                               final SimpleDownloadManager downloadManager,
                               final DialogQueueErrorHandlerFactory dialogQueueErrorHandlerFactory) {
        mConnectionValidation = connectionValidation;
        mAccessibilityValidation = accessibilityValidation;
        mFileStorageValidation = fileStorageValidation;
        mFailedDownloadValidation = failedDownloadValidation;
        mDownloadManager = downloadManager;
        mDialogQueueErrorHandlerFactory = dialogQueueErrorHandlerFactory;
    }

    /**
     * Magazines are queued with no first part (null); every other type goes to the back of the
     * main queue. The returned result of validateDownload is dropped, so the caller gets no signal
     * of success.
     */
    public void queue(final LibraryItem<?> libraryItem, final Activity activity) {
        final QueueErrorHandler errorHandler = mDialogQueueErrorHandlerFactory.create(activity);
        final Action0 queueAction;
        if (libraryItem.getContent().getType() == ContentType.Magazine) {
            queueAction = () -> mDownloadManager.queueMagazine(libraryItem.getId(), null);
        } else {
            queueAction = () -> mDownloadManager.queue(libraryItem.getId(), libraryItem.getContent().getType());
        }

        validateDownload(libraryItem, queueAction, createDefaultValidationRunner(), errorHandler);
    }

    /**
     * Same routing as queue, except non-magazines go to the front of the main queue. Magazines
     * land at the front either way, because SimpleDownloadManager.queueMagazine always uses
     * enqueueAtFront.
     */
    public void queueAtFront(final LibraryItem<?> libraryItem,
                             final QueueErrorHandler errorHandler) {
        final Action0 queueAction;
        if (libraryItem.getContent().getType() == ContentType.Magazine) {
            queueAction = () -> mDownloadManager.queueMagazine(libraryItem.getId(), null);
        } else {
            queueAction = () -> mDownloadManager.queueAtFront(libraryItem.getId(), libraryItem.getContent().getType());
        }

        validateDownload(libraryItem, queueAction, createDefaultValidationRunner(), errorHandler);
    }

    public void queueAtFront(final LibraryItem<?> libraryItem, final Activity activity) {
        final QueueErrorHandler errorHandler = mDialogQueueErrorHandlerFactory.create(activity);
        queueAtFront(libraryItem, errorHandler);
    }

    /**
     * Runs the connection, file storage and failed-download checks only. The Single emits true if
     * the instant job was queued, false if a check rejected it, or an error. Callers must not pass
     * magazines: with no magazine branch, createInstantJobFor throws when the action runs, and
     * that surfaces as an error on the returned Single.
     */
    public Single<Boolean> queueInstant(final LibraryItem<?> libraryItem, final Activity activity) {
        final QueueErrorHandler errorHandler = mDialogQueueErrorHandlerFactory.create(activity);

        final Action0 queueAction;
        queueAction = () -> mDownloadManager.queueInstant(libraryItem.getId(), libraryItem.getContent().getType());

        final QueueValidationRunner validationRunner = createValidationRunner(
                mConnectionValidation,
                mFileStorageValidation,
                mFailedDownloadValidation
        );

        return validateDownload(libraryItem, queueAction, validationRunner, errorHandler);
    }

    public void queueMagazine(final LibraryItem<?> magazine,
                              final String firstPart,
                              final Activity activity) {
        final QueueErrorHandler errorHandler = mDialogQueueErrorHandlerFactory.create(activity);
        final Action0 queueAction = () -> mDownloadManager.queueMagazine(magazine.getId(), firstPart);
        final QueueValidationRunner validationRunner = createDefaultValidationRunner();

        validateDownload(magazine, queueAction, validationRunner, errorHandler);
    }

    /**
     * Each item gets its own runner but shares the error handler. Results are not awaited, so a
     * rejected item does not stop the loop.
     */
    public void queueAll(final Iterable<LibraryItem<?>> libraryItems,
                         final QueueErrorHandler errorHandler) {
        for (final LibraryItem<?> libraryItem : libraryItems) {
            final Action0 queueAction;
            if (libraryItem.getContent().getType() == ContentType.Magazine) {
                queueAction = () -> mDownloadManager.queueMagazine(libraryItem.getId(), null);
            } else {
                queueAction = () -> mDownloadManager.queue(libraryItem.getId(), libraryItem.getContent().getType());
            }

            validateDownload(libraryItem, queueAction, createDefaultValidationRunner(), errorHandler);
        }
    }

    /**
     * Bypasses validation and the error handler; the id goes straight to the main queue as a
     * hidden job.
     */
    public void queueHidden(final String contentId) {
        mDownloadManager.queueHidden(contentId);
    }

    public void pause(final String ... contentIds) {
        mDownloadManager.pause(contentIds);
    }

    /**
     * Only the main queue is emptied; any instant job is left in place.
     */
    public void clearAll() {
        mDownloadManager.clearAll();
    }

    /**
     * Passes the connection, accessibility, file storage and failed-download checks to the runner
     * in that order.
     */
    private QueueValidationRunner createDefaultValidationRunner() {
        return createValidationRunner(
                mConnectionValidation,
                mAccessibilityValidation,
                mFileStorageValidation,
                mFailedDownloadValidation
        );
    }

    private QueueValidationRunner createValidationRunner(final QueueValidation ... queueValidations) {
        return new QueueValidationRunner(queueValidations);
    }

    /**
     * Subscribes immediately and reports the outcome through a SingleSubject, so validation and
     * queueing happen whether or not the caller subscribes to the returned Single. The Disposable
     * from subscribe is not kept.
     */
    @SuppressLint("RxLeakedSubscription")
    private Single<Boolean> validateDownload(LibraryItem<?> libraryItem, Action0 queueAction,
                                             QueueValidationRunner queueValidationRunner,
                                             QueueErrorHandler queueErrorHandler) {
        final SingleSubject<Boolean> result = SingleSubject.create();

        queueValidationRunner.validate(libraryItem, queueErrorHandler)
                .doOnSuccess(validated -> {
                    // The action runs before the subject completes, so by the time a caller sees
                    // true, the job is already handed to SimpleDownloadManager; on false nothing
                    // is queued.
                    if (validated) {
                        queueAction.call();
                    }
                })
                .doOnError(result::onError)
                .subscribe(result::onSuccess, RxHelper.errorAction(TAG, "Error Queuing download"));

        // A SingleSubject keeps its single outcome, so callers that subscribe after completion
        // still receive it.
        return result;
    }
}
