/*
 * Sends library additions and deletions through OneStoreService with calls that block the calling
 * thread, reporting each as a boolean. A null id, a failed request or any exception yields false,
 * and exceptions are logged. The service and subscription provider are field-injected in the
 * constructor.
 */
package com.mirivio.android.providers.api.onestore;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;

import retrofit2.Response;

public final class LibraryItemSender {

	private static final String TAG = "OneStore";
	private static final int HTTP_NO_CONTENT = 204;

	@Inject
	OneStoreService mService;
	@Inject
	SubscriptionProvider mSubscriptionProvider;

	LibraryItemSender() {
		Application.getAppComponent().inject(this);
	}

	boolean addNewLibraryItem(String crossRevId, String subscriptionCrossRevisionId) {
		boolean success = false;
		if (crossRevId != null) {
			try {
				String subscriptionRevisionId = subscriptionCrossRevisionId;
				// When no subscription id is given, whether null or empty, one is looked up for
				// this item through SubscriptionProvider.
				if (TextUtils.isEmpty(subscriptionCrossRevisionId)) {
					subscriptionRevisionId = mSubscriptionProvider.getValidSubscriptionCrossRevisionId(crossRevId);
				}
				Response<Void> response = mService.addNewLibraryItem(crossRevId, subscriptionRevisionId).execute();
				// Any 2xx status counts as success.
				success = response.isSuccessful();
			} catch (Exception e) {
				Log.e(TAG, "Error while adding new library item", e);
			}
		}
		return success;
	}

	boolean deleteLibraryItem(String entitlementId) {
		boolean removed = false;
		if (entitlementId != null) {
			try {
				Response<Void> response = mService.deleteLibraryItem(entitlementId).execute();
				// Only 204 counts as removed; any other status, including 200, returns false.
				removed = response.code() == HTTP_NO_CONTENT;
			} catch (Exception e) {
				Log.e(TAG, "Error while deleting library item", e);
			}
		}
		return removed;
	}

}
