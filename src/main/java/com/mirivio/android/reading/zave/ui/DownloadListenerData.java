/*
 * Pairs a page with the property-change listener tied to it, as a plain holder whose fields are
 * visible within the package.
 */
package com.mirivio.android.reading.zave.ui;

import com.ralvavan.dp.reader.model.Page;

import java.beans.PropertyChangeListener;

class DownloadListenerData {

	Page page;
	PropertyChangeListener listener;
	
	public DownloadListenerData (Page page, PropertyChangeListener listener) {
		this.page = page;
		this.listener = listener;
	}
}
