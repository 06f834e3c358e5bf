/*
 * Assembles a FileTransferTrigger for Dagger from three dependencies: an application Context, a
 * Navigator and a ContentMover, each taken from its own provider when get() is called.
 */
package com.mirivio.android.storage.filetransfer;

import android.content.Context;

import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.storage.ContentMover;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferTrigger_Factory implements Factory<FileTransferTrigger> {
  /**
   * Held as a provider, not a value, so each get() resolves the dependency again.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ContentMover> contentMoverProvider;

  public FileTransferTrigger_Factory(Provider<Context> appContextProvider,
      Provider<Navigator> navigatorProvider, Provider<ContentMover> contentMoverProvider) {
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert contentMoverProvider != null;
    this.contentMoverProvider = contentMoverProvider;
  }

  @Override
  public FileTransferTrigger get() {
    // Java evaluates arguments left to right, so the Context provider is queried first, then the
    // Navigator, then the ContentMover. This matters only if a provider has side effects or
    // throws.
    return new FileTransferTrigger(
        appContextProvider.get(), navigatorProvider.get(), contentMoverProvider.get());
  }

  public static Factory<FileTransferTrigger> create(Provider<Context> appContextProvider,
      Provider<Navigator> navigatorProvider, Provider<ContentMover> contentMoverProvider) {
    return new FileTransferTrigger_Factory(appContextProvider, navigatorProvider, contentMoverProvider);
  }
}
