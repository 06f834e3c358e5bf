/*
 * Builds ProgressiveDownloaderFactory instances for Dagger. The six providers given at
 * construction are stored, and each get() passes them unopened into a new
 * ProgressiveDownloaderFactory, so no dependency is resolved here. The static create method is the
 * entry point that generated component code uses to wire this factory in.
 */
package com.mirivio.android.download;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressiveDownloaderFactory_Factory implements Factory<ProgressiveDownloaderFactory> {
  /**
   * Each field holds a provider rather than an instance, so a dependency is obtained only when
   * something calls get() on it.
   */
  private final Provider<LiveContentRepository> liveContentRepositoryProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<CurrentReadHelper> currentReadHelperProvider;

  private final Provider<ZAveUtil> zAveUtilProvider;

  public ProgressiveDownloaderFactory_Factory(
      Provider<LiveContentRepository> liveContentRepositoryProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<ZAveUtil> zAveUtilProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored
    // without complaint and fails only when it is first used.
    assert liveContentRepositoryProvider != null;
    this.liveContentRepositoryProvider = liveContentRepositoryProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert currentReadHelperProvider != null;
    this.currentReadHelperProvider = currentReadHelperProvider;
    assert zAveUtilProvider != null;
    this.zAveUtilProvider = zAveUtilProvider;
  }

  /**
   * Returns a new ProgressiveDownloaderFactory on every call and caches nothing here, so any
   * sharing depends on how the component scopes this binding.
   */
  @Override
  public ProgressiveDownloaderFactory get() {
    return new ProgressiveDownloaderFactory(
        liveContentRepositoryProvider,
        contentProvider,
        oneStoreProvider,
        debugPrefsProvider,
        currentReadHelperProvider,
        zAveUtilProvider);
  }

  /**
   * Same as calling the constructor, but the result is typed as the Factory interface, so callers
   * depend only on Factory<ProgressiveDownloaderFactory>.
   */
  public static Factory<ProgressiveDownloaderFactory> create(
      Provider<LiveContentRepository> liveContentRepositoryProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<ZAveUtil> zAveUtilProvider) {  
    return new ProgressiveDownloaderFactory_Factory(
        liveContentRepositoryProvider,
        contentProvider,
        oneStoreProvider,
        debugPrefsProvider,
        currentReadHelperProvider,
        zAveUtilProvider);
  }
}
