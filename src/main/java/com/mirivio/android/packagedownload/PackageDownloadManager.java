/*
 * Tracks package downloads by id and passes their progress on to listeners. downloadPackage gets a
 * task from the subclass's createDownloadTask, records it in tasks and submits it. The task then
 * calls the dispatch methods, which forward each event to the listener set for that id. The done
 * event also removes the task, which lets the same id be downloaded again. Listener sets stay
 * attached to an id across downloads.
 */
package com.mirivio.android.packagedownload;

import android.app.Activity;
import android.content.Context;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.dialog.DialogFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class PackageDownloadManager {

    /**
     * An id is present only while its task runs; only dispatchTaskDoneEvent removes it, and
     * isDownloading reads presence here.
     */
    private Map<String, PackageDownloadTask> tasks = Collections.synchronizedMap(new HashMap<String, PackageDownloadTask>());
    /**
     * Listener sets per id, created lazily by getBucket and never removed from the map, so
     * listeners added before a download starts still receive its events.
     */
    private Map<String, Set<ProgressListener>> listeners = Collections.synchronizedMap(new HashMap<String, Set<ProgressListener>>());

    public static interface ProgressListener {
        public void setupProgress(String id, int max, int progress);
        public void updateProgress(String id, int max, int progress);
        public void onTaskDone(String id, boolean failed);
    }

    /**
     * Returns true if a download for the id is already running (nothing new is started) or a task
     * was submitted. Returns false when offline or when createDownloadTask returns null.
     */
    public synchronized boolean downloadPackage(final String id, Activity displayingActivity) {
        boolean started = true;
        if (!isDownloading(id)) {
            if (!Application.getAppComponent().liveContentRepository().isConnected()) {
                if(displayingActivity != null) {
                    showNoInternetDialog(id, displayingActivity);
                } else {
                    // With no activity to show a dialog, listeners get a setup event (max 100,
                    // progress 0) followed by a failed done event, so their UI shows the failure.
                    dispatchSetupProgressEvent(id, 100, 0);
                    dispatchTaskDoneEvent(id, true);
                }
                started = false;
            } else {
                PackageDownloadTask task = createDownloadTask(id);
                if (task != null) {
                    // The task is recorded before submit, so any callback it raises already finds
                    // it in tasks.
                    tasks.put(id, task);
                    task.submit();
                } else {
                    started = false;
                }
            }
        }
        return started;
    }

    protected abstract void showNoInternetDialog(final String id, Activity displayingActivity);

    protected void showPackageDownloadDialog(final String shortPackageName, final Activity displayingActivity, int dialogTitleRes, int dialogTextRes, int positiveButtonTextRes, int negativeButtonTextRes) {
        // The positive button calls downloadPackage again with the same id and activity, and the
        // negative button has no action. The subclass fills the package name into the title.
        DialogFactory.getTwoButtonDialog(fillInPackageName(displayingActivity, shortPackageName, dialogTitleRes).toString(), displayingActivity.getString(dialogTextRes), displayingActivity.getString(positiveButtonTextRes), displayingActivity.getString(negativeButtonTextRes), () -> downloadPackage(shortPackageName, displayingActivity), null, false).show(displayingActivity);
    }

    public synchronized boolean isDownloading(String id) {
        return tasks.containsKey(id);
    }

    public synchronized void forceFail(String shortPackageName) {
        if (isDownloading(shortPackageName)) {
            tasks.get(shortPackageName).fail();
        }
    }

    protected abstract CharSequence fillInPackageName(Context context, String shortPackageName, int packageNameRes);

    public synchronized void addProgressListener(String id, ProgressListener listener) {
        // A listener that joins a download already under way is first given the current size and
        // bytes downloaded, so it can draw progress from the middle. It is skipped if already
        // registered or the task has not started; the task's first setup event reaches it then.
        if (isDownloading(id) && !getBucket(id).contains(listener) && tasks.get(id).hasStarted()) {
            listener.setupProgress(id, tasks.get(id).getDownloadSize(), tasks.get(id).getBytesDownloaded());
        }
        getBucket(id).add(listener);
    }

    public synchronized void removeProgressListener(String id, ProgressListener listener) {
        getBucket(id).remove(listener);
    }

    protected Set<ProgressListener> getBucket(String id) {
        // Locking the map makes the check and create one step, so two threads cannot each create a
        // different set for the same id.
        synchronized (listeners) {
            Set<ProgressListener> result = listeners.get(id);
            if (result == null) {
                result = Collections.synchronizedSet(new HashSet<ProgressListener>());
                listeners.put(id, result);
            }
            return result;
        }
    }

    protected synchronized void dispatchUpdateProgressEvent(String id, int max, int progress) {
        Set<ProgressListener> bucket = getBucket(id);
        synchronized (bucket) {
            for (ProgressListener l : bucket) {
                l.updateProgress(id, max, progress);
            }
        }
    }

    protected synchronized void dispatchSetupProgressEvent(String id, int max, int progress) {
        Set<ProgressListener> bucket = getBucket(id);
        synchronized (bucket) {
            for (ProgressListener l : bucket) {
                l.setupProgress(id, max, progress);
            }
        }
    }

    protected synchronized void dispatchTaskDoneEvent(String id, boolean hasFailed) {
        // The task is removed before listeners run, so a listener that calls isDownloading or
        // downloadPackage sees the id as free.
        tasks.remove(id);
        Set<ProgressListener> bucket = getBucket(id);
        synchronized (bucket) {
            // The loop walks a copy, so a listener may remove itself from the bucket inside
            // onTaskDone without breaking the iteration.
            for (ProgressListener l : new HashSet<ProgressListener>(bucket)) {
                l.onTaskDone(id, hasFailed);
            }
        }
    }

    protected abstract PackageDownloadTask createDownloadTask(String id);

    /**
     * Does not take the manager lock, so the synchronized dispatch methods can still run while it
     * blocks. If there is no task it returns at once; a timeout or any other exception is logged
     * and swallowed.
     */
    public void waitForFinish(String id, long milliSecondsTimeout) {
        PackageDownloadTask task = tasks.get(id);
        if (task != null) {
            try {
                task.get(milliSecondsTimeout,TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Log.e(getClass().getName(), "Could not wait for font download to finish.", e);
            }
        }
    }
}
