/*
 * Drives the storage screen: it loads stored content, shows a row for each item, fills in sizes as
 * they are measured, and archives the rows the user selects. Selection lives in the selection
 * handler and byte totals in the size handler. Each change ends in checkState, which refreshes the
 * empty state, the megabyte total and the remove button. onViewCreated starts the work, and
 * onViewDestroyed disposes every chain held in the shared CompositeDisposable.
 */
package com.mirivio.android.storagemgmt;

import android.support.annotation.NonNull;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

final class StorageManagementPresenter implements StorageManagementAdapter.StorageManagementSelectionListener {

    private static final String TAG = StorageManagementPresenter.class.getSimpleName();

    /**
     * Converts bytes to the megabyte figure shown on screen; for example, 5242880 bytes displays
     * as 5.0.
     */
    private static final double BYTES_IN_MB = 1048576.0;

    @NonNull
    private final StorageManagementView mView;

    @NonNull
    private final SaxLiveContentProvider mContentProvider;

    @NonNull
    private final DownloadStatusPublisher mDownloadStatusPublisher;

    @NonNull
    private final StorageManagementHelper mStorageManagementHelper;

    @NonNull
    private final StorageSelectionHandler mSelectionHandler;

    @NonNull
    private final StorageSizeHandler mSizeHandler;

    @NonNull
    private final LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler;

    /**
     * Once dispose() has run, anything later added here is disposed at once, so no new work
     * outlives the view.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Inject
    StorageManagementPresenter(@NonNull StorageManagementView view,
                                       @NonNull SaxLiveContentProvider contentProvider,
                                       @NonNull DownloadStatusPublisher downloadStatusPublisher,
                                       @NonNull StorageManagementHelper storageManagementHelper,
                                       @NonNull StorageSelectionHandler selectionHandler,
                                       @NonNull StorageSizeHandler sizeHandler,
                                       @NonNull LibraryContentAnalyticsHandler libraryContentAnalyticsHandler){
        this.mView = view;
        this.mContentProvider = contentProvider;
        this.mDownloadStatusPublisher = downloadStatusPublisher;
        this.mStorageManagementHelper = storageManagementHelper;
        this.mSelectionHandler = selectionHandler;
        this.mSizeHandler = sizeHandler;
        this.mLibraryContentAnalyticsHandler = libraryContentAnalyticsHandler;
    }

    /**
     * The selection is recorded first, so checkState sees it when choosing which total to show and
     * whether to enable the button.
     */
    @Override
    public void onItemSelectionChanged(StorageManagementItem item, boolean isSelected) {
        mSelectionHandler.onItemSelectionChanged(item, isSelected);
        checkState();
    }

    /**
     * Archives each selected id and tracks an archive event for it, then passes the collected ids
     * to onItemsRemoved. The button is disabled on subscribe to block a second pass. If any id
     * fails, the chain ends before onItemsRemoved, and the selection is kept.
     */
    void onRemoveClicked() {
        mDisposable.add(Observable.fromIterable(mSelectionHandler.getSelectedIds())
                .doOnNext(mContentProvider::archiveContent)
                .doOnNext(mLibraryContentAnalyticsHandler::trackContentArchive)
                .toList()
                .compose(RxHelper.asyncToUiSingle())
                .doOnSubscribe(disposable -> mView.disableButton())
                .subscribe(this::onItemsRemoved, RxHelper.errorAction(TAG,
                        "Error while removing selected items from the device")));
    }

    /**
     * Listening starts before loading, so a download that finishes mid-load still refreshes its
     * row.
     */
    void onViewCreated() {
        subscribeToUpdates();
        startLoading();
    }

    void onViewDestroyed() { mDisposable.dispose(); }

    /**
     * The selection is cleared before checkState, so the total falls back to the full figure and
     * the button is disabled.
     */
    private void onItemsRemoved(List<String> ids) {
        mSelectionHandler.clearSelected();
        mSizeHandler.remove(ids);
        mView.removeItems(ids);
        checkState();
        mView.showRemovedToast();
    }

    /**
     * Only downloads that are complete or active pass the filter. Each one is reduced to its
     * content id and then reloaded and measured again.
     */
    private void subscribeToUpdates() {
        mDisposable.add(mDownloadStatusPublisher.observe()
                .filter(downloadStatus -> downloadStatus.isComplete() ||
                        Helper.equalsAny(downloadStatus.getQueueStatus(), DownloadStatus.ACTIVE))
                .map(DownloadEvent::getContentId)
                .subscribe(this::updateItem,
                        RxHelper.errorAction(TAG, "Error listening to download status changes")));
    }

    /**
     * The spinner shows on subscribe and hides on success or error through doOnEvent. Unsized rows
     * are placed first. calculateSize then emits sized items, each moved to the main thread before
     * it updates its row.
     */
    private void startLoading() {
        mDisposable.add(mStorageManagementHelper.loadContents()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::prepopulateAdapter)
                .doOnSubscribe(ignore -> mView.showLoading())
                .doOnEvent((value, ignore) -> mView.hideLoading())
                .flatMapObservable(mStorageManagementHelper::calculateSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateItem,
                        RxHelper.errorAction(TAG, "Error loading items")));
    }

    /**
     * Builds rows from the fresh results, leaving out audiobooks. Rows already on screen with a
     * measured size are kept when their id is missing from the results.
     */
    private void prepopulateAdapter(Collection<Content> result) {
        Collection<StorageManagementItem> existing =
                new HashSet<>(Helper.filter(mView.getItems(), item -> item.getSize() > 0));
        Collection<StorageManagementItem> newItems =
                new HashSet<>(Helper.map(Helper.filter(result, content -> content.getType() != ContentType.Audiobook),
                        StorageManagementItem::new));
        newItems.addAll(existing);
        mView.setItems(new ArrayList<>(newItems));
        checkState();
    }

    /**
     * Fetches the id as a volume on the io scheduler and wraps it in a one-element set so
     * calculateSize can be reused.
     */
    private void updateItem(@NonNull final String id) {
        mDisposable.add(
                Single.fromCallable(() -> mContentProvider.getContent(id, ContentType.Volume))
                        .subscribeOn(Schedulers.io())
                        .map(Collections::singleton)
                        .flatMapObservable(mStorageManagementHelper::calculateSize)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateItem,
                                RxHelper.errorAction(TAG, "Error loading items")));
    }

    private void updateItem(StorageManagementItem item) {
        mView.updateItem(item);
        mSizeHandler.add(item);
        checkState();
    }

    private void checkState() {
        mView.checkEmpty();
        updateTotal();
        updateButton();
    }

    private void updateButton() {
        if (mSelectionHandler.isEmpty())
            mView.disableButton();
        else
            mView.enableButton();
    }

    /**
     * With nothing selected, the total covers every measured item and the flag is false; otherwise
     * only the selection counts and the flag is true.
     */
    private void updateTotal() {
        if (mSelectionHandler.isEmpty())
            mView.setTotal(getTotalSize() / BYTES_IN_MB, false);
        else
            mView.setTotal(getSelectedSize() / BYTES_IN_MB, true);
    }

    private long getTotalSize() { return mSizeHandler.getTotalSize(); }

    private long getSelectedSize() { return mSizeHandler.getSelectedSize(); }
}
