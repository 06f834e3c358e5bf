/*
 * Builds a CardViewOptionsPopulator for a given tracking screen from thirteen injected providers
 * covering analytics, page-view tracking, library analytics events, device lookup and the
 * popup-menu option builders. The constructor only null-checks and stores the providers, so no
 * dependency is resolved until create is called. Each create call then pulls one object from every
 * provider, rejects any null result, and passes the results in a fixed order after the screen
 * name. Callers therefore obtain this class by injection first and may call create any number of
 * times afterwards.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CurrentReadsOptionsFactory {
    /**
     * Providers rather than resolved objects are held, so each create call fetches its
     * dependencies at that moment instead of at construction.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<PageViewTracker> pageViewTrackerProvider;
    private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;
    private final Provider<BuyOptionBuilder> buyOptionBuilderProvider;
    private final Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider;
    private final Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider;
    private final Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider;
    private final Provider<RateReviewOptionBuilder> rateReviewOptionBuilderProvider;
    private final Provider<ShareOptionBuilder> shareOptionBuilderProvider;
    private final Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;
    /**
     * The field keeps the spelling markUnreadOptionBuilderFactorProvider, and both the constructor
     * and create refer to it by that name, so a rename has to touch both.
     */
    private final Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider;
    private final Provider<CurrentReadsRemoveOptionBuilder> removeOptionBuilderProvider;

    /**
     * Fails fast with a NullPointerException on the first null provider, checked in parameter
     * order; the index in the message is the parameter's 1-based position, so a null
     * deviceFactoryProvider reports index 11.
     */
    @Inject
    public CurrentReadsOptionsFactory(
            Provider<Analytics> analyticsProvider,
            Provider<PageViewTracker> pageViewTrackerProvider,
            Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
            Provider<BuyOptionBuilder> buyOptionBuilderProvider,
            Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider,
            Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider,
            Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider,
            Provider<RateReviewOptionBuilder> rateReviewOptionBuilderProvider,
            Provider<ShareOptionBuilder> shareOptionBuilderProvider,
            Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider,
            Provider<DeviceFactory> deviceFactoryProvider,
            Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider,
            Provider<CurrentReadsRemoveOptionBuilder> removeOptionBuilderProvider) {
        this.analyticsProvider =
                checkNotNull(analyticsProvider, 1);
        this.pageViewTrackerProvider =
                checkNotNull(pageViewTrackerProvider, 2);
        this.libraryAnalyticsEventFactoryProvider =
                checkNotNull(libraryAnalyticsEventFactoryProvider, 3);
        this.buyOptionBuilderProvider =
                checkNotNull(buyOptionBuilderProvider, 4);
        this.redeemOptionBuilderFactoryProvider =
                checkNotNull(redeemOptionBuilderFactoryProvider, 5);
        this.itemDetailsOptionBuilderFactoryProvider =
                checkNotNull(itemDetailsOptionBuilderFactoryProvider, 6);
        this.addToCollectionOptionBuilderFactoryProvider =
                checkNotNull(addToCollectionOptionBuilderFactoryProvider, 7);
        this.rateReviewOptionBuilderProvider =
                checkNotNull(rateReviewOptionBuilderProvider, 8);
        this.shareOptionBuilderProvider =
                checkNotNull(shareOptionBuilderProvider, 9);
        this.markAsFinishedOptionBuilderFactoryProvider =
                checkNotNull(markAsFinishedOptionBuilderFactoryProvider, 10);
        this.deviceFactoryProvider =
                checkNotNull(deviceFactoryProvider, 11);
        this.markUnreadOptionBuilderFactorProvider =
                checkNotNull(markUnreadOptionBuilderFactorProvider, 12);
        this.removeOptionBuilderProvider =
                checkNotNull(removeOptionBuilderProvider, 13);
    }

    /**
     * Resolves every provider in field order and passes the results after trackingScreen. The
     * indices run from 2 to 14 because trackingScreen holds position 1 in the
     * CardViewOptionsPopulator argument list, so a null from removeOptionBuilderProvider reports
     * 14. trackingScreen itself is passed on without a null check.
     */
    public CardViewOptionsPopulator create(String trackingScreen) {
        return new CardViewOptionsPopulator(
                trackingScreen,
                checkNotNull(analyticsProvider.get(), 2),
                checkNotNull(pageViewTrackerProvider.get(), 3),
                checkNotNull(libraryAnalyticsEventFactoryProvider.get(), 4),
                checkNotNull(buyOptionBuilderProvider.get(), 5),
                checkNotNull(redeemOptionBuilderFactoryProvider.get(), 6),
                checkNotNull(itemDetailsOptionBuilderFactoryProvider.get(), 7),
                checkNotNull(addToCollectionOptionBuilderFactoryProvider.get(), 8),
                checkNotNull(rateReviewOptionBuilderProvider.get(), 9),
                checkNotNull(shareOptionBuilderProvider.get(), 10),
                checkNotNull(markAsFinishedOptionBuilderFactoryProvider.get(), 11),
                checkNotNull(deviceFactoryProvider.get(), 12),
                checkNotNull(markUnreadOptionBuilderFactorProvider.get(), 13),
                checkNotNull(removeOptionBuilderProvider.get(), 14));
    }

    /**
     * Returns its argument unchanged so it can wrap an expression inline. A null throws a
     * NullPointerException whose message ends with the given index, which is the only clue to
     * which argument failed.
     */
    private static <T> T checkNotNull(T reference, int index) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
        }
        return reference;
    }
}
