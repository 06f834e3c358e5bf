/*
 * Builds BookHelper objects from twelve dependency providers. The constructor and create() only
 * store the providers; get() resolves all twelve in constructor order and passes the results to
 * BookHelper's package-private constructor, which this class can call because it sits in the same
 * package. No instance is kept here, so every get() constructs a new BookHelper, and any reuse of
 * one instance happens outside this class.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookHelper_Factory implements Factory<BookHelper> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<EPubUtil> epubUtilProvider;

  private final Provider<OneStore> oneStoreProvider;

  /**
   * Source of the publisher that BookHelper.isOpenable waits on for a content's download status.
   */
  private final Provider<BlockingDownloadStatusPublisher> blockingDownloadStatusPublisherProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<ReadingStateDbProvider> readingStateDbProvider;

  /**
   * Source of the publisher whose first event BookHelper blocks on to tell whether an audiobook is
   * playing before it asks for confirmation.
   */
  private final Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  /**
   * Source of the dialog that BookHelper.markAsFinished shows before it stops an audiobook that is
   * playing.
   */
  private final Provider<AudiobookConfirmationDialogShower> audiobookConfirmationDialogShowerProvider;

  /**
   * Source of the finisher that markAsFinished and markAsUnread call to stop playback of the item
   * without saving.
   */
  private final Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  /**
   * Source of the delegate that markAsFinished calls to enable the finish-book reward for the
   * item.
   */
  private final Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider;

  /**
   * Parameter order mirrors BookHelper's constructor and is repeated in create() and get(). A
   * dependency added to BookHelper has to be added to the fields, both parameter lists and the
   * get() argument list.
   */
  public BookHelper_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<EPubUtil> epubUtilProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<BlockingDownloadStatusPublisher> blockingDownloadStatusPublisherProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
      Provider<AudiobookConfirmationDialogShower> audiobookConfirmationDialogShowerProvider,
      Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null provider is stored as
    // is and fails with NullPointerException on the first get().
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert epubUtilProvider != null;
    this.epubUtilProvider = epubUtilProvider;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert blockingDownloadStatusPublisherProvider != null;
    this.blockingDownloadStatusPublisherProvider = blockingDownloadStatusPublisherProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert readingStateDbProvider != null;
    this.readingStateDbProvider = readingStateDbProvider;
    assert audioPlayerServiceStatePublisherProvider != null;
    this.audioPlayerServiceStatePublisherProvider = audioPlayerServiceStatePublisherProvider;
    assert audiobookConfirmationDialogShowerProvider != null;
    this.audiobookConfirmationDialogShowerProvider = audiobookConfirmationDialogShowerProvider;
    assert audioPlayerServiceFinisherProvider != null;
    this.audioPlayerServiceFinisherProvider = audioPlayerServiceFinisherProvider;
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    assert rakutenRewardDelegateProvider != null;
    this.rakutenRewardDelegateProvider = rakutenRewardDelegateProvider;
  }

  @Override
  public BookHelper get() {
    // All twelve providers are called left to right before BookHelper's constructor runs, so an
    // exception from any of them means no BookHelper is made. Providers that return new objects
    // give each BookHelper its own copies.
    return new BookHelper(
        contentProvider.get(),
        entitlementsProvider.get(),
        epubUtilProvider.get(),
        oneStoreProvider.get(),
        blockingDownloadStatusPublisherProvider.get(),
        bookmarkProvider.get(),
        readingStateDbProvider.get(),
        audioPlayerServiceStatePublisherProvider.get(),
        audiobookConfirmationDialogShowerProvider.get(),
        audioPlayerServiceFinisherProvider.get(),
        librarySyncManagerProvider.get(),
        rakutenRewardDelegateProvider.get());
  }

  /**
   * Static entry point equal to the constructor, with no extra checks or caching.
   */
  public static Factory<BookHelper> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<EPubUtil> epubUtilProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<BlockingDownloadStatusPublisher> blockingDownloadStatusPublisherProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
      Provider<AudiobookConfirmationDialogShower> audiobookConfirmationDialogShowerProvider,
      Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider) {
    return new BookHelper_Factory(
        contentProvider,
        entitlementsProvider,
        epubUtilProvider,
        oneStoreProvider,
        blockingDownloadStatusPublisherProvider,
        bookmarkProvider,
        readingStateDbProvider,
        audioPlayerServiceStatePublisherProvider,
        audiobookConfirmationDialogShowerProvider,
        audioPlayerServiceFinisherProvider,
        librarySyncManagerProvider,
        rakutenRewardDelegateProvider);
  }
}
