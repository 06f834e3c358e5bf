/*
 * Loads the library items for a fixed collection of content ids, feeds them to the tabs, then
 * keeps the tabs current from download status updates and single-item refreshes. onViewCreated
 * must run first: it builds the tabs, lets the activity create their views and adapters, then
 * starts the load and the status subscription. Both subscriptions are held in one composite
 * disposable that onViewDestroyed clears. Emptied tabs leave the pager, and the activity finishes
 * once every tab is empty.
 */
package com.mirivio.android.screens.pile;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class PileActivityPresenter {
    private final List<PileActivityTab> mTabs = new ArrayList<>();
    private final Collection<String> mContentIds;
    private final SaxLiveContentProvider mContentProvider;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final PileActivityTabsProvider mTabsProvider;

    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    private final PileActivity mActivity;

    PileActivityPresenter(
            PileActivity activity,
            Collection<String> contentIds,
            SaxLiveContentProvider contentProvider,
            DownloadStatusPublisher downloadStatusPublisher,
            PileActivityTabsProvider tabsProvider) {
        mActivity = activity;
        mContentIds = contentIds;
        mContentProvider = contentProvider;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mTabsProvider = tabsProvider;
    }

    void onViewCreated() {
        // Order matters: setupViewPager creates each tab's adapter, which the load and status
        // callbacks then write to.
        buildTabs();
        mActivity.setupViewPager(mTabs);
        loadContentsFromIds();
        subscribeToDownloadStatusUpdates();
    }

    void onViewDestroyed() {
        // clear disposes the current subscriptions but leaves the container usable.
        mSubscriptions.clear();
        Helper.forEach(mTabs, PileActivityTab::release);
    }

    void removeItemById(String id) {
        mContentIds.remove(id);
        for (PileActivityTab tab : mTabs) {
            tab.removeItemById(id);
        }
        // Keeps only the tabs that still have items. If none remain, e.g. the last item of a
        // single-tab pile was removed, the activity finishes instead of showing an empty screen.
        boolean areAllTabsEmpty = Helper.filter(mTabs, tab -> !tab.isEmpty()).isEmpty();
        if (areAllTabsEmpty) {
            mActivity.finish();
        } else {
            updateTabsVisibility();
        }
    }

    void onStatusChanged(DownloadStatus status) {
        // A failed download only raises the connection dialog, while completed or paused statuses
        // redraw every tab's cards.
        if (status == DownloadStatus.FAILED) {
            mActivity.showConnectionErrorDialog();
        }
        if (Helper.equalsAny(status, DownloadStatus.COMPLETE, DownloadStatus.PAUSED)) {
            for (PileActivityTab tab : mTabs) {
                tab.notifyDataSetChanged();
            }
        }
    }

    void onOpenableChanged(String volumeId) {
        // Refetches one item by id and hands it to every tab; each tab replaces it only if it
        // already shows that id.
        mSubscriptions.add(Single.fromCallable(() ->
                (ContentHolderInterface<Content>) mContentProvider.getLibraryItem(volumeId))
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(item -> {
                    for (PileActivityTab tab : mTabs) tab.updateContent(item);
                }, RxHelper.errorAction(PileActivity.class.getSimpleName(), "Error fetching contents")));
    }

    private void subscribeToDownloadStatusUpdates() {
        // The lookup passed to fromIterable runs when this chain is built, on the calling thread.
        // Each item's status stream is then merged, buffered without bound if delivery lags, and
        // delivered on the main thread. Completed downloads refetch their item; other statuses go
        // to onStatusChanged.
        mSubscriptions.add(Flowable.fromIterable(mContentProvider.getLibraryItemsById(mContentIds))
                .map(LibraryItem::getContent)
                .flatMap(mDownloadStatusPublisher::getAndObserve)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    if (status.isComplete()) {
                        onOpenableChanged(status.getContentId());
                    } else {
                        onStatusChanged(status.getQueueStatus());
                    }
                }, RxHelper.errorAction(PileActivity.class.getSimpleName(), "Error listening to download status updates")));

    }

    private void buildTabs() {
        mTabs.clear();
        mTabs.addAll(mTabsProvider.createTabs());
    }

    private void loadContentsFromIds() {
        // The spinner shows on subscription and hides on both success and error, since doOnEvent
        // fires for either outcome.
        mSubscriptions.add(Single.fromCallable(() -> (Collection<LibraryItem<Content>>) mContentProvider.getLibraryItemsById(mContentIds))
                .compose(RxHelper.asyncToUiSingle())
                .doOnSubscribe(__ -> mActivity.showLoadingSpinner())
                .doOnEvent((__, ___) -> mActivity.hideLoadingSpinner())
                .subscribe(items -> {
                    for (PileActivityTab tab : mTabs) tab.updateAdapter(items);
                    // Runs after every tab has its filtered items, so the tabs left empty can be
                    // dropped from the pager.
                    updateTabsVisibility();
                }, RxHelper.errorAction(PileActivity.class.getSimpleName(), "Error fetching contents")));
    }

    private void updateTabsVisibility() {
        for (PileActivityTab tab : mTabs) {
            if (tab.isEmpty()) {
                // Empty tabs stay in mTabs, so later refreshes still reach them, but their views
                // leave the pager.
                mActivity.removeFromViewPager(tab.getOrCreateView());
            }
        }
        mActivity.updateTabStripVisibility();
    }
}
