/*
 * Drives the collection picker. init builds the adapter and inflates the list, fills it with the
 * user's shelves in local sort order plus a trailing create-new item, and shows the dialog from
 * CollectionListDialogFactory. The adapter tracks which shelves to add to or remove from, and the
 * factory reads those sets through this class. Opening the create-collection dialog clears the
 * finish-on-dismiss flag so closing the list keeps the activity. Its completion callback restores
 * the flag, reloads the list and shows it again.
 */
package com.mirivio.android.screens.collection.selection;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.content.CollectionListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class CollectionSelectionController {
    @Inject TagsProvider mTagsProvider;

    /**
     * Read by the dialog's dismiss listener; true means dismissing the list dialog finishes the
     * activity.
     */
    private boolean mShouldFinishOnDismiss = true;

    private final Activity mActivity;
    private final String mContentId;
    private ListView mListView;
    private View mListHolder;
    private CollectionsListAdapter mListAdapter;
    private Dialog mListDialog;

    CollectionSelectionController(Activity activity, String contentId) {
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mContentId = contentId;
    }

    void init() {
        // The adapter must exist before setupViews attaches it and populateAdapter fills it, and
        // the dialog is built last because the factory reads getListHolder.
        mListAdapter = new CollectionsListAdapter(mActivity, this);
        setupViews();
        populateAdapter();

        mListDialog = new CollectionListDialogFactory(mActivity, this).create();
        showListDialog();
    }

    boolean shouldFinishOnDismiss() {
        return mShouldFinishOnDismiss;
    }

    private void setupViews() {
        mListHolder = mActivity.getLayoutInflater().inflate(R.layout.collections_list_view, null);
        mListView = ButterKnife.findById(mListHolder, com.mirivio.android.R.id.collection_list_view);
        mListView.setAdapter(mListAdapter);
    }

    private void populateAdapter() {
        List<CollectionListItem> items = new ArrayList<>();
        List<Shelf> shelfList = new ArrayList<>(mTagsProvider.getUserTags());
        // Ascending by local sort order; for example, orders 3 and 1 compare as 2, so the shelf
        // with order 1 comes first.
        Collections.sort(shelfList, (shelf1, shelf2) -> shelf1.getTagInfo().mLocalSortOrder - shelf2.getTagInfo().mLocalSortOrder);
        for (Shelf shelf : shelfList) {
            items.add(new CollectionListItem(shelf.getName(), shelf.getId(), mTagsProvider.getCustomShelfContentIds(shelf.getId())));
        }
        // The create-new entry always sits after every shelf, so the adapter shows it as the last
        // row.
        items.add(CollectionListItem.createAddToCollectionItem());
        mListAdapter.setItems(items);
    }

    Iterable<String> getShelfIdsToAddTo() {
        return mListAdapter.getShelfIdsToAddTo();
    }

    Iterable<String> getShelfIdsToRemoveFrom() {
        return mListAdapter.getShelfIdsToRemoveFrom();
    }

    void onShelfIdChanged() {
        // Keeps the position one below the first visible row so the list can return near it after
        // reloading; a first visible row of 4 gives 5.
        int positionOfNewShelf = mListView.getFirstVisiblePosition() + 1;
        populateAdapter();
        // Posted so the selection is applied after the list has taken in the new items.
        mListView.post(() -> mListView.setSelectionFromTop(positionOfNewShelf, 0));
    }

    void showCreateCollectionDialog() {
        int positionOfNewShelf = mListView.getFirstVisiblePosition() + 1;
        UIHelper.INSTANCE.showCreateCollectionDialog(mActivity, mContentId, () -> {
            mShouldFinishOnDismiss = true;
            populateAdapter();
            showListDialog();
            mListView.setSelectionFromTop(positionOfNewShelf, 0);
        });
        // Cleared before dismiss because the dismiss listener runs for this dismissal too and
        // would otherwise finish the activity.
        mShouldFinishOnDismiss = false;
        mListDialog.dismiss();
    }

    private void showListDialog() {
        UIHelper.INSTANCE.showDialogOnUIThread(mActivity, mListDialog);
    }

    String getContentId() {
        return mContentId;
    }

    View getListHolder() {
        return mListHolder;
    }
}
