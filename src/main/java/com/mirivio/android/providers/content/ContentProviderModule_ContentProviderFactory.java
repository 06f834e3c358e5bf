/*
 * Dagger factory behind ContentProviderModule.contentProvider. It stores the module and
 * twenty-five providers. Each get asks twenty-three providers for a value, wraps the other two in
 * DoubleCheck.lazy, and passes all twenty-five, in the module method's parameter order, to that
 * method. The factory keeps no result, so every get calls the module again and builds another
 * SaxLiveContentProvider, and a null return becomes a NullPointerException. The constructor and
 * create take the same list, with the module first.
 */
package com.mirivio.android.providers.content;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentProviderModule_ContentProviderFactory implements Factory<SaxLiveContentProvider> {
  /**
   * The module whose contentProvider method get calls; the shown module has no fields, so one
   * instance serves every call.
   */
  private final ContentProviderModule module;

  /**
   * Each provider field below matches one module parameter by position, and they are kept in the
   * module method's order.
   */
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  /**
   * Despite the name, this is a Provider of EntitlementsProvider. The same holds for userProvider,
   * imageProvider, bookmarkProvider, readingStateDbProvider, categoriesProvider and
   * nextReadsProvider, so each needs a get, or a lazy wrap, to reach the service itself.
   */
  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<CurrentReadHelper> currentReadHelperProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<ReadingStateDbProvider> readingStateDbProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private final Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  /**
   * Sits after imageConfigFactoryProvider, matching the module's parameters, even though the
   * SaxLiveContentProvider constructor receives the download manager and publisher before it.
   */
  private final Provider<LiveContentRepository> contentRepositoryProvider;

  /**
   * Asked eagerly in get, unlike its neighbour the status publisher, so the download manager
   * exists before the content provider is built.
   */
  private final Provider<NewDownloadManager> downloadManagerProvider;

  /**
   * Never called directly: get only wraps it in DoubleCheck.lazy, so the publisher is not created
   * when the content provider is.
   */
  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<AudiobookDirs> audiobookDirsProvider;

  private final Provider<CategoriesProvider> categoriesProvider;

  /**
   * Yields a DeleteContentFilesTransactionFactory, which the module passes on under the name
   * deleteFilesTransaction.
   */
  private final Provider<DeleteContentFilesTransactionFactory> deleteFilesTransactionProvider;

  /**
   * Handled like the download status publisher: wrapped in DoubleCheck.lazy rather than asked for
   * a value in get.
   */
  private final Provider<NextReadsProvider> nextReadsProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  /**
   * Last parameter everywhere: in the constructor, create, get and the module method.
   */
  private final Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;

  /**
   * Parameters follow the module method's order with the module first, and create repeats them
   * exactly. Adding a dependency therefore means changing the field list, this constructor, create
   * and get together.
   */
  public ContentProviderModule_ContentProviderFactory(
      ContentProviderModule module,
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<DeleteContentFilesTransactionFactory> deleteFilesTransactionProvider,
      Provider<NextReadsProvider> nextReadsProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider) {
    // Asserts run only with assertions enabled; without them a null provider is stored and fails
    // with a NullPointerException later rather than here.
    assert module != null;
    this.module = module;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert currentReadHelperProvider != null;
    this.currentReadHelperProvider = currentReadHelperProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert readingStateDbProvider != null;
    this.readingStateDbProvider = readingStateDbProvider;
    assert bookDataContentChangedNotifierProvider != null;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    assert audioServiceFinisherProvider != null;
    this.audioServiceFinisherProvider = audioServiceFinisherProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert imageHelperProvider != null;
    this.imageHelperProvider = imageHelperProvider;
    assert imageDirectoryProvider != null;
    this.imageDirectoryProvider = imageDirectoryProvider;
    assert audiobookDirsProvider != null;
    this.audiobookDirsProvider = audiobookDirsProvider;
    assert categoriesProvider != null;
    this.categoriesProvider = categoriesProvider;
    assert deleteFilesTransactionProvider != null;
    this.deleteFilesTransactionProvider = deleteFilesTransactionProvider;
    assert nextReadsProvider != null;
    this.nextReadsProvider = nextReadsProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    assert readingExperienceAnalyticsEventFactoryProvider != null;
    this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
  }

  /**
   * Java evaluates arguments left to right, so the twenty-three eager gets run in the listed order
   * before contentProvider is entered. An exception from any of them stops get before the module
   * is called, and the values already obtained go unused.
   */
  @Override
  public SaxLiveContentProvider get() {
    // DoubleCheck.lazy gives a handle that calls the wrapped provider's get once, on the handle's
    // first get, and returns that same value on later calls. The message names a null return from
    // a method not marked @Nullable.
    return Preconditions.checkNotNull(
        module.contentProvider(
            oneStoreProvider.get(),
            ePubUtilProvider.get(),
            entitlementsProvider.get(),
            debugPrefsProvider.get(),
            userProvider.get(),
            analyticsProvider.get(),
            imageProvider.get(),
            fileUtilProvider.get(),
            currentReadHelperProvider.get(),
            bookmarkProvider.get(),
            readingStateDbProvider.get(),
            bookDataContentChangedNotifierProvider.get(),
            audioServiceFinisherProvider.get(),
            imageConfigFactoryProvider.get(),
            contentRepositoryProvider.get(),
            downloadManagerProvider.get(),
            DoubleCheck.lazy(downloadStatusPublisherProvider),
            imageHelperProvider.get(),
            imageDirectoryProvider.get(),
            audiobookDirsProvider.get(),
            categoriesProvider.get(),
            deleteFilesTransactionProvider.get(),
            DoubleCheck.lazy(nextReadsProvider),
            storageDirectoriesProvider.get(),
            readingExperienceAnalyticsEventFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that passes its twenty-six arguments, module first, straight to the
   * constructor in the same order.
   */
  public static Factory<SaxLiveContentProvider> create(
      ContentProviderModule module,
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<DeleteContentFilesTransactionFactory> deleteFilesTransactionProvider,
      Provider<NextReadsProvider> nextReadsProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider) {
    // The returned factory has nothing resolved yet: no provider's get is called until the
    // factory's own get runs.
    return new ContentProviderModule_ContentProviderFactory(
        module,
        oneStoreProvider,
        ePubUtilProvider,
        entitlementsProvider,
        debugPrefsProvider,
        userProvider,
        analyticsProvider,
        imageProvider,
        fileUtilProvider,
        currentReadHelperProvider,
        bookmarkProvider,
        readingStateDbProvider,
        bookDataContentChangedNotifierProvider,
        audioServiceFinisherProvider,
        imageConfigFactoryProvider,
        contentRepositoryProvider,
        downloadManagerProvider,
        downloadStatusPublisherProvider,
        imageHelperProvider,
        imageDirectoryProvider,
        audiobookDirsProvider,
        categoriesProvider,
        deleteFilesTransactionProvider,
        nextReadsProvider,
        storageDirectoriesProvider,
        readingExperienceAnalyticsEventFactoryProvider);
  }
}
