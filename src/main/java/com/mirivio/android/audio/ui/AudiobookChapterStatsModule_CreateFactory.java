/*
 * Supplies a ChapterStatsHandler by calling AudiobookChapterStatsModule.create with values drawn
 * from five providers and rejecting a null result. The module instance is held directly, and every
 * other input is a provider read on demand. Each get call therefore asks every provider for a
 * value and builds a new handler.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookChapterStatsModule_CreateFactory implements Factory<ChapterStatsHandler> {
  private final AudiobookChapterStatsModule module;
  private final Provider<AudiobookPlayerChapterView> viewProvider;
  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;
  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;
  private final Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider;
  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  public AudiobookChapterStatsModule_CreateFactory(
      AudiobookChapterStatsModule module,
      Provider<AudiobookPlayerChapterView> viewProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {
    // The module and each provider are checked by assert, which only runs when assertions are
    // enabled.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert chapterPublisherProvider != null;
    this.chapterPublisherProvider = chapterPublisherProvider;
    assert progressPublisherProvider != null;
    this.progressPublisherProvider = progressPublisherProvider;
    assert chapterTimestampCalculatorProvider != null;
    this.chapterTimestampCalculatorProvider = chapterTimestampCalculatorProvider;
    assert readerDateUtilProvider != null;
    this.readerDateUtilProvider = readerDateUtilProvider;
  }

  @Override
  public ChapterStatsHandler get() {
    // All five providers are called although either branch of create uses only four of the values.
    // For example, in preview mode the chapter publisher and timestamp calculator are fetched but
    // ignored. A null return throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.create(viewProvider.get(), chapterPublisherProvider.get(), progressPublisherProvider.get(), chapterTimestampCalculatorProvider.get(), readerDateUtilProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut to the constructor, with the same argument order.
   */
  public static Factory<ChapterStatsHandler> create(
      AudiobookChapterStatsModule module,
      Provider<AudiobookPlayerChapterView> viewProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {
    return new AudiobookChapterStatsModule_CreateFactory(module, viewProvider, chapterPublisherProvider, progressPublisherProvider, chapterTimestampCalculatorProvider, readerDateUtilProvider);
  }
}
