/*
 * Builds UnfilterableShelf instances for Dagger, handing each new shelf a grid view taken from the
 * injected provider.
 */
package com.mirivio.android.library;

import com.mirivio.android.views.recycler.AutoSpanGridView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnfilterableShelf_Factory implements Factory<UnfilterableShelf> {
  private final Provider<AutoSpanGridView> gridViewProvider;

  public UnfilterableShelf_Factory(Provider<AutoSpanGridView> gridViewProvider) {
    // The assert is checked only when JVM assertions are enabled, so otherwise a null provider is
    // stored without complaint.
    assert gridViewProvider != null;
    this.gridViewProvider = gridViewProvider;
  }

  @Override
  public UnfilterableShelf get() {
    // Each call asks the provider again and constructs a new shelf; nothing is cached in this
    // factory.
    return new UnfilterableShelf(gridViewProvider.get());
  }

  public static Factory<UnfilterableShelf> create(Provider<AutoSpanGridView> gridViewProvider) {
    return new UnfilterableShelf_Factory(gridViewProvider);
  }
}
