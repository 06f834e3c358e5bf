/*
 * Routes analytics page views and events through an opt-in gate and then to two sinks. Google
 * Analytics hits are published on in-memory processors that other code subscribes to through
 * observeGAEvents and observeGAPageViews. BigData events are recorded through AnalyticsManager.
 * The public track methods only submit background tasks, so the opt-in check and the sending
 * happen later, off the caller's thread. startTracking computes the custom dimensions once on the
 * io scheduler and stores them. After that, the APP_START screen view and the user metadata event
 * are enriched with them; until then the enrichment steps see null and add nothing.
 */
package com.mirivio.android.analytics;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.garridex.readerlibrary.analytics.AnalyticsManager;
import com.garridex.readerlibrary.analytics.AnalyticsServiceEvent;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.CustomDimensions;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.usertesting.AnalyticsServiceEventFactory;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsService {

    /**
     * The log tag is the simple name of the Analytics class, not of this one, and every Log call
     * here uses it.
     */
    private static final String TAG = Analytics.class.getSimpleName();
    /**
     * Assigned in init from the constructor. Its trackEvent may throw SQLiteException, which each
     * caller here catches and logs.
     */
    private AnalyticsManager mAnalyticsManager;
    /**
     * A PublishProcessor keeps no history, so hits emitted before anyone subscribes are lost.
     * Values are emitted on whatever background thread ran the send task.
     */
    private final FlowableProcessor<Map<String, String>> mAnalyticsEvents = PublishProcessor.create();
    /**
     * Receives only page views whose hasGAEvent flag is set; the hit itself is built by the
     * subscriber, not here.
     */
    private final FlowableProcessor<AnalyticsPageView> mAnalyticsPageViews = PublishProcessor.create();
    /**
     * Null until fetchCustomDimensionsAndTrackStartup succeeds, and it stays null if that fetch
     * fails; both readers skip their work while it is null.
     */
    private Map<CustomDimensions, String> mCustomDimensions;
    /**
     * Set once and never cleared, so the dimension fetch and startup tracking run at most once per
     * instance.
     */
    private boolean mIsStartRunning;
    private final SaxLiveContentProvider mContentProvider;
    private final SubscriptionProvider mSubscriptionProvider;
    private final TagsProvider mTagsProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;
    private final DeviceUtil mDeviceUtil;
    private final AnalyticsHelper mAnalyticsHelper;
    private final GaDimensions mGaDimensions;
    private final BigDataAnalyticsEventFactory mBigDataAnalyticsEventFactory;
    private final AnalyticsOptInWhitelist mAnalyticsOptInWhitelist;
    private final DeviceFactory mDeviceFactory;

    @Inject
    AnalyticsService(SaxLiveContentProvider contentProvider,
            SubscriptionProvider subscriptionProvider,
            TagsProvider tagsProvider,
            EntitlementsProvider entitlementsProvider,
            DebugPrefs debugPrefs,
            UserProvider userProvider,
            DeviceUtil deviceUtil,
            AnalyticsHelper analyticsHelper,
            GaDimensions gaDimensions,
            BigDataAnalyticsEventFactory bigDataAnalyticsEventFactory,
            AnalyticsOptInWhitelist whitelist,
            DeviceFactory deviceFactory) {
        mContentProvider = contentProvider;
        mSubscriptionProvider = subscriptionProvider;
        mTagsProvider = tagsProvider;
        mEntitlementsProvider = entitlementsProvider;
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
        mDeviceUtil = deviceUtil;
        mAnalyticsHelper = analyticsHelper;
        mGaDimensions = gaDimensions;
        mBigDataAnalyticsEventFactory = bigDataAnalyticsEventFactory;
        mAnalyticsOptInWhitelist = whitelist;
        mDeviceFactory = deviceFactory;
        init();
    }

    private void init() {
        mAnalyticsManager = new AnalyticsManager(Application.getContext(), new ServiceConfiguration());
    }

    /**
     * Only SQLiteException is caught; any other exception escapes into the background task that
     * called this.
     */
    private void sendEventToBD(AnalyticsEvent event, Pair<String, String>... bdAttrs) {
        AnalyticsServiceEvent ae = createBigDataEvent(event, bdAttrs);
        try {
            logDebug("Sending Event to BD : " + ae);
            mAnalyticsManager.trackEvent(ae);
        } catch (SQLiteException e) {
            Log.e(TAG, "Failed to log BigData Page View ", e);
        }
    }

    /**
     * When the event needs a label parameter, its GA label is used as a format string. For a label
     * "Opened %s" and a labelParam "Shelf", the result is "Opened Shelf"; a null labelParam is
     * formatted as the text "null".
     */
    private void sendEventToGA(AnalyticsEvent event, long value, String labelParam, Pair<String, String>... bdAttrs) {
        String label = event.getGaLabel();
        if (event.requiresLabelParameter()) {
            label = String.format(label, labelParam);
        }
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        HitBuilders.EventBuilder eventBuilder = builder.setCategory(event.getGaCategory())
                .setAction(event.getGaAction())
                .setLabel(label)
                .setValue(value);
        // Caller-supplied pairs are offered to the GA dimension mapper first, then the event's own
        // BigData attributes; whether a pair becomes a dimension is decided by mGaDimensions.
        for (Pair<String, String> bdAttr : bdAttrs) {
            mGaDimensions.populateIfPossible(eventBuilder, bdAttr.first, bdAttr.second);
        }
        Map<String, String> bdNonRequired = event.getBigDataAttributes();
        if (null != bdNonRequired) {
            for (Map.Entry<String, String> attr : bdNonRequired.entrySet()) {
                mGaDimensions.populateIfPossible(eventBuilder, attr.getKey(), attr.getValue());
            }
        }
        Map<String, String> map = eventBuilder.build();
        logDebug("Sending Event to GA : " + mAnalyticsHelper.eventToString(map));
        // The built hit map is handed to subscribers of observeGAEvents rather than sent directly
        // from here.
        mAnalyticsEvents.onNext(map);
    }


    /**
     * Same path as sendEventToBD, but it accepts any AnalyticBigData so page views can use it.
     */
    private void sendViewToBD(AnalyticBigData event, Pair<String, String>... bdAttrs) {
        AnalyticsServiceEvent ae = createBigDataEvent(event, bdAttrs);
        try {
            logDebug("Sending PageView to BD : " + ae);
            mAnalyticsManager.trackEvent(ae);
        } catch (SQLiteException e) {
            Log.e(TAG, "Failed to log BigData Page View ", e);
        }
    }

    /**
     * The gate runs inside the background task, so the opt-in preference is read when the task
     * executes, not when trackPageView was called.
     */
    private void sendPageViewIfOptedIn(AnalyticsPageView pageView, String urlParameter, Pair<String, String>... bdAttrs) {
        if (shouldSendPageView(pageView)) {
            sendPageView(pageView, urlParameter, bdAttrs);
        }
    }

    /**
     * A page view can go to GA, to BigData, to both or to neither, depending on its two flags.
     */
    private void sendPageView(AnalyticsPageView event, String urlParameter, Pair<String, String>... bdAttrs) {
        logInfo("sendPageView : " + event);
        if (event.hasGAEvent()) {
            mAnalyticsPageViews.onNext(event);
        }
        if (event.hasBigDataEvent()) {
            sendViewToBD(event, bdAttrs);
        }
    }

    private void sendEventIfOptedIn(AnalyticsEvent event, long value, String labelParam, Pair<String, String>... bdAttrs) {
        if (shouldSendEvent(event, bdAttrs)) {
            sendEvent(event, value, labelParam, bdAttrs);
        }
    }

    /**
     * The view is sent if the user opted in or the view is whitelisted, but demo mode blocks it
     * even when it is whitelisted.
     */
    private boolean shouldSendPageView(AnalyticsPageView pageView) {
        return (SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()
                || Arrays.asList(mAnalyticsOptInWhitelist.getPageViewWhitelist()).contains(pageView))
                && !mDeviceFactory.isDemoModeEnabled();
    }

    /**
     * Same rule as for page views, with a third way in: the BigData whitelist, which may also look
     * at the attribute pairs. When the user has opted out, the event is not in the event whitelist
     * and isBigDataWhiteList is false, nothing is sent.
     */
    private boolean shouldSendEvent(AnalyticsEvent event, Pair<String, String>... bdAttrs) {
        return (SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()
                || Arrays.asList(mAnalyticsOptInWhitelist.getEventWhitelist()).contains(event)
                || mAnalyticsOptInWhitelist.isBigDataWhiteList(event, bdAttrs))
                && !mDeviceFactory.isDemoModeEnabled();
    }

    private void sendEvent(AnalyticsEvent event, long value, String labelParam, Pair<String, String>... bdAttrs) {
        logInfo("sendEvent : " + event);
        if (event.hasGaEvent()) {
            sendEventToGA(event, value, labelParam, bdAttrs);
        }
        if (event.hasBigDataEvent()) {
            sendEventToBD(event, bdAttrs);
        }
    }

    /**
     * The factory is called twice, once to test the gate and once to build the event that is sent.
     * The event goes straight to AnalyticsManager on the current thread, which during startup is
     * the io thread of the dimension fetch.
     */
    private void sendUserMetadataEvent() {
        if (shouldSendEvent(mBigDataAnalyticsEventFactory.createUserMetadataUpdateEvent())) {
            AnalyticsServiceEvent bigDataEvent = createBigDataEvent(mBigDataAnalyticsEventFactory.createUserMetadataUpdateEvent());
            addCustomDimensionsToMetadataEvent(bigDataEvent);
            try {
                logDebug("Sending Event to BD : " + bigDataEvent);
                mAnalyticsManager.trackEvent(bigDataEvent);
            } catch (SQLiteException e) {
                Log.e(TAG, "Failed to log BigData Page View ", e);
            }
        }
    }

    /**
     * Submits a task whose doTask runs the gate and the send, keeping both the caller's thread and
     * the order of checks unchanged.
     */
    private void sendPageViewASync(final AnalyticsPageView event, final String urlParameter, final Pair<String, String>... bdAttrs) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                sendPageViewIfOptedIn(event, urlParameter, bdAttrs);
            }
        }.submit();
    }

    private void sendEventASync(final AnalyticsEvent event, final long value, final String labelParam,
            final Pair<String, String>... bdAttrs) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                sendEventIfOptedIn(event, value, labelParam, bdAttrs);
            }
        }.submit();
    }

    /**
     * for metadata event add the customDimensions when necessary
     */
    private void addCustomDimensionsToMetadataEvent(AnalyticsServiceEvent ae) {
        //copy over the custom dimensions as part of the bd event
        if (mCustomDimensions != null) {
            // Only dimensions flagged as BigData dimensions are copied, each under its BigData
            // name.
            for (Map.Entry<CustomDimensions, String> entry : mCustomDimensions.entrySet()) {
                if (entry.getKey().isBigDataDimension()) {
                    ae.getAttributes().put(entry.getKey().getBigDataName(), entry.getValue());
                }
            }
        }
    }

    /**
     * Add the custom dimensions when necessary
     */
    void processGAView(AnalyticsPageView view, HitBuilders.ScreenViewBuilder builder) {
        // Ensure that all dimensions are populated for the first view
        if (view == AnalyticsPageView.APP_START && mCustomDimensions != null) {
            // Dimensions are attached only to the APP_START view, so they ride on the first screen
            // hit. If that view is processed before the fetch finishes, it gets none.
            for (Map.Entry<CustomDimensions, String> entry : mCustomDimensions.entrySet()) {
                if (entry.getKey().isGADimension()) {
                    builder.setCustomDimension(entry.getKey().getIndex(), entry.getValue());
                }
            }
        }
    }

    /**
     * The generic event takes its name from the event's BigData name and is then filled by
     * addBigDataAttributes.
     */
    private AnalyticsServiceEvent createBigDataEvent(AnalyticBigData event, Pair<String, String>... bdAttrs) {
        AnalyticsServiceEvent bdEvent = AnalyticsServiceEventFactory.getInstance().newGenericEvent(event.getBigDataName());
        addBigDataAttributes(event, bdEvent, bdAttrs);
        return bdEvent;
    }

    private void addBigDataAttributes(AnalyticBigData event, AnalyticsServiceEvent bdEvent, Pair<String, String>... bdAttrs) {
        // The event's fixed attributes are copied first, and caller pairs for required keys are
        // added after them.
        for (String key : event.getBigDataAttributes().keySet()) {
            bdEvent.getAttributes().put(key, event.getBigDataAttributes().get(key));
        }

        // A copy is taken so that removing matched keys leaves the event's own required collection
        // untouched. For required {a, b} and pairs (a,1), (c,2), (a,3): a is stored and removed
        // from the set, c is logged as unknown, the second a is also logged as unknown and
        // dropped, and b is logged as missing.
        Collection<String> requiredAttrs = new HashSet<>(event.getRequiredBigDataAttributes());
        if (bdAttrs != null) {
            for (Pair<String, String> attr : bdAttrs) {
                if (requiredAttrs.contains(attr.first)) {
                    bdEvent.getAttributes().put(attr.first, attr.second);
                    requiredAttrs.remove(attr.first);
                } else {
                    Log.e(TAG, "Unknown value found for BigData attribute [" + attr.first + "]");
                }
            }
        }
        // Missing required attributes are only logged; the event is still returned and sent
        // without them.
        for (String key : requiredAttrs) {
            Log.e(TAG, "No value found for requiredAttrs BigData attribute [" + key + "]");
        }

    }

    /**
     * Both overloads pass a null URL parameter.
     */
    public void trackPageView(AnalyticsPageView event) {
        sendPageViewASync(event, null);
    }

    public void trackPageView(AnalyticsPageView event, Pair<String, String>... bdAttrs) {
        sendPageViewASync(event, null, bdAttrs);
    }

    @SuppressLint("RxLeakedSubscription")
    void startTracking() {
        // A repeated call is logged and ignored, since the fetch has already started.
        if (mIsStartRunning) {
            Log.e(TAG, "Start Tracking called twice,aborting second call");
        } else {
            mIsStartRunning = true;
            fetchCustomDimensionsAndTrackStartup();
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void fetchCustomDimensionsAndTrackStartup() {
        // The dimension gathering makes many provider calls, so it runs on the io scheduler. On
        // failure the error is only logged, the dimensions stay null and no startup tracking is
        // sent.
        Single.fromCallable(this::getCustomDimensions)
        .subscribeOn(Schedulers.io())
        .subscribe(dimen -> {
            mCustomDimensions = dimen;
            // The first-time flag is read when the fetch completes, not when startTracking was
            // called.
            trackFirstTimeStartup(SettingsProvider.BooleanPrefs.SETTINGS_FIRST_TIME_USE.get());
        }, RxHelper.errorAction(TAG, "Error getting custom dimensions"));
    }

    /**
     * The metadata event is sent synchronously on this thread, while the first-time page view goes
     * through its own background task.
     */
    private void trackFirstTimeStartup(boolean isFirst) {
        sendUserMetadataEvent();
        if (isFirst) {
            trackPageView(AnalyticsPageView.FIRST_TIME_STARTUP);
        }
    }

    /**
     * The overloads without a value send 0, and those without a label pass null; a null label only
     * matters for events that format a label parameter.
     */
    protected void trackEvent(AnalyticsEvent event) {
        sendEventASync(event, 0l, null);
    }

    public void trackEvent(AnalyticsEvent event, Pair<String, String>... bdAttrs) {
        sendEventASync(event, 0l, null, bdAttrs);
    }

    protected void trackEvent(AnalyticsEvent event, long value, Pair<String, String>... bdAttrs) {
        sendEventASync(event, value, null, bdAttrs);
    }

    public void trackEvent(AnalyticsEvent event, long value, String label, Pair<String, String>... bdAttrs) {
        sendEventASync(event, value, label, bdAttrs);
    }

    public void trackEvent(AnalyticsEvent event, String label, Pair<String, String>... bdAttrs) {
        sendEventASync(event, 0l, label, bdAttrs);
    }

    /**
     * Returns the processor itself, typed as a Flowable, so callers can subscribe to it.
     */
    Flowable<Map<String, String>> observeGAEvents() {
        return mAnalyticsEvents;
    }

    Flowable<AnalyticsPageView> observeGAPageViews() {
        return mAnalyticsPageViews;
    }

    /**
     * The initial capacity is the number of CustomDimensions constants, which covers every key
     * that might be put.
     */
    private Map<CustomDimensions, String> getCustomDimensions() {
        Map<CustomDimensions, String> map = new HashMap<>(CustomDimensions.values().length);
        map.put(CustomDimensions.APPLICATION_VERSION, "8.13.25101");
        map.put(CustomDimensions.PARTNER, mUserProvider.getUserPartnerId());
        map.put(CustomDimensions.AFFILIATE, mUserProvider.getUserAffiliate());
        map.put(CustomDimensions.CUSTOMER_TYPE, mAnalyticsHelper.determineCustomerType());
        // Only the first element of the pair is used. The user id is included only when the user
        // has opted in and the id is non-empty.
        Pair<String, String> userId = mUserProvider.getUserIdKeyPair();
        if (SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()
                && !TextUtils.isEmpty(userId.first)) {
            map.put(CustomDimensions.USER_ID, userId.first);
        }
        // STORE_GEO is left out entirely when the geo is empty, rather than stored as an empty
        // value.
        if (!TextUtils.isEmpty(mUserProvider.getUserGeo())) {
            map.put(CustomDimensions.STORE_GEO, mUserProvider.getUserGeo());
        }
        map.put(CustomDimensions.DEVICE_LOCALE, Application.getContext().getResources().getConfiguration().locale.toString());
        map.put(CustomDimensions.ACCOUNT_TYPE, mAnalyticsHelper.determineAccountType());
        map.put(CustomDimensions.DEVICE_MODEL, Build.MODEL);
        map.put(CustomDimensions.OS_VERSION, "Android " + Build.VERSION.RELEASE);
        map.put(CustomDimensions.PLATFORM_ID, Application.PLATFORM_ID);
        map.put(CustomDimensions.DICTIONARIES_INSTALLED, mAnalyticsHelper.getDictionaryString());
        map.put(CustomDimensions.PLATFORM_TYPE, "Android");
        map.put(CustomDimensions.WIFI_STATUS, mAnalyticsHelper.determineWifiStatus());
        map.put(CustomDimensions.NUMBER_OF_ITEMS_ON_CURRENT_READS, Integer.toString(CurrentReadsProvider.INSTANCE.getCurrentReads().size()));
        map.put(CustomDimensions.KOBO_SUPER_POINTS_STATUS, Application.getAppComponent().userProvider().getLoyaltyTagString());
        map.put(CustomDimensions.KOBO_SUPER_POINTS_BALANCE, String.valueOf(Application.getAppComponent().userProvider().getLoyaltyCurrentBalance()));

        map.put(CustomDimensions.LIBRARY_SIZE, mContentProvider.getNumContentInLibrary());
        map.put(CustomDimensions.NUMBER_OF_PAID_BOOKS, String.valueOf(mContentProvider.getNumPaidContentInLibrary()));
        map.put(CustomDimensions.NUMBER_OF_PREVIEWS, String.valueOf(mContentProvider.getNumPreviewsInLibrary()));
        map.put(CustomDimensions.NUMBER_OF_FREE_BOOKS, String.valueOf(mContentProvider.getNumFreeBooksInLibrary()));
        map.put(CustomDimensions.NUMBER_OF_MAG_ISSUES, mContentProvider.getNumMagazinesInLibrary());
        map.put(CustomDimensions.NUMBER_OF_SHELVES, mTagsProvider.getCustomShelfCount());
        map.put(CustomDimensions.NUMBER_OF_SIDELOADED_BOOKS, String.valueOf(mContentProvider.getNumSideLoadedContent()));
        map.put(CustomDimensions.STORAGE_SIZE, mDeviceUtil.getExternalFreeSpaceInMB());
        map.put(CustomDimensions.IS_SIDELOADED_INFO_TRACKED, mAnalyticsHelper.isContentInfoTracked());
        map.put(CustomDimensions.IS_AUTHENTICATED, mAnalyticsHelper.isAuthenticated());

        // Stored as "true" or "false".
        map.put(CustomDimensions.HAS_SUBSCRIPTION, Boolean.toString(mSubscriptionProvider.isUserSubscribed()));
        map.put(CustomDimensions.NUMBER_OF_SUBSCRIBED_ITEMS, getCountOfEntitlementsByAccessibility(ReadableEntitlementAccessibility.Subscribed));
        map.put(CustomDimensions.NUMBER_OF_BORROWED_ITEMS, getCountOfEntitlementsByAccessibility(ReadableEntitlementAccessibility.Borrowed));
        map.put(CustomDimensions.SETTINGS_INSTALL_CAMPAIGN, SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.get());
        map.put(CustomDimensions.SETTINGS_INSTALL_SOURCE, SettingsProvider.StringPrefs.SETTINGS_INSTALL_SOURCE.get());
        map.put(CustomDimensions.SETTINGS_INSTALL_MEDIUM, SettingsProvider.StringPrefs.SETTINGS_INSTALL_MEDIUM.get());
        map.put(CustomDimensions.NUMBER_OF_AUDIOBOOKS, Integer.toString(mContentProvider.getNumAudiobooksInLibrary()));
        return map;
    }

    /**
     * Scans every entitlement and counts the ones whose accessibility matches. For Subscribed,
     * Borrowed, Subscribed it returns "2" for Subscribed, and "0" when none match.
     */
    private String getCountOfEntitlementsByAccessibility(ReadableEntitlementAccessibility accessibility) {
        int count = 0;
        for (ReadableEntitlement entitlement : mEntitlementsProvider.getAllEntitlements()) {
            if (entitlement.mAccessibility == accessibility) {
                count++;
            }
        }
        return Integer.toString(count);
    }

    /**
     * Debug and info logging both depend on the debug preference, so nothing is logged unless
     * analytics logging is turned on.
     */
    void logDebug(String s) {
        if (mDebugPrefs.shouldLogAnalytics()) {
            Log.d(TAG, s);
        }
    }

    private void logInfo(String s) {
        if (mDebugPrefs.shouldLogAnalytics()) {
            Log.i(TAG, s);
        }
    }
}
