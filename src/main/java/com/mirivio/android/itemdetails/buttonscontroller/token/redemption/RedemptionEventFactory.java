/*
 * Creates RedemptionEvent objects for a given content id. On each create call it takes the
 * analytics service, subscription-expired attribute, has-enough-tokens attribute factory, user
 * tracking and audiobook event factory from the injected providers. Every constructor argument and
 * every provided value passes through checkNotNull. A missing binding or a null id therefore
 * throws a NullPointerException naming its argument index, rather than failing later when
 * RedemptionEvent.send dereferences it.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.util.UserTracking;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RedemptionEventFactory {
	private final Provider<AnalyticsService> serviceProvider;
    private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;
	private final Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider;
	private final Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider;
	private final Provider<UserTracking> userTrackingProvider;

	@Inject
	public RedemptionEventFactory(Provider<AnalyticsService> serviceProvider, Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider, Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider, Provider<UserTracking> userTrackingProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
		// Indices follow parameter order, so the audiobook event factory provider, the last
		// parameter, is index 5 even though its field is declared second.
		this.serviceProvider = checkNotNull(serviceProvider, 1);
		this.subscriptionExpiredAttrProvider = checkNotNull(subscriptionExpiredAttrProvider, 2);
		this.hasEnoughTokensAttrProvider = checkNotNull(hasEnoughTokensAttrProvider, 3);
		this.userTrackingProvider = checkNotNull(userTrackingProvider, 4);
        this.audiobooksAnalyticsEventFactoryProvider = checkNotNull(audiobooksAnalyticsEventFactoryProvider, 5);
    }

	public RedemptionEvent create(String contentIds) {
		// Index 1 is the content id, and 2 to 6 are the provided values in the order of
		// RedemptionEvent's constructor.
		return new RedemptionEvent(checkNotNull(contentIds, 1), checkNotNull(serviceProvider.get(), 2), checkNotNull(subscriptionExpiredAttrProvider.get(), 3), checkNotNull(hasEnoughTokensAttrProvider.get(), 4), checkNotNull(userTrackingProvider.get(), 5), checkNotNull(audiobooksAnalyticsEventFactoryProvider.get(), 6));
	}

	private static <T> T checkNotNull(T reference, int argumentIndex) {
		if (reference == null) {
			throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
		}
		return reference;
	}
}
