/*
 * Supplies the dictionary-specific parts of download progress notifications: the MIME type, a
 * title, a completion ticker and failure text built from the dictionary's display name, and a
 * per-dictionary notification id. A retry restarts the download through the shared manager.
 */
package com.mirivio.android.dictionary;

import com.mirivio.android.packagedownload.PackageDownloadProgressListener;
import com.mirivio.android.walmart.R;

public class DictionaryDownloadProgressListener extends PackageDownloadProgressListener {

    @Override
    protected void onRetry(final String packageId) {
        // No activity is at hand on retry, so null is passed as the calling activity.
        DictionaryDownloadManager.getInstance().downloadPackage(packageId, null);
    }

    @Override
    protected String getMimeType() {
        return "text/dictionary";
    }

    @Override
    protected String getDownloadTitle(final String packageId) {
        return DictionaryInfo.fillInName(this.context, packageId, R.string.dictionary_download);
    }

    @Override
    protected String getCompleteTicker(final String packageId) {
        return DictionaryInfo.fillInName(this.context, packageId, R.string.dictionary_download_complete_ticker);
    }

    @Override
    protected String getFailString(final String packageId) {
        return DictionaryInfo.fillInName(this.context, packageId, R.string.dictionary_download_error_title);
    }

    @Override
    protected int getNotificationId(final String packageId) {
        // Each dictionary gets a distinct id, 300 plus its enum position, so notifications for
        // different dictionaries do not replace one another.
        return DictionaryInfo.getById(packageId).getNotificationId();
    }

}
