/*
 * Supplies the storage screen's data and handles removal requests. loadContents reads the library
 * on an IO thread, skips sideloaded titles and keeps magazines that can be opened, paused or
 * failed audiobooks, and completed downloads. calculateSize turns those contents into sized list
 * items by locating each title's files. removeItem picks a confirmation dialog: sideloaded titles
 * get a delete dialog, and other titles get a remove dialog whose success action is parked in
 * shared state until onRemoveDialogSuccess runs it. Because the class is a singleton, that parked
 * action is shared by every caller.
 */
package com.mirivio.android.storagemgmt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.util.Pair;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.ui.RemoveItemDialog;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ZAveUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageManagementHelper {
    private final SaxLiveContentProvider mContentProvider;
    private final EPubUtil mEPubUtil;
    private final FileUtil mFileUtil;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final ZAveUtil mZAveUtil;
    private final AudiobookDirs mAudiobookDirs;

    @Inject
    StorageManagementHelper(SaxLiveContentProvider contentProvider, EPubUtil ePubUtil, FileUtil fileUtil,
                            DownloadStatusPublisher downloadStatusPublisher, ZAveUtil zAveUtil,
                            AudiobookDirs audiobookDirs) {
        mContentProvider = contentProvider;
        mEPubUtil = ePubUtil;
        mFileUtil = fileUtil;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mZAveUtil = zAveUtil;
        mAudiobookDirs = audiobookDirs;
    }

    /**
     * Emits one item per library item whose files take more than zero bytes. Each size is computed
     * in its own IO subscription and merged by flatMap, so emission order may differ from input
     * order.
     */
    Observable<StorageManagementItem> calculateSize(Collection<Content> contents) {
        // The lookup runs lazily at subscription on an IO thread, over a copy of the collection.
        return Observable.fromCallable(() -> mContentProvider.getLibraryItems(new ArrayList<>(contents)))
                .flatMap(Observable::fromIterable)
                .map(this::getSavePath)
                .flatMap(
                        this::getSize,
                        (pair, s) -> new StorageManagementItem(pair.first, s)
                )
                .filter(storageManagementItem -> storageManagementItem.getSize() > 0)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Audiobooks map to their preview or full directory depending on the library item. Volumes use
     * their current ePub level. Every other type uses level 3 when building the ePub save path.
     */
    private Pair<Content, File> getSavePath(LibraryItem<?> libraryItem) {
        Content content = libraryItem.getContent();
        String contentID = content.getId();
        ContentType contentType = content.getType();
        final Pair<Content, File> pair;
        if (contentType == ContentType.Audiobook) {
            boolean preview = libraryItem.isPreview();
            File file = preview ? mAudiobookDirs.getPreview(contentID).file() : mAudiobookDirs.get(contentID).file();
            pair = Pair.create(content, file);

        } else {
            final int currentEPubLevel;
            if (contentType == ContentType.Volume) {
                currentEPubLevel = ((Volume)content).getEPubInfo().getCurrentEPubLevel();
            } else {
                currentEPubLevel = 3;
            }
            pair = Pair.create(content, new File(mEPubUtil.getEPubSavePath(contentID, currentEPubLevel)));
        }
        return pair;
    }

    /**
     * Size measurement happens at subscription time, on an IO thread.
     */
    private ObservableSource<Long> getSize(Pair<Content, File> file) {
        return Observable.fromCallable(() -> mFileUtil.getSize(file.second))
                .subscribeOn(Schedulers.io());
    }


    /**
     * A single slot shared by all callers. Showing a second remove dialog before the first
     * succeeds replaces the pending action.
     */
    private Runnable successRunnable;

    public void removeItem(Activity activity, ContentHolderInterface<?> holder, boolean canRemoveFromRecent) {
        removeItem(activity, holder, null, canRemoveFromRecent);
    }

    @SuppressLint("RxLeakedSubscription")
    public void removeItem(Activity activity, ContentHolderInterface<?> holder, Runnable onProceedAction, boolean canRemoveFromRecent) {
        // Sideloaded titles take the delete-confirmation route, which never sets successRunnable.
        if (holder.getContent().isSideloaded()) {
            DialogFactory.getDeleteConfirmationDialog(activity, holder, onProceedAction)
                    .show(activity);
        } else {
            showRemoveDialog(activity, holder, new SuccessRunnable(), onProceedAction, canRemoveFromRecent);
        }
    }

    private void showRemoveDialog(Activity activity, ContentHolderInterface<?> holder, Runnable successRunnable, Runnable onProceedAction, boolean canRemoveFromRecent) {
        this.successRunnable = successRunnable;
        String tag = RemoveItemDialog.class.getName();
        // The fragment is shown on the UI thread, so removeItem may be called from any thread. The
        // slot is set before the dialog appears.
        activity.runOnUiThread(() -> RemoveItemDialog.newInstance(holder, onProceedAction, canRemoveFromRecent).show(activity.getFragmentManager(), tag));
    }

    /**
     * Runs the pending action at most once, then clears it, so a repeated success call does
     * nothing.
     */
    public void onRemoveDialogSuccess() {
        if (successRunnable != null) {
            successRunnable.run();
            successRunnable = null;
        }
    }

    private static class SuccessRunnable implements Runnable {
        SuccessRunnable() {
        }

        @Override
        public void run() {
            // After a successful removal, this closes the reading screen and the item details
            // screen.
            Application.getAppComponent().activitiesManager().finishReadingExperienceAndItemDetails();
        }
    }

    /**
     * The Set removes duplicate contents. The terminal map runs on the IO thread as well, because
     * nothing switches threads after subscribeOn.
     */
    Single<Set<Content>> loadContents() {
        return Single.fromCallable(mContentProvider::getLibraryContentIDs)
                .map(mContentProvider::getLibraryItemsById)
                .flattenAsFlowable(list -> list)
                .map(LibraryItem::getContent)
                .filter(this::isNotSideloaded)
                .flatMapSingle(this::pairWithDownloadEvent)
                .filter(pair -> isOpenableMagazine(pair) || isIncompleteAudiobook(pair) || isCompleteDownload(pair))
                .map(pair -> pair.first)
                .toList()
                .subscribeOn(Schedulers.io())
                .map(HashSet::new);
    }

    /**
     * Takes the first status event for the content. If the stream completes without emitting, it
     * falls back to a paused event for that id.
     */
    private SingleSource<Pair<Content, DownloadEvent>> pairWithDownloadEvent(Content content) {
        return mDownloadStatusPublisher.getAndObserve(content)
                .first(DownloadEvent.newPaused(content.getId()))
                .map(downloadEvent -> Pair.create(content, downloadEvent));
    }

    private boolean isOpenableMagazine(Pair<Content, DownloadEvent> pair) {
        return pair.first.getType() == ContentType.Magazine && mZAveUtil.isOpenable(pair.first);
    }

    private boolean isIncompleteAudiobook(Pair<Content, DownloadEvent> pair) {
        return pair.first.getType() == ContentType.Audiobook
                && Helper.equalsAny(pair.second.getQueueStatus(), DownloadStatus.PAUSED, DownloadStatus.FAILED);
    }

    private boolean isCompleteDownload(Pair<Content, DownloadEvent> pair) {
        return pair.second.getQueueStatus() == DownloadStatus.COMPLETE;
    }

    private boolean isNotSideloaded(Content content) {
        // The check uses the content returned by getContent(), not the outer object itself.
        return !content.getContent().isSideloaded();
    }
}
