/*
 * Dagger factory for StorageFte. It holds six providers covering storage preferences, root
 * directory lookup, navigation, file transfer triggering, content moving and the transfer
 * notification view. The constructor and create only store them. Each get() asks all six for a
 * value and passes them into the StorageFte constructor in that order.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageFte_Factory implements Factory<StorageFte> {
  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private final Provider<ContentMover> contentMoverProvider;

  private final Provider<FileTransferNotificationView> fileTransferNotificationViewProvider;

  public StorageFte_Factory(
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<ContentMover> contentMoverProvider,
      Provider<FileTransferNotificationView> fileTransferNotificationViewProvider) {  
    // These asserts do nothing unless assertions are enabled, so a null provider would first fail
    // when get() is called.
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;  
    assert rootDirectoryFinderProvider != null;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;  
    assert navigationHelperProvider != null;
    this.navigationHelperProvider = navigationHelperProvider;  
    assert fileTransferTriggerProvider != null;
    this.fileTransferTriggerProvider = fileTransferTriggerProvider;  
    assert contentMoverProvider != null;
    this.contentMoverProvider = contentMoverProvider;  
    assert fileTransferNotificationViewProvider != null;
    this.fileTransferNotificationViewProvider = fileTransferNotificationViewProvider;
  }

  @Override
  public StorageFte get() {  
    // A new StorageFte is built on every call. The arguments must stay in the same order as the
    // StorageFte constructor's parameters, because the compiler only catches a swap between
    // parameters of different types.
    return new StorageFte(storagePrefsProvider.get(), rootDirectoryFinderProvider.get(), navigationHelperProvider.get(), fileTransferTriggerProvider.get(), contentMoverProvider.get(), fileTransferNotificationViewProvider.get());
  }

  /**
   * Static entry point that returns the factory typed as Factory<StorageFte>, with the same six
   * providers as the constructor.
   */
  public static Factory<StorageFte> create(
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<ContentMover> contentMoverProvider,
      Provider<FileTransferNotificationView> fileTransferNotificationViewProvider) {  
    return new StorageFte_Factory(storagePrefsProvider, rootDirectoryFinderProvider, navigationHelperProvider, fileTransferTriggerProvider, contentMoverProvider, fileTransferNotificationViewProvider);
  }
}
