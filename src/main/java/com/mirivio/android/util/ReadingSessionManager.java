package com.mirivio.android.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks one reading session at a time; it runs from the first reader screen being created until
 * the last one is destroyed.
 */
@Singleton
public class ReadingSessionManager {
    private final SaxLiveContentProvider mContentProvider;
    private final BookHelper mBookHelper;
    private ReadingSession currentReadingSession;
    private final EventEngineHelper eventEngineHelper;
    /**
     * Holds screens registered before a session exists; they move into the session once it starts.
     */
    private final Set<String> temporaryReadingScreens;
    private boolean statsSafetyChecksOn = true;

    @Inject
    ReadingSessionManager(SaxLiveContentProvider contentProvider, BookHelper bookHelper) {
        this.mContentProvider = contentProvider;
        this.mBookHelper = bookHelper;
        currentReadingSession = null;
        eventEngineHelper = EventEngineHelper.INSTANCE;
        temporaryReadingScreens = new HashSet<String>();
    }

    public class ReadingSession {
        private final String readingVolumeId;
        private final Set<String> activeCoreReadingScreens;
        private long prevPageTurnTime;

        private boolean isPaused;

        private AlarmManager alarmManager;
        private PendingIntent alarmManagerPendingIntent;

        private boolean isSMILReadAlongOnForCurrentlyReading;
        private boolean hasShownSMILReadAlongPromptForCurrentlyReading;

        private ReadingSession(String readingVolumeId) {
            this.readingVolumeId = readingVolumeId;
            activeCoreReadingScreens = new HashSet<String>();

            // A new session begins paused until start is called.
            isPaused = true;
        }

        private void start(long prevPageTurnTime) {
            isPaused = false;
            this.prevPageTurnTime = prevPageTurnTime;
            eventEngineHelper.fireReadingSessionEvent(readingVolumeId);
            final Context context = Application.getContext();

            // Start a 2 hour timer that will fire the READ FOR TWO HOURS event
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent readForTwoHoursIntent = new Intent("com.mirivio.android.walmart.reading.AbstractEPubViewer.readForTwoHoursAction");
            readForTwoHoursIntent.setPackage(Application.getContext().getPackageName());
            readForTwoHoursIntent.putExtra("com.mirivio.android.walmart.reading.AbstractEPubViewer.readForTwoHoursAction", true);
            // Request code 0 with the same intent yields the same PendingIntent, so cancel in stop
            // clears the alarm set here.
            alarmManagerPendingIntent = PendingIntent.getBroadcast(context, 0, readForTwoHoursIntent, 0);
            // Elapsed realtime keeps the two-hour timer from shifting when the wall clock is
            // changed.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (2 * 60 * 60 * 1000), alarmManagerPendingIntent); // 2 hours later
        }

        private void stop() {
            isPaused = true;
            if (!TextUtils.isEmpty(readingVolumeId)) {
                // Reports the time since the last page turn before the session ends, so the last
                // page read is counted.
                final int secondsElapsedSinceRecentPageChange = calculatePageTurnInterval();
                Content content = mContentProvider.getLocalContent(readingVolumeId);
                if (content != null) {
                    eventEngineHelper.fireReadingTimeElapsedEvent(secondsElapsedSinceRecentPageChange, content);
                }
            }

            hasShownSMILReadAlongPromptForCurrentlyReading = false;
            isSMILReadAlongOnForCurrentlyReading = false;

            if (alarmManager != null && alarmManagerPendingIntent != null) {
                alarmManager.cancel(alarmManagerPendingIntent);
            }

            // Send the unsynced entitlements to the server.
            mBookHelper.sendUnsyncedEntitlements();

            new StatelessAsyncTask() {

                @Override
                protected void doTask() {
                    // Clean up the local highlights
                    mContentProvider.cleanupLocalHighlights();
                }

                @Override
                protected void onPostExecute() {
                    // send any unsent highlights here
                    Application.getAppComponent().socialRequestHelper().sendUnsentHighlights();
                }
            }.submit();

        }

        /**
         * This method should be called when a "reading activity" is created
         * @param className class name of the reading activity
         */
        private void addCoreReadingScreen(String className) {
            activeCoreReadingScreens.add(className);
        }

        /**
         * This method should be called when a "reading activity" is destroyed or is in the process of being destroyed
         * @param className class name of the reading activity
         */
        private void removeCoreReadingScreen(String className) {
            activeCoreReadingScreens.remove(className);
        }

        private boolean hasRemainingReadingScreens() {
            return !activeCoreReadingScreens.isEmpty();
        }

        public void setHasShownSMILReadAlongPromptForCurrentlyReading()
        {
            setHasShownSMILReadAlongPromptForCurrentlyReading( true );
        }

        public void setHasShownSMILReadAlongPromptForCurrentlyReading( boolean has )
        {
            this.hasShownSMILReadAlongPromptForCurrentlyReading = has;
        }

        public boolean hasShownSMILReadAlongPromptForCurrentlyReading()
        {
            return this.hasShownSMILReadAlongPromptForCurrentlyReading;
        }

        public void setIsSMILReadAlongOnForCurrentlyReading( boolean is )
        {
            isSMILReadAlongOnForCurrentlyReading = is;
        }

        public boolean isSMILReadAlongOnForCurrentlyReading()
        {
            return this.isSMILReadAlongOnForCurrentlyReading;
        }

        /**
         * Returns whole seconds since the last call and resets the reference time, so each
         * interval is counted once.
         */
        public int calculatePageTurnInterval() {
            final long currentTime = DateUtil.getStandardDate();
            int numSecondsSincePreviousPageChange = (int) ((currentTime - prevPageTurnTime)/ 1000);

            // Prevent negative and outrageously high values in case of hacks etc:
            if (numSecondsSincePreviousPageChange < 0) {
                numSecondsSincePreviousPageChange = 0;
            }
            if(statsSafetyChecksOn){
                // With checks on, the interval is kept between 0 and 300 seconds; with them off,
                // it is always 3600 regardless of elapsed time.
                numSecondsSincePreviousPageChange = Math.min(numSecondsSincePreviousPageChange, 300);
            }else{
                numSecondsSincePreviousPageChange = 3600;
            }
            prevPageTurnTime = currentTime;
            return numSecondsSincePreviousPageChange;
        }

        public long getPreviousPageTurnTime() {
            return this.prevPageTurnTime;
        }
    }

    /**
     * Checks to see if the activity is a "reading activity", i.e. a subclass of AbstractContentViewer.
     */
    public boolean isReadingSessionActivity(Activity activity) {
        return AbstractContentViewer.class.isAssignableFrom(activity.getClass());
    }

    public boolean isInReadingSession() {
        return currentReadingSession != null;
    }

    /**
     * Returns the current active reading session, if one exists
     * @return active reading session, or null if no session is active
     */
    public ReadingSession getCurrentReadingSession() {
        return currentReadingSession;
    }

    /**
     * This is a convenience method that will call
     * createReadingSessionActivity(String contentInstanceId, Class<?> activityClass) for the passed activity
     */
    public void createReadingSessionActivity(String contentInstanceId, AbstractContentViewer activity) {
        createReadingSessionActivity(contentInstanceId, activity.getClass());
    }

    /**
     * This method should be called when a "reading activity" is created.
     * Starts a new reading session if none is active.
     */
    private void createReadingSessionActivity(String contentInstanceId, Class<?> activityClass) {
        final String className = activityClass.getName();
        // A session starts only for reader screens; other screens created first are held as
        // temporary until one does.
        if (!isInReadingSession() && AbstractContentViewer.class.isAssignableFrom(activityClass)) {
            currentReadingSession = new ReadingSession(contentInstanceId);
            currentReadingSession.start(DateUtil.getStandardDate());

            for (String tempActivityClass : temporaryReadingScreens) {
                currentReadingSession.addCoreReadingScreen(tempActivityClass);
            }
            temporaryReadingScreens.clear();
        }

        if (!isInReadingSession()) {
            addTemporaryReadingScreen(className);
        } else {
            currentReadingSession.addCoreReadingScreen(className);
        }
    }

    /**
     * This is a convenience method that will call destroyReadingSessionActivity(Class<?> activityClass) for the passed activity
     */
    public void destroyReadingSessionActivity(AbstractContentViewer activity) {
        destroyReadingSessionActivity(activity.getClass());
    }

    /**
     * This method should be called when a "reading activity" is destroyed or is in the process of being destroyed.
     * Stops the reading session once no reading screens remain.
     */
    private void destroyReadingSessionActivity(Class<?> activityClass) {
        final String activityClassName = activityClass.getName();
        if (isInReadingSession()) {
            currentReadingSession.removeCoreReadingScreen(activityClassName);
            // The session stops only when the last registered screen leaves; the set is keyed by
            // class name, so two instances of one class count as a single screen.
            if (!currentReadingSession.hasRemainingReadingScreens()) {
                if (!currentReadingSession.isPaused) {
                    currentReadingSession.stop();
                }
                currentReadingSession = null;
            }
        } else {
            //we're destroying perhaps the very first reading activity (a temporary one)
            removeTemporaryReadingScreen(activityClassName);
        }

    }

    /**
     * Restarts the current reading session, if one exists. A restart will also reset the current READ FOR TWO HOURS timer.
     * The method does nothing if no reading session exists.
     * @param newLogicalPrevPageTurnTime Adjusts the logical time of the previous page turn.
     */
    public void restartReadingSession(long newLogicalPrevPageTurnTime) {
        if(isInReadingSession()) {
            // Skips stop when already paused, which would otherwise report the reading time and
            // cancel the alarm twice.
            if(!currentReadingSession.isPaused) {
                currentReadingSession.stop();
            }
            currentReadingSession.start(newLogicalPrevPageTurnTime);
        }
    }

    /**
     * Pauses the current reading session, if one exists.
     * The method does nothing if no reading session exists.
     * To resume, call restartReadingSession()
     */
    public void pauseReadingSession() {
        if(isInReadingSession()) {
            currentReadingSession.stop();
        }
    }

    /**
     * Drops the session without stopping it, so no elapsed-time event fires and any pending
     * two-hour alarm is left set.
     */
    public void clearReadingSession() {
        currentReadingSession = null;
        temporaryReadingScreens.clear();
    }

    private void addTemporaryReadingScreen(String className) {
        temporaryReadingScreens.add(className);
    }

    private void removeTemporaryReadingScreen(String className) {
        temporaryReadingScreens.remove(className);
    }

    /**
     * Method to disable safety checks on page turn time.
     * While disabled, every page turn interval is reported as the maximum reading session time.
     * @param on - set to false to disable safety checks; set to true to reset them
     */
    public void setStatsSafetyChecksOn(boolean on) {
        statsSafetyChecksOn = on;
    }
}
