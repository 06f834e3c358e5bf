/*
 * Gathers shared UI helpers for the app: toasts, progress and alert dialogs, first-time-experience
 * dialogs, fade and move animations, soft-keyboard control, logout, storage checks, shelf creation
 * and report-problem dialogs. One instance is built eagerly when the class loads. Its constructor
 * asks the application component to inject the providers and utilities the methods rely on, so
 * that component must exist before UIHelper is first touched. Methods that may be reached from
 * other threads route their work through Activity.runOnUiThread and check
 * Application.UIThreadStillActive before showing anything. When a show or build fails they log the
 * error instead of throwing, so callers never see UI failures.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.audio.ui.problem.AudiobookReportData;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.DialogBuilder;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.tags.TagCallback;
import com.mirivio.android.providers.tags.TagOperation;
import com.mirivio.android.providers.tags.TagResult;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.EPubReadingDebugDialog;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.fixedlayout.FLEPubReadingDebugDialog;
import com.mirivio.android.screens.RateAppDialog;
import com.mirivio.android.social.buttons.FacebookLoginButton;
import com.mirivio.android.social.buttons.GoogleLoginButton;
import com.mirivio.android.social.buttons.SocialLoginButton;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.ReportProblemHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Final with a private constructor, so INSTANCE is the only object; all state is the injected
 * collaborators below, shared by every caller.
 */
public final class UIHelper {
    /**
     * Created during class initialisation, so injection runs the first time any static or instance
     * member of UIHelper is used.
     */
    public static final UIHelper INSTANCE = new UIHelper();

    /**
     * This and the following fields are filled by the inject call in the constructor and are not
     * set anywhere else in this class.
     */
    @Inject TagsProvider mTagsProvider;
    @Inject IRakutenRewardDelegate mRakutenRewardDelegate;
    @Inject DebugPrefs mDebugPrefs;
    @Inject DeviceUtil mDeviceUtil;
    @Inject WebStoreHelper mWebStoreHelper;
    @Inject ReportProblemHelper mReportProblemHelper;
    @Inject BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    @Inject DeviceFactory mDeviceFactory;
    @Inject ConnectionUtil mConnectionUtil;
    @Inject FileUtil mFileUtil;
    @Inject StorageUtils mStorageUtils;

    private UIHelper() {
        // Must run before any method uses an injected field; with no app component at this point,
        // class initialisation fails.
        Application.getAppComponent().inject(this);
    }

    //use only for unexpected non-actionable exceptions, unexpected failures of critical flows. 
    //Not to be used for business logic failures.
    public void showGeneralErrorMessageToast(){
        showMessageToast(R.string.action_could_not_be_completed);
    }
    
    /**
     * Resolves the text through the application context so callers need no activity; defaults to
     * Toast.LENGTH_SHORT.
     */
    public void showMessageToast(int resourceId) {
        showMessageToast(Application.getContext().getString(resourceId), Toast.LENGTH_SHORT);
    }

    public void showMessageToast(int resourceId, int duration) {
        showMessageToast(Application.getContext().getString(resourceId), duration);
    }

    public void showMessageToast(CharSequence message, int duration) {
        // Built on the application context rather than an activity, so the toast is not tied to
        // any one screen's lifetime.
        Toast toast = Toast.makeText(Application.getContext(), message, duration);
        // getDimension returns pixels as a float and the cast truncates, so a resource that
        // resolves to 24.6 px gives an offset of 24.
        int offset = (int) Application.getContext().getResources().getDimension(R.dimen.toast_y_offset);
        // Centres the toast on both axes and then moves it vertically by the offset, with no
        // horizontal shift.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, offset);
        try {
            // The toast is dropped silently once the UI thread is no longer active, and any
            // exception from show is only logged, so this method never throws to its caller.
            if (Application.UIThreadStillActive()) {
                toast.show();
            }
        } catch (Exception e) {
            Log.e(UIHelper.class.getName(), "Showing a toast failed!", e);
        }
    }

    public void showMessageToastOnUIThread(Activity activity, final int messageId, final int duration) {
        showMessageToastOnUIThread(activity, Application.getContext().getString(messageId), duration);
    }

    private void showMessageToastOnUIThread(Activity contextActivity, final CharSequence message, final int duration) {
        // runOnUiThread runs the block at once when already on the main thread, and otherwise
        // queues it; the activity only supplies the thread.
        contextActivity.runOnUiThread(() -> {
            if (Application.UIThreadStillActive()) {
                // showMessageToast checks the same flag again, which is harmless; the outer check
                // avoids building a toast at all after shutdown.
                showMessageToast(message, duration);
            }
        });
    }

    public ProgressDialog createPleaseWaitProgressDialog(Activity contextActivity) {
        ProgressDialog dialog = createProgressDialog(contextActivity, R.string.please_wait_text);
        // Not cancelable, so the back key cannot close it; whoever shows it must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    private ProgressDialog createProgressDialog(Activity contextActivity, int messageId) {
        // Always a spinner with the holo light theme; the message comes from the activity's
        // resources.
        ProgressDialog dialog = new ProgressDialog(contextActivity, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage(contextActivity.getString(messageId));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    /**
     * The builder's create call happens inside the UI-thread block, so a builder failure is logged
     * here rather than thrown to a background caller.
     */
    public void createAndShowDialogOnUIThread(Activity contextActivity, AlertDialog.Builder dialogBuilder) {
        contextActivity.runOnUiThread(() -> {
            try {
                AlertDialog dialog = dialogBuilder.create();
                // Already on the UI thread at this point, so the nested runOnUiThread in
                // showDialogOnUIThread runs immediately.
                showDialogOnUIThread(contextActivity, dialog);
            } catch (Exception e) {
                Log.e(UIHelper.class.getName(), "Building a dialog failed!", e);
            }
        });
    }

    public void showDialogOnUIThread(Activity contextActivity, final Dialog dialog) {
        contextActivity.runOnUiThread(() -> {
            try {
                if (Application.UIThreadStillActive()) {
                    dialog.show();
                }
            } catch (Exception e) {
                Log.e(UIHelper.class.getName(), "Showing a dialog failed!", e);
            }
        });
    }

    /**
     * Uses the activity's managed-dialog mechanism: the activity's own dialog creation callback
     * must handle this id.
     */
    public void showDialogOnUIThread(Activity activity, final int dialogId) {
        activity.runOnUiThread(() -> {
            try {
                if (Application.UIThreadStillActive()) {
                    activity.showDialog(dialogId);
                }
            } catch (Exception e) {
                Log.e(UIHelper.class.getName(), "Showing a dialog failed!", e);
            }
        });
    }

    /**
     * Both menu items must exist in the menu; findItem returns null for a missing id and the
     * listener call would then fail.
     */
    public void setupShareMenu(Menu menu, Activity baseActivity, Content content, final Highlight highlight) {

        MenuItem item = menu.findItem(com.mirivio.android.R.id.share_post_to_wall_menu);
        // Returning true marks the click as handled so no other menu handling runs for it.
        item.setOnMenuItemClickListener(menuItem -> {
            FacebookHelper.postHighlightToWall(baseActivity, content, highlight);
            return true;
        });

        item = menu.findItem(com.mirivio.android.R.id.share_set_status_menu);
        item.setOnMenuItemClickListener(menuItem -> {
            // The status post gets only the highlight text and the content id, not the Highlight
            // object itself.
            FacebookHelper.postToStatus(baseActivity, highlight.getHighlightText(), content.getId());
            return true;
        });
    }

    /**
     * Shows a confirmation that opens a store listing for another app, at most once per day for
     * users the check below accepts.
     */
    public void checkAndShowRakutenAppDialog(Activity activity) {
        if (shouldShowRakutenAppDialog()) {
            DialogFactory.getConfirmationDialog(
                    activity.getString(R.string.rakuten_app_dialog_title),
                    activity.getString(R.string.rakuten_app_dialog_body),
                    activity.getString(R.string.rakuten_app_dialog_positive_button),
                    () -> activity.startActivity(getRakutenMarketDetailIntent())).show(activity);

            // The timestamp is stored as soon as the dialog is shown, whatever the user chooses,
            // so the 24-hour wait starts from the showing.
            SettingsProvider.LongPrefs.SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME.put(System.currentTimeMillis());
        }
    }

    /**
     * Only the global build can ever return true. The debug preference forces the user to count as
     * eligible; otherwise the user's geo must be exactly "JP".
     */
    private boolean shouldShowRakutenAppDialog() {
        if (Application.IS_GLOBAL_APP) {
            boolean japaneseUser = 
                    mDebugPrefs.shouldShowRakutenAppDialog() ||
                    TextUtils.equals(Application.getAppComponent().userProvider().getUserGeo(), "JP");
            
            // 86400000 ms is 24 hours. Example: shown at time T, checked again at T plus 23 hours
            // gives a difference under the limit, so showedRecently is true and the dialog is
            // skipped; at T plus 25 hours it may show again.
            boolean showedRecently = 
                    System.currentTimeMillis() - SettingsProvider.LongPrefs.SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME.get() < 86400000;

            return japaneseUser && !showedRecently;
        }
        return false;
    }

    /**
     * Only builds the animation; the caller must attach it to a view and start it. Alpha runs 0 to
     * 1 when appearing and 1 to 0 when disappearing.
     */
    public AlphaAnimation createFadeAnimation(AppearingAnimationHandler fadingHandler, boolean viewAppearing, int duration) {
        final AlphaAnimation animation;
        if (viewAppearing) {
            animation = new AlphaAnimation(0.f, 1.f);
        } else {
            animation = new AlphaAnimation(1.f, 0.f);
        }
        setAnimationParams(duration, animation, fadingHandler, viewAppearing);
        return animation;
    }

    private void setAnimationParams(int duration, final Animation anim, AppearingAnimationHandler handler, final boolean isViewAppearing) {
        anim.setDuration(duration);
        setAppearingAnimationHandler(anim, handler, isViewAppearing);
    }

    /**
     * With a null handler no listener is set. Otherwise the start and end events are both
     * forwarded with the same appearing flag the animation was built with.
     */
    private void setAppearingAnimationHandler(final Animation anim, final AppearingAnimationHandler handler, final boolean isViewAppearing) {
        if (handler != null) {
            anim.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    handler.handleAppearingAnimationEnd(isViewAppearing);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    handler.handleAppearingAnimationStart(isViewAppearing);
                }
            });
        }
    }

    /**
     * Opens the store page for this app's own package id; needs an installed activity that handles
     * market URIs.
     */
    public Intent getMarketDetailIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mirivio.android.walmart"));
    }
    
    private Intent getRakutenMarketDetailIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.co.rakuten.kobo"));
    }

    /**
     * True only when the running package name is exactly the store package id used above; builds
     * with any other application id return false.
     */
    public boolean isAppFromMarket() {
        return "com.mirivio.android.walmart".equals(Application.getContext().getPackageName());
    }

    /**
     * Returns true if one of the market applications is installed on the device. Otherwise
     * returns false.
     */
    public boolean isMarketInstalled() {
        PackageManager pm = Application.getContext().getPackageManager();
        // Flags of 0 means any activity able to handle the market detail intent counts, so one
        // match is enough for true.
        List<ResolveInfo> itemsActivities = pm.queryIntentActivities(getMarketDetailIntent(), 0);
        return !itemsActivities.isEmpty();
    }

    /**
     * force skips the UIFactory check. The dialog is posted to the UI thread, so a true result
     * means it was requested, not that it is already visible.
     */
    public boolean showRateMyAppDialog(final Activity activity, boolean force) {
        final boolean shouldShowRateAppDialog = force || UIFactory.shouldShowRateAppDialog();
        if (shouldShowRateAppDialog) {
            activity.runOnUiThread(() -> new RateAppDialog().show(activity.getFragmentManager(), "RateAppDialog"));
        }
        return shouldShowRateAppDialog;
    }

    public AnchoredDialog getFTEForCommentsPulse(Activity contextActivity, AnchoredViewSource anchoredViewSource) {

        // Resource ids are passed through unchanged; width is a dimen resource id, not a pixel
        // value, and the anchor comes entirely from the supplied source.
        int title = R.string.fte_message_comments_pulse_old_title;
        int message = R.string.fte_message_comments_pulse_old_message;
        int side = 2;
        int alignment = 2;
        int width = R.dimen.fte_comments_pulse_width;

        AnchoredDialog anchoredDialog = new AnchoredDialog(contextActivity, R.style.NoTitleDialog, null,
                com.mirivio.android.R.id.fte_comments_pulse_dialog, title, message, side, alignment, anchoredViewSource, width, false);

        return anchoredDialog;
    }

    /**
     * Places the dialog based on which half of the window the selection starts in.
     */
    public AnchoredDialog getAnchorDialog(Activity contextActivity, Point selectionStart, Point selectionEnd,
                                          int title, int message, int width) {
        int side;
        int alignment;
        int[] anchorPoint;
        Point windowSize = mDeviceFactory.getWindowSize();
        // Example: window height 1920 gives a midline of 960. A selection starting at y 1200 takes
        // side 2, alignment 0 and anchors at the selection end; one starting at y 500, or exactly
        // 960, takes side 0, alignment 1 and anchors at the selection start.
        if (selectionStart.y > windowSize.y / 2) {
            side = 2;
            alignment = 0;
            anchorPoint = new int[]{selectionEnd.x, selectionEnd.y};
        } else {
            side = 0;
            alignment = 1;
            anchorPoint = new int[]{selectionStart.x, selectionStart.y};
        }
        // The anonymous source captures this array and returns the same instance for every handle
        // it is asked about.
        final int[] anchorPointCopy = anchorPoint;
        AnchoredDialog anchoredDialog = new AnchoredDialog(contextActivity, R.style.NoTitleDialog, null,
                com.mirivio.android.R.id.fte_comments_pulse_dialog, title, message, side, alignment, new AnchoredViewSource() {
            @Override
            public View getAnchorView(int handle) {
                // No anchor view is offered for any handle, so only the fixed point computed above
                // positions the dialog.
                return null;
            }

            @Override
            public int[] getAnchorPoint(int handle) {
                return anchorPointCopy;
            }
        }, width, false);
        return anchoredDialog;
    }

    public Dialog getFTEReadingMenuHelp(Activity contextActivity) {
        // The preference is cleared before the dialog is built, so the help counts as seen even if
        // the caller never shows the returned dialog.
        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_READING_MENU_HELP.put(false);
        return getFTEDialog(contextActivity, R.string.fte_message_reading_help_message);
    }

    public AnchoredDialog getFTESMILControlDialog(Activity contextActivity, AnchoredViewSource anchoredViewSource) {

        int title = R.string.smil_fte_control_heading;
        int message = R.string.smil_fte_control_message;
        int width = R.dimen.fte_reading_menu_help_width;
        int side, alignment;
        // Screens whose smallest width is at least 600dp use side 0 and alignment 0; narrower
        // screens use side 2 and alignment 1.
        if (mDeviceFactory.isSmallestWidth600dp(contextActivity)) {
            side = 0;
            alignment = 0;
        } else {
            side = 2;
            alignment = 1;
        }

        AnchoredDialog anchoredDialog = new AnchoredDialog(contextActivity, R.style.NoTitleDialog, null,
        		com.mirivio.android.R.id.fte_smil_control_dialog, title, message, side, alignment, anchoredViewSource, width, false);

        return anchoredDialog;
    }

    public void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it; the view should hold input focus
        // for the request to take effect.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so any view in the same window can be passed to close the
        // keyboard.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * The viewer doubles as the activity that shows the dialog. For both supported viewer types
     * the content must be a Volume, or the cast fails.
     */
    public void showReadingDebugDialog(AbstractContentViewer<? extends Content> contentViewer, Content content) {
        if (contentViewer instanceof EPub3Viewer) {
            showDialogOnUIThread(contentViewer, new EPubReadingDebugDialog(contentViewer, (Volume) content));
        } else if (contentViewer instanceof AbstractFLEPubViewer) {
            showDialogOnUIThread(contentViewer, new FLEPubReadingDebugDialog((AbstractFLEPubViewer) contentViewer, (Volume) content));
        } else {
            Log.e(getClass().getName(), "Reading Debug Dialog not supported for this viewer type");
        }
    }

    /**
     * Shows a non-cancelable progress dialog, runs the session logout as a task, then dismisses
     * the dialog and runs the optional callback.
     */
    public void doLogout(final Activity activity, final Runnable onPostExecuteRunner) {
        final ProgressDialog progressDialog = createProgressDialog(activity, R.string.page_settings_logout_progress_text);
        progressDialog.setCancelable(false);
        showDialogOnUIThread(activity, progressDialog);

        StatelessAsyncTask logoutTask = new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                // The logout is tagged with the Settings origin whatever screen started it.
                SessionManager.getInstance().logout(SignOutOrigin.Settings);
            }

            @Override
            protected void onPostExecute() {
                try {
                    // Dismissal can throw if the dialog's window is already gone; the error is
                    // logged and the callback below still runs.
                    progressDialog.dismiss();
                } catch (Exception exception) {
                    Log.e(UIHelper.class.getSimpleName(), "Error dismissing \"Signing out...\" progress dialog", exception);
                }
                if (onPostExecuteRunner != null) {
                    onPostExecuteRunner.run();
                }
            }
        };

        // In the Japan build the unsubmitted task goes to the reward delegate instead of being
        // submitted here; other builds submit it directly.
        if (Application.IS_JAPAN_APP) {
            mRakutenRewardDelegate.doRewardLogout(activity, logoutTask);
        } else {
            logoutTask.submit();
        }
    }

    /**
     * @param runnable          The runnable to run if storage is available. Usually
     *                          a dialog drawer
     * @param context           Used to obtain strings for messages and to show the dialog
     * @param finish            indicates if the activity needs to be finished after the dialog is dismissed
     * @param noStorageMessage  text to be shown in the message dialog when storage is not available
     * @return true  if storage is available and we got to run the runnable, false otherwise.
     */
    public boolean runIfStorageAvailable(Runnable runnable, Activity context, CharSequence noStorageMessage, boolean finish) {
        // Starts as true and becomes false only in the no-storage branch; the runnable is never
        // run in that branch.
        boolean rc = true;
        if (mFileUtil.isStorageAvailable()) {
            runnable.run();
        } else {
            rc = false;
            DialogFactory.getMessageDialog(
                    context,
                    context.getString(R.string.error_dialog_title),
                    noStorageMessage,
                    null,
                    finish /* exit after dismissal */
            ).show(context);
        }
        return rc;
    }

    /**
     * Three outcomes: the runnable runs and true is returned; a missing card shows one message;
     * any other unavailability is treated as USB storage mode with a different message. Both
     * failure paths return false.
     */
    public boolean runIfExternalStorageAvailable(Runnable runnable, Activity context) {
        boolean rc = false;
        if (mFileUtil.isExternalStorageAvailable()) {
            runnable.run();
            rc = true;
        } else if (mStorageUtils.isExternalStorageMissing()) {
            DialogFactory.getMessageDialog(
                    context,
                    context.getString(R.string.sd_card_missing_title),
                    context.getString(R.string.sd_card_message_for_importing_content)
            ).show(context);
        } else { // USB Storage mode
            DialogFactory.getMessageDialog(
                    context,
                    context.getString(R.string.sd_card_missing_title),
                    context.getString(R.string.usb_storage_message_for_importing_content)
            ).show(context);
        }
        return rc;
    }

    /**
     * Nothing happens when no fragment has the tag. The cast assumes any fragment found under the
     * tag is a DialogFragment.
     */
    public void dismissDialogFragment(Activity activity, String tag) {
        try {
            DialogFragment df = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            if (df != null) {
                df.dismiss();
            }
        } catch (IllegalStateException dismissedTooLate) {
            // dismissing too late is harmless; ignore
        }
    }

    /**
     * A null viewer gives an empty string. Any language that LangUtil treats as Japanese collapses
     * to "ja"; every other code is returned exactly as the content stores it.
     */
    public String getViewerLanguage(AbstractContentViewer<? extends Content> contentViewer) {
        String language = "";
        if (contentViewer != null) {
            if (LangUtil.isJapanese(contentViewer.getContent().getLanguage())) {
                language = "ja";
            } else {
                language = contentViewer.getContent().getLanguage();
            }
        }
        return language;
    }

    public enum Location { Center, Left, Top, Right, Bottom }

    /**
     * The start translation is applied at once. The animation then moves the view to (ax, ay) and
     * fades alpha to 1 or 0 from its current value. A duration of zero or less becomes 400 ms, so
     * passing 0 gives 400.
     */
    public Object fadeMoveAnimation(View view, float tx, float ty, float ax, float ay,
                                 boolean show, final Runnable endTask, long duration) {
        view.setTranslationX(tx);
        view.setTranslationY(ty);

        ViewPropertyAnimator vpa = view.animate().alpha(show ? 1 : 0).translationX(ax).translationY(ay)
                .setDuration(duration > 0 ? duration : 400);
        // Without an end task no listener is set on this animation.
        if (endTask != null) {
            vpa.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endTask.run();
                }
            });
        }
        // Returned as Object so callers can hand it back to cancelAnimation without depending on
        // the animator type.
        return vpa;
    }

    /**
     * Anything that is not a ViewPropertyAnimator, null included, is ignored.
     */
    void cancelAnimation(Object animation) {
        if (animation instanceof ViewPropertyAnimator) {
            ((ViewPropertyAnimator)animation).cancel();
        }
    }

    public Dialog getDisableHardwareAccelerationDialog(final Activity activity) {
        // The positive button opens the system developer settings; if that screen cannot be opened
        // the failure is only logged and the dialog stays closed.
        return new AlertDialog.Builder(activity)
               .setTitle(R.string.disable_hardware_acceleration_dialog_title)
               .setMessage(R.string.disable_hardware_acceleration_dialog_message)
               .setPositiveButton(R.string.settings, (dialogInterface, i) -> {
                   dialogInterface.dismiss();
                   try {
                       activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                   } catch (Exception e) {
                       Log.e(UIHelper.class.getSimpleName(), "Failed to open the development-related settings page");
                   }
               })
               .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
               .create();
    }

    public void show3GDownloadDialogIfNeeded(final Activity activity, final Runnable yesAction, final Runnable noAction,
                                             final DownloadType downloadType) {
        // Only a 3G connection triggers the confirmation. On any other connection yesAction runs
        // directly when not null, and noAction is never called.
        if (mConnectionUtil.is3GConnected()) {
            int messageResource = downloadType.getUIMessageResource();
            DialogFactory.getConfirmDownloadDialog(activity, activity.getString(messageResource), yesAction, noAction)
                    .show(activity);
        } else {
            if (yesAction != null) {
                yesAction.run();
            }
        }
    }
    
    public Dialog getFTEDialog(Activity activity, int messageResId) {
        return getFTEDialog(activity, R.layout.fte_dialog_layout, messageResId);
    }

    /**
     * The layout must contain a TextView with id main_body, or setText fails on null. Tapping
     * outside closes the dialog.
     */
    public Dialog getFTEDialog(Activity activity, int dialog_layout, int messageResId) {
        final Dialog fte_dialog = new Dialog(activity, R.style.NoTitleDialog);
        fte_dialog.setCanceledOnTouchOutside(true);
        fte_dialog.setContentView(dialog_layout);
        final TextView body = (TextView) fte_dialog.findViewById(com.mirivio.android.R.id.main_body);
        body.setText(messageResId);
        return fte_dialog;
    }
    
    /**
     * Cycles through three colours by index mod 3: 0 gives sep_line_2, 1 dark_accent, 2
     * sep_line_1, 3 sep_line_2 again. A negative index such as -1 has remainder -1 in Java and
     * also falls to sep_line_2.
     */
    public int indexToColorResID(int index) {
        int id = index % 3;
        if (id == 1) {
            return R.color.dark_accent;
        } else if (id == 2) {
            return R.color.btb_notes_sep_line_1;
        } else {
            return R.color.btb_notes_sep_line_2;
        }
    }

    /**
     * Every action id except next and previous counts as a search, including done, go and
     * unspecified.
     */
    public boolean isSearchActionID(int actionID) {
        switch (actionID) {
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_PREVIOUS:
                return false;
            default:
                return true;
        }
    }
    
    public static CharSequence getAboutString(Activity activity) {
        // Builds the about text in order: version, optional build hash, legal info, license URL,
        // contact info, dictionary and library notices, then font info. Sections are separated by
        // blank lines.
        StringBuilder message = new StringBuilder(activity.getString(R.string.page_settings_version_lbl, Application.APPLICATION_VERSION));
        if (Application.IS_JAPAN_APP) {
            String gitHash = activity.getString(R.string.gitHash);
            // The hash suffix appears only in the Japan build and only when the resource is not
            // empty.
            if (!TextUtils.isEmpty(gitHash)) {
                message.append(" (").append(activity.getString(R.string.gitHash)).append(")");
            }
        }
        message.append("\n").append(activity.getString(R.string.legal_info));
        
        message.append("\n").append(activity.getString(R.string.access_license_url));
        int message_id = R.string.contact_info; 
        // An Application flag switches to an alternate contact string. An empty contact string
        // skips the block and its blank-line separator.
        if (Application.isFnac()) {
            message_id = R.string.contact_info_fnac;
        }
        String contact_info = activity.getString(message_id);
        if (!TextUtils.isEmpty(contact_info)) {
            message.append("\n\n");
            message.append(contact_info);
        }

        message.append("\n\n\n").append(activity.getString(R.string.dutch_dictionary_legalese));

        message.append("\n\n\n").append(activity.getString(R.string.mariam_webster_legalese));

        // This notice is formatted with the app name string taken from a library's resource class.
        message.append("\n\n\n").append(activity.getString(R.string.turkish_dictionary_legalese,
                activity.getString(com.tune.R.string.app_name)));

        message.append("\n\n\n").append(activity.getString(R.string.about_dialog_french_dictionary_copyright));

        if (Application.IS_JAPAN_APP) {
            message.append("\n\n\n").append(activity.getString(R.string.libsvm_copyright));
            message.append("\n\n\n").append(activity.getString(R.string.opencv_copyright));
        }
        message.append("\n\n\n").append(activity.getString(R.string.font_info));

        // The finished text goes through linkify, so URLs inside any of the strings become link
        // spans.
        return linkify(message);
    }

    /**
     * Wraps the text in a SpannableString and marks matching http or https URLs with a fixed set
     * of top-level domains as links. A null scheme means each link uses its matched text unchanged
     * as the URL, and text without matches comes back with no spans.
     */
    public static CharSequence linkify(CharSequence message) {
        SpannableString about = new SpannableString(message);
        Pattern linkPattern = Pattern.compile("\\b((http(s?):\\/\\/)([a-z0-9\\-]+\\.)+(com|ca|org|net|edu|nl|jp|COM|ORG|NET|MIL|EDU|NL|JP)(:[0-9]{1,5})?((\\/([a-z0-9_\\-\\.~]*)*)*((\\/)?\\?[a-z0-9+_\\-\\.%=&amp;]*)?)?(#[a-zA-Z0-9!$&'()*+.=-_~:@/?]*)?)");
        Linkify.addLinks(about, linkPattern, null);
        return about;
    }

    /**
     * Sets the max height for the image view to the pixel dimen and auto-adjusts the width to fit.
     * @param image   ImageView
     * @param pixelDimen   Max dimension to set height to
     */
    public void adjustImageHeight(ImageView image, int pixelDimen) {
        // A null image is ignored. The max height is in pixels, and adjustViewBounds lets the
        // width follow the drawable's aspect ratio.
        if (image != null) {
            image.setMaxHeight(pixelDimen);
            // Keep the aspect ratio as width/hight based on drawable's (not updated yet) width/height
            image.setAdjustViewBounds(true);
        }
    }

    /**
     * Asks for a shelf name. An empty or reserved name closes this dialog and shows an error whose
     * callback reopens a fresh dialog, so the typed text is lost. A valid name creates a shelf
     * holding just this content id.
     */
    public void showCreateCollectionDialog(Activity activity, String contentId, Runnable onFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.create_collection_dialog, null);
        final EditText collectionTitle = (EditText) layout.findViewById(com.mirivio.android.R.id.collection_title);

        builder.setPositiveButton(R.string.save_camelcase, (dialogInterface, i) -> {
            Collection<String> contents = new HashSet<>();
            contents.add(contentId);
            // Trimmed first, so a name of only spaces counts as empty.
            String shelfTitle = collectionTitle.getText().toString().trim();
            if (TextUtils.isEmpty(shelfTitle)) {
                dialogInterface.dismiss();
                DialogFactory.getMessageDialog(
                        activity,
                        activity.getString(R.string.empty_name_error_title),
                        activity.getString(R.string.empty_name_error_message),
                        () -> showCreateCollectionDialog(activity, contentId, onFinish),
                        false)
                .show(activity);
            } else {
                // Reserved names are the existing custom shelves, the default tags, the add-shelf
                // label and the literal "Wishlist". HashSet matching is case-sensitive, so
                // "wishlist" is accepted while "Wishlist" is rejected.
                Collection<String> shelfTitles = new HashSet<>();
                shelfTitles.addAll(mTagsProvider.getCustomShelvesNames());
                shelfTitles.addAll(mTagsProvider.getDefaultTagsNames());
                shelfTitles.add(activity.getResources().getString(R.string.add_shelf));
                shelfTitles.add("Wishlist");
                if (shelfTitles.contains(shelfTitle)) {
                    dialogInterface.dismiss();
                    DialogFactory.getMessageDialog(
                        activity,
                        activity.getString(R.string.duplicate_name_error_title),
                        activity.getString(R.string.duplicate_name_error_message),
                        () -> showCreateCollectionDialog(activity, contentId, onFinish),
                        false)
                    .show(activity);
                } else {
                    // On failure an error message is shown. On success the
                    // shelf-sync listeners are notified before the dialog closes.
                    mTagsProvider.newShelf(shelfTitle, contents, new TagCallback<Pair<TagOperation, TagResult>, Pair<TagOperation, Exception>>() {
                        @Override
                        public void failure(Pair<TagOperation, Exception> error) {
                            Log.e(UIHelper.class.getSimpleName(), "Creating a shelf failed", error != null ? error.second : null);
                            // Posts through the activity's UI thread, so the toast works whichever
                            // thread delivers the failure.
                            showMessageToastOnUIThread(activity, R.string.action_could_not_be_completed, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void success(Pair<TagOperation, TagResult> operationResult) {
                            // Listeners are told the shelf set changed before the dialog closes
                            // and onFinish runs.
                            mBookDataContentChangedNotifier.notifyShelfSyncFinished(null);
                            dialogInterface.dismiss();
                            if (onFinish != null) {
                                onFinish.run();
                            }
                        }
                    });
                }
            }
        });

        // Cancel closes the dialog and runs onFinish when one was given.
        builder.setNegativeButton(R.string.cancel_camelcase, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (onFinish != null) {
                onFinish.run();
            }
        });

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // Runs onFinish on every dismissal, including those triggered from the button handlers
        // above.
        dialog.setOnDismissListener(dialogError -> {
            if (onFinish != null) {
                onFinish.run();
            }
        });
        // Show via the UI thread in case this is called from another thread.
        showDialogOnUIThread(activity, dialog);
        // Posting defers the keyboard request until after requestFocus on the next line has run,
        // so the field already has focus when the keyboard is asked for.
        collectionTitle.post(() -> showKeyboard(collectionTitle));
        collectionTitle.requestFocus();
    }

    /**
     * Hides the reader overlay and suppresses the viewer's response to leaving immersive mode
     * while the dialog is up. Both the continue and the cancel path clear that flag again.
     */
    public <T extends Content> void showRegularReportProblemDialog(final AbstractContentViewer<T> activity) {
        activity.hideOverlay();
        activity.setSuppressExitImmersiveModeResponse(true);
        String message = StringUtil.INSTANCE.getStringWithAppName(R.string.report_problem_message);
        // The flag is cleared before the screenshot is taken and the report flow starts.
        showReportProblemDialog(activity, message, () -> {
            activity.setSuppressExitImmersiveModeResponse(false);
            mReportProblemHelper.takeScreenshotAndLaunch(activity);
        }, () -> activity.setSuppressExitImmersiveModeResponse(false));
    }

    public void showAudiobookReportProblemDialog(final Activity activity, final AudiobookReportData reportData) {
        String message = StringUtil.INSTANCE.getStringWithAppName(R.string.report_audio_problem_message);
        // Passes no dismiss handler, so cancelling just closes the dialog.
        showReportProblemDialog(activity, message, () -> mReportProblemHelper.launchAudioReportProblem(activity, reportData), null);
    }

    private void showReportProblemDialog(final Activity activity, String message, Runnable successHandler, Runnable dismissHandler) {
        // Html.fromHtml collapses raw newlines, so they are turned into break tags to keep the
        // message's line layout.
        message = message.replaceAll("\n", "<br/>");
        // The href uses the culture-adjusted help URL, while the visible link text is the shorter
        // display form from resources.
        final String url = mWebStoreHelper.setCulture(activity.getString(R.string.report_a_problem_help_uri));
        final String prettyUrl = activity.getString(R.string.report_a_problem_pretty_help_uri);
        View customView = View.inflate(activity, R.layout.dialog_message, null);
        final TextView messageView = (TextView) customView.findViewById(com.mirivio.android.R.id.message);
        // The movement method makes the anchor tappable inside the custom view; without it the
        // link would render but not respond.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(Html.fromHtml(message + "<a href=\"" + url + "\">" + prettyUrl + "</a>"));
        // The message argument is null because the custom view set below carries the text and
        // link.
        DialogBuilder dialogBuilder = DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.report_problem),
                null,
                activity.getString(R.string.continue_text_upper),
                activity.getString(R.string.cancel), successHandler, dismissHandler, true);
        dialogBuilder.setView(customView);
        // Ask the user to confirm before reporting the problem
        dialogBuilder.show(activity);
    }

    /**
     * Returns null when neither sign-in option is enabled. A single option gets its own button at
     * size 0. When both are enabled, a shared layout is inflated and both buttons get size 1 on
     * phones and size 0 otherwise.
     */
    public View getSocialSignInButtonsForDialog(Activity activity) {
        View socialButtons = null;
        boolean shouldDisplayGoogleSignInButton = mDeviceFactory.hasGoogleSignIn();
        boolean shouldDisplayFacebookSignInButton = mDeviceFactory.hasFacebookSignIn();

        if (shouldDisplayGoogleSignInButton || shouldDisplayFacebookSignInButton) {
            if (shouldDisplayGoogleSignInButton && !shouldDisplayFacebookSignInButton) {
                socialButtons = new GoogleLoginButton(activity);
                ((SocialLoginButton) socialButtons).setSize(0);
            } else if (shouldDisplayFacebookSignInButton && !shouldDisplayGoogleSignInButton) {
                socialButtons = new FacebookLoginButton(activity);
                ((SocialLoginButton) socialButtons).setSize(0);
            } else {
                socialButtons = activity.getLayoutInflater().inflate(R.layout.google_facebook_login_buttons, null, false);
                SocialLoginButton gButton = ButterKnife.findById(socialButtons, com.mirivio.android.R.id.google_plus_sign_in);
                SocialLoginButton fButton = ButterKnife.findById(socialButtons, com.mirivio.android.R.id.facebook_sign_in);
                if (mDeviceUtil.isPhoneDevice()) {
                    gButton.setSize(1);
                    fButton.setSize(1);
                } else {
                    gButton.setSize(0);
                    fButton.setSize(0);
                }
            }
        }

        return socialButtons;
    }
}
