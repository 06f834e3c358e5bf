/*
 * Shows the expired-borrowed-book dialog at most once per item id when the details screen loads.
 * It acts only on a LibraryItem whose borrow has expired and whose id is not yet stored in a
 * string-set setting. In that case it records the id first and then shows the dialog. create()
 * supplies the app's setting, while the package-private constructor accepts any SettingsPref.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.Set;

/**
 * Records which dialogs have been shown so they're not shown again to the user
 */
final class ItemDetailsOnLoadDialogManager {

    private final OverDriveDialogShower mDialogShower;

    private final SettingsPref<Set<String>> mPendingDialogsPref;

    public static ItemDetailsOnLoadDialogManager create(OverDriveDialogShower dialogShower) {
        return new ItemDetailsOnLoadDialogManager(dialogShower,
                SettingsProvider.StringSetPrefs.SETTINGS_HAS_SHOWN_EXPIRED_BORROWED_BOOK_DIALOG);
    }

    ItemDetailsOnLoadDialogManager(
            OverDriveDialogShower dialogShower,
            SettingsPref<Set<String>> pendingDialogsPref) {
        mDialogShower = dialogShower;
        mPendingDialogsPref = pendingDialogsPref;
    }

    void displayDialogIfNeeded(ListItem contentHolder) {
        checkBorrowedBook(contentHolder);
    }

    private void checkBorrowedBook(ListItem contentHolder) {
        if (contentHolder instanceof LibraryItem &&
            ((LibraryItem) contentHolder).isBorrowedBookExpired() &&
            !hasShownExpiredBorrowedBookDialog(contentHolder)) {
            // The id is stored before the dialog is shown, so the item counts as handled even if
            // showing the dialog throws.
            trackDialogShown(contentHolder);
            mDialogShower.showDialog();
        }
    }

    private boolean hasShownExpiredBorrowedBookDialog(ListItem contentHolder) {
        return mPendingDialogsPref.get().contains(contentHolder.getId());
    }

    private void trackDialogShown(ListItem contentHolder) {
        // Adds the id to the set read from the preference and writes that set back with put(); ids
        // are only added here, never removed.
        Set<String> contentIds = mPendingDialogsPref.get();
        contentIds.add(contentHolder.getId());
        mPendingDialogsPref.put(contentIds);
    }
}
