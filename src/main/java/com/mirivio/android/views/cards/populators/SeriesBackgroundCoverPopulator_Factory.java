/*
 * Supplies SeriesBackgroundCoverPopulator objects through Dagger's Factory interface, holding one
 * ImageConfigFactory provider.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesBackgroundCoverPopulator_Factory implements Factory<SeriesBackgroundCoverPopulator> {
  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  public SeriesBackgroundCoverPopulator_Factory(
      Provider<ImageConfigFactory> imageConfigFactoryProvider) {
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
  }

  /**
   * Unlike the card factories, this resolves the provider on each call, so each new populator gets
   * whatever ImageConfigFactory the provider returns at that moment.
   */
  @Override
  public SeriesBackgroundCoverPopulator get() {
    return new SeriesBackgroundCoverPopulator(imageConfigFactoryProvider.get());
  }

  public static Factory<SeriesBackgroundCoverPopulator> create(
      Provider<ImageConfigFactory> imageConfigFactoryProvider) {
    return new SeriesBackgroundCoverPopulator_Factory(imageConfigFactoryProvider);
  }
}
