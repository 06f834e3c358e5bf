/*
 * Displays a fixed-layout EPUB one spread at a time in web views, turning each navigation request
 * (forward, back, page references, links, new intents, remote bookmarks) into a spread number and
 * loading it. Navigation passes through updateCurrentSpread and loadNewSpread, which set
 * currentSpreadNum, size viewport metrics to the real window and pass them to the web view
 * controller. The web view and dog-ear controllers are created in doPostOnCreateTasks, and most
 * later methods use them without null checks. Input is blocked while a chapter loads, and a
 * configuration change that arrives mid-load is parked in reloadOnConfigurationChangedAction and
 * replayed later from a size-changed callback or from onStopChapterLoading.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.responsehandlers.CoverHandler;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.SideLoadedEncryptedEPubKeysHandler;
import com.mirivio.android.util.XmlHelper;
import com.mirivio.android.views.ReadingTopNavViewActionListener;
import com.mirivio.android.walmart.R;

import java.io.File;

public class FLEPubViewer extends AbstractFLEPubViewer implements ReadingTopNavViewActionListener {
    /**
     * Created in doPostOnCreateTasks from the web view controller and registered with
     * lifecycleDispatcher, so it is null before then.
     */
    FLEPubDogEarController dogearController;
    protected FLEPubWebViewController webviewController;

    /**
     * Non-null only while a configuration change is waiting for chapter loading to finish; each
     * place that runs it clears it right afterwards.
     */
    private Runnable reloadOnConfigurationChangedAction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        deviceFactory.requestShortEdge(this);

        adjustLayoutForNotch();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.flepub_viewer;
    }

    @Override
    protected void doPostOnCreateTasks() {
        super.doPostOnCreateTasks();

        parseSideLoadedEncryptedFLEPubInfo(); //this is set here so the keys are registered before we get a request for any encrypted chapters
        mainLayout = (RelativeLayout) findViewById(com.mirivio.android.R.id.flePubContainer);
        // Must exist before loadNewSpread below, which reaches it through loadNewSpreadHelper and
        // loadChapterContent.
        webviewController = getNewWebViewController(this, mainLayout);
        // The dog-ear controller is built on the web view controller, so this order matters.
        dogearController = new FLEPubDogEarController(this, webviewController);
        lifecycleDispatcher.addOnViewerListener(dogearController);

        // Starts loading whatever spread currentSpreadNum already holds, then reconciles local and
        // remote bookmarks.
        loadNewSpread(currentSpreadNum);
        syncLocalAndRemoteBookmarks();

        // Dog-ears are read off the UI thread, and onPostExecute draws them only if no chapter
        // load is in progress.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                dogearController.loadDogears();
            }

            @Override
            protected void onPostExecute() {
                // protect from unblocked user interaction
                if (!isChapterLoadingInProgress()){
                    updateDogEarsOnChapterLoaded(webviewController.getActiveWebView());
                }
            }
        }.submit();
    }

    public FLEPubWebViewController getWebviewController() {
        return webviewController;
    }

    /**
     * Maps the current spread to its first chapter number through the base class.
     */
    public int getSmilChapterNumber() {
        return getFirstChapterNumber(currentSpreadNum);
    }

    /**
     * Overridable factory; the controller is always bound to this instance and the given layout,
     * and the first parameter is not read.
     */
    protected FLEPubWebViewController getNewWebViewController(FLEPubViewer abstractFLEPubViewer, ViewGroup mainLayout) {
        return new FLEPubWebViewController(this, mainLayout);
    }

    /**
     * Gets the center chapter path.<br/>
     *
     * @param currentSpreadNum the current spread number
     * @return the center chapter path
     */
    String getCenterChapterPath(int currentSpreadNum) {
        // A spread number outside [0, spreadsToc.size()), such as -1 or size(), gets the empty
        // frame URL instead of throwing.
        if ((currentSpreadNum < 0) || (currentSpreadNum >= spreadsToc.size())) {
            // dummy chapter if it is beyond the file (carousel view)
            return ContentManager.INSTANCE.getEmptyFrameURL();

        } else {
            PageSpread ps = spreadsToc.get(currentSpreadNum);
            // Only the spread's center item is used to build the path.
            EPubItem epubItem = ps.getCenter();

            return epubItem.getFullPath();
        }
    }

    @Override
    public void goForward() {
        // No upper bound is checked here, so isChapterAvailable must reject spreads past the end;
        // onGoForward fires only when a spread actually loads.
        int newSpreadNum = currentSpreadNum + 1;
        if (isChapterAvailable(newSpreadNum)) {
            hideOverlay();
            loadNewSpread(newSpreadNum);
            lifecycleDispatcher.onGoForward(this);
        }
    }

    @Override
    public void goBack() {
        // Stops at spread 0 and only logs, so going back never asks for a negative spread.
        if (currentSpreadNum > 0) {
            int newSpreadNum = currentSpreadNum - 1;
            if (isChapterAvailable(newSpreadNum)) {
                hideOverlay();
                loadNewSpread(newSpreadNum);
            }
        } else {
            Log.d(getClass().getName(), "At start of book. Nothing to load.");
        }
    }

    @Override
    public void goToPage(PageReference pageReference) {
        int page = pageReference.page;
        // When the reference counts spreads, its page is already a spread number; otherwise it is
        // a chapter number. Example: a book of 10 chapters in 6 spreads, page 3 with pageCount 6
        // opens spread 3, but with pageCount 10 chapter 3 is converted first. Neither path adds
        // history.
        if (pageReference.pageCount == getSpreadCount()) {
            updateCurrentSpread(page, false);
        } else {
            int newSpreadNum = convertChapterNumberToSpreadNumber(page);
            updateCurrentSpread(newSpreadNum, false);
        }
    }
    
    @Override
    protected void goToChapter(int position, boolean goToEndOfChapter) {
        // position is used directly as a spread number, and goToEndOfChapter is ignored.
        updateCurrentSpread(position, false);
    }

    @Override
    protected void handleConfigurationChanged(boolean needsReload) {
        // The public entry always waits for the web view's next size change before applying new
        // dimensions.
        handleConfigurationChanged(needsReload, true);
    }

    /**
     * waitForOnSizeChanged is false only when replaying a deferred change, where the size change
     * has already been seen, so the action runs at once.
     */
    private void handleConfigurationChanged(boolean needsReload, boolean waitForOnSizeChanged) {
        // Before doPostOnCreateTasks has created the controller, only the base class handles the
        // change.
        if (webviewController == null) {
            super.handleConfigurationChanged(needsReload);
        } else {
            FLEPubWebView active = webviewController.getActiveWebView();

            if (isChapterLoadingInProgress()) {
                // a chapter is still loading, so defer the reload until it is done
                reloadOnConfigurationChangedAction = () -> handleConfigurationChanged(needsReload, false);

                // run the deferred reload once the webview reports its new size
                // and the chapter is no longer loading
                active.setOnSizeChangedAction(() -> {
                    // Checked again because the size change can arrive while a chapter is still
                    // loading, and in that case nothing runs yet.
                    if (reloadOnConfigurationChangedAction != null && !isChapterLoadingInProgress()) {
                        reloadOnConfigurationChangedAction.run();
                        reloadOnConfigurationChangedAction = null;
                    }
                });

            } else {
                // Taken before the controller and base class react, so a reload targets the
                // chapter that was showing and not the old spread index.
                int chapterNumberOnConfigurationChange = getChapterNumberOnConfigurationChange();

                webviewController.onConfigurationChanged(needsReload);
                super.handleConfigurationChanged(needsReload);

                // With the native webview debug preference, the reload happens at once instead of
                // after a size change.
                if (needsReload && Application.getAppComponent().debugPrefs().useNativeWebview()) {
                    handleReloadOnConfigurationChange(chapterNumberOnConfigurationChange);
                } else {

                    // Recomputes metrics and the page skeleton for the current spread without
                    // loading any content.
                    ViewportMetrics metrics = loadNewSpreadHelper();

                    // When a reload is needed, the saved chapter is turned back into a spread and
                    // loaded; otherwise only the active view's dimensions and the dog-ear hit area
                    // are updated.
                    Runnable onSizeChangedAction = () -> {
                        if (needsReload) {
                            handleReloadOnConfigurationChange(chapterNumberOnConfigurationChange);
                        } else {
                            active.updateDimensions(metrics);
                            dogearController.updateHitArea();
                        }
                    };

                    if (waitForOnSizeChanged) {
                        active.setOnSizeChangedAction(onSizeChangedAction);
                    } else {
                        // just run right now
                        onSizeChangedAction.run();
                    }

                    if (!needsReload) {
                        // no reload follows, so notify that the page is loaded here
                        onPageLoaded();
                    }
                }
            }
        }
    }

    /**
     * By default converts the current spread to a chapter number, taking right-to-left page order
     * into account.
     */
    protected int getChapterNumberOnConfigurationChange() {
        return convertSpreadNumberToChapterNumber(currentSpreadNum, isPageProgressionRightToLeft());
    }

    /**
     * Reverses getChapterNumberOnConfigurationChange and loads through loadNewSpread, which starts
     * chapter loading again.
     */
    protected void handleReloadOnConfigurationChange(int chapterNumberOnConfigurationChange) {
        int spreadNum = convertChapterNumberToSpreadNumber(chapterNumberOnConfigurationChange);
        loadNewSpread(spreadNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The controller is null if the activity is destroyed before doPostOnCreateTasks ran;
        // bitmaps are released before the controller is destroyed.
        if (webviewController != null) {
            webviewController.cleanupBitmaps();
            webviewController.destroy();
        }
    }

    private void parseSideLoadedEncryptedFLEPubInfo() {
        // Only side-loaded encrypted books have a rights.xml to parse, and the keys handler is
        // built over every item of the book.
        if (Application.getAppComponent().epubUtil().isSideLoadedEncryptedFLEPub(content.getId())) {
            String rightsXmlPath = Application.getAppComponent().epubUtil().getEPubSavePath(content.getId(), 3) + "rights.xml";
            File rightsXmlFile = new File(rightsXmlPath);
            SideLoadedEncryptedEPubKeysHandler sideLoadedKeys = new SideLoadedEncryptedEPubKeysHandler(content.getEPubInfo().getEPubItems(), rightsXmlFile.getAbsolutePath());
            XmlHelper.INSTANCE.parseFile(rightsXmlFile, sideLoadedKeys);
        }
    }

    /**
     * Both sides must be strictly positive, so a zero from a failed parse or decode counts as
     * unset.
     */
    private boolean isValidViewportValue(int viewportWidth, int viewportHeight) {
        return viewportWidth > 0 && viewportHeight > 0;
    }

    /**
     * Finds the page size from the chapter itself: HTML or SVG chapters use the size CoverHandler
     * parses, other items use image bounds, and the book-level EPubInfo viewport is the last
     * fallback. A null volume or item returns a fresh ViewportMetrics without reading anything.
     */
    private ViewportMetrics calculateFrameViewportMetrics(Volume volume, EPubItem ePubItem) {
        ViewportMetrics vm = new ViewportMetrics();

        if(volume == null || ePubItem == null)
            return vm;

        try {
            byte [] data = Application.getAppComponent().epubUtil().readDataFromEPubItem(volume.getId(), ePubItem);
            CoverHandler coverHandler = new CoverHandler();

            if(ePubItem.isChapter() && (ePubItem.isHTML(false) || ePubItem.isSVG(false))) {
                XmlHelper.INSTANCE.parse(coverHandler, data);

                if(isValidViewportValue(coverHandler.getWidth(), coverHandler.getHeight())) {
                    vm.frameViewportWidth = coverHandler.getWidth();
                    vm.frameViewportHeight = coverHandler.getHeight();
                } else {

                    //if the viewport is still not set, use the screen resolution
                    //with the shorter side as width and the longer side as height
                    Point size = Application.getAppComponent().deviceFactory().getRealWindowSize();
                    // Forces portrait orientation; for example, a 2560x1600 window gives a
                    // 1600-wide, 2560-high viewport.
                    vm.frameViewportWidth = Math.min(size.x, size.y);
                    vm.frameViewportHeight = Math.max(size.x, size.y);
                }

            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeByteArray only fills outWidth and outHeight
                // and allocates no pixels, so its null return is expected.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);

                if(isValidViewportValue(options.outWidth, options.outHeight)) {
                    vm.frameViewportWidth = options.outWidth;
                    vm.frameViewportHeight = options.outHeight;
                } else {
                    Log.w(getClass().getSimpleName(), "Unable to determine the viewport based on chapter content. Using the available EPubInfo ViewportWidth/ViewportHeight");
                }
            }
        } catch (Exception e) {
            // Any failure to read, parse or decode ends up at the EPubInfo fallback below.
            Log.e(FLEPubViewer.class.getSimpleName(), "Unable to determine the viewport based on chapter content. Using the available EPubInfo ViewportWidth/ViewportHeight", e);
        }

        // volume is non-null here because a null volume returned early.
        if(!isValidViewportValue(vm.frameViewportWidth, vm.frameViewportHeight)) {
            vm.frameViewportWidth = volume.getEPubInfo().getViewportWidth();
            vm.frameViewportHeight = volume.getEPubInfo().getViewportHeight();
        }

        return vm;
    }

    /**
     * Calculate frame dimensions that will fit on the screen<br/>
     *
     * @param doublePageCarousel are we are in carousel view
     * @param currentSpreadNum   current spread
     */
    private ViewportMetrics calculateViewportMetrics(boolean doublePageCarousel, int currentSpreadNum) {
        // Measures the first spread from its own content only when it is a single centred page;
        // every other spread uses the book-level viewport.
        Point outSize = Application.getAppComponent().deviceFactory().getRealWindowSize();
        int width = outSize.x;
        int height = outSize.y;

        PageSpread cps = null;
        // Spreads past the end of spreadsToc, such as carousel slots, leave cps null and take the
        // book-level branch.
        if (currentSpreadNum < spreadsToc.size()) {
            cps = spreadsToc.get(currentSpreadNum);
        }

        ViewportMetrics vm;
        if (cps != null && currentSpreadNum == 0 && cps.isCenter()) {
            vm = calculateFrameViewportMetrics(content, cps.getCenter());
        } else {
            vm = new ViewportMetrics();
            vm.frameViewportWidth = content.getEPubInfo().getViewportWidth();
            vm.frameViewportHeight = content.getEPubInfo().getViewportHeight();
        }

        // multiply by the number of pages we are going to show in carousel view
        int pageCount = doublePageCarousel ? 2 : 1;

        // this is the height available to show on screen when scaling image horizontally = height = available (vertical) size to show
        vm.verticalMargin = ((vm.frameViewportWidth * pageCount * height / width - vm.frameViewportHeight) / 2);

        // this is the width to show on screen when scaling image vertically = width = horizontal margin * 2
        vm.horizontalMargin = ((vm.frameViewportHeight * width / height - vm.frameViewportWidth * pageCount) / 2);

        // check if the margins are positive values, correct if not
        vm.verticalMargin = Math.max(0, vm.verticalMargin);
        // Example: a 768x1024 viewport, one page, in a 1600x2560 window gives a vertical margin of
        // (768*2560/1600 - 1024)/2 = (1228 - 1024)/2 = 102 in integer arithmetic. The horizontal
        // margin is (1024*1600/2560 - 768)/2 = -64, which is clamped to 0, so only one axis gets
        // margins.
        vm.horizontalMargin = Math.max(0, vm.horizontalMargin);

        // Records whether two pages share the window, which the margins above already took into
        // account.
        vm.setDoublePageSkeleton(doublePageCarousel);

        return vm;
    }

    /**
     * Helper that closes the options menu, computes the viewport metrics and sets up the web views.
     */
    protected ViewportMetrics loadNewSpreadHelper() {
        // Reads currentSpreadNum, so callers must set it first, as loadNewSpread does.
        closeOptionsMenu();
        boolean isDoubleSpreadCheck = isDoublePageSkeleton(currentSpreadNum);

        ViewportMetrics metrics = calculateViewportMetrics(isDoubleSpreadCheck, currentSpreadNum);

        // initialize web views
        webviewController.setDoublePageSkeleton(isDoubleSpreadCheck);

        return metrics;
    }

    /**
     * Load a new spread<br/>
     *
     * @param spreadNum spread number
     */
    protected void loadNewSpread(int spreadNum) {
        // Set before the helper and loadChapterContent because both read it; no range check
        // happens here.
        currentSpreadNum = spreadNum;

        ViewportMetrics metrics = loadNewSpreadHelper();

        webviewController.loadChapterContent(currentSpreadNum, metrics);

    }

    @Override
    protected void onStartChapterLoading() {
        super.onStartChapterLoading();
        // Input is swallowed from the start of a load until onStopChapterLoading releases it.
        webviewController.setConsumeInput(true);
    }

    @Override
    public void onStopChapterLoading() {
        webviewController.setConsumeInput(false);
        super.onStopChapterLoading();

        if(reloadOnConfigurationChangedAction != null) {
            // sometimes chapter loading stops but we didn't finish updating properly so run the final
            // stage of reloading epub in reaction on configuration change
            FLEPubWebView active = webviewController.getActiveWebView();
            // Runs the pending reload here only when the active view has no size-changed callback
            // left to run it.
            if (!active.hasOnSizeChangedAction()) {
                reloadOnConfigurationChangedAction.run();
                reloadOnConfigurationChangedAction = null;
            }
        }
    }

    @Override
    protected AnalyticsEvent getAnalyticStartEvent() {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentFlepubEvent();
    }

    @Override
    protected AnalyticsEvent getAnalyticsStopEvent() {
        return mBigDataAnalyticsEventFactory.createLeaveContentFlePubEvent();
    }

    @Override
    protected void doHandleNewIntent(Intent intent) {
        // Adds the current page to history before jumping; if the spread is unchanged or
        // unavailable, bookmarks are synced instead.
        int newCurrentChapter = getInitialChapterNum(intent);
        int newSpreadNumber = convertChapterNumberToSpreadNumber(newCurrentChapter);
        boolean isNewSpreadSet = updateCurrentSpread(newSpreadNumber, true);

        if (!isNewSpreadSet) {
            syncLocalAndRemoteBookmarks();
        }
    }

    /**
     * Updates the current spread
     *
     * @param newSpreadNumber         the new spread number
     * @param addCurrentPageToHistory true if the current page should be added to history, false otherwise
     * @return true if the current spread has been updated, false if no action taken
     */
    private boolean updateCurrentSpread(int newSpreadNumber, boolean addCurrentPageToHistory) {
        boolean updated = false;
        // A request for the spread already shown is ignored, so it neither reloads nor adds
        // history and returns false.
        if (newSpreadNumber != currentSpreadNum && isChapterAvailable(newSpreadNumber)) {
            if (addCurrentPageToHistory) {
                addCurrentPageToHistory();
            }

            loadNewSpread(newSpreadNumber);
            updated = true;
        }
        return updated;
    }

    /**
     * Ignored when there is no active web view. Otherwise the order is: bookmark, dog-ear hit
     * area, then onStopChapterLoading, which releases input and may run a pending configuration
     * reload, then onPageLoaded.
     */
    public void onChapterLoaded(boolean hasMultimedia) {
        if(webviewController.getActiveWebView() != null) {
            Log.d(this.getClass().getName(), "Javascript callback : chaptersLoaded() hasMultimedia : " + Boolean.toString(hasMultimedia));
            updateBookmark();
            dogearController.updateHitArea();

            onStopChapterLoading();
            onPageLoaded();
        }
    }

    /**
     * The empty frame URL counts as a chapter; any other URL must map to a chapter item, and
     * unknown URLs return false.
     */
    public boolean isChapterUrl(String url){
        if(!ContentManager.INSTANCE.getEmptyFrameURL().equals(url)){
            EPubItem item = ContentManager.INSTANCE.epubItemFromURL(url);
            if(item == null || !item.isChapter())
                return false;
        }
        return true;
    }

    public boolean isResourceUrl(String url){
        // URLs ContentManager can serve, data:image URLs and javascript: URLs are accepted
        // directly; anything else must map to a known non-chapter item.
        if (!ContentManager.INSTANCE.canServeURL(url) && (!url.startsWith("data:image")) && (!url.startsWith("javascript:"))){
            EPubItem item = ContentManager.INSTANCE.epubItemFromURL(url);
            if(item == null || item.isChapter())
                return false;
        }
        return true;
    }

    @Override
    public boolean goToLink(String href) {
        Uri hrefURI = Uri.parse(href);
        String page = null;

        // A relative href is used as the path, and an absolute URL is used only if ContentManager
        // can serve it; otherwise page stays null and the link opens externally.
        if (hrefURI.isRelative()){
            page = href;
        } else if (ContentManager.INSTANCE.canServeURL(href)) {
            page = ContentManager.INSTANCE.itemPathFromURL(href);
        }

        if (!TextUtils.isEmpty(page)) {
            int n = page.lastIndexOf('#');
            // Removes the fragment; an href that is only a fragment returns false without
            // navigating.
            if (n > 0) {
                page = page.substring(0, n);
            } else if (n == 0) {
                return false;
            }
            for (int i = 0; i < toc.size(); i++) {
                EPubItem ei = toc.getEPubItem(i);
                boolean match;

                // Relative paths match as a suffix after a separator, so "Text/p5.xhtml" matches
                // ".../OEBPS/Text/p5.xhtml"; served URL paths must end with the item's full path.
                if (hrefURI.isRelative()){
                    match = ei.getFullPath().endsWith(File.separator + page);
                } else {
                    match = page.endsWith(ei.getFullPath());
                }

                if (match) {
                    int newSpreadNumber = convertChapterNumberToSpreadNumber(i);

                    // Navigation is posted to the UI thread, so true is returned before the spread
                    // loads.
                    runOnUiThread(() -> updateCurrentSpread(newSpreadNumber, true));
                    return true;
                }
            }

            // No table-of-contents item matched: previews of paid content open the locked-chapter
            // screen and free previews show a download dialog. Every outcome reports the link as
            // handled.
            if (getDataManager().getLibraryItem().isPreview() &&
                    !Application.getAppComponent().priceProvider().isFree(content.getId())) {
                Application.getAppComponent().navigationHelper().launchLockedChapterActivity(this, content);
                return true;
            } else if (getDataManager().getLibraryItem().isPreview()) {
                DialogFactory.getDownloadFreeContentDialog(this,
                        dataManager.getLibraryItem())
                        .show(this);
                return true;
            }

            return true;
        } else {
            try {
                // Other links go to an external ACTION_VIEW activity; any failure, such as no
                // activity to handle it, is logged and returns false.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(hrefURI);
                startActivity(intent);

                return true;
            } catch (Exception e) {
                Log.e(this.getClass().getName(), "Can't open external link: " + href, e);
                return false;
            }
        }
    }

    /**
     * Updates the dog-ears
     * @param webview the webview that just got loaded
     */
    public void updateDogEarsOnChapterLoaded(FLEPubWebView webview){
        dogearController.showDogearIfExists(webview);
        webviewController.updateDogEarScale(webview);
    }

    @Override
    protected BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener(){
        return new BookmarkSyncer.BookmarkConfirmationListener() {
            @Override
            public void onUseRemoteBookmarkConfirmed(boolean firstLocalBookmark) {
                // Stores the remote bookmark on the library item, converts it to a chapter and
                // then a spread, and jumps there without history before the base listener runs.
                getDataManager().getLibraryItem().setBookmark(bookmark);
                int currentChapter = Helper.getChapterNumberFromBookmark(bookmark, toc);
                int spreadNum = convertChapterNumberToSpreadNumber(currentChapter);
                updateCurrentSpread(spreadNum, false);
                super.onUseRemoteBookmarkConfirmed(firstLocalBookmark);
            }
        };
    }

    @Override
    protected void stopChapterLoading() {
        // Stops only the active web view, which must exist by then.
        webviewController.getActiveWebView().getContentView().stopLoading();
    }

    @Override
    public void resetZoom() {
    }

    @Override
    protected void onPause() {
        // Embedded audio is paused before the base class pauses the activity.
        pauseEmbeddedAudio();

        super.onPause();
    }

    public void pauseEmbeddedAudio() {
        // Does nothing until content has loaded and the controller exists.
        if (hasLoaded() && webviewController != null) {
            webviewController.pauseEmbeddedAudio();
        }
    }

}
