/*
 * Counts started activities through the lifecycle callbacks: onActivityStarted adds one,
 * onActivityStopped takes one away, and isInBackground reports whether the count is zero. All
 * three synchronize on the instance, so a read from any thread sees the latest count.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registered for the activity lifecycle: the app is in the background while none of its
 * activities is started.
 */
@Singleton
public class AppBackgroundStatus implements Application.ActivityLifecycleCallbacks {

    private int mStartedActivities;

    @Inject
    AppBackgroundStatus() {
    }

    public synchronized boolean isInBackground() {
        return mStartedActivities == 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop with no matching start, such as for an activity started
        // before registration, cannot make the count negative.
        mStartedActivities = Math.max(0, mStartedActivities - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
