/*
 * Shared check for ReadingFilter and FinishedFilter that asks whether a library item counts as
 * fully owned, either by its accessibility or by being shown as obtained through a subscription.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class FilterUtils {
    private final SubscriptionProvider mSubscriptionProvider;

    @Inject
    FilterUtils(final SubscriptionProvider subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    boolean isFullOrEquivalent(final ContentHolderInterface<? extends Content> contentHolder) {
        // Anything that is not a LibraryItem stays false, so callers may cast to LibraryItem once
        // this returns true.
        boolean passedFilter = false;

        if (contentHolder instanceof LibraryItem) {
            final LibraryItem<?> libraryItem = (LibraryItem<?>) contentHolder;
            final ReadableEntitlementAccessibility accessibility = libraryItem.getAccessibility();
            // A null accessibility does not fail the item outright, because the subscription
            // provider is still asked.
            passedFilter = (accessibility != null && accessibility.isFullOrEquivalent()) ||
                    mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(contentHolder);
        }
        return passedFilter;
    }
}
