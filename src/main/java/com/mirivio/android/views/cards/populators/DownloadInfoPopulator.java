/*
 * Connects the download-progress views on a library card to a live stream of download events for
 * that card's content. Each populate call builds a fresh set of listeners for whichever cover
 * image, progress button and progress text views exist. It then ties a subscription to the cover
 * item view's attach state, subscribing while the view is in a window and disposing on detach. The
 * attach listener and the current Disposable are stored as tags on the view. When a recycled view
 * is bound to new content, the old listener and subscription are found through those tags and
 * removed before the new ones are added.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.ui.SimpleOnAttachStateChangeListener;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;

class DownloadInfoPopulator implements CardPopulatorDelegate {
    private static final String TAG = DownloadInfoPopulator.class.getSimpleName();

    private final boolean mShowProgressText;
    private final FileSizeUtil mFileSizeUtil;
    private final LibraryItemClickHandlerFactory mDownloadButtonClickHandler;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final String mOrigin;

    DownloadInfoPopulator(boolean showProgressText,
                          String origin,
                          LibraryItemClickHandlerFactory libraryItemClickHandlerFactory,
                          FileSizeUtil fileSizeUtil,
                          DownloadStatusPublisher downloadStatusPublisher) {
        mShowProgressText = showProgressText;
        mFileSizeUtil = fileSizeUtil;
        mDownloadButtonClickHandler = libraryItemClickHandlerFactory;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mOrigin = origin;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        // Without a cover item view there is nothing to hold the subscription, so the card gets no
        // download updates.
        if (targetView.mCoverItemView == null) {
            return;
        }

        Collection<CardViewDownloadInfoListener> listeners = createDownloadListeners(activity, content, targetView);
        if (targetView.mCoverItemView instanceof View) {
            // Removing first drops the listener and subscription left over from an earlier bind of
            // this recycled view, so listeners built for old content stop receiving events.
            removeViewListener((View) targetView.mCoverItemView);
            addViewListener((View) targetView.mCoverItemView, listeners, content.getContent());
        }
    }

    private Collection<CardViewDownloadInfoListener> createDownloadListeners(Activity activity,
                                                                             ContentHolderInterface<? extends Content> content,
                                                                             CardViewHolder targetView) {
        // For example, a true flag with content of type Magazine gives false, so no text handler
        // is added below.
        boolean showProgressText = mShowProgressText && content.getContent().getType() != ContentType.Magazine;
        // The origin travels as an Intent extra into the click handler that the progress button
        // uses.
        Intent extras = new Intent().putExtra("EXTRA_SCREEN_ORIGIN", mOrigin);
        // Listeners are notified in insertion order: cover, then button, then text.
        Collection<CardViewDownloadInfoListener> listeners = new ArrayList<>();
        if (targetView.mCoverImage != null) {
            listeners.add(new DownloadCoverImageHandler(targetView.mCoverImage, activity));
        }

        if (targetView.mProgressButton != null) {
            listeners.add(new DownloadProgressButtonHandler(
                    targetView.mProgressButton,
                    content,
                    mDownloadButtonClickHandler.create(true, extras, activity)));
        }
        if (showProgressText && targetView.mDownloadInfo != null) {
            listeners.add(new DownloadProgressTextHandler(targetView.mDownloadInfo, content, mFileSizeUtil));
        }
        return listeners;
    }

    private void removeViewListener(View v) {
        // Reads the listener stored by addViewListener under the listener tag. On a view that was
        // never bound, the tag is empty.
        View.OnAttachStateChangeListener listener = (View.OnAttachStateChangeListener) v.getTag(R.id.download_info_populator_view_listener);
        v.removeOnAttachStateChangeListener(listener);
        unregisterFromDownloadChanges(v);
    }

    private void addViewListener(View v, final Iterable<CardViewDownloadInfoListener> downloadListeners, final Content content) {
        // On attach, the view subscribes with the listeners and content captured here. On detach,
        // unregisterFromDownloadChanges disposes the subscription.
        View.OnAttachStateChangeListener viewListener = new SimpleOnAttachStateChangeListener(view -> registerForDownloadChanges(view, downloadListeners, content), this::unregisterFromDownloadChanges);
        v.setTag(R.id.download_info_populator_view_listener, viewListener);
        v.addOnAttachStateChangeListener(viewListener);
        // The attach callback fires only on a later attach. A view that is already in a window
        // must therefore subscribe now, or it would get no updates until it was detached and
        // reattached.
        if (ViewCompat.isAttachedToWindow(v)) {
            registerForDownloadChanges(v, downloadListeners, content);
        }
    }

    private void unregisterFromDownloadChanges(View v) {
        Disposable existingDisposable = (Disposable) v.getTag(R.id.download_info_populator_disposable);
        RxHelper.unsubscribe(existingDisposable);
    }

    private void registerForDownloadChanges(View v,
                                            Iterable<CardViewDownloadInfoListener> downloadInfoListeners,
                                            Content content) {
        // Disposing first keeps at most one subscription per view, even when attach fires after
        // the direct call in addViewListener.
        unregisterFromDownloadChanges(v);
        Disposable progressSubscription = createDownloadInfoSubscription(content, downloadInfoListeners);
        v.setTag(R.id.download_info_populator_disposable, progressSubscription);
    }

    private Disposable createDownloadInfoSubscription(Content content, final Iterable<CardViewDownloadInfoListener> downloadInfoListeners) {
        // onBackpressureLatest drops intermediate events when the consumer falls behind and keeps
        // only the newest, so listeners may skip steps but still receive the most recent state.
        // Errors go to RxHelper.errorAction under this class's tag.
        return mDownloadStatusPublisher.getAndObserve(content)
                .onBackpressureLatest()
                .compose(RxHelper.<DownloadEvent>asyncToUiFlowable())
                .subscribe(downloadUpdate -> pushDownloadProgressUpdates(downloadInfoListeners, downloadUpdate),
                        RxHelper.errorAction(TAG, "Error pushing download updates"));
    }

    private void pushDownloadProgressUpdates(Iterable<CardViewDownloadInfoListener> downloadInfoListeners, DownloadEvent progressUpdate) {
        for (CardViewDownloadInfoListener cardViewDownloadInfoListener : downloadInfoListeners) {
            cardViewDownloadInfoListener.handleDownloadUpdate(progressUpdate);
        }
    }
}
