/*
 * Supplies an AudiobookPlayerViewInitializer for injection. Each get asks the provider for the set
 * of startable views and wraps it in a new initializer, so two get calls give two separate
 * initializers.
 */
package com.mirivio.android.audio.ui;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class AudiobookPlayerViewInitializer_Factory
    implements Factory<AudiobookPlayerViewInitializer> {
  private final Provider<Set<AudiobookPlayerStartableView>> startableViewsProvider;
  
  public AudiobookPlayerViewInitializer_Factory(
      Provider<Set<AudiobookPlayerStartableView>> startableViewsProvider) {  
    assert startableViewsProvider != null;
    this.startableViewsProvider = startableViewsProvider;
  }
  
  @Override
  public AudiobookPlayerViewInitializer get() {  
    return new AudiobookPlayerViewInitializer(
        startableViewsProvider.get());
  }
  
  /**
   * Only wraps the provider in a new factory; nothing is resolved until get is called.
   */
  public static Factory<AudiobookPlayerViewInitializer> create(
      Provider<Set<AudiobookPlayerStartableView>> startableViewsProvider) {  
    return new AudiobookPlayerViewInitializer_Factory(startableViewsProvider);
  }
}
