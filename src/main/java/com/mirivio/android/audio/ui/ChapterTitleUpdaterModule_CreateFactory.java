/*
 * Supplies a ChapterTitleHandler by delegating to a held ChapterTitleUpdaterModule. Each get pulls
 * the chapter view, the chapter publisher and the table-of-contents screen handler from their
 * providers, in that order. It passes them to the module's create and rejects a null result. All
 * three providers are asked on every call, so each dependency must be obtainable whichever handler
 * the module's flag selects.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChapterTitleUpdaterModule_CreateFactory
    implements Factory<ChapterTitleHandler> {
  private final ChapterTitleUpdaterModule module;
  private final Provider<AudiobookPlayerChapterView> viewProvider;
  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;
  private final Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider;
  
  public ChapterTitleUpdaterModule_CreateFactory(
      ChapterTitleUpdaterModule module,
      Provider<AudiobookPlayerChapterView> viewProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider) {  
    // These checks are active only when assertions are enabled at runtime. Otherwise a null
    // argument is stored here and fails only when get calls it.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert chapterPublisherProvider != null;
    this.chapterPublisherProvider = chapterPublisherProvider;
    assert tocScreenHandlerProvider != null;
    this.tocScreenHandlerProvider = tocScreenHandlerProvider;
  }
  
  @Override
  public ChapterTitleHandler get() {  
    // Both branches of the module's create return a new handler, so this check passes; a null
    // result would throw with this message.
    return Preconditions.checkNotNull(
        module.create(
        viewProvider.get(), chapterPublisherProvider.get(), tocScreenHandlerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ChapterTitleHandler> create(
      ChapterTitleUpdaterModule module,
      Provider<AudiobookPlayerChapterView> viewProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider) {  
    return new ChapterTitleUpdaterModule_CreateFactory(module, viewProvider, chapterPublisherProvider, tocScreenHandlerProvider);
  }
}
