/*
 * Builds EventCollectorsFactory objects for dependency injection by keeping one
 * javax.inject.Provider per constructor argument and asking every provider for a value each time
 * get() runs. create() wraps twelve providers into a factory. newEventCollectorsFactory() skips
 * the providers and passes ready objects straight to the constructor. All three paths hand the
 * arguments over in the same fixed order, which must follow the EventCollectorsFactory
 * constructor's parameter order.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventCollectorsFactory_Factory implements Factory<EventCollectorsFactory> {
  /**
   * There are twelve provider fields, one per EventCollectorsFactory constructor argument. They
   * are final and set only in the constructor, so a factory instance always draws from the same
   * providers.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<TagsProvider> tagsProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<NewDownloadManager> downloadManagerProvider;

  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<ReadingStateDbProvider> readingStateDbProvider;

  private final Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider;

  private final Provider<PriceProvider> priceProvider;

  /**
   * Supplies the DeleteContentFilesTransactionFactory object itself, which the collectors factory
   * receives as its last argument.
   */
  private final Provider<DeleteContentFilesTransactionFactory> deleteTransactionProvider;

  /**
   * Takes the providers in the same order as the fields and stores each one unchanged.
   */
  public EventCollectorsFactory_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<TagsProvider> tagsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<PriceProvider> priceProvider,
      Provider<DeleteContentFilesTransactionFactory> deleteTransactionProvider) {
    // These asserts run only when JVM assertions are enabled. Without them a null provider is
    // stored, and the failure appears as a NullPointerException on the first get().
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert tagsProvider != null;
    this.tagsProvider = tagsProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert readingStateDbProvider != null;
    this.readingStateDbProvider = readingStateDbProvider;
    assert audioServiceFinisherProvider != null;
    this.audioServiceFinisherProvider = audioServiceFinisherProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
    assert deleteTransactionProvider != null;
    this.deleteTransactionProvider = deleteTransactionProvider;
  }

  @Override
  public EventCollectorsFactory get() {
    // Every call asks each provider again, so whether two factories share a dependency depends on
    // how that provider is bound. Java evaluates arguments left to right, so the providers are
    // queried in the listed order.
    return new EventCollectorsFactory(
        contentProvider.get(),
        subscriptionProvider.get(),
        tagsProvider.get(),
        ePubUtilProvider.get(),
        entitlementsProvider.get(),
        downloadManagerProvider.get(),
        downloadStatusPublisherProvider.get(),
        bookmarkProvider.get(),
        readingStateDbProvider.get(),
        audioServiceFinisherProvider.get(),
        priceProvider.get(),
      deleteTransactionProvider.get());
  }

  /**
   * Static entry point that returns the factory through the Factory interface. It goes through the
   * constructor and its assert checks.
   */
  public static Factory<EventCollectorsFactory> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<TagsProvider> tagsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<PriceProvider> priceProvider,
      Provider<DeleteContentFilesTransactionFactory> deleteTransactionProvider) {
    return new EventCollectorsFactory_Factory(
        contentProvider,
        subscriptionProvider,
        tagsProvider,
        ePubUtilProvider,
        entitlementsProvider,
        downloadManagerProvider,
        downloadStatusPublisherProvider,
        bookmarkProvider,
        readingStateDbProvider,
        audioServiceFinisherProvider,
        priceProvider,
    deleteTransactionProvider);
  }

  /**
   * Builds the collectors factory from instances the caller already holds. No provider is involved
   * and no argument is null-checked here.
   */
  public static EventCollectorsFactory newEventCollectorsFactory(
      SaxLiveContentProvider contentProvider,
      SubscriptionProvider subscriptionProvider,
      TagsProvider tagsProvider,
      EPubUtil ePubUtil,
      EntitlementsProvider entitlementsProvider,
      NewDownloadManager downloadManager,
      BlockingDownloadStatusPublisher downloadStatusPublisher,
      BookmarkProvider bookmarkProvider,
      ReadingStateDbProvider readingStateDbProvider,
      AudioPlayerServiceFinisher audioServiceFinisher,
      PriceProvider priceProvider,
      DeleteContentFilesTransactionFactory deleteTransaction) {
    return new EventCollectorsFactory(
        contentProvider,
        subscriptionProvider,
        tagsProvider,
        ePubUtil,
        entitlementsProvider,
        downloadManager,
        downloadStatusPublisher,
        bookmarkProvider,
        readingStateDbProvider,
        audioServiceFinisher,
        priceProvider,
      deleteTransaction);
  }
}
