/*
 * Dagger factory that creates ReadingStateAdapter from providers of its three nested adapters,
 * through get() or through the static proxy.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingStateAdapter_Factory implements Factory<ReadingStateAdapter> {
  private final Provider<StatusInfoAdapter> statusInfoAdapterProvider;
  private final Provider<CurrentBookmarkAdapter> currentBookmarkAdapterProvider;
  private final Provider<LocationAdapter> locationAdapterProvider;

  public ReadingStateAdapter_Factory(Provider<StatusInfoAdapter> statusInfoAdapterProvider, Provider<CurrentBookmarkAdapter> currentBookmarkAdapterProvider, Provider<LocationAdapter> locationAdapterProvider) {  
    // Each assert runs only when JVM assertions are on; without them a null provider is kept and
    // fails at get().
    assert statusInfoAdapterProvider != null;
    this.statusInfoAdapterProvider = statusInfoAdapterProvider;
    assert currentBookmarkAdapterProvider != null;
    this.currentBookmarkAdapterProvider = currentBookmarkAdapterProvider;
    assert locationAdapterProvider != null;
    this.locationAdapterProvider = locationAdapterProvider;
  }

  @Override
  public ReadingStateAdapter get() {  
    // The three providers are read in constructor order, and each call returns a newly built
    // adapter with its own internal Gson.
    return new ReadingStateAdapter(statusInfoAdapterProvider.get(), currentBookmarkAdapterProvider.get(), locationAdapterProvider.get());
  }

  public static Factory<ReadingStateAdapter> create(Provider<StatusInfoAdapter> statusInfoAdapterProvider, Provider<CurrentBookmarkAdapter> currentBookmarkAdapterProvider, Provider<LocationAdapter> locationAdapterProvider) {  
    // Each call wraps the given providers in a new factory.
    return new ReadingStateAdapter_Factory(statusInfoAdapterProvider, currentBookmarkAdapterProvider, locationAdapterProvider);
  }
  
  /** Proxies {@link ReadingStateAdapter#ReadingStateAdapter(StatusInfoAdapter, CurrentBookmarkAdapter, LocationAdapter)}. */
  public static ReadingStateAdapter newReadingStateAdapter(Object statusInfoAdapter, Object currentBookmarkAdapter, Object locationAdapter) {  
    // The arguments arrive as Object and are cast here, so passing the wrong type throws
    // ClassCastException at this line.
    return new ReadingStateAdapter((StatusInfoAdapter) statusInfoAdapter, (CurrentBookmarkAdapter) currentBookmarkAdapter, (LocationAdapter) locationAdapter);
  }
}
