/*
 * Gives callers one entry point for subscription questions by passing each call to one of five
 * collaborators: content status, feature status, the stored entitlement, the offered subscriptions
 * list, or the access policy handler. Most methods are plain delegations. Two methods narrow the
 * input to Book first, and two others combine several checks. The policy handler arrives as a
 * Lazy, so it is built on the first call that needs it, not when this object is constructed.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SubscriptionProvider {

    private final SubscriptionDbProvider mDbProvider;
    private final AvailableSubscriptionsProvider mAvailableSubscriptionsProvider;
    private final SubscriptionFeatureStatusHandler mFeatureHandler;
    private final SubscriptionContentStatusHandler mContentHandler;
    /**
     * Resolved by get() on first use, and later get() calls return the same instance.
     * isLibrarySyncNeeded reaches it only after its first two checks pass, because && and ||
     * short-circuit.
     */
    private final Lazy<SubscriptionAccessPolicyHandler> mPolicyHandler;

    /**
     * Package-private, so code outside this package gets the instance through injection.
     * SubscriptionsModule calls this constructor directly to build the singleton.
     */
    @Inject
    SubscriptionProvider(
            SubscriptionDbProvider dbProvider,
            AvailableSubscriptionsProvider availableSubscriptionsProvider,
            SubscriptionFeatureStatusHandler featureHandler,
            SubscriptionContentStatusHandler contentHandler,
            Lazy<SubscriptionAccessPolicyHandler> policyHandler
    ) {
        mDbProvider = dbProvider;
        mAvailableSubscriptionsProvider = availableSubscriptionsProvider;
        mContentHandler = contentHandler;
        mFeatureHandler = featureHandler;
        mPolicyHandler = policyHandler;
    }

    // === Content related features:

    public <T extends Content> boolean shouldDisplayAsObtainedViaSubscription(ContentHolderInterface<T> contentHolder) {
        return mContentHandler.shouldDisplayAsObtainedViaSubscription(contentHolder);
    }

    public boolean canUserObtainViaSubscription(Content content) {
        // instanceof is false for null and for any non-Book content, so both return false without
        // asking the content handler.
        return (content instanceof Book) && mContentHandler.canUserObtainViaSubscription((Book)content);
    }

    public boolean isAvailableViaSubscription(Content content) {
        // The same Book-only narrowing: null or non-Book content is never reported as available
        // via subscription.
        return (content instanceof Book) && mContentHandler.isAvailableViaSubscription((Book)content);
    }

    public boolean isBookInLibraryFromSubscription(String contentId) {
        return mContentHandler.isBookInLibraryFromSubscription(contentId);
    }

    public String getValidSubscriptionCrossRevisionId(String contentRevisionId) {
        return mContentHandler.getValidSubscriptionCrossRevisionId(contentRevisionId);
    }

    // === Subscription features:

    public boolean isUserSubscribed() {
        return mFeatureHandler.isUserSubscribed();
    }

    public boolean isUserSubscribedEbookOnly() {
        return mFeatureHandler.isUserSubscribedEbookOnly();
    }

    public boolean isUserSubscribedAudiobookOnly() {
        return mFeatureHandler.isUserSubscribedAudiobookOnly();
    }

    public boolean isUserSubscribedEbookAudiobookCombined() {
        return mFeatureHandler.isUserSubscribedEbookAudiobookCombined();
    }

    public boolean areSubsAvailable() {
        return mFeatureHandler.areSubsAvailable();
    }

    // === Subscription and entitlements:

    public void saveEntitlement(BookSubscriptionEntitlement bookSubsEntitlement) {
        mDbProvider.saveEntitlement(bookSubsEntitlement);
    }

    public BookSubscriptionEntitlement getBookSubscriptionEntitlement(boolean checkValidityDate) {
        return mDbProvider.getBookSubscriptionEntitlement(checkValidityDate);
    }

    public boolean hasInactiveSubscriptionOnly() {
        return mDbProvider.hasInactiveSubscriptionOnly();
    }

    // === Book access policy:

    public void tryToRegisterWithContentPolicy(String contentRevisionId) {
        // Creates the policy handler on the first call here or in the two methods below.
        mPolicyHandler.get().tryToRegisterWithContentPolicy(contentRevisionId);
    }

    public int getNumReadsLimitSinceSync() {
        return mPolicyHandler.get().getNumReadsLimitSinceSync();
    }

    public long getSyncThreshold(TimeUnit timeUnit) {
        return mPolicyHandler.get().getSyncThreshold(timeUnit);
    }

    public boolean isSyncRequiredToReadBook() {
        return mFeatureHandler.isSyncRequiredToReadBook();
    }

    public boolean isPastCancellationDate() {
        return mFeatureHandler.isPastCancellationDate();
    }

    public boolean hasSyncedSinceCancellation() {
        return mFeatureHandler.hasSyncedSinceCancellation();
    }

    public boolean isDateTampered() {
        return mFeatureHandler.isDateTampered();
    }

    // === General:

    public boolean isLibrarySyncNeeded() {
        // Subscriptions must be offered and the user subscribed before any policy check runs. A
        // sync is then needed if any of three conditions holds: the offline reading limit is
        // reached, a sync is required to read, or the billing date has passed. For example, a
        // subscribed user under the reading limit but past the billing date still gets true.
        return areSubsAvailable() && isUserSubscribed() && (
                mPolicyHandler.get().isOffLineReadingLimitReached()
                        || isSyncRequiredToReadBook()
                        || mFeatureHandler.isPastBillingDate()
        );
    }

    public void updateAvailableSubscriptionsIfNeeded() {
        // When subscriptions are not available, the available-subscriptions provider is never
        // asked to refresh.
        if (areSubsAvailable()) {
            mAvailableSubscriptionsProvider.updateAvailableSubscriptionsIfNeeded();
        }
    }

    public void clear() {
        // Clears only the database provider; no other collaborator is touched here.
        mDbProvider.clear();
    }
}
