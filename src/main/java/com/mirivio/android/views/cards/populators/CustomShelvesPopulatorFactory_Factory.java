/*
 * Supplies CustomShelvesPopulatorFactory to Dagger as a Factory by holding the eight providers its
 * constructor needs. The static create method wraps the providers in a new instance. Each get call
 * builds a new CustomShelvesPopulatorFactory from the same providers, so nothing is cached and no
 * factory instance is shared between calls. Null checks here are Java assert statements, which run
 * only when assertions are enabled. The CustomShelvesPopulatorFactory constructor that get calls
 * checks the providers again and throws on null.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomShelvesPopulatorFactory_Factory implements Factory<CustomShelvesPopulatorFactory> {
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;

  private final Provider<TitlePopulator> titlePopulatorProvider;

  private final Provider<SubtitlePopulator> subtitlePopulatorProvider;

  private final Provider<BookSelectorAndOverlayPopulatorFactory>
      bookSelectorAndOverlayPopulatorFactoryProvider;

  private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;

  private final Provider<ContentSourcePopulator> contentSourcePopulatorProvider;

  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<NarratorPopulator> narratorPopulatorProvider;

  /**
   * With assertions disabled, a null provider is stored here without complaint. It surfaces only
   * when get runs, as a NullPointerException from the factory constructor that carries that
   * provider's index.
   */
  public CustomShelvesPopulatorFactory_Factory(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<SubtitlePopulator> subtitlePopulatorProvider,
      Provider<BookSelectorAndOverlayPopulatorFactory>
          bookSelectorAndOverlayPopulatorFactoryProvider,
      Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider,
      Provider<ContentSourcePopulator> contentSourcePopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider) {
    assert itemViewPopulatorFactoryProvider != null;
    this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;
    assert titlePopulatorProvider != null;
    this.titlePopulatorProvider = titlePopulatorProvider;
    assert subtitlePopulatorProvider != null;
    this.subtitlePopulatorProvider = subtitlePopulatorProvider;
    assert bookSelectorAndOverlayPopulatorFactoryProvider != null;
    this.bookSelectorAndOverlayPopulatorFactoryProvider =
        bookSelectorAndOverlayPopulatorFactoryProvider;
    assert readingStatusPopulatorFactoryProvider != null;
    this.readingStatusPopulatorFactoryProvider = readingStatusPopulatorFactoryProvider;
    assert contentSourcePopulatorProvider != null;
    this.contentSourcePopulatorProvider = contentSourcePopulatorProvider;
    assert authorPopulatorFactoryProvider != null;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
    assert narratorPopulatorProvider != null;
    this.narratorPopulatorProvider = narratorPopulatorProvider;
  }

  /**
   * Calls the constructor on every invocation, so two get calls return two distinct factories that
   * share the same provider objects. get passes the fields in the same order as the factory
   * constructor's parameters.
   */
  @Override
  public CustomShelvesPopulatorFactory get() {
    return new CustomShelvesPopulatorFactory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        subtitlePopulatorProvider,
        bookSelectorAndOverlayPopulatorFactoryProvider,
        readingStatusPopulatorFactoryProvider,
        contentSourcePopulatorProvider,
        authorPopulatorFactoryProvider,
        narratorPopulatorProvider);
  }

  /**
   * Returns the Factory interface type rather than the concrete class and adds no checks beyond
   * the constructor's asserts.
   */
  public static Factory<CustomShelvesPopulatorFactory> create(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<SubtitlePopulator> subtitlePopulatorProvider,
      Provider<BookSelectorAndOverlayPopulatorFactory>
          bookSelectorAndOverlayPopulatorFactoryProvider,
      Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider,
      Provider<ContentSourcePopulator> contentSourcePopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider) {
    return new CustomShelvesPopulatorFactory_Factory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        subtitlePopulatorProvider,
        bookSelectorAndOverlayPopulatorFactoryProvider,
        readingStatusPopulatorFactoryProvider,
        contentSourcePopulatorProvider,
        authorPopulatorFactoryProvider,
        narratorPopulatorProvider);
  }
}
