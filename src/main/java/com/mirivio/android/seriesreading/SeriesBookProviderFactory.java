/*
 * Creates a SeriesBookProvider for a given book, pairing that book with a local data source, a
 * remote data source and a connection helper. The three helpers are injected as providers and
 * resolved anew on every create call. Every argument, including each resolved value, is
 * null-checked with a message giving its 1-based position.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.content.Book;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource;
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource;
import com.mirivio.android.util.ConnectionUtil;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SeriesBookProviderFactory {

  private final Provider<SeriesBookLocalDataSource> seriesBookLocalDataSourceProvider;

  private final Provider<SeriesBookRemoteDataSource> seriesBookRemoteDataSourceProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  @Inject
  public SeriesBookProviderFactory(
      Provider<SeriesBookLocalDataSource> seriesBookLocalDataSourceProvider,
      Provider<SeriesBookRemoteDataSource> seriesBookRemoteDataSourceProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    // Indices 1 to 3 here number the constructor arguments, while create numbers its own arguments
    // separately, so a reported index 2 can refer to either list.
    this.seriesBookLocalDataSourceProvider = checkNotNull(seriesBookLocalDataSourceProvider, 1);
    this.seriesBookRemoteDataSourceProvider = checkNotNull(seriesBookRemoteDataSourceProvider, 2);
    this.connectionUtilProvider = checkNotNull(connectionUtilProvider, 3);
  }

  /**
   * A null currentBook throws with "Argument index: 1". A local data source provider that returns
   * null throws with index 2 before the remote provider is even asked.
   */
  public SeriesBookProvider create(Book currentBook) {
    return new SeriesBookProvider(
        checkNotNull(currentBook, 1),
        checkNotNull(seriesBookLocalDataSourceProvider.get(), 2),
        checkNotNull(seriesBookRemoteDataSourceProvider.get(), 3),
        checkNotNull(connectionUtilProvider.get(), 4));
  }

  /**
   * Returns the reference unchanged so that the check can wrap an argument inline.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}
