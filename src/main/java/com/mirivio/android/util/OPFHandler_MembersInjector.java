/*
 * Dagger members injector for OPFHandler: it holds providers for EPubUtil and FileUtil and assigns
 * one value from each to the handler's two injected fields.
 */
package com.mirivio.android.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OPFHandler_MembersInjector implements MembersInjector<OPFHandler> {
  private final Provider<EPubUtil> mEPubUtilProvider;

  private final Provider<FileUtil> mFileUtilProvider;

  public OPFHandler_MembersInjector(
      Provider<EPubUtil> mEPubUtilProvider, Provider<FileUtil> mFileUtilProvider) {
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mFileUtilProvider != null;
    this.mFileUtilProvider = mFileUtilProvider;
  }

  public static MembersInjector<OPFHandler> create(
      Provider<EPubUtil> mEPubUtilProvider, Provider<FileUtil> mFileUtilProvider) {
    return new OPFHandler_MembersInjector(mEPubUtilProvider, mFileUtilProvider);
  }

  @Override
  public void injectMembers(OPFHandler instance) {
    // A null handler is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether handlers share instances depends on how the
    // providers are scoped.
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mFileUtil = mFileUtilProvider.get();
  }
}
