/*
 * Builds ProgressiveDownloader instances from injected providers. Each create call draws the
 * dependencies from the providers at that moment and checks them and volumeId for null, while
 * firstPart may be null. A null value throws NullPointerException with an argument index.
 * Constructor indices run 1 to 6. In create, 1 is volumeId and the dependencies are 3 to 8,
 * because 2 belongs to firstPart. For example, a OneStore provider returning null gives "Argument
 * index: 5".
 */
package com.mirivio.android.download;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ZAveUtil;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ProgressiveDownloaderFactory {
  private final Provider<LiveContentRepository> liveContentRepositoryProvider;
  private final Provider<SaxLiveContentProvider> contentProviderProvider;
  private final Provider<OneStore> oneStoreProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<CurrentReadHelper> currentReadHelperProvider;
  private final Provider<ZAveUtil> zAveUtilProvider;

  @Inject
  public ProgressiveDownloaderFactory(
      Provider<LiveContentRepository> liveContentRepositoryProvider,
      Provider<SaxLiveContentProvider> contentProviderProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<ZAveUtil> zAveUtilProvider) {
    this.liveContentRepositoryProvider = checkNotNull(liveContentRepositoryProvider, 1);
    this.contentProviderProvider = checkNotNull(contentProviderProvider, 2);
    this.oneStoreProvider = checkNotNull(oneStoreProvider, 3);
    this.debugPrefsProvider = checkNotNull(debugPrefsProvider, 4);
    this.currentReadHelperProvider = checkNotNull(currentReadHelperProvider, 5);
    this.zAveUtilProvider = checkNotNull(zAveUtilProvider, 6);
  }

  /**
   * Dependencies are fetched through Provider.get on every call rather than once in the
   * constructor, so each downloader gets whatever the providers supply at that time.
   */
  public ProgressiveDownloader create(
      String volumeId,
      String firstPart) {
    return new ProgressiveDownloader(checkNotNull(volumeId, 1), firstPart,
        checkNotNull(liveContentRepositoryProvider.get(), 3),
        checkNotNull(contentProviderProvider.get(), 4),
        checkNotNull(oneStoreProvider.get(), 5),
        checkNotNull(debugPrefsProvider.get(), 6),
        checkNotNull(currentReadHelperProvider.get(), 7),
        checkNotNull(zAveUtilProvider.get(), 8));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
