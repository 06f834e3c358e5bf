/*
 * Lets the user reorder shelf entries in the navigation list by dragging their grip handle. It
 * acts as the DragSortListView's controller, float-view manager, touch listener and drop listener.
 * Drags may start and land only inside the adapter's drag boundaries, an inclusive pair of
 * positions, and only when the user has more than one tag. On a drop it rewrites the affected sort
 * orders, forwards an adjusted move to the outer listener, refreshes the adapter once, and saves
 * the shelves' order on a background task.
 */
package com.mirivio.android.library;

import android.graphics.Point;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.nav.MainNavItem;
import com.mirivio.android.screens.nav.MainNavListAdapter;
import com.mirivio.android.screens.nav.ShelfMainNavItem;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NavigationDragSortController extends DragSortController implements DragSortListView.DropListener {

    @Inject
    TagsProvider mTagsProvider;

    private final DragSortListView mDragSortListView;
    private final MainNavListAdapter mListAdapter;
    private final DragSortListView.DropListener mOnDropListener;

    public NavigationDragSortController(DragSortListView dragSortListView, MainNavListAdapter listAdapter, DragSortListView.DropListener onDropListener) {
        // R.id.gripper is the child view that must be touched to start a drag. Injection follows,
        // so mTagsProvider is set before any touch reaches startDragPosition.
        super(dragSortListView, R.id.gripper, 0, 0);

        Application.getAppComponent().inject(this);
        mDragSortListView = dragSortListView;
        mListAdapter = listAdapter;
        mOnDropListener = onDropListener;
        dragSortListView.setFloatViewManager(this);
        dragSortListView.setOnTouchListener(this);
        dragSortListView.setDropListener(this);
        setRemoveEnabled(false);
    }

    @Override
    public View onCreateFloatView(final int position) {
        View v = mListAdapter.getView(position, null, mDragSortListView);
        v.setBackgroundResource(com.mirivio.android.walmart.R.drawable.bg_handle_section1);
        // 10000 is the top of Android's 0 to 10000 Drawable level range.
        v.getBackground().setLevel(10000);
        return v;
    }

    @Override
    public void onDestroyFloatView(View floatView) {

    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
        Pair<Integer, Integer> dragBoundaries = mListAdapter.getDragBoundaries();
        // getChildAt counts only visible children, so positions are shifted by the first visible
        // one. A boundary row scrolled off screen gives null, and its limit becomes -1.
        final View div = mDragSortListView.getChildAt(dragBoundaries.first - mDragSortListView.getFirstVisiblePosition());
        final View action = mDragSortListView.getChildAt(dragBoundaries.second - mDragSortListView.getFirstVisiblePosition());

        int divLimit = div != null ? div.getTop() : -1;
        // Example: an action bottom of 600 px and a float height of 80 px give actionlimit 520, so
        // a float at y 550 is pulled back to 520.
        int actionlimit = action != null ? action.getBottom() - (floatView != null ? floatView.getHeight() : 0) : -1;
        if (floatPoint.y <= divLimit) {
            floatPoint.y = divLimit;
        } else if (floatPoint.y >= actionlimit && actionlimit > -1) {
            floatPoint.y = actionlimit;
        }
    }

    @Override
    public int startDragPosition(MotionEvent ev) {
        int res = dragHandleHitPosition(ev);
        Pair<Integer, Integer> dragBoundaries = mListAdapter.getDragBoundaries();
        // A hit outside the shelf range, or any hit while the user has one tag or none, returns
        // MISS and no drag starts.
        if (res < dragBoundaries.first
                || res > dragBoundaries.second) {
            res = DragSortController.MISS;
        } else if (mTagsProvider.getUserTags().size() <= 1) {
            res = DragSortController.MISS; // can't drag the only shelf left!
        }
        return res;
    }

    @Override
    public void drop(int from, int to) {
        Pair<Integer, Integer> dragBoundaries = mListAdapter.getDragBoundaries();
        if (from != to && to >=dragBoundaries.first && to <= dragBoundaries.second) {
            mListAdapter.setNotifyOnChange(false);
            MainNavItem mainNavItem;

            // since we're restricted to dragging between the consecutive shelf menuItems, it's safe to just
            // re-order all of the items between the from and to and then update the sort order for the moved item
            if (from > to) {
                // Moving up, for example from 5 to 2: the items at 2, 3 and 4 each gain one sort
                // order.
                for (int position = to; position < from; position++) {
                    mainNavItem = (MainNavItem) mListAdapter.getItem(position);
                    mainNavItem.setListSortOrder(mainNavItem.getListSortOrder() + 1);
                }
            } else {
                // Moving down, for example from 2 to 5: the items at 3, 4 and 5 each lose one sort
                // order.
                for (int position = from + 1; position <= to; position++) {
                    mainNavItem = (MainNavItem) mListAdapter.getItem(position);
                    mainNavItem.setListSortOrder(mainNavItem.getListSortOrder() - 1);
                }
            }
            // Traced cases: from 2 to 5 with position 4 checked passes (2, 3) to the outer
            // listener. From 5 to 2 with position 3 checked passes (5, 4). A checked position
            // outside the moved span makes no call at all.
            int currentCheckedPosition = mDragSortListView.getCheckedItemPosition();
            // handle dragging the currently selected item
            if (currentCheckedPosition == from) {
                mOnDropListener.drop(from, to);
            } else if (currentCheckedPosition <= to && currentCheckedPosition > from) {
                // handle dragging a item above the selected item
                mOnDropListener.drop(from, currentCheckedPosition - 1);
            } else if (currentCheckedPosition >= to && currentCheckedPosition < from){
                // handle dragging an item below the selected item
                mOnDropListener.drop(from, currentCheckedPosition + 1);
            }
            mainNavItem = (MainNavItem) mListAdapter.getItem(from);
            // The moved item's order is its offset from the first shelf, so a drop at 5 with the
            // first shelf at 2 gives 3.
            mainNavItem.setListSortOrder(to - dragBoundaries.first);
            mListAdapter.setNotifyOnChange(true);
            mListAdapter.notifyDataSetChanged();

            // save the new order values in the db
            final List<Shelf> shelves = new ArrayList<>();
            for (int position = dragBoundaries.first; position <= dragBoundaries.second; position++) {
                ShelfMainNavItem shelfMainNavItem = (ShelfMainNavItem) (mListAdapter.getItem(position));
                // Every row in the range must be a ShelfMainNavItem. Ids with no custom shelf
                // return null and are left out of the save.
                Shelf shelf = mTagsProvider.getCustomShelf(shelfMainNavItem.getShelfId());
                if (shelf != null) {
                    shelves.add(shelf);
                }
            }
            // The list is built on the calling thread before submit, so the background task only
            // passes it to updateSortOrder.
            new StatelessAsyncTask() {

                @Override
                protected void doTask() {
                    mTagsProvider.updateSortOrder(shelves);
                }
            }.submit();
        }
    }
}
