/*
 * Supplies SearchSuggestionsProvider instances: each get() first takes a OneStore from its
 * provider, then hands it to the module's suggestionsProvider() and refuses a null result.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavoredModule_SuggestionsProviderFactory implements Factory<SearchSuggestionsProvider> {
  private final FlavoredModule module;

  /**
   * Read on every get() rather than once at construction, so each call receives what the provider
   * yields at that moment.
   */
  private final Provider<OneStore> oneStoreProvider;

  public FlavoredModule_SuggestionsProviderFactory(FlavoredModule module, Provider<OneStore> oneStoreProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument surfaces
    // later, as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public SearchSuggestionsProvider get() {
    return Preconditions.checkNotNull(
        module.suggestionsProvider(oneStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchSuggestionsProvider> create(FlavoredModule module, Provider<OneStore> oneStoreProvider) {
    return new FlavoredModule_SuggestionsProviderFactory(module, oneStoreProvider);
  }
}
