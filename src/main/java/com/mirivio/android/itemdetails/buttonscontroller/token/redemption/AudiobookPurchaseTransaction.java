/*
 * Buys one audiobook with credits and, when the store reports success, runs a library sync before
 * reporting the result. execute returns a cold Single: nothing runs until it is subscribed, and
 * the store call and everything after it run on the io scheduler.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.AudiobookRedemptionResult;
import com.mirivio.android.providers.api.onestore.OneStore;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class AudiobookPurchaseTransaction {

	private final String mContentId;
	private final OneStore mOneStore;
	private final LibrarySyncManager mSyncManager;

	AudiobookPurchaseTransaction(String contentId, OneStore oneStore, LibrarySyncManager syncManager) {
		mContentId = contentId;
		mOneStore = oneStore;
		mSyncManager = syncManager;
	}

	Single<AudiobookRedemptionResult> execute() {
		// fromCallable delays the blocking store call until subscription and turns an exception
		// thrown by it into an error signal.
		return Single.fromCallable(() -> mOneStore.purchaseAudiobookWithCredits(mContentId))
			.flatMap(result -> {
				switch (result) {
					// SUCCESS is emitted only after the sync emits, whatever value it emits. A
					// failed sync makes the whole Single fail instead.
					case SUCCESS:
						return mSyncManager.doLibrarySyncAndTrackContentsAdded(mContentId)
							.map(ignore -> AudiobookRedemptionResult.SUCCESS);
					case NOT_ENOUGH_CREDITS:
						return Single.just(AudiobookRedemptionResult.NOT_ENOUGH_CREDITS);
					case GENERAL_ERROR:
					// Any result not listed above is also reported as GENERAL_ERROR.
					default:
						return Single.just(AudiobookRedemptionResult.GENERAL_ERROR);
				}
			})
			.subscribeOn(Schedulers.io());
	}

}
