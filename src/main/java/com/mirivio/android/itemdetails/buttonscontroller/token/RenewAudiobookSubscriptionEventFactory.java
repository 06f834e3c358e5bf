/*
 * Builds a renew-subscription event per call from an item id plus a fresh analytics service and
 * audiobooks event factory taken from providers; both the constructor and create reject null.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the renew-subscription analytics event for an item.
 */
public final class RenewAudiobookSubscriptionEventFactory {
    private final Provider<AnalyticsService> serviceProvider;
    private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

    @Inject
    public RenewAudiobookSubscriptionEventFactory(Provider<AnalyticsService> serviceProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
        this.serviceProvider = checkNotNull(serviceProvider, 1);
        this.audiobooksAnalyticsEventFactoryProvider = checkNotNull(audiobooksAnalyticsEventFactoryProvider, 2);
    }

    public RenewAudiobookSubscriptionEvent create(String contentId) {
        // A null id reports position 1, a null service 2 and a null event factory 3.
        return new RenewAudiobookSubscriptionEvent(checkNotNull(contentId, 1), checkNotNull(serviceProvider.get(), 2), checkNotNull(audiobooksAnalyticsEventFactoryProvider.get(), 3));
    }

    /**
     * Returns its argument unchanged, so the checks can sit inline inside constructor calls.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
