/*
 * Drives one audiobook token subscription entry in an Android preference screen. configure starts
 * listening to user updates and renders once at once; each update re-runs updatePref on the main
 * thread, which either removes the entry from its category or sets its title, a multi-line summary
 * and a click listener that opens the subscription management page. The SerialDisposable holds the
 * single update subscription so onDestroy can end it.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.StringLoader;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

final class TokenSubscriptionPreference {

    private final Preference mPreference;
    private final PreferenceCategory mCategory;
    private final Activity mActivity;

    private final TokenBalance mTokenBalance;
    private final TokenSubscription mTokenSubscription;
    private final AudiobooksFeature mAudiobooksFeature;
    private final StringLoader mStringLoader;
    private final PurchaseHelper mPurchaseHelper;
    private final UserProvider mUserProvider;

    /**
     * Holds at most one subscription: set disposes the one it replaces, so calling configure twice
     * keeps only the newest listener.
     */
    private final SerialDisposable mDisposable;

    TokenSubscriptionPreference(Preference preference,
                                PreferenceCategory category,
                                Activity activity,
                                TokenBalance tokenBalance,
                                TokenSubscription tokenSubscription,
                                AudiobooksFeature audiobooksFeature,
                                StringLoader stringLoader,
                                PurchaseHelper purchaseHelper,
                                UserProvider userProvider) {
        mPreference = preference;
        mCategory = category;
        mActivity = activity;
        mTokenBalance = tokenBalance;
        mTokenSubscription = tokenSubscription;
        mAudiobooksFeature = audiobooksFeature;
        mStringLoader = stringLoader;
        mPurchaseHelper = purchaseHelper;
        mUserProvider = userProvider;

        mDisposable = new SerialDisposable();
    }

    /**
     * Rendering right after subscribing shows the current state without waiting for the first
     * update event.
     */
    void configure() {
        subscribeToUpdates();
        updatePref();
    }

    void onDestroy() {
        mDisposable.dispose();
    }

    /**
     * Results move to the main thread because updatePref touches Preference objects; an error goes
     * to the RxHelper action tagged with the class name, and under Rx rules it ends the stream, so
     * later user updates no longer refresh the entry.
     */
    private void subscribeToUpdates() {
        mDisposable.set(mUserProvider.listenToUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignore -> updatePref(),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating prefValue")));
    }

    private void updatePref() {
        if (shouldShow()) {
            updateView();
        } else {
            hidePreference();
        }
    }

    /**
     * The entry is shown only when the feature flag is on and the subscription is active or
     * cancelled; with the flag on and a cancelled subscription it is shown with the cancelled
     * status and no billing line.
     */
    private boolean shouldShow() {
        return mAudiobooksFeature.areAudiobooksSubscriptionsEnabled()
                && (mTokenSubscription.isActive() || mTokenSubscription.isCancelled());
    }

    private void hidePreference() {
        mCategory.removePreference(mPreference);
    }

    private void updateView() {
        updateTitle();
        updateSummary();
        setClickAction();
    }

    private void updateTitle() {
        mPreference.setTitle(R.string.audiobook_subscription);
    }

    /**
     * The three parts are joined by newlines added inside the status and billing helpers, so an
     * active subscription gives three lines (credits, active status, next billing date) and a
     * cancelled one gives two.
     */
    private void updateSummary() {
        StringBuilder builder = new StringBuilder();
        addBalanceLine(builder);
        addSubscriptionStatusLine(builder);
        addNextBillingDateLine(builder);
        mPreference.setSummary(builder.toString());
    }

    private void setClickAction() {
        // Returning true marks the click as handled.
        mPreference.setOnPreferenceClickListener(preference -> {
            mPurchaseHelper.launchAudiobookSubsManagementPage(mActivity);
            return true;
        });
    }

    private void addBalanceLine(StringBuilder builder) {
        builder.append(getBalanceString());
    }

    private String getBalanceString() {
        return mStringLoader.getString(R.string.token_subscription_credits,
                mTokenBalance.getCurrentBalance());
    }

    private void addSubscriptionStatusLine(StringBuilder builder) {
        builder.append('\n').append(getStatusString());
    }

    /**
     * Anything not active is labelled cancelled; shouldShow ensures that only active or cancelled
     * subscriptions reach this point.
     */
    private String getStatusString() {
        boolean active = mTokenSubscription.isActive();
        return mStringLoader.getString(active ? R.string.token_subscription_status_active
                : R.string.token_subscription_status_cancelled);
    }

    private void addNextBillingDateLine(StringBuilder builder) {
        // The billing date line is added only for an active subscription; a cancelled one has
        // none.
        if (mTokenSubscription.isActive()) {
            builder.append('\n').append(mStringLoader.getString(R.string.next_billing_date_x,
                    mTokenSubscription.getNextBillingDate()));
        }
    }
}
