/*
 * Dagger module supplying install-referrer broadcast receivers and a Tune activity lifecycle
 * callback to the app.
 */
package com.mirivio.android.flavored.module

import android.app.Application
import android.content.BroadcastReceiver
import com.google.ads.conversiontracking.InstallReceiver
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.tune.TuneTracker
import com.tune.ma.application.TuneActivityLifecycleCallbacks
import dagger.Module
import dagger.Provides

@Module
class DefaultPluginsModule {
    /**
     * Unscoped, so each injection builds a new set with new instances of all three receivers.
     */
    @Provides
    fun installRefererReceivers(): Set<BroadcastReceiver> =
            hashSetOf(
                    TuneTracker(),
                    CampaignTrackingReceiver(),
                    InstallReceiver()
            )

    /**
     * Unscoped, so each injection gets a new callback instance.
     */
    @Provides
    fun tuneActivityLifecycleCallback(): Application.ActivityLifecycleCallbacks {
        return TuneActivityLifecycleCallbacks()
    }
}
