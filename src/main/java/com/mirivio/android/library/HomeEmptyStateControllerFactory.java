/*
 * Takes six services at injection, checks each for null, and keeps them for every controller it
 * creates. Create combines them with the activity and empty state view passed to that call, so the
 * same service instances go into each controller while the activity and view differ per call.
 */
package com.mirivio.android.library;

import android.app.Activity;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import javax.inject.Inject;

/**
 * Creates the controller of the home screen's empty current-reads state for an activity and its view.
 */
public final class HomeEmptyStateControllerFactory {
    private final Navigation navigation;
    private final Analytics analytics;
    private final StoreAnalyticsEventFactory storeAnalyticsEventFactory;
    private final UserProvider userProvider;
    private final SaxLiveContentProvider contentProvider;
    private final AudiobooksFeature audiobooksFeature;

    @Inject
    public HomeEmptyStateControllerFactory(Navigation navigation, Analytics analytics, StoreAnalyticsEventFactory storeAnalyticsEventFactory, UserProvider userProvider, SaxLiveContentProvider contentProvider, AudiobooksFeature audiobooksFeature) {
        // Positions 1 to 6 follow the constructor's parameter order.
        this.navigation = checkNotNull(navigation, 1);
        this.analytics = checkNotNull(analytics, 2);
        this.storeAnalyticsEventFactory = checkNotNull(storeAnalyticsEventFactory, 3);
        this.userProvider = checkNotNull(userProvider, 4);
        this.contentProvider = checkNotNull(contentProvider, 5);
        this.audiobooksFeature = checkNotNull(audiobooksFeature, 6);
    }

    public HomeEmptyStateController create(Activity activity, CurrentReadsEmptyStateView currentReadsEmptyStateView) {
        // The stored services are checked again under positions 3 to 8, after the activity at 1
        // and the view at 2.
        return new HomeEmptyStateController(checkNotNull(activity, 1), checkNotNull(currentReadsEmptyStateView, 2), checkNotNull(navigation, 3), checkNotNull(analytics, 4), checkNotNull(storeAnalyticsEventFactory, 5), checkNotNull(userProvider, 6), checkNotNull(contentProvider, 7), checkNotNull(audiobooksFeature, 8));
    }

    private static <T> T checkNotNull(T reference, int argumentIndex) {
        // Any null throws a NullPointerException carrying its position; null is never returned.
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
