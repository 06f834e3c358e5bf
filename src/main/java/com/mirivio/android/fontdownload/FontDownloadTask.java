/*
 * Downloads one font's zip from its URL to its download file, unzips it into the font's unzip
 * directory and then records the font as downloaded through FontDownloadInfo, reporting to
 * FontDownloadManager.
 */
package com.mirivio.android.fontdownload;

import com.mirivio.android.packagedownload.ZipPackageDownloadTask;

class FontDownloadTask extends ZipPackageDownloadTask {
    private FontDownloadInfo info;

    protected FontDownloadTask(FontDownloadInfo info) {
        super(info.getUrl(), info.getDownloadFile(), info.getId(), FontDownloadManager.getInstance());
        this.info = info;
    }

    @Override
    protected String getUnzipDirectory() {
        return info.getUnzipDirectory();
    }

    @Override
    protected void markContentReady() {
        info.markAsDownloaded();
    }
}
