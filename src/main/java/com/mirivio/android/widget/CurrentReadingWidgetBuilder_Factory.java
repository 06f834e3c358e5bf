/*
 * Dagger factory for CurrentReadingWidgetBuilder. It holds a members injector and one provider per
 * constructor dependency. get builds a fresh builder from the current provider values, wraps the
 * navigation provider as a Lazy, and then runs member injection on the new instance. The static
 * create method is the entry point that wires these providers together, and each call to get
 * constructs a new instance.
 */
package com.mirivio.android.widget;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CurrentReadingWidgetBuilder_Factory
    implements Factory<CurrentReadingWidgetBuilder> {
  private final MembersInjector<CurrentReadingWidgetBuilder>
      currentReadingWidgetBuilderMembersInjector;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<ImageProvider> imageProvider;
  private final Provider<Navigation> navigationHelperProvider;
  private final Provider<ImageDirectory> imageDirectoryProvider;

  public CurrentReadingWidgetBuilder_Factory(
      MembersInjector<CurrentReadingWidgetBuilder> currentReadingWidgetBuilderMembersInjector,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider) {
    // Java assert statements run only when assertions are enabled; otherwise a null provider is
    // stored and fails later, inside get.
    assert currentReadingWidgetBuilderMembersInjector != null;
    this.currentReadingWidgetBuilderMembersInjector =
        currentReadingWidgetBuilderMembersInjector;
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
  }

  @Override
  public CurrentReadingWidgetBuilder get() {
    // injectMembers runs the members injector on the new builder and returns that same instance.
    return MembersInjectors.injectMembers(
        currentReadingWidgetBuilderMembersInjector,
        new CurrentReadingWidgetBuilder(
            debugPrefsProvider.get(),
            userProvider.get(),
            imageProvider.get(),
            DoubleCheck.lazy(navigationHelperProvider),
            imageDirectoryProvider.get()));
  }

  /**
   * Static entry point that takes the same arguments as the constructor and returns the factory as
   * a Factory.
   */
  public static Factory<CurrentReadingWidgetBuilder> create(
      MembersInjector<CurrentReadingWidgetBuilder> currentReadingWidgetBuilderMembersInjector,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider) {
    return new CurrentReadingWidgetBuilder_Factory(
        currentReadingWidgetBuilderMembersInjector,
        debugPrefsProvider,
        userProvider,
        imageProvider,
        navigationHelperProvider,
        imageDirectoryProvider);
  }
}
