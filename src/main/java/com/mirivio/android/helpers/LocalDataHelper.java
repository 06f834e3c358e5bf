/*
 * Wipes locally stored reading data, chosen by a content filter. clearLocalData runs a fixed
 * sequence: stop sync, clear the repository and storage, and reset the current read, settings and
 * widget prefs. For a full clear it also removes recommendations and resets awards. It then
 * refreshes screens and widgets, clears the session delegate's data, and sends an in-app broadcast
 * that matches CLEAR_LOCAL_DATA_ACTION_FILTER.
 */
package com.mirivio.android.helpers;

import android.content.Intent;
import android.content.IntentFilter;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.widget.WidgetHelper;
import com.mirivio.android.widget.WidgetPrefs;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalDataHelper {
    /**
     * Receivers registered with this filter get the broadcast sent at the end of clearLocalData,
     * because both use the same action string.
     */
    public static IntentFilter CLEAR_LOCAL_DATA_ACTION_FILTER = new IntentFilter("com.mirivio.android.walmart.helpers.LocalDataHelper.ClearLocalData");
    private final LibrarySyncManager mSyncManager;
    private final SaxLiveContentProvider mContentProvider;
    private final CurrentReadHelper mCurrentReadHelper;
    private final SettingsHelper mSettingsHelper;
    private final ActivitiesManager mActivitiesManager;
    private final WidgetHelper mWidgetHelper;
    private final IRakutenSessionDelegate mRakutenSessionDelegate;

    @Inject
    LocalDataHelper(LibrarySyncManager librarySyncManager,
                    SaxLiveContentProvider contentProvider,
                    CurrentReadHelper currentReadHelper,
                    SettingsHelper settingsHelper,
                    ActivitiesManager activitiesManager,
                    WidgetHelper widgetHelper,
                    IRakutenSessionDelegate rakutenSessionDelegate
    ){
        mSyncManager = librarySyncManager;
        mContentProvider = contentProvider;
        mCurrentReadHelper = currentReadHelper;
        mSettingsHelper = settingsHelper;
        mActivitiesManager = activitiesManager;
        mWidgetHelper = widgetHelper;
        mRakutenSessionDelegate = rakutenSessionDelegate;
    }

    public void clearLocalData(ContentFilter contentFilter){
        try {
            // Sync is cancelled first, so a running sync task is stopped before the repository it
            // works on is cleared.
            mSyncManager.cancelCurrentSyncTask();
            mContentProvider.clearRepositoryAndSDCard(contentFilter);
            // Sets the current read to absent, so the next getCurrentRead picks a new item from
            // whatever content remains.
            mCurrentReadHelper.resetCurrentRead();
            mSettingsHelper.resetUserPreferences(SettingsProvider.PreferenceResetType.NON_FTE_ONLY, false);
            WidgetPrefs.getInstance().clear();
            // Recommendations are deleted and awards fully reinitialized only for
            // ContentFilter.ALL. Any other filter keeps recommendations and passes false to
            // reinitialize.
            if (contentFilter == ContentFilter.ALL) {
                RecommendationProvider.getInstance().deleteAllRecommendations();
            }
            AwardsEngine.instance().reinitialize(contentFilter == ContentFilter.ALL);
            mActivitiesManager.broadcastScreenRefreshFromRemote();
            mWidgetHelper.updateWidgets(true);

            mRakutenSessionDelegate.clearLocalData();

            Intent intent = new Intent("com.mirivio.android.walmart.helpers.LocalDataHelper.ClearLocalData");
            // Restricting the intent to this app's package keeps the broadcast from reaching other
            // apps.
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);

        } catch (Exception e) {
            // Any exception skips the remaining steps and is only logged. A failure partway leaves
            // some data cleared and some not, and the caller is not told.
            Log.e("LocalDataHelper", "clearLocalData", e);
        }
    }
}
