/*
 * Dagger factory that builds a new FtePresenter on each get() call. Each build passes the current
 * contents of the navigation-feature set, the startable-feature set and the Analytics provider.
 * The three providers are stored once and read again on every call. Nothing is cached.
 */
package com.mirivio.android.walmart.ftux;

import com.mirivio.android.activity.ActivityNavigationFeature;
import com.mirivio.android.activity.StartableFeature;
import com.mirivio.android.analytics.Analytics;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class FtePresenter_Factory implements Factory<FtePresenter> {
  private final Provider<Set<ActivityNavigationFeature>> activityNavigationFeaturesProvider;

  private final Provider<Set<StartableFeature>> startableFeaturesProvider;

  private final Provider<Analytics> analyticsProvider;

  public FtePresenter_Factory(
      Provider<Set<ActivityNavigationFeature>> activityNavigationFeaturesProvider,
      Provider<Set<StartableFeature>> startableFeaturesProvider,
      Provider<Analytics> analyticsProvider) {
    // Null checks are asserts, so with assertions off a null provider fails only when get() first
    // runs.
    assert activityNavigationFeaturesProvider != null;
    this.activityNavigationFeaturesProvider = activityNavigationFeaturesProvider;
    assert startableFeaturesProvider != null;
    this.startableFeaturesProvider = startableFeaturesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FtePresenter get() {
    // The sets are fetched at call time, so features bound after this factory was created still
    // reach later presenters.
    return new FtePresenter(
        activityNavigationFeaturesProvider.get(),
        startableFeaturesProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static Factory<FtePresenter> create(
      Provider<Set<ActivityNavigationFeature>> activityNavigationFeaturesProvider,
      Provider<Set<StartableFeature>> startableFeaturesProvider,
      Provider<Analytics> analyticsProvider) {
    return new FtePresenter_Factory(activityNavigationFeaturesProvider, startableFeaturesProvider, analyticsProvider);
  }
}
