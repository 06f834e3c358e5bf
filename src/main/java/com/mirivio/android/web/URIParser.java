/*
 * Turns a URL a store page navigates to into a KoboEventResult that tells the caller how to
 * proceed. Sign-in and account creation change the session here and record tracking. A purchase
 * adds the item to the library or records a loyalty upgrade. A subscription purchase waits for a
 * library sync before recording which plan the user now has. Config page events get their URL from
 * URIFactory, with parameters added by event type.
 */
package com.mirivio.android.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.User;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.rx.RxHelper;

import java.util.Locale;

/**
 * Reads the URLs a store page navigates to. http(s) links load in the web view; other schemes
 * (mailto:, market:, ...) are generic events handed to the system; kobo://Event?Param=... are
 * store events: the config page events of URIFactory load their page, sign-in, purchase and
 * close events are acted on here, and any other kobo:// link is the http store page of the same
 * address (as at app launch).
 */
public class URIParser {

    /** Product type a store page names for a purchase. */
    public enum OneStoreProductType {
        /**
         * Matched against the ProductType query parameter without regard to case by
         * parseProductType.
         */
        book,
        audiobook,
        subscription,
        issue
    }

    /**
     * Its sync events are watched after a subscription purchase to find when the new plan is
     * known.
     */
    private final LibrarySyncManager mLibrarySyncManager;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final UserProvider mUserProvider;
    private final UserTracking mUserTracking;
    private final Analytics mAnalytics;
    private final BookAdder mBookAdder;
    private final SessionManager mSessionManager;
    private final URIFactory mURIFactory;
    private final IRakutenAuthenticatorDelegate mRakutenAuthenticatorDelegate;
    private final SubscriptionProvider mSubscriptionProvider;

    public URIParser(LibrarySyncManager librarySyncManager, BookDataContentChangedNotifier bookDataContentChangedNotifier,
                     UserProvider userProvider, UserTracking userTracking, Analytics analytics, BookAdder bookAdder,
                     SessionManager sessionManager, URIFactory uriFactory, ActivitiesManager activitiesManager,
                     BookHelper bookHelper, IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate,
                     SubscriptionProvider subscriptionProvider) {
        mLibrarySyncManager = librarySyncManager;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mUserProvider = userProvider;
        mUserTracking = userTracking;
        mAnalytics = analytics;
        mBookAdder = bookAdder;
        mSessionManager = sessionManager;
        mURIFactory = uriFactory;
        mRakutenAuthenticatorDelegate = rakutenAuthenticatorDelegate;
        mSubscriptionProvider = subscriptionProvider;
    }

    /**
     * The authenticator delegate gets first chance at every kobo link. A URL without a scheme is
     * ignored, and one with an unrecognised scheme returns GENERIC for the caller to hand on.
     */
    public KoboEventResult processKoboEvent(String url, LoadingWebViewController controller) {
        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        if (scheme == null) {
            return KoboEventResult.IGNORE;
        }
        switch (scheme.toLowerCase(Locale.ENGLISH)) {
            case "http":
            case "https":
                // http and https links come back unchanged as a result that carries the URL.
                return new KoboEventResult(url, false, false, false, false, null);
            case "kobo":
                // When the delegate handles the event itself, this method ignores it.
                if (mRakutenAuthenticatorDelegate.processKoboEvent(uri, controller.getActivity())) {
                    return KoboEventResult.IGNORE;
                }
                return processEvent(uri, url, controller.getActivity());
            default:
                return KoboEventResult.GENERIC;
        }
    }

    private KoboEventResult processEvent(Uri uri, String url, Activity activity) {
        final String event = uri.getHost() == null ? "" : uri.getHost();
        switch (event) {
            case "UserAuthenticated":
            case "UserCreated":
                // Both events sign the user in the same way; the flag only changes which tracking
                // is recorded.
                return onUserSignedIn(uri, "UserCreated".equals(event));
            case "PurchaseComplete":
                return onPurchaseComplete(uri.getQueryParameter("ContentID"),
                        parseProductType(uri.getQueryParameter("ProductType")), activity);
            case "AddToLibrary":
                final String contentId = uri.getQueryParameter("ContentID");
                // Without a content id nothing is added, but the event is still ignored, not
                // treated as a link.
                if (!TextUtils.isEmpty(contentId)) {
                    mBookAdder.addBookToLibraryFromWebStore(contentId, activity);
                }
                return KoboEventResult.IGNORE;
            case "closeButton":
                // Carries no URL; this is the one case here that sets the fifth flag.
                return new KoboEventResult(null, false, false, false, true, null);
            case "LaunchExternalURL":
                // The url parameter is passed on as it is and may be null when the link lacks it.
                return new KoboEventResult(uri.getQueryParameter("url"), false, true, false, false, null);
            case "ExternalAuthenticateRequest":
                // The config page has a {providerName} placeholder that the web store helper fills.
                return new KoboEventResult(Application.getAppComponent().webStoreHelper().getLoginCreatePasswordLinkURL(29),
                        false, false, false, false, null);
            default:
                break;
        }

        // A name the config does not know gives null, and the link is then treated as a store
        // address.
        String eventUrl = mURIFactory.getEventURLFromConfig(event);
        if (eventUrl == null) {
            // Not an event: a store page addressed with the kobo scheme.
            return new KoboEventResult(url.replaceFirst("kobo", "http"), false, false, false, false, null);
        }
        switch (event) {
            case "WebstoreHome":
                // The home page uses the config URL unchanged, with its own flag set.
                return new KoboEventResult(eventUrl, false, false, true, false, null);
            case "WebstoreSearch":
                // The config URL is dropped and replaced by a search URL built from the query
                // parameter.
                eventUrl = Application.getAppComponent().webStoreHelper().getSearchURL(uri.getQueryParameter("query"), null, null);
                break;
            case "ForgotPassword":
                eventUrl = mURIFactory.appendForgotPasswordParamsToURL(eventUrl);
                break;
            default:
                // Any other config event gets the user authenticate and create parameters added to
                // its URL.
                eventUrl = mURIFactory.appendUserAuthenticateAndCreateParamsToURL(eventUrl);
                break;
        }
        return new KoboEventResult(eventUrl, false, false, false, false, null);
    }

    /**
     * All three of id, key and email must be non-empty. If any is missing, the event is ignored
     * and the session is left as it was.
     */
    private KoboEventResult onUserSignedIn(Uri uri, boolean created) {
        final String userId = uri.getQueryParameter("UserId");
        final String userKey = uri.getQueryParameter("UserKey");
        final String email = uri.getQueryParameter("EmailAddress");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userKey) || TextUtils.isEmpty(email)) {
            return KoboEventResult.IGNORE;
        }
        final User user = new User(userId, userKey, email, false);
        // An anonymous user is logged in with the default login type; a signed-in user is switched
        // to the new account instead.
        if (mUserProvider.isAnonymousUser()) {
            mSessionManager.login(user, LoginType.getDefault());
        } else {
            mSessionManager.switchUser(user);
        }
        if (created) {
            mUserTracking.trackRegisterUser(userId);
            mAnalytics.trackCreatedAccount(LoginType.getDefault());
        } else {
            mUserTracking.trackLogin(userId);
        }
        // Both sign-in paths end by sending the caller to main navigation.
        return KoboEventResult.GO_TO_MAIN_NAV;
    }

    /**
     * The purchase page view is tracked even when the content id is empty. A non-empty id is
     * always announced as purchased. The VIP product is tracked as an upgrade and not added to the
     * library, and subscriptions are not added either. Any other product is added as a purchased
     * book.
     */
    private KoboEventResult onPurchaseComplete(String contentId, OneStoreProductType productType, Activity activity) {
        mAnalytics.trackWebStorePurchasePageView(contentId, productType);
        if (!TextUtils.isEmpty(contentId)) {
            mBookDataContentChangedNotifier.notifyBookPurchased(contentId);
            if (contentId.equals(mUserProvider.getKoboLoveVIPProductId())) {
                mUserTracking.trackUpgradeToSuperPointsVip();
            } else if (productType != OneStoreProductType.subscription) {
                mBookAdder.addPurchasedBookToLibraryFromWebStore(contentId, activity);
            }
        }
        // Runs regardless of the content id, since the plan is read from the user's subscriptions,
        // not from the purchased item.
        if (productType == OneStoreProductType.subscription) {
            trackSubscriptionAfterSync();
        }
        // An audiobook product returns to the audiobook library; any other type, including an
        // unknown one, returns to the books library.
        return ContentType.getByOneStoreProductType(productType) == ContentType.Audiobook
                ? KoboEventResult.GO_TO_AUDIOBOOKS_LIBRARY : KoboEventResult.GO_TO_BOOKS_LIBRARY;
    }

    /**
     * The new plan is known once the library sync that follows the purchase has finished; it is
     * compared with the plan held before.
     */
    @SuppressLint("RxLeakedSubscription")
    private void trackSubscriptionAfterSync() {
        // Taken before the sync starts. An ebook-only or audiobook-only user who ends up with the
        // combined plan counts as an upgrade, and anyone else who ends up combined counts as a new
        // subscriber.
        final boolean hadSingleSubscription = mSubscriptionProvider.isUserSubscribedEbookOnly()
                || mSubscriptionProvider.isUserSubscribedAudiobookOnly();
        // Only a sync event that finished successfully passes the filter, and take(1) ends the
        // subscription after the first one. If no sync finishes successfully, nothing is tracked.
        mLibrarySyncManager.doLibrarySyncIfPossible()
                .filter(event -> (event instanceof LibrarySyncStatusChangedEvent)
                        && ((LibrarySyncStatusChangedEvent) event).isFinishedSuccessfully())
                .take(1)
                .subscribe(event -> {
                    // The combined plan is checked first, so a user with it is never also tracked
                    // as ebook-only or audiobook-only.
                    if (mSubscriptionProvider.isUserSubscribedEbookAudiobookCombined()) {
                        if (hadSingleSubscription) {
                            mUserTracking.trackUpgradedKoboPlusToEbookAudiobookCombined();
                        } else {
                            mUserTracking.trackSubscribedKoboPlusEbookAudiobookCombined();
                        }
                    } else if (mSubscriptionProvider.isUserSubscribedEbookOnly()) {
                        mUserTracking.trackSubscribedKoboPlusEbookOnly();
                    } else if (mSubscriptionProvider.isUserSubscribedAudiobookOnly()) {
                        mUserTracking.trackSubscribedKoboPlusAudiobookOnly();
                    }
                }, RxHelper.errorAction(URIParser.class.getSimpleName(), "Error while tracking the subscription"));
    }

    /**
     * Case is ignored, so "Audiobook" gives audiobook. Null or an unknown name such as "magazine"
     * gives null.
     */
    private static OneStoreProductType parseProductType(String value) {
        if (value != null) {
            for (OneStoreProductType type : OneStoreProductType.values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return null;
    }
}
