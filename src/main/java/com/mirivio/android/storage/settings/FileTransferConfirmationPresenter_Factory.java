/*
 * Dagger factory that builds a new FileTransferConfirmationPresenter on each get() call. It takes
 * seven dependencies from the providers given at construction, including the view and the
 * ContentMover. It passes them in the constructor's order: context, storage utilities,
 * preferences, root finder, mover, view and transfer trigger.
 */
package com.mirivio.android.storage.settings;

import android.content.Context;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferConfirmationPresenter_Factory implements Factory<FileTransferConfirmationPresenter> {
  /**
   * Named for an application context, but the factory passes on whatever Context the provider
   * supplies.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<ContentMover> contentMoverProvider;

  /**
   * The view comes from a provider like any other dependency, so the presenter receives it at
   * construction rather than through a later setter.
   */
  private final Provider<FileTransferConfirmationView> viewProvider;

  private final Provider<FileTransferTrigger> fileTransferTriggerProvider;

  public FileTransferConfirmationPresenter_Factory(
      Provider<Context> appContextProvider,
      Provider<StorageUtils> storageUtilsProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<ContentMover> contentMoverProvider,
      Provider<FileTransferConfirmationView> viewProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider) {
    // These checks run only with assertions enabled; a null provider otherwise fails at get().
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert storageUtilsProvider != null;
    this.storageUtilsProvider = storageUtilsProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert rootDirectoryFinderProvider != null;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    assert contentMoverProvider != null;
    this.contentMoverProvider = contentMoverProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert fileTransferTriggerProvider != null;
    this.fileTransferTriggerProvider = fileTransferTriggerProvider;
  }

  @Override
  public FileTransferConfirmationPresenter get() {
    // Every provider is called once per get(); ContentMover in turn comes from
    // ContentMover_Factory if that is the bound provider, giving a new mover each time.
    return new FileTransferConfirmationPresenter(
        appContextProvider.get(),
        storageUtilsProvider.get(),
        storagePrefsProvider.get(),
        rootDirectoryFinderProvider.get(),
        contentMoverProvider.get(),
        viewProvider.get(),
        fileTransferTriggerProvider.get());
  }

  public static Factory<FileTransferConfirmationPresenter> create(
      Provider<Context> appContextProvider,
      Provider<StorageUtils> storageUtilsProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<ContentMover> contentMoverProvider,
      Provider<FileTransferConfirmationView> viewProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider) {
    // Only wraps the constructor and returns a new factory per call.
    return new FileTransferConfirmationPresenter_Factory(
        appContextProvider,
        storageUtilsProvider,
        storagePrefsProvider,
        rootDirectoryFinderProvider,
        contentMoverProvider,
        viewProvider,
        fileTransferTriggerProvider);
  }
}
