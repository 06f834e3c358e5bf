/*
 * Builds StorageManagementPresenter instances for the injection framework from seven providers,
 * one for each constructor parameter. The providers are stored at construction. get() asks each
 * one for a value and passes the values in the constructor's exact order, so any change to the
 * presenter's constructor must be mirrored here. create is the static way to obtain a factory.
 */
package com.mirivio.android.storagemgmt;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageManagementPresenter_Factory implements Factory<StorageManagementPresenter> {
  /**
   * Each provider is held rather than resolved, so values are produced only when get() runs.
   */
  private final Provider<StorageManagementView> viewProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<StorageManagementHelper> storageManagementHelperProvider;

  private final Provider<StorageSelectionHandler> selectionHandlerProvider;

  private final Provider<StorageSizeHandler> sizeHandlerProvider;

  private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

  public StorageManagementPresenter_Factory(
      Provider<StorageManagementView> viewProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<StorageManagementHelper> storageManagementHelperProvider,
      Provider<StorageSelectionHandler> selectionHandlerProvider,
      Provider<StorageSizeHandler> sizeHandlerProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    // These checks run only when Java assertions are enabled. Without them, a null provider is
    // stored and fails with a NullPointerException once get() calls it.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert storageManagementHelperProvider != null;
    this.storageManagementHelperProvider = storageManagementHelperProvider;
    assert selectionHandlerProvider != null;
    this.selectionHandlerProvider = selectionHandlerProvider;
    assert sizeHandlerProvider != null;
    this.sizeHandlerProvider = sizeHandlerProvider;
    assert libraryContentAnalyticsHandlerProvider != null;
    this.libraryContentAnalyticsHandlerProvider = libraryContentAnalyticsHandlerProvider;
  }

  /**
   * Every provider is called on each invocation, so whether collaborators are shared or fresh
   * depends on how those providers are scoped, not on this factory.
   */
  @Override
  public StorageManagementPresenter get() {
    return new StorageManagementPresenter(
        viewProvider.get(),
        contentProvider.get(),
        downloadStatusPublisherProvider.get(),
        storageManagementHelperProvider.get(),
        selectionHandlerProvider.get(),
        sizeHandlerProvider.get(),
        libraryContentAnalyticsHandlerProvider.get());
  }

  /**
   * Same as calling the constructor, but the factory is returned typed only as Factory.
   */
  public static Factory<StorageManagementPresenter> create(
      Provider<StorageManagementView> viewProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<StorageManagementHelper> storageManagementHelperProvider,
      Provider<StorageSelectionHandler> selectionHandlerProvider,
      Provider<StorageSizeHandler> sizeHandlerProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    return new StorageManagementPresenter_Factory(
        viewProvider,
        contentProvider,
        downloadStatusPublisherProvider,
        storageManagementHelperProvider,
        selectionHandlerProvider,
        sizeHandlerProvider,
        libraryContentAnalyticsHandlerProvider);
  }
}
