/*
 * Runs one download job as a Flowable of DownloadEvents. Subscribing to start() stores the emitter
 * and calls the subclass's downloadVolume on the subscribing thread; the subclass reports started,
 * progress, complete, failed or paused through the protected methods, which push events to that
 * emitter. takeUntil delivers the first PAUSED, FAILED or COMPLETE event and then completes, so
 * the stream finishes only once one of those is reported. BUFFER keeps every event when the
 * subscriber is slower than the download.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.download.queue.DownloadJob;
import com.mirivio.android.download.status.DownloadError;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.providers.EmptyUrlException;
import com.mirivio.android.providers.InsufficientStorageSpaceException;
import com.mirivio.android.util.Helper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.IOException;
import java.util.Collection;

public abstract class AbstractDownloader implements DownloadJob {
	private static final String TAG = "Downloader|AbstractDownloader";
	
	protected final String currentDownloadId;
	private final boolean mIsHiddenDownload;
	
	/**
	 * Set on each subscription; the report methods dereference it, so they work only while a
	 * subscription to start() is running.
	 */
	private volatile FlowableEmitter<DownloadEvent> mEventEmitter;
	
	protected AbstractDownloader(String currentDownloadId, boolean isHiddenDownload) {
		this.currentDownloadId = currentDownloadId;
		mIsHiddenDownload = isHiddenDownload;
	}

	@Override
	public String id() {
		return currentDownloadId;
	}

	@Override
	public Flowable<DownloadEvent> start() {
		// The download runs on subscription and reports its events through the emitter.
		return Flowable.<DownloadEvent>create(emitter -> {
					mEventEmitter = emitter;
					innerRun();
				}, BackpressureStrategy.BUFFER)
				.takeUntil((DownloadEvent e) -> Helper.equalsAny(e.getQueueStatus(),
						new DownloadStatus[]{DownloadStatus.PAUSED, DownloadStatus.FAILED, DownloadStatus.COMPLETE}));
	}

	/**
	 * Running out of space fails with OUT_OF_SPACE, a missing URL fails with a generic error, and
	 * any other exception pauses with GENERIC_ERROR so the job can resume.
	 */
	private void innerRun() {
		try {
			downloadVolume();
		} catch (InsufficientStorageSpaceException ex) {
			Log.e(TAG, String.format("Downloading ran out of space %s", currentDownloadId), ex);
			failDownload(DownloadError.OUT_OF_SPACE);
		} catch (EmptyUrlException ex) {
			Log.e(TAG, String.format("Download urls missing", currentDownloadId), ex);
			failDownload();
		} catch (Exception ex) {
			Log.e(TAG, String.format("Error downloading volume %s", currentDownloadId), ex);
			pauseDownload(DownloadError.GENERIC_ERROR);
		}
	}

	protected void reportDownloadComplete() {
		mEventEmitter.onNext(DownloadEvent.newComplete(currentDownloadId, mIsHiddenDownload));
	}

	protected void downloadStarted() {
		mEventEmitter.onNext(DownloadEvent.newStarted(currentDownloadId, mIsHiddenDownload));
	}

	protected void reportDownloadProgress(int percentage, Collection<String> fullpartIds) {
		mEventEmitter.onNext(DownloadEvent.newProgress(currentDownloadId, percentage, fullpartIds, mIsHiddenDownload));
	}

	protected void failDownload() {
		failDownload(DownloadError.GENERIC_ERROR);
	}

	protected void failDownload(DownloadError downloadError) {
		mEventEmitter.onNext(DownloadEvent.newFailed(currentDownloadId, mIsHiddenDownload, downloadError));
	}

	protected abstract void downloadVolume() throws IOException;

	protected void pauseDownload() {
		// Paused events do not carry the hidden flag, unlike the other events.
		mEventEmitter.onNext(DownloadEvent.newPaused(currentDownloadId));
	}

	protected void pauseDownload(DownloadError lastDownloadError) {
		mEventEmitter.onNext(DownloadEvent.newPaused(currentDownloadId, lastDownloadError));
	}
}
