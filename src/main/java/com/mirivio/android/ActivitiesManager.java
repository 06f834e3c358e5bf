/*
 * Keeps a registry of live screens and acts on them as a group. It holds them through weak
 * references, so the registry does not by itself keep an activity in memory. Screens register
 * through addActivity. Class lookups and refresh broadcasts walk a snapshot of the list and drop
 * references whose activity has been collected. The finish helpers chain finishKoboActivity over
 * fixed screen classes, and each of those calls goes through getActivityByClass.
 */
package com.mirivio.android;

import android.app.Activity;

import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.rakuten.RakutenDelegateProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivitiesManager {

    /**
     * Entries are in registration order, oldest first, and a cleared reference stays until a class
     * lookup or refresh pass removes it. Copy-on-write makes each toArray call a stable snapshot,
     * so removing entries inside those loops does not disturb the iteration.
     */
    private final List<WeakReference<IKoboActivity>> activities = new CopyOnWriteArrayList<>();

    @Inject ActivitiesManager() { }

    /**
     * There is no duplicate check: registering the same activity twice stores two references, and
     * class lookups then return it twice.
     */
    public synchronized boolean addActivity(IKoboActivity activity) {
        return activities.add(new WeakReference<>(activity));
    }

    /**
     * @return the activity in the foreground (i.e. "active" object) or null if none is in the foreground.
     */
    public KoboActivity getForegroundActivity() {
        // Walks newest to oldest, so when several activities report window focus the most recently
        // registered one wins. Cleared references give null, fail the instanceof test and are
        // skipped without being removed.
        for (int i = activities.size() - 1; i >= 0; --i) {
            IKoboActivity activity = activities.get(i).get();
            if (activity instanceof KoboActivity && ((KoboActivity) activity).hasWindowFocus()) {
                return (KoboActivity) activity;
            }
        }
        return null;
    }

    public synchronized <T extends IKoboActivity> ArrayList<T> getActivityByClass(Class<T> activityClass) {
        ArrayList<T> output = new ArrayList<>();
        for (WeakReference<IKoboActivity> activity : activities.toArray(new WeakReference[] {})) {
            if (activity.get() != null) {
                if (activityClass.isInstance(activity.get())) {
                    // isInstance also matches subclasses, so passing AbstractContentViewer.class
                    // returns every concrete viewer screen.
                    output.add((T) activity.get());
                }
            } else {
                // remove matches by reference identity, since WeakReference does not override
                // equals.
                activities.remove(activity);
            }
        }
        return output;
    }

    public void broadcastScreenRefreshFromRemote() {
        refreshAllActivities(ContentSource.FROM_REMOTE);
    }

    public void broadcastScreenRefreshFromLocal() {
        refreshAllActivities(ContentSource.FROM_LOCAL);
    }

    private void refreshAllActivities(ContentSource contentSource) {
        for (WeakReference<IKoboActivity> activity : activities.toArray(new WeakReference[] {})) {
            if (activity.get() != null) {
                activity.get().setActivityRefresh(contentSource);
            } else {
                activities.remove(activity);
            }
        }
    }

    /**
     * Unlike the class lookups, this loop leaves cleared references in the list, and it skips
     * activities that are already finishing.
     */
    public void finishAllActivities() {
        for (WeakReference<IKoboActivity> activityRef : activities.toArray(new WeakReference[] {})) {
            if (activityRef.get() != null) {
                Activity activity = (Activity) activityRef.get();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public void finishReadingExperienceAndItemDetails() {
        // Finishes the details screen first, then the reading screens, then the book details
        // screen. IS_JAPAN_APP is a compile-time constant, so the details class is fixed per
        // build.
        finishKoboActivity((Class<? extends KoboActivity>) (
                Application.IS_JAPAN_APP
                        ? RakutenDelegateProvider.getInformationActivityClass()
                        : ItemDetailsActivity.class));
        finishReadingExperience();
        finishKoboActivity(ItemDetailsBookActivity.class);
    }

    public void finishReadingExperience() {
        finishKoboActivity(AbstractContentViewer.class);
        finishKoboActivity(EndOfPreviewActivity.class);
        finishKoboActivity(NextBookInSeriesActivity.class);
    }

    /**
     * Calls finish on every match without checking isFinishing, unlike finishAllActivities.
     */
    private <T extends KoboActivity> void finishKoboActivity(Class<T> activityClass) {
        for (T activity : getActivityByClass(activityClass)) {
            activity.finish();
        }
    }
}
