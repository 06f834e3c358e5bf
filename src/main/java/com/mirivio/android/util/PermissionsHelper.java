package com.mirivio.android.util;

import static android.Manifest.permission.GET_ACCOUNTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.mirivio.android.Application;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.walmart.R;

/**
 * Stateless singleton for runtime permission checks and requests.
 */
public final class PermissionsHelper {

	public static final PermissionsHelper INSTANCE = new PermissionsHelper();



	/* ************************************************************************
	 * Constructors
	 * ************************************************************************/

	private PermissionsHelper() {}



	/* ************************************************************************
	 * Storage Permissions
	 * ************************************************************************/

	/**
	 * Verifies whether the storage permission is granted.
	 *
	 * @param context is the context where the method is called.
	 * @return a flag to indicate if the storage permission was granted.
	 */
	public boolean hasStoragePermission(@NonNull Context context) {
		return hasPermission(context, WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Requests the storage permission.
	 *
	 * @param activity is the activity calling this method.
	 */
	public void requestStoragePermission(@NonNull Activity activity) {
		// Always uses request code 0, so a result callback cannot tell this request apart from
		// others that use 0.
		ActivityCompat.requestPermissions(activity, new String[]{ WRITE_EXTERNAL_STORAGE }, 0);
	}



	/* ************************************************************************
	 * Permissions
	 * ************************************************************************/

	/**
	 * Verifies whether a specific permission is granted by the current application.
	 *
	 * @param context is the context where the method is called.
	 * @return a flag to indicate if the permission was granted.
	 */
	private boolean hasPermission(@NonNull Context context, @NonNull String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Verifies whether the result of a permission request was the storage permission being granted.
	 *
	 * @param permissions An array containing the requested permissions.
	 * @param grantResults An array with the result to the permission request.
	 * @return a flag to indicate if the storage permission was granted.
	 */
	public boolean grantedStoragePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
		return grantedPermission(WRITE_EXTERNAL_STORAGE, permissions, grantResults);
	}

	/**
	 * Verifies whether the result of a permission request was the account permission being granted.
	 *
	 * @param permissions An array containing the requested permissions.
	 * @param grantResults An array with the result to the permission request.
	 * @return a flag to indicate if the account permission was granted.
	 */
	public boolean grantedAccountsPermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
		return grantedPermission(GET_ACCOUNTS, permissions, grantResults);
	}


	/**
	 * Verifies if a specific permission was requested and granted.
	 *
	 * @param permissionRequested the permission being searched for
	 * @param permissions An array containing the requested permissions.
	 * @param grantResults An array with the result to the permission request.
	 * @return a flag to indicate if the permission was granted.
	 */
	private boolean grantedPermission(String permissionRequested, String[] permissions, int[] grantResults) {
		// Returns false when the permission is absent from the result arrays, as happens when the
		// request was cancelled. Assumes grantResults is at least as long as permissions.
		boolean grantedPermissionRequested = false;
		for (int i = 0; i < permissions.length; i++) {
			if (permissions[i].equals(permissionRequested)) {
				grantedPermissionRequested = grantResults[i] == PackageManager.PERMISSION_GRANTED;
				break;
			}
		}
		return grantedPermissionRequested;
	}

	/**
	 * Verifies whether we should show a rationale of the storage permission.
	 *
	 * @param activity the activity where the rationale should be shown.
	 * @return a flag to indicate if we should show a rationale.
	 */
	public boolean shouldShowStoragePermissionRationale(@NonNull Activity activity) {
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Verifies whether we should show a rationale of the account permission.
	 *
	 * @param activity the activity where the rationale should be shown.
	 * @return a flag to indicate if we should show a rationale.
	 */
	public boolean shouldShowAccountsPermissionRationale(@NonNull Activity activity) {
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, GET_ACCOUNTS);
	}

	/**
	 * Build a dialog alerting the user that he needs to *manually* go to settings to enable the correct permission
	 *
	 * @param contextActivity the context activity in which this dialog will be used
	 * @param viewMessage a message for the user
	 */
	public void showEnablePermissionManuallyDialog(final Activity contextActivity, final String viewMessage) {
		showEnablePermissionManuallyDialog(contextActivity, viewMessage, 0);
	}

	/**
	 * Build a dialog alerting the user that he needs to *manually* go to settings to enable the correct permission.
	 *
	 * @param contextActivity the context activity in which this dialog will be used
	 * @param viewMessage a message for the user
	 * @param requestCodeValue a custom request code to differentiate between permission requests
	 */
	public void showEnablePermissionManuallyDialog(final Activity contextActivity, final String viewMessage,
	                                        final int requestCodeValue) {
		showEnablePermissionManuallyDialog(contextActivity, viewMessage, requestCodeValue, false);
	}

	/**
	 * Build a dialog alerting the user that he needs to *manually* go to settings to enable the correct permission.
	 * If shouldFinishActivityOnCancelDialog is true, the activity is finished both after opening the settings
	 * and when the dialog is cancelled.
	 *
	 * @param contextActivity the context activity in which this dialog will be used
	 * @param viewMessage a message for the user
	 * @param requestCodeValue a custom request code to differentiate between permission requests
	 * @param shouldFinishActivityOnCancelDialog to indicate whether we must finish the current activity.
	 */
	public void showEnablePermissionManuallyDialog(final Activity contextActivity, final String viewMessage,
	                                               final int requestCodeValue, final boolean shouldFinishActivityOnCancelDialog) {
		String title = null;
		String positiveText = contextActivity.getString(R.string.open_settings);
		String negativeText = contextActivity.getString(R.string.cancel_camelcase);
		// Opening settings also finishes the activity when the flag is set, so it behaves the same
		// as cancelling.
		final Runnable okRunnable = () -> {
			Application.getAppComponent().navigationHelper()
				.goToApplicationDetailsDeviceSettingsPage(contextActivity, requestCodeValue);

			if (shouldFinishActivityOnCancelDialog) {
				contextActivity.finish();
			}
		};
		// A null runnable means cancelling only dismisses the dialog.
		final Runnable onCancelledRunnable = shouldFinishActivityOnCancelDialog ? contextActivity::finish : null;
		final boolean isCategory = false;
		DialogFactory.getTwoButtonDialog(title, viewMessage, positiveText, negativeText, okRunnable,
			onCancelledRunnable, isCategory).show(contextActivity);
	}
}
