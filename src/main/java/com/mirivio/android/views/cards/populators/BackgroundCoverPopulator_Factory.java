/*
 * A Dagger factory that resolves an ImageHelper from its provider on every get call and builds a
 * new BackgroundCoverPopulator with it.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.ImageHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundCoverPopulator_Factory implements Factory<BackgroundCoverPopulator> {
  private final Provider<ImageHelper> imageHelperProvider;

  public BackgroundCoverPopulator_Factory(Provider<ImageHelper> imageHelperProvider) {
    // Active only when Java assertions are enabled; the provider is not used until get.
    assert imageHelperProvider != null;
    this.imageHelperProvider = imageHelperProvider;
  }

  @Override
  public BackgroundCoverPopulator get() {
    return new BackgroundCoverPopulator(imageHelperProvider.get());
  }

  public static Factory<BackgroundCoverPopulator> create(Provider<ImageHelper> imageHelperProvider) {
    return new BackgroundCoverPopulator_Factory(imageHelperProvider);
  }
}
