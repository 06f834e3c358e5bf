/*
 * Checks off the calling thread whether the installed system web view has a Certificate
 * Transparency problem and, if it does, shows a two-button dialog offering to open the Play Store
 * to update it. A context that is not an Activity skips the check entirely, because the dialog
 * needs an Activity. Dismissing the dialog also sends the activity back.
 */
package com.mirivio.android.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class SystemWebViewUpdater {

    private static final String TAG = SystemWebViewUpdater.class.getSimpleName();

    /**
     * Shows "Update Apps" dialog if current web view version has issues with Certificate Transparency
     *
     * @param context context from which to check
     */
    @SuppressLint("RxLeakedSubscription")
    public void showUpdateAppsDialogIfNeeded(Context context) {
        if (context instanceof Activity) {
            // The version check runs on the io scheduler; a failure goes to RxHelper's error
            // action under this class's tag, and no dialog is shown.
            Single.fromCallable(WebViewVersionChecker::currentWebViewHasCTProblem)
                    .subscribeOn(Schedulers.io())
                    .subscribe(hasProblem -> {
                        if (hasProblem) {
                            showDialog((Activity) context);
                        }
                    }, RxHelper.errorAction(TAG, "Error determining if system web view's version has Certificate Transparency issue"));
        }
    }

    private void showDialog(Activity activity) {
        // The result arrives later than the call, so the activity may already be finishing; in
        // that case nothing is shown.
        if (!activity.isFinishing()) {
            String title = activity.getString(R.string.update_apps_dialog_title);
            CharSequence message = activity.getString(R.string.update_apps_dialog_message);
            String success = activity.getString(R.string.update_apps_dialog_cta);
            Runnable successAction = () -> WebViewVersionChecker.invokePlayStoreToUpdateWebView(activity);
            String failure = activity.getString(R.string.cancel_camelcase);
            // The cancel button has no action of its own, and a false flag keeps the update button
            // as the dominant choice.
            Runnable failureAction = null;
            boolean makeFailureDominant = false;
            // On any dismissal the activity goes back, leaving the page whose SSL error started
            // the check, unless the activity is already finishing.
            DialogInterface.OnDismissListener onDismissListener = dialog -> {
                if (!activity.isFinishing()) {
                    activity.onBackPressed();
                }
            };
            DialogFactory.getTwoButtonDialog(title, message, success, failure, successAction, failureAction, makeFailureDominant, onDismissListener)
                .show(activity);
        }
    }
}
