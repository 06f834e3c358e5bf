/*
 * Shown when a redemption fails for lack of credits, this dialog offers three choices: buy the
 * title outright, cancel, or get more credits. Every label is read from the activity's resources
 * at show time, except the buy label, which BuyStringFactory builds for the content id. Only the
 * get-credits choice records analytics.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;

import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEvent;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;
import com.mirivio.android.walmart.R;

final class NoCreditsDialog {

	private final Activity mActivity;
	private final BuyStringFactory mBuyString;
	private final String mContentId;
	private final PurchaseHelper mPurchaseHelper;
	private final GetMoreCreditsEvent mGetMoreCreditsEvent;

	NoCreditsDialog(final Activity activity,
					final BuyStringFactory buyString,
					final String contentId,
					final PurchaseHelper purchaseHelper,
					final GetMoreCreditsEvent creditsEvent) {
		mActivity = activity;
		mBuyString = buyString;
		mContentId = contentId;
		mPurchaseHelper = purchaseHelper;
		mGetMoreCreditsEvent = creditsEvent;
	}

	void show() {
		final String title = mActivity.getString(R.string.token_subscription_no_credits_dialog_title);
		final String message = mActivity.getString(R.string.token_subscription_no_credits_dialog_message);
		final String getMoreCreditsText = mActivity.getString(R.string.token_subscription_get_more_credits);
		final String buyText = mBuyString.create(mContentId).toString();
		final String cancelText = mActivity.getString(R.string.cancel_camelcase);

		// The event is sent before the credits page opens, so it is tracked even if opening the
		// page fails.
		final Runnable getCreditsAction = () -> {
			mGetMoreCreditsEvent.send();
			mPurchaseHelper.launchAudiobookSubsGetCreditsPage(mActivity, mContentId);
		};

		final Runnable buyAction = () -> mPurchaseHelper.startPurchase(mActivity, mContentId);

		// buyAction and getCreditsAction sit in the same relative positions as buyText and
		// getMoreCreditsText, and the null between them fills the cancel slot, so cancelling runs
		// no action.
		DialogFactory.getThreeButtonDialog(mActivity, title, message, buyText, cancelText, getMoreCreditsText, buyAction, null, getCreditsAction, false, null)
			.show(mActivity);
	}

}
