/*
 * Archives a set of preview content ids and closes the activity when done, working together with
 * an optional blocking progress dialog. showProgressDialog finishes the activity at once when no
 * conversion is pending or a dialog already exists. Otherwise the activity finishes on
 * undownloadBooks' completion, if the dialog is showing then. That completion also clears the
 * pending-conversion flag, so a showProgressDialog call made after it finishes right away.
 */
package com.mirivio.android.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;

class UndownloadBooksDelegate {

    private final Activity mActivity;
    private final SaxLiveContentProvider mContentProvider;
    private ProgressDialog mProgressDialog;

    UndownloadBooksDelegate(Activity activity, SaxLiveContentProvider contentProvider) {
        mActivity = activity;
        mContentProvider = contentProvider;
    }

    @SuppressLint("RxLeakedSubscription")
    void undownloadBooks(Iterable<String> convertiblePreviews) {
        // Each id is archived in turn. ignoreElements keeps only completion or error, and RxHelper
        // decides the threads. Errors go to RxHelper.errorAction and leave the flag set.
        Observable.fromIterable(convertiblePreviews)
            .doOnNext(mContentProvider::archiveContent)
            .ignoreElements()
            .compose(RxHelper.asyncToUiCompletable())
            .subscribe(() -> {
                SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG.put(false);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mActivity.finish();
                }
            }, RxHelper.errorAction(getClass().getSimpleName(), "Error undownloading previews"));
    }

    void showProgressDialog() {
        // A non-cancelable dialog is shown only when a conversion is pending and no dialog exists
        // yet. In every other case, including a second call, the activity finishes at once.
        if (SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG.get() && mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(mActivity.getString(R.string.subscription_update_library_progress));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } else {
            mActivity.finish();
        }
    }

}
