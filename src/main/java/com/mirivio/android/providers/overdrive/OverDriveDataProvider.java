/*
 * Builds the expiration hint for library items that are currently borrowed. Both methods accept a
 * content holder only when it is a LibraryItem whose isBorrowed is true. The text method turns
 * getExpiresIn into an interval string with the app's reader date utility and places it in a
 * localized resource string. INSTANCE is the only instance, because the constructor is private.
 */
package com.mirivio.android.providers.overdrive;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.walmart.R;

public final class OverDriveDataProvider {
	
	public static final OverDriveDataProvider INSTANCE = new OverDriveDataProvider();
	
	private OverDriveDataProvider() {
	}

	public boolean shouldShowExpirationInfo(ContentHolderInterface<? extends Content> contentHolder) {
		return contentHolder instanceof LibraryItem
				&& ((LibraryItem<?>) contentHolder).isBorrowed();
	}

	public String getExpiresInText(ContentHolderInterface<? extends Content> contentHolder) {
		if (contentHolder instanceof LibraryItem) {
			final LibraryItem<?> libraryItem = (LibraryItem<?>) contentHolder;
			if (libraryItem.isBorrowed()) {
				final String interval = Application.getAppComponent().readerDateUtil().getTimeIntervalString(libraryItem.getExpiresIn());
				// A null interval counts as already expired, so the plain "expired" string
				// replaces the "expires in" template.
				if(interval == null) {
					return Application.getContext().getString(R.string.expired);
				}
				return Application.getContext().getString(R.string.expires_in_x, interval);
			}
		}
		// Null comes back exactly in the cases where shouldShowExpirationInfo returns false: the
		// holder is not a LibraryItem, or it is not borrowed.
		return null;
	}
}
