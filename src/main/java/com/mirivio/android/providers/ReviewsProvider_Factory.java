/*
 * Builds each ReviewsProvider for Dagger. get creates a new instance with the no-argument
 * constructor and passes it through the members injector, which fills its injected fields before
 * the instance is returned. create is the static entry point that wires in that injector.
 */
package com.mirivio.android.providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReviewsProvider_Factory implements Factory<ReviewsProvider> {
  private final MembersInjector<ReviewsProvider> reviewsProviderMembersInjector;

  public ReviewsProvider_Factory(MembersInjector<ReviewsProvider> reviewsProviderMembersInjector) {
    assert reviewsProviderMembersInjector != null;
    this.reviewsProviderMembersInjector = reviewsProviderMembersInjector;
  }

  @Override
  public ReviewsProvider get() {
    return MembersInjectors.injectMembers(
        reviewsProviderMembersInjector, new ReviewsProvider());
  }

  public static Factory<ReviewsProvider> create(
      MembersInjector<ReviewsProvider> reviewsProviderMembersInjector) {
    return new ReviewsProvider_Factory(reviewsProviderMembersInjector);
  }
}
