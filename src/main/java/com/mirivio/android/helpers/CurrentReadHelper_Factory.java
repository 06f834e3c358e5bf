/*
 * Dagger factory for CurrentReadHelper that keeps one provider per constructor argument. Each call
 * to get() builds a new instance. The download status publisher and the content provider are
 * passed as Lazy wrappers, so neither is created until CurrentReadHelper first calls get() on it.
 * The other five arguments are fetched at once.
 */
package com.mirivio.android.helpers;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.widget.WidgetHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentReadHelper_Factory implements Factory<CurrentReadHelper> {
  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<WidgetHelper> widgetHelperProvider;

  public CurrentReadHelper_Factory(
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<UserProvider> userProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<WidgetHelper> widgetHelperProvider) {
    // Checked only when Java assertions are enabled. Otherwise a null provider shows up as an
    // exception at get().
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert bookDataContentChangedNotifierProvider != null;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert imageDirectoryProvider != null;
    this.imageDirectoryProvider = imageDirectoryProvider;
    assert widgetHelperProvider != null;
    this.widgetHelperProvider = widgetHelperProvider;
  }

  @Override
  public CurrentReadHelper get() {
    // DoubleCheck.lazy resolves its provider on the first get() and returns that same instance
    // afterwards. Each CurrentReadHelper therefore sees one publisher and one content provider for
    // its lifetime.
    return new CurrentReadHelper(
        DoubleCheck.lazy(downloadStatusPublisherProvider),
        bookDataContentChangedNotifierProvider.get(),
        imageConfigFactoryProvider.get(),
        DoubleCheck.lazy(contentProvider),
        userProvider.get(),
        imageDirectoryProvider.get(),
        widgetHelperProvider.get());
  }

  /**
   * Static form of the constructor. The seven providers must be passed in constructor order, and
   * two of them are resolved later, through DoubleCheck.lazy.
   */
  public static Factory<CurrentReadHelper> create(
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<UserProvider> userProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<WidgetHelper> widgetHelperProvider) {
    return new CurrentReadHelper_Factory(
        downloadStatusPublisherProvider,
        bookDataContentChangedNotifierProvider,
        imageConfigFactoryProvider,
        contentProvider,
        userProvider,
        imageDirectoryProvider,
        widgetHelperProvider);
  }
}
