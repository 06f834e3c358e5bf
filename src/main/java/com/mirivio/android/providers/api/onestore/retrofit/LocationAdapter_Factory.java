/*
 * Dagger factory for LocationAdapter. One factory instance is shared, and each get builds a new
 * adapter, while the injector's DoubleCheck keeps a single adapter for the whole graph.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public final class LocationAdapter_Factory implements Factory<LocationAdapter> {
	private static final LocationAdapter_Factory INSTANCE = new LocationAdapter_Factory();

	  @Override 
	  public LocationAdapter get() {  
	    return new LocationAdapter();
	  }

	  public static Factory<LocationAdapter> create() {
	    return INSTANCE;
	  }

	  /** Proxies {@link LocationAdapter#LocationAdapter()}. */
	  public static LocationAdapter newLocationAdapter() {
	    return new LocationAdapter();
	  }
	}
