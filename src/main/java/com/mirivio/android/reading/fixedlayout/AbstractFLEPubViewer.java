/*
 * Runs a fixed-layout EPUB reader screen on top of the base viewer, grouping chapters into page
 * spreads and tracking position as a spread index rather than a chapter. After the base class's
 * create steps, it builds the spread list and turns the launch chapter into currentSpreadNum.
 * FLEPubUtil handles chapter-to-spread conversions over spreadsToc and toc, and bookmarks, page
 * reference and TOC position are all derived from the current spread. Intents that arrive before
 * loading finishes wait in pendingIntent until onLoaded. A next-series-book lookup started at
 * creation can redirect the end-of-book flow to a series reading page.
 */
package com.mirivio.android.reading.fixedlayout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.receivers.ConnectivityChange;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.seriesreading.SeriesBookProviderFactory;
import com.mirivio.android.settings.FLEPubSettingsManager;
import com.mirivio.android.settings.SettingView;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FLEPubUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public abstract class AbstractFLEPubViewer extends AbstractEPubViewer {

    /**
     * Index into spreadsToc of the spread on screen; set in doPostOnCreateTasks, recomputed when
     * spreads are rebuilt, and read when saving bookmarks and reporting the page reference and TOC
     * position.
     */
    protected int currentSpreadNum;

    /**
     * Null until initializeSpreadToc runs in doPostOnCreateTasks, which is why getSpreadCount and
     * hideOverlay test for null; the other accessors assume it is already built.
     */
    protected List<PageSpread> spreadsToc;

    @Inject
    BookmarkHelper mBookmarkHelper;
    @Inject
    EPubUtil mEPubUtil;
    @Inject
    LibrarySyncManager mLibrarySyncManager;
    @Inject
    ConnectivityReceiver mConnectivityReceiver;
    @Inject
    SeriesBookProviderFactory mSeriesBookProviderFactory;
    @Inject
    Navigation mNavigation;
    @Inject
    DebugPrefs mDebugPrefs;

    /**
     * Each SerialDisposable holds the latest subscription of its kind, and onDestroy disposes both
     * so callbacks stop with the screen.
     */
    private final SerialDisposable mSeriesProviderDisposable = new SerialDisposable();
    private final SerialDisposable mConnectivityDisposable = new SerialDisposable();

    /**
     * Last seen orientation, compared in onConfigurationChanged so zoom resets only on a real
     * rotation, not on other configuration changes.
     */
    private int orientation;
    /**
     * An intent received before the content finished loading; onLoaded replays it once, then
     * clears it.
     */
    protected Intent pendingIntent;
    /**
     * Stays null until the series lookup succeeds; while null, handleEndOfBook falls back to the
     * base behaviour.
     */
    protected SeriesBook mNextBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are filled before any
        // base-class code runs.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        retrieveNextBookIfNeeded();

        orientation = getResources().getConfiguration().orientation;

        // A non-null bundle means the screen is being recreated, for example after rotation, so
        // the opened event fires only on a fresh open.
        if (savedInstanceState == null) {
            EventEngineHelper.INSTANCE.fireFlepubOpenedEvent(content);
        }
    }

    @Override
    protected void doOnCreateTasks() {
        mEPubUtil.updateRenditionSpreadType(content);
    }

    @Override
    protected void doPostOnCreateTasks() {
        // Spreads must exist first: getInitialChapterNum reaches getInitialChapter, which reads
        // spreadsToc.size(), and the conversion on the next line scans spreadsToc.
        initializeSpreadToc();
        int chapterNumber = getInitialChapterNum(getIntent());
        currentSpreadNum = convertChapterNumberToSpreadNumber(chapterNumber);
        getScrubber().setFLEPubMode();
    }

    @Override
    protected void onDestroy() {
        RxHelper.unsubscribe(mSeriesProviderDisposable.get());
        RxHelper.unsubscribe(mConnectivityDisposable.get());
        super.onDestroy();
    }

    @Override
    protected Pair<Integer, Boolean> getInitialChapter(Intent intent) {
        // Starts from the base choice, snaps it to the first chapter of its spread, then moves
        // forward one spread at a time until that chapter is unlocked or does not exist. Example:
        // the base gives chapter 5 in spread 3, whose first chapter is 4. If 4 is locked and
        // spread 4 starts with unlocked chapter 6, the result is (6, false). If 4 were unlocked,
        // the result would be (4, false).
        Pair<Integer, Boolean> initialChapter = super.getInitialChapter(intent);

        // does bookmark or specified chapter exist?
        int initialUnlockedChapter = initialChapter.first;
        int initialUnlockedSpread = convertChapterNumberToSpreadNumber(initialUnlockedChapter);
        initialUnlockedChapter = getFirstChapterNumber(initialUnlockedSpread);

        ChapterState initialChapterState;
        EPubInfo epubInfo = getContent().getEPubInfo();
        for(initialChapterState = mEPubUtil.getChapterState(epubInfo, getDataManager().getLibraryItem(), initialUnlockedChapter);
            initialChapterState != ChapterState.unlocked && initialChapterState != ChapterState.doesNotExist;
            initialChapterState = mEPubUtil.getChapterState(epubInfo, getDataManager().getLibraryItem(), initialUnlockedChapter)) {
            // unlocked only chapter or doesn't exist chapter can be used for bookmark
            initialUnlockedSpread++;
            // Running past the last spread counts as doesNotExist, so the base pair is returned
            // unchanged.
            if (initialUnlockedSpread >= spreadsToc.size()) {
                // no later unlocked chapter
                initialChapterState = ChapterState.doesNotExist;
                break;
            }

            initialUnlockedChapter = getFirstChapterNumber(initialUnlockedSpread);
        }

        if (initialChapterState == ChapterState.unlocked &&
            initialUnlockedChapter != initialChapter.first) {
            // a later unlocked chapter exists
            initialChapter = new Pair<>(initialUnlockedChapter, false);
        }

        return initialChapter;
    }

    /**
     * Clamps a negative chapter from getInitialChapter to 0, so -1 becomes the first chapter.
     */
    protected int getInitialChapterNum(final Intent intent) {
        int result = getInitialChapter(intent).first;
        if (result < 0) {
            result =  0;
        }
        return result;
    }

    /**
     * Linear scan that returns the first spread containing the chapter's item. It falls back to
     * spread 0 when no spread matches.
     */
    protected int convertChapterNumberToSpreadNumber(final int chapterNum) {
        EPubItem chapter = toc.getEPubItem(chapterNum);
        for (int spreadNum = 0; spreadNum < spreadsToc.size(); spreadNum++) {
            PageSpread spread = spreadsToc.get(spreadNum);
            if (spread.hasEPubItem(chapter)) {
                return spreadNum;
            }
        }
        return 0; //should not reach here
    }

    private void initializeSpreadToc() {
        // Replaces the whole list; callers that keep a spread index must map it again through a
        // chapter number afterwards.
        spreadsToc = FLEPubUtil.getInstance().initializeSpreadToc(content,toc);
    }

    /**
     * The result depends on the page progression direction. Callers treat -1 as no usable chapter.
     */
    public int getFirstChapterNumber(int spreadNum) {
        return FLEPubUtil.getInstance().getFirstChapterNumber(spreadsToc,this.toc, spreadNum, getPageProgression());
    }

    public int convertSpreadNumberToChapterNumber(final int spreadNum, final boolean rightPage) {
        return FLEPubUtil.getInstance().convertSpreadNumberToChapterNumber(spreadsToc,toc, spreadNum, rightPage);
    }

    public boolean isValidSpreadNumber(int spreadNum) {
        return (spreadNum >= 0 && spreadNum < spreadsToc.size());
    }

    /**
     * Chapter progress is fixed at 1, and book progress is the chapter index over the chapter
     * count: chapter 3 of 12 gives 0.25. An out-of-range chapter gets the empty frame URL as its
     * path.
     */
    public Dogear createDogearForCurrentPage(int chapterNum) {
        String path = ContentManager.INSTANCE.getEmptyFrameURL();
        if (chapterNum >= 0 && chapterNum < toc.size()) {
            path = content.getChapterRelativePath(chapterNum);
        }

        double chapterProgress = 1;

        double bookProgress = ((double) chapterNum / toc.size());
        long date = DateUtil.getStandardDate();

        return new Dogear(content.getId(),
                          path,
                          "kobo.1.1",
                          bookProgress,
                          chapterProgress,
                          chapterNum,
                          date);
    }

    public boolean isTwoPages() {
        return isTwoPages(currentSpreadNum);
    }

    /**
     * Needs a valid spread index; there is no range check here.
     */
    public boolean isTwoPages(int pageNumber) {
        return spreadsToc.get(pageNumber).hasTwoPages();
    }

    public boolean isDoublePageSkeleton() {
        return isDoublePageSkeleton(currentSpreadNum);
    }

    /**
     * Returns true for any non-centred spread in range and false past the end; a negative index is
     * not guarded.
     */
    public boolean isDoublePageSkeleton(int pageNumber) {
        if (pageNumber < spreadsToc.size()) {
            return !spreadsToc.get(pageNumber).isCenter();
        } else {
            return false;
        }
    }

    public int getSpreadCount() {
        // Returns 0 before spreads are built, so the size can be read at any time.
        return (spreadsToc != null) ? spreadsToc.size() : 0;
    }

    public PageSpread getCurrentSpread() {
        return spreadsToc.get(currentSpreadNum);
    }

    public int getCurrentSpreadNumber() {
        return currentSpreadNum;
    }

    @Override
    public PageReference getPageReference() {
        // Position and total are given in spreads, not chapters.
        return new PageReference(currentSpreadNum, getSpreadCount(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // reset current zoom level - will reset after orientation change
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            resetZoom();
        }

        // Spreads are rebuilt only once content has loaded, and FLEPubUtil decides per book
        // whether rotation changes the spread layout.
        if (hasLoaded()) {
            boolean needsReload = FLEPubUtil.getInstance().needToReloadSpreadsOnOrientationChange(content);
            handleConfigurationChanged(needsReload);
        }
        super.onConfigurationChanged(newConfig);
    }

    protected void handleConfigurationChanged(final boolean needsReload) {
        if (needsReload) {
            // The current spread's first chapter is captured before the rebuild, because spread
            // indices can shift. If chapter 4 was in spread 2 and is in spread 4 after the
            // rebuild, currentSpreadNum becomes 4 before listeners are told a chapter loaded.
            int currentChapterNum = getFirstChapterNumber(currentSpreadNum);
            initializeSpreadToc();

            currentSpreadNum = convertChapterNumberToSpreadNumber(currentChapterNum);
            lifecycleDispatcher.onChapterLoaded(this);
        }
    }

    /**
     * Counts chapters from toc, unlike getSpreadCount and getTocSize, which count spreads.
     */
    public int getPageCount() {
        return toc.size();
    }

    @Override
    public void setPulseVisible(final boolean needsLoading) {
    }

    @Override
    protected SettingView setupSettings() {
        SettingView settingView = super.setupSettings();
        settingView.setNightMode(true);
        return settingView;
    }

    @Override
    protected SettingsManager createSettingsManager() {
        return new FLEPubSettingsManager(this);
    }

    @Override
    protected AbstractEPubViewerOverlayDelegate createOverlayDelegate() {
        return new FLEPubOverlayDelegate(this);
    }

    @Override
    protected CurrentChapterLocationDelegate createLocationDelegate() {
        return new FLEPubLocationDelegate(this);
    }

    @Override
    public void showOverlay(InteractionType interactionType) {
        super.showOverlay(interactionType);

        // The settings view hears about the overlay only when neither the settings panel nor the
        // scrubber is already active.
        if (!isSettingsActive() && !isScrubberActive()) {
            getSettings().onShowOverlay(interactionType);
        }

        // Posted with runOnUiThread so the view is touched on the UI thread whatever thread calls
        // this.
        runOnUiThread(() -> getPageHistoryView().show());
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();
        runOnUiThread(() -> {
            getPageHistoryView().hide();
            getPageHistoryView().moveToPrimaryPosition();
        });

        // Bookmarking is skipped before spreads exist and while a library sync is running.
        if (spreadsToc != null) {
            if (!mLibrarySyncManager.isSyncInProgress()) {
                updateBookmark();
            }
        }
    }

    /**
     * Saves only when the spread has a first chapter, the scrubber is inactive and that chapter is
     * not locked.
     */
    public void updateBookmark() {
        int chapterNumber = getFirstChapterNumber(currentSpreadNum);
        if (chapterNumber != -1 && needToBookmark(chapterNumber)) {
            saveBookmark();
        }
    }

    @Override
    protected void saveBookmark() {
        // The body runs after mBookmarkSyncer.await() completes, so it reads currentSpreadNum at
        // that later moment, not when saveBookmark was called. Errors are only logged.
        mBookmarkingSubscription.set(
                mBookmarkSyncer
                        .await()
                        .subscribe(() -> {
                            int chapterNumber = getFirstChapterNumber(currentSpreadNum);
                            if (chapterNumber != -1) {
                                String chapterPath = content.getChapterRelativePath(chapterNumber);
                                // The first spread stores chunk progress -1; every other spread
                                // stores 1.
                                double chunkProgress = currentSpreadNum == 0 ? -1 : 1;
                                double bookProgress = getCurrentChapterLocationDelegate().getBookProgress();

                                mBookmarkHelper.updateLocalBookmark(getDataManager().getLibraryItem(), chapterPath, "kobo.1.1", bookProgress, chunkProgress, chapterNumber, "");
                            }
                        }, RxHelper.errorAction(getClass().getSimpleName(), "Error while updating local bookmark")));
    }

    private boolean needToBookmark(int currentChapterNumber) {
        return !isScrubberActive()
               && !mEPubUtil.isChapterLocked(toc.getEPubItem(currentChapterNumber).getFullPath());

    }

    /**
     * Package-private helper returning the full path of one side of a spread. It returns the empty
     * frame URL when the index is out of range or that side has no page, for example a single-page
     * spread.
     */
    String getChapterPath(int spreadNum, boolean rightSide) {
        // get left or right page of specified spread
        String path;
        if (spreadNum >= 0 && spreadNum < spreadsToc.size()) {
            PageSpread pageSpread = spreadsToc.get(spreadNum);
            EPubItem ePubItem = pageSpread.getPage(rightSide);
            path = (ePubItem == null) ? ContentManager.INSTANCE.getEmptyFrameURL() : ePubItem.getFullPath();
        } else {
            path = ContentManager.INSTANCE.getEmptyFrameURL();
        }
        return path;
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new FLEPubViewerOptionsMenuDelegate(this, mAnalytics, mNavigation, mDebugPrefs);
    }

    @Override
    public void handleDisplayAnnotationsIcon() {
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // Before load the intent is only stored; a later intent overwrites an earlier unhandled
        // one.
        if (hasLoaded()) {
            pendingIntent = null;
            doHandleNewIntent(intent);
        } else {
            pendingIntent = intent;
        }
    }

    @Override
    protected void onLoaded() {
        // Replays the deferred intent once and clears it so it cannot run twice.
        if(pendingIntent != null) {
            doHandleNewIntent(pendingIntent);
            pendingIntent = null;
        }
    }

    protected abstract void doHandleNewIntent(Intent intent);

    @Override
    @SuppressLint("RxLeakedSubscription")
    protected void handleEndOfBook() {
        // Series reading needs both a found next book and the debug flag; otherwise the base
        // end-of-book handling runs.
        if (mNextBook != null && mDebugPrefs.isSeriesReadingEnabled()) {
            mNavigation.openSeriesReadingPage(content.getId(), mNextBook, this, getPageProgression());
            mAnalytics.trackGoToNextSeriesItemPageEvent(content.getId(), Origin.SERIES_READING_END_OF_BOOK, mNextBook.getSeriesId());
            // The filter keeps only a true result, so the toast appears only when the book was
            // actually marked finished.
            mBookHelper.markAsFinished(this, getDataManager().getLibraryItem(), false)
                    .filter(Boolean::booleanValue)
                    .subscribe(unused -> showMarkAsFinishedToast(),
                               RxHelper.errorAction(getClass().getSimpleName(), "Error marking book as finished"));
        } else {
            super.handleEndOfBook();
        }
    }

    private void showMarkAsFinishedToast() {
        // Builds a custom toast layout showing the book's display title, centred vertically.
        final LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.mark_as_finished_toast_layout,
                (ViewGroup) findViewById(com.mirivio.android.R.id.mark_as_finished_toast_container));

        TextView currentTitleLabel = (TextView) layout.findViewById(com.mirivio.android.R.id.current_title_label);
        currentTitleLabel.setText(content.getDisplayTitle());

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Waits for the first connectivity event with at least data access, then retries the next-book
     * lookup once. The latest state, which listen() replays, is skipped: while online it would retry
     * at once, again and again.
     */
    private void retrieveNextBookWhenOnline() {
        mConnectivityDisposable.set(mConnectivityReceiver.listen()
                .skip(1)
                .subscribeOn(Schedulers.io())
                .filter(connectivityState -> connectivityState.isAtLeast(ConnectivityChange.Connectivity.DATA))
                .take(1)
                .subscribe(connectivityChange -> retrieveNextBookIfNeeded(),
                           RxHelper.errorAction(getClass().getSimpleName(), "Error listening to connectivity change in RX")));
    }

    private void retrieveNextBookIfNeeded() {
        // Runs only for non-preview items and only while no next book is known. An empty result
        // completes the Maybe and calls retrieveNextBookWhenOnline to retry on reconnect. An error
        // is only logged, with no retry.
        if (!getDataManager().getLibraryItem().isPreview() && mNextBook == null) {
            mSeriesProviderDisposable.set(mSeriesBookProviderFactory.create(content).nextSeriesBook()
                    .compose(RxHelper.asyncToUiMaybe())
                    .subscribe(this::setNextBook,
                               RxHelper.errorAction(getClass().getSimpleName(), "Error retrieving next book"),
                               this::retrieveNextBookWhenOnline));
        }
    }

    private void setNextBook(SeriesBook nextBook) {
        mNextBook = nextBook;
        // The delegate gets the book only if it is the fixed-layout options menu type created in
        // initOptionsMenuDelegate.
        if (optionsMenuDelegate instanceof FLEPubViewerOptionsMenuDelegate) {
            ((FLEPubViewerOptionsMenuDelegate) optionsMenuDelegate).setNextBook(nextBook);
        }
    }

    @Override
    protected int getTocSize() {
        // The TOC size and position reported to the base class are both in spreads.
        return getSpreadCount();
    }

    @Override
    public int getCurrentTocPosition() {
        return currentSpreadNum;
    }

    /**
     * Subclasses clear their zoom state here; onConfigurationChanged calls it after a real
     * orientation change.
     */
    public abstract void resetZoom();
}
