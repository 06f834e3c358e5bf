/*
 * Creates BuyString instances for a content id. On each create call it pulls a fresh price
 * provider, device factory and context from the injected providers, and it rejects any null with a
 * NullPointerException.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BuyStringFactory {
  private final Provider<PriceProvider> priceProviderProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<Context> contextProvider;

  @Inject
  public BuyStringFactory(
      Provider<PriceProvider> priceProviderProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<Context> contextProvider) {
    this.priceProviderProvider = checkNotNull(priceProviderProvider, 1);
    this.deviceFactoryProvider = checkNotNull(deviceFactoryProvider, 2);
    this.contextProvider = checkNotNull(contextProvider, 3);
  }

  /**
   * Dependencies are resolved here rather than in the constructor, so each BuyString gets whatever
   * the providers hand out at creation time. Arguments are evaluated left to right, so a null
   * content id fails before any provider is queried.
   */
  public BuyString create(String contentId) {
    return new BuyString(
    checkNotNull(contentId, 1),
    checkNotNull(priceProviderProvider.get(), 2),
    checkNotNull(deviceFactoryProvider.get(), 3),
    checkNotNull(contextProvider.get(), 4));
  }

  /**
   * Returns the reference unchanged when it is non-null. The index in the message is the
   * argument's position in the calling method, counting from 1.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
