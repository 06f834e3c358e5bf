/*
 * Dagger factory for FileUtil. It holds one provider for each of FileUtil's four dependencies, and
 * each get() builds a new FileUtil from them. ReportProblemHelper, StoragePrefs and
 * UniqueIdProvider are resolved as soon as get() runs. StorageDirectories is passed as a Lazy, so
 * it is resolved only when FileUtil first asks for it.
 */
package com.mirivio.android.util;

import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileUtil_Factory implements Factory<FileUtil> {
  private final Provider<ReportProblemHelper> reportProblemHelperProvider;
  private final Provider<StorageDirectories> storageDirectoriesProvider;
  private final Provider<StoragePrefs> storagePrefsProvider;
  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public FileUtil_Factory(Provider<ReportProblemHelper> reportProblemHelperProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {  
    // These asserts run only when Java assertions are enabled. Without them, a null provider
    // surfaces as a NullPointerException in get().
    assert reportProblemHelperProvider != null;
    this.reportProblemHelperProvider = reportProblemHelperProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert uniqueIdProvider != null;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public FileUtil get() {  
    // DoubleCheck.lazy asks storageDirectoriesProvider for its value on the first Lazy.get() and
    // returns that same instance afterwards. Changing this to storageDirectoriesProvider.get()
    // would resolve StorageDirectories eagerly, during construction.
    return new FileUtil(
        reportProblemHelperProvider.get(), 
        DoubleCheck.lazy(storageDirectoriesProvider), 
        storagePrefsProvider.get(), 
        uniqueIdProvider.get());
  }

  /**
   * Static entry point that simply forwards the four providers to the constructor.
   */
  public static Factory<FileUtil> create(
      Provider<ReportProblemHelper> reportProblemHelperProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    return new FileUtil_Factory(
        reportProblemHelperProvider, 
        storageDirectoriesProvider, 
        storagePrefsProvider, 
        uniqueIdProvider);
  }
}
