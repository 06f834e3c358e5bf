/*
 * Creates LibrarySyncConnectivityHandler objects from two providers, one for the connectivity
 * receiver and one for the sync bridge, and resolves both on every get(). create() builds the
 * factory. newLibrarySyncConnectivityHandler() calls the constructor directly with ready objects.
 * Both can reach the package-private constructor because they are in the same package.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.receivers.ConnectivityReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibrarySyncConnectivityHandler_Factory implements Factory<LibrarySyncConnectivityHandler> {
  private final Provider<ConnectivityReceiver> connectivityReceiverProvider;

  /**
   * The handler calls stopSync on whatever bridge this provider returns, so it must yield the
   * bridge that calls start() for stopping to affect the running sync.
   */
  private final Provider<LibrarySyncBridge> librarySyncBridgeProvider;

  public LibrarySyncConnectivityHandler_Factory(
      Provider<ConnectivityReceiver> connectivityReceiverProvider,
      Provider<LibrarySyncBridge> librarySyncBridgeProvider) {
    // These checks run only with JVM assertions enabled. Otherwise a null provider fails later,
    // inside get().
    assert connectivityReceiverProvider != null;
    this.connectivityReceiverProvider = connectivityReceiverProvider;
    assert librarySyncBridgeProvider != null;
    this.librarySyncBridgeProvider = librarySyncBridgeProvider;
  }

  @Override
  public LibrarySyncConnectivityHandler get() {
    return new LibrarySyncConnectivityHandler(
        connectivityReceiverProvider.get(),
        librarySyncBridgeProvider.get());
  }

  public static Factory<LibrarySyncConnectivityHandler> create(
      Provider<ConnectivityReceiver> connectivityReceiverProvider,
      Provider<LibrarySyncBridge> librarySyncBridgeProvider) {
    return new LibrarySyncConnectivityHandler_Factory(
        connectivityReceiverProvider,
        librarySyncBridgeProvider);
  }

  /**
   * Builds a handler without providers. The arguments are not null-checked here.
   */
  public static LibrarySyncConnectivityHandler newLibrarySyncConnectivityHandler(
      ConnectivityReceiver connectivityReceiver, LibrarySyncBridge librarySyncBridge) {
    return new LibrarySyncConnectivityHandler(connectivityReceiver, librarySyncBridge);
  }
}
