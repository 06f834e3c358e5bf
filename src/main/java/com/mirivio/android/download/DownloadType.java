/*
 * Lists download kinds, each with the string resource of its mobile-data download alert;
 * resumeAllDownloads uses BOOKS. getUIMessageString resolves the text through the application
 * context, getUIMessageResource returns the raw id.
 */
package com.mirivio.android.download;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public enum DownloadType {
	BOOK(R.string.library_3g_download_book_alert),
	BOOKS(R.string.library_3g_download_book_alert_plural),
	PREVIEW(R.string.library_3g_download_preview_alert),
	DICTIONARY(R.string.library_3g_download_dictionary_alert),
	MAGAZINE(R.string.library_3g_download_magazine_alert),
	IMAGE(R.string.library_3g_download_image_alert);

	private final int uiMessageResource;

	DownloadType(int uiMessageResource) {
		this.uiMessageResource = uiMessageResource;
	}

	public String getUIMessageString() {
		return Application.getContext().getString(uiMessageResource);
	}

	public int getUIMessageResource() {
		return uiMessageResource;
	}
}
