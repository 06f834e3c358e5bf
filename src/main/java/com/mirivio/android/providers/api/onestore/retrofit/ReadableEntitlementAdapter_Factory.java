/*
 * Dagger factory that builds ReadableEntitlementAdapter from providers of its two constructor
 * arguments and then runs a members injector on the new instance.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReadableEntitlementAdapter_Factory implements Factory<ReadableEntitlementAdapter> {
  /**
   * Applies any field or method injection declared in the adapter's class hierarchy, which the
   * constructor alone does not cover.
   */
  private final MembersInjector<ReadableEntitlementAdapter> readableEntitlementAdapterMembersInjector;
  private final Provider<PeriodAdapter> periodAdapterProvider;
  private final Provider<ReadingStateAdapter> readingStateAdapterProvider;

  public ReadableEntitlementAdapter_Factory(MembersInjector<ReadableEntitlementAdapter> readableEntitlementAdapterMembersInjector, Provider<PeriodAdapter> periodAdapterProvider, Provider<ReadingStateAdapter> readingStateAdapterProvider) {  
    // The asserts only fire when assertions are enabled, so in normal runs a null argument is
    // stored and fails later, on the first get().
    assert readableEntitlementAdapterMembersInjector != null;
    this.readableEntitlementAdapterMembersInjector = readableEntitlementAdapterMembersInjector;
    assert periodAdapterProvider != null;
    this.periodAdapterProvider = periodAdapterProvider;
    assert readingStateAdapterProvider != null;
    this.readingStateAdapterProvider = readingStateAdapterProvider;
  }

  @Override
  public ReadableEntitlementAdapter get() {  
    // Construction happens first and injection second, and the injected instance is returned, so
    // its members are set before any caller sees it.
    return MembersInjectors.injectMembers(readableEntitlementAdapterMembersInjector, new ReadableEntitlementAdapter(periodAdapterProvider.get(), readingStateAdapterProvider.get()));
  }

  public static Factory<ReadableEntitlementAdapter> create(MembersInjector<ReadableEntitlementAdapter> readableEntitlementAdapterMembersInjector, Provider<PeriodAdapter> periodAdapterProvider, Provider<ReadingStateAdapter> readingStateAdapterProvider) {  
    return new ReadableEntitlementAdapter_Factory(readableEntitlementAdapterMembersInjector, periodAdapterProvider, readingStateAdapterProvider);
  }
}
