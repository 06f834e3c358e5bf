/*
 * Shows a message dialog whose title and text come from fixed string resources, with the stored
 * activity both resolving the strings and hosting the dialog.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;

import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.walmart.R;

class OverDriveDialogShower {

    private final Activity mActivity;

    OverDriveDialogShower(Activity activity) {
        mActivity = activity;
    }

    void showDialog() {
        final String dialogTitle = mActivity.getString(R.string.expired_book_dialog_title);
        final String dialogMsg = mActivity.getString(R.string.expired_book_dialog_message);
        DialogFactory.getMessageDialog(mActivity, dialogTitle, dialogMsg).show(mActivity);
    }
}
