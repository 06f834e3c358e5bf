/*
 * Builds the click handlers for the buttons of an item details screen. Each create method returns
 * an ItemDetailsButtonClickListener lambda that receives the tapped view, the user's content and
 * the activity. Every collaborator is captured once in the constructor and shared by all listeners
 * from one instance, so they all act on the same download controller and button bar controller.
 * Content is opened through ContentOpener's Rx stream and purchase or subscription pages through
 * PurchaseHelper. Credit redemption builds a new AudiobookRedeemer on each tap, and the three
 * subscription listeners send their event before launching the page.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookRedeemer;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

/**
 * Package-private and final; instances come from ButtonClickListenerFactoryFactory.create, which
 * pairs the per-screen download and button bar controllers with injected services.
 */
final class ButtonClickListenerFactory {

    /**
     * Log tag handed to RxHelper.errorAction by the read and play listeners, so failed loads are
     * reported under this class's simple name.
     */
    private static final String TAG = ButtonClickListenerFactory.class.getSimpleName();

    private final Analytics mAnalytics;
    private final BookHelper mBookHelper;
    private final ContentOpener mContentOpener;
    private final ItemDetailsDownloadController mDownloadController;
    private final ButtonBarController mButtonBarController;
    private final PurchaseHelper mPurchaseHelper;
    private final PriceProvider mPriceProvider;
    private final ConnectionUtil mConnectionUtil;
    private final UserProvider mUserProvider;
    private final RedemptionDialogsFactory mRedemptionDialogs;
    private final AudiobookPurchaseTransactionFactory mAudiobookTransaction;
    private final RedemptionEventFactory mRedemptionEvent;
    private final GetMoreCreditsEventFactory mGetMoreCreditsEvent;
    private final SubscribeForAudiobookCreditsEventFactory mSubscribeForAudiobookCreditsEvent;
    private final RenewAudiobookSubscriptionEventFactory mRenewAudiobookSubscriptionEvent;
    private final UserTracking mUserTracking;

    /**
     * Stores all sixteen collaborators without checking them;
     * ButtonClickListenerFactoryFactory.create rejects a null for each one before this constructor
     * runs.
     */
    ButtonClickListenerFactory(
            ItemDetailsDownloadController itemDetailsDownloadController,
            ButtonBarController buttonBarController,
            BookHelper bookHelper,
            Analytics analytics,
            ContentOpener contentOpener,
            ConnectionUtil connectionUtil,
            PurchaseHelper purchaseHelper,
            PriceProvider priceProvider,
            UserProvider userProvider,
            UserTracking userTracking,
            RedemptionDialogsFactory redemptionDialogsFactory,
            AudiobookPurchaseTransactionFactory audiobookTransactionFactory,
            RedemptionEventFactory redemptionEventFactory,
            GetMoreCreditsEventFactory getMoreCreditsEventFactory,
            SubscribeForAudiobookCreditsEventFactory subscribeForAudiobookCreditsEventFactory,
            RenewAudiobookSubscriptionEventFactory renewAudiobookSubscriptionEventFactory) {
        mDownloadController = itemDetailsDownloadController;
        mButtonBarController = buttonBarController;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
        mContentOpener = contentOpener;
        mConnectionUtil = connectionUtil;
        mPurchaseHelper = purchaseHelper;
        mPriceProvider = priceProvider;
        mUserProvider = userProvider;
        mUserTracking = userTracking;
        mRedemptionDialogs = redemptionDialogsFactory;
        mAudiobookTransaction = audiobookTransactionFactory;
        mRedemptionEvent = redemptionEventFactory;
        mGetMoreCreditsEvent = getMoreCreditsEventFactory;
        mSubscribeForAudiobookCreditsEvent = subscribeForAudiobookCreditsEventFactory;
        mRenewAudiobookSubscriptionEvent = renewAudiobookSubscriptionEventFactory;
    }

    /**
     * Opens the content with a null Intent, so no extras reach the opener. Emitted values go to an
     * empty consumer, and errors go to a logging action instead of the subscription having no
     * error handler.
     */
    ItemDetailsButtonClickListener createReadClickListener() {
        return (v, userContent, activity) -> mContentOpener
                .loadContent(activity, userContent.getContent(), null)
                .subscribe(
                        Functions.emptyConsumer(),
                        RxHelper.errorAction(TAG, "error loading book")
                );
    }

    @SuppressLint("RxLeakedSubscription")
    ItemDetailsButtonClickListener createPlayClickListener() {
        // Same path as the read listener, except that the Intent tells the opener to force
        // playback and records ITEM_DETAILS as the origin.
        return (v, userContent, activity) -> {
            Intent intent = new Intent();
            intent.putExtra("INTENT_EXTRA_FORCE_PLAY", true);
            intent.putExtra("Origin", Origin.ITEM_DETAILS);
            mContentOpener.loadContent(activity, userContent.getContent(), intent).subscribe(
                    Functions.emptyConsumer(),
                    RxHelper.errorAction(TAG, "error loading book")
            );
        };
    }

    /**
     * The purchase is started for the content id first; only afterwards, and only for an anonymous
     * user, is the FTE_Buy page view tracked.
     */
    ItemDetailsButtonClickListener createBuyClickListener() {
        return (v, userContent, activity) -> {
            mPurchaseHelper.startPurchase(activity, userContent.getId());
            if (Application.getAppComponent().userProvider().isAnonymousUser()) {
                mAnalytics.trackPageView(AnalyticsPageView.FTE_Buy);
            }
        };
    }

    /**
     * Picks the download level from the price: content that PriceProvider reports as free gets 3,
     * anything else gets 2. For example, a free title builds its add context with level 3.
     */
    ItemDetailsButtonClickListener createAddToLibraryClickListener() {
        return (v, userContent, activity) -> {
            int downloadLevel;
            if (mPriceProvider.isFree(userContent.getId())) {
                downloadLevel = 3;
            } else {
                downloadLevel = 2;
            }
            AddContentContextBuilder addContentContextBuilder =
                    new AddContentContextBuilder(activity, userContent.getContent(), downloadLevel);
            // Ties the add's response to the button bar controller and this content id, so the
            // outcome is reported against the right item.
            addContentContextBuilder.handler(
                    new ButtonBarController.AddToLibraryResponseHandler(
                            mButtonBarController,
                            userContent.getId()
                    )
            );
            boolean show3gDialog = BookAdder.INSTANCE.addBookWith3gConfirmationDialog(
                    addContentContextBuilder.build()
            );
            // When the add call returns true, the tapped button is disabled; when it returns
            // false, the button stays enabled.
            v.setEnabled(!show3gDialog);
        };
    }

    /**
     * Tracks the instant preview view before opening it, then passes id, content type, image id
     * and ITEM_DETAILS origin to the loading-screen opener.
     */
    ItemDetailsButtonClickListener createAnonPreviewClickListener() {
        return (v, userContent, activity) -> {
            mAnalytics.trackInstantPreviewViewed(userContent.getId(), userContent.getContent().getType());
            mBookHelper.openInstantPreviewWithLoadingScreen(
                    activity,
                    userContent.getId(),
                    userContent.getContent().getType(),
                    userContent.getContent().getImageId(),
                    Origin.ITEM_DETAILS
            );
        };
    }

    /**
     * Hands back the download controller's own listener unwrapped, so download clicks follow that
     * controller's logic entirely.
     */
    ItemDetailsButtonClickListener createDownloadClickListener() {
        return mDownloadController.getDownloadClickListener();
    }

    /**
     * A new conversion handler is built on every tap, so no state is kept between taps.
     */
    ItemDetailsButtonClickListener createConvertToPreviewListener() {
        return (v, userContent, activity) -> {
            new ItemDetailsPreviewConversionHandler(
                    activity,
                    userContent,
                    mBookHelper,
                    mAnalytics
            ).convertToPreview();
        };
    }

    /**
     * Builds a fresh redeemer per tap from the dialogs, the purchase transaction and the
     * redemption event, all keyed on the content id, then calls redeem.
     */
    ItemDetailsButtonClickListener createGetForCreditsListener() {
        return (v, userContent, activity) -> {
            final String contentId = userContent.getId();

            // The get-more-credits event embedded in the dialogs carries REDEEM_ERROR_DIALOG as
            // its origin, which separates it from the button-driven event below.
            new AudiobookRedeemer(
                    mConnectionUtil,
                    mUserProvider,
                    mRedemptionDialogs.create(
                            activity,
                            contentId,
                            mGetMoreCreditsEvent.create(contentId, Origin.REDEEM_ERROR_DIALOG)
                    ),
                    mAudiobookTransaction.create(contentId),
                    mRedemptionEvent.create(contentId)
                ).redeem();

        };
    }

    /**
     * Sends the subscribe event with origin ITEM_DETAILS before launching the subscription
     * purchase page for the same content id.
     */
    ItemDetailsButtonClickListener createGetAudiobookSubsTrialListener() {
        return (v, userContent, activity) -> {
            mSubscribeForAudiobookCreditsEvent.create(
                    userContent.getId(), Origin.ITEM_DETAILS
            ).send();
            mPurchaseHelper.launchAudiobookSubsPurchasePage(activity, userContent.getId());
        };
    }

    /**
     * Sends the renew event, then opens the subscription tiers page for this content id.
     */
    ItemDetailsButtonClickListener createAudiobookSubsRejoinListener() {
        return (v, userContent, activity) -> {
            mRenewAudiobookSubscriptionEvent.create(userContent.getId()).send();
            mPurchaseHelper.launchAudiobookSubsTiersPage(activity, userContent.getId());
        };
    }

    /**
     * Uses the same event factory as the redemption dialogs but with origin
     * GET_MORE_CREDITS_BUTTON, so the event shows which entry point the user took.
     */
    ItemDetailsButtonClickListener createAudiobookSubsGetCreditsListener() {
        return (v, userContent, activity) -> {
            mGetMoreCreditsEvent.create(
                    userContent.getId(), Origin.GET_MORE_CREDITS_BUTTON
            ).send();
            mPurchaseHelper.launchAudiobookSubsGetCreditsPage(activity, userContent.getId());
        };
    }
}
