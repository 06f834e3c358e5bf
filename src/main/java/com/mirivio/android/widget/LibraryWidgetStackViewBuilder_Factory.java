/*
 * Dagger factory for LibraryWidgetStackViewBuilder that holds one Provider per constructor
 * argument plus a members injector. Each get() pulls a value from every provider in
 * constructor-parameter order and builds a new builder. It wraps the Navigation provider in
 * DoubleCheck.lazy, then runs the members injector on the result. create is a static shortcut for
 * the constructor.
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

public final class LibraryWidgetStackViewBuilder_Factory
    implements Factory<LibraryWidgetStackViewBuilder> {
  /**
   * Applied after construction, so any field or method injection runs on a fully built instance.
   */
  private final MembersInjector<LibraryWidgetStackViewBuilder>
      libraryWidgetStackViewBuilderMembersInjector;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<StatsProvider> statsProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<WidgetHelper> widgetHelperProvider;

  private final Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<StoreWidgetBuilder> storeWidgetBuilderProvider;

  public LibraryWidgetStackViewBuilder_Factory(
      MembersInjector<LibraryWidgetStackViewBuilder>
          libraryWidgetStackViewBuilderMembersInjector,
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
    // These asserts only run when the JVM enables assertions; otherwise a null provider is stored
    // and fails later in get().
    assert libraryWidgetStackViewBuilderMembersInjector != null;
    this.libraryWidgetStackViewBuilderMembersInjector =
        libraryWidgetStackViewBuilderMembersInjector;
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
   * Each call makes a new instance; this factory does no caching of its own, whatever the class's
   * scope annotation.
   */
  @Override
  public LibraryWidgetStackViewBuilder get() {
    return MembersInjectors.injectMembers(libraryWidgetStackViewBuilderMembersInjector,
        new LibraryWidgetStackViewBuilder(
            subscriptionProvider.get(),
            statsProvider.get(),
            imageConfigFactoryProvider.get(),
            widgetHelperProvider.get(),
            rakutenNavigationDelegateProvider.get(),
            debugPrefsProvider.get(),
            userProvider.get(),
            imageProvider.get(),
            DoubleCheck.lazy(navigationHelperProvider),
            imageDirectoryProvider.get(),
            storeWidgetBuilderProvider.get()));
  }

  /**
   * Same as calling the constructor with identical arguments.
   */
  public static Factory<LibraryWidgetStackViewBuilder> create(
      MembersInjector<LibraryWidgetStackViewBuilder>
          libraryWidgetStackViewBuilderMembersInjector,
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
    return new LibraryWidgetStackViewBuilder_Factory(
        libraryWidgetStackViewBuilderMembersInjector,
        subscriptionProvider,
        statsProvider,
        imageConfigFactoryProvider,
        widgetHelperProvider,
        rakutenNavigationDelegateProvider,
        debugPrefsProvider,
        userProvider,
        imageProvider,
        navigationHelperProvider,
        imageDirectoryProvider,
        storeWidgetBuilderProvider);
  }
}
