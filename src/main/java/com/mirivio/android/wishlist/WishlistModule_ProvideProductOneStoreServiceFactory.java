/*
 * Builds the ProductApi by handing a Retrofit factory, an OkHttp client, a content type and a
 * crossRevisionId string to WishlistModule.provideProductOneStoreService. The four providers are
 * kept from construction. Each get reads all of them once, in argument order, before making a
 * single module call.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.api.onestore.product.ProductApi;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideProductOneStoreServiceFactory implements Factory<ProductApi> {
  private final WishlistModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ContentType> contentTypeProvider;

  private final Provider<String> crossRevisionIdProvider;

  public WishlistModule_ProvideProductOneStoreServiceFactory(
      WishlistModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ContentType> contentTypeProvider,
      Provider<String> crossRevisionIdProvider) {
    // These checks apply only with assertions enabled. Without them a null provider is stored and
    // fails later, when get dereferences it.
    assert module != null;
    this.module = module;
    assert retrofitFactoryProvider != null;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert contentTypeProvider != null;
    this.contentTypeProvider = contentTypeProvider;
    assert crossRevisionIdProvider != null;
    this.crossRevisionIdProvider = crossRevisionIdProvider;
  }

  @Override
  public ProductApi get() {
    // Every provider is asked anew on each call, so an unscoped client or Retrofit factory
    // provider yields a fresh instance per ProductApi. A null result from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideProductOneStoreService(
            retrofitFactoryProvider.get(),
            clientProvider.get(),
            contentTypeProvider.get(),
            crossRevisionIdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same arguments, in the same order, as the constructor. A new dependency has to be added to the
   * fields, both signatures and get together.
   */
  public static Factory<ProductApi> create(
      WishlistModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ContentType> contentTypeProvider,
      Provider<String> crossRevisionIdProvider) {
    return new WishlistModule_ProvideProductOneStoreServiceFactory(
        module,
        retrofitFactoryProvider,
        clientProvider,
        contentTypeProvider,
        crossRevisionIdProvider);
  }
}
