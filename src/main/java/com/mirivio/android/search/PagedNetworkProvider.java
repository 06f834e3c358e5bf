/*
 * Keeps a growing, index-addressed list of results that is fetched one page at a time on a
 * background thread, with the completion callback run on the UI thread. loadMore starts a load
 * only if none is running and more pages may exist. reset bumps a generation counter, so a load
 * that finishes after a reset drops its page.
 */
package com.mirivio.android.search;

import android.util.SparseArray;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.disposables.SerialDisposable;

import java.util.List;

abstract class PagedNetworkProvider<K> {
    private static final int PAGE_SIZE = 25;

    private final SparseArray<K> mResults;
    private final SerialDisposable mDisposable;
    private boolean mHasMore;
    private boolean mIsLoading;
    private int mGeneration;

    protected abstract List<K> loadMore(int pageIndex);

    PagedNetworkProvider() {
        mResults = new SparseArray<>(PAGE_SIZE);
        mDisposable = new SerialDisposable();
        mHasMore = true;
    }

    public K get(int index) {
        synchronized (mResults) {
            return mResults.get(index);
        }
    }

    public int size() {
        synchronized (mResults) {
            return mResults.size();
        }
    }

    /**
     * Clears results and allows paging again, and unsubscribes any load in flight so stale pages
     * are not appended. mIsLoading is cleared here as well.
     */
    public void reset() {
        synchronized (mResults) {
            mGeneration++;
            mHasMore = true;
            mResults.clear();
        }
        RxHelper.unsubscribe(mDisposable.get());
        mIsLoading = false;
    }

    void loadMore(final Callback callback) {
        if (mHasMore && !mIsLoading) {
            mDisposable.set(Completable.fromAction(this::loadItems)
                    .compose(RxHelper.asyncToUiCompletable())
                    .doOnSubscribe(disposable -> mIsLoading = true)
                    .doOnTerminate(() -> mIsLoading = false)
                    .subscribe(callback::handleMessage,
                            RxHelper.errorAction(PagedNetworkProvider.class.getSimpleName(), "Error loading more items")));
        }
    }

    private void loadItems() {
        final int generation;
        final int pageIndex;
        synchronized (mResults) {
            generation = mGeneration;
            // The page to fetch follows from how many results are held: with pages of 25, holding
            // 50 results requests page 2.
            pageIndex = mResults.size() / PAGE_SIZE;
        }
        List<K> items = loadMore(pageIndex);

        synchronized (mResults) {
            // A reset happened while this page was loading, so the items belong to an older query
            // and are dropped.
            if (generation != mGeneration) {
                return;
            }

            // A short page, for example 10 items, counts as the last one and blocks further loads
            // until reset.
            if (items.size() < PAGE_SIZE) {
                mHasMore = false;
            }

            addAll(items);
        }
    }

    private void addAll(Iterable<K> items) {
        for (K item : items) {
            // Each key is the running size, so keys stay 0 to size-1 and get(index) maps straight
            // to a position.
            mResults.append(mResults.size(), item);
        }
    }

    abstract static class Callback {
        abstract void handleMessage();
    }
}
