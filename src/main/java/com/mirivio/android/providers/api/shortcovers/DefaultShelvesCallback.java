/*
 * Handles the outcome of a shelf tag operation. A failure only runs the optional failure callback.
 * A DuplicateName result shows an error dialog. Any other result runs the optional success
 * callback and then announces that the shelf's sync finished. Either Runnable may be null.
 */
package com.mirivio.android.providers.api.shortcovers;

import android.app.Activity;
import android.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.tags.TagCallback;
import com.mirivio.android.providers.tags.TagOperation;
import com.mirivio.android.providers.tags.TagResult;
import com.mirivio.android.walmart.R;

public class DefaultShelvesCallback implements TagCallback<Pair<TagOperation, TagResult>, Pair<TagOperation, Exception>> {
    private Activity activity;
    private String shelfId;
    private Runnable onFailure;
    private Runnable onSuccess;

    public DefaultShelvesCallback(Activity activity, String shelfId, Runnable onFailure, Runnable onSuccess) {
        this.activity = activity;
        this.shelfId = shelfId;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public void failure(Pair<TagOperation, Exception> error) {
        if (onFailure != null) {
            onFailure.run();
        }
    }

    @Override
    public void success(Pair<TagOperation, TagResult> result) {
        // A duplicate name arrives through success, so it is checked here. In that case neither
        // callback runs and no sync notification is sent.
        if (result.second == TagResult.DuplicateName) {
            DialogFactory.getMessageDialog(activity,
                    activity.getString(R.string.duplicate_name_error_title),
                    activity.getString(R.string.duplicate_name_error_message))
                .show(activity);
        } else {
            if (onSuccess != null) {
                onSuccess.run();
            }
            // Runs after onSuccess, so listeners hear of the change only after the caller's own
            // handling has run.
            Application.getAppComponent().bookDataContentChangedNotifier().notifyShelfAndContentsSyncFinished(shelfId);
        }
    }
}
