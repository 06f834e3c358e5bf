/*
 * Decides whether the home screen should offer a subscribe popup, an upgrade popup or neither, and
 * then shows the chosen dialog. handlePopup wraps determineShouldShow in a Single composed with
 * RxHelper.asyncToUiSingle, and the resulting code selects showSubscribe or showUpgrade. release
 * disposes that pending work, so the host should call it when it goes away. Each dialog is created
 * at most once per handler, because its field stays set after it is shown.
 */
package com.mirivio.android.screens.home;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.ui.SubscribePopupDialogFragment;
import com.mirivio.android.ui.UpgradePopupDialogFragment;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class SubscriptionPopupHandler {
    private static final String TAG = SubscriptionPopupHandler.class.getSimpleName();

    /**
     * The injector assigns these fields directly, so they must not be private; the constructor's
     * inject call fills them.
     */
    @Inject SettingsHelper mSettingsHelper;
    @Inject WebStoreHelper mWebStoreHelper;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject DebugPrefs mDebugPrefs;

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private SubscribePopupDialogFragment subscribePopupDialogFragment;
    private UpgradePopupDialogFragment upgradePopupDialogFragment;
    private Disposable mSubscription;

    SubscriptionPopupHandler(Activity activity, FrameLayout container) {
        // Injection runs first, so the helpers and providers are set before handlePopup can read
        // them.
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mContainer = container;
    }

    void handlePopup() {
        // The disposable is kept only so release can cancel the work.
        mSubscription = Single.fromCallable(this::determineShouldShow)
                .compose(RxHelper.<Integer>asyncToUiSingle())
                .subscribe(shouldShow -> {
                    // 1 = subscribe popup, 2 = upgrade popup
                    if (1 == shouldShow) {
                        showSubscribe();
                    } else if (2 == shouldShow) {
                        showUpgrade();
                    }
                }, RxHelper.errorAction(TAG, "Error displaying subscription footer"));
    }

    void release() {
        RxHelper.unsubscribe(mSubscription);
    }

    /**
     * Returns 0 for nothing, 1 for the subscribe popup and 2 for the upgrade popup. Any failed
     * gate gives 0: the popup was dismissed, there has been no successful library sync,
     * subscriptions are unavailable, or the subscription books page URL is empty.
     */
    private int determineShouldShow() {
        int shouldShowResult = 0;

        if (!SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.get()
                && mSettingsHelper.hasCompletedSuccessfulLibrarySync()
                && mSubscriptionProvider.areSubsAvailable()
                && !TextUtils.isEmpty(mWebStoreHelper.getSubscriptionBooksPageUrl())) {

            // A missing entitlement for either flag value leads to the subscribe popup. The
            // upgrade path is reached only when both lookups return an entitlement.
            if (mSubscriptionProvider.getBookSubscriptionEntitlement(false) == null
                    || mSubscriptionProvider.getBookSubscriptionEntitlement(true) == null) {
                shouldShowResult = 1;
            } else {
                BookSubscriptionEntitlement subscriptionEntitlement
                        = mSubscriptionProvider.getBookSubscriptionEntitlement(true);
                Long upgradePopupTime = SettingsProvider.LongPrefs.SETTINGS_SHOW_UPGRADE_KOBO_PLUS_TIME.get();
                // Upgrade needs an active entitlement that is not combined ebook and audiobook,
                // plus a saved reminder time that is null, zero, or older than remindMeInterval.
                // For example, a time saved 15 days ago exceeds 14 days and gives 2, while one
                // saved 10 days ago leaves 0. The null check guards this third lookup on its own.
                if (subscriptionEntitlement != null && !subscriptionEntitlement.isEbookAudiobookCombined()
                        && subscriptionEntitlement.isActive() && (upgradePopupTime == null || (upgradePopupTime == 0)
                        || (System.currentTimeMillis() - upgradePopupTime > remindMeInterval()))) {
                    shouldShowResult =  2;
                }
            }
        }
        return shouldShowResult;
    }

    private Long remindMeInterval() {
        // 14 days × 86,400,000 ms gives 1,209,600,000 ms.
        return TimeUnit.DAYS.toMillis(14l);
    }

    private void showSubscribe() {
        // The field is never cleared, so later calls on the same handler never show a second
        // subscribe dialog.
        if (subscribePopupDialogFragment == null) {
            subscribePopupDialogFragment = new SubscribePopupDialogFragment();
            subscribePopupDialogFragment.show(mActivity.getFragmentManager(), TAG);
        }
    }

    private void showUpgrade() {
        // Same once-per-handler rule as showSubscribe, tracked separately, so one handler can show
        // each kind once.
        if (upgradePopupDialogFragment == null) {
            upgradePopupDialogFragment = new UpgradePopupDialogFragment();
            upgradePopupDialogFragment.show(mActivity.getFragmentManager(), TAG);
        }
    }

}
