/*
 * Builds PurchaseHelper instances for Dagger from one javax.inject Provider per constructor
 * dependency. The providers are stored when the factory is constructed. Each get() call pulls one
 * instance from every provider and passes them to the PurchaseHelper constructor in its parameter
 * order. Every call therefore builds a new helper, and the factory itself caches nothing.
 */
package com.mirivio.android.purchase;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseHelper_Factory implements Factory<PurchaseHelper> {
  /**
   * There is one provider field per PurchaseHelper constructor parameter, and each is read only in
   * get().
   */
  private final Provider<UniqueIdProvider> uniqueIdProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

  private final Provider<PriceProvider> priceProvider;

  public PurchaseHelper_Factory(
      Provider<UniqueIdProvider> uniqueIdProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Navigation> navigationProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<PriceProvider> priceProvider) {  
    // These assert checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException on the first get() call.
    assert uniqueIdProvider != null;
    this.uniqueIdProvider = uniqueIdProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert rakutenNavigationDelegateProvider != null;
    this.rakutenNavigationDelegateProvider = rakutenNavigationDelegateProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
  }

  @Override 
  public PurchaseHelper get() {    
    // Each provider is asked for its instance only here, when a helper is built, not when the
    // factory is constructed. The argument order must match the PurchaseHelper constructor.
    return new PurchaseHelper(
        uniqueIdProvider.get(),
        entitlementsProvider.get(),
        bookHelperProvider.get(),
        userProvider.get(),
        analyticsProvider.get(),
        navigationProvider.get(),
        rakutenNavigationDelegateProvider.get(),
        priceProvider.get());
  }

  /**
   * Static entry point that takes the same eight providers as the constructor and returns the new
   * factory typed as Factory<PurchaseHelper>.
   */
  public static Factory<PurchaseHelper> create(
      Provider<UniqueIdProvider> uniqueIdProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Navigation> navigationProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<PriceProvider> priceProvider) {  
    return new PurchaseHelper_Factory(
        uniqueIdProvider,
        entitlementsProvider,
        bookHelperProvider,
        userProvider,
        analyticsProvider,
        navigationProvider,
        rakutenNavigationDelegateProvider,
        priceProvider);
  }
}
