/*
 * Carries one EPUB download request: a revision id, the EPUB data to fetch, and a callback. Each
 * report method passes its call straight to the matching callback method. The constructor rejects
 * a null id, a null EPUB or URL, or a null callback, so the getters and report methods can rely on
 * non-null fields.
 */
package com.mirivio.android.download;

import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.providers.EmptyUrlException;

public class EpubDownloadContext {

	interface Callback {
		void onDownloadComplete();
		void onDownloadProgress(int percentage);
		void onDownloadFailed();
		void onNetworkError();
		void onDownloadStopped();
	}

	private final String revisionId;
	private final EPubInfo.EPubData epub;
	private final Callback mCallback;

	EpubDownloadContext(String revisionId, EPubInfo.EPubData epub, EpubDownloadContext.Callback callback) {
		if(revisionId == null) {
			throw new IllegalArgumentException("Downloaded volume can't be null");
		} else if(epub == null || epub.getURL() == null) {
			throw new EmptyUrlException("URL to download can't be null"); 
		} else if(callback == null) {
			throw new IllegalArgumentException("Callback for the download can't be null");
		}
		
		this.revisionId = revisionId;
		this.epub = epub;
		this.mCallback = callback;
	}

	public String getRevisionId() {
		return revisionId;
	}

	public EPubInfo.EPubData getEPub() {
		return epub;
	}

	public void reportDownloadComplete() {
		mCallback.onDownloadComplete();
	}

	public void reportDownloadProgress(int progressPercent) {
		mCallback.onDownloadProgress(progressPercent);
	}

	public void reportDownloadFailed() {
		mCallback.onDownloadFailed();
	}

	public void reportNetworkError() {
		mCallback.onNetworkError();
	}

	public void reportDownloadStopped() {
		mCallback.onDownloadStopped();
	}
}
