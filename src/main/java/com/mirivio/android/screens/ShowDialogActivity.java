/*
 * Shows one dialog, chosen by the integer id in its launching intent, and in most branches
 * finishes once the dialog's action runs. onCreate reads the id, clears the fullscreen window flag
 * for the ids that don't need it, and dispatches through an if-chain in which each branch reads
 * its own extras from the intent. When no id is given, the activity either opens search and closes
 * on the next touch or home/back key, or finishes at once. closeOnNextUserInteraction is the only
 * state shared between onCreate and the input handlers.
 */
package com.mirivio.android.screens;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class ShowDialogActivity extends KoboActivity {

    /**
     * Filled by the app component in onCreate and read only by the subscription cancellation
     * branch.
     */
    @Inject
    SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;

    /**
     * Set only in the search branch. While it is true, onTouchEvent and onKeyDown finish the
     * activity instead of passing input on.
     */
    private boolean closeOnNextUserInteraction;

    private void resetState() {
        closeOnNextUserInteraction = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the branches below, which read
        // mSubscriptionDialogContextFactory and mContentProvider.
        Application.getAppComponent().inject(this);
        resetState();
        // -1 means no dialog id was supplied, and it is the only value that reaches the final else
        // branch.
        int dialogId = getIntent().getIntExtra("DIALOG_ID_INTENT_PARAM", -1);

        // The flag is cleared only for the two ids listed in requiresFullScreen; every other id,
        // -1 included, keeps the window's existing flags.
        if (!requiresFullScreen(dialogId)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The error dialog's action logs the social account out and then finishes this activity.
        if (dialogId == R.id.facebook_id_already_in_use) {
            DialogFactory.getErrorDialog(this, getString(com.mirivio.android.walmart.R.string.error_facebook_id_in_use_message), () -> {
                FacebookHelper.logout(this, true, false);
                finish();
            }).show(this);

        } else if (dialogId == R.id.multiple_accounts_dialog) {
            // A pending authenticator response is told the request continued and is then
            // cancelled, so the AccountManager caller receives ERROR_CODE_CANCELED before the
            // dialog appears.
            final AccountAuthenticatorResponse response = getIntent()
                    .getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
            if (response != null) {
                response.onRequestContinued();
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            DialogFactory.getMultipleAccountsDialog(this).show(this);
        } else if (dialogId == R.id.usb_storage_dialog_for_downloading_book) {
            DialogFactory.getMessageDialog(this, getString(com.mirivio.android.walmart.R.string.usb_storage_title),
                    getString(com.mirivio.android.walmart.R.string.usb_storage_message_for_downloading_book), getCloseAction(), false).show(this);
        } else if(dialogId == R.id.facebook_logout_error) {
            DialogFactory.getMessageDialog(this, getString(com.mirivio.android.walmart.R.string.facebook_offline_logout_title),
                    getString(com.mirivio.android.walmart.R.string.facebook_offline_logout_message), null, true).show(this);
        } else if (dialogId == R.id.user_subscribed) {
            // getStringArrayListExtra returns null when the extra is absent, and ArrayList's copy
            // constructor throws on null, so this branch requires the extra.
            final Collection<String> convertiblePreviews = new ArrayList<>(getIntent().getStringArrayListExtra("com.mirivio.android.walmart.ConvertiblePreviews"));
            final UndownloadBooksDelegate undownloadBooksDelegate = new UndownloadBooksDelegate(this, mContentProvider);
            // Previews are undownloaded before the dialog is shown; the dialog's action then shows
            // the delegate's progress dialog.
            undownloadBooksDelegate.undownloadBooks(convertiblePreviews);

            final String title = getString(com.mirivio.android.walmart.R.string.previews_conversion_dialog_title);
            final int previewsToConvertCount = convertiblePreviews.size();
            final String subName = SubscriptionUtils.getSubName();
            // The count both picks the plural form and fills the second format argument. For
            // example, 3 previews in English selects the "other" form, formatted with subName and
            // 3.
            final String message = getResources().getQuantityString(com.mirivio.android.walmart.R.plurals.previews_conversion_dialog_message, previewsToConvertCount, subName, previewsToConvertCount);
            DialogFactory.getMessageDialog(this, title, message, undownloadBooksDelegate::showProgressDialog, false).show(this);
        } else if (dialogId == R.id.user_subscription_ended) {
            final String dialogTitle = getIntent().getStringExtra("DIALOG_TITLE_INTENT_PARAM");
            final String dialogBody = getIntent().getStringExtra("DIALOG_MESSAGE_INTENT_PARAM");
            // Title and body come straight from the intent. The dialog's action deletes expired
            // subscription files and then finishes.
            DialogFactory.getMessageDialog(this, dialogTitle, dialogBody, this::deleteExpiredSubscriptionEpubs, false).show(this);
        } else if(dialogId == R.id.subs_books_cancellation_dialog) {
            final Intent intent = getIntent();
            final String volumeId = intent.getStringExtra("com.mirivio.android.walmartVolumeIdToDownload");
            final SubscriptionDialogBuilder dialogBuilder = new SubscriptionDialogBuilder(mSubscriptionDialogContextFactory.create(volumeId), this);

            final LibrarySyncManager librarySyncManager = Application.getAppComponent().librarySyncManager();

            // A library sync, if needed, runs on the builder's error path. The builder is told to
            // finish this activity and shows its dialog only when applicable.
            dialogBuilder.errorRunnable(librarySyncManager::doLibrarySyncIfNeeded).finishActivity(true).showDialogIfApplicable();
        } else if (dialogId == R.id.download_error_dialog || dialogId != -1) {
            Intent intent = getIntent();
            String titleStr = intent.getStringExtra("TITLE_PARAM");
            String messageStr = intent.getStringExtra("MESSAGE_PARAM");
            String okStr = intent.getStringExtra("OK_PARAM");
            String retryStr = intent.getStringExtra("RETRY_PARAM");
            String retryUri = intent.getStringExtra("RETRY_INTENT_PARAM");
            Intent retryIntent = null;
            // Retry is optional: an empty or missing URI, or one that fails to parse, leaves
            // retryIntent null, and null is passed to the dialog as is.
            if (!TextUtils.isEmpty(retryUri)) {
                try {
                    retryIntent = Intent.parseUri(retryUri, Intent.URI_INTENT_SCHEME);
                } catch (Exception e) {
                    Log.d(getClass().getName(), "Could not rebuild retry intent");
                }
            }
            DialogFactory.getDownloadErrorDialog(this, titleStr, messageStr, okStr, retryStr, retryIntent, true).show(this);
        } else {
            final int actionId = getIntent().getIntExtra("ACTION_ID_INTENT_PARAM", -1);
            if (actionId == R.id.search_menu_item) {
                closeOnNextUserInteraction = true;
                // Open search; the next touch or home/back key closes this activity
                onSearchRequested();
            } else {
                finish();
            }
        }

    }

    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        // Starts a local (not global) search with no initial query, nothing preselected and an
        // empty app-data bundle.
        startSearch(null, false, appData, false);
        return true;
    }

    private boolean requiresFullScreen(final int dialogId) {
        // Every id other than these two is treated as needing full screen, -1 included.
        return dialogId != R.id.download_error_dialog && dialogId != R.id.kobo_care_notification_dialog;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean handled;
        if (closeOnNextUserInteraction) {
            handled = true;
            finish();
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean handled;
        // In search mode only home and back close the activity; other keys get the default
        // handling.
        if (closeOnNextUserInteraction && (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)) {
            handled = true;
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private Runnable getCloseAction() {
        return this::finish;
    }

    /**
     * Shows a non-cancelable progress dialog while the expired-subscription files are deleted in
     * the background. On completion it dismisses that dialog, clears the pending-deletion setting
     * and finishes.
     */
    private void deleteExpiredSubscriptionEpubs() {
        final List<File> filePaths = Application.getAppComponent().epubUtil().getEpubFilePathsOfExpiredSubscriptionBooks();

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(com.mirivio.android.walmart.R.string.subscription_update_library_progress));
        progressDialog.setCancelable(false);
        UIHelper.INSTANCE.showDialogOnUIThread(this, progressDialog);

        new FileUtil.DeleteTempItemsTask() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // This setting is cleared only here, after the delete task has completed.
                SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(false);
                finish();
            }

        }.submit(filePaths.toArray(new File[filePaths.size()]));
    }
}
