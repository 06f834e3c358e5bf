/*
 * Creates NotificationMetadataPublisher instances for Dagger. The constructor stores one Provider
 * per dependency. Each get() builds a new publisher from fresh provider values, passed in the
 * publisher's constructor order: chapter and progress publishers, content and image loaders, date
 * utility, string loader. create() is a static shorthand for the constructor.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookImageLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationMetadataPublisher_Factory
    implements Factory<NotificationMetadataPublisher> {
  /**
   * One provider per publisher constructor argument; get() reads each exactly once per call.
   */
  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<AudiobookImageLoader> imageLoaderProvider;

  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  private final Provider<StringLoader> stringLoaderProvider;

  public NotificationMetadataPublisher_Factory(
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookImageLoader> imageLoaderProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider,
      Provider<StringLoader> stringLoaderProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails with a NullPointerException at the first get().
    assert chapterPublisherProvider != null;
    this.chapterPublisherProvider = chapterPublisherProvider;
    assert progressPublisherProvider != null;
    this.progressPublisherProvider = progressPublisherProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert readerDateUtilProvider != null;
    this.readerDateUtilProvider = readerDateUtilProvider;
    assert stringLoaderProvider != null;
    this.stringLoaderProvider = stringLoaderProvider;
  }

  @Override
  public NotificationMetadataPublisher get() {
    return new NotificationMetadataPublisher(
        chapterPublisherProvider.get(),
        progressPublisherProvider.get(),
        contentLoaderProvider.get(),
        imageLoaderProvider.get(),
        readerDateUtilProvider.get(),
        stringLoaderProvider.get());
  }

  /**
   * Resolves nothing; it only wraps the six providers in a new factory.
   */
  public static Factory<NotificationMetadataPublisher> create(
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookImageLoader> imageLoaderProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider,
      Provider<StringLoader> stringLoaderProvider) {
    return new NotificationMetadataPublisher_Factory(
        chapterPublisherProvider,
        progressPublisherProvider,
        contentLoaderProvider,
        imageLoaderProvider,
        readerDateUtilProvider,
        stringLoaderProvider);
  }
}
