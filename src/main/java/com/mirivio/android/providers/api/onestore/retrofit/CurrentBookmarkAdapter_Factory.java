/*
 * Dagger factory that builds a CurrentBookmarkAdapter from a LocationAdapter provider. Each get
 * call makes a new adapter; the single shared instance comes from the DoubleCheck wrapper that the
 * injector puts around this factory.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentBookmarkAdapter_Factory  implements Factory<CurrentBookmarkAdapter>{
	  private final Provider<LocationAdapter> locationAdapterProvider;

	  public CurrentBookmarkAdapter_Factory(
	      Provider<LocationAdapter> locationAdapterProvider) {
	    assert locationAdapterProvider != null;
	    this.locationAdapterProvider = locationAdapterProvider;
	  }

	  @Override
	  public CurrentBookmarkAdapter get() {
	    return new CurrentBookmarkAdapter(
	        locationAdapterProvider.get());
	  }

	  public static Factory<CurrentBookmarkAdapter> create(
	      Provider<LocationAdapter> locationAdapterProvider) {
	    return new CurrentBookmarkAdapter_Factory(locationAdapterProvider);
	  }

	  /**
	   * Proxies {@link CurrentBookmarkAdapter#CurrentBookmarkAdapter(LocationAdapter)}. */
	  public static CurrentBookmarkAdapter newCurrentBookmarkAdapter(
	      Object locationAdapter) {
	    // The argument is typed Object and cast here, so passing anything other than a
	    // LocationAdapter throws ClassCastException.
	    return new CurrentBookmarkAdapter((LocationAdapter) locationAdapter);
	  }
	}
