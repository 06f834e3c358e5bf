/*
 * Dagger factory that builds a new StorageSelectorPresenter on each get() call. It draws eight
 * dependencies, among them the view, a Navigator, a FileTransferTrigger and a ContentMover, from
 * providers kept since construction. It passes them in the exact order of the presenter's
 * constructor.
 */
package com.mirivio.android.storage.settings;

import android.content.Context;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageSelectorPresenter_Factory implements Factory<StorageSelectorPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  /**
   * Supplied through a provider, so the presenter gets its view at construction time.
   */
  private final Provider<StorageSelectorView> viewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<FileTransferTrigger> fileTransferTriggerProvider;

  /**
   * Listed last here, unlike FileTransferConfirmationPresenter_Factory where the mover comes
   * before the view; keep each order matched to its own constructor.
   */
  private final Provider<ContentMover> contentMoverProvider;

  public StorageSelectorPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageUtils> storageUtilsProvider,
      Provider<StorageSelectorView> viewProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<ContentMover> contentMoverProvider) {
    // Null checks only take effect when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert rootDirectoryFinderProvider != null;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    assert storageUtilsProvider != null;
    this.storageUtilsProvider = storageUtilsProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert fileTransferTriggerProvider != null;
    this.fileTransferTriggerProvider = fileTransferTriggerProvider;
    assert contentMoverProvider != null;
    this.contentMoverProvider = contentMoverProvider;
  }

  @Override
  public StorageSelectorPresenter get() {
    // Each of the eight providers is called once per get(), so unscoped dependencies are new for
    // every presenter.
    return new StorageSelectorPresenter(
        contextProvider.get(),
        storagePrefsProvider.get(),
        rootDirectoryFinderProvider.get(),
        storageUtilsProvider.get(),
        viewProvider.get(),
        navigatorProvider.get(),
        fileTransferTriggerProvider.get(),
        contentMoverProvider.get());
  }

  public static Factory<StorageSelectorPresenter> create(
      Provider<Context> contextProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageUtils> storageUtilsProvider,
      Provider<StorageSelectorView> viewProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<ContentMover> contentMoverProvider) {
    // Simply constructs and returns a new factory around the given providers.
    return new StorageSelectorPresenter_Factory(
        contextProvider,
        storagePrefsProvider,
        rootDirectoryFinderProvider,
        storageUtilsProvider,
        viewProvider,
        navigatorProvider,
        fileTransferTriggerProvider,
        contentMoverProvider);
  }
}
