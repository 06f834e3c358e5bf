/*
 * Works out how subscriptions relate to single books. It decides whether a library item shows as
 * obtained through a subscription, whether a book can be obtained or is already held through one,
 * and which subscription cross-revision id applies to a content id. Subscription state comes from
 * the SubscriptionProvider, offered subscriptions from the AvailableSubscriptionsProvider,
 * per-content entitlements from the EntitlementsProvider and content lookups from the content
 * provider. A book belongs to a subscription when its applicable subscription ids contain that
 * subscription's cross-revision id. Debug preferences can force availability on or off.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.Application;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscription;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.walmart.R;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public final class SubscriptionContentStatusHandler {
    private final SaxLiveContentProvider mContentProvider;
    private final AvailableSubscriptionsProvider mAvailableSubscriptionsProvider;
    /**
     * Unwrapped with get().get() at each use, so the SubscriptionProvider is resolved only when a
     * method needs it rather than when this handler is built.
     */
    private final Provider<Lazy<SubscriptionProvider>> mSubscriptionProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final PriceProvider mPriceProvider;
    private final DebugPrefs mDebugPrefs;

    @Inject
    SubscriptionContentStatusHandler(final SaxLiveContentProvider contentProvider,
            final AvailableSubscriptionsProvider availableSubscriptionsProvider,
            final Provider<Lazy<SubscriptionProvider>> subscriptionProvider,
            final EntitlementsProvider entitlementsProvider, final PriceProvider priceProvider,
            final DebugPrefs debugPrefs) {
        mContentProvider = contentProvider;
        mAvailableSubscriptionsProvider = availableSubscriptionsProvider;
        mSubscriptionProvider = subscriptionProvider;
        mEntitlementsProvider = entitlementsProvider;
        mPriceProvider = priceProvider;
        mDebugPrefs = debugPrefs;
    }

    // Subscription related logic
    <T extends Content> boolean shouldDisplayAsObtainedViaSubscription(final ContentHolderInterface<T> contentHolder) {
        if (contentHolder instanceof LibraryItem<?>) {
            final LibraryItem<T> libraryItem = (LibraryItem<T>) contentHolder;
            if (libraryItem.getContent() instanceof Magazine) {
                return false;
            }

            final Book book = (Book) libraryItem.getContent();
            return isObtainedViaSubscription(libraryItem) ||
                    (canUserObtainViaSubscription(book) && libraryItem.isPreview());
        }

        return false;
    }

    boolean canUserObtainViaSubscription(Book book) {
        // A null entitlement means the user has nothing to obtain the book through.
        final BookSubscriptionEntitlement bookSubEnt = mSubscriptionProvider.get().get().getBookSubscriptionEntitlement(true);

        // The && chain stops at the first false, so availability and the applicable-subscription
        // list are checked only once an entitlement exists.
        return bookSubEnt != null
                && isAvailableViaSubscription(book)
                && book.getApplicableSubscriptions().contains(bookSubEnt.mCrossRevisionId);
    }

    boolean isAvailableViaSubscription(Book book) {
        // The debug preference picks the source: the server_value string defers to real data,
        // debug_yes forces true, and any other value, null included, gives false. Calling equals
        // on the resource string means a null preference does not throw.
        final String subPref = mDebugPrefs.areBooksSubscribeable();

        if (Application.getContext().getString(R.string.server_value).equals(subPref)) {
            // Under server data a book needs subscriptions switched on, at least one offered
            // subscription it belongs to, and a non-free price.
            return mSubscriptionProvider.get().get().areSubsAvailable()
                    && hasMatchingAvailableSubscription(book)
                    && !mPriceProvider.isFree(book.getId());
        } else if (Application.getContext().getString(R.string.debug_yes).equals(subPref)) {
            return true;
        }

        return false;
    }

    private boolean hasMatchingAvailableSubscription(final Book book) {
        // A null list gives false. The loop returns on the first offered subscription whose
        // cross-revision id is in the book's list, e.g. applicable [A, B] against offered [C, B]
        // matches on B.
        final List<AvailableSubscription> availSubs = mAvailableSubscriptionsProvider.getAvailableSubscriptions();
        if (availSubs != null) {
            final List<String> bookIds = book.getApplicableSubscriptions();
            for (final AvailableSubscription availSub : availSubs) {
                if (bookIds.contains(availSub.getCrossRevisionId())) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isBookInLibraryFromSubscription(final String contentId) {
        boolean isInLibraryFromSubscription = false;
        // A null id or an unsubscribed user gives false without an entitlement lookup; otherwise
        // the content's entitlement must exist and be Subscribed.
        if (contentId != null && mSubscriptionProvider.get().get().isUserSubscribed()) {
            final ReadableEntitlement readableEntitlement = mEntitlementsProvider.getEntitlementByContentId(contentId);
            isInLibraryFromSubscription = (readableEntitlement != null) && (readableEntitlement.mAccessibility == ReadableEntitlementAccessibility.Subscribed);
        }
        return isInLibraryFromSubscription;
    }

    String getValidSubscriptionCrossRevisionId(final String contentId) {
        String subscriptionCrossRevisionId = null;

        // Stays null unless subscriptions are on, the user is subscribed, an entitlement exists,
        // the book can be found and the entitlement's id is among the book's applicable
        // subscriptions.
        if (mSubscriptionProvider.get().get().areSubsAvailable() && mSubscriptionProvider.get().get().isUserSubscribed()) {
            final BookSubscriptionEntitlement subscriptionEntitlement = mSubscriptionProvider.get().get().getBookSubscriptionEntitlement(true);
            if (subscriptionEntitlement != null) {
                final Book book = getBook(contentId);
                if (book != null) {
                    subscriptionCrossRevisionId = subscriptionEntitlement.mCrossRevisionId;
                    if (!isInApplicableSubscriptions(subscriptionCrossRevisionId, book)) {
                        subscriptionCrossRevisionId = null;
                    }
                }
            }
        }

        return subscriptionCrossRevisionId;
    }

    private Book getBook(final String contentId) {
        // Local content is tried first, and only on a miss is it fetched remotely as a Volume. A
        // missing result or a magazine gives null, so callers only ever get books.
        Content content = mContentProvider.getLocalContent(contentId, true);
        if (content == null) {
            content = mContentProvider.getRemoteContent(contentId, ContentType.Volume);
        }

        return  (content != null) && !(content instanceof Magazine) ? (Book) content : null;
    }

    private boolean isInApplicableSubscriptions(final String subCrossRevisionId, final Book book) {
        // The null check comes first so contains is never asked about a null id.
        return subCrossRevisionId != null && book.getApplicableSubscriptions().contains(subCrossRevisionId);
    }

    private <T extends Content> boolean isObtainedViaSubscription(final LibraryItem<T> libraryItem) {
        return libraryItem.getAccessibility() == ReadableEntitlementAccessibility.Subscribed;
    }
}
