/*
 * Checks whether the server holds a newer reading position for the open book and either applies it
 * or asks the user. sync() listens to library-sync events until this book's reading state arrives
 * or the sync has finished, then fetches the remote bookmark and compares it on the main thread
 * with the local one. Every ending path completes mCompletionSignaller: unsupported content or
 * demo mode, errors, a finishing viewer, the same place, an older remote bookmark, or a
 * confirmation routed through EmittingListener. await() exposes that completion as a Completable.
 */
package com.mirivio.android.reading.common;

import android.text.TextUtils;
import android.widget.Toast;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadingStateSyncEvent;
import com.mirivio.android.walmart.R;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class BookmarkSyncer<T extends Content> {

    /**
     * Wraps the caller's listener, which may be null, so that a confirmed remote bookmark also
     * completes the signaller; setRemoteBookmark only forwards.
     */
    private static class EmittingListener extends BookmarkConfirmationListener {
        private final BookmarkConfirmationListener mActual;
        private final Observer<Void> mEmitter;

        EmittingListener(BookmarkConfirmationListener actual, Observer<Void> emitter) {
            mActual = actual;
            mEmitter = emitter;
        }

        @Override
        public void onUseRemoteBookmarkConfirmed(boolean showVisual) {
            if (mActual!=null) {
                mActual.onUseRemoteBookmarkConfirmed(showVisual);
            }
            mEmitter.onComplete();
        }

        @Override
        void setRemoteBookmark(Bookmark b) {
            if (mActual!=null) {
                mActual.setRemoteBookmark(b);
            }
        }
    }

    /**
     * Default behaviour shows a toast only when showVisual is true; bookmark holds the remote
     * bookmark set before confirmation.
     */
    public static abstract class BookmarkConfirmationListener {

        protected Bookmark bookmark;

        public void onUseRemoteBookmarkConfirmed(boolean showVisual){
            if (showVisual) {
                Toast.makeText(Application.getContext(), R.string.bookmark_sync_confirmation_message, Toast.LENGTH_LONG).show();
            }
        }

        void setRemoteBookmark(Bookmark b) {
            bookmark = b;
        }

    }

    /**
     * Setting a new subscription disposes the previous one, so repeated sync() calls keep only the
     * latest.
     */
    private final SerialDisposable mSubscription = new SerialDisposable();

    private final AbstractContentViewer<T> mViewer;
    private final BookmarkConfirmationListener mListener;
    private final LibrarySyncManager mLibrarySyncManager;

    /**
     * Carries no items; only its completion matters to await().
     */
    final Subject<Void> mCompletionSignaller = PublishSubject.create();

    BookmarkSyncer(AbstractContentViewer<T> viewer, BookmarkConfirmationListener listener, LibrarySyncManager librarySyncManager) {
        if (viewer == null){
            throw new IllegalArgumentException("BookmarkSyncer requires a valid AbstractContentViewer");
        }
        mViewer = viewer;
        mListener = new EmittingListener(listener, mCompletionSignaller);
        mLibrarySyncManager = librarySyncManager;
    }

    public void sync() {
        final boolean isDemoMode = Application.getAppComponent().deviceFactory().isDemoModeEnabled();
        // Unsupported cloud bookmarking or demo mode completes immediately, without waiting on any
        // sync.
        if (mViewer.getContent().supportsCloudBookmarking() && !isDemoMode){
            final String entitlementId = mViewer.getDataManager().getLibraryItem().getEntitlementId();
            mSubscription.set(
                    mLibrarySyncManager.doLibrarySyncIfPossible()
                    .map(syncEvent -> {
                        // A reading-state event counts only for this entitlement, and a status
                        // event counts only once finished; every other event maps to false and is
                        // filtered out.
                        if (syncEvent instanceof ReadingStateSyncEvent) {
                            return TextUtils.equals(((ReadingStateSyncEvent)syncEvent).get().mEntitlementId, entitlementId);
                        } else {
                            return syncEvent instanceof LibrarySyncStatusChangedEvent && ((LibrarySyncStatusChangedEvent) syncEvent).isFinished();
                        }
                    })
                    // the sync may have ended before the subscription above (its events missed): done too
                    .mergeWith(Flowable.defer(() -> Flowable.just(!mLibrarySyncManager.isSyncInProgress())))
                    .filter(Boolean::booleanValue)
                    .take(1)
                    .map(ignore -> Application.getAppComponent().bookmarkProvider().getBookmark(entitlementId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(remoteBookmark -> {
                        mViewer.handleAccessibilityChange();
                        handleUpdatedBookmark(remoteBookmark);
                    }, e -> {
                        // Errors still complete the signaller, so await() callers do not wait
                        // forever.
                        mCompletionSignaller.onComplete();
                        Log.e(BookmarkSyncer.class.getSimpleName(), "Error while handling updated bookmark", e);
                    })
            );
        }else{
            mCompletionSignaller.onComplete();
        }
    }

    /**
     * Drops any items and completes when the signaller completes; PublishSubject also passes
     * completion to observers that subscribe later.
     */
    public Completable await() {
        return mCompletionSignaller.ignoreElements();
    }

    private void handleUpdatedBookmark(final Bookmark remoteBookmark) {
        // A closing viewer skips the comparison and just completes.
        if (this.mViewer.isFinishing()) {
            this.mCompletionSignaller.onComplete();
        } else {
            final Bookmark localBookmark = this.mViewer.getDataManager().getLibraryItem().getBookmark();

            if (localBookmark.pointsToSamePlace(remoteBookmark)) {
                this.mCompletionSignaller.onComplete();
            } else {
                final long localTimeStamp = localBookmark.getDate(),
                           remoteTimeStamp = remoteBookmark.getDate();
                // Only a strictly newer remote date wins, e.g. local 1000 and remote 2000 uses the
                // remote bookmark, while equal dates keep the local one and complete.
                if (remoteTimeStamp > localTimeStamp) {
                    this.mListener.setRemoteBookmark(remoteBookmark);
                    // A local date of 0 applies the remote bookmark directly with showVisual
                    // false, so no dialog and no toast are shown.
                    if (localTimeStamp == 0) {
                        this.mListener.onUseRemoteBookmarkConfirmed(false);
                    } else {
                        // Asks the user; confirmation goes through mListener, which completes the
                        // signaller, and the dialog factory also receives the signaller's
                        // onComplete as its third argument.
                        DialogFactory.getSyncToBookmarkDialog(mViewer, mListener, this.mCompletionSignaller::onComplete).show(this.mViewer);
                    }
                }else{
                    this.mCompletionSignaller.onComplete();
                }
            }

        }
    }

}
