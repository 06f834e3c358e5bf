/*
 * Binds CollectionListItem rows for the picker. A shelf row shows a checkbox whose state combines
 * whether the shelf already holds the content with the pending add and remove sets. The create-new
 * row hides the checkbox and opens the create dialog through the controller. Clicking a shelf row
 * moves its id between the two sets and redraws, and the controller later reads both sets as
 * read-only views.
 */
package com.mirivio.android.screens.collection.selection;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.content.CollectionListItem;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.views.list.CollectionListItemView;
import com.mirivio.android.walmart.R;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

final class CollectionsListAdapter extends BaseListAdapter {

    /**
     * Pending changes keyed by shelf id; the click handler never leaves one id in both sets.
     */
    private final Collection<String> mShelfIdsToAddTo = new HashSet<>();
    private final Collection<String> mShelfIdsToRemoveFrom = new HashSet<>();
    private final CollectionSelectionController mController;

    CollectionsListAdapter(Activity activity, CollectionSelectionController controller) {
        super(activity);
        mController = controller;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final CollectionListItem listItem = (CollectionListItem) getItem(position);
        CollectionListItemView listItemView = getListItemView(view, viewGroup);
        if (TextUtils.equals(listItem.getId(), "CREATE_NEW_COLLECTION_ID")) {
            handleCreateCollectionItem(listItemView);
        } else {
            handleCollectionItem(listItem, listItemView);
        }

        listItemView.setText(listItem.getTitle());

        return listItemView;
    }

    private void handleCollectionItem(final CollectionListItem listItem, CollectionListItemView listItemView) {
        listItemView.setCheckBoxVisibility(View.VISIBLE);
        // Captured at bind time for the click listener; it stays current because every click calls
        // notifyDataSetChanged, which rebinds the row.
        final boolean isChecked = shouldBeChecked(listItem);
        listItemView.setSelectable(false);
        listItemView.setChecked(isChecked);
        listItemView.setOnClickListener((View v) -> {
            // A checked row becomes unchecked. For a shelf that already holds the content, the
            // first click queues a removal, and the next click moves the id into the add set
            // instead.
            if (isChecked) {
                mShelfIdsToRemoveFrom.add(listItem.getId());
                mShelfIdsToAddTo.remove(listItem.getId());
            } else {
                mShelfIdsToRemoveFrom.remove(listItem.getId());
                mShelfIdsToAddTo.add(listItem.getId());
            }
            notifyDataSetChanged();
        });
    }

    private boolean shouldBeChecked(final CollectionListItem listItem) {
        // Checked when the shelf holds the content with no removal queued, or when an addition is
        // queued; && binds tighter than ||.
        return listItem.contains(mController.getContentId()) && !mShelfIdsToRemoveFrom.contains(listItem.getId())
            || mShelfIdsToAddTo.contains(listItem.getId());
    }

    private void handleCreateCollectionItem(CollectionListItemView listItemView) {
        listItemView.setCheckBoxVisibility(View.GONE);
        listItemView.setSelectable(true);
        listItemView.setOnClickListener(view -> mController.showCreateCollectionDialog());
    }

    private CollectionListItemView getListItemView(View view, ViewGroup viewGroup) {
        CollectionListItemView listItemView;
        // A null view means there is no recycled row, so a new one is inflated without attaching
        // it to the parent.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            listItemView = (CollectionListItemView) inflater.inflate(R.layout.add_to_collection_list_item, viewGroup, false);
        } else {
            listItemView = (CollectionListItemView) view;
        }
        return listItemView;
    }

    Iterable<String> getShelfIdsToAddTo() {
        // Read-only views over the live sets, so later clicks still show through them.
        return Collections.unmodifiableCollection(mShelfIdsToAddTo);
    }

    Iterable<String> getShelfIdsToRemoveFrom() {
        return Collections.unmodifiableCollection(mShelfIdsToRemoveFrom);
    }
}
