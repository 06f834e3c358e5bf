package com.mirivio.android.views.cards.popupmenu;

import android.app.Activity;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

/**
 * Offers removing a library item, through the storage management helper.
 */
public class RemoveOptionBuilder implements CardViewOptionBuilder {

    private final StorageManagementHelper mStorageManagementHelper;

    @Inject
    RemoveOptionBuilder(StorageManagementHelper storageManagementHelper) {
        mStorageManagementHelper = storageManagementHelper;
    }

    @Override
    public CardViewOption build(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        return new CardViewOption(contentHolder instanceof LibraryItem, activity.getString(R.string.remove_camelcase));
    }

    @Override
    public void onClick(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        // Unlike the current reads menu, this removal does not take the item off the recent list.
        mStorageManagementHelper.removeItem(activity, contentHolder, false);
    }
}
