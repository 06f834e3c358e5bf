/*
 * Dagger factory that produces a new ConnectionValidation on each get(), with the ConnectionUtil
 * taken from the provider at that moment; create only wraps the provider.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionValidation_Factory implements Factory<ConnectionValidation> {
  private final Provider<ConnectionUtil> connectionUtilProvider;

  public ConnectionValidation_Factory(Provider<ConnectionUtil> connectionUtilProvider) {
    // The assert runs only with JVM assertions enabled.
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public ConnectionValidation get() {
    return new ConnectionValidation(connectionUtilProvider.get());
  }

  public static Factory<ConnectionValidation> create(Provider<ConnectionUtil> connectionUtilProvider) {
    return new ConnectionValidation_Factory(connectionUtilProvider);
  }
}
