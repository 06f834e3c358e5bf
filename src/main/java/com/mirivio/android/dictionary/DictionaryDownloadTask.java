/*
 * Downloads one dictionary's zip archive into that dictionary's local directory, unpacks it there,
 * and asks the dictionary helper to verify it once the content is in place.
 */
package com.mirivio.android.dictionary;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.packagedownload.ZipPackageDownloadTask;

class DictionaryDownloadTask extends ZipPackageDownloadTask {

    private DictionaryInfo info;

    protected DictionaryDownloadTask(final DictionaryInfo info) {
        // The archive is saved as dictionary.zip inside the same directory it is later unzipped
        // into.
        super(getDownloadUrl(info),
                info.getLocalDirectory() + "dictionary.zip",
                info.getId(),
                DictionaryDownloadManager.getInstance());

        this.info = info;
    }

    @Override
    protected String getUnzipDirectory() {
        return this.info.getLocalDirectory();
    }

    @Override
    protected void markContentReady() {
        DictionaryHelper.INSTANCE.verifyDictionary(this.info.getId());
    }

    private static String getDownloadUrl(final DictionaryInfo info) {
        String downloadUrl =
            Application.getAppComponent().debugPrefs().getCurrentDictionaryDownloadUrl();
        // A non-empty URL from the debug preferences overrides the built-in URL for every
        // dictionary; otherwise the entry's own URL is used.
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = info.getUrl();
        }
        return downloadUrl;
    }

}
