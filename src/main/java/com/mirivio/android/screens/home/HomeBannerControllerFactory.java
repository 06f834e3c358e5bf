/*
 * Builds HomeBannerController instances. Six collaborators arrive once through injection and are
 * stored, and each create call combines them with the banner view it receives. Every constructor
 * and create argument is null-checked, so a missing dependency fails when the factory is built and
 * a null view fails at create.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;

import javax.inject.Inject;

/**
 * Creates the controller of the home screen's store banner for its view.
 */
public final class HomeBannerControllerFactory {
    private final AudiobooksFeature audiobooksFeature;
    private final UserProvider userProvider;
    private final Navigation navigation;
    private final Analytics analytics;
    private final StoreAnalyticsEventFactory storeAnalyticsEventFactory;
    private final AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory;

    @Inject
    public HomeBannerControllerFactory(AudiobooksFeature audiobooksFeature, UserProvider userProvider, Navigation navigation, Analytics analytics, StoreAnalyticsEventFactory storeAnalyticsEventFactory, AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {
        // The index is the argument's one-based position in this constructor and appears in the
        // exception message; for example, navigation is 3.
        this.audiobooksFeature = checkNotNull(audiobooksFeature, 1);
        this.userProvider = checkNotNull(userProvider, 2);
        this.navigation = checkNotNull(navigation, 3);
        this.analytics = checkNotNull(analytics, 4);
        this.storeAnalyticsEventFactory = checkNotNull(storeAnalyticsEventFactory, 5);
        this.audiobooksAnalyticsEventFactory = checkNotNull(audiobooksAnalyticsEventFactory, 6);
    }

    public HomeBannerController create(HomeBannerView homeBannerView) {
        // Here the numbering follows the controller's argument order, with the view first. The
        // same dependency therefore has a different index than in the constructor: navigation is 4
        // here.
        return new HomeBannerController(checkNotNull(homeBannerView, 1), checkNotNull(audiobooksFeature, 2), checkNotNull(userProvider, 3), checkNotNull(navigation, 4), checkNotNull(analytics, 5), checkNotNull(storeAnalyticsEventFactory, 6), checkNotNull(audiobooksAnalyticsEventFactory, 7));
    }

    /**
     * Returns its input when it is non-null, which lets each argument be checked inline.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
