/*
 * Asks the user to confirm spending credits on one title and returns the answer as a
 * Single<Boolean>. The message is a plural string chosen by the title's credit price.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;
import android.content.res.Resources;

import com.mirivio.android.content.Price;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;

final class RedemptionConfirmationDialog {

	private final String mContentId;
	private final Activity mActivity;
	private final PriceProvider mPriceProvider;

	RedemptionConfirmationDialog(final String contentId, final Activity activity, final PriceProvider priceProvider) {
		mContentId = contentId;
		mActivity = activity;
		mPriceProvider = priceProvider;
	}

	Single<Boolean> show() {
		// Single.create delays the price lookup and the dialog until subscription, and each
		// subscription shows a new dialog.
		return Single.create(emitter -> {
			final Resources resources = mActivity.getResources();
			final Price price = mPriceProvider.getPriceByContentId(mContentId);
			// A missing price falls back to 1 credit. A price of 3 selects the plural form for 3
			// and formats 3 into the message.
			final int creditPrice = price != null ? price.getCreditPrice() : 1;
			final String message = resources.getQuantityString(R.plurals.token_subscription_redeem_confirmation_dialog_message, creditPrice, creditPrice);
			// Confirm emits true and the other action emits false.
			DialogFactory.getConfirmationDialog(null, message, mActivity.getString(R.string.confirm),
				() -> emitter.onSuccess(true), () -> emitter.onSuccess(false))
				.show(mActivity);
		});
	}
}
