/*
 * Passes library items that are previews, unless the subscription provider says to show them as
 * obtained through a subscription.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PreviewsFilter implements ContentHolderFilter {
    private final SubscriptionProvider mSubscriptionProvider;

    @Inject
    PreviewsFilter(final SubscriptionProvider subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    @Override
    public <T extends Content> boolean filter(final ContentHolderInterface<T> contentHolder) {
        // The checks run left to right and stop early: the instanceof guards the cast, and the
        // subscription provider is asked only about previews.
        return contentHolder instanceof LibraryItem && ((LibraryItem<?>) contentHolder).isPreview() &&
                !mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(contentHolder);
    }
}
