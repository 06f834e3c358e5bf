/*
 * Immutable holder that passes the sideloading page, the delete-after-import choice and the
 * progress handler to an import step as a single argument.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.sideloading.screens.SideLoadingPage;

public class ImportSideLoadedItemsContext {

	public final SideLoadingPage loadingActivity;
	public final boolean deleteEPubsAfterImport;
	public final SideLoadingPage.ProgressHandler progressHandler;

	public ImportSideLoadedItemsContext(SideLoadingPage loadingActivity,
			boolean deleteEPubsAfterImport, SideLoadingPage.ProgressHandler progressHandler) {
		this.loadingActivity = loadingActivity;
		this.deleteEPubsAfterImport = deleteEPubsAfterImport;
		this.progressHandler = progressHandler;
	}

}
