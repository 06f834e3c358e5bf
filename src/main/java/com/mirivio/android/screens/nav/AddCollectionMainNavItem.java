/*
 * Navigation drawer entry that does not show a shelf. A click opens the custom-shelf editor to
 * create a new shelf. The entry reports itself as the add-collection item and cannot be selected.
 */
package com.mirivio.android.screens.nav;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.walmart.R;

import java.util.UUID;

public class AddCollectionMainNavItem extends MainNavItem {

    /**
     * A random UUID gives each created item a distinct id. Integer.MAX_VALUE is the largest
     * possible sort order, so no other item can have a higher one.
     */
    public static AddCollectionMainNavItem createAddCollectionItem(Context context) {
        // Generate a new ID to add a new collection
        return new AddCollectionMainNavItem(UUID.randomUUID().toString(), context.getString(R.string.add_shelf), Integer.MAX_VALUE);
    }

    private AddCollectionMainNavItem(String id, String displayName, int sortOrder) {
        super(id, displayName, null, sortOrder);
    }

    @Override
    public boolean isAddCollection() {
        return true;
    }

    @Override
    public boolean handleItemClick(Context context, MainNavFragment mainNavFragment) {
        // Starts the shelf editor explicitly by class with ACTION_INSERT_OR_EDIT, then returns
        // true.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setClass(context, CustomizeCustomShelfActivity.class);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
