/*
 * Base activity for reading a book. On creation it loads the content named by the intent's
 * ContentID, builds its reading data manager, sets immersive window flags, and watches library
 * sync events and broadcasts for the book's removal. It then registers listeners on a lifecycle
 * dispatcher and forwards create, resume, pause, chapter, page and close events to them.
 * Subclasses supply the layout, scrubber, settings, location, overlay and page-history parts, each
 * built lazily on first use by a synchronized getter. A reading session runs from onResume to
 * onPause, and onResume also ends or restarts the viewer when the book's access changes or
 * expires.
 */
package com.mirivio.android.reading.common;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.callbacks.BaseContentViewerBroadcastReceiver;
import com.mirivio.android.reading.callbacks.BaseContentViewerListener;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.callbacks.ContentViewerListener;
import com.mirivio.android.reading.callbacks.NavigationViewerListener;
import com.mirivio.android.reading.callbacks.ReadingLifeViewerListener;
import com.mirivio.android.reading.callbacks.ReadingSessionTracker;
import com.mirivio.android.reading.callbacks.ReadingSessionViewerListener;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.reading.data.ReadingDataManager;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.ContentViewerActionBarController;
import com.mirivio.android.settings.SettingView;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.ui.AnchoredViewSource;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.ProgressIndicatorBar;
import com.mirivio.android.views.ReadingTopNavViewActionListener;
import com.mirivio.android.walmart.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * T is the content type held by the data manager. Through the implemented interfaces the viewer
 * answers anchor queries (null by default) and reacts to the top navigation's TOC and search
 * buttons.
 */
public abstract class AbstractContentViewer<T extends Content> extends KoboActivity implements
        PageHistoryListener, AnchoredViewSource, ReadingTopNavViewActionListener {

    /**
     * Matches, case-insensitively and within one line, everything from the line start up to the
     * last opening head tag, including tags with attributes or a space after the opening bracket.
     */
    static final Pattern HEAD_OPENING = Pattern.compile("(.*<\\s*head[^>]*>)", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a closing head tag, allowing whitespace after the opening bracket, around the slash
     * and before the closing bracket.
     */
    public static final Pattern HEAD_CLOSING = Pattern.compile("<\\s*/\\s*head\\s*\\>", Pattern.CASE_INSENSITIVE);
    /**
     * Same tolerant form as the closing head pattern, applied to the closing html tag.
     */
    static final Pattern HTML_END = Pattern.compile("<\\s*/\\s*html\\s*\\>", Pattern.CASE_INSENSITIVE);

    protected T content;
    protected ReadingDataManager<T> dataManager;
    protected ViewGroup mainLayout;
    /**
     * Holds the current bookmarking subscription; a new assignment disposes the previous one, and
     * onDestroy disposes whatever is held.
     */
    protected SerialDisposable mBookmarkingSubscription = new SerialDisposable();
    protected ContentViewerLifecycleDispatcher<T> lifecycleDispatcher;
    /**
     * Built at the end of onCreate and used only when the book is in the user's library (see
     * syncLocalAndRemoteBookmarks).
     */
    protected BookmarkSyncer<T> mBookmarkSyncer;

    @Inject DeviceUtil mDeviceUtil;
    @Inject protected BigDataAnalyticsEventFactory mBigDataAnalyticsEventFactory;
    @Inject protected ReadingExperienceAnalyticsEventFactory mReadingExperienceAnalyticsEventFactory;
    @Inject ActivitiesManager mActivitiesManager;
    @Inject DeviceFactory mDeviceFactory;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject UserProvider mUserProvider;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    @Inject IRakutenRewardDelegate mRakutenRewardDelegate;
    @Inject Navigation mNavigation;

    private SettingView settingView;
    private Scrubber scrubber;
    private ContentViewerListener<T> contentViewerListener;
    private Disposable mSubscription;
    /**
     * While true, runFTEs does nothing; it is set while a first-time-experience dialog that has
     * more dialogs after it is open.
     */
    private boolean areFTEsLocked;
    private BaseContentViewerBroadcastReceiver broadcastReceiver;
    /**
     * Wall-clock start of the current reading session, set in trackSessionStart and subtracted
     * from the stop time in trackSessionStop.
     */
    private long sessionStartTime;
    private PageHistoryViewController pageHistoryView;
    private ContentViewerKeyListener keyListener;
    /**
     * Checked and cleared by onPageLoaded, which goes back to the reading list when it is set.
     */
    private boolean goToLibraryOnNextLoad;
    private ProgressIndicatorBar bookProgressIndicatorBar;
    private AbstractContentViewerOverlayDelegate overlayDelegate;
    private CurrentChapterLocationDelegate chapterLocationDelegate;
    private boolean chapterLoadingInProgress = false;
    /**
     * When true, leaving immersive mode does not bring up the overlay (see onImmersiveMode).
     */
    private boolean suppressExitImmersiveModeResponse = false;
    /**
     * True when the user left the viewer on purpose (back press or starting another activity).
     * trackSessionStop then measures up to now instead of up to the last page turn.
     */
    private boolean isExplicitSessionStop = false;
    private ReadingSessionTracker readingSessionTracker;
    /**
     * Set by restart after it has already paused, closed and destroyed the dispatcher, so that
     * onPause and onDestroy do not send those events again.
     */
    private boolean haveCleanedupLifeCycleDispatcher;
    private ContentViewerActionBarController actionBarController;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The window feature request has to come before any content view is set, so it runs first.
        loadFeatures();
        UIFactory.setHasLaunchedReadingExperience();

        // The data manager is built before super.onCreate, whose options menu delegate reads it.
        content = (T) mContentProvider.getLocalContent(getVolumeIDFromIntent(), true);
        // May be null; the removed/locked check below tests for that before using it.
        LibraryItem<T> libraryItem = mContentProvider.getLibraryItem(content, true);

		// A failure to build the data manager is reported rather than thrown here.
		try
		{
	        // If construction throws, the error goes to the crash reporter and onCreate carries
	        // on.
	        dataManager = new ReadingDataManager<T>(libraryItem);
		}
		catch (final Throwable t)
		{
			Crashlytics.logException(t);
		}

        super.onCreate(savedInstanceState);
        // Besides the window flags, this hooks system UI visibility changes to onImmersiveMode and
        // enters immersive mode.
        addWindowFlags(getWindow());
        // The reader's own brightness, kept in its settings, applies to its window.
        UIFactory.setScreenBrightness(this);

        // A removed or locked item gets a dialog whose action leaves for the library.
        if (libraryItem != null && (libraryItem.isRemoved() || libraryItem.isLocked())) {
            showRemovedContentDialog();
        }

        // The dispatcher must exist before addLifecycleListeners and the onCreate dispatch further
        // down.
        lifecycleDispatcher = new ContentViewerLifecycleDispatcher<>();

        /* Register event listeners */
        broadcastReceiver = createBroadcastReceiver();
        // Uses the receiver created just above, so the two lines must stay in this order.
        registerEventListeners();

        onContentLinked();

        setCustomOrientation(content);

        // Clears the shared singleton each time a viewer is created.
        CommentPageMap.INSTANCE.reset();

        keyListener = new ContentViewerKeyListener(this);

        addLifecycleListeners();
        // Dispatched after the listeners are added, so each of them receives onCreate.
        lifecycleDispatcher.onCreate(this);

        // mainLayout has to be set before the progress bar setup below, because
        // getBookProgressIndicatorBar searches within it.
        mainLayout = loadLayout();

        setupActionBar();

        setupBookProgressIndicatorBar();

        // onOpenBook fires only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            lifecycleDispatcher.onOpenBook(this);
        }

        mBookmarkSyncer = new BookmarkSyncer<>(this,
                getRemoteBookmarkConfirmationListener(),
                mLibrarySyncManager);
    }

    protected abstract BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener();

    public void setSuppressExitImmersiveModeResponse(final boolean suppressExitImmersiveModeResponse) {
        this.suppressExitImmersiveModeResponse = suppressExitImmersiveModeResponse;
    }

    protected abstract AnalyticsEvent getAnalyticsStopEvent();

    protected abstract AnalyticsEvent getAnalyticStartEvent();

    /**
     * Stores the session start in preferences. If the previously stored start falls on a different
     * calendar day, it first resets the daily reading total and re-enables the daily reading
     * reward.
     */
    private void trackSessionStart() {
        isExplicitSessionStop = false;
        sessionStartTime = System.currentTimeMillis();
        GregorianCalendar previousSession = new GregorianCalendar();
        previousSession.setTimeInMillis(SettingsProvider.LongPrefs.SETTINGS_READING_START_TIME.get());
        if (DateUtil.isDifferentDay(sessionStartTime, previousSession)) {
            mSettingsHelper.resetTotalDailyReadingTime();
            mSettingsHelper.enableDailyReadingReward();
        }
        SettingsProvider.LongPrefs.SETTINGS_READING_START_TIME.put(sessionStartTime);

        mAnalytics.trackReadingSessionStart(getAnalyticStartEvent(), getDataManager().getLibraryItem());
    }

    private void trackSessionStop() {
        // An implicit stop counts only up to the last page turn. The tracker reports -1 when there
        // was no page turn, and the session then counts as 0 seconds.
        long sessionStopTime = isExplicitSessionStop ? System.currentTimeMillis() : readingSessionTracker.getLastPageTurnTime();
        long time = 0;
        if (sessionStopTime != -1) {
            // toSeconds truncates. Example: a start at 1,000,000 ms and a stop at 1,330,500 ms
            // gives 330,500 ms, recorded as 330 seconds.
            time = TimeUnit.MILLISECONDS.toSeconds(sessionStopTime - sessionStartTime);
        }
        // Anonymous users and preview items send analytics but add nothing to the daily reading
        // total.
        if (!mUserProvider.isAnonymousUser() && !getDataManager().getLibraryItem().isPreview()) {
            mSettingsHelper.incrementDailyReadingTime(time);

            if (Application.IS_JAPAN_APP) {
                try {
                    // A book counts as finished above 99% progress. Sideloaded books never get the
                    // finish reward, and any exception here is only logged, so the stop analytics
                    // below still run.
                    if (getCurrentChapterLocationDelegate().getBookProgress() > 0.99 && !content.isSideloaded()) {
                        mRakutenRewardDelegate.enableFinishBookReward(content.getId());
                    }
                } catch (Exception ex) {
                    Log.e(getClass().getSimpleName(), "trackSessionStop", ex);
                }
            }
        }
        mAnalytics.trackReadingSessionStop(getAnalyticsStopEvent(), time, readingSessionTracker.getPageTurns(), getDataManager().getLibraryItem(), isExplicitSessionStop);
        // Reset so that the next session counts as implicit unless something marks it otherwise.
        isExplicitSessionStop = false;
        readingSessionTracker.reset();
    }

    /**
     * All four startActivity variants mark the leave as explicit, so a session interrupted by
     * opening another screen is timed up to that moment.
     */
    @Override
    public void startActivity(final Intent intent) {
        setIsSessionLeaveExplicit(true);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        setIsSessionLeaveExplicit(true);
        super.startActivityForResult(intent, requestCode);
    }

    @SuppressLint({"NewApi", "RestrictedApi"})
    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        setIsSessionLeaveExplicit(true);
        super.startActivityForResult(intent, requestCode, options);
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        setIsSessionLeaveExplicit(true);
        super.startActivity(intent, options);
    }

    /**
     * When focus returns and the settings panel is closed, the system bars are brought back in
     * line with the action bar. A visible action bar shows the status bar again; otherwise
     * everything is hidden. Losing focus changes nothing.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (hasFocus) {
            if (!getSettings().isShowingPanel()) {
                if (isActionBarShowing()) {
                    showOverlay(InteractionType.TAP);
                } else {
                    hideOverlay();
                }
            }
        }
    }

    /**
     * Called in onCreate after the content has been loaded but before the lifecycle listeners are added.
     * Subclasses can override this to do work at that point.
     */
    protected void onContentLinked() { }

    /**
     * Returns the platform's content frame rather than the root of the inflated layout.
     */
    private ViewGroup loadLayout() {
        setContentView(getLayoutID());

        return (ViewGroup)findViewById(android.R.id.content);
    }

    /**
     * Requests the ACTION_BAR window feature; this has to happen before <code>Activity.setContentView</code>.
     */
    private void loadFeatures() {
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
    }

    /**
     * Fullscreen is forced only on Oreo devices. Immersive state comes only from the
     * hide-navigation bit of each system UI visibility change.
     */
    private void addWindowFlags(final Window window) {
        window.setWindowAnimations(-1);
        if (mDeviceFactory.isOreo()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> AbstractContentViewer.this.onImmersiveMode((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0));
        hideStatusBar();
    }

    /**
     * The settings view always hears about the change. The overlay appears only on leaving
     * immersive mode, and only when that is not suppressed.
     */
    protected void onImmersiveMode(final boolean isImmersive) {
        getSettings().onImmersiveMode(isImmersive);
        if (!isImmersive && !suppressExitImmersiveModeResponse) {
            showOverlay(InteractionType.EXIT_IMMERSIVE_MODE);
        }
    }

    /**
     * A new intent for the same ContentID is handed to handleNewIntent. Any other ID, including a
     * missing extra (equals(null) is false), restarts the viewer with the new intent.
     */
    @Override
    protected final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (content.getId().equals(intent.getStringExtra("ContentID"))) {
            handleNewIntent(intent);
        } else {
            restart(intent);
        }
    }

    private void restart(final Intent intent) {
        // The dispatcher is paused and closed here, after finish() so the closing viewer closes its
        // book, and the flag stops onPause and onDestroy from running those callbacks a second time
        // on the old instance.
        finish();
        cleanupLifecycleDispatcher(true);
        haveCleanedupLifeCycleDispatcher = true;

        // Replaces the new intent's flags with this activity's original flags minus
        // REORDER_TO_FRONT. Example: NEW_TASK|REORDER_TO_FRONT becomes NEW_TASK alone.
        intent.setFlags(getIntent().getFlags() & ~Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // This goes through the overridden startActivity, so the old session is also marked as an
        // explicit leave.
        startActivity(intent);
    }

    /**
     * Some child classes need additional/alternate handling on new intents; to support this, override this method.
     * @param intent
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    protected void handleNewIntent(final Intent intent) { }

    /**
     * Listed volumes are always shown in landscape; every other volume keeps the requested
     * orientation.
     */
    private void setCustomOrientation(final Content content) {
        if (isCustomOrientation(content)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    // Volumes that are always shown in landscape
    private boolean isCustomOrientation(final Content content) {
        // The set is rebuilt on each call and matched against the content ID exactly.
        final Set<String> landscapeVolumeSet = new HashSet<>();
        landscapeVolumeSet.add("012ac11f-d4a5-4e5a-a0ec-9a4ba92af3a7");
        landscapeVolumeSet.add("1a317b2f-1a88-4818-b85f-3b9b5ffc7584");
        landscapeVolumeSet.add("b58754c3-9bdc-458a-9261-db1b5e0d8354");
        landscapeVolumeSet.add("763961c5-cb47-4222-b8fe-7a937c5346a3");
        landscapeVolumeSet.add("1c72f820-b438-4d8f-86b6-bbcbf59f7bad");
        landscapeVolumeSet.add("54abac28-1497-4a4a-96e2-0399b5945866");
        return landscapeVolumeSet.contains(content.getId());
    }

    @Override
    protected boolean needToCustomTimeoutScreen() {
        return true;
    }

    /**
     * While the settings panel is open, only the settings view learns the immersive state.
     * Otherwise onImmersiveMode runs, and it may show the overlay.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActionBarController().onConfigurationChanged(newConfig);

        boolean areSettingsActive = false;

        if (getSettings() != null) {
            getSettings().onConfigurationChanged();
            areSettingsActive = getSettings().isShowingPanel();
        }

        if (areSettingsActive) {
            getSettings().onImmersiveMode(mDeviceUtil.isImmersiveMode(this));
        } else {
            onImmersiveMode(mDeviceUtil.isImmersiveMode(this));
        }
    }

    /**
     * Forced-landscape volumes ignore the orientation preference. For all others the stored int is
     * mapped through OrientationType to the activity orientation constant.
     */
    public void onOrientationSettingChange() {
        if (!isCustomOrientation(content)) {
            int newOrientationType = SettingsProvider.IntPrefs.SETTINGS_ORIENTATION_TYPE.get();
            setRequestedOrientation(OrientationType.valueOf(newOrientationType).getType());
        }
    }

    /**
     * Three dialog IDs are built by UIHelper; every other ID goes to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        final Dialog dialog;
        switch (id) {
            case com.mirivio.android.R.id.fte_message_reading_menu_help:
                dialog = UIHelper.INSTANCE.getFTEReadingMenuHelp(this);
                break;
            case com.mirivio.android.R.id.disable_hardware_acceleration_dialog:
                dialog = UIHelper.INSTANCE.getDisableHardwareAccelerationDialog(this);
                break;
            case com.mirivio.android.R.id.fte_comments_pulse_dialog:
                dialog = UIHelper.INSTANCE.getFTEForCommentsPulse(this, this);
                break;
            default:
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    private void setIsSessionLeaveExplicit(final boolean isExplicitSessionStop) {
        this.isExplicitSessionStop = isExplicitSessionStop;
    }

    /**
     * Bookmarks are synced only for books currently in the library.
     */
    protected void syncLocalAndRemoteBookmarks() {
        if (mEntitlementsProvider.isInLibrary(content.getId())) {
            mBookmarkSyncer.sync();
        }
    }

    /**
     * Any earlier subscription is disposed first, so repeated calls never leave two live
     * subscriptions. Because of take(1), the removal dialog is shown at most once per
     * subscription, on the main thread, and errors are only logged.
     */
    private void registerEventListeners() {
        RxHelper.unsubscribe(mSubscription);

        mSubscription = mLibrarySyncManager.subscribeToEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .filter(this::trackContentRemoved)
            .take(1)
            .subscribe(
                event -> showRemovedContentDialog(),
                RxHelper.errorAction(AbstractContentViewer.class.getSimpleName(), "Error while tracking contentRemoved"));

        broadcastReceiver.registerForActions();
    }

    /**
     * Only an entitlement holding event counts: its entitlement must no longer be in the library,
     * and its revision ID must equal this book's ID. Every other event type is ignored.
     */
    private boolean trackContentRemoved(final LibrarySyncEvent event) {
        if (event instanceof ReadableEntitlementHoldingEvent) {
            ReadableEntitlementHoldingEvent entitlementHoldingEvent = (ReadableEntitlementHoldingEvent) event;
            return
                !entitlementHoldingEvent.getEntitlement().isInLibrary(mSubscriptionProvider) &&
                content.getId().equals(entitlementHoldingEvent.getEntitlement().mRevisionId);
        }
        return false;
    }

    /**
     * The dialog's action is finishReadingExperience, so confirming it leaves the book for the
     * library.
     */
    private void showRemovedContentDialog() {
        DialogFactory.getMessageDialog(
                this,
                getString(R.string.unavailable_item_dialog_title),
                getString(R.string.unavailable_item_dialog_body),
                this::finishReadingExperience,
                false
        ).show(this);
    }

    /**
     * Opens the volume library first, then finishes the reading and item-detail activities.
     */
    private void finishReadingExperience() {
        mNavigation.goToLibrary(this, ContentType.Volume);
        mActivitiesManager.finishReadingExperienceAndItemDetails();
    }

    /**
     * Requires a non-null data manager whose library item has a bookmark, because the reading-life
     * listener takes the bookmark date when it is created. The session tracker is kept in a field
     * so trackSessionStop can read its page turns and last turn time.
     */
    private void addLifecycleListeners() {
        lifecycleDispatcher.addContentViewerListener(getContentViewerListener());
        lifecycleDispatcher.addOnPageTurnListener(new ReadingLifeViewerListener<>(getDataManager().getLibraryItem().getBookmark().getDate()));
        lifecycleDispatcher.addOnViewerListener(new ReadingSessionViewerListener<>());

        /* The same navigation listener handles both page turns and chapter loads */
        NavigationViewerListener<T> navListener = createNavigationViewerListener();
        // The same navigation listener instance is registered for page turns and for chapter
        // loads.
        lifecycleDispatcher.addOnPageTurnListener(navListener);
        lifecycleDispatcher.addOnChapterLoadListener(navListener);

        readingSessionTracker = new ReadingSessionTracker<>();
        lifecycleDispatcher.addOnPageTurnListener(readingSessionTracker);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventListeners();
        mBookmarkingSubscription.dispose();
        // Skipped when restart has already torn the dispatcher down.
        if (!haveCleanedupLifeCycleDispatcher) {
            cleanupLifecycleDispatcher(false);
        }
    }

    /**
     * Listeners are notified in this order: pause (only when asked), close book (only when the
     * activity is finishing), then destroy. They are removed last, so no further events reach
     * them.
     */
    private void cleanupLifecycleDispatcher(final boolean performOnPause) {
        if (performOnPause) {
            lifecycleDispatcher.onPause(this);
        }

        if (isFinishing()) {
            lifecycleDispatcher.onCloseBook(this);
        }
        lifecycleDispatcher.onDestroy(this);
        lifecycleDispatcher.removeAllListeners();
    }

    private void unregisterEventListeners() {
        unregisterBroadcastReceivers(broadcastReceiver);
        getSettings().unregisterBroadcastReceivers();
        RxHelper.unsubscribe(mSubscription);
    }

    /**
     * Order matters here. The dispatcher resumes first, then the session starts, then the
     * accessibility check runs, which may finish or restart the viewer before the expiry checks.
     */
    @Override
    protected void onResume() {
        super.onResume();

        lifecycleDispatcher.onResume(this);

        if (isAnyOverlayActive()) {
            showStatusBar();
        } else {
            hideStatusBar();
        }

        trackSessionStart();
        handleAccessibilityChange();

        finishIfBorrowedBookHasExpired();
        finishIfSubscriptionHasExpiredOrOfflineLimitEnded();
    }

    /**
     * Compares the accessibility of the item held by the data manager with a fresh lookup. A
     * missing item finishes the activity. Going from full to preview (or to null) returns to the
     * library. Any other change restarts the viewer with its own intent, for example preview to
     * full. Two nulls, or no change, do nothing.
     */
    void handleAccessibilityChange() {
        if (!isFinishing()) {
            final LibraryItem<Content> currentLibraryItem = (LibraryItem<Content>)getDataManager().getLibraryItem();
            final ReadableEntitlementAccessibility currentAccessibility = currentLibraryItem.getAccessibility();

            final LibraryItem<Content> newLibraryItem = mContentProvider.getLibraryItem(content.getId(), true);
            if (null == newLibraryItem) {
                finish();
                return;
            }
            final ReadableEntitlementAccessibility newAccessibility = newLibraryItem.getAccessibility();

            // A null current accessibility counts as not full, while a null new accessibility
            // counts as preview.
            final boolean currentAccessibilityFull = null != currentAccessibility && currentAccessibility.isFullOrEquivalent();
            final boolean newAccessibilityPreview = null == newAccessibility || !newAccessibility.isFullOrEquivalent();

            if (currentAccessibilityFull && newAccessibilityPreview) {
                finishReadingExperience();
            } else if (currentAccessibility != newAccessibility) {
                restart(this.getIntent());
            }
        }
    }

    private void finishIfBorrowedBookHasExpired() {
        if (dataManager.getLibraryItem().isBorrowedBookExpired()) {
            finishReadingExperience();
        }
    }

    /**
     * Only for subscription books while subscriptions are available. The builder decides whether a
     * dialog is shown, and an error in it leaves for the library.
     */
    private void finishIfSubscriptionHasExpiredOrOfflineLimitEnded() {
        if (mSubscriptionProvider.areSubsAvailable() &&
                mSubscriptionProvider.isBookInLibraryFromSubscription(content.getId())
        ) {
            new SubscriptionDialogBuilder(
                    mSubscriptionDialogContextFactory.create(
                            content.getId()
                    ), this)
                    .errorRunnable(this::finishReadingExperience)
                    .showDialogIfApplicable();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        lifecycleDispatcher.onPostResume(this);
    }

    /**
     * The bookmark is sent only for library books whose content supports cloud bookmarking. A
     * finish that came from neither a back press nor another activity runs the back-press path, so
     * the bookmark can still be saved. The dispatcher pause is skipped after restart, and the
     * session is closed last.
     */
    @Override
    protected void onPause() {
        super.onPause();

        LibraryItem<T> libraryItem = getDataManager().getLibraryItem();
        if (libraryItem.isInLibrary() && libraryItem.getContent().supportsCloudBookmarking()) {
            mContentProvider.sendBookmark(libraryItem.getBookmark());
        }

        if (isFinishing() && !isExplicitSessionStop) {
            onBackPressed();
        }

        if (!haveCleanedupLifeCycleDispatcher) {
            lifecycleDispatcher.onPause(this);
        }
        trackSessionStop();
    }

    /**
     * The requested ID is recorded in the crash log before it is used.
     */
    private String getVolumeIDFromIntent() {
        String contentId = getIntent().getStringExtra("ContentID");
        Crashlytics.log("AbstractContentViewer: Content Id to open: " + contentId);
        return contentId;
    }

    protected abstract void stopChapterLoading();
    public abstract void setPulseVisible(final boolean isVisible);
    public abstract PageReference getPageReference();
    public abstract EPubInfo.PageProgression getPageProgression();
    public abstract void goForward();
    public abstract void goBack();
    public abstract void handleDisplayAnnotationsIcon();
    protected abstract int getLayoutID();
    protected abstract CurrentChapterLocationDelegate createLocationDelegate();
    protected abstract AbstractContentViewerOverlayDelegate createOverlayDelegate();
    protected abstract SettingsManager createSettingsManager();
    protected abstract int getChapterNumberFromBookmark(final Bookmark bookmark);
    protected abstract Scrubber setupScrubber();
    protected abstract PageHistoryViewController setupPageHistoryView();

    public void handleGeneralError() {}

    public T getContent() {
        return content;
    }

    public ReadingDataManager<T> getDataManager() {
        return dataManager;
    }

    /**
     * For UI use, an off show-BTB preference hides the feature. Otherwise, and whenever forUI is
     * false, the result is allowsSocialReadingMode.
     */
    public boolean isSocialReadingActive(final boolean forUI) {
        return forUI && !SettingsProvider.BooleanPrefs.SETTINGS_SHOW_BTB.get() ? false : allowsSocialReadingMode();
    }

    /**
     * Same rule as isSocialReadingActive, except that the UI check reads the display-comments
     * preference.
     */
    boolean shouldDisplayCommentIndicator(final boolean forUI) {
        return forUI && !SettingsProvider.BooleanPrefs.SETTINGS_DISPLAY_COMMENTS.get() ? false : allowsSocialReadingMode();
    }

    /**
     * Requires a signed-in user, content that supports social reading, and demo mode being off.
     */
    public boolean allowsSocialReadingMode() {
        return !mUserProvider.isAnonymousUser() && content.isSocialReadingSupported() && !mDeviceFactory.isDemoModeEnabled();
    }

    private void goToLibrary() {
        mNavigation.goBackToReadingList(this, getIntent());
    }

    /**
     * Passes the current chapter number from the location delegate, so the info page knows where
     * the reader was.
     */
    private void goToLibraryInformationPage() {
        mNavigation.goToLibraryInfoPageFromBook(this,
                                                 content.getId(),
                                                 content.getType(),
                                                 content.getCrossRevisionId(),
                                                 AnalyticsPageView.READING_EXPERIENCE.getUrl(),
                                                 Origin.MENU,
                                                 getCurrentChapterLocationDelegate().getChapterNumber());
    }

    @Override
    public String getTrackingPageName() {
        return "/Reading";
    }

    // Called when new overlay is shown
    public void showOverlay(final InteractionType interaction) {
        if (interaction != InteractionType.EXIT_IMMERSIVE_MODE) {
            showStatusBar();
        }

        if (!isActionBarShowing()) {
            setActionBarAndAttachedViewsVisible(true);
        }
        removeSelectionOverlaysIfShowing();
    }

    public void hideOverlay() {
        hideOverlay(true);
    }

    /**
     * Only a visible action bar is hidden. The status bar is hidden unless the caller asks to keep
     * it.
     */
    public void hideOverlay(final boolean shouldHideStatusBar) {
        if (isActionBarShowing()) {
            setActionBarAndAttachedViewsVisible(false);
        }

        if (shouldHideStatusBar) {
            hideStatusBar();
        }
    }

    /**
     * Shows or hides the action bar together with the book progress bar.
     */
    protected void setActionBarAndAttachedViewsVisible(final boolean isVisible) {
        if (isVisible) {
            getActionBarController().show();
            getBookProgressIndicatorBar().show();
        } else {
            getActionBarController().hide();
            getBookProgressIndicatorBar().hide();
        }
    }

    /**
     * An open settings panel counts as an active overlay. In that case hideOverlay runs, which
     * hides only the action bar and status bar and leaves the panel itself to SettingView.
     */
    public void toggleOverlay(InteractionType interaction) {
        if (isAnyOverlayActive()) {
            hideOverlay();
        } else {
            showOverlay(interaction);
        }
    }

    /**
     * Returns false in the base class; subclasses that have selections override it.
     */
    public boolean removeSelectionOverlaysIfShowing() {
        return false;
    }

    public boolean isPageProgressionRightToLeft() {
        return getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT;
    }

    public boolean isJapanese() {
        return LangUtil.isJapanese(content.getLanguage());
    }

    protected boolean isChinese() {
        return LangUtil.isChinese(content.getLanguage());
    }

    public FontCategory getFontCategory() {
        return FontCategory.find(content);
    }

    /** Get the current chapter from the intent, or from the bookmark */
    protected Pair<Integer, Boolean> getInitialChapter(final Intent intent) {
        int currentChapter = intent.getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1);
        boolean usedBookmark = false;
        if (currentChapter == -1) {
            currentChapter = 0;

            LibraryItem<T> libraryItem = getDataManager().getLibraryItem();
            if (libraryItem.isBookmarked()) {
                usedBookmark = true;
                final Bookmark bookmark = libraryItem.getBookmark();
                currentChapter = getChapterNumberFromBookmark(bookmark);
            }
        }

        return new Pair<>(currentChapter, usedBookmark);
    }

    /**
     * Tried in order: the chapter anchor extra, then the first span ID of the highlight named by
     * HighlightID, then the tag ID extra. Returns null if none of them is present.
     */
    protected String getInitialAnchor(final Intent intent) {
        String result = intent.getStringExtra("CHAPTER_ANCHOR_INTENT_PARAM");
        if (TextUtils.isEmpty(result)) {
            String highlightId = intent.getStringExtra("HighlightID");
            if (!TextUtils.isEmpty(highlightId)) {
                result = Highlight.getFirstSpanIdForHighlight(highlightId);
            } else {
                result = intent.getStringExtra("TAG_ID_INTENT_PARAM");
            }
        }

        return result;
    }

    /**
     * When the listener reports more first-time dialogs after this one, FTEs stay locked while it
     * is open. Dismissing it unlocks them and shows the next one. This replaces any dismiss
     * listener already set on the dialog.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        if (getContentViewerListener().shouldShowMoreFTEs(id)) {
            lockFTEs(true);
            dialog.setOnDismissListener(d -> {
                lockFTEs(false);
                runFTEs();
            });
        }
    }

    protected void lockFTEs(final boolean lock) {
        areFTEsLocked = lock;
    }

    public void runFTEs() {
        if (!areFTEsLocked) {
            getContentViewerListener().showFTEs(this);
        }
    }

    /**
     * Created on first use. Subclasses change which listener is used by overriding
     * createContentViewerListener.
     */
    protected synchronized ContentViewerListener<T> getContentViewerListener() {
        if (contentViewerListener == null) {
            contentViewerListener = createContentViewerListener();
        }
        return contentViewerListener;
    }
    protected ContentViewerListener<T> createContentViewerListener() {
        return new BaseContentViewerListener<>();
    }
    protected NavigationViewerListener<T> createNavigationViewerListener() {
        return new NavigationViewerListener<>();
    }

    /**
     * The progress bar is the default view aligned to the action bar's bottom, so it has to be
     * found within mainLayout first.
     */
    private void setupActionBar() {
        ContentViewerActionBarController actionBarController = getActionBarController();
        actionBarController.setReadingTopNavViewActionListener(this);
        actionBarController.setViewToAlignToBottom(getViewToAlignToActionBarBottom());
    }

    /**
     * Override this to set what the bottom of the reading action bar should align to.
     */
    protected View getViewToAlignToActionBarBottom() {
        return getBookProgressIndicatorBar();
    }

    protected ContentViewerActionBarController createViewerActionBarController() {
        return new ContentViewerActionBarController<>(this);
    }

    public synchronized ContentViewerActionBarController getActionBarController() {
        if (actionBarController == null) {
            actionBarController = createViewerActionBarController();
        }

        return actionBarController;
    }

    @Override
    protected ActionBarController initActionBarController(final ActionBar actionBar) {
        // not used. Overriding {@link #getActionBarController}
        return null;
    }

    @Override
    public void onBackPressed() {
        doBackPressedAction(false);
    }

    /**
     * The settings view gets the back press first unless an exit is forced. During a chapter load,
     * loading is stopped and no bookmark is saved. Otherwise the bookmark is saved only while the
     * book's status is reading.
     */
    protected void doBackPressedAction(final boolean forceExitBook) {
        if (!getSettings().handleBackPressed() || forceExitBook) {
            if (isChapterLoadingInProgress()) {
                stopChapterLoading();
                onDefaultBackPress();
            } else {
                saveBookmarkIfNotClosed();
                onDefaultBackPress();
            }
        }
    }

    private void saveBookmarkIfNotClosed() {
        if (getDataManager().getLibraryItem().getReadingStatus().isReading()) {
            saveBookmark();
        }
    }

    /**
     * Does nothing in the base class; subclasses that can record position override it.
     */
    protected void saveBookmark() { }

    private void onDefaultBackPress() {
        // Marked before the superclass finishes the activity, so the following onPause times the
        // session up to now and does not rerun the back-press path.
        isExplicitSessionStop = true;
        super.onBackPressed();
    }

    /**
     * The TOC button opens the library info page for this book, at the current chapter.
     */
    @Override
    public void onTocButtonClicked(final View view) {
        goToLibraryInformationPage();

        mAnalytics.trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuTocEvent());
    }

    @Override
    public void onSearchButtonClicked() {
        mAnalytics.trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuSearchEvent());
    }

    private BaseContentViewerBroadcastReceiver createBroadcastReceiver() {
        return new BaseContentViewerBroadcastReceiver(this);
    }

    /**
     * Hides both the status bar and the navigation bar in non-sticky immersive mode. The layout
     * flags keep content sized as if the bars were gone, so showing them later does not reflow the
     * page. The set hide-navigation bit reports immersive mode to onImmersiveMode.
     */
    public void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                ;

        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Keeps the same layout flags as hideStatusBar but drops the hide flags, so the bars reappear
     * over the content without it moving.
     */
    public void showStatusBar() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        ;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public synchronized CurrentChapterLocationDelegate getCurrentChapterLocationDelegate() {
        if (chapterLocationDelegate == null) {
            chapterLocationDelegate = createLocationDelegate();
        }
        return chapterLocationDelegate;
    }

    public boolean isSettingsShowingPanel() {
        return getSettings().isShowingPanel();
    }

    /**
     * True when either the settings panel or the action bar is visible.
     */
    public boolean isAnyOverlayActive() {
        return isSettingsShowingPanel() || isActionBarShowing();
    }

    public synchronized AbstractContentViewerOverlayDelegate getOverlayDelegate() {
        if (overlayDelegate == null) {
            overlayDelegate = createOverlayDelegate();
        }
        return overlayDelegate;
    }

    public synchronized Scrubber getScrubber() {
        if (scrubber == null) {
            scrubber = setupScrubber();
        }
        return scrubber;
    }

    public synchronized SettingView getSettings() {
        if (settingView == null) {
            settingView = setupSettings();
        }

        return settingView;
    }

    /**
     * Needs the layout loaded, because it finds the settings root in the view tree. It wires that
     * view to the overlay delegate and a freshly created settings manager.
     */
    protected SettingView setupSettings() {
        SettingView settingView = (SettingView)findViewById(com.mirivio.android.R.id.setting_main_root_container);
        settingView.setup(getOverlayDelegate(), createSettingsManager());
        return settingView;
    }

    public boolean canShowBannerView() {
        return false;
    }

    public boolean isPageTransitionControllerBusy() {
        return false;
    }

    boolean isActionBarShowing() {
        return getActionBarController().isShowing();
    }

    /**
     * The base viewer provides no anchor view for any dialog ID.
     */
    @Override
    public View getAnchorView(int anchoredDialogId) {
        return null;
    }

    /**
     * The base viewer provides no anchor point for any dialog ID.
     */
    @Override
    public int[] getAnchorPoint(int anchoredDialogId) {
        return null;
    }

    public boolean isChapterLoadingInProgress() {
        return chapterLoadingInProgress;
    }

    public void setIsChapterLoadingInProgress(boolean inProgress) {
        chapterLoadingInProgress = inProgress;
    }

    protected void onStartChapterLoading() {
        chapterLoadingInProgress = true;
    }

    /**
     * Clears the loading flag before notifying chapter-load listeners, so they see loading as
     * finished.
     */
    public void onStopChapterLoading() {
        chapterLoadingInProgress = false;
        lifecycleDispatcher.onChapterLoaded(this);
    }

    protected void onPageLoaded() {
        lifecycleDispatcher.onPageLoaded(this);

        // Cleared before navigating, so a later page load does not go to the library again.
        if (goToLibraryOnNextLoad) {
            goToLibraryOnNextLoad = false;
            goToLibrary();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Suppresses the system search dialog
        return false;
    }

    /**
     * Lazily looks up the book progress bar in the main layout.
     */
    public synchronized ProgressIndicatorBar getBookProgressIndicatorBar() {
        // Needs mainLayout from onCreate. The result is null when the layout has no progress bar,
        // and setupBookProgressIndicatorBar checks for that.
        if (bookProgressIndicatorBar == null) {
            bookProgressIndicatorBar = (ProgressIndicatorBar)mainLayout.findViewById(com.mirivio.android.R.id.reading_progress_bar);
        }
        return bookProgressIndicatorBar;
    }

    /**
     * The bar runs in reverse for right-to-left books, starts at the library item's stored
     * progress, and is set to GONE unless the action bar is showing.
     */
    private void setupBookProgressIndicatorBar() {
        ProgressIndicatorBar bar = getBookProgressIndicatorBar();
        if (bar != null) {
            bar.setReverse(isPageProgressionRightToLeft());
            bar.setProgress((float) getDataManager().getLibraryItem().getProgress());

            if (!isActionBarShowing()) {
                bar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The content key listener sees every key first; only keys it leaves unconsumed reach the
        // superclass.
        boolean consumed = keyListener.onKey(keyCode, event);
        if (!consumed) {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean consumed = keyListener.onKey(keyCode, event);
        // An unconsumed search key opens search only when allowsSearch is true, which it never is
        // in the base class.
        if (!consumed && keyCode == KeyEvent.KEYCODE_SEARCH && allowsSearch()) {
            onSearchButtonClicked();
            consumed = true;
        }
        if (!consumed) {
            consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

    public void addPageToHistory(final PageReference pageReference) {
        // Posted to the UI thread, because the history view is created and changed there.
        runOnUiThread(() -> getPageHistoryView().addToHistory(pageReference));
    }

    public void addCurrentPageToHistory() {
        addPageToHistory(getPageReference());
    }

    @Override
    protected boolean allowTrackballEvents() {
        return true;
    }

    /** Override this to disallow volume key paging */
    public boolean allowVolumeKeyPaging() {
        return true;
    }
    /** Override this to allow bubble detection */
    public boolean allowBubbleDetection() {
        return false;
    }

    public synchronized PageHistoryViewController getPageHistoryView() {
        if (pageHistoryView == null) {
            pageHistoryView = setupPageHistoryView();
        }
        return pageHistoryView;
    }

    public boolean allowsSearch() {
        return false;
    }

    /**
     * Only on API 28 and later. The listener fires on every layout pass and posts the adjustment,
     * so it runs after that layout has finished.
     */
    protected void adjustLayoutForNotch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();

            decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                    () -> decorView.post(() -> {
                        adjustActionBarLayoutForNotch();
                        adjustSettingsBarLayoutForNotch();
                    }));
        }
    }

    private void adjustActionBarLayoutForNotch() {
        // getIdentifier returns 0 when a name is missing, which is why the second platform ID is
        // tried as a fallback.
        int resId = getResources().getIdentifier("top_action_bar", "id", "android");

        if (resId == 0) {
            resId = getResources().getIdentifier("action_bar_container", "id", "android");
        }

        adjustBarLayoutForNotch(resId);
    }

    private void adjustSettingsBarLayoutForNotch() {
        // The settings button bar is adjusted only on screens narrower than 600dp.
        if (!Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast600dp()) {
            adjustBarLayoutForNotch(com.mirivio.android.R.id.setting_buttons_container);
        }
    }

    /**
     * Narrows the bar by the vertical navigation bar's width and moves it away from that side.
     * Example: a 2340 px decor width and a 126 px navigation bar give a width of 2214 px. With the
     * bar on the left, the container moves to x=126 and its right margin becomes 0. With it on the
     * right, the container sits at x=0 and its left margin becomes 0.
     */
    private void adjustBarLayoutForNotch(int resId) {
        View decorView = getWindow().getDecorView();
        final int width = decorView.getWidth();
        final View container = decorView.findViewById(resId);

        if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams containerLayout = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

            final DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
            containerLayout.width = width - deviceUtil.getVerticalNavigationBarWidth();

            if (deviceUtil.isNavigationOnLeft()) {
                container.setX(deviceUtil.getVerticalNavigationBarWidth());
                containerLayout.setMargins(containerLayout.leftMargin, containerLayout.topMargin, 0, containerLayout.bottomMargin);
            } else if (deviceUtil.isNavigationOnRight()) {
                container.setX(0);
                containerLayout.setMargins(0, containerLayout.topMargin, containerLayout.rightMargin, containerLayout.bottomMargin);
            } else {
                container.setX(0);
            }
        }
    }
}
