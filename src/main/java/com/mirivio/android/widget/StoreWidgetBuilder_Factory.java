/*
 * Dagger factory that builds StoreWidgetBuilder from providers of each dependency. get() creates a
 * new builder on every call and wraps the navigation and content providers in DoubleCheck.lazy, so
 * each is looked up only on first use and then reused. It then runs the members injector on the
 * new builder. The static create method only forwards to the constructor.
 */
package com.mirivio.android.widget;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StoreWidgetBuilder_Factory implements Factory<StoreWidgetBuilder> {
  /**
   * Runs any field or method injection on each builder after construction.
   */
  private final MembersInjector<StoreWidgetBuilder> storeWidgetBuilderMembersInjector;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<ImageProvider> imageProvider;
  private final Provider<Navigation> navigationHelperProvider;
  private final Provider<ImageDirectory> imageDirectoryProvider;
  private final Provider<SaxLiveContentProvider> contentProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null provider passes
   * here and fails later when it is used.
   */
  public StoreWidgetBuilder_Factory(MembersInjector<StoreWidgetBuilder> storeWidgetBuilderMembersInjector, Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider, Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider, Provider<ImageDirectory> imageDirectoryProvider, Provider<SaxLiveContentProvider> contentProvider) {
    assert storeWidgetBuilderMembersInjector != null;
    this.storeWidgetBuilderMembersInjector = storeWidgetBuilderMembersInjector;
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
    assert contentProvider != null;
    this.contentProvider = contentProvider;
  }

  @Override public StoreWidgetBuilder get() {
    // DebugPrefs, UserProvider, ImageProvider and ImageDirectory are resolved on every get(),
    // while navigation and content stay unresolved until the builder first calls get() on its
    // Lazy.
    return MembersInjectors.injectMembers(storeWidgetBuilderMembersInjector, new StoreWidgetBuilder(debugPrefsProvider.get(), userProvider.get(), imageProvider.get(), DoubleCheck.lazy(navigationHelperProvider), imageDirectoryProvider.get(), DoubleCheck.lazy(contentProvider)));
  }

  public static Factory<StoreWidgetBuilder> create(MembersInjector<StoreWidgetBuilder> storeWidgetBuilderMembersInjector, Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider, Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider, Provider<ImageDirectory> imageDirectoryProvider, Provider<SaxLiveContentProvider> contentProvider) {  
    return new StoreWidgetBuilder_Factory(storeWidgetBuilderMembersInjector, debugPrefsProvider, userProvider, imageProvider, navigationHelperProvider, imageDirectoryProvider, contentProvider);
  }
}
