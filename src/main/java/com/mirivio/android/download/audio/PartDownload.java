package com.mirivio.android.download.audio;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.FileUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Contains logic for downloading a specific audiobook part.
 *
 * This class should be instantiated with a dependency
 * injection framework, rather than having some code in the app call the constructor.
 */
class PartDownload {

    private final AudiobookPart mAudiobookPart;
    private final AudiobookDir mAudiobookDir;
    private final AudiobookDownloadService mDownloadService;
    private final AudiobookManifestProvider mManifestProvider;
    private final FileUtil mFileUtil;

    /**
     * @param audiobookPartToDownload The audiobook part to be downloaded
     * @param audiobookDir            The audiobook directory where the part download
     *                                will be saved
     */
    PartDownload(AudiobookPart audiobookPartToDownload, AudiobookDir audiobookDir, AudiobookDownloadService downloadService, AudiobookManifestProvider manifestProvider,  FileUtil fileUtil) {
        mAudiobookPart = audiobookPartToDownload;
        mAudiobookDir = audiobookDir;
        mDownloadService = downloadService;
        mManifestProvider = manifestProvider;
        mFileUtil = fileUtil;
    }


    /**
     * @return Progress of the part download; cancelling the subscription cancels the request
     */
    Flowable<Progress> download() {
        // LATEST keeps only the newest byte count when the subscriber is slow. Counts are
        // cumulative, so dropping older ones loses no information.
        return Flowable.<Long>create(emitter -> {
            // The completeness check uses the plain part file, while the download below writes to
            // the encrypted part file.
            File partFile = mAudiobookDir.partFile(mAudiobookPart.mId);

            if (isDownloadedAlready(partFile)) {
                // Emitting the full size makes the map below report complete progress (size of
                // size) without a request.
                emitter.onNext(mAudiobookPart.mSizeBytes);
            } else {
                // A leftover partial file is deleted so the part is not judged against stale
                // bytes. If there is no file, the parent directories are created first.
                prepareFileForDownload(partFile);

                final Call<ResponseBody> call = mDownloadService.getPart(mAudiobookPart.mUrl);
                // Disposing the subscription cancels the HTTP call, which aborts a blocking
                // execute() on the io thread.
                emitter.setCancellable(call::cancel);

                executeDownload(call, mAudiobookDir.encryptedPartFile(mAudiobookPart.mId), emitter);
            }

            // If an error was already signalled, the emitter is terminated and this completion is
            // ignored.
            emitter.onComplete();
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(bytesDownloaded -> new Progress(bytesDownloaded, mAudiobookPart.mSizeBytes));
    }

    /**
     * A size of 0 never counts as downloaded. For example, a 0-byte file with size 0 is still
     * fetched.
     */
    private boolean isDownloadedAlready(File file) {
        // A size of 0 means the size is unknown, so the part is never treated as downloaded.
        return mAudiobookPart.mSizeBytes != 0 && file.length() == mAudiobookPart.mSizeBytes;
    }

    private void prepareFileForDownload(File file) {
        if (file.exists()) {
            file.delete();
        } else {
            File directory = file.getParentFile();
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
    }

    /**
     * Pushes cumulative byte counts into the emitter. Every failure path ends in tryOnError, and
     * the response body is closed on every path that obtained one.
     */
    private void executeDownload(Call<ResponseBody> call, File encryptedFile, FlowableEmitter<Long> emitter) {

        ResponseBody responseBody = null;

        try {
            Response<ResponseBody> response = call.execute();

            responseBody = response.body();
            if (response.isSuccessful() && responseBody != null) {
                long bodyLength = responseBody.contentLength();
                // The server's content length replaces the manifest size and is also persisted.
                // OkHttp reports -1 when the length is unknown.
                mAudiobookPart.mSizeBytes = bodyLength;
                mManifestProvider.updatePartSize(mAudiobookPart, bodyLength);

                mFileUtil.saveAndEncryptBodyWithProgress(encryptedFile, responseBody, emitter);

                // The early return skips the generic error at the end. Only a successful save
                // reaches this point.
                responseBody.close();
                return;
            }
        } catch (IOException e) {
            // tryOnError does not throw when the downstream has already cancelled or terminated.
            emitter.tryOnError(e);
        }
        if (responseBody != null) {
            responseBody.close();
        }
        // Reached for non-2xx responses, a missing body, or after an IOException.
        emitter.tryOnError(new RuntimeException("Download response unsuccessful"));
    }

}
