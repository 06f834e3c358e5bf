/*
 * Creates LibraryWidgetBuilderTablet instances for Dagger. It keeps one Provider per constructor
 * argument plus a MembersInjector. Each get() takes a fresh value from every provider, constructs
 * a new builder, runs member injection on it and returns it. Navigation alone is passed as a Lazy,
 * so its provider is not called until the builder first uses it.
 */
package com.mirivio.android.widget;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LibraryWidgetBuilderTablet_Factory implements Factory<LibraryWidgetBuilderTablet> {
  private final MembersInjector<LibraryWidgetBuilderTablet> libraryWidgetBuilderTabletMembersInjector;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<StatsProvider> statsProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<WidgetHelper> widgetHelperProvider;

  private final Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ImageProvider> imageProvider;

  /**
   * Never read directly in get(); it is wrapped by DoubleCheck.lazy, which calls it at most once
   * per Lazy and then returns the cached Navigation.
   */
  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<StoreWidgetBuilder> storeWidgetBuilderProvider;

  /**
   * Parameter order follows the builder's constructor, which get() calls positionally; swapping
   * two providers of the same type would compile but wire the wrong value.
   */
  public LibraryWidgetBuilderTablet_Factory(
      MembersInjector<LibraryWidgetBuilderTablet> libraryWidgetBuilderTabletMembersInjector,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<StatsProvider> statsProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<WidgetHelper> widgetHelperProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<StoreWidgetBuilder> storeWidgetBuilderProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert libraryWidgetBuilderTabletMembersInjector != null;
    this.libraryWidgetBuilderTabletMembersInjector = libraryWidgetBuilderTabletMembersInjector;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert statsProvider != null;
    this.statsProvider = statsProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert widgetHelperProvider != null;
    this.widgetHelperProvider = widgetHelperProvider;
    assert rakutenNavigationDelegateProvider != null;
    this.rakutenNavigationDelegateProvider = rakutenNavigationDelegateProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert navigationHelperProvider != null;
    this.navigationHelperProvider = navigationHelperProvider;
    assert imageDirectoryProvider != null;
    this.imageDirectoryProvider = imageDirectoryProvider;
    assert storeWidgetBuilderProvider != null;
    this.storeWidgetBuilderProvider = storeWidgetBuilderProvider;
  }

  /**
   * Takes a new get() from each provider on every call, so the factory itself returns a fresh
   * builder each time.
   */
  @Override
  public LibraryWidgetBuilderTablet get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance, letting construction and injection fit in one expression.
    return MembersInjectors.injectMembers(libraryWidgetBuilderTabletMembersInjector, new LibraryWidgetBuilderTablet(subscriptionProvider.get(), statsProvider.get(), imageConfigFactoryProvider.get(), widgetHelperProvider.get(), rakutenNavigationDelegateProvider.get(), debugPrefsProvider.get(), userProvider.get(), imageProvider.get(), DoubleCheck.lazy(navigationHelperProvider), imageDirectoryProvider.get(), storeWidgetBuilderProvider.get()));
  }

  /**
   * Static entry point that only forwards its arguments to the constructor, in the same order.
   */
  public static Factory<LibraryWidgetBuilderTablet> create(
      MembersInjector<LibraryWidgetBuilderTablet> libraryWidgetBuilderTabletMembersInjector,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<StatsProvider> statsProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<WidgetHelper> widgetHelperProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<StoreWidgetBuilder> storeWidgetBuilderProvider) {  
    return new LibraryWidgetBuilderTablet_Factory(libraryWidgetBuilderTabletMembersInjector, subscriptionProvider, statsProvider, imageConfigFactoryProvider, widgetHelperProvider, rakutenNavigationDelegateProvider, debugPrefsProvider, userProvider, imageProvider, navigationHelperProvider, imageDirectoryProvider, storeWidgetBuilderProvider);
  }
}
