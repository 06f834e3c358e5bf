/*
 * Runs widget refreshes as Firebase JobDispatcher jobs. scheduleUpdate queues a job whose extras
 * carry the widget type name and, optionally, the widget ids. onStartJob reads them back and fills
 * in every installed widget of that type when no ids were given. It then hands the work to a
 * single background thread that builds RemoteViews through the type's builder and pushes them to
 * AppWidgetManager. The executor lives from onCreate to onDestroy, and each submitted job ends
 * with jobFinished.
 */
package com.mirivio.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.util.BackgroundThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WidgetUpdateService extends JobService {
    private static final String WIDGET_TYPE_KEY = "WIDGET_TYPE";
    private static final String WIDGET_IDS_KEY = "WIDGET_IDS_KEY";

    private ExecutorService threadExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        // One thread, so updates submitted to this service run one after another.
        threadExecutor = Executors.newFixedThreadPool(1, new BackgroundThreadFactory());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        threadExecutor.shutdown();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        boolean starting = false;
        Bundle extras = params.getExtras();
        final String widgetTypeName;
        // A missing or empty type returns false with nothing submitted; valueOf throws for a name
        // that is not a WidgetType constant.
        if (extras != null
                && !TextUtils.isEmpty(widgetTypeName = extras.getString(WIDGET_TYPE_KEY))) {
            final WidgetType widgetType = WidgetType.valueOf(widgetTypeName);
            final int[] ids = getWidgetIds(extras, widgetType);
            // When no id array is obtained, the type's builder is reset instead of updated.
            if (ids != null) {
                // Returning true tells the dispatcher the job keeps running until jobFinished is
                // called from the background task.
                starting = true;
                // run the update on a background thread
                threadExecutor.submit(() -> {
                    // An empty array still reaches jobFinished, so the dispatcher is not left
                    // waiting.
                    if (ids.length == 0) {
                        Log.d("Widget", "no widgets so skipping update for type: " + widgetType.name());
                    } else {
                        doUpdates(this, ids, widgetType);
                    }
                    // we are done now
                    jobFinished(params, false);
                });
            } else {
                Application.getAppComponent().widgetHelper().resetUpdates(this, widgetType);
            }
        }
        return starting;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the dispatcher not to retry a job that is stopped early.
        return false;
    }

    static void scheduleUpdate(Context context, int[] ids, WidgetType widgetType) {
        final FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        final Bundle extras = new Bundle();
        extras.putString(WIDGET_TYPE_KEY, widgetType.name());
        // Without ids the job updates every widget of the type, as getWidgetIds looks them up.
        if (ids != null) {
            extras.putIntArray(WIDGET_IDS_KEY, ids);
        }
        // The tag is the type name and the window is zero to one second, so the job runs at once;
        // setReplaceCurrent(false) keeps an already scheduled job with the same tag instead of
        // replacing it.
        final Job job = dispatcher.newJobBuilder()
                .setService(WidgetUpdateService.class)
                .setTag(widgetType.name())
                .setTrigger(Trigger.executionWindow(0, 1))
                .setReplaceCurrent(false)
                .setExtras(extras)
                .build();
        dispatcher.schedule(job);
    }

    private WidgetBuilder getBuilder(WidgetType widgetType) {
        return Application.getAppComponent().widgetHelper().getBuilder(this, widgetType);
    }

    private int[] getWidgetIds(final Bundle extras, final WidgetType widgetType) {
        int[] ids = extras.getIntArray(WIDGET_IDS_KEY);
        // Ids given by the caller are used as is; otherwise all widget ids bound to the builder's
        // provider class are queried.
        if ((ids == null) && (widgetType != null)) {
            WidgetBuilder builder = getBuilder(widgetType);
            final AppWidgetManager mgr = AppWidgetManager.getInstance(this);
            ids = mgr.getAppWidgetIds(new ComponentName(this, builder.getProviderClass()));
        }
        return ids;
    }

    private void doUpdates(Context context, final int[] ids, WidgetType widgetType) {
        final AppWidgetManager mgr = AppWidgetManager.getInstance(this);
        final WidgetBuilder builder = getBuilder(widgetType);
        if (builder == null) {
            Log.e("WidgetUpdateService", "update not supported for widgetType: " + widgetType.name());
        } else if (builder.isUpdateNotInstanceSpecific()) {
            final RemoteViews views = new RemoteViews(context.getPackageName(), builder.getLayoutId());
            final int listViewId = builder.update(context, views);
            mgr.updateAppWidget(ids, views);
            // A nonzero return is a list view id whose data is marked changed so its collection
            // reloads; 0 means there is no list to refresh.
            if (listViewId != 0) {
                notifyAppWidgetViewDataChanged(mgr, ids, listViewId);
            }
        } else {
            for (final int widgetId : ids) {
                final RemoteViews views = new RemoteViews(context.getPackageName(), builder.getLayoutId());
                final int listViewId = builder.update(context, widgetId, views);
                mgr.updateAppWidget(widgetId, views);
                if (listViewId != 0) {
                    notifyAppWidgetViewDataChanged(mgr, widgetId, listViewId);
                }
            }
        }
    }

    private void notifyAppWidgetViewDataChanged(AppWidgetManager mgr, int widgetId, int listViewId) {
        mgr.notifyAppWidgetViewDataChanged(widgetId, listViewId);
    }

    private void notifyAppWidgetViewDataChanged(AppWidgetManager mgr, final int[] ids, int listViewId) {
        mgr.notifyAppWidgetViewDataChanged(ids, listViewId);
    }
}
