/*
 * Supplies RemoveRecommendationIconPopulatorFactory objects through Dagger's Factory interface,
 * with no dependencies.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class RemoveRecommendationIconPopulatorFactory_Factory implements Factory<RemoveRecommendationIconPopulatorFactory> {
  /**
   * Holds no state, so create() returns this one shared instance, while get() still builds a new
   * product on each call.
   */
  private static final RemoveRecommendationIconPopulatorFactory_Factory INSTANCE = new RemoveRecommendationIconPopulatorFactory_Factory();

  @Override
  public RemoveRecommendationIconPopulatorFactory get() {
    return new RemoveRecommendationIconPopulatorFactory();
  }

  public static Factory<RemoveRecommendationIconPopulatorFactory> create() {
    return INSTANCE;
  }
}
