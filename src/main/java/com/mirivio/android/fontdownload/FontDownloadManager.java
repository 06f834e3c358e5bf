/*
 * Specializes the generic package downloader for fonts through a single, lazily created instance.
 * Ids are resolved through FontDownloadInfo to build a FontDownloadTask, to fill the font's
 * display name into titles, and to show the no-internet dialog with font-specific strings.
 */
package com.mirivio.android.fontdownload;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.packagedownload.PackageDownloadTask;
import com.mirivio.android.walmart.R;

public class FontDownloadManager extends PackageDownloadManager{
    private static FontDownloadManager instance;

    /**
     * Because the method is synchronized, concurrent first calls still create only one instance.
     */
    public static synchronized FontDownloadManager getInstance() {
        if(instance == null) instance = new FontDownloadManager();
        return instance;
    }

    private FontDownloadManager() {}

    @Override
    protected PackageDownloadTask createDownloadTask(String id) {
        FontDownloadInfo info = FontDownloadInfo.getById(id);
        return info != null? new FontDownloadTask(info) : null;
    }

    @Override
    protected void showNoInternetDialog(String id, Activity activity) {
        // Reuses the font error title for the dialog, with yes and later buttons.
        showPackageDownloadDialog(id, activity,
                R.string.font_download_error_title,
                R.string.package_download_no_internet_message,
                com.ralvavan.dp.reader.model.R.string.yes, R.string.later);
    }

    @Override
    protected CharSequence fillInPackageName(Context context, String packageId, int title) {
        return FontDownloadInfo.fillInName(context, packageId, title);
    }
}
