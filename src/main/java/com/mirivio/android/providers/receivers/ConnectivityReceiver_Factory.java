/*
 * Builds ConnectivityReceiver instances for dependency injection. Each get call takes one value
 * from each of the four providers, passes them to the constructor, and then runs the members
 * injector on the new object. get builds a new receiver on every call, so having a single receiver
 * depends on how this factory is wrapped.
 */
package com.mirivio.android.providers.receivers;

import android.content.Context;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConnectivityReceiver_Factory implements Factory<ConnectivityReceiver> {
  private final MembersInjector<ConnectivityReceiver> connectivityReceiverMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<ConnectionUtil> connectionUtilProvider;
  private final Provider<SocialRequestHelper> socialRequestHelperProvider;

  public ConnectivityReceiver_Factory(
      MembersInjector<ConnectivityReceiver> connectivityReceiverMembersInjector,
      Provider<Context> contextProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<SocialRequestHelper> socialRequestHelperProvider) {
    // These asserts only run when assertions are enabled at runtime. Otherwise a null provider
    // shows up later, as a NullPointerException inside get.
    assert connectivityReceiverMembersInjector != null;
    this.connectivityReceiverMembersInjector = connectivityReceiverMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
    assert socialRequestHelperProvider != null;
    this.socialRequestHelperProvider = socialRequestHelperProvider;
  }

  @Override
  public ConnectivityReceiver get() {
    // The providers are queried in constructor-argument order, and member injection runs after
    // construction. Any injected fields are therefore still unset while the constructor runs.
    return MembersInjectors.injectMembers(
        connectivityReceiverMembersInjector,
        new ConnectivityReceiver(
            contextProvider.get(),
            contentProvider.get(),
            connectionUtilProvider.get(),
            socialRequestHelperProvider.get()));
  }

  /**
   * A static entry point equivalent to the constructor; it returns the instance typed as the
   * Factory interface.
   */
  public static Factory<ConnectivityReceiver> create(
      MembersInjector<ConnectivityReceiver> connectivityReceiverMembersInjector,
      Provider<Context> contextProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<SocialRequestHelper> socialRequestHelperProvider) {
    return new ConnectivityReceiver_Factory(
        connectivityReceiverMembersInjector,
        contextProvider,
        contentProvider,
        connectionUtilProvider,
        socialRequestHelperProvider);
  }
}
