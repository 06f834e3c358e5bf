/*
 * Adapts OneStoreModule.audiobookDownloadHttpClient to Dagger's Factory interface: it stores the
 * module and two interceptor providers, and each get() resolves both providers and asks the module
 * for a client.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_AudiobookDownloadHttpClientFactory
        implements Factory<OkHttpClient> {
  private final OneStoreModule module;
  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;
  private final Provider<BlackstoneHeaderInterceptor> blackstoneHeaderInterceptorProvider;

  public OneStoreModule_AudiobookDownloadHttpClientFactory(
      OneStoreModule module,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<BlackstoneHeaderInterceptor> blackstoneHeaderInterceptorProvider) {
    // Java assert statements run only when assertions are enabled, so with them off a null
    // argument is stored without error.
    assert module != null;
    this.module = module;
    assert userAgentInterceptorProvider != null;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    assert blackstoneHeaderInterceptorProvider != null;
    this.blackstoneHeaderInterceptorProvider = blackstoneHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // This class caches nothing, so every get() builds a new client; a null result makes
    // checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.audiobookDownloadHttpClient(
            userAgentInterceptorProvider.get(), blackstoneHeaderInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      OneStoreModule module,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<BlackstoneHeaderInterceptor> blackstoneHeaderInterceptorProvider) {
    return new OneStoreModule_AudiobookDownloadHttpClientFactory(
        module, userAgentInterceptorProvider, blackstoneHeaderInterceptorProvider);
  }

  /** Proxies {@link OneStoreModule#audiobookDownloadHttpClient}. */
  public static OkHttpClient proxyAudiobookDownloadHttpClient(
      OneStoreModule instance,
      AddUserAgentInterceptor addUserAgentInterceptor,
      BlackstoneHeaderInterceptor blackstoneHeaderInterceptor) {
    // Calls the module directly with ready-made interceptors, skipping the providers and the null
    // check that get() applies.
    return instance.audiobookDownloadHttpClient(addUserAgentInterceptor, blackstoneHeaderInterceptor);
  }
}
