/*
 * Runs the paginated EPUB 3 reading screen. It wires a web view controller, text selection,
 * annotations, search, dog-ear, comment and banner controllers into two dispatchers.
 * lifecycleDispatcher hears every navigation; pageTurnDispatcher hears only turns that update
 * progress. Every jump (intent, bookmark, link, TOC, page reference) ends in goToPage, which
 * either moves within the loaded chapter or calls loadChapter. The web view controller then calls
 * back into onChapterLoaded and onPageChanged, which save the bookmark, refresh headers and run a
 * deferred reload. currentChapterNumber, currentChapterEPubItem, pendingChapterReload and
 * tempPageTurn are the shared state those paths read and update.
 */
package com.mirivio.android.reading.epub3;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.library.item.ProgressEstimator;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.dictionary.DictionaryPopup;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.callbacks.BaseContentViewerListener;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.callbacks.PageTransitionViewerListener;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.common.CommentsIndicatorController;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.PulseAnimatedIndicatorController;
import com.mirivio.android.reading.common.WritingMode;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.reading.dogear.DogEarController;
import com.mirivio.android.reading.epub3.header.EPub3PageInformationViewController;
import com.mirivio.android.reading.epub3.header.PageInformationView;
import com.mirivio.android.reading.epub3.menuDelegate.EpubMenuModule;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionPopup;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.relatedreading.FrictionlessReadingController;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.settings.EPub3SettingsManager;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.share.ShareableQuote;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.JavaScriptHelper;
import com.mirivio.android.util.PageNumber;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.SeekbarIndicator;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Implements the display cutout callback so notch insets reach the web view through
 * onGetDisplayCutoutSize; mDeviceFactory is given this activity as the listener during creation
 * and after every configuration change.
 */
public class EPub3Viewer extends AbstractEPubViewer implements DeviceFactory.OnGetDisplayCutoutSizeListener {

    @Inject BookmarkHelper mBookmarkHelper;
    @Inject PriceProvider mPriceProvider;
    @Inject Navigation mNavigation;
    @Inject ContentOpener mContentOpener;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject DeviceUtil mDeviceUtil;
    /**
     * Only assigned in doPostOnCreateTasks. Lifecycle and notch callbacks null-check it, while
     * navigation, progress and appearance methods assume setup has already run.
     */
    private EPub3WebViewController webviewController;
    private TextSelectionActionController textSelectionActionController;
    private TextSelectionPopupController textSelectionPopupController;

    /**
     * Set to -1 during setup so it matches no real chapter index, which makes the first goToPage
     * take the loadChapter branch; afterwards it changes only inside loadChapter.
     */
    private int currentChapterNumber;
    /**
     * The TOC item for currentChapterNumber, assigned alongside it in loadChapter. It stays null
     * until the first load, yet getCurrentChapterName, loadImageViewer, onSearchButtonClicked and
     * getDataForChapterSetup dereference it.
     */
    private EPubItem currentChapterEPubItem;
    private EPub3Overlay overlay;
    protected PageInformationView header;
    protected PageInformationView footer;
    private TextView headerTextView;
    private ViewGroup ePubContainer;
    /**
     * Non-null only between tempGoForward or tempGoBack and finishTempPageTurn. While it is set,
     * onPageChanged skips onPageLoaded, and abortTempPageTurnTransition and finishTempPageTurn
     * dereference it.
     */
    private TempPageTurn tempPageTurn;
    private EPub3PageInformationViewController pageInformationViewController;
    private View sepiaOverlay;
    private SearchBarController searchBarController;
    private Handler handler;
    private AnnotationsController annotationsController;
    private PulseAnimatedIndicatorController<Volume> pulseAnimatedIndicatorController;
    private CommentsIndicatorController commentsIndicatorController;
    private DogEarController dogEarController;
    private View screenshotContainer;
    private SeekbarIndicator brightnessIndicator;
    private BannerController bannerController;
    /**
     * Computed once in doOnCreateTasks and always false in demo mode;
     * isFrictionlessReadingSupported adds the user and content checks on top of it.
     */
    private boolean isFrictionlessReadingEnabled;
    private View blankPage;
    /**
     * Records a reload request that arrived while a chapter was still loading; onPageChanged sees
     * it once the load settles and replays the reload.
     */
    private boolean pendingChapterReload;

    /**
     * Kept apart from lifecycleDispatcher so that listeners here hear a turn only when goForward
     * or goBack is asked to update progress, or when TempPageTurn turns a page inside the chapter,
     * plus onPageLoaded from onPageChanged.
     */
    private ContentViewerLifecycleDispatcher<Volume> pageTurnDispatcher;
    private PageTransitionViewerListener pageTransitionController;
    /**
     * Holds the appearance most recently passed to setAppearance. getAppearance returns it and
     * isAppearanceReloadRequired compares a new appearance against it.
     */
    private EpubAppearance previousAppearance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mDeviceFactory and the other injected fields are
        // set before the base class creation steps that this class overrides.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Requests the short-edge cutout mode and registers this activity for padding updates;
        // adjustLayoutForNotch then applies the current insets to the layout.
        mDeviceFactory.requestShortEdge(this);
        mDeviceFactory.listenToAdjustPadding(this, mainLayout, this);
        adjustLayoutForNotch();
    }

    @Override
    protected AnalyticsEvent getAnalyticStartEvent() {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentEpub3Event();
    }

    @Override
    protected AnalyticsEvent getAnalyticsStopEvent() {
        return mBigDataAnalyticsEventFactory.createLeaveContentEpub3Event();
    }

    @Override
    protected void doOnCreateTasks() {
        // Frictionless reading is off in demo mode no matter what the content provider reports for
        // this content id.
        isFrictionlessReadingEnabled = !mDeviceFactory.isDemoModeEnabled() && mContentProvider.isFrictionlessReadingEnabled(content.getId());
    }

    @Override
    protected void doPostOnCreateTasks() {

        // Created during setup on the activity's thread. goToLinkDelayed and the deferred reload
        // in onPageChanged post to it, so neither may run before this point.
        handler = new Handler();
        // Must come before the page information controller is built, because that constructor
        // receives the header and footer views found here.
        setupHeaderFooter();

        webviewController = new EPub3WebViewController(this, mainLayout, mDeviceFactory.isDemoModeEnabled());
        // Input is consumed until the first chapter finishes loading; onStopChapterLoading turns
        // consumption off again.
        webviewController.getInputListener().setConsumeInput(true);
        // Asks for notch padding again now that the web view controller exists, since
        // onGetDisplayCutoutSize ignores insets while it is null.
        mDeviceFactory.adjustPaddingIfNotchExist(this, this);

        textSelectionPopupController = webviewController.createTextSelectionPopupController();
        // The load handler gives the web view controller per-chapter highlights, anchors and
        // writing mode, and runs dog-ear mapping after load.
        webviewController.setLoadHandler(new EPub3ChapterDataLoadHandler());
        textSelectionActionController = new TextSelectionActionController(this);

        // Listeners added to lifecycleDispatcher hear every navigation, while those added to
        // pageTurnDispatcher hear only progress-updating page turns; annotations, comments,
        // dog-ear and page transitions subscribe to both.
        pageTurnDispatcher = new ContentViewerLifecycleDispatcher<>();

        annotationsController = new AnnotationsController(this);
        lifecycleDispatcher.addOnViewerListener(annotationsController);
        pageTurnDispatcher.addOnPageTurnListener(annotationsController);

        // The search controller listens to viewer lifecycle and chapter loads but not to page
        // turns, unlike the search bar controller below.
        Epub3SearchController searchController = Epub3SearchController.INSTANCE.connect(this);
        lifecycleDispatcher.addOnViewerListener(searchController);
        lifecycleDispatcher.addOnChapterLoadListener(searchController);

        ePubContainer = mainLayout.findViewById(R.id.ePub3Container);
        screenshotContainer = ePubContainer.findViewById(R.id.epub3_viewer_screenshot_container);
        overlay = mainLayout.findViewById(R.id.epub3_overlay);
        overlay.setViewer(this, content);

        sepiaOverlay = findViewById(R.id.sepia_overlay);

        pageInformationViewController = new EPub3PageInformationViewController(header, footer, this);
        pulseAnimatedIndicatorController = new PulseAnimatedIndicatorController<>(this, getCurrentChapterLocationDelegate());
        commentsIndicatorController = new CommentsIndicatorController(this, getCurrentChapterLocationDelegate());
        lifecycleDispatcher.addOnViewerListener(commentsIndicatorController);
        pageTurnDispatcher.addOnPageTurnListener(commentsIndicatorController);

        searchBarController = new SearchBarController(this);
        lifecycleDispatcher.addOnChapterLoadListener(searchBarController);
        pageTurnDispatcher.addOnPageTurnListener(searchBarController);

        dogEarController = new DogEarController(this, new Epub3DogEarDelegate(this, getCurrentChapterLocationDelegate()), mDeviceFactory.isDemoModeEnabled());
        lifecycleDispatcher.addOnViewerListener(dogEarController);
        pageTurnDispatcher.addOnPageTurnListener(dogEarController);

        pageTransitionController = new PageTransitionViewerListener(this);
        lifecycleDispatcher.addOnViewerListener(pageTransitionController);
        pageTurnDispatcher.addOnPageTurnListener(pageTransitionController);

        // Reset here, after all controllers exist, so nothing treats an earlier value as the
        // loaded chapter.
        currentChapterNumber = -1;

        // setAppearance touches the screenshot container, web view, page information and text
        // selection controllers, so it has to run after all of them are created.
        setAppearance();
        // Navigation to the starting page is deferred inside initialize until the first layout
        // pass.
        initialize();
        syncLocalAndRemoteBookmarks();

        if (Application.getAppComponent().userProvider().isAnonymousUser() && !SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_ANONYMOUS_FTE.get()) {
            mNavigation.launchReadingExperienceFTE(this);
        }
        // Preview content and anonymous users get the preview banner; otherwise a frictionless
        // reading banner appears only when supported; in every other case bannerController stays
        // null and callers null-check it.
        if (getDataManager().getLibraryItem().isPreview() || Application.getAppComponent().userProvider().isAnonymousUser()) {
            bannerController = new PreviewBannerController(this);
        } else if (isFrictionlessReadingSupported()) {
            bannerController = new FrictionlessReadingController(this);
        }

    }

    @Override
    public boolean canShowBannerView() {
        // A banner is allowed only while this screen is displayed, the settings manager is active,
        // and neither the settings panel nor the scrubber is showing.
        return isCurrentlyDisplayed() && getSettings().isActive() && !getSettings().isShowingPanel() && !getScrubber().isActive();
    }

    private boolean isFrictionlessReadingSupported() {
        // Requires the flag from doOnCreateTasks plus a non-child user, non-preview content and
        // content that was not sideloaded.
        return isFrictionlessReadingEnabled && !Application.getAppComponent().userProvider().isUserChild() && !getDataManager().getLibraryItem().isPreview() && !content.isSideloaded();
    }

    @Override
    protected View getViewToAlignToActionBarBottom() {
        return mainLayout.findViewById(R.id.actionbar_bottom_container);
    }

    public void onCommentsOptionsChange() {
        // Comment indicators are refreshed only for content that supports social reading.
        if (content.isSocialReadingSupported()) {
            commentsIndicatorController.updateCommentsIndicator();
        }
    }

    public void onShowBTBChange() {
        pulseAnimatedIndicatorController.updatePulseIndicatorStatus();
    }

    BannerController getBannerController() {
        return bannerController;
    }

    public TextSelectionPopupController getTextSelectionPopupController() {
        return textSelectionPopupController;
    }

    public TextSelectionActionController getTextSelectionActionController() {
        return textSelectionActionController;
    }

    public AnnotationsController getAnnotationsController() {
        return annotationsController;
    }

    public EPub3WebViewController getWebviewController() {
        return webviewController;
    }

    private void initialize() {
        // The spinner stays up until the first chapter finishes loading.
        webviewController.showSpinner();

        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the starting navigation runs
                // exactly once, after the main layout has been laid out.
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                goToPageFromBookmarkOrIntent(getIntent());
            }
        });

        // Applies the current page transition setting before any page is shown.
        onPageTransitionChange();
    }

    @Override
    protected SettingsManager createSettingsManager() {
        return new EPub3SettingsManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in and purchase delegate only decides whether the request code is one it owns;
        // matching results go to the banner, and the request-code checks below still run.
        SignInPurchaseDelegate delegate = new SignInPurchaseDelegate(this, null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), true);
        if (delegate.handlesRequestCode(requestCode) && bannerController != null) {
            bannerController.onActivityResult(requestCode, resultCode, data);
        }

        // Request code 234 carries new comments; only top-level comments are added to the social
        // reading data, and each addition refreshes the indicator, while replies are skipped.
        if (requestCode == 234) {
            // Check the comments reply flow
            if (resultCode == Activity.RESULT_OK) {

                // The extra is assumed to hold an iterable of Comment; any other type would fail
                // this cast.
                for (Comment comment : (Iterable<Comment>) data.getSerializableExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments")) {
                    if (!comment.isReply()) {
                        this.dataManager.getSocialReadingData().addTopLevelComment(comment);
                        commentsIndicatorController.updateCommentsIndicator();
                    }
                }
            }
        } else if (requestCode == 194
                || requestCode == 199) {
            // Both request codes 194 and 199 belong to the add-note flow and are handed to the
            // text selection action controller.
            textSelectionActionController.onAddNoteActivityReturned(requestCode, resultCode, data);

        } else if (requestCode == 273) {
            // For request code 273, only result code 6 shares the returned quote; every other
            // result is ignored without calling super.
            int KYS_SPECIAL_MENU_ITEM_RESULT = 6;
            if (resultCode == KYS_SPECIAL_MENU_ITEM_RESULT) {
                ShareableQuote quote = data.getParcelableExtra("SHAREABLE_QUOTE_EXTRA");
                quote.share(this);
            }
        } else {
            // Only request codes not matched above reach the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private double getInitialProgress(Intent intent, boolean useBookmark) {
        // -1 marks a missing extra. Given no extra, useBookmark true and a bookmark with progress
        // 0.35, the result is 0.35; with no extra and no bookmark, the -1 is turned into 0, so the
        // method never returns -1.
        double result = intent.getDoubleExtra("CHAPTER_PROGRESS_INTENT_PARAM", -1);
        if (result == -1 && getDataManager().getLibraryItem().isBookmarked() && useBookmark) {
            Bookmark bookmark = getDataManager().getLibraryItem().getBookmark();
            if (bookmark.getChapterProgress() == null) {
                result = 0;
            } else {
                result = bookmark.getChapterProgress();
            }
        }
        if (result == -1) {
            result = 0;
        }

        return result;
    }

    /**
     * Handles configuration changes such as screen rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Before the first load only the base class handles the change. After it, finger tracking
        // is cancelled and the spinner shown before the base class, overlay and web view
        // controller react.
        if (!hasLoaded()) {
            super.onConfigurationChanged(newConfig);
        } else {
            if (bannerController != null) {
                bannerController.onConfigurationChanged();
            }
            webviewController.getInputListener().cancelFingerTracking();
            webviewController.showSpinner();
            super.onConfigurationChanged(newConfig);
            overlay.onConfigurationChanged();
            webviewController.onConfigurationChanged();
            // The input listener's rectangle is refreshed on the next layout pass, once the new
            // configuration has been laid out.
            updateRecForInputListener();
        }
        // Padding listening is registered again on every configuration change, whether or not
        // content has loaded.
        mDeviceFactory.listenToAdjustPadding(this, mainLayout, this);
    }

    @Override
    public void onGetDisplayCutoutSize(Rect rect) {
        if (webviewController != null) {
            // Insets that arrive before the web view controller exists are dropped.
            webviewController.adjustPaddingForNotch(rect);
        }
    }

    @Override
    protected void onPause() {
        if (webviewController != null) {
            // Stops scrolling and finger tracking so no gesture stays half-finished while paused,
            // then runs a script in the page that stops audio playback.
            webviewController.getInputListener().cancelScroll();
            webviewController.getInputListener().cancelFingerTracking();
            webviewController.getContentView().loadUrl(
                    JavaScriptHelper.INSTANCE.encode("stopAudioPlayback", "getKoboInternal().stopAudioPlayback()")
            );
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (webviewController != null) {
            // Scrolling stopped in onPause is resumed before the base class resumes.
            webviewController.getInputListener().resumeScroll();
        }
        super.onResume();
    }

    @Override
    protected int getLayoutID() {
        return com.mirivio.android.walmart.R.layout.epub3_viewer;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case R.id.fte_message_book_search_help:
                dialog = UIHelper.INSTANCE.getFTEDialog(this, com.mirivio.android.walmart.R.layout.fte_dialog_small_layout,
                        com.mirivio.android.walmart.R.string.booksearch_fte_for_tap_on_search);
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // The web view and banner are released only if content finished loading; otherwise they
        // are left as they are.
        super.onDestroy();
        if (hasLoaded()) {
            if (webviewController != null) {
                webviewController.destroy();
            }
            if (bannerController != null) {
                bannerController.onDestroy();
            }
        }
    }

    private void setupHeaderFooter() {
        // Japanese content uses a single title text view and never sets header or footer, so both
        // stay null; updatePageInformationView therefore avoids the page information controller
        // for Japanese content.
        if (isJapanese()) {
            headerTextView = findViewById(R.id.epub3_chapter_header_japonese);
            if (headerTextView != null) {
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText(content.getTitle());
            }
        } else {
            header = findViewById(R.id.epub_chapter_header);
            Helper.setViewVisibility(header, View.VISIBLE);
            footer = findViewById(R.id.epub_chapter_footer);
            Helper.setViewVisibility(footer, View.VISIBLE);
        }
    }

    /**
     * On large screens, show or hide headers and footers.
     *
     * @param isShow - Shows if <code>true</code>. Hides header and footer if <code>false</code>.
     */
    void updateHeaderFooterVisibility(boolean isShow) {
        // Show or hide header and footer for tablets.
        if (mDeviceFactory.isSmallestWidth600dp(this)) {
            // Only layouts with a smallest width of 600dp change anything here. For Japanese
            // content shown on chapter 0, visibility becomes INVISIBLE even when isShow is true;
            // on chapter 3 it stays VISIBLE.
            int visibility = isShow ? View.VISIBLE : View.INVISIBLE;

            // Japanese books only have a header.
            if (isJapanese()) {
                // On the first chapter, we don't show the title for Japanese books.
                visibility = !isShow || currentChapterNumber != 0 ? visibility : View.INVISIBLE;
                Helper.setViewVisibility(headerTextView, visibility);

            } else {
                Helper.setViewVisibility(header, visibility);
                Helper.setViewVisibility(footer, visibility);
            }
        }
    }

    private void goForward(boolean updateProgressAfterNavigation) {
        // Turns are ignored while a page transition is running, so rapid taps cannot start a
        // second turn mid-animation.
        if (!pageTransitionController.isBusy()) {
            hideOverlay();
            if (!webviewController.canPageForward()) {
                // At the chapter's last page the next chapter is loaded at its first page; if no
                // next chapter is available, nothing happens and no listener is told.
                final int newChapter = currentChapterNumber + 1;
                if (isChapterAvailable(newChapter)) {
                    lifecycleDispatcher.onGoForward(this);
                    // lifecycleDispatcher is always told; pageTurnDispatcher only when progress
                    // should be updated, which goForwardWithoutAnimation turns off.
                    if(updateProgressAfterNavigation) pageTurnDispatcher.onGoForward(this);
                    loadChapter(newChapter, PageNumber.FIRST, null, false);
                }
            } else {
                lifecycleDispatcher.onGoForward(this);
                if(updateProgressAfterNavigation) {
                    pageTurnDispatcher.onGoForward(this);
                }
                // Inside the chapter the web view simply pages forward after listeners are told.
                webviewController.pageForward();
            }
        }
    }

    private void goForwardWithoutAnimation() {
        goForward(false);
    }

    @Override
    public void goForward() {
        goForward(true);
    }

    private void goBack(boolean updateProgressAfterNavigation) {
        if (!pageTransitionController.isBusy()) {
            hideOverlay();
            if (!webviewController.canPageBackward()) {
                // Mirrors goForward: at the first page the previous chapter is loaded at its last
                // page, if that chapter is available.
                final int newChapter = currentChapterNumber - 1;
                if (isChapterAvailable(newChapter)) {
                    lifecycleDispatcher.onGoBackward(this);
                    if(updateProgressAfterNavigation){
                        pageTurnDispatcher.onGoBackward(this);
                    }
                    loadChapter(newChapter, PageNumber.LAST, null, false);
                }
            } else {
                lifecycleDispatcher.onGoBackward(this);
                if(updateProgressAfterNavigation){
                    pageTurnDispatcher.onGoBackward(this);
                }
                webviewController.pageBackward();
            }
        }
    }

    private void goBackWithoutAnimation() {
        goBack(false);
    }

    @Override
    public void goBack() {
        goBack(true);
    }

    void tempGoForward() {
        hideOverlay();
        // A temporary turn replaces any earlier one; finishTempPageTurn or
        // abortTempPageTurnTransition must follow, since both dereference this field.
        tempPageTurn = new TempPageTurn(true);
        tempPageTurn.go();
    }

    void tempGoBack() {
        hideOverlay();
        tempPageTurn = new TempPageTurn(false);
        tempPageTurn.go();
    }

    void abortTempPageTurnTransition() {
        tempPageTurn.abortTransition();
    }

    void finishTempPageTurn(boolean turnPage, boolean transitionEnding, boolean aborted) {
        tempPageTurn.finish(turnPage, transitionEnding, aborted);
        // Cleared after finishing so onPageChanged resumes calling onPageLoaded.
        tempPageTurn = null;
    }

    TempPageTurn getTempPageTurn() {
        return tempPageTurn;
    }

    public void reloadCurrentContent() {
        // Reloads at the page matching the current progress within the chapter, so the reader
        // stays at about the same spot after settings change.
        reloadCurrentContent(PageNumber.fromProgress(webviewController.getCurrentProgress()));
    }

    void reloadCurrentContent(PageNumber page) {
        webviewController.showSpinner();

        // The appearance is applied on the UI thread, because callers may be on another thread.
        runOnUiThread(this::setAppearance);

        // A reload during chapter loading is deferred through pendingChapterReload; onPageChanged
        // replays it once the load has produced a page.
        if (!isChapterLoadingInProgress()) {
            webviewController.setPageDimensions(false);
            pendingChapterReload = false;
            // The fourth argument is true here, which loadChapter passes straight to the web view
            // as shouldNotSaveBookmarkOnPageChanged and inverts for setPageDimensions.
            loadChapter(currentChapterNumber, page, null, true);
        } else {
            pendingChapterReload = true;
        }
    }

    private void loadChapter(int index, PageNumber page, String anchor, boolean shouldNotSaveBookmarkOnPageChanged) {
        // Selection overlays from the previous chapter are removed and page history hidden before
        // loading starts; onChapterLoaded shows the history again.
        if (textSelectionPopupController != null) {
            textSelectionPopupController.removeSelectionOverlays();
        }
        runOnUiThread(() -> getPageHistoryView().hide());

        onStartChapterLoading();
        // The chapter number and TOC item are set before the web view loads, because the load
        // handler reads currentChapterEPubItem for anchors during chapter setup.
        currentChapterNumber = index;
        currentChapterEPubItem = toc.getEPubItem(currentChapterNumber);
        // Page dimensions receive the inverse of the fourth argument, so reloads pass false and
        // chapter changes pass true.
        webviewController.setPageDimensions(!shouldNotSaveBookmarkOnPageChanged);
        webviewController.loadChapter(currentChapterEPubItem.getFullPath(), page, anchor, shouldNotSaveBookmarkOnPageChanged);
    }

    @Override
    protected void onStartChapterLoading() {
        super.onStartChapterLoading();
        updateSearchBar();
        // Input is blocked during loading so taps cannot turn pages in a half-loaded chapter;
        // onStopChapterLoading unblocks it.
        webviewController.getInputListener().setConsumeInput(true);
    }

    @Override
    public void onStopChapterLoading() {
        webviewController.getInputListener().setConsumeInput(false);
        super.onStopChapterLoading();
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);

        // If the intent passes in a chapter, go to that chapter.
        // Otherwise, sync the bookmark; there might be a newly synced bookmark.
        int chapter = intent.getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1);
        // A chapter extra of -1 means none was given, so the bookmark is synced instead. Otherwise
        // the current page is pushed to history first, so the reader can return to it.
        if (chapter != -1) {
            hideOverlay();
            addCurrentPageToHistory();
            goToPageFromIntent(intent, chapter);
        } else {
            syncLocalAndRemoteBookmarks();
        }
    }

    @Override
    protected void goToChapter(int position, boolean toEndOfBook) {
        // TOC selection always allows the bookmark to be saved and opens the chapter at its last
        // page when going to the end of the book.
        goToPage(position, toEndOfBook ? PageNumber.LAST : PageNumber.FIRST, null, true);
    }

    private void goToPageFromBookmarkOrIntent(Intent intent) {
        // getInitialChapter returns the chapter to open and whether the bookmark decided it; a
        // true second value ignores the chapter and navigates from the bookmark.
        Pair<Integer, Boolean> chapterData = getInitialChapter(intent);
        boolean usedBookmark = chapterData.second;
        if (usedBookmark) {
            goToPageFromBookmark();
        } else {
            int chapter = chapterData.first;
            goToPageFromIntent(intent, chapter);
        }
    }

    /**
     * Navigates to the given chapter using the progress and anchor passed in the intent. If no anchor is given,
     * the bookmark's tag id is used when the chapter is bookmarked.
     */
    private void goToPageFromIntent(Intent intent, int chapter) {
        // Passing false makes intent progress the only source; a missing progress extra becomes 0
        // rather than bookmark progress.
        double progress = getInitialProgress(intent, false);
        String anchor = getInitialAnchor(intent);
        String tagId = intent.getStringExtra("TAG_ID_INTENT_PARAM");
        Boolean fromAnnotation = intent.getBooleanExtra("FromAnnotation", false);
        // Anchor priority is the intent anchor, then the TAG_ID extra, then the bookmark tag id
        // below; empty strings count as missing.
        if (TextUtils.isEmpty(anchor)) {
            anchor = !TextUtils.isEmpty(tagId) ? tagId : null;
        }

        // Fall back to the bookmark's tag id, except when returning from annotations.
        if (anchor == null && !fromAnnotation) {
            LibraryItem<Volume> libraryItem = getDataManager().getLibraryItem();
            if (libraryItem.isChapterBookmarked(chapter)) {
                anchor = libraryItem.getBookmark().getTagId();
            }
        }

        // Progress is a fraction of the chapter; PageNumber.fromProgress turns it into a page
        // reference resolved once the chapter is laid out.
        PageNumber page = PageNumber.fromProgress(progress);
        goToPage(chapter, page, anchor, true);
    }

    /**
     * Navigates to the bookmark in this device. This method will be called if there is a bookmark, or when it syncs
     * with remote and uses the remote bookmark.
     */
    private void goToPageFromBookmark() {
        Bookmark bookmark = getDataManager().getLibraryItem().getBookmark();

        // The chapter index comes from the bookmark's chapter path looked up in the TOC; a null
        // progress counts as 0 and negatives are raised to 0.
        int chapter = Helper.getChapterNumberFromPath(bookmark.getChapterPath(), toc);
        double progress = bookmark.getChapterProgress() == null ? 0 : bookmark.getChapterProgress();
        progress = Math.max(progress, 0f); // Protect against bad bookmarks.
        String anchor = bookmark.getTagId();

        PageNumber page = PageNumber.fromProgress(progress);
        // The web view controller is given the target page and anchor before navigation starts.
        webviewController.updatePageNumberAndAnchor(page, anchor);

        goToPage(chapter, page, anchor, true);
    }

    @Override
    public void goToPage(PageReference place) {
        // Progress is page over page count: page 3 of 12 gives 0.25, which fromProgress turns back
        // into a page of the chapter.
        double progress = (double) place.page / place.pageCount;
        PageNumber page = PageNumber.fromProgress(Math.max(progress, 0f)); // Protect against bad bookmarks.

        goToPage(place.chapter, page, null, true);
    }

    void goToLinkDelayed(String link, long delayMilliseconds) {
        // Posts to the handler created during setup, so it must not be called before
        // doPostOnCreateTasks.
        handler.postDelayed(() -> goToLink(link), delayMilliseconds);
    }

    @Override
    public boolean goToLink(String href) {
        boolean foundPageToNavigateTo = false;
        String linkPath = null;

        // Relative hrefs are used as they are; absolute ones are used only when ContentManager can
        // serve the URL, which also converts it to an item path. Anything else leaves linkPath
        // null and falls to the external branch.
        final Uri hrefUri = Uri.parse(href);

        if (hrefUri.isRelative()) {
            linkPath = href;
        } else if (ContentManager.INSTANCE.canServeURL(href)) {
            linkPath = ContentManager.INSTANCE.itemPathFromURL(href);
        }

        if (!TextUtils.isEmpty(linkPath)) {
            String anchor = null;
            // For "text/ch2.xhtml#note1" the anchor becomes "note1" and the path "text/ch2.xhtml".
            // A '#' at index 0, as in "#note1", means an anchor in the current chapter, which is
            // opened from its first page.
            int localOffset = linkPath.lastIndexOf('#');

            // The URI has an anchor
            if (localOffset > 0) {
                anchor = linkPath.substring(localOffset + 1);
                linkPath = linkPath.substring(0, localOffset);
            } else if (localOffset == 0) {
                // This is just an anchor to the current chapter
                int start = linkPath.indexOf('#');
                String newAnchor = linkPath.substring(start + 1);
                addCurrentPageToHistory();
                goToPage(currentChapterNumber, PageNumber.FIRST, newAnchor, true);
                foundPageToNavigateTo = true;
            }

            if (!foundPageToNavigateTo) {
                // TOC items are checked in order and the first match wins, so if two items share a
                // path ending, the earlier one is used.
                for (int i = 0; i < toc.size(); i++) {
                    EPubItem item = toc.getEPubItem(i);
                    String itemPath = item.getFullPath();
                    boolean matchingLinkFound = false;

                    if (hrefUri.isRelative()) {
                        // Relative links match when the item path ends with them
                        if (itemPath.endsWith(File.separator + linkPath)
                                // linkPath may be URI-encoded, so also compare the decoded form
                                || itemPath.endsWith(File.separator + Uri.decode(linkPath))) {
                            matchingLinkFound = true;
                        }
                    }
                    // Full URIs match when they end with the item path
                    else if (linkPath.endsWith(itemPath) || Uri.decode(linkPath).endsWith(itemPath)) {
                        matchingLinkFound = true;
                    }

                    if (matchingLinkFound) {
                        addCurrentPageToHistory();

                        goToPage(i, PageNumber.FIRST, anchor, true);
                        foundPageToNavigateTo = true;
                        break;
                    }
                }
            }

            if (!foundPageToNavigateTo) {
                // An unmatched link in preview or anonymous reading most likely points to a
                // chapter outside the preview. Paid content opens the locked chapter screen, free
                // content asks for an account, and either way the link counts as handled.
                boolean isPreview = getDataManager().getLibraryItem().isPreview() || Application.getAppComponent().userProvider().isAnonymousUser();
                if (isPreview) {
                    if (!mPriceProvider.isFree(content.getId())) {
                        mNavigation.launchLockedChapterActivity(this, content);
                        return true;
                    } else {
                        mNavigation.showCreateAccountToKeepReadingDialog(this, dataManager.getLibraryItem());
                        return true;
                    }
                }

                // Outside preview an unmatched link is only logged and the method returns false.
                Log.e(getClass().getName(), "Could not load \"" + href + "\" as an internal link.");
            }
        } else {
            // Handle the close button link
            if (href.equals("kobo://closeButton")) {
                Runnable runnable = () -> {
                    // The filter means analytics and the review prompt run only when marking
                    // actually happened.
                    Application.getAppComponent().bookHelper().markAsFinished(this, getDataManager().getLibraryItem(), false)
                            .filter(Boolean::booleanValue)
                            .subscribe(marked -> {
                                String screen = AnalyticsPageView.READING_EXPERIENCE.getUrl();
                                // Library progress is a fraction, sent as a rounded percentage:
                                // 0.426 becomes 43.
                                long progress = Math.round(getDataManager().getLibraryItem().getProgress() * 100.0);
                                mAnalytics.trackMarkAsFinished(Origin.END_OF_BOOK_BUTTON,
                                        screen,
                                        getContent().getId(),
                                        progress,
                                        getContent().getType());
                                mNavigation.tryWriteReviewAfterBookClosed(this, content);
                            }, RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as finished"));
                };

                DialogFactory.getMarkAsClosedDialog(this, runnable).show(this);
                return true;
            } else {
                // Attempt to open an external link
                try {
                    // External links open in whatever activity handles ACTION_VIEW; if none can
                    // start, the failure is logged and the method returns false.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(hrefUri);
                    startActivity(i);
                    return true;
                } catch (Exception e) {
                    Log.e(getClass().getName(), "Can't open external link: " + href, e);
                }
            }
        }

        return foundPageToNavigateTo;
    }

    void goToPage(int chapter, String anchor) {
        goToPage(chapter, PageNumber.FIRST, anchor, true);
    }

    public void goToPage(int chapter, PageNumber page, String anchor, boolean shouldSaveBookmarkOnPageChanged) {
        if (webviewController != null) {
            // The same chapter pages in place and passes the save flag through. Another chapter is
            // loaded with false as loadChapter's fourth argument, whatever flag was given. With no
            // web view controller nothing happens.
            if (chapter == currentChapterNumber) {
                webviewController.goToPage(page, anchor, shouldSaveBookmarkOnPageChanged);
            } else {
                loadChapter(chapter, page, anchor, false);
            }
        }
    }

    @Override
    public void showScrubber() {
        hideSearchBar();
        super.showScrubber();
        overlay.showOverlay();
        if (mDeviceFactory.isSmallestWidth600dp(this)) {
            getPageHistoryView().moveToPrimaryPosition();
        }
        if (bannerController != null) {
            bannerController.hideView();
        }
    }

    @Override
    public PageReference getPageReference() {
        // Without a web view controller the reference holds page 0 of 0 in the current chapter.
        int page = 0;
        int pageCount = 0;
        if (webviewController != null) {
            page = webviewController.getCurrentPageNumber();
            pageCount = webviewController.getCurrentChapterPageCount();
        }

        return new PageReference(page, pageCount, currentChapterNumber);
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();
        // The overlay is hidden only if active. The page history returns to its primary position
        // and the web view is redrawn so nothing of the overlay remains on screen.
        if (overlay != null && overlay.isOverlayActive()) {
            overlay.hideOverlay();
        }
        getPageHistoryView().moveToPrimaryPosition();
        if (webviewController != null) {
            webviewController.invalidate();
        }
    }

    @Override
    protected void setActionBarAndAttachedViewsVisible(boolean isVisible) {
        super.setActionBarAndAttachedViewsVisible(isVisible);
        if (bannerController != null) {
            if (isVisible) {
                bannerController.showView();
            } else {
                bannerController.hideView();
            }
        }
    }

    public void onChapterLoaded(int pageCount) {
        if (content.isSocialReadingSupported()) {
            // The comment map is rebuilt for the new chapter's page count, and a broadcast limited
            // to this app's package tells listeners the social data changed when that setting is
            // on.
            CommentPageMap.INSTANCE.buildCommentMap(dataManager.getSocialReadingData().getTopLevelComments().values(), pageCount);
            if (SettingsProvider.BooleanPrefs.SETTINGS_SHOW_BTB.get()) {
                Intent in = new Intent("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
                in.setPackage(Application.getContext().getPackageName());
                in.putExtra("IS_READING_MODE_CHANGE_EVENT", true);
                Application.getContext().sendBroadcast(in);
            }
        }

        if (annotationsController != null) {
            annotationsController.onPageLoaded(this);
        }

        // Input consumption ends here, so the chapter only accepts gestures after comments and
        // annotations are prepared.
        onStopChapterLoading();

        runOnUiThread(() -> getPageHistoryView().show());
    }


    void updatePageInformationView() {
        if (isJapanese()) {
            if (headerTextView != null) {
                // The Japanese title shows only on layouts at least 600dp wide and never on
                // chapter 0.
                if (mDeviceFactory.isSmallestWidth600dp(this) && currentChapterNumber > 0) {
                    headerTextView.setVisibility(View.VISIBLE);
                } else {
                    headerTextView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            pageInformationViewController.setHeaderInformation();
            pageInformationViewController.setFooterInformation();
        }
    }

    /**
     * Runs after each page change. Headers are refreshed and the bookmark is saved only when
     * asked, and stale selection overlays are cleared.
     */
    void onPageChanged(boolean shouldSetBookmark) {

        updatePageInformationView();

        if (shouldSetBookmark) {
            updateBookmark();
        }

        removeSelectionOverlaysIfShowing();

        // A deferred reload takes priority: page-loaded listeners are not told, because the
        // chapter is about to be reloaded at the current progress.
        if (pendingChapterReload) {
            // A reload was requested while a chapter was still loading.
            // Now we're ready to reload it.
            handler.post(this::reloadCurrentContent);
        } else {
            pageTurnDispatcher.onPageLoaded(this);
            // During a finger-driven temporary turn the base onPageLoaded is held back;
            // finishTempPageTurn clears the field so later changes reach it.
            if (tempPageTurn == null) {
                onPageLoaded();
            }
        }
    }

    public String getCurrentChapterName() {
        String chapterName = null;
        // A TOC anchor title on the current page is preferred, then a valid item title; if neither
        // exists the result is null.
        if (currentChapterEPubItem.hasAnchors()) {
            String anchorID = webviewController.getChapterTocAnchorIdFromCurrentPage();
            if (!TextUtils.isEmpty(anchorID)) {
                Anchor anchor = currentChapterEPubItem.getAnchorByValue(anchorID);
                if (anchor != null && !TextUtils.isEmpty(anchor.getTitle())) {
                    chapterName = anchor.getTitle();
                }
            }
        }
        if (TextUtils.isEmpty(chapterName) && currentChapterEPubItem.hasValidTitle()) {
            chapterName = currentChapterEPubItem.getTitle();
        }

        return chapterName;
    }

    @Override
    protected int getTocSize() {
        return toc.size();
    }

    public int getCurrentChapterPageCount() {
        return webviewController.getCurrentChapterPageCount();
    }

    @Override
    public int getCurrentTocPosition() {
        return currentChapterNumber;
    }

    public int getCurrentChapterPageNumber() {
        return webviewController.getCurrentPageNumber();
    }

    public double getBookProgress(PageReference reference) {
        double progress;
        // Byte sizes weight chapters, so a long chapter counts for more of the book than a short
        // one.
        long totalContentSize = toc.getContentByteSizeSum();

        // On the last page of the last chapter progress is exactly 1, whatever the byte sums give.
        if (reference.chapter == getTocSize() - 1 &&
                (webviewController.getCurrentPageNumber() == getCurrentChapterPageCount() - 1)) {
            progress = 1;
        } else if (totalContentSize > 0) {
            // With getContentByteSizeSum(0) at 1000, a 2000-byte current chapter 1 at progress 0.5
            // and a total of 4000, the result is (1000 + 1000) / 4000 = 0.5.
            double pastChapterContentSize = 0.0;

            if (reference.chapter == currentChapterNumber && webviewController != null) {
                int chapterCount = toc.getEPubItems().size();
                // Chapter 0 gets no earlier-chapter sum; only its own weighted size counts.
                if (reference.chapter > 0 && reference.chapter < chapterCount + 1) {
                    pastChapterContentSize = toc.getContentByteSizeSum(reference.chapter - 1);
                }

                if (-1 < reference.chapter && reference.chapter < chapterCount) {
                    double currentPageProgress = webviewController.getProgress(reference.page);
                    EPubItem currentChapter = toc.getEPubItem(reference.chapter);
                    // We multiply the current pageProgress by the size of the chapter
                    // So if the user reading at the halfway through a 1000 byte chapter,
                    // then we add 500 to the past content size
                    pastChapterContentSize += currentChapter.getSize() * currentPageProgress;
                }
            } else {
                // a chapter other than the current one
                pastChapterContentSize = toc.getContentByteSizeSum(reference.chapter);
            }

            // fraction of the total content that has been read
            progress = pastChapterContentSize / toc.getContentByteSizeSum();

        } else {
            // Without byte sizes each chapter counts as its midpoint: chapter 2 of 5 gives (2 +
            // 0.5) / 5 = 0.5.
            progress = (reference.chapter + 0.5) / toc.size();
        }

        // Clamped to the range 0 to 1 so bad page data cannot give negative or over-100% progress.
        progress = Math.min(Math.max(progress, 0.0), 1.0);

        return progress;
    }

    void updateBookmark() {
        // Bookmarks are skipped while the overlay is shown and for locked chapters.
        if (needToBookmark(currentChapterNumber)) {
            saveBookmark();
        }
    }

    void onSaveBookmark(String tagId) {
        // The write waits for the bookmark syncer, then reads the chapter anchor, progress and
        // chapter number at that moment, so any navigation before the sync completes is what gets
        // saved.
        mBookmarkingSubscription.set(mBookmarkSyncer.await().subscribe(() -> {
            String chapterAnchor = webviewController.getChapterTocAnchorIdFromCurrentPage();
            double chapterProgress = webviewController.getCurrentProgress();
            double bookProgress = getCurrentChapterLocationDelegate().getBookProgress();
            Volume volume = content;
            String chapterPath = volume.getChapterRelativePath(currentChapterNumber);

            LibraryItem<Volume> libraryItem = getDataManager().getLibraryItem();
            mBookmarkHelper.updateLocalBookmark(libraryItem, chapterPath, tagId, bookProgress, chapterProgress, currentChapterNumber, chapterAnchor);
        }, RxHelper.errorAction(getClass().getSimpleName(), "Error while updating local bookmark")));
    }

    private boolean needToBookmark(int currentChapterNumber) {
        boolean result = false;
        // A chapter counts as locked by its full path; both refusal reasons are logged when no
        // bookmark is made.
        boolean isChapterLocked = Application.getAppComponent().epubUtil().isChapterLocked(toc.getEPubItem(currentChapterNumber).getFullPath());
        if (!overlay.isOverlayActive() && !isChapterLocked) {
            result = true;
        } else {
            BookmarkIssueLoggerKt.logWhenHidingOverlay(EPub3Viewer.class.getSimpleName(),
                    overlay.isOverlayActive(), isChapterLocked);
        }

        return result;
    }

    @Override
    public void showOverlay(InteractionType interactionType) {
        super.showOverlay(interactionType);

        // Only notify the settings manager when it isn't already active
        if (!isSettingsActive()) {
            // The settings manager is notified of the overlay only when it is not already active.
            getSettings().onShowOverlay(interactionType);
        }
        // The pulse first-time flag is cleared once a non-Japan-app, non-child user opens the
        // overlay after at least two page turns; the cast assumes the content viewer listener is a
        // BaseContentViewerListener.
        if (!Application.IS_JAPAN_APP
                && !Application.getAppComponent().userProvider().isUserChild()
                && SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PULSE.get()
                && ((BaseContentViewerListener) getContentViewerListener()).getPageTurnCount() >= 2 ) {
            SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PULSE.put(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (searchBarController != null && searchBarController.isShown()) {
            hideSearchBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // While a settings popup is showing, the options menu is not prepared at all.
        return !getSettings().isShowingPopup() && super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new EpubMenuModule(this, mDeviceFactory.isDemoModeEnabled())
                .provideMenuDelegate(mAnalytics, mNavigation, mReadingExperienceAnalyticsEventFactory);
    }

    public void setAppearance() {
        setAppearance(mSettingsHelper.getAppearance());
    }

    /**
     * Indicates whether the currentAppearance needs to be reloaded to have existing content transition properly
     */
    public boolean isAppearanceReloadRequired(EpubAppearance currentAppearance) {
        // Only switches into or out of night mode need a reload: sepia to night gives true, while
        // sepia to any non-night appearance gives false. It must be called before setAppearance,
        // which overwrites the stored value.
        return currentAppearance != previousAppearance && (currentAppearance == EpubAppearance.NIGHT_MODE || previousAppearance == EpubAppearance.NIGHT_MODE);
    }

    public void setAppearance(EpubAppearance appearance) {
        // Stored first, so getAppearance reports the new appearance even while the views below are
        // being updated.
        previousAppearance = appearance;

        getSettings().setNightMode(appearance == EpubAppearance.NIGHT_MODE);
        getScrubber().setNightMode(appearance == EpubAppearance.NIGHT_MODE);

        // Only night mode gets its own page background here; sepia is shown through the sepia
        // overlay instead.
        screenshotContainer.setBackgroundResource(getBackgroundResourceColorForAppearance(appearance));

        webviewController.setAppearance(appearance);
        pageInformationViewController.setAppearance(appearance);
        if (sepiaOverlay != null) {
            sepiaOverlay.setVisibility(appearance == EpubAppearance.SEPIA_MODE ? View.VISIBLE : View.GONE);
        }

        // The blank page shown during chapter turns is colored to match the appearance, so a
        // chapter change does not flash a different color.
        getBlankPage().setBackgroundResource(getChapterLoadingResourceColorForAppearance(appearance));

        // Open selection and dictionary popups are restyled in place rather than closed.
        TextSelectionPopup popup = textSelectionPopupController.getTextSelectionPopup();
        if (popup != null) {
            popup.onReadingModeChange();
        }
        DictionaryPopup dictionaryPopup = textSelectionPopupController.getDictionaryPopup();
        if (dictionaryPopup != null) {
            dictionaryPopup.updateAppearance();
            dictionaryPopup.updateDemoViews(mDeviceFactory.isDemoModeEnabled());
        }
        if (bannerController != null) {
            bannerController.updateViewAppearance();
        }
    }

    private View getBlankPage() {
        // Looked up lazily on first use and cached afterwards.
        if (blankPage == null) {
            this.blankPage = findViewById(R.id.blank_page);
        }
        return blankPage;
    }

    public EpubAppearance getAppearance() {
        return previousAppearance;
    }

    int getBackgroundResourceColorForAppearance(EpubAppearance appearance) {
        return appearance == EpubAppearance.NIGHT_MODE ? com.mirivio.android.walmart.R.color.reading_background_night
                : com.mirivio.android.walmart.R.color.reading_background;
    }

    public int getChapterLoadingResourceColorForAppearance(EpubAppearance appearance) {
        int result = com.mirivio.android.walmart.R.color.reading_background;

        // Night and sepia get their own loading colors; every other appearance keeps the default
        // reading background.
        switch (appearance) {
            case NIGHT_MODE:
                result = com.mirivio.android.walmart.R.color.reading_background_night;
                break;
            case SEPIA_MODE:
                result = com.mirivio.android.walmart.R.color.reading_sepia_color_solid;
                break;
        }

        return result;
    }

    public EPubItem getCurrentChapterEPubItem() {
        return currentChapterEPubItem;
    }

    public DogEarController getDogEarController() {
        return dogEarController;
    }

    @Override
    protected BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener() {
        return new BookmarkSyncer.BookmarkConfirmationListener() {
            @Override
            public void onUseRemoteBookmarkConfirmed(boolean showVisual) {
                // The remote bookmark from the confirmation replaces the local one, the bookmarked
                // chapter number is recomputed from it, and the reader jumps there before the base
                // listener finishes.
                getDataManager().getLibraryItem().setBookmark(bookmark);
                ProgressEstimator.initBookmarkedChapterNumber(getDataManager().getLibraryItem());
                goToPageFromBookmark();

                super.onUseRemoteBookmarkConfirmed(showVisual);
            }
        };
    }

    void toggleDogear() {
        dogEarController.toggle();
    }

    @Override
    public boolean removeSelectionOverlaysIfShowing() {
        // Returns true only when a controller exists and reports that it removed something.
        return textSelectionPopupController != null && textSelectionPopupController.removeSelectionOverlays();
    }

    @Override
    public void setPulseVisible(boolean isVisible) {
        if (isVisible) {
            pulseAnimatedIndicatorController.updatePulseIndicatorStatus();
        } else {
            pulseAnimatedIndicatorController.hidePulseIndicatorStatus();
        }
    }

    @Override
    public void handleDisplayAnnotationsIcon() {
        // Noop.
    }

    public boolean isClosing() {
        return false;
    }

    void showSearchBar() {
        hideOverlay();
        searchBarController.show();
        getPageHistoryView().show();
    }

    void updateSearchBar() {
        if (searchBarController != null) {
            searchBarController.update();
        }
    }

    @Override
    public View getAnchorView(int anchorId) {
        switch (anchorId) {
            case R.id.fte_comments_pulse_dialog:
                return findViewById(R.id.btb_icon);
            default:
                return super.getAnchorView(anchorId);
        }
    }

    @Override
    protected CurrentChapterLocationDelegate createLocationDelegate() {
        return new Epub3CurrentChapterLocationDelegate(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The text selection popup gets first refusal of every touch; a consumed event never
        // reaches the activity or web view.
        if (textSelectionPopupController != null && textSelectionPopupController.dispatchTouchEvent(e)) {
            return true;
        } else {
            return super.dispatchTouchEvent(e);
        }
    }

    @Override
    protected AbstractEPubViewerOverlayDelegate createOverlayDelegate() {
        return new EPub3OverlayDelegate(this);
    }

    void loadImageViewer(String source) {
        if (TextUtils.isEmpty(source)) {
            Log.e(getClass().getName(), "No image source provided.");
        } else {
            removeSelectionOverlaysIfShowing();

            Intent intent = new Intent(this, ImageViewer.class);
            // Sources not starting with "http" (so https too) are resolved against the chapter's
            // directory: "../images/fig.png" from ".../text/ch1.xhtml" becomes
            // ".../images/fig.png" after canonicalization.
            if (!source.startsWith("http")) {
                String currentChapterPath = currentChapterEPubItem.getFullPath();
                File chapterFile = new File(currentChapterPath);
                File imageFile = new File(chapterFile.getParentFile(), source);
                try {
                    // The resolved file path is turned into a custom URL by the web view
                    // controller; if the path cannot be canonicalized, the viewer is not opened.
                    intent.setData(Uri.parse(webviewController.getCustomPath(imageFile.getCanonicalPath())));
                } catch (IOException e) {
                    Log.e(EPub3Viewer.class.getSimpleName(), "Couldn't find Image path.", e);
                    return;
                }
            } else {
                intent.setData(Uri.parse(source));
            }

            startActivity(intent);
        }
    }

    public void onPageTransitionChange() {
        pageTransitionController.onPageTransitionChange();
    }

    public ViewGroup getePubContainer() {
        return ePubContainer;
    }

    public View getScreenshotContainer() {
        return screenshotContainer;
    }

    @Override
    public boolean allowsSearch() {
        return content != null;
    }

    @Override
    public void onSearchButtonClicked() {
        super.onSearchButtonClicked();
        hideSearchBar();
        mNavigation.launchBookSearchActivity(this, null, content.getId(), currentChapterEPubItem.getDecodedFullPath());
    }

    public void hideSearchBar() {
        if (searchBarController != null) {
            searchBarController.close();
        }
    }

    @Override
    public boolean isPageTransitionControllerBusy() {
        return pageTransitionController.isBusy();
    }

    @Override
    protected void stopChapterLoading() {
        webviewController.getContentView().stopLoading();
    }

    SeekbarIndicator getBrightnessIndicator() {
        if (brightnessIndicator == null) {
            brightnessIndicator = findViewById(R.id.brightness_indicator);
        }
        return brightnessIndicator;
    }

    @Override
    protected void onImmersiveMode(boolean enableImmersiveMode) {
        super.onImmersiveMode(enableImmersiveMode);
        if (overlay != null) {
            if (enableImmersiveMode) {
                // Immersive mode removes the right and bottom padding kept for the navigation bar;
                // leaving it restores the bar's width and height as padding.
                overlay.setPadding(overlay.getPaddingLeft(), overlay.getPaddingTop(), 0, 0);
            } else {
                overlay.setPadding(overlay.getPaddingLeft(), overlay.getPaddingTop(), mDeviceUtil.getVerticalNavigationBarWidth(), mDeviceUtil.getHorizontalNavigationBarHeight());
            }
        }
    }

    public boolean isSearchBarShowing() {
        return searchBarController != null && searchBarController.isShown();
    }

    public boolean allowPictureQuotes() {
        // Picture quotes are allowed only in horizontal, left-to-right text that is neither
        // Japanese nor Chinese.
        return !webviewController.isVertical() && !isPageProgressionRightToLeft() && !isJapanese() && !isChinese();
    }

    boolean showPictureQuoteFTE(Runnable runnable) {
        boolean showedFte = false;
        // Shown once per install at most: the flag is cleared as soon as it is shown, and
        // anonymous users and demo mode never see it.
        boolean isFTEReady = content.isSocialEnabled() && allowPictureQuotes() && SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PICTURE_QUOTE.get() &&
                !Application.getAppComponent().userProvider().isAnonymousUser() && !mDeviceFactory.isDemoModeEnabled();

        if (isFTEReady) {
            showedFte = true;
            // Immersive-mode exit handling and orientation are locked while the dialog is open;
            // closing or cancelling unlocks both and then runs the given action.
            setSuppressExitImmersiveModeResponse(true);
            lockOrientation();
            View photoQuoteView = getLayoutInflater().inflate(com.mirivio.android.walmart.R.layout.photo_quote_fte, null);

            Runnable onFTEClose = () -> {
                setSuppressExitImmersiveModeResponse(false);
                unlockOrientation();
                runnable.run();
            };
            DialogInterface.OnCancelListener cancelListener = dialogInterface -> onFTEClose.run();

            DialogFactory.getCustomOneButtonDialog(photoQuoteView, getString(com.mirivio.android.walmart.R.string.picture_quote_fte_got_it), onFTEClose,
                    cancelListener).show(this);

            SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PICTURE_QUOTE.put(false);
        }
        // When false, the given runnable has not been run by this method.
        return showedFte;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != bannerController) {
            bannerController.hideView(true);
        }
    }

    @Override
    protected void saveBookmark() {
        if (webviewController != null) {
            // Only asks the web view controller for the current page's tag id; writing a bookmark
            // with a tag id happens in onSaveBookmark.
            webviewController.getTagIdFromCurrentPage();
        }
    }

    /**
     * One listener instance is kept and reused, so each configuration change adds it again instead
     * of creating another.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    private void updateRecForInputListener() {
        if (mOnGlobalLayoutListener == null) {
            // It updates the input rectangle from the laid-out main layout and then removes
            // itself, so each registration fires once.
            mOnGlobalLayoutListener = () -> {
                webviewController.updateRect(mainLayout);
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            };
            mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     * Tracks one finger-driven page turn, started when the drag begins and resolved on release.
     * Chapter boundaries only show the blank page until finish decides whether to load the
     * neighbouring chapter.
     */
    class TempPageTurn {
        private final boolean forward;
        /**
         * True when the turn crosses a chapter boundary; in that case the web view was not paged
         * and finish must load the chapter.
         */
        private boolean isChapterTurn;

        TempPageTurn(boolean forward) {
            this.forward = forward;
        }

        boolean go() {
            return forward ? goForward() : goBack();
        }

        boolean goForward() {
            boolean ret = true;
            // At a chapter end the next chapter is not loaded yet: the blank page stands in for it
            // and the transition controller is told a page is ready so the animation can run.
            if (!webviewController.canPageForward()) {
                final int newChapter = currentChapterNumber + 1;
                if (isChapterAvailable(newChapter)) {
                    isChapterTurn = true;
                    pageTransitionController.onGoForward(EPub3Viewer.this);
                    getBlankPage().setVisibility(View.VISIBLE);
                    pageTransitionController.onPageLoaded(EPub3Viewer.this);
                } else {
                    ret = false;
                }
            } else {
                // Inside a chapter the web view really pages, and page-turn listeners hear it now
                // rather than in finish.
                pageTurnDispatcher.onGoForward(EPub3Viewer.this);
                webviewController.pageForward();
            }
            return ret;
        }


        boolean goBack() {
            boolean ret = true;
            if (!webviewController.canPageBackward()) {
                final int newChapter = currentChapterNumber - 1;
                // Backward chapter turns only check that the index is not negative, while forward
                // turns ask isChapterAvailable.
                if (newChapter >= 0) {
                    isChapterTurn = true;
                    pageTransitionController.onGoBackward(EPub3Viewer.this);
                    getBlankPage().setVisibility(View.VISIBLE);
                    pageTransitionController.onPageLoaded(EPub3Viewer.this);
                } else {
                    ret = false;
                }
            } else {
                pageTurnDispatcher.onGoBackward(EPub3Viewer.this);
                webviewController.pageBackward();
            }
            return ret;
        }

        /**
         * Hides the blank page and ends finger tracking with false, meaning the new content is not
         * kept.
         */
        void abortTransition() {
            getBlankPage().setVisibility(View.INVISIBLE);
            pageTransitionController.onFinishFingerTracking(EPub3Viewer.this, false);
        }

        /**
         * The first argument keeps or discards the new page, the second reports a running
         * transition to finish, and the third picks EPub3Viewer.goForward or goBack over the
         * variants that skip page-turn listeners.
         */
        void finish(boolean useNewContent, boolean transitioning, boolean finishPageTurn) {
            if (forward) {
                if (!isChapterTurn) {
                    if (useNewContent) {
                        lifecycleDispatcher.onGoForward(EPub3Viewer.this);
                        lifecycleDispatcher.onPageLoaded(EPub3Viewer.this);
                    } else if (pageTransitionController.isBusy()) {
                        // This goBack is TempPageTurn's own, which undoes the in-chapter forward
                        // page when the turn is dropped while a transition is still busy.
                        goBack();
                    }
                } else if (useNewContent) {
                    // Chapter loading waits until the transition controller is ready; the blank
                    // page is hidden only after the load begins.
                    pageTransitionController.runWhenReady(() -> {
                        if (finishPageTurn) {
                            EPub3Viewer.this.goForward();
                        } else {
                            goForwardWithoutAnimation();
                        }
                        getBlankPage().setVisibility(View.INVISIBLE);
                    });
                } else {
                    // A dropped chapter turn needs only the blank page hidden, since the web view
                    // was never paged.
                    getBlankPage().setVisibility(View.INVISIBLE);
                }
            } else {
                if (!isChapterTurn) {
                    if (useNewContent) {
                        lifecycleDispatcher.onGoBackward(EPub3Viewer.this);
                        lifecycleDispatcher.onPageLoaded(EPub3Viewer.this);
                    } else if (pageTransitionController.isBusy()) {
                        goForward();
                    }
                } else if (useNewContent) {
                    pageTransitionController.runWhenReady(() -> {
                        if (finishPageTurn) {
                            EPub3Viewer.this.goBack();
                        } else {
                            goBackWithoutAnimation();
                        }
                        getBlankPage().setVisibility(View.INVISIBLE);
                    });
                } else {
                    getBlankPage().setVisibility(View.INVISIBLE);
                }
            }
            // Finger tracking ends only when a transition is running, telling the controller
            // whether the new content was kept.
            if (transitioning) {
                pageTransitionController.onFinishFingerTracking(EPub3Viewer.this, useNewContent);
            }
        }

        boolean isChapterTurn() {
            return isChapterTurn;
        }
    }

    /**
     * Data handed to the web view controller for chapter setup: the highlights to draw, the
     * default writing mode and the chapter's TOC anchors.
     */
    static class EPub3ChapterSetupData implements EPub3WebViewController.ExtraLoadHandler.ChapterSetupData {
        WritingMode defaultWritingMode;
        public Collection<Highlight> highlights;
        public Collection<Anchor> anchors;
    }

    /**
     * Hooks the web view controller calls during a chapter load, reading this viewer's current
     * chapter and controllers.
     */
    class EPub3ChapterDataLoadHandler implements EPub3WebViewController.ExtraLoadHandler {

        @Override
        public void loadDataForChapter() {
            // Social reading data is refreshed before the shown highlights are recomputed for the
            // chapter.
            setAndUpdateChapterSocialReadingData();
            annotationsController.updateShownHighlights();
        }

        @Override
        public EPub3WebViewController.ExtraLoadHandler.ChapterSetupData getDataForChapterSetup() {
            // Reads currentChapterEPubItem, which loadChapter sets before asking the web view to
            // load.
            EPub3ChapterSetupData data = new EPub3ChapterSetupData();
            data.highlights = annotationsController.getShownHighlights();
            data.defaultWritingMode = webviewController.getWritingMode();
            data.anchors = currentChapterEPubItem.getAnchorsList();
            return data;
        }

        @Override
        public void loadDataOnPostChapterLoad() {
            // Dog-ear page mapping needs the chapter laid out, so it runs after the load.
            dogEarController.initializePageMapping();
        }

        private void setAndUpdateChapterSocialReadingData() {
            // The chapter path comes from the location delegate's chapter number, and the shared
            // CommentPageMap is updated only when social reading mode is allowed.
            if (allowsSocialReadingMode()) {
                String chapterPath = content.getChapterRelativePath(getCurrentChapterLocationDelegate().getChapterNumber());
                dataManager.setAndUpdateChapterSocialReadingData(chapterPath, null, CommentPageMap.INSTANCE);
            }
        }
    }

}
