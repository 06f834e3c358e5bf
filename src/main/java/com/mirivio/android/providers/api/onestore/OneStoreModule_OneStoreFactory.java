/*
 * Assembles a OneStore through OneStoreModule.oneStore from a OneStoreService, an OkHttpClient, a
 * UserProvider, a ReadingStateSender and a PriceProvider, together with deferred access to a
 * SaxLiveContentProvider. create stores the module and six providers. get resolves them and calls
 * the module on each request. proxyOneStore runs the same call with arguments the caller already
 * holds.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_OneStoreFactory implements Factory<OneStore> {
  private final OneStoreModule module;

  private final Provider<OneStoreService> serviceProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SaxLiveContentProvider> providerProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ReadingStateSender> readingStateSenderProvider;

  private final Provider<PriceProvider> priceProvider;

  public OneStoreModule_OneStoreFactory(
      OneStoreModule module,
      Provider<OneStoreService> serviceProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<SaxLiveContentProvider> providerProvider,
      Provider<UserProvider> userProvider,
      Provider<ReadingStateSender> readingStateSenderProvider,
      Provider<PriceProvider> priceProvider) {
    // These asserts reject null only when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert readingStateSenderProvider != null;
    this.readingStateSenderProvider = readingStateSenderProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
  }

  @Override
  public OneStore get() {
    // The SaxLiveContentProvider is not resolved here. ProviderOfLazy.create wraps its provider
    // into a Provider of Lazy, so no content provider is built until something calls get on a
    // Lazy, and each Lazy then keeps the first value it obtains. The other five dependencies are
    // resolved now, and a null OneStore throws NullPointerException.
    return Preconditions.checkNotNull(
        module.oneStore(
            serviceProvider.get(),
            clientProvider.get(),
            ProviderOfLazy.create(providerProvider),
            userProvider.get(),
            readingStateSenderProvider.get(),
            priceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OneStore> create(
      OneStoreModule module,
      Provider<OneStoreService> serviceProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<SaxLiveContentProvider> providerProvider,
      Provider<UserProvider> userProvider,
      Provider<ReadingStateSender> readingStateSenderProvider,
      Provider<PriceProvider> priceProvider) {
    return new OneStoreModule_OneStoreFactory(
        module,
        serviceProvider,
        clientProvider,
        providerProvider,
        userProvider,
        readingStateSenderProvider,
        priceProvider);
  }

  /**
   * readingStateSender is typed Object and cast to ReadingStateSender, so an argument of any other
   * type fails with ClassCastException before the module runs.
   */
  public static OneStore proxyOneStore(
      OneStoreModule instance,
      OneStoreService service,
      OkHttpClient client,
      Provider<Lazy<SaxLiveContentProvider>> provider,
      UserProvider userProvider,
      Object readingStateSender,
      PriceProvider priceProvider) {
    return instance.oneStore(
        service, client, provider, userProvider, (ReadingStateSender) readingStateSender, priceProvider);
  }
}
