/*
 * Creates RecommendationsWidgetBuilder instances for Dagger. get() pulls each constructor
 * dependency from its Provider, except Navigation, which it wraps in DoubleCheck.lazy. It then
 * calls the constructor and runs the members injector on the new instance. Every get() call builds
 * a fresh builder, because this factory keeps no instance of its own.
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

public final class RecommendationsWidgetBuilder_Factory implements Factory<RecommendationsWidgetBuilder> {
  /**
   * Applied in get() after construction to fill any injected fields of the new builder.
   */
  private final MembersInjector<RecommendationsWidgetBuilder> recommendationsWidgetBuilderMembersInjector;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<ImageProvider> imageProvider;
  private final Provider<Navigation> navigationHelperProvider;
  private final Provider<ImageDirectory> imageDirectoryProvider;
  private final Provider<WidgetHelper> widgetHelperProvider;

  public RecommendationsWidgetBuilder_Factory(
      MembersInjector<RecommendationsWidgetBuilder> recommendationsWidgetBuilderMembersInjector,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<WidgetHelper> widgetHelperProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider shows
    // up later as a NullPointerException inside get().
    assert recommendationsWidgetBuilderMembersInjector != null;
    this.recommendationsWidgetBuilderMembersInjector = recommendationsWidgetBuilderMembersInjector;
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
    assert widgetHelperProvider != null;
    this.widgetHelperProvider = widgetHelperProvider;
  }

  @Override
  public RecommendationsWidgetBuilder get() {
    // All dependencies but Navigation are fetched at once. DoubleCheck.lazy resolves Navigation on
    // the first Lazy.get() and caches it after that.
    return MembersInjectors.injectMembers(
        recommendationsWidgetBuilderMembersInjector,
        new RecommendationsWidgetBuilder(
            debugPrefsProvider.get(),
            userProvider.get(),
            imageProvider.get(),
            DoubleCheck.lazy(navigationHelperProvider),
            imageDirectoryProvider.get(),
            widgetHelperProvider.get()));
  }

  /**
   * Static shortcut for the constructor, returned as the Factory interface.
   */
  public static Factory<RecommendationsWidgetBuilder> create(
      MembersInjector<RecommendationsWidgetBuilder> recommendationsWidgetBuilderMembersInjector,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<WidgetHelper> widgetHelperProvider) {  
    return new RecommendationsWidgetBuilder_Factory(
        recommendationsWidgetBuilderMembersInjector, debugPrefsProvider, userProvider, imageProvider, navigationHelperProvider, imageDirectoryProvider, widgetHelperProvider);
  }
}
