/*
 * Dagger factory for DrmInfoAdapter: create returns one shared factory, and each call to get or
 * newDrmInfoAdapter builds a fresh adapter.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public final class DrmInfoAdapter_Factory implements Factory<DrmInfoAdapter> {
	private static final DrmInfoAdapter_Factory INSTANCE = new DrmInfoAdapter_Factory();

	  @Override 
	  public DrmInfoAdapter get() {  
	    return new DrmInfoAdapter();
	  }

	  public static Factory<DrmInfoAdapter> create() {
	    return INSTANCE;
	  }

	  /** Proxies {@link DrmInfoAdapter#DrmInfoAdapter()}. */
	  public static DrmInfoAdapter newDrmInfoAdapter() {
	    return new DrmInfoAdapter();
	  }
	}
