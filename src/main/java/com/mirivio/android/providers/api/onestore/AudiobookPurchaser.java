/*
 * Redeems an audiobook for credits through a OneStoreService call and reduces the outcome to three
 * results. Any 2xx response is SUCCESS and HTTP 402 is NOT_ENOUGH_CREDITS. Everything else is
 * GENERAL_ERROR, including a null id, a null response or any thrown exception.
 */
package com.mirivio.android.providers.api.onestore;

import static com.mirivio.android.providers.api.onestore.AudiobookRedemptionResult.GENERAL_ERROR;
import static com.mirivio.android.providers.api.onestore.AudiobookRedemptionResult.NOT_ENOUGH_CREDITS;
import static com.mirivio.android.providers.api.onestore.AudiobookRedemptionResult.SUCCESS;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.responses.products.Audiobook;

import retrofit2.Response;

final class AudiobookPurchaser {

	private static final int NOT_ENOUGH_CREDITS_CODE = 402;
	private static final String TAG = Audiobook.class.getSimpleName();

	private final OneStoreService mService;

	AudiobookPurchaser(OneStoreService service) {
		mService = service;
	}

	/**
	 * Uses execute(), so the request runs on, and blocks, the calling thread until the server
	 * answers or the call fails.
	 */
	AudiobookRedemptionResult purchase(String crossRevisionId) {
		// A null id returns early without sending any request.
		if (crossRevisionId == null) {
			return GENERAL_ERROR;
		}

		AudiobookRedemptionResult result;
		try {
			Response<Void> response = mService.purchaseAudiobookWithCredits(crossRevisionId).execute();
			if (response == null) {
				result = GENERAL_ERROR;
			} else {
				if (response.isSuccessful()) {
					result = SUCCESS;
				} else if (response.code() == NOT_ENOUGH_CREDITS_CODE) {
					result = NOT_ENOUGH_CREDITS;
				} else {
					result = GENERAL_ERROR;
				}
			}
		} catch (Exception e) {
			// The exception is logged and swallowed, so callers only ever receive an enum value.
			Log.e(TAG, "Failed to redeem audiobook for credits", e);
			result = GENERAL_ERROR;
		}

		return result;
	}
}
