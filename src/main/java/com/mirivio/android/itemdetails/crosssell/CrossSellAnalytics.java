/*
 * Sends a cross-sell click analytics event each time the cross-sell view reports a click while the
 * subscription made by start is active. Each click is paired with the latest content emitted by
 * ItemDetailsContentLoader. That content becomes the content type name plus volume id, content
 * type, preview flag and product count attributes, which are then passed to AnalyticsService. The
 * subscription lives in a SerialDisposable, so start and stop bracket the listening period and a
 * second start replaces the first subscription.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.support.v4.util.Pair;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.CountAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

class CrossSellAnalytics {
    private final CrossSellView mCrossSellView;
    private final AnalyticsService mAnalyticsService;
    private final ItemDetailsContentLoader mItemDetailsContentLoader;
    private final StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    /**
     * Holds at most one click subscription, and set disposes the one it replaces.
     */
    private final SerialDisposable mCrossAnalyticsDisposable = new SerialDisposable();

    @Inject
    CrossSellAnalytics(CrossSellView crossSellView, AnalyticsService analyticsService, ItemDetailsContentLoader contentLoader, StoreAnalyticsEventFactory storeAnalyticsEventFactory) {
        mCrossSellView = crossSellView;
        mAnalyticsService = analyticsService;
        mItemDetailsContentLoader = contentLoader;
        mStoreAnalyticsEventFactory = storeAnalyticsEventFactory;
    }

    void start(CrossSellProducts crossSellProducts) {
        // withLatestFrom drops clicks that arrive before the content stream has emitted anything,
        // so a click before content loads sends no event.
        mCrossAnalyticsDisposable.set(
            mCrossSellView.subscribeToCrossSellClick()
                    .withLatestFrom(mItemDetailsContentLoader.listenToContent(),
                            (ignore, contentHolder) -> createCrossSellAnalyticsValues(contentHolder, crossSellProducts)
                    )
                    .subscribe(
                            this::sendCrossSellItemClickEvent,
                            RxHelper.errorAction(CrossSellAnalytics.class.getSimpleName(), " Error sending analytics for cross sell")
                    ));
    }

    void stop() {
        // Disposes the current subscription through RxHelper; a later start can still set a new
        // one into the same SerialDisposable.
        RxHelper.unsubscribe(mCrossAnalyticsDisposable.get());
    }

    private Pair<String, AnalyticsAttributes> createCrossSellAnalyticsValues(ContentHolderInterface<Content> forContent, CrossSellProducts crossSellProducts) {
        final ContentType contentType = forContent.getContent().getType();
        final AnalyticsAttributes attributes = new AnalyticsAttributes().accept(
                new VolumeIdAttr(forContent.getId()),
                new ContentTypeAttr(contentType, isPreview(forContent)),
                new CountAttr(crossSellProducts.getProductsSize())
        );

        // The first element is the enum constant name of the content type, which
        // sendCrossSellItemClickEvent passes as the event's second argument.
        return Pair.create(contentType.name(), attributes);
    }

    private boolean isPreview(ContentHolderInterface<Content> forContent) {
        // Only LibraryItem content can be a preview; any other holder counts as not a preview.
        return forContent instanceof LibraryItem && ((LibraryItem) forContent).isPreview();
    }

    private void sendCrossSellItemClickEvent(Pair<String, AnalyticsAttributes> stringAnalyticsAttributesPair) {
        mAnalyticsService.trackEvent(mStoreAnalyticsEventFactory.createCrossSellClickedEvent(),
                stringAnalyticsAttributesPair.first,
                stringAnalyticsAttributesPair.second.print());
    }
}
