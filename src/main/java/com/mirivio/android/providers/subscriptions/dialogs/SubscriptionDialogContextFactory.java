package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds the subscription dialog context of a content item from the current subscription state.
 */
public class SubscriptionDialogContextFactory {

    private final Provider<SubscriptionProvider> mSubscriptionProvider;

    @Inject
    SubscriptionDialogContextFactory(Provider<SubscriptionProvider> subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    public SubscriptionDialogContext create(String contentId) {
        return new SubscriptionDialogContext(contentId, mSubscriptionProvider.get());
    }
}
