/*
 * Sets the three @Inject fields of a LibraryWidgetService from their matching providers, taking a
 * fresh get() from each provider on every injectMembers call.
 */
package com.mirivio.android.widget;

import com.mirivio.android.providers.RelatedReadingProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryWidgetService_MembersInjector implements MembersInjector<LibraryWidgetService> {
  private final Provider<LibraryWidgetBuilderTablet> mTabletBuilderProvider;

  private final Provider<LibraryWidgetStackViewBuilder> mStackViewBuilderProvider;

  private final Provider<RelatedReadingProvider> mRelatedReadingProvider;

  /**
   * Keeps the three providers; the null checks below run only when Java assertions are enabled.
   */
  public LibraryWidgetService_MembersInjector(
      Provider<LibraryWidgetBuilderTablet> mTabletBuilderProvider,
      Provider<LibraryWidgetStackViewBuilder> mStackViewBuilderProvider,
      Provider<RelatedReadingProvider> mRelatedReadingProvider) {  
    assert mTabletBuilderProvider != null;
    this.mTabletBuilderProvider = mTabletBuilderProvider;
    assert mStackViewBuilderProvider != null;
    this.mStackViewBuilderProvider = mStackViewBuilderProvider;
    assert mRelatedReadingProvider != null;
    this.mRelatedReadingProvider = mRelatedReadingProvider;
  }

  /**
   * Static entry point that only forwards to the constructor.
   */
  public static MembersInjector<LibraryWidgetService> create(
      Provider<LibraryWidgetBuilderTablet> mTabletBuilderProvider,
      Provider<LibraryWidgetStackViewBuilder> mStackViewBuilderProvider,
      Provider<RelatedReadingProvider> mRelatedReadingProvider) {  
      return new LibraryWidgetService_MembersInjector(mTabletBuilderProvider, mStackViewBuilderProvider, mRelatedReadingProvider);
  }

  @Override
  public void injectMembers(LibraryWidgetService instance) {
    // A null service fails fast with a NullPointerException that carries this message, before any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own provider; the builder providers decide whether these instances are
    // shared, since this class only assigns what get() returns.
    instance.mTabletBuilder = mTabletBuilderProvider.get();
    instance.mStackViewBuilder = mStackViewBuilderProvider.get();
    instance.mRelatedReadingProvider = mRelatedReadingProvider.get();
  }
}
