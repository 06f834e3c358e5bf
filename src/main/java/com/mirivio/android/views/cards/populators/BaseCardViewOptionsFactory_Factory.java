/*
 * Implements Dagger's Factory so the dependency graph can obtain BaseCardViewOptionsFactory
 * instances. The static create method and the constructor take the same thirteen providers in the
 * same order and keep them as fields. Each get call then builds a new BaseCardViewOptionsFactory
 * from those providers, passing the providers themselves rather than values drawn from them.
 * Values are drawn only later, when BaseCardViewOptionsFactory.create runs, so this class never
 * calls get on any of its providers.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseCardViewOptionsFactory_Factory implements Factory<BaseCardViewOptionsFactory> {
  /**
   * Field order matches the BaseCardViewOptionsFactory constructor parameters, which is also the
   * order get passes them in.
   */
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
   * Each provider is checked with assert, which runs only when JVM assertions are enabled. With
   * assertions off, a null provider is stored here, and the failure shows up instead as a
   * NullPointerException from BaseCardViewOptionsFactory's constructor the first time get is
   * called.
   */
  public BaseCardViewOptionsFactory_Factory(Provider<Analytics> analyticsProvider,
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
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    assert pageViewTrackerProvider != null;
    this.pageViewTrackerProvider = pageViewTrackerProvider;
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
    assert markUnreadOptionBuilderFactorProvider != null;
    this.markUnreadOptionBuilderFactorProvider = markUnreadOptionBuilderFactorProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert removeOptionBuilderProvider != null;
    this.removeOptionBuilderProvider = removeOptionBuilderProvider;
  }

  @Override
  public BaseCardViewOptionsFactory get() {
    // A new BaseCardViewOptionsFactory is made on each call and nothing is cached, so two get
    // calls yield two distinct objects that hold the same providers. Every provider has a
    // different type argument, so passing two arguments in the wrong order fails to compile rather
    // than mixing up dependencies.
    return new BaseCardViewOptionsFactory(analyticsProvider, libraryAnalyticsEventFactoryProvider, pageViewTrackerProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, rateReviewOptionBuilderProvider, shareOptionBuilderProvider, markAsFinishedOptionBuilderFactoryProvider, markUnreadOptionBuilderFactorProvider, deviceFactoryProvider, removeOptionBuilderProvider);
  }

  /**
   * Static entry point that only forwards its arguments to the constructor. It returns the Factory
   * interface type, so callers see get but not the concrete class.
   */
  public static Factory<BaseCardViewOptionsFactory> create(Provider<Analytics> analyticsProvider,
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
    return new BaseCardViewOptionsFactory_Factory(analyticsProvider, libraryAnalyticsEventFactoryProvider, pageViewTrackerProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, rateReviewOptionBuilderProvider, shareOptionBuilderProvider, markAsFinishedOptionBuilderFactoryProvider, markUnreadOptionBuilderFactorProvider, deviceFactoryProvider, removeOptionBuilderProvider);
  }
}
