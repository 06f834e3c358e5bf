/*
 * Shows a message dialog for a failed credit redemption. Its title and message come from the
 * activity's string resources, and a new dialog is built each time show is called.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;

import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.walmart.R;

final class CreditRedemptionErrorDialog {

	private final Activity mActivity;

	CreditRedemptionErrorDialog(Activity activity) {
		mActivity = activity;
	}

	void show() {
		final String title = mActivity.getString(R.string.something_went_wrong);
		final CharSequence message = mActivity.getString(R.string.token_subscription_redeem_error_dialog_message);

		DialogFactory.getMessageDialog(mActivity, title, message).show(mActivity);
	}

}
