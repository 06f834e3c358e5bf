/*
 * Coordinates a recommendations paging screen. It chooses the fragment's tabs from subscription
 * and audiobook availability, starts the loader, and passes load progress back to the fragment.
 * Broadcasts the fragment receives go to onNewBroadcast, which either removes one recommendation
 * or sets the loader's dirty flag and refreshes while the fragment has focus. A SerialDisposable
 * holds the library sync event subscription, so a subscription-holding event rebuilds the tabs.
 * onActivityCreated registers the receiver, loads and subscribes, and onDestroy releases the
 * receiver and the subscription.
 */
package com.mirivio.android.recommendations;

import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

public final class RecommendationsPresenter implements RecommendationsLoadListener {
    private static final String TAG = RecommendationsPresenter.class.getSimpleName();

    private final RecommendationsLoader mLoader;
    private final RecommendationsPagingFragment mFragment;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject AudiobooksFeature mAudiobooksFeature;
    /**
     * Setting a new disposable disposes the previous one, so only one sync subscription is live at
     * a time. After dispose(), anything set later is disposed at once.
     */
    private final SerialDisposable mSubscriptionStatusSubscription = new SerialDisposable();

    RecommendationsPresenter(RecommendationsPagingFragment fragment) {
        // The loader gets this presenter as its listener, so onLoadStart and onLoadFinish come
        // back here.
        mLoader = new RecommendationsLoader(this);
        // The @Inject fields stay null until this call fills them.
        Application.getAppComponent().inject(this);
        mFragment = fragment;
    }

    public void onDestroy() {
        mFragment.unregisterReceiver();
        mSubscriptionStatusSubscription.dispose();
    }

    @Override
    public void onLoadStart() {
        mFragment.showLoadingStates();
    }

    @Override
    public void onLoadFinish(Iterable<Recommendation> results) {
        // Results are added before the loading states are hidden, so the loading state does not
        // give way to an empty list.
        mFragment.addRecommendations(results);
        mFragment.hideLoadingStates();
    }

    void onActivityCreated(RecommendationType recommendationType) {
        addFragments(recommendationType);
        mFragment.registerReceiver();
        mLoader.loadRecommendations(false);

        subscribeToSubscriptionStatusChanges();
    }

    void onResume() {
        refreshIfNeeded();
    }

    void onNewBroadcast(Intent intent) {
        String action = intent.getAction();
        String recommendationRemovedId = intent.getStringExtra("REMOVED_RECOMMENDATION_ID_INTENT_PARAM");
        // Only a RecommendationsChangedAction that carries a non-empty removed id takes this path,
        // which drops that one card without reloading. The same action without an id falls through
        // and marks the loader dirty.
        if ("com.mirivio.android.walmart.RecommendationsChangedAction".equals(action) && !TextUtils.isEmpty(recommendationRemovedId)) {
            mFragment.removeRecommendationById(recommendationRemovedId);
        } else {
            // The flag is true only for the five listed actions, and only while no retrieval is
            // running. Any other action, or one that arrives mid-retrieval, sets it to false. For
            // example, LibrarySyncFinishedAction while idle sets it true and then refreshes if the
            // fragment has focus.
            boolean setDirty = !mLoader.areRecsBeingRetrieved() && (
                    "com.mirivio.android.walmart.ACTION_READER_LOGIN".equals(action)
                            || "com.mirivio.android.walmart.helpers.LocalDataHelper.ClearLocalData".equals(action)
                            || "com.mirivio.android.walmart.LibrarySyncFinishedAction".equals(action)
                            || "com.mirivio.android.walmart.RecommendationsChangedAction".equals(action)
                            || "com.mirivio.android.walmart.BookAddedToLibrary".equals(action));

            mLoader.setRecsDirty(setDirty);
            refreshIfNeeded();
        }
    }

    private void addFragments(RecommendationType recommendationType) {
        // Existing tabs are removed first, so calls from the sync event replace the tabs instead
        // of appending to them.
        mFragment.removeFragments();
        // Books count as enabled only when subscriptions are available and the user is subscribed.
        boolean areBooksEnabled = mSubscriptionProvider.areSubsAvailable() && mSubscriptionProvider.isUserSubscribed();
        boolean areAudiobooksEnabled = mAudiobooksFeature.areAudiobookPurchasesEnabled();
        // With both enabled, the tabs are ALL plus SUBSCRIPTION with the flag true. With only
        // books, the same two tabs get false. With only audiobooks, the tabs are BOOKS plus
        // AUDIOBOOKS. With neither, there is a single ALL tab and the strip is hidden. The given
        // type reaches only the first branch, and it is null when this runs from the sync event.
        if (areBooksEnabled && areAudiobooksEnabled) {
            mFragment.addFragment(MainNavType.ALL_RECOMMENDATIONS, true, recommendationType);
            mFragment.addFragment(MainNavType.SUBSCRIPTION_RECOMMENDATIONS, true, null);
            mFragment.showTabStrip();
        } else if (areBooksEnabled) {
            mFragment.addFragment(MainNavType.ALL_RECOMMENDATIONS, false, null);
            mFragment.addFragment(MainNavType.SUBSCRIPTION_RECOMMENDATIONS, false, null);
            mFragment.showTabStrip();
        } else if (areAudiobooksEnabled) {
            mFragment.addFragment(MainNavType.BOOKS_RECOMMENDATIONS, false, null);
            mFragment.addFragment(MainNavType.AUDIOBOOKS_RECOMMENDATIONS, false, null);
            mFragment.showTabStrip();
        } else {
            mFragment.addFragment(MainNavType.ALL_RECOMMENDATIONS, false, null);
            mFragment.hideTabStrip();
        }
    }

    /**
     * Only SubscriptionHoldingEvent passes the filter. The handler is moved to the main thread
     * because addFragments changes fragments. An error is logged under TAG and, as in any Rx
     * stream, ends the subscription.
     */
    private void subscribeToSubscriptionStatusChanges() {
        mSubscriptionStatusSubscription.set(
                mLibrarySyncManager.subscribeToEvents()
                        .filter(e -> e instanceof SubscriptionHoldingEvent)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(e -> addFragments(null), RxHelper.errorAction(TAG, "Error while re-adding recommendations fragments")));
    }

    /**
     * Without focus nothing is loaded. A later onResume or broadcast checks again.
     */
    private void refreshIfNeeded() {
        if (mFragment.hasFocus()) {
            mLoader.refreshIfDirty();
        }
    }
}
