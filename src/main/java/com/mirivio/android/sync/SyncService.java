/*
 * Runs periodic background work driven by intents. launchService sends ACTION_START_SERVICE, which
 * schedules repeating elapsed-realtime alarms for four actions, each alarm restarting this service
 * with its own action. onStartCommand hands every intent to a background task that dispatches on
 * the action. Last-run times per action are stored in the "recommendationPrefs" shared
 * preferences, and the interval for each action is a default unless a positive minute value is set
 * there. A receiver registered in onCreate reschedules the recommendations alarm after
 * recommendation changes or purchases, and re-arms all alarms when wifi connects while a sync is
 * due.
 */
package com.mirivio.android.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garridex.readerlibrary.analytics.AnalyticsManager;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.walmart.R;

/**
 * A service that manages processes that run in the background, such as syncing recommendations and rec-merch items.
 * Each task is handled via an alarm: a pending intent that starts this service, supplying an action.  For example:
 * service checks for new recommendations if it receives an intent with the action "ACTION_CHECK_NEW_RECOMMENDATIONS".
 */
public class SyncService extends Service {

    /**
     * Handling this action reschedules all four alarms.
     */
    public static final String ACTION_START_SERVICE = "ACTION_START_SERVICE";

    private static final String LOG_TAG = SyncService.class.getSimpleName();

    public static void launchService(Context context) {
        Intent serviceIntent = new Intent(context, SyncService.class);
        serviceIntent.setAction(ACTION_START_SERVICE);
        context.startService(serviceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService and alarm
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Commands run off the main thread; a null intent is skipped.
        StatelessAsyncTask task = new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                if (intent != null) {
                    handleCommand(intent);
                }
            }
        };
        task.submit();
        // If the system kills the service, it is not recreated unless an intent is pending; the
        // alarms restart it when they fire.
        return START_NOT_STICKY;
    }

    private void handleCommand(Intent intent) {
        // Defaults to false when the extra is absent; only the recommendations and rec-merch alarm
        // intents set it to true. Actions not listed below are ignored.
        final boolean wifiOnly = intent.getBooleanExtra(EXTRA_KEY_WIFI_ONLY, false);
        String action = intent.getAction();
        if (ACTION_START_SERVICE.equals(action)) {
            setAlarms();
        } else if (ACTION_GET_RECOMMENDATIONS.equals(action)) {
            syncIfPossible(ACTION_GET_RECOMMENDATIONS, wifiOnly);
        } else if (ACTION_CHECK_NEW_RECOMMENDATIONS.equals(action)) {
            checkNewRecommendations();
        } else if (ACTION_GET_REC_MERCH_ITEMS.equals(action)) {
            syncIfPossible(ACTION_GET_REC_MERCH_ITEMS, wifiOnly);
        } else if (ACTION_ANALYTICS_SYNC.equals(action)) {
            Log.d(LOG_TAG, "checking for analytics");
            AnalyticsManager analyticsManager = new AnalyticsManager(getApplicationContext(), new ServiceConfiguration());
            analyticsManager.scheduleTestSync();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the receiver is registered, because the receiver uses
        // getRecommendationsStartIntent.
        setupIntents();

        //set up receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.walmart.RecommendationsChangedAction");
        filter.addAction("com.mirivio.android.walmart.PurchaseComplete");
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * These are null until setupIntents runs in onCreate.
     */
    private PendingIntent getRecommendationsStartIntent;
    private PendingIntent checkNewRecommendationsStartIntent;
    private PendingIntent getRecMerchItemsStartIntent;
    private PendingIntent analyticsSyncStartIntent;

    private void setupIntents() {
        Intent intent = new Intent(this, SyncService.class);
        intent.setAction(ACTION_GET_RECOMMENDATIONS);
        intent.putExtra(EXTRA_KEY_WIFI_ONLY, true);
        // All four use request code 0, but each has a different action, so they are distinct
        // pending intents; FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
        getRecommendationsStartIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent = new Intent(this, SyncService.class);
        intent.setAction(ACTION_CHECK_NEW_RECOMMENDATIONS);
        checkNewRecommendationsStartIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent = new Intent(this, SyncService.class);
        intent.setAction(ACTION_GET_REC_MERCH_ITEMS);
        intent.putExtra(EXTRA_KEY_WIFI_ONLY, true);
        getRecMerchItemsStartIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent = new Intent(this, SyncService.class);
        intent.setAction(ACTION_ANALYTICS_SYNC);
        analyticsSyncStartIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each alarm's first trigger accounts for the time already elapsed since that action's last
     * recorded run.
     */
    private void setAlarms() {
        Log.d(LOG_TAG, "Setting alarms");
        setAlarm(ACTION_GET_RECOMMENDATIONS, getRecommendationsStartIntent);
        setAlarm(ACTION_CHECK_NEW_RECOMMENDATIONS, checkNewRecommendationsStartIntent);
        setAlarm(ACTION_GET_REC_MERCH_ITEMS, getRecMerchItemsStartIntent);
        setAlarm(ACTION_ANALYTICS_SYNC, analyticsSyncStartIntent);
    }

    private void setAlarm(String action, PendingIntent serviceStartIntent) {
        setAlarm(getSyncInterval(action), timeSincePrevUpdate(action), serviceStartIntent, action);
    }

    private void setAlarm(long checkInterval, long timeSincePrevUpdate, PendingIntent serviceStartIntent, String action) {
        final long minimumInitialWaitMs = 5 * 60 * 1000;
        // The remaining wait has a floor of 5 minutes. Example: with a 12h interval and a last run
        // 11h ago, the wait is 1h; with a last run 13h ago the difference is negative, so the wait
        // is 5 minutes. An action that has never run also gets 5 minutes.
        long nextCheckTime = Math.max(minimumInitialWaitMs, checkInterval - timeSincePrevUpdate);
        setAlarm(checkInterval, serviceStartIntent, action, nextCheckTime);
    }

    private void setAlarm(long checkInterval, PendingIntent serviceStartIntent, String action, long nextCheckTime) {
        // ELAPSED_REALTIME counts from boot and does not wake the device. Cancelling first makes
        // each call replace the previous schedule for that pending intent.
        long triggerAtMillis = nextCheckTime + SystemClock.elapsedRealtime();

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(serviceStartIntent);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtMillis, checkInterval, serviceStartIntent);
    }

    private void syncIfPossible(String action, boolean wifiOnly) {
        syncIfPossible(action, wifiOnly, false);
    }

    /**
     * force skips only the signed-in check; connectivity and shouldSync still apply. The check
     * time is saved when the sync task is submitted, not when it finishes.
     */
    private void syncIfPossible(String action, boolean wifiOnly, boolean force) {
        Log.d(LOG_TAG, action + " - trying to sync");

        if (!force && Application.getAppComponent().userProvider().isAnonymousUser()) {
            Log.d(LOG_TAG, action + " - user not signed in so can't sync");
        } else if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            Log.d(LOG_TAG, action + " - not connected so can't sync");
        } else {
            if (shouldSync(action, wifiOnly)) {
                doSyncAction(action);
                saveCheckTime(action);
            } else {
                Log.d(LOG_TAG, action + " - not allowed to sync (not on wifi)");
            }
        }
    }

    /**
     * Submits a separate background task and returns immediately; actions other than these two do
     * nothing here.
     */
    private void doSyncAction(String action) {
        Log.d(LOG_TAG, "Starting sync action for " + action);
        if (ACTION_GET_RECOMMENDATIONS.equals(action)) {
            (new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    RecommendationProvider.getInstance().syncRecommendations(false);
                }
            }).submit();
        } else if (ACTION_GET_REC_MERCH_ITEMS.equals(action)) {
            (new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    final CategoriesProvider categories = Application.getAppComponent().categoriesProvider();
                    categories.getCategoryCrossRevisionIds(Category.NEW_RELEASES, true);
                    categories.getCategoryCrossRevisionIds(Category.TOP_50, true);
                }
            }).submit();
        }
    }

    /**
     * Normally syncs only when the action is overdue and, if wifiOnly is set, wifi is connected.
     * Recommendations that are overdue but blocked by the wifi rule still sync once they pass the
     * staleness threshold. Example: with defaults, wifiOnly true, on mobile data and a last run 2
     * days ago, the result is false (2d < 3.5d); at 4 days ago it is true.
     */
    private boolean shouldSync(String action, boolean wifiOnly) {
        boolean shouldSync;
        final long timeSincePrevUpdate = timeSincePrevUpdate(action);
        boolean lastUpdateIsTooOld = timeSincePrevUpdate > getSyncInterval(action);
        shouldSync = (!wifiOnly || Application.getAppComponent().connectionUtil().isWifiConnected()) && lastUpdateIsTooOld;
        if (!shouldSync && ACTION_GET_RECOMMENDATIONS.equals(action) && lastUpdateIsTooOld) {
            final long recommendationStalenessThreshold = getSyncInterval(RECOMMENDATION_PREFS_KEY, R.string.debug_options_get_recommendations_interval_on_data, DEFAULT_RECOMMENDATION_STALENESS_THRESHOLD);
            shouldSync = timeSincePrevUpdate > recommendationStalenessThreshold;
        }
        return shouldSync;
    }

    /**
     * Not gated by connectivity or elapsed time; every signed-in run records a new check time.
     */
    private void checkNewRecommendations() {
        Log.d(LOG_TAG, "checking for new recommendations");
        if (Application.getAppComponent().userProvider().isAnonymousUser()) {
            Log.d(LOG_TAG, "user not signed in, not checking new recommendations");
        } else {
            RecommendationProvider.getInstance().checkForNewRecommendationsAndShowNotifications();
            saveCheckTime(ACTION_CHECK_NEW_RECOMMENDATIONS);
        }
    }

    /**
     * onReceive runs on the main thread; the first two branches do their preference and alarm work
     * inline, and every other action is handed to a background task.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.walmart.RecommendationsChangedAction".equals(action)) {
                boolean recommendationIsSynced = intent.getBooleanExtra(RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM, false);
                boolean shouldResetRecommendationsSyncTime = intent.getBooleanExtra(SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM, false);
                // Both extras must be true. Saving the time first makes elapsed time near 0, so
                // the alarm is set a full interval ahead.
                if (recommendationIsSynced && shouldResetRecommendationsSyncTime) {
                    // if recommendations are updated, reset the wait time for next sync
                    saveCheckTime(ACTION_GET_RECOMMENDATIONS);
                    setAlarm(ACTION_GET_RECOMMENDATIONS, getRecommendationsStartIntent);
                }
            } else if ("com.mirivio.android.walmart.PurchaseComplete".equals(action)) {
                String contentId = intent.getStringExtra("ContentID");
                if (!TextUtils.isEmpty(contentId)) {
                    // after a purchase, schedule the next recommendations sync sooner
                    setAlarm(getSyncInterval(ACTION_GET_RECOMMENDATIONS), getRecommendationsStartIntent, ACTION_GET_RECOMMENDATIONS, getSyncInterval(RECOMMENDATION_PREFS_KEY, R.string.debug_options_get_recommendations_interval_after_purchase, DEFAULT_RECOMMENDATION_INTERVAL_AFTER_PURCHASE));
                }
                // The profile reload does not depend on ContentID.
                if (Application.getAppComponent().deviceFactory().allowKoboLove()) {
                    Application.getAppComponent().userProvider().loadProfile(true);
                }
            } else {
                (new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        handleNetworkChanged(intent);
                    }
                }).submit();
            }
        }
    };

    private void handleNetworkChanged(Intent intent) {
        // The action is checked again because the receiver routes every unmatched action here.
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo ninfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (!ninfo.isConnected()) {
                Log.d(LOG_TAG, "wifi not connected");
            } else {
                // Only these three actions are checked; if any one is overdue, all four alarms are
                // reset, each to max(5 minutes, its remaining time).
                if (timeToSyncOneOf(ACTION_GET_RECOMMENDATIONS, ACTION_GET_REC_MERCH_ITEMS, ACTION_ANALYTICS_SYNC)) {
                    Log.d(LOG_TAG, "wifi connected, time to try to sync");
                    setAlarms();
                } else {
                    Log.d(LOG_TAG, "wifi connected, but too soon to check for updates");
                }
            }
        }
    }

    private static final String RECOMMENDATION_PREFS_KEY = "recommendationPrefs";

    /**
     * A missing key reads as 0, so the result is the current epoch time and the action counts as
     * overdue. This uses the wall clock, unlike the alarms, so changing the device clock shifts
     * the result.
     */
    public static long timeSincePrevUpdate(String action) {
        final SharedPreferences settings = Application.getContext().getSharedPreferences(RECOMMENDATION_PREFS_KEY, Context.MODE_PRIVATE);
        long prevTime = settings.getLong(action, 0);
        return System.currentTimeMillis() - prevTime;
    }

    private void saveCheckTime(String action) {
        final SharedPreferences settings = getSharedPreferences(RECOMMENDATION_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(action, System.currentTimeMillis());
        // apply writes to disk asynchronously; the in-memory preferences update right away.
        editor.apply();
    }

    /**
     * Removing the key makes the action look overdue on its next check.
     */
    public static void resetCheckTime(String action) {
        final SharedPreferences settings = Application.getContext().getSharedPreferences(RECOMMENDATION_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(action);
        editor.apply();
    }

    /**
     * Returns true as soon as any one action has exceeded its interval.
     */
    private boolean timeToSyncOneOf(String... actions) {
        boolean result = false;
        for (String action : actions) {
            if (timeSincePrevUpdate(action) > getSyncInterval(action)) {
                result = true;
                break;
            }
        }
        return result;
    }

    // Note the intervals for checking for new recommendations, getting updated recommendations and getting updated
    // rec-merch items are all different from one another.
    private static final long DEFAULT_RECOMMENDATION_INTERVAL = 12 * 60 * 60 * 1000; //12 hours
    private static final long DEFAULT_RECOMMENDATION_INTERVAL_AFTER_PURCHASE = 10 * 60 * 1000; //10 minutes
    /**
     * Used only by shouldSync, for recommendations that are overdue while the wifi rule blocks
     * them.
     */
    private static final long DEFAULT_RECOMMENDATION_STALENESS_THRESHOLD = 84 * 60 * 60 * 1000; //3.5 days
    private static final long DEFAULT_NEW_RECOMMENDATION_CHECK_INTERVAL = 84 * 60 * 60 * 1000; //3.5 days
    /**
     * Also used as the analytics interval, which has no preference override.
     */
    private static final long DEFAULT_REC_MERCH_ITEM_INTERVAL = 24 * 60 * 60 * 1000; //1 day

    public static final String ACTION_GET_RECOMMENDATIONS = "ACTION_GET_RECOMMENDATIONS";
    public static final String ACTION_CHECK_NEW_RECOMMENDATIONS = "ACTION_CHECK_NEW_RECOMMENDATIONS";
    public static final String ACTION_GET_REC_MERCH_ITEMS = "ACTION_GET_REC_MERCH_ITEMS";
    public static final String ACTION_ANALYTICS_SYNC = "ACTION_ANALYTICS_SYNC";
    public static final String RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM = "RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM";
    public static final String SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM = "SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM";
    public static final String EXTRA_KEY_WIFI_ONLY = "EXTRA_KEY_WIFI_ONLY";

    /**
     * Throws IllegalArgumentException for any action not listed here.
     */
    public static long getSyncInterval(String action) {
        long intervalMs;
        if (ACTION_GET_RECOMMENDATIONS.equals(action)) {
            intervalMs = getSyncInterval(RECOMMENDATION_PREFS_KEY, R.string.debug_options_get_recommendations_interval_on_wifi, DEFAULT_RECOMMENDATION_INTERVAL);
        } else if (ACTION_CHECK_NEW_RECOMMENDATIONS.equals(action)) {
            intervalMs = getSyncInterval(RECOMMENDATION_PREFS_KEY, R.string.debug_options_check_new_recommendations_interval, DEFAULT_NEW_RECOMMENDATION_CHECK_INTERVAL);
        } else if (ACTION_GET_REC_MERCH_ITEMS.equals(action)) {
            intervalMs = getSyncInterval(RECOMMENDATION_PREFS_KEY, R.string.debug_options_get_rec_merch_items_interval, DEFAULT_REC_MERCH_ITEM_INTERVAL);
        } else if (ACTION_ANALYTICS_SYNC.equals(action)) {
            intervalMs = DEFAULT_REC_MERCH_ITEM_INTERVAL;
        } else {
            throw new IllegalArgumentException("invalid action: " + action);
        }
        return intervalMs;
    }

    /**
     * prefsId is a string resource whose text is the preference key. The value is stored as a
     * string in minutes and defaults to "0". A value that is zero, negative or not numeric falls
     * back to defaultInterval; e.g. "30" gives 1,800,000 ms.
     */
    private static long getSyncInterval(String prefsKey, int prefsId, long defaultInterval) {
        long overrideInterval = 0;
        final SharedPreferences settings = Application.getContext().getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
        final String prefKey = Application.getContext().getString(prefsId);
        String prefValue = settings.getString(prefKey, "0");
        try {
            long prefInterval = Long.parseLong(prefValue);
            if (prefInterval > 0) {
                overrideInterval = prefInterval;
                Log.w(LOG_TAG, "using sync interval from pref " + prefKey + "=" + prefValue);
            }
        } catch (NumberFormatException e) {
            Log.w(LOG_TAG, "can't get sync interval from pref " + prefKey + "=" + prefValue + ". Using default value");
        }
        // the pref value is in minutes
        long intervalMs = overrideInterval > 0 ? overrideInterval * 60 * 1000 : defaultInterval;
        return intervalMs;
    }

}
