/*
 * Runs the credit redemption flow for one title: it checks the connection, asks the user to
 * confirm, runs the purchase transaction, then tracks the result, shows feedback and may reload
 * the profile. Work moves from the confirmation dialog to the io thread for the transaction, and
 * back to the main thread before any UI is touched. RedemptionDialogs handles all screens and
 * RedemptionEvent all tracking.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.annotation.SuppressLint;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.AudiobookRedemptionResult;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class AudiobookRedeemer {

	private static final String TAG = AudiobookRedeemer.class.getSimpleName();

	private final AudiobookPurchaseTransaction mTransaction;
	private final RedemptionDialogs mDialogs;
	private final RedemptionEvent mEvent;
	private final UserProvider mUserProvider;
	private final ConnectionUtil mConnectionUtil;

	public AudiobookRedeemer(final ConnectionUtil connection,
							 final UserProvider userProvider,
							 final RedemptionDialogs dialogs,
							 final AudiobookPurchaseTransaction transaction,
							 final RedemptionEvent event) {
		mConnectionUtil = connection;
		mUserProvider = userProvider;
		mDialogs = dialogs;
		mTransaction = transaction;
		mEvent = event;
	}

	/**
	 * Nothing is run when offline, so no confirmation dialog appears for a purchase that cannot be
	 * made. The subscription is not kept, so the flow cannot be cancelled from here.
	 */
	@SuppressLint("RxLeakedSubscription")
	public void redeem() {
		if (!mConnectionUtil.isConnected()) {
			mDialogs.showConnectionError();
			return;
		}

		// Trace for NOT_ENOUGH_CREDITS: the user confirms, true passes the filter, progress is
		// shown, the event is sent with false, no toast appears, progress is hidden, the profile
		// is reloaded and the subscriber shows the no-credits dialog. When the user declines,
		// false is filtered out and the Maybe completes empty: doOnEvent gets (null, null), so
		// hideProgress still runs but the profile is not reloaded. On error, progress is hidden,
		// the profile is reloaded, the general error dialog is shown and the error is logged.
		mDialogs.askToConfirmRedemption()
			.filter(Boolean::booleanValue)
			.doOnSuccess(confirmed -> mDialogs.showProgress()) // show progress after confirmed
			.flatMap(confirmed -> mTransaction.execute()
				.toMaybe()) // return to the parent rx-chain
			.doOnSuccess(this::trackIfNeeded)
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSuccess(this::showToastIfNeeded)
			.doOnEvent(((result, throwable) -> mDialogs.hideProgress()))
			.doOnEvent(this::updateProfileIfNeeded)
			.doOnError((ignore) -> showErrorDialogIfNeeded(AudiobookRedemptionResult.GENERAL_ERROR))
			.subscribe(this::showErrorDialogIfNeeded, RxHelper.errorAction(TAG, "Error while trying to get audiobook for credits"));
	}

	/**
	 * Runs on the main thread because it follows observeOn.
	 */
	private void showToastIfNeeded(final AudiobookRedemptionResult result) {
		if (result == AudiobookRedemptionResult.SUCCESS) {
			mDialogs.showSuccessToast();
		}
	}

	private void updateProfileIfNeeded(final AudiobookRedemptionResult result,
									   final Throwable error) {
		// && binds tighter than ||, so the profile reloads when a non-success result arrives or
		// when the chain failed. SUCCESS and an empty completion both skip the reload.
		if (result != null && result != AudiobookRedemptionResult.SUCCESS || error != null) {
			mUserProvider.loadProfile(true);
		}
	}

	/**
	 * Called with the final result by subscribe, and with GENERAL_ERROR by doOnError; SUCCESS
	 * shows nothing.
	 */
	private void showErrorDialogIfNeeded(final AudiobookRedemptionResult result) {
		if (result == AudiobookRedemptionResult.GENERAL_ERROR) {
			mDialogs.showGeneralError();
		} else if (result == AudiobookRedemptionResult.NOT_ENOUGH_CREDITS) {
			mDialogs.showNoCredits();
		}
	}

	/**
	 * Runs on the io thread because it comes before observeOn. GENERAL_ERROR is not tracked.
	 */
	private void trackIfNeeded(final AudiobookRedemptionResult result) {
		if (result == AudiobookRedemptionResult.SUCCESS) {
			mEvent.send(true);
		} else if (result == AudiobookRedemptionResult.NOT_ENOUGH_CREDITS) {
			mEvent.send(false);
		}
	}

}
