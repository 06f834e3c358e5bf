/*
 * Adapts CurrentReadsOptionsFactory to the dagger Factory interface so a dependency graph can hand
 * it out on request. The thirteen providers are captured once, through either the constructor or
 * the static create helper, and every get() call builds a new CurrentReadsOptionsFactory around
 * those same provider objects. No dependency is resolved here; resolution waits until
 * CurrentReadsOptionsFactory.create is called. The parameter order must match
 * CurrentReadsOptionsFactory's constructor exactly, because get() passes the fields positionally
 * and several neighbouring types are distinct only by their generic argument.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentReadsOptionsFactory_Factory implements Factory<CurrentReadsOptionsFactory> {
  /**
   * Stored providers are forwarded as they are; every CurrentReadsOptionsFactory built by get()
   * holds these same thirteen objects.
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
  private final Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider;
  private final Provider<CurrentReadsRemoveOptionBuilder> removeOptionBuilderProvider;

  /**
   * Null checks here are assert statements, which run only when the JVM has assertions enabled.
   * With them disabled, a null provider is stored silently and surfaces later in
   * CurrentReadsOptionsFactory's constructor; for example, a null deviceFactoryProvider then
   * throws its NullPointerException with index 11 on the first get().
   */
  public CurrentReadsOptionsFactory_Factory(Provider<Analytics> analyticsProvider,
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
    // Each assert comes before its assignment, so with assertions enabled the first null provider
    // in parameter order raises an AssertionError and the constructor never completes.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;  
    assert pageViewTrackerProvider != null;
    this.pageViewTrackerProvider = pageViewTrackerProvider;  
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;  
    assert buyOptionBuilderProvider != null;
    this.buyOptionBuilderProvider = buyOptionBuilderProvider;  
    assert redeemOptionBuilderFactoryProvider != null;
    this.redeemOptionBuilderFactoryProvider = redeemOptionBuilderFactoryProvider;  
    assert itemDetailsOptionBuilderFactoryProvider != null;
    this.itemDetailsOptionBuilderFactoryProvider = itemDetailsOptionBuilderFactoryProvider;  
    assert addToCollectionOptionBuilderFactoryProvider != null;
    this.addToCollectionOptionBuilderFactoryProvider = addToCollectionOptionBuilderFactoryProvider;  
    assert rateReviewOptionBuilderProvider != null;
    this.rateReviewOptionBuilderProvider = rateReviewOptionBuilderProvider;  
    assert shareOptionBuilderProvider != null;
    this.shareOptionBuilderProvider = shareOptionBuilderProvider;  
    assert markAsFinishedOptionBuilderFactoryProvider != null;
    this.markAsFinishedOptionBuilderFactoryProvider = markAsFinishedOptionBuilderFactoryProvider;  
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;  
    assert markUnreadOptionBuilderFactorProvider != null;
    this.markUnreadOptionBuilderFactorProvider = markUnreadOptionBuilderFactorProvider;  
    assert removeOptionBuilderProvider != null;
    this.removeOptionBuilderProvider = removeOptionBuilderProvider;
  }

  /**
   * Returns a new CurrentReadsOptionsFactory on each call with no caching, so two calls give
   * distinct factories that nonetheless share the same provider objects.
   */
  @Override
  public CurrentReadsOptionsFactory get() {    
    // Argument order mirrors the field declarations and CurrentReadsOptionsFactory's parameter
    // list; swapping two providers of different types would fail to compile, but the order is
    // still what keeps this call readable against that constructor.
    return new CurrentReadsOptionsFactory(analyticsProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, rateReviewOptionBuilderProvider, shareOptionBuilderProvider, markAsFinishedOptionBuilderFactoryProvider, deviceFactoryProvider, markUnreadOptionBuilderFactorProvider, removeOptionBuilderProvider);  
  }

  /**
   * Static counterpart of the constructor that returns the instance typed as Factory, so callers
   * depend only on the interface; it adds no checks beyond the constructor's asserts.
   */
  public static Factory<CurrentReadsOptionsFactory> create(Provider<Analytics> analyticsProvider,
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
    return new CurrentReadsOptionsFactory_Factory(analyticsProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, rateReviewOptionBuilderProvider, shareOptionBuilderProvider, markAsFinishedOptionBuilderFactoryProvider, deviceFactoryProvider, markUnreadOptionBuilderFactorProvider, removeOptionBuilderProvider);  
  }
}
