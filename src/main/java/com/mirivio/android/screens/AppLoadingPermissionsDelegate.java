/*
 * Holds the app-loading activity and shows the dialog that asks the user to enable the storage
 * permission manually.
 */
package com.mirivio.android.screens;

import android.app.Activity;

import com.mirivio.android.util.PermissionsHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

class AppLoadingPermissionsDelegate {
    private final Activity mActivity;

    AppLoadingPermissionsDelegate(final Activity activity) {
        mActivity = activity;
    }

    void showEnableManuallyDialogAndFinish() {
        // The storage rationale text has the app name filled in by StringUtil before it is shown.
        final String message = StringUtil.INSTANCE.getStringWithAppName(R.string.storage_permission_rationale_app_loading);
        PermissionsHelper.INSTANCE.showEnablePermissionManuallyDialog(mActivity, message, -1, true);
    }
}
