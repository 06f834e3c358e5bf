/*
 * Stores analytics events locally and uploads them to the analytics service in batches, and keeps
 * the locally stored test configurations in step with the server. trackEvent saves an event on a
 * background task, then queues an upload pass on a single-thread executor that every instance
 * shares, so upload passes run one at a time. A test configuration is read through the provider
 * first. It is fetched from the service only when the stored one is missing or expired, and a
 * successful fetch replaces the stored test key and every stored configuration.
 */
package com.garridex.readerlibrary.analytics;

import android.content.Context;

import com.garridex.readerlibrary.api.AnalyticsService;
import com.garridex.readerlibrary.api.IServiceConfiguration;
import com.garridex.readerlibrary.api.analytics.GetTestsResponse;
import com.garridex.readerlibrary.api.analytics.SubmitEventsResponse;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    /**
     * Upper bound on events per submit request; for example, 60 unsent events go out as batches of
     * 25, 25 and 10.
     */
    private static final int MAX_EVENTS_TO_SYNC = 25;
    /**
     * Static, so all AnalyticsManager instances share this one worker thread and their sync passes
     * never overlap.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
    private AnalyticsProvider mProvider;
    private AnalyticsService mService;

    public AnalyticsManager(Context context, IServiceConfiguration configuration) {
        mProvider = new AnalyticsProvider(context);
        mService = new AnalyticsService(configuration);
    }

    /**
     * Track and send an analytic event
     * @param evt
     */
    public void trackEvent(final AnalyticsServiceEvent evt) {
        // run tasks on a stateless thread
        StatelessAsyncTask task = new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                // The sync pass reads unsent events only from storage, so the event must be saved
                // before the sync is scheduled.
                mProvider.saveAnalyticsEvent(evt);

                // schedules event sync
                scheduleEventSync();
            }
        };

        task.submit();
    }

    /**
     * get newest test configuration
     */
    public TestConfiguration getTestConfiguration(String testName) {

        TestConfiguration config = mProvider.getTestConfiguration(testName);
        // Null covers both a missing row and stored JSON that failed to parse, since the provider
        // logs the parse error and returns null.
        if (config == null || !config.isValid()) {

            // try to get from server
            String testKey = mProvider.getTestKey();
            // The service call runs synchronously on the caller's thread, unlike syncTests, which
            // has the scheduleTestSync wrapper.
            GetTestsResponse response = mService.getTests(testKey);
            if (response != null && response.getResult() == GetTestsResponse.GetTestsRequestResult.Success) {
                mProvider.setTestKey(response.getTestKey());
                // Replaces every stored configuration with the server's full set, not only the
                // requested test.
                mProvider.setTestConfigurations(response.getTests().values());
                config = response.getTests().get(testName);
                if (config == null || !config.isValid()) {
                    // the test is finished. Perhaps a new test is running now
                    config = null;
                }
            } else {
                // the stored configuration is missing or expired
                config = null;
            }
        }

        return config;
    }

    /**
     * Schedule a sync task and return immediately
     */
    public void scheduleTestSync() {
        // run tasks on a stateless thread
        StatelessAsyncTask task = new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                syncTests();
            }
        };

        task.submit();
    }

    /**
     * get newest tests and update the database
     */
    public void syncTests() {
        String testKey = mProvider.getTestKey();
        GetTestsResponse response = mService.getTests(testKey);
        if (response != null && response.getResult() == GetTestsResponse.GetTestsRequestResult.Success) {
            mProvider.setTestKey(response.getTestKey());
            mProvider.setTestConfigurations(response.getTests().values());
        }
    }

    public void scheduleEventSync() {
        QUEUE.submit(new SyncEventsRunnable());
    }

    /**
     * Send saved events to the server and remove them
     * Should be run on a different thread since this involves http call.
     */
    private class SyncEventsRunnable implements Runnable {

        @Override
        public void run() {

            // don't continue unless there is connection
            if (!Application.getAppComponent().connectionUtil().isConnected()) {
                return;
            }

            boolean streamOpened = false;
            InputStream is = null;
            try {
                List<AnalyticsServiceEvent> rawEvents = mProvider.getUnsentEvents();
                List<AnalyticsServiceEvent> events = new ArrayList<AnalyticsServiceEvent>(MAX_EVENTS_TO_SYNC);
                // Each iteration sends the first 25 or fewer events. removeAll drops them from the
                // local list whether or not the server answered, so the loop ends even when every
                // submit fails. Unanswered events stay in storage for a later pass. The match is
                // by identity, because events holds the same objects as rawEvents.
                while (rawEvents.size() > 0 ) {
                    events.clear();
                    events.addAll(rawEvents.subList(0, Math.min(rawEvents.size(), MAX_EVENTS_TO_SYNC)));
                    SubmitEventsResponse response = mService.submitAnalyticsEvents(events);
                    if (response != null) {
                        // Rejected ids are deleted as well as accepted ones, so a rejected event
                        // is not resent.
                        mProvider.removeEvents(response.getAcceptedEvents());
                        List<String> guids = new ArrayList<String>(response.getRejectedEvents().keySet());
                        mProvider.removeEvents(guids);
                    }

                    rawEvents.removeAll(events);
                }
            } catch (Exception e) {
                // Any exception ends the whole pass; batches that were already answered have
                // already been removed from storage.
                Log.e(TAG, "Error in Sending Events", e);
            } finally {
                if (streamOpened) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error in closing stream", e);
                    }
                }
            }
        }
    }
}
