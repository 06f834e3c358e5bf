/*
 * A library navigation row for one shelf. Its item id and nav type are always LIBRARY, and the
 * shelf id is kept separately, so several shelf rows share one item id.
 */
package com.mirivio.android.screens.nav;

import android.content.Context;

import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.screens.MainNavFragment;

public class ShelfMainNavItem extends MainNavItem {
    private String shelfId;

    public static ShelfMainNavItem createShelfItem(final Shelf shelf) {
        ShelfMainNavItem item = new ShelfMainNavItem(shelf.getId(), shelf.getName());

        // Custom shelves take their stored local order and become draggable. Other shelf types use
        // their type's fixed navigation order and stay in place.
        if (shelf.getType() == LibraryListType.CUSTOM) {
            item.listSortOrder = shelf.getTagInfo().mLocalSortOrder;
            item.canBeReordered = true;
        } else {
            item.listSortOrder = shelf.getType().getNavOrder();
        }

        return item;
    }

    /*package*/ ShelfMainNavItem(final String shelfId, final String title) {
        super(MainNavType.LIBRARY.toString(), title, MainNavType.LIBRARY);
        this.shelfId = shelfId;
    }

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(final String shelfId) {
        this.shelfId = shelfId;
    }

    @Override
    public boolean handleItemClick(final Context context, final MainNavFragment currentFragment) {
        // Expects the current fragment to be a ShelfFragment and switches it to this shelf. A null
        // fragment is skipped, and false is returned in both cases.
        if (currentFragment != null) {
            ((ShelfFragment) currentFragment).setShelf(shelfId, true);
        }
        return false;
    }
}
