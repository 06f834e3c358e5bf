/*
 * Keeps only the content holders that the injected subscription provider says should be shown as
 * obtained through a subscription; the whole decision is delegated to that provider.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class SubscriptionFilter implements ContentHolderFilter {

    private final SubscriptionProvider mSubscriptionProvider;

    @Inject
    SubscriptionFilter(final SubscriptionProvider subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    @Override
    public <T extends Content> boolean filter(ContentHolderInterface<T> contentHolder) {
        // The whole holder is passed to the provider, not just its content as in the sideloaded
        // check.
        return mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(contentHolder);
    }

}
