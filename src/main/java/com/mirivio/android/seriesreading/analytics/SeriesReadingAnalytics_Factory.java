/*
 * Builds SeriesReadingAnalytics objects for dependency injection. Each get() call creates a new
 * instance from two injected providers. The analytics service is handed over as a lazy wrapper,
 * while the event factory is resolved right away.
 */
package com.mirivio.android.seriesreading.analytics;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class SeriesReadingAnalytics_Factory implements Factory<SeriesReadingAnalytics> {
    /**
     * Read once per get(), so each SeriesReadingAnalytics receives whatever this provider returns
     * at that moment.
     */
    private final Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;

    public SeriesReadingAnalytics_Factory(
            Provider<AnalyticsService> analyticsServiceProvider,
            Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider) {
        // These asserts only run when the JVM has assertions enabled; without them a null provider
        // is stored and only surfaces once get() uses it.
        assert analyticsServiceProvider != null;
        this.analyticsServiceProvider = analyticsServiceProvider;
        assert readingExperienceAnalyticsEventFactoryProvider != null;
        this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
    }

    @Override
    public SeriesReadingAnalytics get() {
        // ProviderOfLazy wraps the provider so that the analytics service is not created here; it
        // is resolved when the new object first asks for it.
        return new SeriesReadingAnalytics(
                ProviderOfLazy.create(analyticsServiceProvider),
                readingExperienceAnalyticsEventFactoryProvider.get());
    }

    /**
     * Static entry point that the generated component uses to get a factory; it adds nothing
     * beyond calling the constructor.
     */
    public static Factory<SeriesReadingAnalytics> create(
            Provider<AnalyticsService> analyticsServiceProvider,
            Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider) {
        return new SeriesReadingAnalytics_Factory(analyticsServiceProvider, readingExperienceAnalyticsEventFactoryProvider);
    }
}
