/*
 * Turns each item emitted by ItemDetailsContentLoader into a OneStore cross-sell request for that
 * item's related group and cross revision, asking for the opposite content type. Only non-empty
 * results pass through, and their contents are saved through SaxLiveContentProvider before they
 * reach subscribers.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * An Rx provider to handle fetching cross sell book information
 */
class CrossSellProvider {

    private final OneStore mOneStore;
    private final ItemDetailsContentLoader mItemDetailsContentLoader;
    private final SaxLiveContentProvider mSaxLiveContentProvider;

    @Inject
    CrossSellProvider(OneStore oneStore, ItemDetailsContentLoader contentLoader, SaxLiveContentProvider contentProvider) {
        mOneStore = oneStore;
        mItemDetailsContentLoader = contentLoader;
        mSaxLiveContentProvider = contentProvider;

    }

    /**
     * flatMapMaybe lets an empty Maybe skip an emission, and because flatMap does not cancel
     * earlier requests, results for successive contents can arrive out of order. The third request
     * argument is fixed at 10. Results are saved in doOnNext, before downstream subscribers see
     * them, and only after the emptiness filter.
     */
    Observable<CrossSellProducts> getCrossSellBooks() {
        return mItemDetailsContentLoader.listenToContent()
                .flatMapMaybe(contentHolder ->  mOneStore.getCrossSellProducts(contentHolder.getContent().getRelatedGroupId(),
                        contentHolder.getContent().getCrossRevisionId(), 10, getCrossSellContentTypeFilter(contentHolder.getContent().getType())))
                .filter(CrossSellProducts::hasCrossSellProducts)
                .doOnNext(crossSellProducts -> mSaxLiveContentProvider.saveContents(crossSellProducts.getCrossSellContents()));
    }

    /**
     * Example: a Volume page asks for Audiobook cross-sells. Any other type, Audiobook included,
     * asks for Volume.
     */
    private ContentType getCrossSellContentTypeFilter(ContentType currentContentType) {
        return currentContentType == ContentType.Volume ? ContentType.Audiobook : ContentType.Volume;
    }

}
