/*
 * Dagger factory that builds a new MagazineProgressCalculatorFactory from two stored providers on
 * each get call.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagazineProgressCalculatorFactory_Factory
    implements Factory<MagazineProgressCalculatorFactory> {
  private final Provider<ZAveUtil> zAveUtilProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  public MagazineProgressCalculatorFactory_Factory(
      Provider<ZAveUtil> zAveUtilProvider, Provider<FileFactory> fileFactoryProvider) {
    // Java asserts, active only when assertions are enabled.
    assert zAveUtilProvider != null;
    this.zAveUtilProvider = zAveUtilProvider;
    assert fileFactoryProvider != null;
    this.fileFactoryProvider = fileFactoryProvider;
  }

  @Override
  public MagazineProgressCalculatorFactory get() {
    // The providers themselves are passed on rather than their values, so no ZAveUtil or
    // FileFactory instance is obtained here.
    return new MagazineProgressCalculatorFactory(zAveUtilProvider, fileFactoryProvider);
  }

  public static Factory<MagazineProgressCalculatorFactory> create(
      Provider<ZAveUtil> zAveUtilProvider, Provider<FileFactory> fileFactoryProvider) {
    return new MagazineProgressCalculatorFactory_Factory(zAveUtilProvider, fileFactoryProvider);
  }
}
