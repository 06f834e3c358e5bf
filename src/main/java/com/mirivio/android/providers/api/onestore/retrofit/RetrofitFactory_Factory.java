/*
 * Dagger factory that creates RetrofitFactory with its no-argument constructor and then injects
 * its fields.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RetrofitFactory_Factory implements Factory<RetrofitFactory> {
  private final MembersInjector<RetrofitFactory> retrofitFactoryMembersInjector;

  public RetrofitFactory_Factory(MembersInjector<RetrofitFactory> retrofitFactoryMembersInjector) {  
    assert retrofitFactoryMembersInjector != null;
    this.retrofitFactoryMembersInjector = retrofitFactoryMembersInjector;
  }

  @Override
  public RetrofitFactory get() {  
    // RetrofitFactory receives its dependencies through fields, so the instance cannot build a
    // client until the members injector has set them; the injected instance is the one returned.
    return MembersInjectors.injectMembers(retrofitFactoryMembersInjector, new RetrofitFactory());
  }

  public static Factory<RetrofitFactory> create(MembersInjector<RetrofitFactory> retrofitFactoryMembersInjector) {  
    return new RetrofitFactory_Factory(retrofitFactoryMembersInjector);
  }
}
