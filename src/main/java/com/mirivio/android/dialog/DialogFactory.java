/*
 * Builds the app's dialogs as BaseDialog instances or unfinished DialogBuilder chains, each set up
 * with a title, message, button labels, click handlers and cancel behaviour. Public factory
 * methods mostly delegate to shared private builders: one for confirmations, one for message
 * dialogs and one for the sign-in prompt. Button clicks are wrapped in DismissListener, which
 * closes the dialog before running the caller's Runnable; the FinishActivityDismissListener
 * subclass can also finish the hosting Activity afterwards. Some methods return a DialogBuilder
 * instead of a built dialog, so callers can keep configuring it before calling build() or show().
 */
package com.mirivio.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;
import com.mirivio.android.reading.fixedlayout.media.SMILReadAlongHandler;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.social.buttons.SocialLoginButtonsHelper;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.tasks.DeleteItemTask;
import com.mirivio.android.tasks.DeleteItemTaskFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.functions.Consumer;

public class DialogFactory {

    /**
     * Log tag passed to RxHelper.errorAction when the library sync started from the sync-error
     * dialog fails.
     */
    private static final String TAG = DialogFactory.class.getSimpleName();

    /**
     * Shared base for the confirmation dialogs. The negative button calls dialog.cancel() rather
     * than dismiss(), so pressing Cancel and backing out of the dialog both reach the cancel
     * listener. negativeAction therefore runs on either path, and a null negativeAction is
     * skipped. The positive button dismisses the dialog first and then runs positiveAction. The
     * Cancel label always comes from the application context, not from a caller-supplied one.
     */
    private static DialogBuilder getConfirmationDialogBuilder(String title, CharSequence message, String okButton, Runnable positiveAction, Runnable negativeAction) {
        return new DialogBuilder().setTitleText(title)
                .setMessage(message)
                .setPositiveText(okButton)
                .setNegativeText(Application.getContext().getString(R.string.cancel))
                .setPositiveRunnable(new DismissListener(positiveAction))
                .setNegativeRunnable((dialog, which) -> dialog.cancel())
                .setCancelListener(dialog -> {
                    if (negativeAction != null) {
                        negativeAction.run();
                    }
                });
    }

    /**
     * Uses the stock OK label and has no negative action, so cancelling only closes the dialog.
     */
    public static BaseDialog getConfirmationDialog(String title, CharSequence message, Runnable positiveAction) {
        return getConfirmationDialogBuilder(title, message, Application.getContext().getString(R.string.ok), positiveAction, null).build();
    }


    public static BaseDialog getConfirmationDialog(String title, CharSequence message, String okButton, Runnable positiveAction) {
        return getConfirmationDialogBuilder(title, message, okButton, positiveAction, null).build();
    }

    /**
     * The only public overload that passes a negativeAction through; it runs on the Cancel button
     * and on any other cancel.
     */
    public static BaseDialog getConfirmationDialog(String title, CharSequence message, String okButton, Runnable positiveAction, Runnable negativeAction) {
        return getConfirmationDialogBuilder(title, message, okButton, positiveAction, negativeAction).build();
    }

    /**
     * The error overloads all use the shared error title and differ only in the click action and
     * whether the Activity finishes.
     */
    public static BaseDialog getErrorDialog(Activity context, CharSequence errorString) {
        return getMessageDialog(context, context.getString(R.string.error_dialog_title), errorString, null, false);
    }

    public static BaseDialog getErrorDialog(Activity context, CharSequence errorString, boolean shouldFinishActivity) {
        return getMessageDialog(context, context.getString(R.string.error_dialog_title), errorString, null, shouldFinishActivity);
    }

    public static BaseDialog getErrorDialog(Activity context, CharSequence errorString, Runnable onClick) {
        return getMessageDialog(context, context.getString(R.string.error_dialog_title), errorString, onClick, false);
    }

    public static BaseDialog getMessageDialog(Activity context, String title, CharSequence message) {
        return getMessageDialog(context, title, message, null, false);
    }

    /**
     * Fills in the OK label from the Activity's resources before delegating to the full overload.
     */
    public static BaseDialog getMessageDialog(Activity context, String title, CharSequence message, Runnable onClick, boolean shouldFinishActivity) {
        return getMessageDialog(context, title, message, context.getString(R.string.ok), onClick, shouldFinishActivity);
    }

    public static BaseDialog getMessageDialog(Activity context, String title, CharSequence message, String okButton, Runnable onClick, boolean shouldFinishActivity) {
        return getMessageDialogBuilder(context, title, message, okButton, onClick, shouldFinishActivity).build();
    }

    /**
     * Message dialogs are not cancelable, so the single button is the only way to close them. Its
     * FinishActivityDismissListener dismisses, runs onClick if present, and then finishes the
     * Activity when shouldFinishActivity is true.
     */
    private static DialogBuilder getMessageDialogBuilder(Activity context, String title, CharSequence message, String okButton, Runnable onClick, boolean shouldFinishActivity) {
        return new DialogBuilder().setTitleText(title)
                .setMessage(message)
                .setPositiveText(okButton)
                .setCancelable(false)
                .setPositiveRunnable(new FinishActivityDismissListener(context, shouldFinishActivity, onClick));
    }

    /**
     * Wraps a caller-built view with one button. That button dismisses the dialog and runs the
     * given runnable, while backing out goes to onCancelListener instead.
     */
    public static BaseDialog getCustomOneButtonDialog(View v, String okButton, Runnable runnable, DialogInterface.OnCancelListener onCancelListener) {
        return new DialogBuilder().setView(v)
                .setPositiveText(okButton)
                .setPositiveRunnable(new DismissListener(runnable))
                .setCancelListener(onCancelListener)
                .setCancelable(true)
                .build();
    }

    /**
     * Buttonless dialog around a custom view. The caller must close it from its own view or by
     * cancelling, and onShowListener is the hook for wiring that up.
     */
    public static BaseDialog getCustomDialog(View v, DialogInterface.OnShowListener onShowListener) {
        return new DialogBuilder().setView(v)
                .setCancelable(true)
                .setOnShowListener(onShowListener)
                .build();
    }

    /**
     * Same as getCustomDialog, except the builder is flagged fullscreen.
     */
    public static BaseDialog getCustomFullscreenDialog(View v, DialogInterface.OnShowListener onShowListener) {
        return new DialogBuilder().setView(v)
                .setFullscreen(true)
                .setCancelable(true)
                .setOnShowListener(onShowListener)
                .build();
    }

    /**
     * Returns the unbuilt builder so callers can add listeners or options before build(). Both
     * buttons go through DismissListener, so the dialog is closed before either action runs, and a
     * null action just closes it.
     */
    public static DialogBuilder getTwoButtonDialog(String title, CharSequence question, String positiveButton, String negativeButton, Runnable positiveAction,
                                                    Runnable negativeAction, boolean cancelable) {
        return new DialogBuilder().setTitleText(title)
                .setMessage(question)
                .setPositiveText(positiveButton)
                .setNegativeText(negativeButton)
                .setPositiveRunnable(new DismissListener(positiveAction))
                .setNegativeRunnable(new DismissListener(negativeAction))
                .setCancelable(cancelable);
    }

    /**
     * Always cancelable. Backing out calls cancelListener, while the two buttons only dismiss and
     * run their actions.
     */
    public static BaseDialog getTwoButtonDialog(String title, CharSequence question, String positiveButton, String negativeButton, Runnable positiveAction,
                                                    Runnable negativeAction, DialogInterface.OnCancelListener cancelListener) {
        return new DialogBuilder().setTitleText(title)
                .setMessage(question)
                .setPositiveText(positiveButton)
                .setNegativeText(negativeButton)
                .setPositiveRunnable(new DismissListener(positiveAction))
                .setNegativeRunnable(new DismissListener(negativeAction))
                .setCancelListener(cancelListener)
                .setCancelable(true)
                .build();
    }

    /**
     * The dismissListener is registered on the builder, alongside the button actions.
     */
    public static BaseDialog getTwoButtonDialog(String title, CharSequence question, String positiveButton, String negativeButton, Runnable positiveAction,
                                                   Runnable negativeAction, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        return new DialogBuilder().setTitleText(title)
                .setMessage(question)
                .setPositiveText(positiveButton)
                .setNegativeText(negativeButton)
                .setPositiveRunnable(new DismissListener(positiveAction))
                .setNegativeRunnable(new DismissListener(negativeAction))
                .setOnDismissListener(dismissListener)
                .setCancelable(cancelable)
                .build();
    }

    /**
     * All three buttons use FinishActivityDismissListener with finishing turned off, so each one
     * dismisses and runs its action but never finishes the Activity. The cancel listener is
     * wrapped so that a null cancelListener is allowed.
     */
    public static BaseDialog getThreeButtonDialog(Activity context, String title, String question, String negativeButton, String neutralButton,
                                                  String positiveButton, Runnable negativeAction, Runnable neutralAction,
                                                  Runnable positiveAction, boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        return new DialogBuilder().setTitleText(title)
                .setMessage(question)
                .setPositiveText(positiveButton)
                .setNegativeText(negativeButton)
                .setNeutralText(neutralButton)
                .setPositiveRunnable(new FinishActivityDismissListener(context, false, positiveAction))
                .setNegativeRunnable(new FinishActivityDismissListener(context, false, negativeAction))
                .setNeutralRunnable(new FinishActivityDismissListener(context, false, neutralAction))
                .setCancelable(cancelable)
                .setCancelListener(dialog -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel(dialog);
                    }
                })
                .build();
    }

    /**
     * Generic "could not be completed" message built through getErrorDialog. shouldFinishActivity
     * decides whether the OK button also finishes the Activity.
     */
    public static BaseDialog getGenericErrorDialog(Activity context, boolean shouldFinishActivity) {
        String errorMsg = context.getString(R.string.action_could_not_be_completed);
        return getErrorDialog(context, errorMsg, shouldFinishActivity);
    }

    /**
     * Passes a null fragment, so the account screens are started for result from the Activity
     * itself.
     */
    public static BaseDialog getSignInDialog(Activity context, CharSequence message, final String volumeId, final int requestCode,
                                               final Handler handler, Intent extras, Runnable cancelCallback) {
        return getSignInDialog(context, null, message, volumeId, requestCode, handler, extras, cancelCallback);
    }

    /**
     * The extras Intent carries the wishlist item's identifiers and type. getSignInDialog copies
     * them onto whichever account Intent the user picks, so the target screen receives them. The
     * fixed request code is handed to startActivityForResult and the social login delegate as is,
     * and no handler or cancel callback is given.
     */
    public static void showWishlistSignInDialog(Activity context, String crossRevisionId, String volumeId, ContentType type) {
        Intent extras = new Intent();
        extras.putExtra("CrossRevisionId", crossRevisionId);
        extras.putExtra("ContentType", type);
        extras.putExtra("ContentID", volumeId);
        DialogFactory.getSignInDialog(context, context.getString(R.string.join_kobo_body_wishlist), volumeId, 329,
                null, extras, null).show(context);
    }

    /**
     * Precondition: context must be a KoboActivity, because both social-login listeners below cast
     * it. Order matters here: the buttons view is created first so it can be embedded in the
     * dialog, and the dialog is built before the social listeners because they must hold the built
     * dialog in order to dismiss it.
     */
    private static BaseDialog getSignInDialog(final Activity context, final Fragment fragment, CharSequence message,
                                                final String volumeId, final int requestCode, final Handler handler, final Intent extras,
                                                final Runnable cancelCallback) {
        // The page view is recorded when the dialog is built, not when it is shown.
        Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.FTE_JoinKobo);

        // One listener serves both buttons. BUTTON_POSITIVE opens account creation and any other
        // button opens the login page. Extras are merged in when given, and a non-null fragment
        // receives the activity result instead of the Activity.
        DialogInterface.OnClickListener oclListener = (dialog, which) -> {
            Intent i;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                i = Application.getAppComponent().navigationHelper().createLaunchCreateAccountIntent(context, volumeId);
            } else {
                i = Application.getAppComponent().navigationHelper().createLaunchLoginPageIntent(context, volumeId);
            }
            if (extras != null) {
                i.putExtras(extras);
            }
            if (fragment != null) {
                fragment.startActivityForResult(i, requestCode);
            } else {
                context.startActivityForResult(i, requestCode);
            }
        };
        View view = UIHelper.INSTANCE.getSocialSignInButtonsForDialog(context);

        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        // When the device has no native account creation, null is passed as the positive label,
        // leaving the sign-in label on the negative button as the defined choice.
        BaseDialog result = new DialogBuilder().setTitleText(context.getString(R.string.join_kobo_title))
                .setMessage(message)
                .setPositiveText(deviceFactory.hasNativeCreateAccount()
                        ? context.getString(R.string.join_kobo_create_account)
                        : null)
                .setNegativeText(context.getString(R.string.join_kobo_sign_in))
                .setCancelable(true)
                .setPositiveRunnable(oclListener)
                .setNegativeRunnable(oclListener)
                .setCancelListener(dialog -> {
                    if (handler != null) {
                        handler.sendEmptyMessage(com.mirivio.android.R.id.cancel_sign_in);
                    }
                    if (cancelCallback != null) {
                        cancelCallback.run();
                    }
                })
                .setView(view)
                .setShouldAlignViewToMessage(true)
                .build();

        // The Google and Facebook listeners differ only in the SignInProvider they pass.
        SocialLoginButtonsHelper.configureDialogButtons()
                .dialogView(view)
                .googleClickListener(getSocialOnClickListener((KoboActivity) context, volumeId, requestCode, result, SocialSignInActivity.SignInProvider.GOOGLE, extras))
                .facebookClickListener(getSocialOnClickListener((KoboActivity) context, volumeId, requestCode, result, SocialSignInActivity.SignInProvider.FACEBOOK, extras))
                .apply();

        return result;
    }


    /**
     * On click, the activity's login permission delegate is set up with the volume id and extras,
     * and then checks permissions and logs in with the chosen provider and request code. The
     * sign-in dialog is dismissed after that call returns.
     */
    private static View.OnClickListener getSocialOnClickListener(final KoboActivity context, final String volumeId, final int requestCode,
                                                                   final BaseDialog dialog, final SocialSignInActivity.SignInProvider provider, final Intent extras) {
        return v -> {
            context.initLoginPermissionsDelegate(volumeId, extras).checkPermissionsAndLogin(provider, requestCode);
            dialog.dismiss();
        };
    }

    /**
     * UIFactory picks the error message resource for the volume, and the Activity resolves it to
     * text. The title is fixed.
     */
    public static BaseDialog getBookLoadingError(Activity context, String volumeId, boolean shouldFinishActivity) {
        return getMessageDialog(context, context.getString(R.string.book_content_error_title),
                context.getString(UIFactory.getBookLoadingErrorMsgID(volumeId)), null, shouldFinishActivity);
    }

    /**
     * Not cancelable, so only the two buttons close it. Yes passes true to the listener and
     * dismisses. No runs onCancel and then cancels the dialog, so listener and onCancel must both
     * be non-null.
     */
    public static BaseDialog getSyncToBookmarkDialog(Activity context, final BookmarkSyncer.BookmarkConfirmationListener listener, final Runnable onCancel) {
        return new DialogBuilder().setTitleText(context.getString(R.string.bookmark_sync_dialog_title))
                .setMessage(context.getString(R.string.bookmark_sync_dialog_message))
                .setPositiveText(context.getString(com.ralvavan.dp.reader.model.R.string.yes))
                .setNegativeText(context.getString(com.ralvavan.dp.reader.model.R.string.no))
                .setPositiveRunnable((dialog, which) -> {
                    listener.onUseRemoteBookmarkConfirmed(true);
                    dialog.dismiss();
                })
                .setNegativeRunnable((dialog, which) -> {
                    onCancel.run();
                    dialog.cancel();
                })
                .setCancelable(false)
                .build();
    }

    /**
     * Accepting queues the content download, sets the return_to_im_reading result code and
     * finishes the Activity; the positive handler itself never calls dismiss. Not cancelable, so
     * No Thanks is the only other way out, and it only dismisses.
     */
    public static BaseDialog getDownloadFreeContentDialog(final Activity context, final LibraryItem<?> content) {
        return new DialogBuilder().setMessage(context.getString(R.string.download_full_free_book))
                .setCancelable(false)
                .setPositiveText(context.getString(R.string.download_free_ebook))
                .setNegativeText(context.getString(R.string.no_thanks))
                .setPositiveRunnable((dialog, which) -> {
                    Application.getAppComponent().newDownloadManager().queue(content, context);
                    context.setResult(com.mirivio.android.R.id.return_to_im_reading);
                    context.finish();
                })
                .setNegativeRunnable((dialog, which) -> dialog.dismiss())
                .build();
    }

    /**
     * The title and message resources are chosen from the content before the dialog is built. On
     * Remove, a delete task is created for the item id, with the activities manager's
     * finish-reading-and-details method as its completion callback. proceedRunner runs only when
     * executeIfConnected() returns true; with no connection, or a null proceedRunner, nothing
     * further happens.
     */
    public static BaseDialog getDeleteConfirmationDialog(final Activity context, final ContentHolderInterface<?> contentHolder, final Runnable proceedRunner) {
        int title = getDeleteConfirmationDialogTitle(contentHolder.getContent().getType());
        int message = getDeleteConfirmationDialogMessage(contentHolder);
        Resources res = context.getResources();

        return new DialogBuilder().setTitleText(res.getString(title))
                .setMessage(res.getString(message))
                .setPositiveText(context.getString(R.string.remove_camelcase))
                .setNegativeText(context.getString(R.string.cancel_camelcase))
                .setPositiveRunnable((dialog, which) -> {
                    DeleteItemTaskFactory factory = Application.getAppComponent().deleteItemTask();
                    String id = contentHolder.getId();
                    ActivitiesManager manager = Application.getAppComponent().activitiesManager();
                    DeleteItemTask deleteTask = factory.create(context, id, manager::finishReadingExperienceAndItemDetails);

                    boolean success = deleteTask.executeIfConnected();
                    if (proceedRunner != null && success) {
                        proceedRunner.run();
                    }
                })
                .setNegativeRunnable((dialog, which) -> dialog.dismiss())
                .build();
    }


    /**
     * Audiobook and Magazine get their own titles; every other ContentType, including null, falls
     * back to the volume title.
     */
    private static int getDeleteConfirmationDialogTitle(ContentType type) {
        int titleId;
        if (type == ContentType.Audiobook) {
            titleId = R.string.remove_audiobooks_dialog_single_button_title;
        } else if (type == ContentType.Magazine) {
            titleId = R.string.remove_magazine_dialog_single_button_title;
        } else {
            titleId = R.string.remove_volume_dialog_single_button_title;
        }
        return titleId;
    }

    /**
     * Sideloaded content gets the sideload subtitle. All other content takes the account-removal
     * subtitle chosen in the else branch.
     */
    private static int getDeleteConfirmationDialogMessage(ContentHolderInterface<?> content) {
        int messageId;
        if (content.getContent().isSideloaded()) {
            messageId = R.string.remove_sideload_subtitle;
        } else {
            boolean isRestorable = false;
            messageId = isRestorable ? R.string.remove_from_account_restorable_subtitle : R.string.remove_from_account_subtitle;
        }
        return messageId;
    }

    /**
     * Starts from the shared confirmation builder with a Delete label, then forces it cancelable
     * before building. Cancelling just closes it because no negative action is passed.
     */
    public static BaseDialog getDeleteHighlightDialog(Activity context, Runnable runnable) {
        return getConfirmationDialogBuilder(context.getString(R.string.delete_highlight_confirmation_title),
                context.getString(R.string.delete_highlight_confirmation_message),
                context.getString(R.string.delete_upper), runnable, null)
                .setCancelable(true)
                .build();
    }

    /**
     * Close, back-out and Try Again each run exactly one of the two runnables. closeRunner must be
     * non-null, because the cancel listener calls it directly; the Close button goes through
     * DismissListener, which tolerates null. retryRunner runs after the dialog is dismissed.
     */
    public static BaseDialog getRetryDialog(final Activity context, final Runnable retryRunner, final Runnable closeRunner) {
        String title = context.getString(R.string.no_connection_to_server_title);
        String message = context.getString(R.string.no_connection_to_server_message);

        DialogBuilder builder = new DialogBuilder();
        builder.setTitleText(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeText(context.getString(R.string.close_upper))
                .setNegativeRunnable(new DismissListener(closeRunner))
                .setCancelListener(dialog -> closeRunner.run())
                .setPositiveText(context.getString(R.string.try_again))
                .setPositiveRunnable(new DismissListener(retryRunner));

        return builder.build();
    }

    /**
     * Reuses the no-connection texts as a single-button message dialog labelled Close. It is not
     * cancelable, so that button, with its optional runnable and finish flag, is the only exit.
     */
    public static BaseDialog getConnectionErrorDialog(Activity context, Runnable runnable, boolean shouldFinishActivity) {
        return getMessageDialog(context, context.getString(R.string.no_connection_to_server_title),
                context.getString(R.string.no_connection_to_server_message),
                context.getString(R.string.close_upper), runnable, shouldFinishActivity);
    }


    /**
     * Logout only starts after the user confirms; UIHelper.doLogout then receives
     * onPostExecuteRunner.
     */
    public static BaseDialog getLogoutDialog(Activity context, Runnable onPostExecuteRunner) {
        return getConfirmationDialog(context.getString(R.string.page_settings_clear_data_title),
                context.getString(R.string.page_settings_logout_confirm_message),
                context.getString(R.string.continue_text_upper), () -> UIHelper.INSTANCE.doLogout(context, onPostExecuteRunner));
    }

    /**
     * When Application.isFnac() is true, the message comes from the Fnac-specific resource;
     * otherwise the default resource is expanded by StringUtil with the app name. Confirming opens
     * a second switch-user confirmation. The Cancel button cancels the dialog, so both it and
     * backing out reach the cancel listener set here, which finishes the Activity.
     */
    public static BaseDialog getMultipleAccountsDialog(final Activity context) {
        int messageStringResID = R.string.multiple_users_message;
        String messageString;
        if (Application.isFnac()) {
            messageStringResID = R.string.multiple_users_message_fnac;
            messageString = context.getString(messageStringResID);
        } else {
            messageString = StringUtil.INSTANCE.getStringWithAppName(messageStringResID);
        }
        return getConfirmationDialogBuilder(context.getString(R.string.multiple_users_title),
                messageString, context.getString(R.string.change_account), () -> getSwitchUserDialog(context).show(context), null)
                .setCancelListener(dialog -> context.finish())
                .build();
    }

    /**
     * Second step of the account switch. Confirming launches the login activity, and cancelling
     * just closes this dialog.
     */
    private static BaseDialog getSwitchUserDialog(final Activity context) {
        return getConfirmationDialog(context.getString(R.string.switch_user_confirmation_title),
                context.getString(R.string.switch_user_confirmation_message),
                context.getString(R.string.change_account),
                () -> Application.getAppComponent().navigationHelper().launchLoginActivity(context));
    }

    /**
     * Non-cancelable message dialog with a fixed title. The caller supplies the message, and the
     * OK button only dismisses.
     */
    public static BaseDialog getSDCardWarningDialog(Activity context, CharSequence message) {
        return getMessageDialog(context, context.getString(R.string.sd_card_missing_title), message, null, false);
    }

    /**
     * Takes a plain Context, since it relies only on getConfirmationDialog's app-context Cancel
     * label and getString. Cancelling does nothing beyond closing.
     */
    public static BaseDialog getMarkAsClosedDialog(Context context, Runnable onMarkAsFinished) {
        return getConfirmationDialog(context.getString(R.string.mark_as_finished_camel),
                context.getString(R.string.reading_tip_mark_desc_finished), onMarkAsFinished);
    }

    /**
     * Not cancelable, so the user must answer. Each answer dismisses the dialog before running its
     * runnable, and either runnable may be null.
     */
    public static BaseDialog getYesNoDialog(Activity context, String title, CharSequence question, Runnable yesRunnable, Runnable noRunnable) {
        return new DialogBuilder().setTitleText(title)
                .setMessage(question)
                .setPositiveText(context.getString(com.ralvavan.dp.reader.model.R.string.yes))
                .setNegativeText(context.getString(com.ralvavan.dp.reader.model.R.string.no))
                .setPositiveRunnable(new DismissListener(yesRunnable))
                .setNegativeRunnable(new DismissListener(noRunnable))
                .setCancelable(false)
                .build();
    }

    /**
     * Same structure as getYesNoDialog, but with the library-sync title and the mobile-data
     * download confirm and cancel labels.
     */
    public static BaseDialog getConfirmDownloadDialog(Activity context, String question, Runnable yesRunnable, Runnable noRunnable) {
        return new DialogBuilder().setTitleText(context.getString(R.string.library_sync_dialog_title))
                .setMessage(question)
                .setPositiveText(context.getString(R.string.library_3g_download_confirm))
                .setNegativeText(context.getString(R.string.library_3g_download_cancel))
                .setPositiveRunnable(new DismissListener(yesRunnable))
                .setNegativeRunnable(new DismissListener(noRunnable))
                .setCancelable(false)
                .build();
    }

    /**
     * Connectivity is checked once, when the dialog is built, to choose between the sync-failed
     * and no-connection texts. The choice is not refreshed if the connection changes while the
     * dialog is open. Retry dismisses and then subscribes to a library sync, feeding events to
     * consumer and logging errors under TAG. OK only dismisses, and dismissListener runs after
     * either button.
     */
    public static BaseDialog getSyncErrorDialog(Activity context, final Consumer<LibrarySyncEvent<?>> consumer, DialogInterface.OnDismissListener dismissListener) {
        boolean hasConnection = Application.getAppComponent().connectionUtil().isConnected();
        return new DialogBuilder().setTitleText(context.getString(hasConnection ? R.string.library_sync_failed_title : R.string.no_connection_to_server_title))
                .setMessage(context.getString(hasConnection ? R.string.library_sync_failed_message : R.string.no_connection_to_server_message))
                .setPositiveText(context.getString(R.string.retry))
                .setNegativeText(context.getString(R.string.ok))
                .setPositiveRunnable(new DismissListener(() -> Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible().subscribe(consumer, RxHelper.errorAction(TAG, "Error while doing library sync"))))
                .setNegativeRunnable(new DismissListener(null))
                .setOnDismissListener(dismissListener)
                .build();
    }

    /**
     * The same listener receives both buttons and must tell them apart by the which argument.
     * Backing out starts playback at the viewer's start SMIL index, the same path as choosing
     * read-to-me by default.
     */
    public static BaseDialog getSMILPromptDialog(SMILFLEPubViewer context, DialogInterface.OnClickListener listener, SMILReadAlongHandler readAlongHandler) {
        return new DialogBuilder().setTitleText(context.getString(R.string.smil_play_audio))
                .setMessage(context.getString(R.string.smil_play_audio_prompt))
                .setPositiveText(context.getString(R.string.smil_read_to_me))
                .setNegativeText(context.getString(R.string.smil_let_me_read))
                .setPositiveRunnable(listener)
                .setNegativeRunnable(listener)
                .setCancelable(true)
                .setCancelListener(dialog -> readAlongHandler.startPlayingChapter(context.getStartSMILIndex()))
                .build();
    }

    /**
     * Delegates with no cancel listener, so backing out only closes the dialog.
     */
    public static BaseDialog getSingleChoiceListDialog(String title, CharSequence[] listItems, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        return getSingleChoiceListDialog(title, listItems, checkedItem, onClickListener, null);
    }

    /**
     * checkedItem is the index preselected in listItems; onClickListener receives the index the
     * user taps.
     */
    public static BaseDialog getSingleChoiceListDialog(String title, CharSequence[] listItems, int checkedItem, DialogInterface.OnClickListener onClickListener,
                                                         DialogInterface.OnCancelListener onCancelListener) {
        return new DialogBuilder().setTitleText(title)
                .setSingleChoiceItems(listItems, checkedItem, onClickListener)
                .setCancelable(true)
                .setCancelListener(onCancelListener)
                .build();
    }

    /**
     * Returns the builder unbuilt, so callers such as getRemoveRecommendationsDialog can add to it
     * before build().
     */
    public static DialogBuilder getListDialog(String title, CharSequence[] listItems, DialogInterface.OnClickListener onClickListener) {
        return new DialogBuilder().setTitleText(title)
                .setItems(listItems, onClickListener)
                .setCancelable(true);
    }

    /**
     * Converts retryIntent into a click listener that broadcasts it and optionally finishes the
     * Activity; a null intent leaves the retry button without an action. The OK action is null
     * here, so OK only finishes when requested.
     */
    public static BaseDialog getDownloadErrorDialog(final Activity context, String titleStr, CharSequence messageStr, String okStr, String retryStr,
                                                      final Intent retryIntent, final boolean shouldFinishActivity) {
        DialogInterface.OnClickListener retryAction = null;
        if(retryIntent != null) {
            retryAction = (dialog, which) -> {
                if(context != null) {
                    context.sendBroadcast(retryIntent);
                    if(shouldFinishActivity) {
                        context.finish();
                    }
                }
            };
        }

        return getDownloadErrorDialog(context, titleStr, messageStr, okStr, retryStr, null, retryAction, shouldFinishActivity);
    }

    /**
     * Each button is added only when its label is non-empty, so a null or empty okStr or retryStr
     * leaves that button unset. Retry occupies the negative slot. The OK handler runs okAction if
     * given and then finishes when requested. Cancelling also finishes when shouldFinishActivity
     * is true, so the Activity ends whether the user taps OK or backs out.
     */
    public static BaseDialog getDownloadErrorDialog(final Activity context, String titleStr, CharSequence messageStr, String okStr, String retryStr,
                                                      DialogInterface.OnClickListener okAction, DialogInterface.OnClickListener retryAction,
                                                      final boolean shouldFinishActivity) {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitleText(titleStr);
        builder.setMessage(messageStr);
        if (!TextUtils.isEmpty(okStr)) {
            builder.setPositiveText(okStr);
            builder.setPositiveRunnable((dialog, which) -> {
                if (okAction != null) {
                    okAction.onClick(dialog, which);
                }
                if (context != null && shouldFinishActivity) {
                    context.finish();
                }
            });
        }

        if (!TextUtils.isEmpty(retryStr)) {
            builder.setNegativeText(retryStr);
            if (retryAction != null) {
                builder.setNegativeRunnable(retryAction);
            }
        }

        builder.setCancelListener(dialog -> {
            if (context != null && shouldFinishActivity) {
                context.finish();
            }
        });

        return builder.build();
    }

    /**
     * Index 0 of the options array reports ALREADY_READ; any other index reports NOT_INTERESTED.
     * The order of the remove_recommendation_options array must therefore match this mapping.
     */
    public static BaseDialog getRemoveRecommendationsDialog(Activity context, final Recommendation recommendation) {
        final String[] items = context.getResources().getStringArray(R.array.remove_recommendation_options);

        return getListDialog(context.getString(R.string.remove_recommendation_title), items, (dialog, which) -> {
            if (which == 0) {
                RecommendationProvider.getInstance().removeRecommendation(recommendation, FeedbackType.ALREADY_READ);
            } else {
                RecommendationProvider.getInstance().removeRecommendation(recommendation, FeedbackType.NOT_INTERESTED);
            }
        }).build();
    }

    /**
     * Built as a message dialog with finishing on, then made cancelable with a dismiss listener
     * that finishes the Activity. Both the OK button and backing out end the Activity.
     */
    public static void showGoogleSignInGeneralErrorDialog(Activity context) {
        DialogBuilder builder = getMessageDialogBuilder(context, context.getString(R.string.oops_ellipsis),
                context.getString(R.string.internal_error_error_message), context.getString(R.string.ok), null, true);
        builder.setCancelable(true).setOnDismissListener(dialog -> context.finish());
        builder.show(context);
    }

    /**
     * The got-it view is found in the inflated layout before it is wrapped. Its click listener is
     * attached after show(), and closes the dialog through the captured whatsNew reference.
     */
    public static void showWhatsNewDialog(Activity context) {
        View layout = context.getLayoutInflater().inflate(R.layout.whats_new_dialog, null);
        View gotItButton = layout.findViewById(com.mirivio.android.R.id.got_it_text);
        BaseDialog whatsNew = new DialogBuilder().setView(layout).build();
        whatsNew.show(context);

        gotItButton.setOnClickListener(v -> {
            whatsNew.dismiss();
        });
    }

    /**
     * Dismisses the dialog and runs the optional action, then finishes the activity if requested.
     */
    private final static class FinishActivityDismissListener extends DismissListener {

        /**
         * Activity to finish after the click; may be null, in which case nothing is finished.
         */
        private final Activity mActivity;
        /**
         * Set from the constructor's shutdown argument; when false, this behaves exactly like
         * DismissListener.
         */
        private final boolean mFinishActivity;

        private FinishActivityDismissListener(Activity context, boolean shutdown, Runnable onClickAction) {
            super(onClickAction);
            mActivity = context;
            mFinishActivity = shutdown;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The parent dismisses and runs the click action first, so the action runs before the
            // Activity finishes.
            super.onClick(dialog, which);
            if (mFinishActivity && mActivity != null) {
                mActivity.finish();
            }
        }
    }

    /**
     * Default button handler: closes the dialog and then runs an optional Runnable. A null
     * Runnable turns it into a plain close button.
     */
    private static class DismissListener implements DialogInterface.OnClickListener {
        private final Runnable mOnClick;

        private DismissListener(Runnable onClickAction) {
            mOnClick = onClickAction;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing first means the action runs with the dialog already closed, so an action
            // that shows another dialog, as in the account-switch flow, does not stack on top of
            // this one.
            dialog.dismiss();
            if (mOnClick != null) {
                mOnClick.run();
            }
        }
    }
}
