/*
 * Handles sign-in, sign-out and user switching, and tracks foreground app sessions so reading
 * sessions can be paused, restarted or cleared. One instance is created lazily and shared; it is a
 * RakutenSessionManager when IS_JAPAN_APP is set. Login and switch paths store the new user,
 * update device accounts through overridable hooks, then run a shared login routine that ends with
 * a login broadcast. Logout runs a shared teardown that clears providers, storage, cookies,
 * downloads and preferences before a logout broadcast. Activity resume and pause calls share
 * timestamp fields and a five-second window that decides when an app session starts or stops.
 */
package com.mirivio.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.SerializedGaTracker;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.authenticator.AccountHelper;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.User;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.widget.WidgetHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SessionManager {
    
    /**
     * Timestamps are in milliseconds from System.currentTimeMillis. They start at 0, so the first
     * resume is always at least 5000 ms after the "last pause" and starts an app session.
     */
    private long activityResumeTime = 0;
    private long activityPauseTime = 0;
    private long sessionStartTime = 0;
    /**
     * Set from outside; needsToLogoutAtStartup only reports it while the current user is not
     * anonymous.
     */
    private boolean needsLogout;
    /**
     * Created on the first pause; new Handler() binds to the looper of the thread making that
     * call.
     */
    private Handler eventHandler;

    @Inject
    SettingsHelper mSettingsHelper;
    @Inject
    ReadingSessionManager mReadingSessionManager;
    @Inject
    IRakutenSessionDelegate mRakutenSessionDelegate;
    @Inject
    ActivitiesManager mActivitiesManager;
    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    InternalStorageResetter mInternalStorageResetter;
    @Inject
    CurrentReadHelper mCurrentReadHelper;
    @Inject
    UserProvider mUserProvider;
    @Inject
    TagsProvider mTagsProvider;
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    EntitlementsProvider mEntitlementsProvider;
    @Inject
    PriceProvider mPriceProvider;
    @Inject
    AuthenticationHandler mAuthenticationHandler;
    @Inject
    SerializedGaTracker mSerializedGaTracker;
    @Inject
    Analytics mAnalytics;
    @Inject
    LibrarySyncManager mLibrarySyncManager;
    @Inject
    ConfigurationUpdater mConfigurationUpdater;
    @Inject
    DownloadNotificationPresenter mDownloadNotificationPresenter;
    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject
    AudioPlayerServiceFinisher mAudioServiceFinisher;
    @Inject
    LoginStatusEmitter mLoginStatusEmitter;
    @Inject
    LogoutStatusEmitter mLogoutStatusEmitter;
    @Inject
    WidgetHelper mWidgetHelper;
    @Inject
    NewDownloadManager mNewDownloadManager;

    /**
     * Filled on the first getInstance call and reused after that.
     */
    private static SessionManager instance;

    /**
     * These filters match the action strings sent by the shared login and logout routines, so
     * receivers can register with them.
     */
    public static IntentFilter LOGIN_ACTION_FILTER = new IntentFilter("com.mirivio.android.walmart.ACTION_READER_LOGIN");
    public static IntentFilter LOGOUT_ACTION_FILTER = new IntentFilter("com.mirivio.android.walmart.ACTION_READER_LOGOUT");

    /**
     * Fields are injected from the application component, so that component must exist before the
     * first getInstance call.
     */
    SessionManager(){
        Application.getAppComponent().inject(this);
    }

    public static SessionManager getInstance(){
        if (instance == null){
            if (Application.IS_JAPAN_APP){
                instance = new RakutenSessionManager();
            } else {
                instance = new SessionManager();
            }
        }
        return instance;
    }

    public void login(User user, LoginType loginType) {
        login(user, true, loginType);
    }

    /**
     * previousUserWasDifferent overwrites the stored previous user ID, so it is called once,
     * before the shared login steps that pass its result to the awards engine.
     */
    public void login(User user, boolean startLibrarySync, LoginType loginType) {
        mAuthenticationHandler.clearDeviceAuth();
        boolean previousUserWasDifferent = previousUserWasDifferent(user);

        mUserProvider.setUser(user);
        addAccount(user);
        doCommonLoginActions(previousUserWasDifferent, startLibrarySync, loginType);
    }

    /**
     * Protected so a subclass can change how accounts are added for a login.
     */
    protected void addAccount(User user) {
        AccountHelper.addAccount(user);
    }

    /**
     * The user is read before mUserProvider.logout() so its account can still be removed. Sync is
     * cancelled first so no sync task keeps running for a logged-out user. A null origin skips
     * sign-out tracking.
     */
    public void logout(SignOutOrigin origin) {
        User previousUser = mUserProvider.getUser();

        cancelCurrentLibraryTasks();
        mUserProvider.logout();
        removeAccount(previousUser);
        doCommonLogoutActions();
        if (origin != null) {
            mAnalytics.trackSignedOut(origin);
        }
    }

    protected void removeAccount(User previousUser) {
        AccountHelper.removeAccount(previousUser);
    }

    public void switchUser(User user) {
        switchUser(user, true);
    }

    public void switchUser(User user, boolean startLibrarySync) {
        switchUser(user, startLibrarySync, true);
    }

    /**
     * previousUser is read before setUser replaces it and is handed to switchAccounts. When
     * shouldLogout is false the teardown is skipped and the new user is set on top of the current
     * state. The login step uses the default LoginType.
     */
    public void switchUser(User user, boolean startLibrarySync, boolean shouldLogout) {
        cancelCurrentLibraryTasks();
        User previousUser = mUserProvider.getUser();
        boolean previousUserWasDifferent = previousUserWasDifferent(user);
        if(shouldLogout){
            doCommonLogoutActions();
        }
        mUserProvider.setUser(user);
        switchAccounts(user, previousUser);
        doCommonLoginActions(previousUserWasDifferent, startLibrarySync);
    }

    /**
     * The new account is added first. The old one is removed only when the key differs, so
     * switching between users that share a key keeps that account.
     */
    protected void switchAccounts(User user, User previousUser) {
        AccountHelper.addAccount(user);
        if (!AccountHelper.doUsersHaveSameAccountKey(user, previousUser)) {
            AccountHelper.removeAccount(previousUser);
        }
    }

    private void cancelCurrentLibraryTasks() {
        mLibrarySyncManager.cancelCurrentSyncTask();
    }

    /**
     * A missing stored ID (null or empty) counts as a different user. Because the new ID is stored
     * here, a second call for the same user returns false. For example, stored "a" with new "a"
     * gives false, and with new "b" gives true.
     */
    private boolean previousUserWasDifferent(User newUser) {
        String previousUserId = SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_USER_ID.get();
        SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_USER_ID.put(newUser.getUserID());
        return TextUtils.isEmpty(previousUserId) || !newUser.getUserID().equals(previousUserId);
    }

    @SuppressLint("RxLeakedSubscription")
    private void doCommonLogoutActions() {
        mAudioServiceFinisher.stopIfPlaying();
        mConfigurationUpdater.clearConfiguration();
        FacebookHelper.logout(null, false, false);
        mTagsProvider.clear();
        mSubscriptionProvider.clear();
        mEntitlementsProvider.clear();

        // Clearing the repository and SD card runs on the io scheduler and is not awaited. Errors
        // are only passed to RxHelper's error action, and the later steps run at once.
        Completable.fromAction(() -> mContentProvider.clearRepositoryAndSDCard(ContentFilter.ALL))
            .subscribeOn(Schedulers.io())
            .subscribe(
                Functions.EMPTY_ACTION,
                RxHelper.errorAction(getClass().getSimpleName(), "Error clearing storage"));

        removeCookies();
        mCurrentReadHelper.resetCurrentRead();
        mWidgetHelper.updateWidgets(true);
        Application.getAppComponent().socialRequestHelper().clearAuthToken();
        mAuthenticationHandler.clearDeviceAuth();
        mDownloadNotificationPresenter.clearNotifications();
        mNewDownloadManager.clearAll();
        mDownloadStatusPublisher.clearAll();
        mRakutenSessionDelegate.onLogout();
        // Action string matching LOGOUT_ACTION_FILTER.
        Intent intent = new Intent("com.mirivio.android.walmart.ACTION_READER_LOGOUT");
        Application.getContext().sendBroadcast(intent);
        mActivitiesManager.broadcastScreenRefreshFromRemote();
        mSettingsHelper.resetUserPreferences(SettingsProvider.PreferenceResetType.ALL, false);
        mPriceProvider.resetAllPrices();
        // blockingAwait holds the calling thread until internal storage has been reset, so the
        // logout emitter fires only afterwards.
        mInternalStorageResetter.resetToInternalStorage().blockingAwait();
        mLogoutStatusEmitter.onLogOut();
    }

    /**
     * Static so cookies can be cleared without an instance. The sync call flushes the removal to
     * storage.
     */
    public static void removeCookies() {
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Used by switchUser, which has no login type of its own.
     */
    private void doCommonLoginActions(boolean previousUserWasDifferent, boolean startLibrarySync) {
        doCommonLoginActions(previousUserWasDifferent, startLibrarySync, LoginType.getDefault());
    }

    /**
     * Audio and configuration are reset as on logout, and the awards engine is told whether the
     * user changed. The login broadcast and emitter fire before sign-in analytics and the
     * tracker's user ID are updated.
     */
    private void doCommonLoginActions(boolean previousUserWasDifferent, boolean startLibrarySync, LoginType loginType) {
        mAudioServiceFinisher.stopIfPlaying();
        mConfigurationUpdater.clearConfiguration();
        AwardsEngine.instance().reinitialize(previousUserWasDifferent);
        if (startLibrarySync) {
            mLibrarySyncManager.doLibrarySyncIfPossible();
        }
        Application.getAppComponent().socialRequestHelper().clearAuthToken();
        mActivitiesManager.broadcastScreenRefreshFromRemote();
        mWidgetHelper.updateWidgets(true);
        mRakutenSessionDelegate.onLogin();
        Intent intent = new Intent("com.mirivio.android.walmart.ACTION_READER_LOGIN");
        Application.getContext().sendBroadcast(intent);
        mLoginStatusEmitter.onLogin();
        mAnalytics.trackSignedIn(loginType);
        mSerializedGaTracker.setUserId();
    }

    public boolean needsToLogoutAtStartup() {
        return needsLogout && !mUserProvider.isAnonymousUser();
    }

    public void setNeedsLogoutAtStartup(boolean logout) {
        needsLogout = logout;
    }

    /**
     * The gap since the last pause decides whether a new app session starts. For example, a pause
     * at 10,000 and a resume at 12,000 give 2,000, which keeps the session. A resume at 16,000
     * gives 6,000, so a new app session starts.
     */
    public void trackActivityResume(Activity activity) {
        activityResumeTime = System.currentTimeMillis();
        if ((activityResumeTime - activityPauseTime) >= 5000) {
            startAppSession(activity);
        }
    }

    /**
     * Each new app session adds one to the launch count kept since the last rating.
     */
    void startAppSession(Activity activity) {
        sessionStartTime = System.currentTimeMillis();

        Integer rateCounter = SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.get();
        SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.put(rateCounter + 1);

        if(mReadingSessionManager.isInReadingSession()) {
            // Only clear the reading session if the reader isn't in the foreground, i.e.
            // we're not coming back to the reader activity by hitting the back button or something
            if(mReadingSessionManager.isReadingSessionActivity(activity)) {
                ReadingSessionManager.ReadingSession session = mReadingSessionManager.getCurrentReadingSession();
                long pausedTime = activityResumeTime - activityPauseTime;
                long newPrevPageTurnTime = session.getPreviousPageTurnTime();
                // pausedTime is positive whenever a pause came before this resume.
                if (pausedTime > 0) {
                    // If an app session finished, but no other session started in between,
                    // recalculate the ReadingSession's lastPageTurnTime to reflect the actual time something was read
                    long prePauseElapsedTime = activityPauseTime - session.getPreviousPageTurnTime();
                    // The reading done before the pause is kept and the paused span is dropped.
                    // With the previous page turn at 100,000 and the pause at 160,000,
                    // prePauseElapsedTime is 60,000. If getStandardDate() returns 500,000, the new
                    // time is 440,000.
                    newPrevPageTurnTime = DateUtil.getStandardDate() - prePauseElapsedTime;
                }
                mReadingSessionManager.restartReadingSession(newPrevPageTurnTime);
            } else {
                mReadingSessionManager.clearReadingSession();
            }
        }
    }

    /**
     * The start time moves to the pause time, so the next session is measured from there.
     */
    private void stopAppSession(long currentActivityPauseTime) {
        long sessionDuration = currentActivityPauseTime - sessionStartTime;
        sessionStartTime = currentActivityPauseTime;

        if(mReadingSessionManager.isInReadingSession()) {
            mReadingSessionManager.pauseReadingSession();
        }
    }

    private Handler getEventHandler() {
        if (eventHandler == null)
            eventHandler = new Handler();
        return eventHandler;
    }

    /**
     * The pause time is copied into a final local so the delayed check uses this pause even if
     * later pauses overwrite the field. Five seconds later, the session stops only if no resume
     * happened after this pause. For example, a pause at 10,000 followed by a resume at 12,000
     * makes the check false.
     */
    public void trackActivityPause() {
        activityPauseTime = System.currentTimeMillis();
        final long currentActivityPauseTime = activityPauseTime;

        Handler _eventHandler = getEventHandler();
        _eventHandler.postDelayed(() -> {
            if (currentActivityPauseTime > activityResumeTime) {
                stopAppSession(currentActivityPauseTime);
            }
        }, 5000);
    }
}
