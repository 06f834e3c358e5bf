/*
 * Turns four boolean preference flags into one-shot dialog launches. Each flag's change stream is
 * filtered to true values and moved to the main thread. There, the handler marks expired
 * subscription epubs for deletion, resets that flag to false, and starts a dialog activity through
 * showDialog with a message chosen for that flag. All four subscriptions share one
 * CompositeDisposable, which the caller must keep and dispose to stop every trigger at once.
 * Errors in any stream go to RxHelper's error action, tagged with this class's simple name.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

final class ExpiredSubscriptionHandler {

    /**
     * Subscribes right away, but nothing fires until a watched flag becomes true. The four chains
     * differ only in which flag they watch and clear, and in which string resource forms the
     * message.
     */
    static Disposable setupDialogTrigger(final Context context) {
        final CompositeDisposable disposable = new CompositeDisposable();
        // The filter drops any false emission, such as one following the handler's own put(false),
        // so each true value that reaches subscribe produces one dialog launch.
        disposable.add(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_SUBSCRIPTION_DIALOG.changes(true).filter(value -> value)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        value -> {
                            // The deletion flag is set before the pending flag is cleared and
                            // before the dialog starts, so the deletion request is recorded even
                            // if startActivity then throws.
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(true);
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_SUBSCRIPTION_DIALOG.put(false);
                            // Here the message is the same expired-title string that showDialog
                            // also puts in the title extra.
                            showDialog(
                                    context,
                                    Application.getContext().getString(R.string.subscription_expired_dialog_title,
                                            SubscriptionUtils.getSubName())
                            );
                        }, RxHelper.errorAction(ExpiredSubscriptionHandler.class.getSimpleName(), "Error triggering dialog")));

        disposable.add(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_ONLY_SUBSCRIPTION_DIALOG.changes(true).filter(value -> value)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        value -> {
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(true);
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_ONLY_SUBSCRIPTION_DIALOG.put(false);
                            showDialog(
                                    context,
                                    Application.getContext().getString(R.string.subscription_ebook_only_expired_dialog_body, SubscriptionUtils.getSubName())
                            );
                        }, RxHelper.errorAction(ExpiredSubscriptionHandler.class.getSimpleName(), "Error triggering dialog")));

        disposable.add(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_AUDIOBOOK_ONLY_SUBSCRIPTION_DIALOG.changes(true).filter(value -> value)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        value -> {
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(true);
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_AUDIOBOOK_ONLY_SUBSCRIPTION_DIALOG.put(false);
                            showDialog(
                                    context,
                                    Application.getContext().getString(R.string.subscription_audiobook_only_expired_dialog_body, SubscriptionUtils.getSubName())
                            );
                        }, RxHelper.errorAction(ExpiredSubscriptionHandler.class.getSimpleName(), "Error triggering dialog")));

        disposable.add(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_AUDIOBOOK_COMBINED_SUBSCRIPTION_DIALOG.changes(true).filter(value -> value)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        value -> {
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(true);
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_AUDIOBOOK_COMBINED_SUBSCRIPTION_DIALOG.put(false);
                            showDialog(
                                    context,
                                    Application.getContext().getString(R.string.subscription_ebook_audiobook_combined_expired_dialog_body, SubscriptionUtils.getSubName())
                            );
                        }, RxHelper.errorAction(ExpiredSubscriptionHandler.class.getSimpleName(), "Error triggering dialog")));

        return disposable;
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private ExpiredSubscriptionHandler() {
    }

    /**
     * Starts the dialog through an implicit intent action rather than a class reference, so the
     * activity that receives it is whichever one declares that action. The title extra is always
     * the generic expired title; only the message varies by caller.
     */
    static void showDialog(Context context, String message) {
        Intent dialogIntent = new Intent("com.mirivio.android.walmart.LaunchShowDialog");
        // Android requires this flag when startActivity is called from a Context that is not an
        // Activity, such as the application context.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The dialog ID resource comes from a different R class than the strings used elsewhere in
        // this file.
        dialogIntent.putExtra("DIALOG_ID_INTENT_PARAM", com.mirivio.android.R.id.user_subscription_ended);
        dialogIntent.putExtra("DIALOG_TITLE_INTENT_PARAM",
                Application.getContext().getString(R.string.subscription_expired_dialog_title,
                        SubscriptionUtils.getSubName()));
        dialogIntent.putExtra("DIALOG_MESSAGE_INTENT_PARAM", message);
        context.startActivity(dialogIntent);
    }
}
