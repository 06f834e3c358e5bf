/*
 * Dagger factory that builds a new BookProgressCalculatorFactory on each get(). It passes along
 * the entitlements, EPub utility and file factory Providers it was constructed with.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link BookProgressCalculatorFactory}.
 */
public final class BookProgressCalculatorFactory_Factory
    implements Factory<BookProgressCalculatorFactory> {
  private final Provider<EntitlementsProvider> entitlementsProvider;
  private final Provider<EPubUtil> ePubUtilProvider;
  private final Provider<FileFactory> fileFactoryProvider;

  public BookProgressCalculatorFactory_Factory(
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileFactory> fileFactoryProvider) {
    // These asserts run only with assertions enabled. The created factory's constructor still
    // rejects a null Provider with a NullPointerException.
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert fileFactoryProvider != null;
    this.fileFactoryProvider = fileFactoryProvider;
  }

  @Override
  public BookProgressCalculatorFactory get() {
    // The three Providers are passed unresolved. BookProgressCalculatorFactory calls get() on them
    // only inside create(), so nothing is resolved when this factory runs.
    return new BookProgressCalculatorFactory(entitlementsProvider, ePubUtilProvider, fileFactoryProvider);
  }

  public static Factory<BookProgressCalculatorFactory> create(
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileFactory> fileFactoryProvider) {
    // Static entry point that wraps the three Providers in a new factory instance.
    return new BookProgressCalculatorFactory_Factory(entitlementsProvider, ePubUtilProvider, fileFactoryProvider);
  }
}
