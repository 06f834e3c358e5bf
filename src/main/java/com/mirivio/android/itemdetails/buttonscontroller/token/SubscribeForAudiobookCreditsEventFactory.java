/*
 * Builds a subscribe-for-credits event per call from an optional item id, an origin, and fresh
 * provider instances of the analytics service and the audiobooks event factory.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the subscribe-for-credits analytics event; the item may be null (asked from outside an item).
 */
public final class SubscribeForAudiobookCreditsEventFactory {
    private final Provider<AnalyticsService> serviceProvider;
    private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

    @Inject
    public SubscribeForAudiobookCreditsEventFactory(Provider<AnalyticsService> serviceProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
        this.serviceProvider = checkNotNull(serviceProvider, 1);
        this.audiobooksAnalyticsEventFactoryProvider = checkNotNull(audiobooksAnalyticsEventFactoryProvider, 2);
    }

    public SubscribeForAudiobookCreditsEvent create(String contentId, Origin origin) {
        // The id is passed through unchecked and may be null; the other arguments keep their
        // create positions 2 to 4, so position 1 never appears in the message.
        return new SubscribeForAudiobookCreditsEvent(contentId, checkNotNull(origin, 2), checkNotNull(serviceProvider.get(), 3), checkNotNull(audiobooksAnalyticsEventFactoryProvider.get(), 4));
    }

    private static <T> T checkNotNull(T reference, int argumentIndex) {
        // A null throws NullPointerException with its position; otherwise the reference is
        // returned.
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
