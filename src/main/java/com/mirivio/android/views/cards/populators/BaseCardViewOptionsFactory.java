/*
 * Builds CardViewOptionsPopulator objects for a given tracking screen from thirteen injected
 * providers of analytics, page-view tracking, device and popup-menu option builder objects. The
 * @Inject constructor rejects any null provider and stores the rest. Each create call then pulls a
 * value from every provider, rejects a null value, and passes all of them with the screen name to
 * the CardViewOptionsPopulator constructor. Both steps share the private checkNotNull helper,
 * whose index tells which argument was null.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BaseCardViewOptionsFactory {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;
  private final Provider<PageViewTracker> pageViewTrackerProvider;
  private final Provider<BuyOptionBuilder> buyOptionBuilderProvider;
  private final Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider;
  private final Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider;
  private final Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider;
  private final Provider<RateReviewOptionBuilder> rateReviewOptionBuilderProvider;
  private final Provider<ShareOptionBuilder> shareOptionBuilderProvider;
  private final Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider;
  private final Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<RemoveOptionBuilder> removeOptionBuilderProvider;

  /**
   * Indices 1 to 13 follow the parameter order, so a NullPointerException naming index 12 points
   * at deviceFactoryProvider. The stored providers are not asked for values until create runs, so
   * nothing is built here.
   */
  @Inject public BaseCardViewOptionsFactory(Provider<Analytics> analyticsProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<PageViewTracker> pageViewTrackerProvider,
      Provider<BuyOptionBuilder> buyOptionBuilderProvider,
      Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider,
      Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider,
      Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider,
      Provider<RateReviewOptionBuilder> rateReviewOptionBuilderProvider,
      Provider<ShareOptionBuilder> shareOptionBuilderProvider,
      Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider,
      Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<RemoveOptionBuilder> removeOptionBuilderProvider) {
    this.analyticsProvider = checkNotNull(analyticsProvider, 1);
    this.libraryAnalyticsEventFactoryProvider = checkNotNull(libraryAnalyticsEventFactoryProvider, 2);
    this.pageViewTrackerProvider = checkNotNull(pageViewTrackerProvider, 3);
    this.buyOptionBuilderProvider = checkNotNull(buyOptionBuilderProvider, 4);
    this.redeemOptionBuilderFactoryProvider = checkNotNull(redeemOptionBuilderFactoryProvider, 5);
    this.itemDetailsOptionBuilderFactoryProvider = checkNotNull(itemDetailsOptionBuilderFactoryProvider, 6);
    this.addToCollectionOptionBuilderFactoryProvider = checkNotNull(addToCollectionOptionBuilderFactoryProvider, 7);
    this.rateReviewOptionBuilderProvider = checkNotNull(rateReviewOptionBuilderProvider, 8);
    this.shareOptionBuilderProvider = checkNotNull(shareOptionBuilderProvider, 9);
    this.markAsFinishedOptionBuilderFactoryProvider = checkNotNull(markAsFinishedOptionBuilderFactoryProvider, 10);
    this.markUnreadOptionBuilderFactorProvider = checkNotNull(markUnreadOptionBuilderFactorProvider, 11);
    this.deviceFactoryProvider = checkNotNull(deviceFactoryProvider, 12);
    this.removeOptionBuilderProvider = checkNotNull(removeOptionBuilderProvider, 13);
  }

  /**
   * trackingScreen gets no null check, so a null screen name reaches CardViewOptionsPopulator as
   * is. Every provider is asked for a value on each call, so whether two populators share a
   * builder depends on how that provider is bound, not on this class.
   */
  public CardViewOptionsPopulator create(String trackingScreen) {
    // Indices here count CardViewOptionsPopulator arguments, where trackingScreen is argument 1,
    // so each value's index is one above its constructor index: shareOptionBuilderProvider is 9 in
    // the constructor but its value is reported as 10.
    return new CardViewOptionsPopulator(trackingScreen, 
        checkNotNull(analyticsProvider.get(), 2), 
        checkNotNull(libraryAnalyticsEventFactoryProvider.get(), 3), 
        checkNotNull(pageViewTrackerProvider.get(), 4), 
        checkNotNull(buyOptionBuilderProvider.get(), 5), 
        checkNotNull(redeemOptionBuilderFactoryProvider.get(), 6), 
        checkNotNull(itemDetailsOptionBuilderFactoryProvider.get(), 7), 
        checkNotNull(addToCollectionOptionBuilderFactoryProvider.get(), 8), 
        checkNotNull(rateReviewOptionBuilderProvider.get(), 9), 
        checkNotNull(shareOptionBuilderProvider.get(), 10), 
        checkNotNull(markAsFinishedOptionBuilderFactoryProvider.get(), 11), 
        checkNotNull(markUnreadOptionBuilderFactorProvider.get(), 12), 
        checkNotNull(deviceFactoryProvider.get(), 13), 
        checkNotNull(removeOptionBuilderProvider.get(), 14));
  }

  /**
   * Returns its argument unchanged when it is non-null, which lets each check sit inline in an
   * assignment or argument list. A null throws with the argument index appended to the message,
   * for example index 14 for a null RemoveOptionBuilder in create.
   */
  private static <T> T checkNotNull(T instance, int index) {
    if (instance == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked "
          + "@Nullable. Argument index: " + index);
    }
    return instance;
  }
}
