/*
 * Fetches application data and server configuration, applies it, and switches between normal
 * operation and a dormant state kept in CommunicationTimes. A Handler bound to the constructing
 * thread posts threadTask, which starts a new Thread running this runner, so fetchApplicationData
 * works off that thread. Before fetching, the runner checks whether dormancy or app-data timing
 * allows a request now; if not, it only reschedules for the remaining minutes. Every delay is
 * worked out in minutes and multiplied by 60,000 for the handler.
 */
package com.rennetec.library;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class GetApplicationDataRunner implements Runnable {

    /**
     * Holds this runner for threadTask, where the keyword this would refer to the anonymous
     * Runnable instead.
     */
    GetApplicationDataRunner self;
    Handler handler;


    Context context;

    public GetApplicationDataRunner(Context context) {
        this.context = context;
        // new Handler() binds to the current thread's Looper, so the constructor must run on a
        // thread that has one, such as the main thread.
        handler = new Handler();
        self = this;
    }

    protected Runnable threadTask = new Runnable() {
        @Override
        public void run() {
            //start a thread
            Thread thread = new Thread(self);
            thread.start();
        }
    };

    protected void fetchApplicationData() {
        CommunicationTimes times = CommunicationTimes.getInstance(context);
        long nowTime = currentTimeMillis();
        // if app is in dormant state and dormancy not allowed at this time
        if ((times.isDormantState()) && (!times.isDormancyAllowed(nowTime))) {
            long outTime = times.getDormancyMinutesRemaining(nowTime);
            // A negative remaining time falls back to one week, 10,080 minutes or 604,800,000 ms.
            if (outTime < 0)
                outTime = ProximityConfig.getInstance().getWeekMinutes();
            if (ProximityConfig.debug)
                Log.d("ProximitySDK", "getApplication. Schedule next update in " + 1000 * 60 * outTime);
            // Converts minutes to milliseconds; for example, 30 minutes remaining schedules
            // 1,800,000 ms. The dormancy attempt time is stored as an absolute time, now plus that
            // delay.
            scheduleNextUpdate(1000 * 60 * outTime);
            times.setDormancyLastAttemptTime((1000 * 60 * outTime) + nowTime);
        } else if ((!times.isDormantState()) && (!times.isAppDataAllowed(nowTime))) {
            // Not dormant but too early for app data: waits out the minutes that
            // CommunicationTimes reports.
            long app_outTime = times.getAppDataMinutesRemaining(nowTime);
            if (ProximityConfig.debug)
                Log.d("ProximitySDK", "getApplication. Schedule next update in " + 1000 * 60 * app_outTime);
            scheduleNextUpdate(1000 * 60 * app_outTime);
            times.setDormancyLastAttemptTime((1000 * 60 * app_outTime) + nowTime);
        } else {
            ServerAdapter adapter = createRequest();
            ApplicationsResult result = adapter.fetchApplications();
            // Any 2xx status counts as success. The server config is persisted before it is
            // reloaded and applied, so applyConfiguration receives what loadConfig reads back.
            if ((result.getStatusCode() >= 200) && (result.getStatusCode() < 300)) {
                getDataStore().setUuids(result.getUuids());
                ConfigLoader.persistServerConfig(this.context, result.getConfigData());
                ConfigurationHandler.getInstance().applyConfiguration(ConfigLoader.loadConfig(this.context));
                if (ConfigurationHandler.getInstance().hasFusedLocationSettings(result.getConfigData())) {
                    // Beacon scanning and location updates stop before the fused client receives
                    // the new settings.
                    ProximityService.getInstance().stopBeaconScanning();
                    ProximityService.getInstance().stopLocationUpdates();
                    // update fused client with latest settings
                    ProximityService.getInstance().updateFusedClient();
                }
                // check whether server has requested dormancy
                if (ConfigurationHandler.getInstance().hasDormancySettings(result.getConfigData())) {
                    // if not yet in dormant state
                    if (!times.isDormantState()) {
                        // stop the scanning
                        ProximityService.getInstance().stopMonitoring();
                        times.setDormantState(true);
                    }
                } else {
                    // if dormant or monitoring is not running, restart
                    if ((times.isDormantState()) || (!ProximityService.getInstance().isMonitoring())) {
                        if (ProximityConfig.debug)
                            Logger.log(context, "ProximitySDK", "getApplications: starting proximity monitoring...");
                        times.setDormantState(false);
                        ProximityService.getInstance().startMonitoring();
                    }
                }
                // Rechecks the state, since the branches above may have changed it: dormant waits
                // a week, otherwise a day (1,440 minutes = 86,400,000 ms).
                if (times.isDormantState()) {
                    if (ProximityConfig.debug)
                        Log.d("ProximitySDK", "getApplication succeeded. Dormant. Schedule next update in " + 1000 * 60 * ProximityConfig.getInstance().getWeekMinutes());
                    scheduleNextUpdate(1000 * 60 * ProximityConfig.getInstance().getWeekMinutes());
                    times.resetDormancyRetryTime();
                    times.setDormancyLastAttemptTime((1000 * 60 * ProximityConfig.getInstance().getWeekMinutes()) + nowTime);
                } else {
                    if (ProximityConfig.debug)
                        Log.d("ProximitySDK", "getApplication succeeded. Schedule next update in " + 1000 * 60 * ProximityConfig.getInstance().getMinutesPerDay());
                    scheduleNextUpdate(1000 * 60 * ProximityConfig.getInstance().getMinutesPerDay());
                    times.resetAppDataRetryTime();
                    // not in dormant mode, reset timer
                    times.setDormancyLastAttemptTime(-1);
                }
            } else {
                // A 401 counts as an authentication failure only when adapter.isSackEnabled() is
                // false; it then forces the dormant state and waits a week.
                if (((result.getStatusCode() == 401)) && (!adapter.isSackEnabled())) {
                    // this is authentication error
                    long outTime = ProximityConfig.getInstance().getWeekMinutes();
                    if (ProximityConfig.debug)
                        Log.d("ProximitySDK", "getApplication failed. Authentication Error. Schedule next update in " + 1000 * 60 * outTime);
                    scheduleNextUpdate(1000 * 60 * outTime);
                    times.setDormancyLastAttemptTime((1000 * 60 * outTime) + nowTime);
                    times.setDormantState(true);
                } else if (!times.isDormantState()) {
                    // Other failures wait the app-data or dormancy retry time, depending on the
                    // current state; both values are in minutes.
                    long appdata_outTime = times.nextAppDataRetry();
                    if (ProximityConfig.debug)
                        Log.d("ProximitySDK", "getApplication failed. Retrying in " + 1000 * 60 * appdata_outTime);
                    scheduleNextUpdate(1000 * 60 * appdata_outTime);
                    times.setDormancyLastAttemptTime(-1);
                } else {
                    long outTime = times.nextDormancyRetry();
                    if (ProximityConfig.debug)
                        Log.d("ProximitySDK", "getApplication failed. Retrying in " + 1000 * 60 * outTime);
                    scheduleNextUpdate(1000 * 60 * outTime);
                    times.setDormancyLastAttemptTime((1000 * 60 * outTime) + nowTime);
                }
            }
        }
    }


    /**
     * Records now + ms as the next app-data attempt in CommunicationTimes, then posts threadTask
     * after ms.
     */
    protected void scheduleNextUpdate(long ms) {
        if (ProximityConfig.debug && ProximityConfig.logLevel >= 2)
            Logger.log(context, "ProximitySDK", "GetApplicationDataRunner: scheduleNextUpdate: " + ms);
        CommunicationTimes.getInstance(context).setAppDataLastAttemptTime(System.currentTimeMillis() + ms);
        handler.postDelayed(threadTask, ms);
    }

    void removeCallback(Runnable r) {
        handler.removeCallbacks(r);
    }


    /**
     * Cancels the pending threadTask and posts it again to run immediately.
     */
    protected void scheduleNow() {
        removeCallback(threadTask);
        handler.post(threadTask);
    }

    /**
     * This method, createRequest and getDataStore are not private, so a subclass can replace the
     * clock, the ServerAdapter or the data store.
     */
    protected long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    ServerAdapter createRequest() {
        return new ServerAdapter(context);
    }

    BleScanControl getDataStore() {
        return BleScanControl.getInstance();
    }



    @Override
    public void run() {
        fetchApplicationData();
    }
}
