package com.mirivio.android.providers.api.onestore.sync.components;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * This class is responsible for fetching the sync pages one after another from the onestore api,
 * emitting them and notifying the {@link LibrarySyncBridge} of each fetched page, of the completion
 * and of failures, and for starting or stopping the fetcher as a whole.
 * This doesn't affect nor process the fetched pages in any way.
 */
public final class LibrarySyncPageFetcher {
  @Inject OneStore mOneStore;
  @Inject LibrarySyncBridge mBridge;

  private Disposable mFetchingSubscription;

  /*package*/ LibrarySyncPageFetcher() {
    LibrarySyncTask.injector().inject(this);
  }

  /*package*/ void restartFetchingFrom(String aContinuationToken) {
    // Stopping first keeps a single live subscription, because the field is overwritten by the new
    // one.
    stopFetching();
    startFetchingPages(aContinuationToken);
  }

  /*package*/ void stopFetching() {
    RxHelper.unsubscribe(mFetchingSubscription);
  }

  void startFetchingPages(String startToken) {
    String normalizedContinuationToken = startToken;
    // The first page is fetched inside the source, so it runs on the io scheduler and an exception
    // from it reaches handleError. BUFFER holds pages without limit if the bridge falls behind.
    mFetchingSubscription = Flowable.<LibrarySyncPage>create(emitter -> {
      LibrarySyncPage nextPage = getSyncPage(normalizedContinuationToken);
      emitter.setCancellable(null);
      // Cancellation is checked only between pages, so a request already running finishes first.
      // The loop ends when emitPageAndGenerateNext returns null after signalling completion.
      while (nextPage != null && !emitter.isCancelled()) {
        nextPage = emitPageAndGenerateNext(nextPage, emitter);
      }
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(this::sendPage, this::handleError, this::handleCompletion);
  }

  private LibrarySyncPage getSyncPage(String continuationToken) {
    return mOneStore.getLibrarySync(continuationToken);
  }

  private LibrarySyncPage emitPageAndGenerateNext(LibrarySyncPage page,
      Emitter<LibrarySyncPage> emitter) {
    LibrarySyncPage nextPage = null;
    emitter.onNext(page);
    // Completion is signalled only after the last page is emitted, so the bridge receives every
    // page before onFetchCompleted.
    if (page != null && page.hasNextPage()) {
      nextPage = getSyncPage(page.getContinuationToken());
    } else {
      emitter.onComplete();
    }
    return nextPage;
  }

  private void handleError(Throwable error) {
    Log.e(
        LibrarySyncPageFetcher.class.getSimpleName(), "Error while fetching a new page", error);
    mBridge.onFetchFailed();
  }

  private void handleCompletion() {
    mBridge.onFetchCompleted();
  }

  private void sendPage(final LibrarySyncPage page) {
    mBridge.onNewPageFetched(page);
  }
}
