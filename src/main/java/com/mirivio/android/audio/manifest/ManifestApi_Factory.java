/*
 * Supplies ManifestApi instances to Dagger. Each get() call builds a new ManifestApi from the
 * ManifestService the provider returns at that moment, and create() is the static way to obtain
 * the factory.
 */
package com.mirivio.android.audio.manifest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManifestApi_Factory implements Factory<ManifestApi> {
  private final Provider<ManifestService> manifestServiceProvider;

  public ManifestApi_Factory(Provider<ManifestService> manifestServiceProvider) {
    assert manifestServiceProvider != null;
    this.manifestServiceProvider = manifestServiceProvider;
  }

  @Override
  public ManifestApi get() {
    return new ManifestApi(manifestServiceProvider.get());
  }

  public static Factory<ManifestApi> create(Provider<ManifestService> manifestServiceProvider) {
    return new ManifestApi_Factory(manifestServiceProvider);
  }
}
