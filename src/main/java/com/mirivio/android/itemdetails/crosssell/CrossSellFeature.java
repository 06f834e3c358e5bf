/*
 * Drives the cross-sell section of the item details screen. start() subscribes to the
 * CrossSellProvider product stream, applies the RxHelper async-to-UI transformer, initializes the
 * view's click relay when subscribed, and starts analytics on each emission before updating the
 * view. When products exist, the title and icon follow the content type. One product shows its
 * cover image and more show a count. A click opens a no-connection dialog, the single product's
 * information page, or RelatedReadsActivity for the whole group. The two SerialDisposable fields
 * keep only the latest load and click subscriptions, and stop() hands both to RxHelper.unsubscribe
 * and also stops the image loader and analytics.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.app.Activity;
import android.content.Intent;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.relatedreading.RelatedReadsActivity;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * Feature that handles showing book cross sell
 */
public class CrossSellFeature {


    private static final String TAG = CrossSellFeature.class.getSimpleName();

    /**
     * Setting a new subscription on a SerialDisposable disposes the previous one, so calling
     * start() again leaves a single live product load.
     */
    private final SerialDisposable mCrossSellSubscription = new SerialDisposable();
    /**
     * Replaced on every non-empty emission, so a click always acts on the most recent products
     * rather than on every set received so far.
     */
    private final SerialDisposable mClickListenerSubscription = new SerialDisposable();

    private final CrossSellView mCrossSellView;
    private final CrossSellProvider mCrossSellProvider;
    private final CrossSellImageLoader mCrossSellImageLoader;
    private final Navigation mNavigation;
    private final Activity mActivity;
    private final ConnectionUtil mConnectionUtil;
    private final CrossSellErrorHandler mCrossSellErrorHandler;
    private final CrossSellAnalytics mCrossSellAnalytics;

    /**
     * The activity is injected as ItemDetailsActivity but kept as a plain Activity, since it is
     * used only for the dialog, navigation, string lookup and starting RelatedReadsActivity.
     */
    @Inject
    CrossSellFeature(CrossSellView crossSellView,
            CrossSellProvider crossSellProvider,
            CrossSellImageLoader crossSellImageLoader,
            Navigation navigation,
            ItemDetailsActivity activity,
            CrossSellAnalytics crossSellAnalytics,
            ConnectionUtil connectionUtil,
            CrossSellErrorHandler crossSellErrorHandler) {
        mCrossSellView = crossSellView;
        mCrossSellProvider = crossSellProvider;
        mCrossSellImageLoader = crossSellImageLoader;
        mNavigation = navigation;
        mCrossSellAnalytics = crossSellAnalytics;
        mActivity = activity;
        mConnectionUtil = connectionUtil;
        mCrossSellErrorHandler = crossSellErrorHandler;
    }

    public void start() {
        setupCrossSell();
    }

    /**
     * Releases both subscriptions plus the image load and analytics, so views are not touched
     * after the host stops; start() can subscribe again afterwards.
     */
    public void stop() {
        RxHelper.unsubscribe(mCrossSellSubscription.get());
        RxHelper.unsubscribe(mClickListenerSubscription.get());
        mCrossSellImageLoader.unsubscribe();
        mCrossSellAnalytics.stop();
    }

    private void setupCrossSell() {
        // doOnSubscribe runs init() at subscription time, before any product arrives, so the
        // container listener that feeds the click stream is in place by the time products are
        // shown. Analytics start runs for each emission before the view update, and errors are
        // routed to RxHelper.errorAction with this TAG instead of crashing the stream.
        mCrossSellSubscription.set(mCrossSellProvider.getCrossSellBooks()
                .compose(RxHelper.asyncToUiObservable())
                .doOnNext(mCrossSellAnalytics::start)
                .doOnSubscribe(ignore -> mCrossSellView.init())
                .subscribe(this::updateCrossSellView, RxHelper.errorAction(TAG, " Error Getting Cross Sell products")));
    }

    /**
     * Visibility is set from every emission, while title, image or count and the click handler are
     * set up only for a non-empty list.
     */
    private void updateCrossSellView(CrossSellProducts crossSellProducts) {
        mCrossSellView.setVisibility(crossSellProducts.hasCrossSellProducts());
        if (crossSellProducts.hasCrossSellProducts()) {
            updateCrossSellTitle(crossSellProducts.getCrossSellContentType());
            showImageOrNumberText(crossSellProducts);
            setupClickListener(crossSellProducts);
        }
    }

    private void setupClickListener(CrossSellProducts crossSellProducts) {
        mClickListenerSubscription.set(mCrossSellView.subscribeToCrossSellClick()
                .subscribe(ignore -> onCrossSellCtaClicked(crossSellProducts),
                        RxHelper.errorAction(TAG, " Error setting up cross sell clickListener")));
    }

    /**
     * Connectivity is checked first, at click time, so an offline click never navigates, even with
     * one product. Example: online with 1 product opens its information page, and online with 3
     * products opens the full-screen list.
     */
    private void onCrossSellCtaClicked(CrossSellProducts crossSellProducts) {
        if(!mConnectionUtil.isConnected()) {
            // no internet -> show error dialog
            mCrossSellErrorHandler.showNoConnectionDialog(mActivity);
        } else if (crossSellProducts.getProductsSize() == 1) {
            // only one product in the cross sell -> go to its information page
            setClickListenerForSingleCrossSell(crossSellProducts.getTop());
        } else {
            // more than one product -> go to full screen cross sell
            goToFullScreenCrossSell(crossSellProducts);
        }
    }

    /**
     * Example: a size of 1 loads the top product's cover through the image loader, and a size of 4
     * shows the text "(4)" instead of an image.
     */
    private void showImageOrNumberText(CrossSellProducts crossSellProducts) {
        if (crossSellProducts.getProductsSize() == 1) {
            mCrossSellImageLoader.loadAndShowImage(crossSellProducts.getTop().getImageId());
        } else {
            mCrossSellView.setCrossSellNumberText(crossSellProducts.getProductsSize());
        }
    }

    /**
     * Opens the product's information page with its id, type and cross revision id, tagging the
     * visit with the library detail page URL and the CROSS_SELL origin.
     */
    private void setClickListenerForSingleCrossSell(Content top) {
        mNavigation.goToInformationPage(mActivity, top, top.getId(), false, top.getType(), top.getCrossRevisionId(),
                AnalyticsPageView.LIBRARY_DETAIL.getUrl(), Origin.CROSS_SELL);
    }

    /**
     * The extra keys are plain strings that RelatedReadsActivity has to read back under the same
     * names. Title, type, group id and revision id come from the current products, and
     * shouldShowCrossSell is always true from this path.
     */
    private void goToFullScreenCrossSell(CrossSellProducts crossSellProducts) {
        Intent intent = new Intent(mActivity, RelatedReadsActivity.class);
        intent.putExtra("Title", getFullScreenTitle(crossSellProducts.getCrossSellContentType()));
        intent.putExtra("ContentType", crossSellProducts.getCrossSellContentType());
        intent.putExtra("RelatedGroupId", crossSellProducts.getCrossSellGroupId());
        intent.putExtra("CrossRevisionId", crossSellProducts.getCrossSellRevisionId());
        intent.putExtra("shouldShowCrossSell", true);
        mActivity.startActivity(intent);
    }

    /**
     * Only Volume gets the ebook title and icon; any other type, including null, gets the
     * audiobook ones.
     */
    private void updateCrossSellTitle(ContentType contentType) {
        if (contentType == ContentType.Volume) {
            mCrossSellView.setTitleAndDrawable(R.string.information_page_cross_sell_title_ebook, R.drawable.ic_cross_sell_ebook_icon);
        } else {
            mCrossSellView.setTitleAndDrawable(R.string.information_page_cross_sell_title_audiobook, R.drawable.audiobook_black);
        }
    }

    /**
     * Uses the same Volume-versus-other split as the section title, so the list title matches the
     * section heading.
     */
    private String getFullScreenTitle(ContentType contentType) {
        return contentType == ContentType.Volume ? mActivity.getString(R.string.fte_ebooks): mActivity.getString(R.string.fte_audiobooks);
    }

}
