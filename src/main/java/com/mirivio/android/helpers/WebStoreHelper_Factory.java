/*
 * Creates WebStoreHelper instances by running its no-arg constructor and then filling its injected
 * fields through the given members injector, producing a new instance on each get.
 */
package com.mirivio.android.helpers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WebStoreHelper_Factory implements Factory<WebStoreHelper> {
  private final MembersInjector<WebStoreHelper> webStoreHelperMembersInjector;

  public WebStoreHelper_Factory(MembersInjector<WebStoreHelper> webStoreHelperMembersInjector) {  
    // Checked only when Java assertions are enabled.
    assert webStoreHelperMembersInjector != null;
    this.webStoreHelperMembersInjector = webStoreHelperMembersInjector;
  }

  @Override
  public WebStoreHelper get() {    return MembersInjectors.injectMembers(webStoreHelperMembersInjector, new WebStoreHelper());
  }

  public static Factory<WebStoreHelper> create(MembersInjector<WebStoreHelper> webStoreHelperMembersInjector) {    return new WebStoreHelper_Factory(webStoreHelperMembersInjector);
  }
}
