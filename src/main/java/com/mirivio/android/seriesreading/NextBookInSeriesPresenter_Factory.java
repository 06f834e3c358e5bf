/*
 * Builds a NextBookInSeriesPresenter from thirteen providers. The constructor stores one provider
 * per presenter argument, and create is a static wrapper around it. get resolves all thirteen in
 * declaration order, passes them by position and returns a new presenter on each call. The
 * per-screen values (the view, the next book, a progress integer and the current volume id) come
 * through providers just like the services, so whatever binds them decides their values at the
 * moment get runs.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics;
import com.mirivio.android.storage.StoragePrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextBookInSeriesPresenter_Factory implements Factory<NextBookInSeriesPresenter> {
  private final Provider<NextBookInSeriesView> viewProvider;

  /**
   * These providers carry per-screen data rather than services, and get reads their current values
   * each time it is called.
   */
  private final Provider<SeriesBook> nextBookProvider;

  /**
   * Integer is immutable, so the presenter receives the progress value as it was when get ran, not
   * a live value.
   */
  private final Provider<Integer> progressProvider;

  private final Provider<String> currentVolumeIdProvider;

  private final Provider<ContentOpener> contentOpenerProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<ActivitiesManager> activitiesManagerProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<NextBookInSeriesDownloadManager> downloadManagerProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<SeriesReadingAnalytics> analyticsProvider;

  /**
   * All thirteen parameter types differ, so passing two providers in the wrong position fails to
   * compile instead of silently swapping dependencies.
   */
  public NextBookInSeriesPresenter_Factory(
      Provider<NextBookInSeriesView> viewProvider,
      Provider<SeriesBook> nextBookProvider,
      Provider<Integer> progressProvider,
      Provider<String> currentVolumeIdProvider,
      Provider<ContentOpener> contentOpenerProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<Navigation> navigationProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<NextBookInSeriesDownloadManager> downloadManagerProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<SeriesReadingAnalytics> analyticsProvider) {
    // As in the other factories, these asserts check only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert nextBookProvider != null;
    this.nextBookProvider = nextBookProvider;
    assert progressProvider != null;
    this.progressProvider = progressProvider;
    assert currentVolumeIdProvider != null;
    this.currentVolumeIdProvider = currentVolumeIdProvider;
    assert contentOpenerProvider != null;
    this.contentOpenerProvider = contentOpenerProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
    assert activitiesManagerProvider != null;
    this.activitiesManagerProvider = activitiesManagerProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NextBookInSeriesPresenter get() {
    // Java evaluates the arguments left to right, so the providers are called in declaration
    // order. If one throws, the later providers are never called and no presenter is built.
    return new NextBookInSeriesPresenter(viewProvider.get(), nextBookProvider.get(), progressProvider.get(), currentVolumeIdProvider.get(), contentOpenerProvider.get(), bookHelperProvider.get(), activitiesManagerProvider.get(), navigationProvider.get(), contentProvider.get(), bookmarkProvider.get(), downloadManagerProvider.get(), storagePrefsProvider.get(), analyticsProvider.get());
  }

  /**
   * Static wrapper taking the same thirteen providers in the same order as the constructor.
   */
  public static Factory<NextBookInSeriesPresenter> create(
      Provider<NextBookInSeriesView> viewProvider,
      Provider<SeriesBook> nextBookProvider,
      Provider<Integer> progressProvider,
      Provider<String> currentVolumeIdProvider,
      Provider<ContentOpener> contentOpenerProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<Navigation> navigationProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<NextBookInSeriesDownloadManager> downloadManagerProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<SeriesReadingAnalytics> analyticsProvider) {
    return new NextBookInSeriesPresenter_Factory(viewProvider, nextBookProvider, progressProvider, currentVolumeIdProvider, contentOpenerProvider, bookHelperProvider, activitiesManagerProvider, navigationProvider, contentProvider, bookmarkProvider, downloadManagerProvider, storagePrefsProvider, analyticsProvider);
  }
}
