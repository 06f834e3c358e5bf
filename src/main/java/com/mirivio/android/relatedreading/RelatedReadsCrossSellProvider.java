/*
 * Fetches either related reads or cross-sell items as a list of Content and hands that list to a
 * caller's callback through RxJava. Both requests share one SerialDisposable, so starting either
 * one disposes any request still running. unsubscribe cancels whichever request is current.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.itemdetails.crosssell.CrossSellProducts;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import java.util.List;

import javax.inject.Inject;

class RelatedReadsCrossSellProvider {

    private static final String TAG = RelatedReadsCrossSellProvider.class.getSimpleName();
    /**
     * Caps the related-reads request at 20 items when Application.IS_JAPAN_APP is set and at 48
     * otherwise.
     */
    private static final int MAX_RELATED_READS = Application.IS_JAPAN_APP ? 20 : 48;
    private final RelatedReadingProvider mRelatedReadingProvider;
    private final OneStore mOneStore;
    private final SerialDisposable mGetCrossSellRelatedReadsSubscription = new SerialDisposable();

    @Inject
    RelatedReadsCrossSellProvider(RelatedReadingProvider relatedReadingProvider, OneStore oneStore) {
        mRelatedReadingProvider = relatedReadingProvider;
        mOneStore = oneStore;
    }

    void setupRelatedReads(Action1<List<Content>> setAdapterAction, String revisionId, String contentId) {
        // fromCallable defers the blocking provider call until subscription. Each RelatedReading
        // is mapped to its Content and collected, so a request with no results reaches the
        // callback as an empty list. Errors are logged under TAG instead of reaching the callback.
        mGetCrossSellRelatedReadsSubscription.set(Single.fromCallable(() -> mRelatedReadingProvider.getRelatedReadingItems(revisionId, contentId, null, MAX_RELATED_READS, RelatedReadingProvider.ExpiryType.ONE_WEEK, true))
                .flatMapObservable(Observable::fromIterable)
                .map(RelatedReading::getContent)
                .toList()
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(setAdapterAction::call, RxHelper.errorAction(TAG, "Error fetching related reads")));
    }

    void setupCrossSell(Action1<List<Content>> setAdapterAction, String relatedGroupId, String revisionId, ContentType contentType) {
        // Asks for up to 10 products. Because the result is a Maybe, an empty completion never
        // calls the callback.
        mGetCrossSellRelatedReadsSubscription.set(mOneStore.getCrossSellProducts(relatedGroupId, revisionId, 10, contentType)
                .map(CrossSellProducts::getCrossSellContents)
                .compose(RxHelper.asyncToUiMaybe())
                .subscribe(setAdapterAction::call, RxHelper.errorAction(TAG, "Error fetching cross sell")));
    }

    void unsubscribe() {
        RxHelper.unsubscribe(mGetCrossSellRelatedReadsSubscription.get());
    }
}
