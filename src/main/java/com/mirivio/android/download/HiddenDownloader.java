/*
 * Runs an EpubDownloader that skips the base post-download tasks, can refuse to run off Wi-Fi, and
 * treats a pause as a failure. HiddenDownloaderFactory builds it. Most of the overridden hooks
 * replace the base behaviour outright. The exception is downloadVolume, which falls through to the
 * base download once the connection check passes.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import java.io.IOException;

public class HiddenDownloader extends EpubDownloader {

    private final ConnectionUtil mConnectionUtil;
    private final boolean onlyDownloadOnWifi;

    HiddenDownloader(String contentId, boolean onlyDownloadOnWifi, OneStore oneStore,
                     SaxLiveContentProvider contentProvider,
                     EPubUtil ePubUtil, ImageProvider imageProvider, BookmarkProvider bookmarkProvider,
                     BookDataContentChangedNotifier bookDataContentChangedNotifier,
                     ConnectionUtil connectionUtil, ImageConfigFactory imageConfigFactory,
                     EntitlementsProvider entitlementsDbProvider) {
        // The second argument is fixed to true for every instance, while onlyDownloadOnWifi comes
        // from the caller.
        super(contentId, true, oneStore, contentProvider, ePubUtil, imageProvider, bookmarkProvider,
                bookDataContentChangedNotifier, imageConfigFactory, entitlementsDbProvider);
        this.onlyDownloadOnWifi = onlyDownloadOnWifi;
        mConnectionUtil = connectionUtil;
    }

    @Override
    protected void downloadStarted() {
    }

    @Override
    protected void downloadVolume() throws IOException {
        // The Wi-Fi check runs only when onlyDownloadOnWifi is true. With false, the base download
        // runs on any connection. With true on a non-Wi-Fi link, it fails without ever calling the
        // base method.
        if (onlyDownloadOnWifi && !mConnectionUtil.isWifiConnected()) {
            failDownload();
        } else {
            super.downloadVolume();
        }
    }

    @Override
    protected boolean performPostDownloadTasks(LibraryItem<Volume> remoteVolume, int epubLevel)
            throws IOException {
        reportDownloadComplete(); // post-download tasks are skipped, so report completion here
        return true;
    }

    @Override
    protected void pauseDownload() {
        // A pause is routed through onDownloadFailed, so it ends in failDownload just as a refused
        // download does.
        onDownloadFailed();
    }

    @Override
    protected void onDownloadFailed() {
        failDownload();
    }

}
