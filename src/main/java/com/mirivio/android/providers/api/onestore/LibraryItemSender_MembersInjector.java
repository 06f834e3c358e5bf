/*
 * Dagger members injector that fills LibraryItemSender's two injected fields, the OneStoreService
 * and the SubscriptionProvider, from their providers. injectMembers sets both after rejecting a
 * null instance, and each of the two static methods sets one field without a null check.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryItemSender_MembersInjector implements MembersInjector<LibraryItemSender> {
  private final Provider<OneStoreService> mServiceProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  public LibraryItemSender_MembersInjector(Provider<OneStoreService> mServiceProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null provider is stored
    // unchecked.
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<LibraryItemSender> create(Provider<OneStoreService> mServiceProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider) {  
    return new LibraryItemSender_MembersInjector(mServiceProvider, mSubscriptionProvider);
  }

  @Override
  public void injectMembers(LibraryItemSender instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() afresh on both providers; the service is set before the
    // subscription provider.
    instance.mService = mServiceProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }

  public static void injectMService(LibraryItemSender instance, Provider<OneStoreService> mServiceProvider) {
    instance.mService = mServiceProvider.get();
  }

  public static void injectMSubscriptionProvider(LibraryItemSender instance, Provider<SubscriptionProvider> mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }
}
