/*
 * Downloads one volume's EPUB and prepares it for reading. downloadVolume refreshes the volume's
 * metadata and picks an EPUB level, then either downloads the EPUB or, when it is already present,
 * only requests DRM. After that, onDownloadComplete merges the DRM keys, reads the metadata and
 * TOC, and performPostDownloadTasks runs the remaining steps and reports completion. DRM data
 * comes back on an io thread through OnDrmLinkObtainedHandler, which sets drmInfo and then counts
 * down countDownLatch; onDownloadComplete blocks on that latch. abort() only sets mIsAborted,
 * which is checked at fixed points and also passed to the content provider as a poll.
 */
package com.mirivio.android.download;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.library.item.ProgressEstimator;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.status.DownloadError;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.fontdownload.FontDownloadManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.OneStoreDownloadUrlFiller;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.ISuccessHandler;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class EpubDownloader extends AbstractDownloader {

    /**
     * Starts at a count of 1 and is released by OnDrmLinkObtainedHandler.countDown(). Once
     * released, any later await on this instance returns at once.
     */
    final CountDownLatch countDownLatch = new CountDownLatch(1);
    /**
     * Written on the handler's io thread before the latch is released, and read in
     * onDownloadComplete after await, which gives the read a happens-before edge. Stays null when
     * the link is null or empty or the request fails.
     */
    DrmInfo drmInfo;
    /**
     * volatile so that a write from abort() on another thread is seen by the download thread's
     * checks and by the provider's poll lambda.
     */
    private volatile boolean mIsAborted;

    private final OneStore mOneStore;
    private final SaxLiveContentProvider mContentProvider;
    private final EPubUtil mEPubUtil;
    private final ImageProvider mImageProvider;
    private final BookmarkProvider mBookmarkProvider;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final ImageConfigFactory mImageConfigFactory;
    private final EntitlementsProvider mEntitlementsProvider;

    /**
     * Package-private; EpubDownloaderFactory supplies every collaborator after checking it for
     * null.
     */
    EpubDownloader(String volumeId, boolean isHidden, OneStore oneStore, SaxLiveContentProvider contentProvider,
            EPubUtil ePubUtil, ImageProvider imageProvider, BookmarkProvider bookmarkProvider,
            BookDataContentChangedNotifier bookDataContentChangedNotifier, ImageConfigFactory imageConfigFactory,
            EntitlementsProvider entitlementsProvider) {
        super(volumeId, isHidden);

        mOneStore = oneStore;
        mContentProvider = contentProvider;
        mEPubUtil = ePubUtil;
        mImageProvider = imageProvider;
        mBookmarkProvider = bookmarkProvider;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mImageConfigFactory = imageConfigFactory;
        mEntitlementsProvider = entitlementsProvider;
    }


    @SuppressLint("RxLeakedSubscription")
    @Override
    protected void downloadVolume() throws IOException {
        // Reset at the start so an abort left over from an earlier run on this instance does not
        // stop this one.
        mIsAborted = false;

        Log.d("Downloader|EpubDownloader", "Started downloading item with ID: " + currentDownloadId);

        final String volumeId = currentDownloadId;
        // The cast requires that the content stored under this id is a Volume.
        Volume volume = (Volume) mContentProvider.getContent(volumeId, ContentType.Volume);

        final String volumeTitle = volume.getTitle();
        Log.d("Downloader|EpubDownloader", "Downloading item with title: " + volumeTitle);

        // Download start is reported before any cleanup or network call.
        downloadStarted();

        // Clear the epub items and reset the images-only and rendition spread state
        volume.getEPubInfo().setEPubItems(null);
        mContentProvider.resetImagesOnlyStatus(volume);
        mContentProvider.resetRenditionSpreadType(volume);

        //Default to removing temp files if we don't support resuming partial downloads
        boolean deleteTempFiles = !volume.getContentOrigin().supportsResumingPartialDownloads();
        mEPubUtil.deleteVolumeEPubs(volumeId, deleteTempFiles);

        // Metadata is only requested from OneStore for books in the library
        BookMetadata responseMetadata = mEntitlementsProvider.isInLibrary(volumeId) ?
                mOneStore.getBookMetadata(volumeId) : null;

        // With metadata, only the download URLs are filled into the volume. Without it, the book
        // is fetched from mOneStore only when the stored EPUB level info is invalid, and that
        // result replaces volume.
        if (responseMetadata != null) {
            OneStoreDownloadUrlFiller.fillUrls(volume, responseMetadata);
        } else if (!volume.getEPubInfo().hasValidEpubLevel()) {
            volume = mOneStore.getBook(volumeId, volume);
        }

        mContentProvider.saveContent(volume);

        // There are three outcomes: no volume fails the download, an abort during the metadata
        // calls pauses it, and otherwise the download proceeds.
        if (volume == null) {
            Log.e("Downloader|EpubDownloader", "Cannot retrieve volume:" + volumeId);
            failDownload();
        } else if (mIsAborted) {
            pauseDownload();
        } else {
            final LibraryItem<Volume> libraryItem = mContentProvider.getLibraryItem(volume, true);
            if (libraryItem == null) {
                failDownload();
            } else {
                // The level depends on the item's content and accessibility. The same level is
                // then used for the EPUB data, the URL lookup, the save paths and the metadata
                // reading.
                final int epubLevel = mEPubUtil.getEpubLevelToDownload(libraryItem.getContent(), libraryItem.getAccessibility());
                Log.d("Downloader|EpubDownloader", "epubLevel: " + epubLevel);

                EPubInfo.EPubData epubData = volume.getEPubInfo().getEpubByLevel(epubLevel);
                if (epubData != null && epubData.exists()) {
                    // Falls back to a URL from the content provider when neither metadata nor the
                    // stored volume supplied one.
                    if (TextUtils.isEmpty(epubData.getURL())) {
                        epubData.setURL(mContentProvider.getEpubDownLoadUrl(libraryItem.getId(), epubLevel));
                    }

                    // Stays true on the path with no download, so an EPUB that is already present
                    // still goes through onDownloadComplete.
                    boolean success = true;
                    // Created before the branch because both paths must release countDownLatch
                    // through it: downloadEpub receives it, and the else branch calls it directly.
                    final OnDrmLinkObtainedHandler onDrmLinkObtainedHandler = new OnDrmLinkObtainedHandler(this);
                    if (mContentProvider.epubNeedsDownloading(volume.getId(), epubData.getLevel())) {
                        final ImageConfig imageConfig = mImageConfigFactory.create(volume.getImageId(),
                                ImageType.Cover);
                        // The cover fetch is fire-and-forget. Its errors are only logged and never
                        // change success.
                        mImageProvider.start(imageConfig.getImageRequestURL())
                                .save()
                                .subscribe(Functions.emptyConsumer(),
                                        RxHelper.errorAction("Downloader|EpubDownloader", "Error downloading image"));

                        // Routes the content provider's reports back into this downloader's status
                        // methods. A network error pauses with NETWORK_ERROR instead of failing,
                        // and a stop pauses with no error.
                        EpubDownloadContext downloadContext = new EpubDownloadContext(volume.getId(), epubData, new EpubDownloadContext.Callback() {

                            @Override
                            public void onDownloadComplete() {
                                EpubDownloader.this.reportDownloadComplete();
                            }

                            @Override
                            public void onDownloadProgress(int progressPercent) {
                                EpubDownloader.this.reportDownloadProgress(progressPercent, Collections.<String>emptySet());
                            }

                            @Override
                            public void onDownloadFailed() {
                                EpubDownloader.this.failDownload();
                            }

                            @Override
                            public void onNetworkError() {
                                EpubDownloader.this.pauseDownload(DownloadError.NETWORK_ERROR);
                            }

                            @Override
                            public void onDownloadStopped() {
                                EpubDownloader.this.pauseDownload();
                            }
                        });

                        // The lambda lets the provider poll mIsAborted during the transfer. The
                        // boolean result chooses between post-processing and onDownloadFailed.
                        success = mContentProvider.downloadEpub(downloadContext, onDrmLinkObtainedHandler, () -> mIsAborted);
                    } else {
                        Log.d("Downloader|EpubDownloader", "Don't need to download volume, but will request drm keys for: " + volumeId);

                        // Only the DRM link, the first element of the pair, is used here.
                        final Pair<String, String> drmLinkAndDownloadUrl = mOneStore.getDrmLinkAndDownloadUrl(epubData.getURL());
                        onDrmLinkObtainedHandler.onDrmLinkObtained(drmLinkAndDownloadUrl.first);
                    }

                    // When post-processing returns true, the file at the downloaded-EPub save path
                    // is deleted; that path comes from a different EPubUtil method than the one
                    // used for the DRM key paths.
                    if (success) {
                        if (onDownloadComplete(libraryItem, epubLevel)) {
                            String downloadedFilePath = mEPubUtil.getDownloadedEPubSavePath(volumeId, epubLevel);
                            new File(downloadedFilePath).delete();
                        }
                    } else {
                        // Runs the hook, which is empty in this class.
                        onDownloadFailed();
                    }
                } else {
                    // EPUB data that is missing or does not exist for the chosen level is reported
                    // as a network error.
                    Log.e("Downloader|EpubDownloader", "Cannot retrieve EPubData:" + volumeId);
                    failDownload(DownloadError.NETWORK_ERROR);
                }
            }
        }
    }

    /**
     * Merges DRM keys into the volume's EPUB items, records the level, reads the metadata and TOC,
     * and saves the volume. Returns performPostDownloadTasks' result, which is true only when
     * completion was reported.
     */
    private boolean onDownloadComplete(LibraryItem<Volume> libraryItem, int epubLevel) throws IOException {
        final Volume volume = libraryItem.getContent();
        // Wait until the DRM request has finished
        try {
            // Blocks until the handler counts down. An interrupt ends the wait and processing
            // continues with whatever drmInfo holds.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        // Without DRM info the existing items are left as they are.
        if (drmInfo != null) {
            final String rootPath = mEPubUtil.getEPubSavePath(volume.getId(), epubLevel);
            final EPubDecryptKeysStringStorableHashmap ePubItems = volume.getEPubInfo().getEPubItems();
            final Set<Map.Entry<String, String>> entries = drmInfo.getContentKeys().entrySet();

            for (Map.Entry<String, String> entry : entries) {
                // Plain concatenation: root "/r/" and key "OEBPS/c1.html" give "/r/OEBPS/c1.html",
                // so the separator must come from the root path or the key.
                final String fullPath = rootPath + (String) entry.getKey();
                // The lookup uses the full path, but the put below uses ePubItem.getKey(). An
                // existing item only has its decrypt key replaced.
                EPubItem ePubItem = ePubItems.get(fullPath);
                if (ePubItem == null) {
                    ePubItem = new EPubItem();
                    ePubItem.setFullPath(fullPath);
                }
                ePubItem.setDecryptKey((String) entry.getValue());
                ePubItems.put(ePubItem.getKey(), ePubItem);
            }
            // Stored back so the volume holds the updated map before saveContent writes it.
            volume.getEPubInfo().setEPubItems(ePubItems);
        }

        getMetaDataAndToc(libraryItem, epubLevel);
        mContentProvider.saveContent(volume);

        return performPostDownloadTasks(libraryItem, epubLevel);
    }

    private void getMetaDataAndToc(LibraryItem<Volume> libraryItem, int epubLevel) {
        // Set first so that the metadata and TOC read works on the level that was just downloaded.
        libraryItem.getContent().getEPubInfo().setCurrentEPubLevel(epubLevel);
        mEPubUtil.readEPubMetaDataAndGetToc(libraryItem);
    }



    /**
     * Runs optional HTML injection, a comment prefetch for eligible full books, and a font package
     * download. Then it stores progress and the bookmark and reports completion. Returns false and
     * pauses if aborted before or after the font step. Returns true only after
     * reportDownloadComplete.
     */
    protected boolean performPostDownloadTasks(final LibraryItem<Volume> libraryItem, int epubLevel) throws IOException {
        final Volume volume = libraryItem.getContent();
        if (volume.needsKoboHtmlInjection()) {
            mEPubUtil.injectHTML(volume);
        }

        boolean sendExtraProgress = false;
        // Eligible volumes get the extra progress report of 96 even when they are previews;
        // previews skip only the comment prefetch.
        if (isPreviewBTBSupported(volume)) {
            sendExtraProgress = true;
            if (!libraryItem.isPreview()) {
                // One request entry per chapter in reading order, each made from the volume id and
                // the chapter's content path derived from its full path.
                List<ChapterSyncObject> request = new ArrayList<>();
                final TOCItemList chapters = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
                for (int i = 0; i < chapters.size(); i++) {
                    final EPubItem chapterItem = chapters.getEPubItem(i);
                    final String fullPath = chapterItem.getFullPath();
                    final String chapterContentPathFromFullPath = mEPubUtil.getChapterContentPathFromFullPath(fullPath,
                            volume.getId());
                    request.add(new ChapterSyncObject(volume.getId(), chapterContentPathFromFullPath));
                }
                final Map<String, Integer> chapterContentPathToProgress = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap();


                // The comment fetch is asynchronous and is not awaited. Success only updates
                // SocialContentProvider and failure is only logged, so the return value does not
                // depend on it.
                Application.getAppComponent().socialRequestHelper().getAllChapterComments(request,
                        chapterContentPathToProgress,
                        new ISuccessHandler<SocialReadingResponseHandler>() {
                            @Override
                            public void handleSuccess(SocialReadingResponseHandler response) {
                                Map<String, Comment> comments = response.getComments();
                                // A null or empty comment map is not passed on.
                                if (comments != null && !comments.isEmpty()) {
                                    SocialContentProvider.getInstance().updateComments(response.getComments());
                                }
                            }

                            @Override
                            public void handleFailure() {
                                Log.e("Downloader|EpubDownloader", "Failed to predownload comments for " + volume.getId());
                            }
                        });
            }
        }

        if (sendExtraProgress) {
            reportDownloadProgress(96, Collections.<String>emptySet());
        }


        // First abort check, placed before the font download, which may wait.
        if (mIsAborted) {
            pauseDownload();
            return false;
        } else {
            final FontDownloadManager fontManager = FontDownloadManager.getInstance();
            // Languages that LangUtil reports as Japanese use the "ja" font package, and other
            // languages are looked up by their own code. A null result skips the font step.
            FontDownloadInfo fontInfo = FontDownloadInfo.getByLanguage(
                    LangUtil.isJapanese(volume.getLanguage()) ? "ja" :
                            volume.getLanguage());
            if (fontInfo != null) {
                // Locking the shared manager makes the needs-download check and the start one
                // step, so parallel downloaders do not start the same package twice.
                synchronized (fontManager) {
                    if (fontInfo.needsDownload()) {
                        fontManager.downloadPackage(fontInfo.getId(), null);
                    }
                }
                // Waits outside the lock, bounded by the given timeout, including when another
                // downloader started the package.
                fontManager.waitForFinish(fontInfo.getId(), 3 * 60 * 1000);
            }

            // Second abort check, after the font wait, because that wait can be long.
            if (mIsAborted) {
                pauseDownload();
                return false;
            } else {
                // Progress is estimated before the bookmark is saved. The same progress value is
                // passed as both arguments to the notifier.
                ProgressEstimator.setEstimatedBookProgress(libraryItem);
                mBookmarkProvider.saveBookmark(libraryItem.getBookmark());
                reportDownloadComplete();
                mBookDataContentChangedNotifier.notifyBookProgressChanged(volume.getId(), libraryItem.getProgress(), libraryItem.getProgress());
                return true;
            }
        }
    }

    /**
     * Called when downloadEpub returns false. It does nothing here, and subclasses may override
     * it.
     */
    protected void onDownloadFailed() {
    }

    /**
     * Always false in the Japan app. Otherwise true only for the ContentOrigin constant compared
     * below combined with a KEPUB or EPUB3 type.
     */
    private boolean isPreviewBTBSupported(Volume volume) {
        if (Application.IS_JAPAN_APP) {
            return false;
        }
        final EPubInfo.Type type = volume.getEPubInfo().getType();
        return volume.getContentOrigin() == ContentOrigin.KOBO
                && (type == EPubInfo.Type.KEPUB || type == EPubInfo.Type.EPUB3);
    }

    @Override
    public void abort() {
        // Only sets the flag; work stops at the next check in this class or when the provider
        // polls the lambda.
        mIsAborted = true;
    }

    /**
     * Holds the downloader weakly so a pending DRM request does not keep it reachable. If the
     * downloader has been collected, the result and the countdown are dropped.
     */
    public static class OnDrmLinkObtainedHandler {
        @Inject
        OneStore mOneStore;
        @Inject
        DebugPrefs mDebugPrefs;

        private final WeakReference<EpubDownloader> epubDownloader;

        OnDrmLinkObtainedHandler(EpubDownloader epubDownloader) {
            this.epubDownloader = new WeakReference<>(epubDownloader);

            // Fills mOneStore and mDebugPrefs, which onDrmLinkObtained needs.
            Application.getAppComponent().inject(this);
        }

        @SuppressLint("RxLeakedSubscription")
        public void onDrmLinkObtained(String drmLink) {
            // A null link releases the latch at once on the calling thread, and no request is
            // made.
            if (drmLink == null) {
                countDown();
            } else {
                // filter turns an empty link into an empty result, so no DRM call is made. The
                // call runs on an io thread, and doAfterTerminate releases the latch after
                // success, empty or error alike.
                Single.just(drmLink)
                        .filter(l -> !TextUtils.isEmpty(l))
                        .observeOn(Schedulers.io())
                        .doAfterTerminate(this::countDown)
                        .subscribe(l -> {
                            final DrmInfo drmInfo = mOneStore.getDrm(l);
                            // With the debug option set, the io thread sleeps for 10000 ms, which
                            // also delays the latch release and the waiting download thread.
                            if (mDebugPrefs.addDelayDuringDrmRequest()) {
                                Log.d("Downloader|EpubDownloader", "[START] Wait for 10 seconds during Book DRM request due to debug option");
                                SystemClock.sleep(10000);
                                Log.d("Downloader|EpubDownloader", "[END]   Wait for 10 seconds during Book DRM request due to debug option");
                            }
                            // Assigned inside onSuccess, before doAfterTerminate counts down, so
                            // the waiting thread sees the value once await returns.
                            if (epubDownloader.get() != null) {
                                epubDownloader.get().drmInfo = drmInfo;
                            }
                        }, RxHelper.errorAction("Downloader|EpubDownloader", "Error getting drm"));
            }
        }

        private void countDown() {
            if (epubDownloader.get() != null) {
                epubDownloader.get().countDownLatch.countDown();
            }
        }
    }

}
