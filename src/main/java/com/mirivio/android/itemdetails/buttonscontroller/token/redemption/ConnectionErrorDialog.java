/*
 * Shows the shared connection-error dialog on the held activity, building a new dialog on every
 * show call.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;

import com.mirivio.android.dialog.DialogFactory;

final class ConnectionErrorDialog {

	private final Activity mActivity;

	ConnectionErrorDialog(Activity activity) {
		mActivity = activity;
	}

	void show() {
		DialogFactory.getConnectionErrorDialog(mActivity, null, false).show(mActivity);
	}

}
