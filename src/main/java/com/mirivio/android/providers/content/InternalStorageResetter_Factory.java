/*
 * Builds InternalStorageResetter for Dagger from four providers: content provider, storage prefs,
 * EPub utility and storage directories. Each get call asks every provider for a value and
 * constructs a new resetter, so this factory caches nothing. Any sharing of dependencies comes
 * from how the providers are scoped.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternalStorageResetter_Factory implements Factory<InternalStorageResetter> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  /**
   * The assert checks run only with JVM assertions enabled. Otherwise a null provider is kept and
   * fails later with a NullPointerException inside get.
   */
  public InternalStorageResetter_Factory(Provider<SaxLiveContentProvider> contentProvider, Provider<StoragePrefs> storagePrefsProvider, Provider<EPubUtil> ePubUtilProvider, Provider<StorageDirectories> storageDirectoriesProvider) {  
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public InternalStorageResetter get() {  
    return new InternalStorageResetter(contentProvider.get(), storagePrefsProvider.get(), ePubUtilProvider.get(), storageDirectoriesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. The argument order must match the resetter
   * constructor's dependency order.
   */
  public static Factory<InternalStorageResetter> create(Provider<SaxLiveContentProvider> contentProvider, Provider<StoragePrefs> storagePrefsProvider, Provider<EPubUtil> ePubUtilProvider, Provider<StorageDirectories> storageDirectoriesProvider) {  
      return new InternalStorageResetter_Factory(contentProvider, storagePrefsProvider, ePubUtilProvider, storageDirectoriesProvider);
  }
}
