/*
 * A Dagger factory that builds a new AuthorIconPopulatorFactory on each get call. It hands over
 * the color extractor provider itself rather than a resolved extractor, so resolution is left to
 * that factory.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.views.prism.extractor.ColorExtractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorIconPopulatorFactory_Factory implements Factory<AuthorIconPopulatorFactory> {
  private final Provider<ColorExtractor> colorExtractorProvider;

  public AuthorIconPopulatorFactory_Factory(Provider<ColorExtractor> colorExtractorProvider) {
    // Checked only when Java assertions are enabled.
    assert colorExtractorProvider != null;
    this.colorExtractorProvider = colorExtractorProvider;
  }

  @Override
  public AuthorIconPopulatorFactory get() {
    return new AuthorIconPopulatorFactory(colorExtractorProvider);
  }

  public static Factory<AuthorIconPopulatorFactory> create(
      Provider<ColorExtractor> colorExtractorProvider) {
    return new AuthorIconPopulatorFactory_Factory(colorExtractorProvider);
  }
}
