/*
 * Supplies RecommendationProvider instances to Dagger. get builds a new one with the no-argument
 * constructor and runs it through the members injector before returning it; create wraps an
 * injector in a new factory.
 */
package com.mirivio.android.providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecommendationProvider_Factory implements Factory<RecommendationProvider> {
  private final MembersInjector<RecommendationProvider> recommendationProviderMembersInjector;

  public RecommendationProvider_Factory(
      MembersInjector<RecommendationProvider> recommendationProviderMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert recommendationProviderMembersInjector != null;
    this.recommendationProviderMembersInjector = recommendationProviderMembersInjector;
  }

  @Override
  public RecommendationProvider get() {
    return MembersInjectors.injectMembers(
        recommendationProviderMembersInjector, new RecommendationProvider());
  }

  public static Factory<RecommendationProvider> create(
      MembersInjector<RecommendationProvider> recommendationProviderMembersInjector) {
    return new RecommendationProvider_Factory(recommendationProviderMembersInjector);
  }
}
