/*
 * Produces the FCM actions handler from the account-credited handler, the generic handler and the
 * user provider, letting the module assemble them. The module and the three providers are fixed at
 * construction. Every get() resolves each provider again and rejects a null module result with a
 * NullPointerException.
 */
package com.mirivio.android.fcm.dagger;

import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler;
import com.mirivio.android.fcm.actions.GenericActionHandler;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FcmModule_ProvideFCMActionsHandlerFactory implements Factory<FcmActionsHandler> {
  private final FcmModule module;

  private final Provider<AccountCreditedActionHandler> accountCreditedActionHandlerProvider;

  private final Provider<GenericActionHandler> genericActionHandlerProvider;

  private final Provider<UserProvider> userProvider;

  public FcmModule_ProvideFCMActionsHandlerFactory(
      FcmModule module,
      Provider<AccountCreditedActionHandler> accountCreditedActionHandlerProvider,
      Provider<GenericActionHandler> genericActionHandlerProvider,
      Provider<UserProvider> userProvider) {
    // These checks run only with assertions enabled; a null otherwise stays stored until get()
    // calls through it and throws.
    assert module != null;
    this.module = module;
    assert accountCreditedActionHandlerProvider != null;
    this.accountCreditedActionHandlerProvider = accountCreditedActionHandlerProvider;
    assert genericActionHandlerProvider != null;
    this.genericActionHandlerProvider = genericActionHandlerProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public FcmActionsHandler get() {
    // All three dependencies are fetched, left to right, before the module method runs. A failure
    // in any provider therefore ends get() before a handler exists.
    return Preconditions.checkNotNull(
        module.provideFCMActionsHandler(
            accountCreditedActionHandlerProvider.get(),
            genericActionHandlerProvider.get(),
            userProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FcmActionsHandler> create(
      FcmModule module,
      Provider<AccountCreditedActionHandler> accountCreditedActionHandlerProvider,
      Provider<GenericActionHandler> genericActionHandlerProvider,
      Provider<UserProvider> userProvider) {
    return new FcmModule_ProvideFCMActionsHandlerFactory(
        module,
        accountCreditedActionHandlerProvider,
        genericActionHandlerProvider,
        userProvider);
  }
}
