/*
 * Configures a subscription preference. It sets the title, a billing-date summary and a click that
 * opens subscription management. It removes the preference from its category when subscriptions
 * are unavailable, when no entitlement is found, or when loading fails. configure() draws the
 * preference once, then again after each finished library sync event. updateView() loads the
 * entitlement in a Single composed with RxHelper.asyncToUiSingle and applies the result in its
 * subscriber. All Rx subscriptions go into one CompositeDisposable, which onDestroy() clears.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public final class SubscriptionPreferenceConfigurator {
    private static final String TAG = SubscriptionPreferenceConfigurator.class.getSimpleName();

    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    PurchaseHelper mPurchaseHelper;
    @Inject
    LibrarySyncManager mLibrarySyncManager;

    private final CompositeDisposable mSubscription = new CompositeDisposable();

    private final Preference mPreference;
    private final PreferenceCategory mCategory;

    SubscriptionPreferenceConfigurator(final Preference preference,
                                       final PreferenceCategory category) {
        // Injection runs first, so the three @Inject fields are set before configure() can use
        // them.
        Application.getAppComponent().inject(this);
        mPreference = preference;
        mCategory = category;
    }

    void configure() {
        if (!mSubscriptionProvider.areSubsAvailable()) {
            hidePreference();
        } else {
            updateView();
            // Passes every finished sync event, not only successful ones. Each such event starts
            // another updateView(), which adds a new disposable to the same composite.
            mSubscription.add(mLibrarySyncManager.doLibrarySyncIfPossible(true)
                    .subscribeOn(Schedulers.io())
                    .filter(event -> (event instanceof LibrarySyncStatusChangedEvent) && ((LibrarySyncStatusChangedEvent) event).isFinished())
                    .subscribe(event -> updateView(), RxHelper.errorAction(TAG, "Error doing library sync")));

        }
    }

    private void updateView() {
        mSubscription.add(Single.fromCallable(() -> {
            // Calls getBookSubscriptionEntitlement with true first and retries with false only if
            // that returns null. If both return null, the subscriber hides the preference.
            BookSubscriptionEntitlement activeSubEntitlement = mSubscriptionProvider.getBookSubscriptionEntitlement(true);
            if (activeSubEntitlement == null) {
                activeSubEntitlement = mSubscriptionProvider.getBookSubscriptionEntitlement(false);
            }
            return activeSubEntitlement;
        })
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(entitlement -> {
                            if (entitlement == null) {
                                hidePreference();
                            } else {
                                populateFields(entitlement);
                            }
                        },
                        error -> {
                            // A loading error also removes the preference, so a half-filled row is
                            // never left showing.
                            hidePreference();
                            Log.e(TAG, "Error while fetching book subscription data", error);
                        }));
    }

    private void populateFields(final BookSubscriptionEntitlement entitlement) {
        mPreference.setTitle(getTitle(entitlement));
        mPreference.setSummary(getSummary(entitlement));
        setListener(entitlement);
    }

    private void setListener(final BookSubscriptionEntitlement entitlement) {
        mPreference.setOnPreferenceClickListener(preference -> {
            // The cast requires the preference's context to be an Activity; any other context
            // throws ClassCastException when the preference is clicked.
            mPurchaseHelper.launchSubsManagementPage((Activity) mPreference.getContext());
            return true;
        });
    }

    private CharSequence getTitle(final BookSubscriptionEntitlement entitlement) {
        int titleResourceId;

        // For a subscription that is not inactive, the checks run ebook-only, then audiobook-only,
        // then combined, and the first match sets the title. If none match, the generic title
        // stays. An inactive subscription gets the renew title.
        if (!entitlement.isInactive()) {
            titleResourceId = R.string.x_subscription_camel;
            if (mSubscriptionProvider.isUserSubscribedEbookOnly()) {
                titleResourceId = R.string.x_subscription_ebook_camel;
            } else if (mSubscriptionProvider.isUserSubscribedAudiobookOnly()) {
                titleResourceId = R.string.x_subscription_audiobook_camel;
            } else if(mSubscriptionProvider.isUserSubscribedEbookAudiobookCombined()) {
                titleResourceId = R.string.x_subscription_combined_camel;
            }
        } else {
            titleResourceId = R.string.renew_x_subscription;
        }

        // The chosen string resource is resolved with the subscription name filled in by
        // SubscriptionUtils.
        return SubscriptionUtils.getStringWithSubName(titleResourceId);
    }

    private CharSequence getSummary(final BookSubscriptionEntitlement entitlement) {
        String summary = null;
        // With no next billing date, the summary stays null. Otherwise the status picks the text:
        // Active gives "next billing", Cancelled gives "expires on", and any other status gives
        // "ended on".
        if (entitlement.mNextBillingDate != null) {
            final String date = getFormattedDate(entitlement.mNextBillingDate);

            if (entitlement.mSubscriptionStatus == SubscriptionStatus.Active) {
                summary = Application.getContext().getString(R.string.next_billing_date_x, date);
            } else {
                if (entitlement.mSubscriptionStatus == SubscriptionStatus.Cancelled) {
                    summary = Application.getContext().getString(R.string.subscription_expires_on_x, date);
                } else {
                    summary = Application.getContext().getString(R.string.subscription_ended_on_x, date);
                }
            }
        }
        return summary;
    }

    private String getFormattedDate(final Long date) {
        // Uses a date-only format in the default locale and the device's current time zone.
        final DateFormat format = DateFormat.getDateInstance();
        format.setTimeZone(Calendar.getInstance().getTimeZone());
        return DateUtil.getFormattedTimeAndDateString(date, format);
    }

    private void hidePreference() {
        mCategory.removePreference(mPreference);
    }

    void onDestroy() {
        // clear() disposes every pending subscription but leaves the composite usable, so a later
        // configure() can still add new work.
        mSubscription.clear();
    }

}
