/*
 * Dagger factory for BookSizeAttrFactory; each get() returns a new one.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.util.FileSizeUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookSizeAttrFactory_Factory implements Factory<BookSizeAttrFactory> {
  private final Provider<FileSizeUtil> fileSizeUtilProvider;

  public BookSizeAttrFactory_Factory(Provider<FileSizeUtil> fileSizeUtilProvider) {  
    assert fileSizeUtilProvider != null;
    this.fileSizeUtilProvider = fileSizeUtilProvider;
  }

  @Override
  public BookSizeAttrFactory get() {  
    // Hands over the provider itself rather than a resolved FileSizeUtil, so BookSizeAttrFactory
    // decides when to obtain it; no FileSizeUtil is created here.
    return new BookSizeAttrFactory(fileSizeUtilProvider);
  }

  public static Factory<BookSizeAttrFactory> create(Provider<FileSizeUtil> fileSizeUtilProvider) {
    return new BookSizeAttrFactory_Factory(fileSizeUtilProvider);
  }
}
