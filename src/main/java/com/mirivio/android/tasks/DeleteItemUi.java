/*
 * Groups the dialogs and toasts shown while an item is deleted, all tied to one activity.
 * showProgress and hideProgress pair through the shared fragment tag, and the other methods show
 * the success toast or one of two error dialogs.
 */
package com.mirivio.android.tasks;

import android.app.Activity;

import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.ui.ProgressDialogFragment;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

/**
 * Bunch of UI operations required with item deleting.
 */
class DeleteItemUi {

    private final Activity mActivity;

    DeleteItemUi(Activity activity) {
        mActivity = activity;
    }

    void showProgress() {
        // A new fragment is added on each call under the same tag, so hideProgress dismisses it by
        // that tag.
        final ProgressDialogFragment dialog = new ProgressDialogFragment();
        // Touching outside the dialog does not cancel it, so it stays up until hideProgress runs.
        dialog.setCancelableOnTouchOutSide(false);
        dialog.setMessage(mActivity.getResources().getString(R.string.library_removing_book));
        dialog.show(mActivity.getFragmentManager(), "DELETE_PROGRESS");
    }

    void hideProgress() {
        UIHelper.INSTANCE.dismissDialogFragment(mActivity, "DELETE_PROGRESS");
    }

    /**
     * Only a toast is shown here; the success callback is run separately by DeleteItemTask.
     */
    void showSuccess() {
        UIHelper.INSTANCE.showMessageToast(R.string.item_removed);
    }

    void showConnectionError() {

        DialogFactory
                .getErrorDialog(mActivity, mActivity.getString(R.string.library_deletion_failed_connection))
                .show(mActivity);
    }

    void showGeneralError() {

        // Shows a title and message; the null and false arguments are passed as they stand to
        // getMessageDialog.
        DialogFactory
                .getMessageDialog(
                        mActivity,
                        mActivity.getString(R.string.library_removing_book_failed_title),
                        mActivity.getString(R.string.library_removing_book_failed_msg),
                        null,
                        false)
                .show(mActivity);
    }
}
