/*
 * Builds WidgetHelper instances from Dagger providers, one new helper per get call. Three
 * dependencies, the device factory, the user provider and the store widget builder, are fetched
 * from their providers when the helper is built. The other five are wrapped with DoubleCheck.lazy,
 * so each is fetched on the helper's first use and then reused by that helper. The static create
 * method wires the eight providers in the order WidgetHelper's constructor expects.
 */
package com.mirivio.android.widget;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetHelper_Factory implements Factory<WidgetHelper> {
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<UserProvider> userProvider;
    private final Provider<CurrentReadHelper> currentReadHelperProvider;
    private final Provider<LibraryWidgetBuilderTablet> tabletBuilderProvider;
    private final Provider<LibraryWidgetStackViewBuilder> stackBuilderProvider;
    private final Provider<CurrentReadingWidgetBuilder> currentReadingBuilderProvider;
    private final Provider<StoreWidgetBuilder> storeWidgetBuilderProvider;
    private final Provider<RecommendationsWidgetBuilder> recommendationsWidgetBuilderProvider;

    public WidgetHelper_Factory(Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<LibraryWidgetBuilderTablet> tabletBuilderProvider, Provider<LibraryWidgetStackViewBuilder> stackBuilderProvider, Provider<CurrentReadingWidgetBuilder> currentReadingBuilderProvider, Provider<StoreWidgetBuilder> storeWidgetBuilderProvider, Provider<RecommendationsWidgetBuilder> recommendationsWidgetBuilderProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // is stored as is.
        assert deviceFactoryProvider != null;
        this.deviceFactoryProvider = deviceFactoryProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert currentReadHelperProvider != null;
        this.currentReadHelperProvider = currentReadHelperProvider;
        assert tabletBuilderProvider != null;
        this.tabletBuilderProvider = tabletBuilderProvider;
        assert stackBuilderProvider != null;
        this.stackBuilderProvider = stackBuilderProvider;
        assert currentReadingBuilderProvider != null;
        this.currentReadingBuilderProvider = currentReadingBuilderProvider;
        assert storeWidgetBuilderProvider != null;
        this.storeWidgetBuilderProvider = storeWidgetBuilderProvider;
        assert recommendationsWidgetBuilderProvider != null;
        this.recommendationsWidgetBuilderProvider = recommendationsWidgetBuilderProvider;
    }

    @Override
    public WidgetHelper get() {
        // Each call returns a new WidgetHelper; the eager arguments are fetched now, so their
        // providers run on every call, while the lazy wrappers defer fetching until the helper
        // uses them.
        return new WidgetHelper(
                deviceFactoryProvider.get(),
                userProvider.get(),
                DoubleCheck.lazy(currentReadHelperProvider),
                DoubleCheck.lazy(tabletBuilderProvider),
                DoubleCheck.lazy(stackBuilderProvider),
                DoubleCheck.lazy(currentReadingBuilderProvider),
                storeWidgetBuilderProvider.get(),
                DoubleCheck.lazy(recommendationsWidgetBuilderProvider));
    }

    /**
     * Returns a new factory holding only the providers; nothing is built until get is called.
     */
    public static Factory<WidgetHelper> create(Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<LibraryWidgetBuilderTablet> tabletBuilderProvider, Provider<LibraryWidgetStackViewBuilder> stackBuilderProvider, Provider<CurrentReadingWidgetBuilder> currentReadingBuilderProvider, Provider<StoreWidgetBuilder> storeWidgetBuilderProvider, Provider<RecommendationsWidgetBuilder> recommendationsWidgetBuilderProvider) {
        return new WidgetHelper_Factory(deviceFactoryProvider, userProvider, currentReadHelperProvider, tabletBuilderProvider, stackBuilderProvider, currentReadingBuilderProvider, storeWidgetBuilderProvider, recommendationsWidgetBuilderProvider);
    }
}
