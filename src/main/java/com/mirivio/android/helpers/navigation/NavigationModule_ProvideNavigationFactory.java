/*
 * Supplies a Navigation object to Dagger's object graph by forwarding to
 * NavigationModule.provideNavigation. The constructor, or the static create method, stores the
 * module and twelve Providers without resolving any of them. Each get() call asks every provider
 * for a value in a fixed order, passes the values positionally to the module and rejects a null
 * result. No state is kept between get() calls beyond the stored references, so whether callers
 * share one Navigation depends on the module and on how the providers are scoped.
 */
package com.mirivio.android.helpers.navigation;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a Navigation only on demand through get(), so holding an instance of this factory creates
 * none of the twelve dependencies.
 */
public final class NavigationModule_ProvideNavigationFactory implements Factory<Navigation> {
  /**
   * Target of get(); provideNavigation on this module decides how the Navigation is built from the
   * resolved dependencies.
   */
  private final NavigationModule module;
  /**
   * Each Provider field below is resolved only inside get(), once per call, so a provider's scope
   * decides whether repeated get() calls receive the same dependency object.
   */
  private final Provider<EntitlementsProvider> entitlementsProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<UserTracking> userTrackingProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<ImageDirectory> imageDirectoryProvider;
  private final Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;
  private final Provider<ActivitiesManager> activitiesManagerProvider;
  private final Provider<PriceProvider> priceProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<FlavoredAnonymousFte> flavoredAnonymousFteProvider;
  private final Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider;

  /**
   * The asserts run only when JVM assertions are enabled; without them a null argument is stored
   * silently and only fails with a NullPointerException once get() calls it.
   */
  public NavigationModule_ProvideNavigationFactory(NavigationModule module,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<PriceProvider> priceProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FlavoredAnonymousFte> flavoredAnonymousFteProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider) {
    assert module != null;
    this.module = module;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert userTrackingProvider != null;
    this.userTrackingProvider = userTrackingProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert imageDirectoryProvider != null;
    this.imageDirectoryProvider = imageDirectoryProvider;
    assert rakutenNavigationDelegateProvider != null;
    this.rakutenNavigationDelegateProvider = rakutenNavigationDelegateProvider;
    assert activitiesManagerProvider != null;
    this.activitiesManagerProvider = activitiesManagerProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert flavoredAnonymousFteProvider != null;
    this.flavoredAnonymousFteProvider = flavoredAnonymousFteProvider;
    assert subscriptionAnalyticsEventFactoryProvider != null;
    this.subscriptionAnalyticsEventFactoryProvider = subscriptionAnalyticsEventFactoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so the entitlements provider is resolved first and the
   * subscription analytics provider last; their order must match provideNavigation's parameter
   * list.
   */
  @Override
  public Navigation get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if
    // provideNavigation returns null, so get() never returns null.
    return Preconditions.checkNotNull(
        module.provideNavigation(
            entitlementsProvider.get(),
            userProvider.get(),
            analyticsProvider.get(),
            userTrackingProvider.get(),
            deviceFactoryProvider.get(),
            imageDirectoryProvider.get(),
            rakutenNavigationDelegateProvider.get(),
            activitiesManagerProvider.get(),
            priceProvider.get(),
            navigatorProvider.get(),
            flavoredAnonymousFteProvider.get(),
            subscriptionAnalyticsEventFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for wiring code; it only delegates to the constructor, so the same argument
   * rules apply.
   */
  public static Factory<Navigation> create(NavigationModule module,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<PriceProvider> priceProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FlavoredAnonymousFte> flavoredAnonymousFteProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider) {
    return new NavigationModule_ProvideNavigationFactory(module, entitlementsProvider, userProvider, analyticsProvider, userTrackingProvider, deviceFactoryProvider, imageDirectoryProvider, rakutenNavigationDelegateProvider, activitiesManagerProvider, priceProvider, navigatorProvider, flavoredAnonymousFteProvider, subscriptionAnalyticsEventFactoryProvider);
  }
}
