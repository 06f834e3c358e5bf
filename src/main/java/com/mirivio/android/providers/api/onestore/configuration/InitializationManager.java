/*
 * Keeps the app configuration filled from the initialization endpoint and refetches it when forced
 * or when it is stale. Each read through getLocalConfigurationResponse first checks staleness and
 * may start a background fetch on the io scheduler, then returns what the superclass already
 * holds. A successful fetch is converted to a ConfigurationResponse, published as an update event
 * against the previous flags, stored in memory and through the superclass cache, and stamped with
 * the app version. Every server fetch also asks DealsConfigManagerActions to request deals.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;
import com.mirivio.android.providers.api.onestore.configuration.responses.ConfigurationResponse;
import com.mirivio.android.providers.api.onestore.configuration.responses.Initialization;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.parsing.JsonParser;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;

final class InitializationManager extends AbstractConfigurationManager {

    private static final String TAG = InitializationManager.class.getSimpleName();

    /**
     * Holds the current fetch subscription; setting a new one disposes the previous one, and a
     * live, undisposed value marks a request as in flight.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();
    private final OneStoreService mService;
    private final SettingsPref<Long> mInitializationCacheTime;
    private final SettingsPref<String> mInitializationVersion;
    private final DealsConfigManagerActions mDealsConfigManagerActions;
    private final DebugPrefs mDebugPrefs;

    InitializationManager(
            OneStoreService service,
            JsonParser jsonParser,
            SettingsPref<String> configurationCache,
            SettingsPref<Long> configurationCacheTime,
            FlowableProcessor<ConfigurationUpdateEvent> eventsPublisher,
            SettingsPref<String> initializationVersion,
            DebugPrefs debugPrefs,
            DealsConfigManagerActions dealsConfigManagerActions) {
        super(jsonParser, configurationCache, eventsPublisher);
        this.mService = service;
        this.mInitializationCacheTime = configurationCacheTime;
        this.mInitializationVersion = initializationVersion;
        this.mDealsConfigManagerActions = dealsConfigManagerActions;
        this.mDebugPrefs = debugPrefs;
    }

    @Override
    public void updateConfiguration() {
        // Forces a fetch even while one is in flight; the new subscription replaces and disposes
        // the earlier one.
        fetchInitializationResources(true);
    }

    @Override
    public void clearConfiguration() {
        // Only the timestamp and version prefs are reset; the cached configuration held by the
        // superclass stays.
        mInitializationCacheTime.reset();
        mInitializationVersion.reset();
    }

    private void fetchInitializationResources(boolean ignoreCacheTimeAndVersion) {
        String oldVersion = this.mInitializationVersion.get();
        boolean newVersionAvailable = !StringUtil.equals(oldVersion, Application.APPLICATION_VERSION);
        // For example, a fetch started at 1,000,000 ms counts as expired once the clock passes
        // 87,400,000 ms.
        boolean cacheExpired = this.mInitializationCacheTime.get() + getCacheDuration() < System.currentTimeMillis();

        boolean requestInFlight = this.mDisposable.get() != null && !this.mDisposable.get().isDisposed();

        // A refresh is forced, or, with no request in flight, a read refetches when there is no
        // in-memory configuration, the cache is a day old, or the stored version differs from the
        // running app version.
        if (ignoreCacheTimeAndVersion || (!requestInFlight && (this.mConfiguration == null || cacheExpired || newVersionAvailable))) {
            fetchInitializationFromServer();
        }
    }

    private void fetchInitializationFromServer() {
        // The timestamp is set before the request starts, so reads made during the fetch see a
        // fresh cache.
        this.mInitializationCacheTime.put(System.currentTimeMillis());
        this.mDisposable.set(this.mService.getInitializationResources()
                .subscribeOn(Schedulers.io())
                .map(Initialization::toConfigurationResponse)
                .doOnError(ignore -> mInitializationCacheTime.put(0L))
                .subscribe(this::saveUpdatedConfiguration, RxHelper.errorAction(TAG, "Error in fetching the initialization resources")));

        this.mDealsConfigManagerActions.requestDeals();
    }

    private void saveUpdatedConfiguration(ConfigurationResponse configResponse) {
        // Calls the superclass method rather than this class's override, so reading the old value
        // does not trigger another fetch check.
        Configuration localConfiguration = super.getLocalConfigurationResponse().mConfiguration;

        mUpdateEventPublishSubject.onNext(new ConfigurationUpdateEvent(localConfiguration, configResponse.mConfiguration));
        this.mConfiguration = configResponse;
        super.saveConfigurationResponse(configResponse);
        // Written last and only on success, so if the app version changed, a failed fetch keeps
        // the mismatch and lets a later read refetch.
        this.mInitializationVersion.put(Application.APPLICATION_VERSION);
    }

    /**
     * @return cache duration in milliseconds (one day)
     */
    private long getCacheDuration() {
        return 86400000L;
    }

    // Make sure the initialization was fetched before we return the configuration
    @Override
    ConfigurationResponse getLocalConfigurationResponse() {
        // The fetch runs in the background, so this returns the configuration cached before it,
        // not the one being fetched.
        fetchInitializationResources(false);
        return super.getLocalConfigurationResponse();
    }
}
