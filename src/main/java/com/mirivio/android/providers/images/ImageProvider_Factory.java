/*
 * Factory whose get builds a new ImageProvider each time from the current value of the context
 * provider.
 */
package com.mirivio.android.providers.images;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageProvider_Factory implements Factory<ImageProvider> {
  private final Provider<Context> contextProvider;

  public ImageProvider_Factory(Provider<Context> contextProvider) {
    // The assert only checks anything when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageProvider get() {
    return new ImageProvider(contextProvider.get());
  }

  public static Factory<ImageProvider> create(Provider<Context> contextProvider) {
    return new ImageProvider_Factory(contextProvider);
  }
}
