/*
 * Decides whether to show a banner offering to renew a cancelled book subscription, and shows or
 * hides it above the scroll view. handleRenew evaluates determineShouldShow inside a Single
 * composed with RxHelper.asyncToUiSingle, then calls showRenew or hideRenew with the result.
 * showRenew builds the SubscriptionRenew view on first use, attaches it to the container and keeps
 * the scroll view's top padding in step with the banner's visibility. release disposes both
 * subscriptions and should be called when the host screen goes away.
 */
package com.mirivio.android.screens.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.ui.SubscriptionRenew;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Collection;

import javax.inject.Inject;

public final class RenewSubscriptionHandler {

    private static final String TAG = RenewSubscriptionHandler.class.getSimpleName();

    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject WebStoreHelper mWebStoreHelper;
    @Inject SettingsHelper mSettingsHelper;

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final View mScrollView;
    private Disposable mSubscription;
    private Disposable mRenewVisibility;
    private SubscriptionRenew mSubscriptionRenew;
    private Collection<SubscriptionCrossRevisionId> mEligibleSubscriptionIds;
    private String mScreenName;

    public RenewSubscriptionHandler(
            Activity activity,
            FrameLayout container,
            View scrollView,
            Collection<SubscriptionCrossRevisionId> eligibleSubscriptionIds,
            String screenName
    ) {
        // Fills the three @Inject fields first, because determineShouldShow reads all of them.
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mContainer = container;
        mScrollView = scrollView;
        mEligibleSubscriptionIds = eligibleSubscriptionIds;
        mScreenName = screenName;
    }

    public void handleRenew() {
        mSubscription = Single.fromCallable(this::determineShouldShow)
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                        shouldShowRenew -> {
                            if (shouldShowRenew) {
                                showRenew();
                            } else {
                                hideRenew();
                            }
                        }, RxHelper.errorAction(TAG, "Error displaying subscription Renew")
                );

    }

    public void release() {
        RxHelper.unsubscribe(mSubscription);
        RxHelper.unsubscribe(mRenewVisibility);
    }

    /**
     * Top padding becomes the banner's expanded height when added and 0 otherwise, keeping left,
     * right and bottom; with false the banner is not read, so hideRenew can run before any view
     * exists.
     */
    private void handleScrollViewTopPadding(boolean addPadding) {
        mScrollView.setPadding(
                mScrollView.getPaddingLeft(),
                addPadding ? mSubscriptionRenew.getExpandedHeight() : 0,
                mScrollView.getPaddingRight(),
                mScrollView.getPaddingBottom()
        );
    }

    /**
     * All five checks must pass and && stops at the first false, so a dismissed banner skips the
     * sync, subscription and URL lookups entirely.
     */
    private boolean determineShouldShow() {
        return !SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_RENEW.get() &&
                mSettingsHelper.hasCompletedSuccessfulLibrarySync() &&
                mSubscriptionProvider.areSubsAvailable() &&
                eligibleCancelledSubscription() &&
                !TextUtils.isEmpty(mWebStoreHelper.getSubscriptionBooksPageUrl());
    }

    private boolean eligibleCancelledSubscription() {
        //verify subscription is in eligible list of subs and that it has been cancelled
        BookSubscriptionEntitlement bookSubscriptionEntitlement = mSubscriptionProvider.getBookSubscriptionEntitlement(true);
        // False on a missing entitlement, a null eligible list or a subscription not cancelled;
        // otherwise ids match case-insensitively, so an eligible "abc" matches an entitlement id
        // "ABC".
        if (bookSubscriptionEntitlement == null || mEligibleSubscriptionIds == null || !bookSubscriptionEntitlement.isCancelled()) return false;
        for (SubscriptionCrossRevisionId id : mEligibleSubscriptionIds) {
            if (id.getId().equalsIgnoreCase(bookSubscriptionEntitlement.mCrossRevisionId)) {
                return true;
            }
        }
        return false;
    }

    private void showRenew() {
        // The view is created and attached once, then reused by later shows.
        if (mSubscriptionRenew == null) {
            prepareView();
        }
        subscribeToVisibilityChanges();
        mSubscriptionRenew.show();
        handleScrollViewTopPadding(true);
    }

    private void subscribeToVisibilityChanges() {
        // Disposing the old subscription first keeps exactly one visibility listener even when
        // showRenew runs repeatedly.
        RxHelper.unsubscribe(mRenewVisibility);
        mRenewVisibility = mSubscriptionRenew.visibilityChanges().subscribe(
                this::handleScrollViewTopPadding,
                RxHelper.errorAction(TAG, "Error observing visibility changes")
        );
    }

    private void prepareView() {
        mSubscriptionRenew = new SubscriptionRenew(mActivity, mScreenName);
        mSubscriptionRenew.prepareAndAttachToContainer(mContainer);
    }

    private void hideRenew() {
        if (mSubscriptionRenew != null) {
            mSubscriptionRenew.hide();
        }
        // Padding is reset even when no banner exists, so the content starts at the top.
        handleScrollViewTopPadding(false);
    }
}
