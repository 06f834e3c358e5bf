/*
 * A download task that reports to a PackageDownloadManager under its id. A progress update at zero
 * bytes sends a setup event and marks the task started. Later updates send an update event only
 * when the progress value changed. Completion sends a done event whose failed flag is true when no
 * file came back.
 */
package com.mirivio.android.packagedownload;

import com.mirivio.android.tasks.DownloadTask;

import java.io.File;

public class PackageDownloadTask extends DownloadTask<Void> {

    private String id;

    private PackageDownloadManager manager;

    private boolean hasStarted;

    protected PackageDownloadTask(String connectString, String destinationPath, final String id, PackageDownloadManager manager) {
        super(connectString, destinationPath);
        this.id = id;
        this.manager = manager;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress is read before and after the superclass update, so a repeat of the same value
        // sends no event.
        int lastProgress = getDownloadProgress();
        super.onProgressUpdate(values);
        if (bytesDownloaded == 0) {
            onStartDownload();
        } else if (getDownloadProgress() != lastProgress) {
            onUpdateDownload();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            onSuccess();
        } else {
            onFailure();
        }
    }

    public String getId() {
        return id;
    }

    /**
     * The manager reads this in addProgressListener to decide whether a new listener needs current
     * progress at once.
     */
    protected boolean hasStarted() {
        return hasStarted;
    }

    protected void onStartDownload() {
        manager.dispatchSetupProgressEvent(getId(), downloadFileSize, bytesDownloaded);
        hasStarted = true;
    }

    protected void onUpdateDownload() {
        manager.dispatchUpdateProgressEvent(getId(), downloadFileSize, bytesDownloaded);
    }

    protected void onSuccess() {
        manager.dispatchTaskDoneEvent(getId(), false);
    }

    protected void onFailure() {
        manager.dispatchTaskDoneEvent(getId(), true);
    }
}
