/*
 * Builds ButtonClickListenerFactory instances by combining two per-call arguments, the download
 * controller and the button bar controller, with fourteen services held as javax.inject Providers.
 * The Providers are injected once through the @Inject constructor, but get() is called only inside
 * create, so each create call resolves the services at that moment rather than at injection time.
 * Every argument on both paths passes through checkNotNull, which turns a null into a
 * NullPointerException that names the argument's index.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;

import javax.inject.Inject;
import javax.inject.Provider;

final class ButtonClickListenerFactoryFactory {

    /**
     * Held as Providers rather than instances, so no service is obtained until create asks for
     * one.
     */
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<ContentOpener> contentOpenerProvider;
    private final Provider<ConnectionUtil> connectionUtilProvider;
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<PriceProvider> priceProviderProvider;
    private final Provider<UserProvider> userProviderProvider;
    private final Provider<UserTracking> userTrackingProvider;
    private final Provider<RedemptionDialogsFactory> redemptionDialogsProvider;
    private final Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider;
    private final Provider<RedemptionEventFactory> redemptionEventProvider;
    private final Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider;
    private final Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider;
    private final Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider;

    /**
     * Each Provider is null-checked with an index matching its parameter position, from 1 for the
     * book helper to 14 for the renew event factory.
     */
    @Inject
    ButtonClickListenerFactoryFactory(
            Provider<BookHelper> bookHelperProvider,
            Provider<Analytics> analyticsProvider,
            Provider<ContentOpener> contentOpenerProvider,
            Provider<ConnectionUtil> connectionUtilProvider,
            Provider<PurchaseHelper> purchaseHelperProvider,
            Provider<PriceProvider> priceProviderProvider,
            Provider<UserProvider> userProviderProvider,
            Provider<UserTracking> userTrackingProvider,
            Provider<RedemptionDialogsFactory> redemptionDialogsProvider,
            Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider,
            Provider<RedemptionEventFactory> redemptionEventProvider,
            Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider,
            Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider,
            Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider
    ) {
        // The check happens at construction, so a missing Provider fails here instead of at the
        // first button-factory request.
        this.bookHelperProvider = checkNotNull(bookHelperProvider, 1);
        this.analyticsProvider = checkNotNull(analyticsProvider, 2);
        this.contentOpenerProvider = checkNotNull(contentOpenerProvider, 3);
        this.connectionUtilProvider = checkNotNull(connectionUtilProvider, 4);
        this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 5);
        this.priceProviderProvider = checkNotNull(priceProviderProvider, 6);
        this.userProviderProvider = checkNotNull(userProviderProvider, 7);
        this.userTrackingProvider = checkNotNull(userTrackingProvider, 8);
        this.redemptionDialogsProvider = checkNotNull(redemptionDialogsProvider, 9);
        this.audiobookTransactionProvider = checkNotNull(audiobookTransactionProvider, 10);
        this.redemptionEventProvider = checkNotNull(redemptionEventProvider, 11);
        this.getMoreCreditsEventProvider = checkNotNull(getMoreCreditsEventProvider, 12);
        this.subscribeEventFactoryProvider = checkNotNull(subscribeEventFactoryProvider, 13);
        this.renewEventFactoryProvider = checkNotNull(renewEventFactoryProvider, 14);
    }

    /**
     * Both arguments are per-screen objects that the caller supplies, while the remaining fourteen
     * come from the stored Providers.
     */
    ButtonClickListenerFactory create(
            ItemDetailsDownloadController downloadController,
            ButtonBarController buttonBarController
    ) {
        // The indices here count from the two call arguments, so the shift is two: the book
        // helper's Provider is index 1 in the constructor, but its resolved value is index 3 here.
        // A Provider that returns null fails at this point with its own index.
        return new ButtonClickListenerFactory(
                checkNotNull(downloadController, 1),
                checkNotNull(buttonBarController, 2),
                checkNotNull(bookHelperProvider.get(), 3),
                checkNotNull(analyticsProvider.get(), 4),
                checkNotNull(contentOpenerProvider.get(), 5),
                checkNotNull(connectionUtilProvider.get(), 6),
                checkNotNull(purchaseHelperProvider.get(), 7),
                checkNotNull(priceProviderProvider.get(), 8),
                checkNotNull(userProviderProvider.get(), 9),
                checkNotNull(userTrackingProvider.get(), 10),
                checkNotNull(redemptionDialogsProvider.get(), 11),
                checkNotNull(audiobookTransactionProvider.get(), 12),
                checkNotNull(redemptionEventProvider.get(), 13),
                checkNotNull(getMoreCreditsEventProvider.get(), 14),
                checkNotNull(subscribeEventFactoryProvider.get(), 15),
                checkNotNull(renewEventFactoryProvider.get(), 16)
        );
    }

    /**
     * Returns the reference unchanged so it can be used inline in argument lists; the index in the
     * message points at the position in whichever list raised it.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(
                    "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                            + argumentIndex);
        }
        return reference;
    }
}
