/*
 * Reuses the main navigation adapter for the shelf list. It swaps in its own row layout, dark grey
 * text on every row except add-collection, plain sans-serif type, and a padding gap beside the
 * add-collection icon.
 */
package com.mirivio.android.screens.nav;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;

import com.mirivio.android.walmart.R;

public class ShelfFragmentListAdapter extends MainNavListAdapter {
    public ShelfFragmentListAdapter(final Activity activity) {
        super(activity);
    }

    /**
     * The layout must keep the ids that the base getView looks up: title, container, gripper and
     * divider.
     */
    protected int getLayoutId() {
        return R.layout.library_shelf_list_item;
    }

    @Override
    protected ColorStateList getTextColor(MainNavItem item) {
        if (item.isAddCollection()) {
            return super.getTextColor(item);
        } else {
            return activity.getResources().getColorStateList(R.color.darker_grey);
        }
    }

    protected Typeface getTypeface(MainNavItem item) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    protected int getDrawablePadding() {
        return activity.getResources().getDimensionPixelSize(R.dimen.main_nav_section_side_padding);
    }
}
