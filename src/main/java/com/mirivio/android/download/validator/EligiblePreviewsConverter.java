/*
 * Tries to turn a preview entitlement into a full one through the user's subscription.
 * tryToConvertToFullUnderSubscription first checks, on the calling thread, that the user is
 * subscribed, that the content has a valid subscription cross revision id and that its current
 * entitlement is a preview. If any check fails, it emits true at once. Otherwise it adds the item
 * to the library with that id on io and waits for the first library sync event past SYNC_STARTED.
 * It then re-reads the entitlement and emits whether it is now full or equivalent, tracking the
 * conversion when it is.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.UserTracking;

import dagger.Lazy;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
class EligiblePreviewsConverter {

    private final OneStore mOneStore;
    /**
     * Each use goes through get().get(), so the SubscriptionProvider is not resolved until a
     * conversion is attempted.
     */
    private final Provider<Lazy<SubscriptionProvider>> mSubscriptionProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final LibrarySyncManager mLibrarySyncManager;
    private final UserTracking mUserTracking;

    @Inject
    EligiblePreviewsConverter(OneStore oneStore, Provider<Lazy<SubscriptionProvider>> subscriptionProvider, EntitlementsProvider entitlementsProvider, LibrarySyncManager librarySyncManager, UserTracking userTracking) {
        mOneStore = oneStore;
        mSubscriptionProvider = subscriptionProvider;
        mEntitlementsProvider = entitlementsProvider;
        mLibrarySyncManager = librarySyncManager;
        mUserTracking = userTracking;
    }

    Flowable<Boolean> tryToConvertToFullUnderSubscription(String volumeId) {
        String subCrossRevisionId = shouldSendAddRequest(volumeId);
        // A null or empty id means no add request is needed, and true lets the item pass
        // unchanged.
        return StringUtil.isEmpty(subCrossRevisionId) ? Flowable.just(true) :
                tryToAddWithSubscription(subCrossRevisionId, volumeId);
    }

    /**
     * Returns the subscription cross revision id only when all of these hold: contentId is
     * non-null, the user is subscribed, the id is non-empty and the entitlement is a preview.
     * Otherwise it returns null. isUserSubscribed is read even when contentId is null.
     */
    private String shouldSendAddRequest(String contentId) {
        String result = null;
        boolean isUserSubscribed = mSubscriptionProvider.get().get().isUserSubscribed();

        if (contentId != null && isUserSubscribed) {
            String subCrossRevisionId = mSubscriptionProvider.get().get().getValidSubscriptionCrossRevisionId(contentId);
            if (!StringUtil.isEmpty(subCrossRevisionId)) {
                ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(contentId);
                boolean isPreview = entitlement != null && entitlement.isPreview();
                result = isPreview ? subCrossRevisionId : null;
            }
        }

        return result;
    }

    private Flowable<Boolean> tryToAddWithSubscription(String subCrossRevisionId, String contentId) {
        // fromCallable defers the add call until subscription. Its result is ignored apart from
        // starting the sync that follows.
        return Single.fromCallable(() -> mOneStore.addNewLibraryItem(contentId, subCrossRevisionId))
                .subscribeOn(Schedulers.io())
                .flatMapPublisher(ignore -> mLibrarySyncManager.doLibrarySyncIfPossible(true))
                .filter(event -> event.get() != LibrarySyncStatus.SYNC_STARTED)
                .take(1)
                .map(ignore -> {
                    // A missing entitlement counts as not converted.
                    ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId((contentId));
                    return entitlement != null && entitlement.isFullOrEquivalent();
                })
                .doOnNext(converted -> trackIfNeeded(converted, contentId));
    }

    private void trackIfNeeded(boolean converted, String contentId) {
        // Only successful conversions are tracked.
        if (converted) {
            mUserTracking.trackAddKoboPlusEbook(contentId);
        }
    }

}
