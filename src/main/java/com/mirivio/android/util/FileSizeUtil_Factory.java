/*
 * Dagger factory for FileSizeUtil. It keeps an EPubUtil provider and builds a new FileSizeUtil
 * from a freshly provided EPubUtil on each get().
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileSizeUtil_Factory implements Factory<FileSizeUtil> {
  private final Provider<EPubUtil> ePubUtilProvider;

  public FileSizeUtil_Factory(Provider<EPubUtil> ePubUtilProvider) {  
    // Checked only when Java assertions are enabled. Otherwise a null provider fails later, inside
    // get().
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
  }

  @Override
  public FileSizeUtil get() {  
    return new FileSizeUtil(ePubUtilProvider.get());
  }

  public static Factory<FileSizeUtil> create(Provider<EPubUtil> ePubUtilProvider) {
    return new FileSizeUtil_Factory(ePubUtilProvider);
  }
}
