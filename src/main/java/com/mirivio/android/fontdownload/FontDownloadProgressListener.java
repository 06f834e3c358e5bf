/*
 * Font-specific progress listener, used as one shared instance, that supplies the MIME type,
 * notification texts and notification id for each font download. Every text is built by filling
 * the font's display name into a string resource, and retries go back through FontDownloadManager.
 */
package com.mirivio.android.fontdownload;

import com.mirivio.android.packagedownload.PackageDownloadProgressListener;
import com.mirivio.android.walmart.R;

public class FontDownloadProgressListener extends PackageDownloadProgressListener {
    private static FontDownloadProgressListener instance;

    /**
     * Synchronized so that racing first calls share one listener.
     */
    public static synchronized FontDownloadProgressListener getInstance() {
        if(instance == null) instance = new FontDownloadProgressListener();
        return instance;
    }

    @Override
    protected void onRetry(String id) {
        // Passes no activity, so the retry starts without a screen attached.
        FontDownloadManager.getInstance().downloadPackage(id, null);
    }

    @Override
    protected String getMimeType() {
        return "text/font";
    }

    @Override
    protected String getDownloadTitle(String id) {
        // context is inherited from the base listener. Like the other text methods here, this
        // throws for an id that FontDownloadInfo does not know.
        return FontDownloadInfo.fillInName(context, id, R.string.font_download);
    }

    @Override
    protected String getCompleteTicker(String id) {
        return FontDownloadInfo.fillInName(context, id, R.string.font_download_complete_ticker);
    }

    @Override
    protected String getFailString(String id) {
        return FontDownloadInfo.fillInName(context, id, R.string.font_download_error_title);
    }

    @Override
    protected int getNotificationId(String id) {
        // Returns 400 plus the font's ordinal. An unknown id makes getById return null and throws
        // a NullPointerException.
        return FontDownloadInfo.getById(id).getNotificationId();
    }
}
