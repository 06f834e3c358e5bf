/*
 * Builds the add-to-collection dialog around the controller's list view. Its positive button wraps
 * the current content id in a one-element set. The set goes through the tags provider to each
 * shelf the controller marks for addition, then to each shelf it marks for removal. Dismissing the
 * dialog finishes the host activity unless the controller has cleared its finish flag.
 */
package com.mirivio.android.screens.collection.selection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.shortcovers.DefaultShelvesCallback;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.walmart.R;

import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;

public final class CollectionListDialogFactory {
    @Inject TagsProvider mTagsProvider;

    private final Activity mActivity;
    private final CollectionSelectionController mController;

    CollectionListDialogFactory(Activity activity, CollectionSelectionController controller) {
        // The tags provider field is filled here, and both shelf helpers depend on it, so this
        // must run before the positive button can be pressed.
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mController = controller;
    }

    Dialog create(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.add_to_collection_dialog_title);
        builder.setView(mController.getListHolder());
        builder.setPositiveButton(R.string.done_all_caps, (dialog, which) -> {
            // The provider calls take a collection, so the single content id is wrapped in a set
            // that both the add and remove passes share.
            Collection<String> contents = new HashSet<>();
            contents.add(mController.getContentId());
            addContentToShelves(contents);
            removeContentFromShelves(contents);
        });

        AlertDialog dialog = builder.create();
        // Runs on every dismissal, including the one the controller triggers itself before opening
        // the create-collection dialog, which is why the flag is checked rather than finishing
        // unconditionally.
        dialog.setOnDismissListener(dialogInterface -> {
            if (mController.shouldFinishOnDismiss()) {
                mActivity.finish();
            }
        });
        return dialog;
    }

    private void removeContentFromShelves(Collection<String> contents) {
        for (String shelfId : mController.getShelfIdsToRemoveFrom()) {
            // Passing null as the add set and the contents as the remove set makes this call a
            // removal only, the mirror of addContentToShelves.
            mTagsProvider.setShelfContent(shelfId, null, contents,
                new DefaultShelvesCallback(mActivity, shelfId, null, null));
        }
    }

    private void addContentToShelves(Collection<String> contents) {
        for (String shelfId : mController.getShelfIdsToAddTo()) {
            mTagsProvider.setShelfContent(shelfId, contents, null,
                new DefaultShelvesCallback(mActivity, shelfId, null, null));
        }
    }
}
