/*
 * Holds providers for the analytics service and the audiobooks event factory. On each create call
 * it fetches fresh instances from them and builds an event with the item id and origin, rejecting
 * any null.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the get-more-credits analytics event for an item and the place it was asked from.
 */
public final class GetMoreCreditsEventFactory {
    private final Provider<AnalyticsService> serviceProvider;
    private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

    @Inject
    public GetMoreCreditsEventFactory(Provider<AnalyticsService> serviceProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
        this.serviceProvider = checkNotNull(serviceProvider, 1);
        this.audiobooksAnalyticsEventFactoryProvider = checkNotNull(audiobooksAnalyticsEventFactoryProvider, 2);
    }

    public GetMoreCreditsEvent create(String contentId, Origin origin) {
        // Positions restart at 1 for create: the id is 1, the origin 2, the provided service 3 and
        // the event factory 4, and the exception message reports that position.
        return new GetMoreCreditsEvent(checkNotNull(contentId, 1), checkNotNull(origin, 2), checkNotNull(serviceProvider.get(), 3), checkNotNull(audiobooksAnalyticsEventFactoryProvider.get(), 4));
    }

    private static <T> T checkNotNull(T reference, int argumentIndex) {
        // A null fails with a NullPointerException naming the position.
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
