/*
 * Creates a UserTrackingTune on each get() from three providers: the application context, the Tune
 * tracker and the device factory. The providers are stored at construction and queried only inside
 * get(). Each instance therefore receives whatever those providers return at that time.
 */
package com.mirivio.android.plugins.tune;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.tune.Tune;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTrackingTune_Factory implements Factory<UserTrackingTune> {

    private final Provider<Context> appContextProvider;
    private final Provider<Tune> tuneTrackerProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;

    public UserTrackingTune_Factory(Provider<Context> appContextProvider,
                                    Provider<Tune> tuneTrackerProvider,
                                    Provider<DeviceFactory> deviceFactoryProvider) {
        // The asserts are skipped unless assertions are enabled, so a null provider would
        // otherwise surface only when get() dereferences it.
        assert appContextProvider != null;
        this.appContextProvider = appContextProvider;
        assert tuneTrackerProvider != null;
        this.tuneTrackerProvider = tuneTrackerProvider;
        assert deviceFactoryProvider != null;
        this.deviceFactoryProvider = deviceFactoryProvider;
    }

    @Override
    public UserTrackingTune get() {
        // Arguments are fetched in constructor order: context, then tracker, then device factory.
        return new UserTrackingTune(
                appContextProvider.get(),
                tuneTrackerProvider.get(),
                deviceFactoryProvider.get()
        );
    }

    public static Factory<UserTrackingTune> create(Provider<Context> appContextProvider,
                                                   Provider<Tune> tuneTrackerProvider,
                                                   Provider<DeviceFactory> deviceFactoryProvider) {
        return new UserTrackingTune_Factory(appContextProvider, tuneTrackerProvider, deviceFactoryProvider);
    }
}
