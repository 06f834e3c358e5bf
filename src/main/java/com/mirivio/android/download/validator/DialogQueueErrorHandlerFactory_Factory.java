/*
 * Dagger factory for DialogQueueErrorHandlerFactory. It passes the providers themselves, not their
 * values, into each new instance, so FileSizeUtil, Navigation and LibrarySyncManager are resolved
 * only when create(Activity) runs. The static create only wraps the three providers without
 * reading them.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.util.FileSizeUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogQueueErrorHandlerFactory_Factory implements Factory<DialogQueueErrorHandlerFactory> {
  private final Provider<FileSizeUtil> fileSizeUtilProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  public DialogQueueErrorHandlerFactory_Factory(
      Provider<FileSizeUtil> fileSizeUtilProvider,
      Provider<Navigation> navigationProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    // Asserts run only with JVM assertions enabled. The DialogQueueErrorHandlerFactory constructor
    // null-checks the providers again either way.
    assert fileSizeUtilProvider != null;
    this.fileSizeUtilProvider = fileSizeUtilProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
  }

  @Override
  public DialogQueueErrorHandlerFactory get() {
    // A new DialogQueueErrorHandlerFactory is built on every get().
    return new DialogQueueErrorHandlerFactory(
        fileSizeUtilProvider, navigationProvider, librarySyncManagerProvider);
  }

  public static Factory<DialogQueueErrorHandlerFactory> create(
      Provider<FileSizeUtil> fileSizeUtilProvider,
      Provider<Navigation> navigationProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    return new DialogQueueErrorHandlerFactory_Factory(
        fileSizeUtilProvider, navigationProvider, librarySyncManagerProvider);
  }
}
