/*
 * Runs the app's startup screen: it shows an affiliate-specific splash, may ask about a storage
 * change, migrates legacy files, runs background checks and configuration setup, and then opens
 * the next screen. Control goes from onCreate through startMainApp and initStartMainApp to
 * startAppUserAndConfigSetupTask, whose AppLoadingResult reaches handleAppLoadingResult and
 * checkFinish, then finishStartingMainApp, dismiss and launchNextActivity. handleSpecialLaunch
 * sends intent actions from widgets, notifications, search and links to their own screens, and the
 * main screen opens only when it reports false. Three static flags outlive any one instance, so a
 * later creation in the same process can skip the startup work or close itself once the next
 * screen is up.
 */
package com.mirivio.android.screens;

import android.accounts.AccountAuthenticatorResponse;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdadex.ReferrerSender;
import com.crashlytics.android.Crashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.fte.AudiobookFteActivity;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.authenticator.AuthenticatorActivity;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.User;
import com.mirivio.android.content.VersionNumber;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.social.CommentsActivity;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater;
import com.mirivio.android.storage.LegacyFileStructureMigration;
import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageMigrationHandler;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.AppLoadingResult;
import com.mirivio.android.util.AppLoadingResult.AppLoadingResultEnum;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.PermissionsHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.CoverViewAnalytics;
import com.mirivio.android.views.coverview.LibraryViewType;
import com.mirivio.android.web.WebStoreSlideOut;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AppLoading extends KoboActivity
{
    /**
     * Holds the A/B test fetch listener and the temp-file deletion job, so onDestroy can dispose
     * both.
     */
    private final CompositeDisposable disposableManager = new CompositeDisposable();

    /**
     * Static, so it stays true for the rest of the process once onStartupSuccess finishes; a later
     * onCreate then jumps straight to launchNextActivity, and the delayed loading animation stays
     * hidden.
     */
    private static boolean hasDoneStartupWork = false;

    /**
     * Static gate for checkFinish: set false when a setup run or an initialization listen starts,
     * and true once a non-error result arrives or a configuration event is seen in
     * listenToInitialization.
     */
    private static boolean hasUserAndConfigSetupFinished = false;

    /**
     * Set after handleSpecialLaunch resolves, whether or not a special action handled the launch;
     * a restored onCreate and later onResume calls use it to close this screen, and the splash
     * timer skips checkFinish once it is set.
     */
    private static boolean launchedNextActivity = false;

    private static final String LOG_TAG = ">>>" + AppLoading.class.getSimpleName();
    /**
     * Started together with the splash animation, and stopped with its event sent at the end of
     * finishStartingMainApp.
     */
    private final AppStartTimer mStartTimer = new AppStartTimer();
    /**
     * True only while onStartupSuccess runs, and onBackPressed ignores the back key during that
     * time.
     */
    private boolean isBackButtonBlocked;
    /**
     * Lets onResume tell the resume that directly follows onCreate apart from later resumes.
     */
    private boolean isCreating;
    /**
     * Result held by checkFinish until hasUserAndConfigSetupFinished is also true; it is cleared
     * as it is consumed, so each stored result is finished once.
     */
    private AppLoadingResult storedResult;

    @Inject ActivitiesManager mActivitiesManager;
    @Inject LibraryItemClickHandlerFactory mAnnotationOpenerFactory;
    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject AuthenticationHandler mAuthenticationHandler;
    @Inject AvailableSubscriptionsProvider mAvailableSubscriptionProvider;
    @Inject BookHelper mBookHelper;
    @Inject ConfigurationUpdater mConfigurationUpdater;
    @Inject ContentMover mContentMover;
    @Inject ContentOpener mContentOpener;
    @Inject LiveContentRepository mContentRepository;
    @Inject ContentStorageMigrationDbUpdater mContentStorageMigrationDbUpdater;
    @Inject CoverViewAnalytics mCoverViewAnalytics;
    @Inject CurrentReadHelper mCurrentReadHelper;
    @Inject DealsConfigManagerActions mDealsConfigManagerActions;
    @Inject DebugPrefs mDebugPrefs;
    @Inject DeviceFactory mDeviceFactory;
    @Inject EPubUtil mEPubUtil;
    @Inject FcmActionsHandler mFcmActionsHandler;
    @Inject FileTransferNotificationView mFileTransferNotificationView;
    @Inject FileUtil mFileUtil;
    @Inject FirebaseTokenRegistry mFirebaseTokenRegistry;
    @Inject ImageHelper mImageHelper;
    @Inject LegacyFileStructureMigration mLegacyFileStructureMigration;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject Navigation mNavigation;
    @Inject PriceProvider mPriceProvider;
    @Inject PurchaseHelper mPurchaseHelper;
    @Inject IRakutenNavigationDelegate mRakutenNavigationDelegate;
    @Inject IRakutenSessionDelegate mRakutenSessionDelegate;
    @Inject ScheduleJobs mScheduleJobs;
    @Inject SdCardChecker mSdCardChecker;
    @Inject StorageDirectories mStorageDirectories;
    @Inject StorageMigrationHandler mStorageMigrationHandler;
    @Inject StoragePrefs mStoragePrefs;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject TokenSubscription mTokenSubscription;

    /**
     * When shouldIntercept is true, launchNextActivity waits for this plugin's config fetch before
     * opening the next screen.
     */
    private final AppLoadingABTestPlugin abTestPlugin = new AppLoadingABTestPlugin();
    /**
     * Public entry that continues to the next screen; finishStartingMainApp calls it when no
     * dialog and no forced logout is pending.
     */
    public void dismiss() {
        launchNextActivity();
    }

    /**
     * Returning false keeps the search UI from opening over the startup screen.
     */
    @Override
    public boolean onSearchRequested()
    {
        return false;
    }

    /**
     * Back is ignored only while onStartupSuccess has isBackButtonBlocked set; otherwise the
     * default behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if(!isBackButtonBlocked)
        {
            super.onBackPressed();
        }
    }

    /**
     * Injection has to run before startMainApp, which reads injected fields such as mStoragePrefs
     * and mLegacyFileStructureMigration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().inject(this);
        printAffiliate();

        // Marks this creation so the onResume that follows does not finish the activity.
        isCreating = true;
        User currentUser = mUserProvider.getUser();
        // A null bundle means a fresh creation rather than a restore; only then is the social
        // authentication request sent and startup either run or skipped.
        if (savedInstanceState == null)
        {
            Application.getAppComponent().socialRequestHelper().performAuthenticateUserRequest(currentUser, true);

            // When an earlier instance already finished the startup work in this process, the
            // splash and the checks are skipped and the next screen opens at once.
            if(hasDoneStartupWork)
            {
                launchNextActivity();
            }
            else
            {
                startMainApp();
            }
        }
        else if (launchedNextActivity) {
            // Restored after the next screen was already launched, so this screen has nothing left
            // to do.
            finish();
        }

        // When the build's platform flag is set, the native stlport library is loaded; a
        // RuntimeException or UnsatisfiedLinkError is only logged and startup goes on.
        if (Application.IS_BLACKBERRY)
        {
            try
            {
                System.loadLibrary("stlport");
            }
            catch(RuntimeException | UnsatisfiedLinkError re)
            {
                Log.e(LOG_TAG,"Error loading stlport library",re);
            }
        }

    }

    /**
     * After the first resume, coming back here once the next screen is up closes this screen with
     * no transition animation.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if(!isCreating)
        {
            if(launchedNextActivity)
            {
                finish();
                overridePendingTransition(0, 0);
            }
        }
        // Cleared on every resume, so only the first resume after onCreate is exempt from the
        // finish check.
        isCreating = false;
    }

    @Override
    public boolean shouldTrackActivityPauseResume()
    {
        return false;
    }

    @Override
    protected void autoRepairCorruptDb()
    {
        // An empty database for a signed-in user is refilled from the server
        if ( mContentProvider.isDbEmpty() && !mUserProvider.isAnonymousUser() )
        {
            // doFullSync is given a callback that starts doLibrarySyncWithErrorToast.
            mLibrarySyncManager.doFullSync(() -> mLibrarySyncManager.doLibrarySyncWithErrorToast());
        }
    }

    /**
     * Left empty so the inherited SD card check does not run on the startup screen;
     * onSdCardInserted below is empty for the same reason.
     */
    @Override
    public void checkSdCard()
    {
        // do nothing
    }

    @Override
    public void onSdCardInserted()
    {
        // do nothing
    }

    private void printAffiliate()
    {
        Log.d("Affiliate: ",Application.AFFILIATE);
    }

    /**
     * Starts the startup timer and schedules the loading animation 2500 ms later; if
     * onStartupSuccess has set hasDoneStartupWork by then, the animation stays hidden. The view's
     * drawable must implement Animatable for the cast to work.
     */
    private void startSplashLoadingAnimation()
    {
        mStartTimer.startTimer();
        final ImageView loadAnim = (ImageView)findViewById(R.id.splash_wait_anim);
        loadAnim.postDelayed(() -> {
            // display loading animation if taking too long to start
            if(!hasDoneStartupWork) {
                loadAnim.setVisibility(View.VISIBLE);
                ((Animatable) loadAnim.getDrawable()).start();
            }
        }, 2500L);
    }

    /**
     * Sets the splash layout and logo, then after 2000 ms calls checkFinish with no new result, so
     * a result already stored there can finish once the setup flag is set; the call is skipped if
     * the next screen is already launched.
     */
    private void setupStaticSplash(final int splashLayout, final int splashLogoViewId, final int splashImage)
    {
        this.setContentView(splashLayout);
        setupOrangeScreen();
        final ImageView splashLogo = (ImageView)findViewById(splashLogoViewId);
        splashLogo.setImageResource(splashImage);
        new Handler().postDelayed(() -> {
            if (!launchedNextActivity) {
                checkFinish(null);
            }
        }, 2000L);
    }

    /**
     * The extra splash container is shown only when both the affiliate build check and the user's
     * affiliation check pass; otherwise it keeps the visibility set in its layout.
     */
    private void setupOrangeScreen()
    {
        if ( Application.isFnac() && mUserProvider.isOrangeAffiliated() )
        {
            LinearLayout fnacOrangeContainer = (LinearLayout) findViewById(R.id.splash_fnac_orange_container);
            fnacOrangeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides before any UI work whether a storage prompt is needed; with no prompt,
     * initStartMainApp runs directly from here, otherwise only a dialog callback continues
     * startup.
     */
    private void startMainApp()
    {
        Log.d(LOG_TAG, Helper.getAppVersionString(true));

        final boolean showStoragePrompt = mStoragePrefs.getNeedsMigration();

        // The splash and any prompt dialog are set up on the UI thread, where view and dialog
        // calls have to run.
        this.runOnUiThread(() -> {
            // This affiliate build uses the plain splash layout and calls checkFinish after 1000
            // ms instead of going through setupStaticSplash.
            if (Application.IS_BOL_APP)
            {
                setContentView(com.mirivio.android.walmart.R.layout.splash_layout);
                new Handler().postDelayed(() -> checkFinish(null), 1000L);
            }
            else
            {
                // A null affiliate becomes an empty string, so the splash config lookup always
                // gets a non-null key.
                String affiliate = mUserProvider.getUserAffiliate();
                if (affiliate == null)
                {
                    affiliate = "";
                }

                // The logo comes from the affiliate's splash config, while the layout defaults to
                // splash_layout.
                SplashScreenConfig splashConfig = SplashScreenConfig.getAffiliateSplashScreenDetail(affiliate);
                int layoutId = com.mirivio.android.walmart.R.layout.splash_layout;
                int drawableId = splashConfig.getLogoDrawableId();

                // This build's layout is found by name at runtime with getIdentifier rather than
                // through a compile-time R reference.
                if ( Application.IS_ORBILE_APP ) {
                    layoutId = getResources().getIdentifier("orbile_splash_layout", "layout", getPackageName() );
                }

                setupStaticSplash(layoutId, R.id.splash_logo, drawableId);
            }

            startSplashLoadingAnimation();

            if(showStoragePrompt)
            {
                // Anonymous users on internal storage get a message dialog, signed-in users on
                // internal storage get a close-or-continue choice, and a switch to external
                // storage gets a message dialog; each path goes on to initStartMainApp when the
                // user continues.
                if ( mStoragePrefs.getUseInternalStoragePref())
                {
                    if ( mUserProvider.isAnonymousUser() )
                    {
                        showStartupDialog(StringUtil.INSTANCE.getStringWithAppName(com.mirivio.android.walmart.R.string.no_external_storage_message));
                    }
                    else
                    {
                        // The first callback, on the close_app button, finishes the activity; the
                        // second, on continue, resumes startup through initStartMainApp.
                        DialogFactory.getTwoButtonDialog(null,
                                StringUtil.INSTANCE.getStringWithAppName(com.mirivio.android.walmart.R.string.external_to_internal_storage_message),
                                getString(com.mirivio.android.walmart.R.string.close_app),
                                getString(com.mirivio.android.walmart.R.string.continue_text_upper),
                                this::finish,
                                AppLoading.this::initStartMainApp,
                                false)
                                .show(AppLoading.this);
                    }
                }
                else
                {
                    showStartupDialog(StringUtil.INSTANCE.getStringWithAppName(com.mirivio.android.walmart.R.string.internal_to_external_storage_message));
                }
            }
        });

        // With no prompt, startup continues here without waiting for the UI runnable above.
        if (!showStoragePrompt)
        {
            initStartMainApp();
        }
    }

    /**
     * Chains legacy migration, content folder setup and the setup task; on a migration error both
     * later steps are skipped and GeneralError is reported, which shows the error dialog.
     */
    @SuppressLint("CheckResult")
    private void initStartMainApp() {
        // migrate if necessary before initializing any files or directories
        mLegacyFileStructureMigration.migrateContentsFromLegacyStructureIfNecessary()
                .subscribe(() -> {
                    Crashlytics.log(LOG_TAG + " initializing content folders after migration");
                    mStorageDirectories.initContentFolders(false);
                    startAppUserAndConfigSetupTask();
                }, throwable -> {
                    Log.e(LOG_TAG, "Error migrating from legacy file structure", throwable);
                    // finishStartingMainApp touches views and dialogs, so the error result is
                    // posted to the UI thread.
                    runOnUiThread(() -> finishStartingMainApp(new AppLoadingResult(AppLoadingResultEnum.GeneralError)));
                });
    }

    /**
     * Shows a startup message dialog and continues starting the app when it is dismissed.
     *
     * @param message - the message to display
     */
    private void showStartupDialog(final String message)
    {
        DialogFactory.getMessageDialog(AppLoading.this, null, message, AppLoading.this::initStartMainApp, false).show(this);
    }

    /**
     * Show a dialog notifying the user of the important information in the AppLoadingResult, and then continue
     * with launching the main app.
     *
     * @param alr - the AppLoadingResult that provides info for the title and message of the dialog.
     */
    private void showMessageDialog(final AppLoadingResult alr) {
        // The dismiss callback passes a new result with the same enum but no dialog text, so the
        // second pass through finishStartingMainApp does not show this dialog again and moves on
        // to the logout check or dismiss.
        DialogFactory.getMessageDialog(AppLoading.this,
                alr.getDialogTitle(),
                alr.getDialogMessage(),
                () -> finishStartingMainApp(new AppLoadingResult(alr.getResultEnum())),
                false).show(AppLoading.this);
    }

    /**
     * Stores the given result if any, and finishes starting the main app once the user and config
     * setup has finished and a result is available.
     * @param result Result of appUserAndConfigSetupTask
     */
    private void checkFinish(final AppLoadingResult result)
    {
        // A null argument, as from the splash timers, keeps any result stored by an earlier call.
        if(result != null){
            storedResult = result;
        }
        // Both conditions must hold; a result that arrives before the setup flag is kept until a
        // later call sees the flag.
        if(hasUserAndConfigSetupFinished && storedResult != null)
        {
            final AppLoadingResult alr = storedResult;
            // Clearing before finishing means a later timer call finds nothing and cannot finish
            // the same result twice.
            storedResult = null;
            finishStartingMainApp(alr);
        }
    }

    /**
     * Turns a result into the next step: a null result counts as GeneralError, loaded results lead
     * to a permission dialog, an info dialog, a forced logout or the next screen, and any other
     * result shows its error title and message.
     */
    private void finishStartingMainApp(AppLoadingResult alr)
    {
        if (alr == null)
        {
            Log.e(LOG_TAG, "AppLoadingResult is NULL!");
            alr = new AppLoadingResult(AppLoadingResultEnum.GeneralError);
        }

        // isAppLoaded separates results that may go on from those that end in the error dialog
        // below with no launch.
        if (alr.getResultEnum().isAppLoaded()) {
            switch (alr.getResultEnum()) {
                // For StoragePermissionRequired the permissions delegate's dialog takes over and
                // dismiss is not called.
                case StoragePermissionRequired:
                    AppLoadingPermissionsDelegate permissionsDelegate = new AppLoadingPermissionsDelegate(AppLoading.this);
                    permissionsDelegate.showEnableManuallyDialogAndFinish();
                    break;
                default:
                    if (!TextUtils.isEmpty(alr.getDialogMessage()))
                    {
                        showMessageDialog(alr);
                    }
                    //Need to have this check before appLaunch to not miss it
                    else if((SessionManager.getInstance().needsToLogoutAtStartup()))
                    {
                        // The flag is cleared before logging out so the forced logout happens
                        // once; its dialog replaces the normal launch.
                        SessionManager.getInstance().setNeedsLogoutAtStartup(false);
                        SessionManager.getInstance().logout(SignOutOrigin.Settings);
                        DialogFactory.getMessageDialog(AppLoading.this,getString(com.mirivio.android.walmart.R.string.app_loading_sign_in_to_update),getString(com.mirivio.android.walmart.R.string.forced_logout_after_upgrade)).show(AppLoading.this);
                    }
                    else
                    {
                        // No dialog text and no pending logout, so the next screen opens.
                        dismiss();
                    }
                    break;
            }
        }
        else
        {
            // The title comes from the enum's resource id and the message from the enum itself; no
            // callback is given, so nothing here continues startup after the dialog.
            DialogFactory.getMessageDialog(this, getString(alr.getResultEnum().getErrorTitleId()), alr.getResultEnum().getErrorMessage(), null, true).show(this);
        }
        mStartTimer.stopTimerAndSendEvent();
    }

    /**
     * Launches the next activity depending whether it is a special type of launch or not
     */
    @SuppressLint("RxLeakedSubscription")
    private void launchNextActivity()
    {
        // When the A/B plugin intercepts, the listener is subscribed before fetchConfig so the
        // fetch event cannot be missed, and the launch then runs from that event.
        if (abTestPlugin.shouldIntercept()) {
            Disposable disposable = abTestPlugin.listenToFetchEvent()
                    .subscribe(fetched -> {
                        doLaunchNextActivityJob();
                    });
            // Tracked so onDestroy disposes the listener if the activity goes away before the
            // fetch arrives.
            disposableManager.add(disposable);
            abTestPlugin.fetchConfig();
        } else {
            doLaunchNextActivityJob();
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void doLaunchNextActivityJob() {
        // handleSpecialLaunch decides first; only when it reports false does the regular launch
        // below run.
        handleSpecialLaunch()
                .subscribe(handled -> {
                    if (!handled)
                    {
                        final Intent newIntent = mNavigation.createMainLaunchIntent(this); // regular launch
                        // Extras of the launching intent are copied to the main screen so it
                        // receives the same data.
                        final Bundle extras = getIntent().getExtras();
                        if (extras != null)
                        {
                            newIntent.putExtras(extras);
                        }

                        // If the main screen is already in the task, CLEAR_TOP closes the
                        // activities above it instead of stacking a new copy.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The audiobook first-time screen is shown when the setting set in
                        // doUpgradeTasks or the debug pref asks for it; the TaskStackBuilder
                        // starts the main screen beneath it so back returns there.
                        if (SettingsProvider.BooleanPrefs.SETTINGS_SHOW_AUDIOBOOKS_FTE.get() || mDebugPrefs.showAudiobooksFte()) {
                            Intent intent = new Intent(this, AudiobookFteActivity.class);
                            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                            stackBuilder.addNextIntent(newIntent);
                            stackBuilder.addNextIntent(intent);
                            stackBuilder.startActivities();
                        } else {
                            startActivity(newIntent);
                        }
                    } else {
                        // When a special action handled the launch, only the splash view is hidden
                        // and no main screen is started here.
                        final View splashScreen = findViewById(R.id.splash_screen);
                        if (splashScreen != null) {
                            splashScreen.setVisibility(View.GONE);
                        }
                    }
                    // Set in both branches; an error from handleSpecialLaunch skips this and is
                    // only logged.
                    launchedNextActivity = true;
                }, RxHelper.errorAction(LOG_TAG, "Failed to handle special event"));
    }

    /**
     * Handles a special launch that needs to perform a specific action
     * @return true if it was able to handle a specific type of launch, otherwise false
     */
    @SuppressLint("RxLeakedSubscription")
    private Single<Boolean> handleSpecialLaunch()
    {
        // Returns true when the launch intent's action started its own destination and false when
        // the caller should open the main screen; analytics are recorded before any routing.
        final Intent appLoadingIntent = getIntent();
        handleSpecialLaunchAnalytics(appLoadingIntent);

        final String contentID = appLoadingIntent.getStringExtra("ContentID");
        final String action = appLoadingIntent.getAction();

        // Widget taps are tracked by widget type before the action is routed.
        if ( appLoadingIntent.getBooleanExtra("FROM_WIDGET", false) )
        {
            mAnalytics.trackWidgetAction(appLoadingIntent.getStringExtra("WIDGET_TYPE"));
        }

        // An intent with no action, or one whose branch does not return, ends in false at the
        // bottom.
        if (!TextUtils.isEmpty(action))
        {
            if("com.mirivio.android.walmart.PostSetupAction".equals(action))
            {
                final String intentUri = appLoadingIntent.getStringExtra("com.mirivio.android.walmart.PostSetupActionExtra");
                try
                {
                    // The extra holds an intent in URI form; a parse error is logged and a target
                    // outside this package is ignored, and both fall through to false.
                    final Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
                    // Only a target of this app is started (the app wraps its own screens), without
                    // uri grants that the payload could carry.
                    final ComponentName target = intent.resolveActivity(getPackageManager());
                    if (target != null && getPackageName().equals(target.getPackageName()))
                    {
                        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        startActivity(intent);
                        return Single.just(true);
                    }
                }
                catch (Exception e)
                {
                    Log.e(LOG_TAG, "Invalid intent payload", e);
                }
            }
            else if ("com.mirivio.android.walmart.LaunchReadFromWidget".equals(action) && !TextUtils.isEmpty(contentID))
            {
                // Open directly the volume
                if (mContentMover.isContentMovingInProgress())
                {
                    // While content is moving, the progress screen opens instead of the book.
                    mNavigation.goToFileTransferProgressScreen(this);
                    return Single.just(true);
                }
                else {
                    // A local holder class lets the lambda below store the loaded volume, since a
                    // lambda cannot assign an ordinary local variable.
                    final class Result {
                        Content volume;
                    }
                    Result result = new Result();
                    // If runIfStorageAvailable returns true, the volume stored by the lambda is
                    // opened; otherwise this branch reports false and the main screen opens.
                    if (UIHelper.INSTANCE.runIfStorageAvailable(
                            () -> result.volume = mContentProvider.getLocalContent(contentID),
                            this,
                            getString(com.mirivio.android.walmart.R.string.usb_storage_message_for_opening_book),
                            true)) {
                        return mContentOpener.loadContent(this, result.volume, null).toSingle(true);
                    }
                    else
                    {
                        return Single.just(false);
                    }
                }
            }
            else if ("com.mirivio.android.walmart.LaunchAuthentication".equals(action))
            {
                // The authentication screen is started and the launch counts as handled.
                launchAuthenticationAction();
                return Single.just(true);
            }
            else if ("com.mirivio.android.walmart.LaunchLibrary".equals(action))
            {
                final Intent intent;
                // Anonymous users get the first-time experience instead of the library; either
                // intent carries all extras of the launching intent.
                if (mUserProvider.isAnonymousUser())
                {
                    intent = mNavigation.createFTEIntent(this);
                } else
                {
                    intent = mNavigation.createMainNavIntent(this, MainNavType.MY_BOOKS);
                }
                intent.putExtras(appLoadingIntent);
                startActivity(intent);
                return Single.just(true);
            }
            else if ("com.mirivio.android.walmart.LaunchWebStore".equals(action))
            {
                // Anonymous users are sent to login; others open the web store category, with a
                // null product type when the extra is missing.
                if (mUserProvider.isAnonymousUser())
                {
                    mNavigation.goToFTUXLogin(this);
                } else
                {
                    ProductType productType = null;
                    if (appLoadingIntent.hasExtra("ProductType"))
                    {
                        productType = (ProductType) appLoadingIntent.getSerializableExtra("ProductType");
                    }
                    mNavigation.goToWebStoreCategory(this, productType);
                }
                return Single.just(true);
            }
            else if ( Intent.ACTION_SEARCH.equals(action) )
            {
                // pass the search intent on to the SearchController
                appLoadingIntent.setClass(this, SearchController.class);
                // The same intent, retargeted to SearchController, keeps its query and extras.
                startActivity(appLoadingIntent);
                return Single.just(true);
            }
            // in some cases such as clicking on a search result or search suggestion in the launcher we'll come here with a VIEW action
            else if ( Intent.ACTION_VIEW.equals(action) )
            {
                final Uri uri = getIntent().getData();
                if ( uri != null )
                {
                    // check whether this is a click on a search suggestion
                    String volumeID = extractSearchSuggestItem(uri);
                    // A search suggestion URI names a local volume by its last path segment.
                    if ( !TextUtils.isEmpty(volumeID) )
                    {
                        // Without external storage a warning dialog is shown, and the launch still
                        // counts as handled.
                        if ( !mFileUtil.isExternalStorageAvailable() )
                        {
                            DialogFactory.getSDCardWarningDialog(this, getString(com.mirivio.android.walmart.R.string.usb_storage_message_for_opening_book)).show(this);
                            return Single.just(true);
                        }
                        final Content volume = mContentProvider.getLocalContent(volumeID);
                        // A missing volume leaves this branch and ends in false.
                        if (volume != null)
                        {
                            return mContentOpener.loadContent(this, volume, null).toSingle(true);
                        }
                    }
                    else
                    {
                        // A URI without a host or a path is not treated as a link, so the main
                        // screen opens.
                        if ( ( uri.getHost() == null ) || ( uri.getPath() == null ) ) // special check for malformed search intent
                        {
                            return Single.just(false);
                        }
                        if ( Application.IS_JAPAN_APP ) // not supporting launching Web Info Page for external links
                        {
                            return Single.just(false);
                        }
                        else
                        {
                            if (uri.getScheme() != null && "kobo".equals(uri.getScheme()))
                            {
                                final String url = uri.toString().replaceFirst("kobo", "http");
                                final Uri httpUri = Uri.parse(url);
                                if (mUserProvider.isAnonymousUser())
                                {
                                    mNavigation.goToFTUXLogin(this);
                                } else
                                {
                                    mNavigation.goToWebStorePage(this, httpUri);
                                }
                            }
                            else
                            {
                                if (mUserProvider.isAnonymousUser())
                                {
                                    mNavigation.goToFTUXLogin(this);
                                } else
                                {
                                    mNavigation.goToWebStorePage(this, uri);
                                }
                            }
                            // Both the web store path and the login path count as handled.
                            return Single.just(true);
                        }
                    }
                }
            }
            else if ("com.mirivio.android.walmart.LaunchRecommendationsView".equals(action))
            {
                // Anonymous users go to login instead of recommendations.
                if(mUserProvider.isAnonymousUser()){
                    mNavigation.goToFTUXLogin(this);
                    return Single.just(true);
                }

                final String volumeID = appLoadingIntent.getStringExtra("INDIVIDUAL_RECOMMENDATION_BOOK");
                final ContentType contentType = (ContentType) appLoadingIntent.getSerializableExtra("ContentType");
                final String crossRevisionId = appLoadingIntent.getStringExtra("CrossRevisionId");
                // The INDIVIDUAL_RECOMMENDATION_BOOK extra takes precedence; when it is empty, the
                // ContentID extra is used.
                mNavigation.launchRecommendations(this, TextUtils.isEmpty(volumeID) ? contentID : volumeID, contentType, crossRevisionId);
                return Single.just(true);
            }
            else if ("com.mirivio.android.walmart.LaunchMerchList".equals(action))
            {
                // The merch list, comments and dialog screens each get a copy of the launching
                // intent's extras.
                final Intent intent = new Intent(this, NativeStoreTabActivity.class);
                intent.putExtras(appLoadingIntent.getExtras());
                startActivity(intent);
                return Single.just(true);
            }
            else if ("com.mirivio.android.walmart.LaunchRead".equals(action) && !TextUtils.isEmpty(contentID))
            {
                boolean openItemDetailsIfFails = appLoadingIntent.getBooleanExtra("ShouldOpenItemDetailsIfFails", false);
                final Content content = mContentProvider.getContent(contentID, ContentType.Volume);
                // The library item decides the path: without one the details page opens, with one
                // the chapter state decides whether the loader is used.
                LibraryItem<Content> item = mContentProvider.getLibraryItem(content);

                if (TextUtils.isEmpty(contentID)) {
                    return Single.just(false);
                }

                //If the item doesn't exist in the library, go to the item details page
                if(item == null)
                {
                    mNavigation.goToInformationPage(this,content, contentID, false, content.getType(), content.getCrossRevisionId(), "com.mirivio.android.walmart.LaunchRead", Origin.NOT_APPLICABLE);
                    return Single.just(true);
                }

                // Only a Volume gets a real chapter state; other content keeps unlocked and is
                // opened here only if it is an Audiobook, otherwise the branch falls through to
                // false.
                ChapterState state = ChapterState.unlocked;
                if(content instanceof Volume){
                    state = mEPubUtil.getChapterState(((Volume) content).getEPubInfo(), item,-1);
                }

                // open the content when it needs a purchase or a download, or when it is an audiobook
                if ((state == ChapterState.needsPurhcase ||
                        (item.isPreview() && state == ChapterState.doesNotExist) ||
                        state == ChapterState.freeButNeedsDownload || state == ChapterState.doesNotExist) ||
                    (content instanceof Audiobook))
                {
                    // Example: a Volume in state freeButNeedsDownload goes to the loader with
                    // Origin.NOTIFICATION, while an unlocked Volume skips this block and the main
                    // screen opens.
                    final Intent data = new Intent();
                    data.putExtra("Origin", Origin.NOTIFICATION);
                    return mContentOpener.loadContent(this, content, data).toSingle(true).doOnSuccess(opened -> {
                        // If the loader reports not opened and ShouldOpenItemDetailsIfFails was
                        // set, the library click handler runs on the item; map then reports the
                        // launch as handled either way.
                        if (!opened && openItemDetailsIfFails) {
                            final Intent openAnnotationIntentExtras = mNavigation.createOpenAnnotationIntent(contentID, -1, -1.0, "", "", null);
                            mAnnotationOpenerFactory.create(false, openAnnotationIntentExtras, this).onClick(item);
                        }
                    }).map(b -> true);
                }
            }
            else if("com.mirivio.android.walmart.LaunchCommentsAction".equals(action))
            {
                final Intent intent = new Intent(this, CommentsActivity.class);
                intent.putExtras(appLoadingIntent.getExtras());
                startActivity(intent);
                return Single.just(true);
            }
            else if ("com.mirivio.android.walmart.LaunchShowDialog".equals(action))
            {
                final Intent intent = new Intent(this, ShowDialogActivity.class);
                intent.putExtras(appLoadingIntent.getExtras());
                startActivity(intent);
                return Single.just(true);
            }
            else if ("com.mirivio.android.walmart.LaunchWebInfoPageAction".equals(action))
            {
                // putExtras(Intent) copies all extras of the launching intent to the slide-out.
                final Intent intent = new Intent(this, WebStoreSlideOut.class);
                intent.putExtras(appLoadingIntent);
                startActivity(intent);
                return Single.just(true);
            }
            else if ("com.mirivio.android.walmart.LaunchFileTransferProgressView".equals(action))
            {
                // With no move running, the transfer notifications are cleared and the home screen
                // opens.
                if ( mContentMover.isContentMovingInProgress() )
                {
                    mNavigation.goToFileTransferProgressScreen(this);
                }
                else
                {
                    mFileTransferNotificationView.clearNotifications();
                    mNavigation.goToHome(this);
                }
                return Single.just(true);
            }
            else if(Intent.ACTION_MAIN.equals(action))
            {
                // A main-action launch counts as special only when it has extras and the push
                // notification path accepts them.
                final Bundle intentData = appLoadingIntent.getExtras();
                if(intentData != null)
                {
                    return Single.just(extractInfoForPushNotificationIfExist(intentData));
                }
            }
        }
        return Single.just(false);
    }

    /**
     * Picks the login screen by build flag, then forwards the authenticator response through
     * launchAuthenticationActionWithIntent.
     */
    private void launchAuthenticationAction()
    {
        Intent intentToLaunch;
        if (Application.IS_JAPAN_APP)
        {
            intentToLaunch = mRakutenNavigationDelegate.getLoginIntent(this);
        }
        else
        {
            intentToLaunch = new Intent(this, AuthenticatorActivity.class);
        }

        launchAuthenticationActionWithIntent(intentToLaunch);
    }

    private void launchAuthenticationActionWithIntent(final Intent intentToLaunch)
    {
        // pass the authenticator response on to the launched activity
        final AccountAuthenticatorResponse response = getIntent().getParcelableExtra("accountAuthenticatorResponse");
        // The AccountAuthenticatorResponse is copied under the same key so the started screen can
        // answer the account request that opened this one; when absent, a null extra is put.
        intentToLaunch.putExtra("accountAuthenticatorResponse", response);

        startActivity(intentToLaunch);
    }

    /**
     * Performs the startup work once all startup checks have passed.
     */
    private void onStartupSuccess(final AppLoadingResult alr)
    {
        // Both setup paths call this before emitting their Success result, so dialog info added
        // here reaches finishStartingMainApp; back stays blocked until the end.
        isBackButtonBlocked = true;
        // Save settings before returning
        mSettingsHelper.writeCurrentValuesToSharedPrefFile();
        SettingsProvider.BooleanPrefs.SETTINGS_FIRST_TIME_USE.put(false); // The first time use is done now
        mStorageMigrationHandler.doStorageMigrationAsync(this);

        // Cache price values
        mPriceProvider.initAllPrices();

        // Both task groups read SETTINGS_LAST_VERSION, so they must run before it is overwritten
        // with the current version further down.
        doFreshInstallTasks();
        doUpgradeTasks();

        final LibraryViewType libraryViewType = Application.getAppComponent().libraryViewTypeChangedObserver().currentLibraryViewType();
        mCoverViewAnalytics.trackLibraryDisplayTypeOnAppStart(libraryViewType);


        //Purge NonLibraryItem contents and files if they have not been purged for at least a week
        long now = System.currentTimeMillis();
        long lastPurged = SettingsProvider.LongPrefs.SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED.get();

        // Example: 604800000 ms is 7 × 24 × 3600 × 1000; a last purge 6 days ago does nothing,
        // while at 7 days or more the purge runs and the time is reset to now.
        if(now - lastPurged >= 604800000L){
            mContentProvider.deleteNonLibraryContentsAndFiles();

            SettingsProvider.LongPrefs.SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED.put(now);
        }

        // Delete log files.
        if (!Log.shouldSaveLogs())
        {
            // The log folder and the log archive are each removed only when they exist.
            File logFileFolder = Log.getLogFileFolder(Application.getContext());
            if (logFileFolder.exists())
                mFileUtil.deleteDir(logFileFolder);

            File zipFile = Log.getEncryptedLogFile(Application.getContext());
            if (zipFile.exists()) {
                mFileUtil.deleteFile(zipFile);
            }
        }

        // Prune expired images
        mImageHelper.checkImageExpiration();

        // Check for removal of side-loaded books currently in the library.
        if ( !mSdCardChecker.isActiveSdCardMissing() )
        {
            //If any books were removed and that information hasn't been reported to the
            // user, add that info to the active AppLoadingResult.
            if (mEPubUtil.checkForAndRemoveMissingSideloadedContents()) {
                // Giving the result a title and message makes finishStartingMainApp show
                // showMessageDialog before continuing.
                alr.setDialogInfo(getResources()
                                .getString(com.mirivio.android.walmart.R.string.app_loading_missing_sideloaded_items_title),
                        getResources()
                                .getString(com.mirivio.android.walmart.R.string.app_loading_missing_sideloaded_items_msg));
            }
        }

        String previousUserId = SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_USER_ID.get();
        // The previous user id is written only once, when none is stored and the user is signed
        // in.
        if (TextUtils.isEmpty(previousUserId) && !mUserProvider.isAnonymousUser()) {
            User user = mUserProvider.getUser();
            SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_USER_ID.put(user.getUserID());
        }
        SyncService.launchService(this);

        mUserProvider.loadProfileSynchronously(false);
        mSubscriptionProvider.updateAvailableSubscriptionsIfNeeded();
        // Written after the upgrade and fresh-install tasks, so the next start sees this version
        // and skips them.
        SettingsProvider.StringPrefs.SETTINGS_LAST_VERSION.put(Application.APPLICATION_VERSION);
        mRakutenSessionDelegate.onStartupSuccess();

        isBackButtonBlocked = false;
        // Set last, so an exception earlier leaves it false and the next creation runs the startup
        // work again.
        hasDoneStartupWork = true;
    }

    /**
     * Example: a stored version 6.4 with no storage permission returns true; an empty stored
     * version, or 6.5 and later, returns false.
     */
    private boolean isPermissionRequestRequiredDuringUpgrade()
    {
        String lastVersionString = SettingsProvider.StringPrefs.SETTINGS_LAST_VERSION.get();
        return !TextUtils.isEmpty(lastVersionString) && (new VersionNumber(lastVersionString)).compareTo("6.5") < 0 && !PermissionsHelper.INSTANCE.hasStoragePermission(this);
    }

    /**
     * On a fresh install the first-installation job is scheduled and the recent purchase carousel
     * flag is set true.
     */
    private void doFreshInstallTasks()
    {
        if ( isFreshInstall() )
        {
            mScheduleJobs.scheduleFirstTimeInstallationJob();
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_RECENT_PURCHASE_CAROUSEL_CLICKED.put(true);
        }
    }

    /**
     * If we've just upgraded, use this to do tasks needed right now.
     */
    private void doUpgradeTasks()
    {
        String lastVersionString = SettingsProvider.StringPrefs.SETTINGS_LAST_VERSION.get();
        if ( "bol".equals(Application.getAffiliate()) ) // normalize a lowercase affiliate to uppercase
        {
            Application.setAffiliate( "BOL" );
        }

        // The upgrade block runs only for a stored version above 0; isFreshInstall treats a
        // version equal to 0 as fresh, and then only the tasks after the block run.
        final VersionNumber lastVersion = new VersionNumber(lastVersionString);
        if (lastVersion.compareTo("0") > 0)
        {
            final VersionNumber currentVersion = new VersionNumber(Application.APPLICATION_VERSION);
            // A real version increase resets the rating launch count, turns a RATED status into
            // RATE_AGAIN, clears device auth and reloads the profile.
            if (lastVersion.compareTo(currentVersion) < 0)
            {
                SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.put(0);
                if ( RateAppDialog.RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get()) == RateAppDialog.RatingDialogStatus.RATED )
                {
                    mSettingsHelper.setRatingDialogStatus( RateAppDialog.RatingDialogStatus.RATE_AGAIN );
                }
                mAuthenticationHandler.clearDeviceAuth(); // force sign-on again
                mUserProvider.loadProfileSynchronously(true); // reload the profile
            }

            // Each threshold block runs when the stored version is below it, so several can run at
            // once; for example a stored 8.5 runs the 8.6, 8.7, 8.10 and 8.12 blocks, with 8.7
            // limited to signed-in users on the Japan build.
            if (lastVersion.compareTo("6.6") < 0)
            {
                mImageHelper.forceUpdateImages();
                mUserProvider.resetNextUpdateDate();
            }

            if (lastVersion.compareTo("7.0") < 0)
            {
                if ( !mUserProvider.isAnonymousUser() )
                {
                    SettingsProvider.BooleanPrefs.SETTINGS_SHOW_WHATS_NEW_DIALOG.put(true);
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE.put(false);
                }
            }

            // The audiobook first-time flag is set only below 8.2, for a signed-in user on this
            // affiliate with audiobook purchases enabled and a trial available;
            // doLaunchNextActivityJob reads it.
            if (lastVersion.compareTo("8.2") < 0
                    && Application.isFnac()
                    && !mUserProvider.isAnonymousUser()
                    && mAudiobooksFeature.areAudiobookPurchasesEnabled()
                    && mTokenSubscription.isTrialAvailable()) {
                SettingsProvider.BooleanPrefs.SETTINGS_SHOW_AUDIOBOOKS_FTE.put(true);
            }

            if (lastVersion.compareTo("8.3") < 0) {
                // Converts the stored view type from its analytics label to an enum name: the
                // COVER_VIEW label becomes COVER_VIEW, and any other value becomes LIST_VIEW.
                if (SettingsProvider.StringPrefs.SETTINGS_LIBRARY_VIEW_TYPE.get().equals(LibraryViewType.COVER_VIEW.getAnalyticsLabel())) {
                    SettingsProvider.StringPrefs.SETTINGS_LIBRARY_VIEW_TYPE.put(LibraryViewType.COVER_VIEW.name());
                } else {
                    SettingsProvider.StringPrefs.SETTINGS_LIBRARY_VIEW_TYPE.put(LibraryViewType.LIST_VIEW.name());
                }

                if (Application.isFnac()) {
                    SettingsProvider.BooleanPrefs.SETTINGS_CAN_SHOW_OFFER.put(true);
                }

                SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT.put(false);
            }

            if (lastVersion.compareTo("8.6") < 0) {
                // reset the bubble detection FTE for users upgrading from before 8.6
                SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BUBBLE_DETECTION.reset();
            }

            if (lastVersion.compareTo("8.7") < 0 && Application.IS_JAPAN_APP && !mUserProvider.isAnonymousUser())
            {
                SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_TO_MIGRATE_TO_RAKUTEN_SSO_SMARTLOCK.put(true);
            }

            if (lastVersion.compareTo("8.10") < 0)
            {
                //generate and request firebase token for notifications
                mFirebaseTokenRegistry.requestFirebaseToken();
            }

            if (lastVersion.compareTo("8.12") < 0) {
                SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT.put(false);
                mAvailableSubscriptionProvider.clearCache();
            }

        }

        // Tasks that also run on a fresh install

        if (lastVersion.compareTo("8.2") < 0 && !mUserProvider.isAnonymousUser()) {
            // Below 8.2 a signed-in user gets the wishlist detail first-time screen marked
            // unshown; anonymous users and stored versions of 8.2 or later get it marked shown.
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE.put(false);
        } else {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE.put(true);
        }

        // Epub paths are converted for any stored version below 8.4, a fresh install included.
        if (lastVersion.compareTo("8.4") < 0) {
            convertEpubItemPathsToRelativePaths();
        }
        if (lastVersion.compareTo("8.6") < 0) {
            SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.reset();
        }

        if (lastVersion.compareTo("8.11") < 0)
        {
            mDealsConfigManagerActions.requestDeals();
        }

        // Setting resets run last, after every other upgrade task.
        resetSettingsOnUpgradeIfNeeded(lastVersion);
    }

    private void convertEpubItemPathsToRelativePaths()
    {
        final String fullLegacyDirectoryPrefix = mLegacyFileStructureMigration.getLegacyStorageFolder();
        final String relativePathPrefix = "";

        // Passes the legacy storage folder and an empty prefix to updateEpubPathsInDb.
        mContentStorageMigrationDbUpdater.updateEpubPathsInDb(fullLegacyDirectoryPrefix, relativePathPrefix);
    }

    /**
     * Resets settings by stored-version threshold; below 6.6 only the Japan build resets push
     * notifications and the library sort settings.
     */
    private void resetSettingsOnUpgradeIfNeeded(final VersionNumber lastVersion)
    {
        if (lastVersion.compareTo("6.6") < 0)
        {
            if ( Application.IS_JAPAN_APP ) {
                SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_PUSH_NOTIFICATIONS.reset();
                SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SORT_TYPE.reset();
                SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE.reset();
                SettingsProvider.IntPrefs.SETTINGS_LIBRARY_BOOKS_TAB_SORT_TYPE.reset();
                SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUTHORS_TAB_SORT_TYPE.reset();
                SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SERIES_TAB_SORT_TYPE.reset();
                SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINES_TAB_SORT_TYPE.reset();
                SettingsProvider.IntPrefs.SETTINGS_LIBRARY_CUSTOM_SHELVES_SORT_TYPE.reset();
            }
        }

        if (lastVersion.compareTo("6.7") < 0)
        {
            // Below 6.7, two old Japanese font files are removed and the reward preferences reset,
            // on every build.
            removeMorisawaJapaneseFontFiles();

            mSettingsHelper.resetAllRakutenRewardsPreferences();
        }

        if (lastVersion.compareTo("6.8") < 0)
        {
            if ( Application.IS_JAPAN_APP )
            {
                removeFontworksJapaneseFontFiles();
                // After the old files are removed, the Japanese font is marked as downloaded.
                FontDownloadInfo.JAPANESE.markAsDownloaded();
            }
        }

        // Example: a non-Japan build with stored 8.3 resets the continuation token; a Japan build
        // with 8.3 does not, but with 7.9 it does. On non-Japan builds the version code test can
        // also trigger it.
        if ((!Application.IS_JAPAN_APP && (lastVersion.compareTo("8.4") < 0 || lastVersion.getVersionCode() <= 21937)) || lastVersion.compareTo("8.0") < 0)
        {
            SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.reset();
        }
    }

    private void removeMorisawaJapaneseFontFiles()
    {
        String font_directory = FontDownloadInfo.JAPANESE.getUnzipDirectory();

        mFileUtil.deleteFile(font_directory + "libOTFGothicMB101.otf.so");
        mFileUtil.deleteFile(font_directory + "libOTFRyumin.otf.so");

        // The lookup only logs when no info exists for the japanese id; the files above are
        // deleted either way.
        FontDownloadInfo fontDownloadInfo = FontDownloadInfo.getById( "japanese" );
        if ( fontDownloadInfo == null )
        {
            Log.e(LOG_TAG, "No Japanese font download info available." );
        }
    }

    /**
     * Deletes two older Japanese font files from the same unzip folder.
     */
    private void removeFontworksJapaneseFontFiles()
    {
        String font_directory = FontDownloadInfo.JAPANESE.getUnzipDirectory();

        // remove old fontworks japanese fonts
        mFileUtil.deleteFile(font_directory + "libKBJTsukuMinPr6NRB.ttf.so");
        mFileUtil.deleteFile(font_directory + "libKBJUDKakugoPr6NM.ttf.so");
    }

    /**
     * Extracts search item request from Uri if any.
     *
     * @param uri - Uri received
     * @return volume id if is a request for search item or null.
     */
    private static String extractSearchSuggestItem(Uri uri)
    {
        String suggestUriPrefix = "content://com.mirivio.android.walmart/searchsuggest/";
        // Example: the prefix followed by "123" returns "123"; any other URI returns null, which
        // TextUtils.isEmpty in handleSpecialLaunch treats as empty.
        return uri.toString().startsWith(suggestUriPrefix) ? uri.getLastPathSegment() : null;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Disposes the tracked A/B listener and the temp-file deletion job.
        disposableManager.clear();
    }

    private void handleSpecialLaunchAnalytics(Intent intent)
    {
        // Launches from the recent-apps history are skipped, so reopening the app that way does
        // not count a notification open again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
        {
            // The fresh-installation notification open is tracked once; the flag is cleared right
            // after.
            if ((SettingsProvider.BooleanPrefs.SETTINGS_FRESH_INSTALLATION.get()) && (intent.hasExtra("is_anonymous")))
            {
                mAnalytics.trackFreshInstallationNotificationOpened(intent.getBooleanExtra("is_anonymous", false));
                SettingsProvider.BooleanPrefs.SETTINGS_FRESH_INSTALLATION.put(false);
            }

            if(intent.hasExtra("PUSH_NOTIFICATION"))
            {
                mAnalytics.trackPushNotificationOpened(intent.getStringExtra("PUSH_NOTIFICATION"));
            }
        }
    }

    /**
     * Returns true only when the launch is not from history, the extras give a non-empty map, and
     * the handler accepts and starts it.
     */
    private boolean extractInfoForPushNotificationIfExist(Bundle bundle)
    {
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            Map<String, String> map = mFcmActionsHandler.createMapFromBundle(bundle);
            if (!map.isEmpty() && mFcmActionsHandler.canHandle(map)) {
                mFcmActionsHandler.start(map, true);
                return true;
            }
        }
        return false;
    }

    private boolean isFreshInstall() {
        final String lastVersionString = SettingsProvider.StringPrefs.SETTINGS_LAST_VERSION.get();
        final VersionNumber lastVersionNumber = new VersionNumber(lastVersionString);
        // A stored version equal to 0 counts as a fresh install; doUpgradeTasks uses the same
        // comparison to skip its upgrade block.
        return (lastVersionNumber.compareTo("0") == 0);
    }

    /**
     * Runs the startup checks and user and configuration setup in the background, then handles the result on the UI thread.
     */
    @SuppressLint("CheckResult")
    private void startAppUserAndConfigSetupTask() {
        // Reset first so checkFinish waits for this run's result.
        hasUserAndConfigSetupFinished = false;
        // Each early exit emits one result and returns; the result then goes to
        // handleAppLoadingResult, or through listenToInitialization when it is
        // Waiting_Init_And_Config.
        Observable
                .<AppLoadingResult>create(emitter -> {
                    try{
                        User user = null;
                        if (Application.IS_JAPAN_APP) {
                            ReferrerSender referrerSender = new ReferrerSender(this);
                            referrerSender.start();

                        }

                        // Checks run in order: root dir, low memory, then no connection on first
                        // use, and the first failure stops the task. Example: offline on a later
                        // start passes the third check because first use is already false.
                        if (TextUtils.isEmpty(mStorageDirectories.getRootDir())) {
                            Log.e(LOG_TAG, "Invalid root dir - can't continue");
                            emitter.onNext(new AppLoadingResult(AppLoadingResultEnum.InvalidRootDir));
                            return;
                        }else if (mFileUtil.isAvailableInternalMemoryBytesTooLow()) {
                            Log.e(LOG_TAG, "Internal memory is too low - can't continue");
                            emitter.onNext(new AppLoadingResult(AppLoadingResultEnum.InternalMemoryLow));
                            return;
                        }else if (!mContentRepository.isConnected() && SettingsProvider.BooleanPrefs.SETTINGS_FIRST_TIME_USE.get() ) {
                            Log.e(LOG_TAG, "First time startup - not connected - can't continue");
                            emitter.onNext(new AppLoadingResult(AppLoadingResultEnum.NoConnection));
                            return;
                        }

                        // Expired subscription files are marked, deleteTempItems under the local
                        // content root removes what was marked, and the pending flag is cleared so
                        // this work runs once.
                        if(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.get())
                        {
                            List<File> filesToMark = mEPubUtil.getEpubFilePathsOfExpiredSubscriptionBooks();
                            for (File file : filesToMark) {
                                mFileUtil.markForDeletion(file);
                            }

                            File file = new File(mStorageDirectories.getLocalContentRootDir());
                            mFileUtil.deleteTempItems(file); // delete all marked files now.

                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(false);
                        }

                        // Broadcast the number of audiobooks in the library
                        mAudiobooksFeature.broadcastNumAudiobooksInLibrary();

                        // Clean up temporary files
                        deleteTempFiles();

                        // A RuntimeException while fetching the user or updating configuration
                        // yields GeneralError, with the user, possibly still null, in the log.
                        try {
                            if (Application.IS_JAPAN_APP ) {
                                user = mRakutenSessionDelegate.getUserOnStartup(this);
                            }
                            else {
                                user = mContentProvider.getUserOnStartup();
                            }
                        // A fresh install returns before updateConfiguration, because
                        // listenToInitialization calls it after it starts listening.
                        boolean isFreshInstall = isFreshInstall();
                        if (isFreshInstall) {
                            emitter.onNext(new AppLoadingResult(AppLoadingResultEnum.Waiting_Init_And_Config));
                            return;
                        }
                            mConfigurationUpdater.updateConfiguration();
                        } catch (RuntimeException re) {
                            Log.e(LOG_TAG, String.format("Can't get the user %1s", user), re);
                            emitter.onNext(new AppLoadingResult(AppLoadingResultEnum.GeneralError));
                            return;
                        }

                        // An upgrade from before 6.5 without storage permission stops here;
                        // onStartupSuccess runs only on the Success path.
                        if (isPermissionRequestRequiredDuringUpgrade())
                        {
                            emitter.onNext(new AppLoadingResult(AppLoadingResultEnum.StoragePermissionRequired));
                        }
                        else
                        {
                            //All AppLoading checks pass, we're good to go!
                            final AppLoadingResult alr = new AppLoadingResult(AppLoadingResultEnum.Success);
                            onStartupSuccess(alr);
                            emitter.onNext(alr);
                        }
                    }catch (Exception e){
                        // Any other exception becomes GeneralError, so the UI still receives a
                        // result.
                        Log.e(LOG_TAG, "AppUserAndConfigSetupTask failed", e);
                        emitter.onNext(new AppLoadingResult(AppLoadingResultEnum.GeneralError));
                    }
                })
                .compose(RxHelper.asyncToUiObservable())
                .flatMap(appLoadingResult -> {
                    // Waiting_Init_And_Config is replaced by whatever result the configuration
                    // event produces.
                    if(appLoadingResult.getResultEnum() == AppLoadingResultEnum.Waiting_Init_And_Config){
                        return listenToInitialization();
                    }
                    return Observable.just(appLoadingResult);
                })
                .subscribe(this::handleAppLoadingResult, throwable -> {
                    Log.e(LOG_TAG, "AppUserAndConfigSetupTask failed", throwable);
                    Crashlytics.logException(throwable);
                });
    }

    /**
     * Subscribes to configuration events, triggers the update, and returns the results; each
     * distinct event sets the setup flag and yields StoragePermissionRequired or, after
     * onStartupSuccess, Success.
     */
    private Observable<AppLoadingResult> listenToInitialization() {

        // Kept false until the configuration event arrives.
        hasUserAndConfigSetupFinished = false;
        // listen before triggering the config update: its event reaches only subscribers already listening
        Observable<AppLoadingResult> results = mConfigurationUpdater.observeEvents()
                .distinctUntilChanged()
                .toObservable()
                .flatMap(event -> {
                    hasUserAndConfigSetupFinished = true;
                    Observable<AppLoadingResult> observable;
                    if (isPermissionRequestRequiredDuringUpgrade())
                    {
                        observable = Observable.just(
                                new AppLoadingResult(
                                        AppLoadingResultEnum.StoragePermissionRequired));
                    }
                    else
                    {
                        //All AppLoading checks pass, we're good to go!
                        final AppLoadingResult alr = new AppLoadingResult(AppLoadingResultEnum.Success);
                        onStartupSuccess(alr);
                        observable = Observable.just(alr);
                    }
                    return observable;

                }).replay(1).autoConnect(0);
        // replay(1).autoConnect(0) connects before this call, so the event is captured although
        // the caller subscribes later, and the last result is replayed to it.
        mConfigurationUpdater.updateConfiguration();
        return results;
    }

    void handleAppLoadingResult(AppLoadingResult appLoadingResult) {
        // Null and these four results skip checkFinish and go straight to finishStartingMainApp;
        // any other value, Success and InvalidRootDir included, waits in checkFinish.
        if(appLoadingResult == null
                || appLoadingResult.getResultEnum() == AppLoadingResultEnum.GeneralError
                || appLoadingResult.getResultEnum() == AppLoadingResultEnum.NoConnection
                || appLoadingResult.getResultEnum() == AppLoadingResultEnum.InternalMemoryLow
                || appLoadingResult.getResultEnum() == AppLoadingResultEnum.StoragePermissionRequired){
            finishStartingMainApp(appLoadingResult);
        }else{
            // Setting the flag before checkFinish lets the stored result finish at once.
            hasUserAndConfigSetupFinished = true;
            checkFinish(appLoadingResult);
        }
    }

    /**
     * Deletes temp items under the parent of the root dir on the io scheduler, so the setup task
     * does not wait for it; errors are only logged.
     */
    @SuppressLint("CheckResult")
    private void deleteTempFiles() {
        disposableManager.add(
                Completable.fromAction(() -> {
                    File file = new File(mStorageDirectories.getRootDir()).getParentFile();
                    mFileUtil.deleteTempItems(file);
                }).subscribeOn(Schedulers.io())
                        .subscribe(Functions.EMPTY_ACTION,
                                RxHelper.errorAction(LOG_TAG, "Error deleting temp files")));
    }
}
