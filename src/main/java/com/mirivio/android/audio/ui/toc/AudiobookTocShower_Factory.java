/*
 * Dagger factory for AudiobookTocShower. It holds providers for the player view, the adapter
 * factory and device info, and it resolves all three on each get() call to build a new shower.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookTocShower_Factory implements Factory<AudiobookTocShower> {
  private final Provider<AudiobookPlayerView> viewProvider;
  private final Provider<AudiobookTocListAdapterFactory> adapterFactoryProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;

  public AudiobookTocShower_Factory(Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookTocListAdapterFactory> adapterFactoryProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    // Checked only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert adapterFactoryProvider != null;
    this.adapterFactoryProvider = adapterFactoryProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public AudiobookTocShower get() {
    // The view provider must yield an Activity, because the shower's constructor casts it to one.
    return new AudiobookTocShower(
        viewProvider.get(), adapterFactoryProvider.get(), deviceFactoryProvider.get());
  }

  /**
   * Wraps the three providers without resolving them.
   */
  public static Factory<AudiobookTocShower> create(Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookTocListAdapterFactory> adapterFactoryProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new AudiobookTocShower_Factory(viewProvider, adapterFactoryProvider, deviceFactoryProvider);
  }
}
