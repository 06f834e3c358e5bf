/*
 * Builds a new RatingStarsLevelListProvider on each get(), from a context and an image helper
 * taken from their providers at that moment; create() is a static shortcut for the constructor.
 */
package com.mirivio.android.screens;

import android.content.Context;
import com.mirivio.android.util.ImageHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingStarsLevelListProvider_Factory implements Factory<RatingStarsLevelListProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public RatingStarsLevelListProvider_Factory(
      Provider<Context> contextProvider,
      Provider<ImageHelper> imageHelperProvider) {
    // Only checked with assertions enabled; otherwise a null provider fails at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageHelperProvider != null;
    this.imageHelperProvider = imageHelperProvider;
  }

  @Override
  public RatingStarsLevelListProvider get() {
    return new RatingStarsLevelListProvider(contextProvider.get(), imageHelperProvider.get());
  }

  public static Factory<RatingStarsLevelListProvider> create(
      Provider<Context> contextProvider,
      Provider<ImageHelper> imageHelperProvider) {
    return new RatingStarsLevelListProvider_Factory(contextProvider, imageHelperProvider);
  }
}
