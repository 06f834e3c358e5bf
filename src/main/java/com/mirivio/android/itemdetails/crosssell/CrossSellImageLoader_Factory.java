package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CrossSellImageLoader instances for Dagger from three Providers: the view, the image
 * config factory and the image provider. Each get() pulls a value from each provider and passes
 * them in constructor order. create() wraps the constructor, and the null checks are asserts that
 * run only with assertions enabled.
 */
public final class CrossSellImageLoader_Factory implements Factory<CrossSellImageLoader> {
  private final Provider<CrossSellView> crossSellViewProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<ImageProvider> imageProvider;

  public CrossSellImageLoader_Factory(
      Provider<CrossSellView> crossSellViewProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    // When assertions are disabled, a null provider is accepted here and fails only at get().
    assert crossSellViewProvider != null;
    this.crossSellViewProvider = crossSellViewProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
  }

  /**
   * Builds a new loader on every call, with its own SerialDisposable, so disposing one loader's
   * image load does not affect another's.
   */
  @Override
  public CrossSellImageLoader get() {
    return new CrossSellImageLoader(
        crossSellViewProvider.get(), imageConfigFactoryProvider.get(), imageProvider.get());
  }

  public static Factory<CrossSellImageLoader> create(
      Provider<CrossSellView> crossSellViewProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    return new CrossSellImageLoader_Factory(
        crossSellViewProvider, imageConfigFactoryProvider, imageProvider);
  }
}
