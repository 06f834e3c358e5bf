/*
 * Supplies SeriesBookProviderFactory instances by passing its three stored providers straight to
 * that class's constructor. Unlike the presenter and download manager factories, get resolves none
 * of its providers. The data sources and connection helper are therefore obtained only later, each
 * time SeriesBookProviderFactory.create is called for a book, although each get call still builds
 * a new SeriesBookProviderFactory.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource;
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesBookProviderFactory_Factory implements Factory<SeriesBookProviderFactory> {
  private final Provider<SeriesBookLocalDataSource> seriesBookLocalDataSourceProvider;

  private final Provider<SeriesBookRemoteDataSource> seriesBookRemoteDataSourceProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  public SeriesBookProviderFactory_Factory(
      Provider<SeriesBookLocalDataSource> seriesBookLocalDataSourceProvider,
      Provider<SeriesBookRemoteDataSource> seriesBookRemoteDataSourceProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    // These asserts check only when assertions are enabled, but a null still fails below.
    assert seriesBookLocalDataSourceProvider != null;
    this.seriesBookLocalDataSourceProvider = seriesBookLocalDataSourceProvider;
    assert seriesBookRemoteDataSourceProvider != null;
    this.seriesBookRemoteDataSourceProvider = seriesBookRemoteDataSourceProvider;
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public SeriesBookProviderFactory get() {
    // A null provider stored here is rejected by the SeriesBookProviderFactory constructor, with
    // argument index 1, 2 or 3, whether or not assertions are enabled.
    return new SeriesBookProviderFactory(seriesBookLocalDataSourceProvider, seriesBookRemoteDataSourceProvider, connectionUtilProvider);
  }

  public static Factory<SeriesBookProviderFactory> create(
      Provider<SeriesBookLocalDataSource> seriesBookLocalDataSourceProvider,
      Provider<SeriesBookRemoteDataSource> seriesBookRemoteDataSourceProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    return new SeriesBookProviderFactory_Factory(seriesBookLocalDataSourceProvider, seriesBookRemoteDataSourceProvider, connectionUtilProvider);
  }
}
