/*
 * Decides on an I/O thread whether storage is available and has room for an item's download. On
 * failure it shows a storage dialog before reporting false. The needed space comes from the
 * audiobook's stored file size or from the EPUB size worked out for a volume. That figure is
 * compared with the free space under the local content root.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.FileUtil;

import dagger.Lazy;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Provider;

public class FileStorageValidation implements QueueValidation {

    @Inject
    FileStorageValidation(FileUtil fileUtil,
                          Provider<Lazy<DownloadStatusPublisher>> downloadStatusPublisher,
                          FileSizeUtil fileSizeUtil,
                          StorageDirectories storageDirectories) {
        mFileUtil = fileUtil ;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mFileSizeUtil = fileSizeUtil;
        mStorageDirectories = storageDirectories;
    }

    @Override
    public Single<Boolean> validate(LibraryItem<?> content, QueueErrorHandler errorHandler) {
        // The && short-circuits, so hasSpaceToDownload is skipped when storage is unavailable. On
        // false, the first queue status is taken and the dialog is shown on the main thread. The
        // no-space flag calls hasSpaceToDownload again there, so if storage is unavailable but
        // space is free, it is false. The last observeOn moves downstream work back to an I/O
        // thread.
        return Single.fromCallable(() -> mFileUtil.isStorageAvailable() && hasSpaceToDownload(content))
                .subscribeOn(Schedulers.io())
                .flatMap(validated -> !validated ?
                        mDownloadStatusPublisher.get().get().getAndObserve(content.getContent())
                                .map(DownloadEvent::getQueueStatus)
                                .firstOrError()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(downloadStatus ->
                                        errorHandler.showStorageNotAvailableDialog(downloadStatus,
                                                !hasSpaceToDownload(content)))
                                .map(ignore -> false) :
                        Single.just(true))
                .observeOn(Schedulers.io());
    }

    private boolean hasSpaceToDownload(LibraryItem<?> libraryItem) {
        // Content of any other type keeps a size of 0, so only a zero-byte free-space check
        // applies.
        long fileSizeToDownload = 0L;

        if (libraryItem.getContent().getType() == ContentType.Audiobook) {
            Long fileSize = ((Audiobook) libraryItem.getContent()).getFilesize();
            // A missing audiobook size counts as 0 instead of unboxing null.
            fileSizeToDownload = fileSize == null ? 0L : fileSize;
        } else if (libraryItem.getContent().getType() == ContentType.Volume) {
            fileSizeToDownload = mFileSizeUtil.getEpubFileSize((Volume) libraryItem.getContent(), libraryItem.getAccessibility());
        }

        return mFileUtil.hasFreeSpaceToDownload(fileSizeToDownload, mStorageDirectories.getLocalContentRootDir());
    }

    private final FileUtil mFileUtil;
    private final Provider<Lazy<DownloadStatusPublisher>> mDownloadStatusPublisher;
    private final FileSizeUtil mFileSizeUtil;
    private final StorageDirectories mStorageDirectories;
}
