/*
 * Manages dictionary package downloads as one shared instance built on the generic package
 * download manager. Each download request first attaches the dictionary notification listener to
 * the package's bucket, then hands off to the base class, which obtains the task through
 * createDownloadTask. Dialog text and package names come from dictionary-specific string
 * resources, with the dictionary's display name substituted through DictionaryInfo.
 */
package com.mirivio.android.dictionary;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.walmart.R;

public class DictionaryDownloadManager extends PackageDownloadManager {

    private static DictionaryDownloadManager instance;

    /**
     * One listener instance is shared by every dictionary download; it supplies notification text
     * and restarts downloads on retry.
     */
    private DictionaryDownloadProgressListener notificationListener =
        new DictionaryDownloadProgressListener(); 

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls cannot each
     * build a manager.
     */
    public static synchronized DictionaryDownloadManager getInstance() {
        if (instance == null) {
            instance = new DictionaryDownloadManager();
        }
        return instance;
    }

    private DictionaryDownloadManager() {
    }

    @Override
    public synchronized boolean downloadPackage(final String packageId, final Activity callingActivity) {
        // The listener is attached before delegating, and this happens on every call, including
        // retries issued by the listener itself.
        getBucket(packageId).add(this.notificationListener);
        return super.downloadPackage(packageId, callingActivity);
    }

    @Override
    protected DictionaryDownloadTask createDownloadTask(final String packageId) {
        // An unknown package id resolves to the English dictionary, so a task is always created.
        DictionaryInfo dictionaryInfo = DictionaryInfo.getById(packageId);
        return new DictionaryDownloadTask(dictionaryInfo);
    }

    @Override
    protected void showNoInternetDialog(final String packageId, final Activity callingActivity) {
        showPackageDownloadDialog(packageId,
                                  callingActivity, 
                                  R.string.dictionary_download_no_internet_title,
                                  R.string.package_download_no_internet_message,
                                  com.ralvavan.dp.reader.model.R.string.yes,
                                  R.string.later);
    }

    public void showPackageDownloadDialog(final String packageId, final Activity callingActivity) {
        // The prompt is suppressed while this package is already downloading, so the user is not
        // offered a second download of the same dictionary.
        if (!isDownloading(packageId)) {
            showPackageDownloadDialog(packageId,
                                      callingActivity,
                                      R.string.dictionary_download_dialog_title,
                                      R.string.dictionary_download_dialog_message,
                                      R.string.package_download_now,
                                      R.string.package_download_later);
        }
    }

    @Override
    protected CharSequence fillInPackageName(final Context context,
                                             final String packageId,
                                             final int id) {
        return DictionaryInfo.fillInName(context, packageId, id);
    }

}
