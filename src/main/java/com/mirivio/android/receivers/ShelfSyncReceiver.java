/*
 * Turns shelf sync broadcasts into calls on a ShelfSyncListener supplied at construction. An ID
 * change is passed on as the old and new ID. A finished sync reloads the whole shelf list when no
 * shelf ID is given, and refreshes the shelf's entry when the tags provider still returns it.
 * Otherwise it falls back to the default ALL selection and removes the shelf.
 */
package com.mirivio.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.providers.tags.TagsProvider;

import javax.inject.Inject;

public class ShelfSyncReceiver extends BroadcastReceiver {

    @Inject
    TagsProvider mTagsProvider;

    private ShelfSyncListener mSyncListener;

    public ShelfSyncReceiver(ShelfSyncListener syncListener) {
        // Injection runs in the constructor, so mTagsProvider is set before any broadcast arrives;
        // the app component must exist when the receiver is built.
        Application.getAppComponent().inject(this);
        mSyncListener = syncListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.mirivio.android.walmart.ShelfIdChangedAction".equals(action)) {
            // The shelf got a new ID; move its items over to the new ID
            String oldId = intent.getStringExtra("OLD_SHELF_ID_EXTRA");
            String newId = intent.getStringExtra("SHELF_ID_EXTRA");
            mSyncListener.updateShelfItemId(oldId, newId);

        } else if ("com.mirivio.android.walmart.ShelfSyncFinishedAction".equals(action)) {
            String shelfId = intent.getStringExtra("SHELF_ID_EXTRA");

            Shelf shelf = mTagsProvider.getCustomShelf(shelfId);

            if (TextUtils.isEmpty(shelfId)) {
                mSyncListener.reloadShelfList();
            } else if (shelf != null) {
                // Removing and then adding replaces the stale entry with the synced shelf, and
                // selecting it last keeps it shown.
                mSyncListener.removeShelf(shelfId);
                mSyncListener.addShelf(shelf);
                mSyncListener.selectShelf(shelfId);
            } else {
                // The ALL shelf is selected before the missing shelf is removed, so the selection
                // moves off that shelf first.
                mSyncListener.selectShelf(DefaultTagIds.ALL);
                mSyncListener.removeShelf(shelfId);
            }
        }
    }

    public interface ShelfSyncListener {
        void updateShelfItemId(String oldId, String newId);

        void reloadShelfList();

        void addShelf(Shelf shelf);

        void removeShelf(String shelfId);

        void selectShelf(String shelfId);
    }
}
