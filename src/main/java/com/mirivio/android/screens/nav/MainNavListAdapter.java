/*
 * Adapts a list of MainNavItem rows for a list view on top of BaseListAdapter's listModel. Every
 * entry is cast to MainNavItem, so only that type may be added. Shelf rows are added, removed and
 * renamed by shelf id. Each notifyDataSetChanged, when notifyOnChange is set, re-sorts the model
 * by listSortOrder and clears the cached drag range before calling the base method. getView either
 * hands off to an item's own view or binds a recycled, holder-based row, and subclasses restyle it
 * through getLayoutId, getTextColor, getTypeface and getDrawablePadding.
 */
package com.mirivio.android.screens.nav;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.SimpleListModel;

import java.util.Comparator;

public class MainNavListAdapter extends BaseListAdapter {
    /**
     * Used for resources when binding rows. Subclasses reach it directly.
     */
    protected Activity activity;
    /**
     * Cached first and last reorderable positions. Null means the cache is stale and will be
     * recomputed on the next getDragBoundaries call.
     */
    private Pair<Integer, Integer> dragBoundaries;

    public MainNavListAdapter(final Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        final MainNavItem navItem = (MainNavItem) getItem(position);
        return !navItem.isDivider();
    }

    /**
     * Scans linearly and removes only the first shelf whose id matches. Returns the removed item,
     * or null when nothing matches. TextUtils.equals treats two nulls as equal.
     */
    public ListItem removeShelfById(final String shelfId) {
        for (int i = 0; i < listModel.size(); i++) {
            final MainNavItem item = (MainNavItem) getItem(i);
            if (item instanceof ShelfMainNavItem) {
                ShelfMainNavItem shelfItem = (ShelfMainNavItem) item;
                if (TextUtils.equals(shelfId, shelfItem.getShelfId())) {
                    return removeItemByPosition(i);
                }
            }
        }
        return null;
    }

    private ShelfMainNavItem getShelfItemById(final String shelfId) {
        for (int i = 0; i < listModel.size(); i++) {
            final MainNavItem item = (MainNavItem) getItem(i);
            if (item instanceof ShelfMainNavItem) {
                ShelfMainNavItem shelfItem = (ShelfMainNavItem) item;
                if (TextUtils.equals(shelfItem.getShelfId(), shelfId)) {
                    return shelfItem;
                }
            }
        }
        return null;
    }

    /**
     * Null shelves are skipped, and so is any shelf whose id is already in the list. Re-adding the
     * same shelves therefore does not duplicate rows.
     */
    public void addShelves(final Iterable<Shelf> shelves) {
        for (final Shelf shelf : shelves) {
            if (shelf != null) {
                if (getShelfItemById(shelf.getId()) == null) {
                    add(ShelfMainNavItem.createShelfItem(shelf));
                }
            }
        }
    }

    public void removeAllShelves() {
        // Walks backwards so that removing a row does not shift the positions of rows still to be
        // visited.
        for (int i = listModel.size() - 1; i >= 0; i--) {
            if (getItem(i) instanceof ShelfMainNavItem) {
                removeItemByPosition(i);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // When notifyOnChange is false, nothing happens: there is no re-sort, no cache reset and
        // no base notification.
        if (notifyOnChange) {
            ((SimpleListModel) listModel).sortListbyComparator(new Comparator<MainNavItem>() {
                // Uses explicit comparisons instead of subtraction, so extreme sort keys cannot
                // overflow. Rows with equal keys compare equal.
                public int compare(MainNavItem leftItem, MainNavItem Right) {
                    if (leftItem.getListSortOrder() > Right.getListSortOrder()) {
                        return 1;
                    } else if (leftItem.getListSortOrder() < Right.getListSortOrder()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            // See getDragBoundaries. This may need to be recalculated after re-sort.
            dragBoundaries = null;

            super.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Changes only the shelf id held by the row. Its item id, title and position stay the same,
     * and no change is notified. An unknown oldId does nothing.
     */
    public void updateShelfItemId(final String oldId, final String newId) {
        ShelfMainNavItem oldShelfItem = getShelfItemById(oldId);
        if (oldShelfItem != null) {
            oldShelfItem.setShelfId(newId);
        }
    }

    /**
     * Note that in this implementation, the upper boundary is the last item that is draggable, not
     * one after that.
     */
    public Pair<Integer, Integer> getDragBoundaries() {
        // Example: for rows [home, divider, shelfA*, shelfB*, collections], where * marks a
        // reorderable row, the result is (2, 3). With no reorderable rows it is (-1, -1). Any
        // non-reorderable row lying between the first and last reorderable ones still falls inside
        // the range.
        if (dragBoundaries == null) {
            int lowerBoundary = -1;
            int upperBoundary = -1;
            for (int i = 0; i < listModel.size(); i++) {
                MainNavItem item = (MainNavItem) getItem(i);
                if (item.canBeReordered()) {
                    if (lowerBoundary == -1) {
                        lowerBoundary = i;
                    }
                    upperBoundary = i;
                }
            }
            dragBoundaries = new Pair<Integer, Integer>(lowerBoundary, upperBoundary);
        }
        return dragBoundaries;
    }

    @Override
    public View getView(final int position, View itemView, final ViewGroup parent) {
        final MainNavItem item = (MainNavItem) getItem(position);
        View returnView = null;
        if (item.hasCustomViewImplementation()) {
            // A custom row builds its own view, and the recycled itemView is ignored.
            returnView = item.getView(inflater, parent);
        } else {
            // A recycled view may come from a custom row and lack a ViewHolder tag, so the row
            // layout is inflated afresh in that case.
            if (itemView == null || !(itemView.getTag() instanceof ViewHolder)) {
                itemView = inflater.inflate(getLayoutId(), parent, false);

                // set up view holder
                ViewHolder holder = new ViewHolder();
                holder.textView = (TextView) itemView.findViewById(R.id.main_nav_title);
                holder.textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.main_nav_divider_bottom_padding));
                holder.container = (RelativeLayout) itemView.findViewById(R.id.main_nav_container);
                holder.gripper = itemView.findViewById(R.id.gripper);
                holder.divider = itemView.findViewById(R.id.divider);
                itemView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) itemView.getTag();

            // text
            if (TextUtils.isEmpty(item.getTitle())) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(item.getTitle());
            }

            // divider
            holder.divider.setVisibility(item.isDivider() ? View.VISIBLE : View.GONE);

            // gripper
            holder.gripper.setVisibility(item.canBeReordered() ? View.VISIBLE : View.GONE);

            // The drawable is cleared for every other row so that a recycled view does not keep a
            // previous row's icon.
            if (item.isAddCollection()) {
                final Drawable drawable = VectorDrawableCompat.create(activity.getResources(), com.mirivio.android.walmart.R.drawable.add_collection_button, null);
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            holder.textView.setCompoundDrawablePadding(getDrawablePadding());

            holder.textView.setTextColor(getTextColor(item));

            // make the text item bottom gravity if it's a divider with text
            holder.container.setGravity(getContainerGravity(item));

            // style the list item depending on type
            holder.textView.setTypeface(getTypeface(item));

            // choose the correct font size
            final int textSize;
            final int minHeight;
            final int sidePadding;
            // Divider rows get a smaller caption size and a shorter height when they have no
            // title. Regular rows use the section size, height and padding.
            if (item.isDivider()) {
                textSize = activity.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.main_nav_divider_font_size);

                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.divider.getLayoutParams();
                final int leftMargin;

                // Use a lesser minHeight height for divider if there's no label for it and adjust the divider margin to be 0
                if (TextUtils.isEmpty(item.getTitle())) {
                    minHeight = activity.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.main_nav_divider_section_height_no_title);
                    leftMargin = 0;
                } else {
                    minHeight = activity.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.main_nav_divider_section_height);
                    leftMargin = 0;
                }

                // Writes the layout params only when the margin differs, which avoids requesting a
                // relayout on every bind.
                if (layoutParams.leftMargin != 0) {
                    layoutParams.leftMargin = leftMargin;
                    holder.divider.setLayoutParams(layoutParams);
                }
                sidePadding = activity.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.main_nav_divider_bottom_padding);
            } else {
                textSize = activity.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.main_nav_section_font_size);
                minHeight = activity.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.main_nav_section_height);
                sidePadding = activity.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.main_nav_section_side_padding);
            }
            // The size is already in pixels from getDimensionPixelSize, so it is applied as PX to
            // avoid scaling it twice.
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.textView.setAllCaps(item.isDivider());
            // keep the current right-hand padding, override the left one
            holder.textView.setPadding(sidePadding, 0, holder.textView.getPaddingRight(), 0);

            // container
            ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
            // Sets the container to a fixed height, updated only when it changes, so recycled rows
            // of another kind resize correctly.
            if (minHeight != lp.height) {
                lp.height = minHeight;
                holder.container.setLayoutParams(lp);
            }

            returnView = itemView;
        }

        return returnView;
    }

    protected int getLayoutId() {
        return com.mirivio.android.walmart.R.layout.main_nav_list_item;
    }

    /**
     * Dividers and add-collection rows get fixed greys. Every other row gets a selector, so its
     * color follows the view's state.
     */
    protected ColorStateList getTextColor(MainNavItem item) {
        if (item.isDivider()) {
            return activity.getResources().getColorStateList(com.mirivio.android.walmart.R.color.grey_87);
        } else if (item.isAddCollection()) {
            return activity.getResources().getColorStateList(com.mirivio.android.walmart.R.color.grey_59);
        } else {
            return activity.getResources().getColorStateList(com.mirivio.android.walmart.R.color.library_nav_button_text_selector);
        }
    }

    private int getContainerGravity(MainNavItem item) {
        return (item.isDivider() && !TextUtils.isEmpty(item.getTitle())) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
    }

    protected Typeface getTypeface(MainNavItem item) {
        Typeface typeface;
        if (item.isDivider()) {
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else {
            // Regular rows use upright serif when the device language is Japanese and italic serif
            // otherwise.
            int fontStyle = Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ? Typeface.NORMAL : Typeface.ITALIC;
            typeface = Typeface.create(Typeface.SERIF, fontStyle);
        }
        return typeface;
    }

    protected int getDrawablePadding() {
        return 0;
    }

    /**
     * Kept in the row view's tag, so rebinding skips the findViewById lookups.
     */
    private static class ViewHolder {
        TextView textView;
        RelativeLayout container;
        View gripper;
        View divider;
    }
}
