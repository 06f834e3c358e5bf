/*
 * Dagger factory that builds LiveContentRepository from five providers. Each get() call constructs
 * a new instance. OneStore is wrapped with DoubleCheck.lazy so it is fetched on first use and then
 * cached, while the other four dependencies are fetched immediately.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveContentRepository_Factory implements Factory<LiveContentRepository> {
  private final Provider<OneStore> oneStoreProvider;
  private final Provider<EPubUtil> ePubUtilProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<FileUtil> fileUtilProvider;
  private final Provider<ConnectionUtil> connectionUtilProvider;

  public LiveContentRepository_Factory(Provider<OneStore> oneStoreProvider, Provider<EPubUtil> ePubUtilProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<FileUtil> fileUtilProvider, Provider<ConnectionUtil> connectionUtilProvider) {  
    // These asserts only run when assertions are enabled; otherwise null providers are stored
    // silently.
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override public LiveContentRepository get() {  
    // The Lazy defers OneStore creation until the repository's epub download calls get().
    return new LiveContentRepository(DoubleCheck.lazy(oneStoreProvider), ePubUtilProvider.get(), debugPrefsProvider.get(), fileUtilProvider.get(), connectionUtilProvider.get());
  }

  public static Factory<LiveContentRepository> create(Provider<OneStore> oneStoreProvider, Provider<EPubUtil> ePubUtilProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<FileUtil> fileUtilProvider, Provider<ConnectionUtil> connectionUtilProvider) {  
    return new LiveContentRepository_Factory(oneStoreProvider, ePubUtilProvider, debugPrefsProvider, fileUtilProvider, connectionUtilProvider);
  }
}
