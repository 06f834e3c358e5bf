/*
 * Builds AudiobookSubscriptionDetailsAdapter for Dagger from an AdapterUtils provider.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookSubscriptionDetailsAdapter_Factory implements Factory<AudiobookSubscriptionDetailsAdapter> {
  private final Provider<AdapterUtils> utilsProvider;

  public AudiobookSubscriptionDetailsAdapter_Factory(Provider<AdapterUtils> utilsProvider) {  
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public AudiobookSubscriptionDetailsAdapter get() {  
    // Each call builds a new adapter and asks the provider for its AdapterUtils at that moment.
    return new AudiobookSubscriptionDetailsAdapter(utilsProvider.get());
  }

  /**
   * Wraps the provider in a new factory; no instance is cached.
   */
  public static Factory<AudiobookSubscriptionDetailsAdapter> create(Provider<AdapterUtils> utilsProvider) {
    return new AudiobookSubscriptionDetailsAdapter_Factory(utilsProvider);
  }

  /**
   * This method can be used to statically inject arguments for constructors and/or  members
   */
  public static AudiobookSubscriptionDetailsAdapter newAudiobookSubscriptionDetailsAdapter(Object utils) {
    // Takes an Object and casts it, so passing anything other than AdapterUtils throws
    // ClassCastException.
    return new AudiobookSubscriptionDetailsAdapter((AdapterUtils) utils);
  }
}
