/*
 * Turns a library entry's entitlement into a preview through BookHelper. convertToPreview tracks
 * the attempt in analytics, shows a please-wait dialog while the request runs, and dismisses it
 * when the request finishes. It reports every failure through showErrorDialogOnFailure. Failures
 * include a holder that is not a LibraryItem, a null entitlement id, a false result and an error
 * from the request.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

/**
 * Converts an expired OverDrive borrowed book into a preview.
 */
final class ItemDetailsPreviewConversionHandler {
    /**
     * Log tag for the failure message written in convertToPreview.
     */
    static final String TAG = ItemDetailsPreviewConversionHandler.class.getSimpleName();

    private final Activity mActivity;
    final ContentHolderInterface<? extends Content> mContentHolder;
    final BookHelper mBookHelper;
    private final Analytics mAnalytics;

    ItemDetailsPreviewConversionHandler(Activity activity,
                                        ContentHolderInterface<? extends Content> contentHolder,
                                        BookHelper bookHelper,
                                        Analytics analytics) {
        mActivity = activity;
        mContentHolder = contentHolder;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
    }

    /**
     * Attempts to convert a {@link LibraryItem} that represents an expired OverDrive book into a preview.
     *
     * <p>
     *     Shows a generic error dialog if {@link #mContentHolder} has no entitlement id or the conversion fails.
     * </p>
     */
    @SuppressLint("RxLeakedSubscription")
    void convertToPreview() {
        // A holder that is not a LibraryItem yields null, which skips the request and goes
        // straight to the error dialog.
        String entitlementId = (mContentHolder instanceof LibraryItem) ? ((LibraryItem) mContentHolder).getEntitlementId() : null;
        if (entitlementId != null) {
            // Tracked before the request starts, so the attempt is counted even when the
            // conversion later fails.
            mAnalytics.trackAddExpiredBorrowedBookAsPreview(mContentHolder.getContent().getId());

            // Created before the chain so that the subscribe and finally callbacks share the same
            // dialog instance.
            ProgressDialog progressDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(mActivity);
            // The request emits a boolean that doOnSuccess passes to showErrorDialogOnFailure, so
            // a false result shows the error dialog. doFinally dismisses the progress dialog after
            // success, error or disposal.
            mBookHelper.convertToPreview(entitlementId, mContentHolder.getId())
                    .compose(RxHelper.asyncToUiSingle())
                    .doOnSuccess(this::showErrorDialogOnFailure)
                    .doOnSubscribe(disposable -> progressDialog.show())
                    .doFinally(progressDialog::dismiss)
                    .subscribe(
                            Functions.emptyConsumer(),
                            throwable -> {
                                // An error emitted by the request gets the same generic dialog as
                                // a false result, and it is logged with the holder's id.
                                showErrorDialogOnFailure(false);
                                Log.e(TAG, "Error while trying to open expired OverDrive content; contentId=" + mContentHolder.getId(), throwable);
                            }
                    );
        } else {
            showErrorDialogOnFailure(false);
        }
    }

    /**
     * Shows the generic error dialog only when success is false. A true value does nothing.
     */
    void showErrorDialogOnFailure(boolean success) {
        if (!success) {
            DialogFactory.getGenericErrorDialog(mActivity, false)
                    .show(mActivity);
        }
    }

}
