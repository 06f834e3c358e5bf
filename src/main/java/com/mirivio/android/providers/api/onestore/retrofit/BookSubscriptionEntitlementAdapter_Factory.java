/*
 * Creates BookSubscriptionEntitlementAdapter for Dagger from providers for its two constructor
 * arguments, then runs a members injector on the new instance.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookSubscriptionEntitlementAdapter_Factory implements Factory<BookSubscriptionEntitlementAdapter> {
  /**
   * Applies any field or method injection that the adapter or its base class declares, after
   * construction.
   */
  private final MembersInjector<BookSubscriptionEntitlementAdapter> bookSubscriptionEntitlementAdapterMembersInjector;
  private final Provider<PeriodAdapter> periodAdapterProvider;
  private final Provider<ReadingStateAdapter> readingStateAdapterProvider;

  public BookSubscriptionEntitlementAdapter_Factory(MembersInjector<BookSubscriptionEntitlementAdapter> bookSubscriptionEntitlementAdapterMembersInjector, Provider<PeriodAdapter> periodAdapterProvider, Provider<ReadingStateAdapter> readingStateAdapterProvider) {  
    assert bookSubscriptionEntitlementAdapterMembersInjector != null;
    this.bookSubscriptionEntitlementAdapterMembersInjector = bookSubscriptionEntitlementAdapterMembersInjector;
    assert periodAdapterProvider != null;
    this.periodAdapterProvider = periodAdapterProvider;
    assert readingStateAdapterProvider != null;
    this.readingStateAdapterProvider = readingStateAdapterProvider;
  }

  @Override
  public BookSubscriptionEntitlementAdapter get() {  
    // Order matters here. The constructor arguments come from the providers at call time, then
    // MembersInjectors.injectMembers fills the injected members on the built object and returns
    // it. A new adapter is built on every call.
    return MembersInjectors.injectMembers(bookSubscriptionEntitlementAdapterMembersInjector, new BookSubscriptionEntitlementAdapter(periodAdapterProvider.get(), readingStateAdapterProvider.get()));
  }

  /**
   * Static entry point that wraps the three dependencies in a new factory.
   */
  public static Factory<BookSubscriptionEntitlementAdapter> create(MembersInjector<BookSubscriptionEntitlementAdapter> bookSubscriptionEntitlementAdapterMembersInjector, Provider<PeriodAdapter> periodAdapterProvider, Provider<ReadingStateAdapter> readingStateAdapterProvider) {
    return new BookSubscriptionEntitlementAdapter_Factory(bookSubscriptionEntitlementAdapterMembersInjector, periodAdapterProvider, readingStateAdapterProvider);
  }
}
