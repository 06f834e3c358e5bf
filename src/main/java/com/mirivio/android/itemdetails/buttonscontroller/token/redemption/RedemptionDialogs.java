/*
 * One place for every dialog, toast and progress indicator used by the redemption flow for a
 * single activity and content id. It keeps the dependencies each dialog needs and builds a new
 * dialog object on each call. The one exception is the progress dialog, which is created once here
 * and reused.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEvent;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.views.strings.BuyStringFactory;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;

public class RedemptionDialogs {

	private final Activity mActivity;
	private final BuyStringFactory mBuyString;
	private final String mContentId;
	private final PurchaseHelper mPurchaseHelper;
	private final PriceProvider mPriceProvider;
	private final GetMoreCreditsEvent mGetMoreCreditsEvent;
	/**
	 * A single instance, so showProgress and hideProgress always act on the same dialog.
	 */
	private final ProgressDialog mProgressDialog;

	RedemptionDialogs(final Activity activity,
					  final String contentId,
					  final GetMoreCreditsEvent getMoreCreditsEvent,
					  final BuyStringFactory buyString,
					  final PurchaseHelper purchaseHelper,
					  final PriceProvider priceProvider) {
		mActivity = activity;
		mBuyString = buyString;
		mContentId = contentId;
		mPurchaseHelper = purchaseHelper;
		mPriceProvider = priceProvider;
		mGetMoreCreditsEvent = getMoreCreditsEvent;
		// Created as soon as this object is constructed, so the activity must be usable at that
		// point.
		mProgressDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(mActivity);
	}

	/**
	 * Goes through the UIHelper singleton instead of the held activity.
	 */
	void showSuccessToast() {
		UIHelper.INSTANCE.showMessageToast(R.string.added_to_your_books, Toast.LENGTH_LONG);
	}

	void showConnectionError() {
		new ConnectionErrorDialog(mActivity).show();
	}

	void showGeneralError() {
		new CreditRedemptionErrorDialog(mActivity).show();
	}

	/**
	 * A new NoCreditsDialog is built on every call, with the stored buy-string factory, purchase
	 * helper and event.
	 */
	void showNoCredits() {
		new NoCreditsDialog(mActivity, mBuyString, mContentId, mPurchaseHelper, mGetMoreCreditsEvent).show();
	}

	/**
	 * Returns a cold Single; the dialog appears only when it is subscribed.
	 */
	Single<Boolean> askToConfirmRedemption() {
		return new RedemptionConfirmationDialog(mContentId, mActivity, mPriceProvider).show();
	}

	void showProgress() {
		mProgressDialog.show();
	}

	void hideProgress() {
		mProgressDialog.dismiss();
	}

}
