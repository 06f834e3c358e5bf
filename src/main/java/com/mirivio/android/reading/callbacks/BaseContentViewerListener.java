/*
 * Reacts to the reading screen's lifecycle. On open, it resets finished or ready-to-read books to
 * their first page. In the background it then marks an owned book as Reading and refreshes current
 * reads. On pause, it pushes the last-read date, re-estimates progress and saves the bookmark only
 * when progress moved. Page loads trigger first-time prompts. currentBookProgress is the baseline
 * shared by the open and pause tasks, so onOpenBook has to run first for the pause comparison to
 * mean anything. mDisposable collects the current-read subscriptions until onDestroy disposes
 * them.
 */
package com.mirivio.android.reading.callbacks;

import static com.mirivio.android.Application.IS_JAPAN_APP;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_ANONYMOUS_FTE;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PULSE;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_READING_MENU_HELP;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.library.item.ProgressEstimator;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.Locale;

public class BaseContentViewerListener<T extends Content> implements ContentViewerListener<T> {
    private static final String TAG = BaseContentViewerListener.class.getSimpleName();
    /**
     * Progress recorded by the open task and then by each pause that saved a change. It is read
     * and written inside background tasks and stays at 0.0 until the open task sets it.
     */
    private double currentBookProgress;
    /**
     * Forward turns, counted by onGoForward only while social reading is active and the pulse
     * prompt is still needed. Nothing here resets it.
     */
    private int pageTurnCount;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void onOpenBook(final AbstractContentViewer<T> viewer) {
        final LibraryItem<T> libraryItem = viewer.getDataManager().getLibraryItem();
        final T volume = libraryItem.getContent();

        // A finished or ready-to-read book that is past its start reopens at page one. The
        // bookmark is rebuilt with oldDate, so the reset keeps the date it had before.
        if ((libraryItem.getReadingStatus().isFinished() || libraryItem.getReadingStatus().isReadyToRead())
                && libraryItem.getBookmark().notAtStart()) {
            final long oldDate = libraryItem.getBookmark().getDate();
            libraryItem.resetBookmarkToFirstPage();
            libraryItem.setBookmark(new BookmarkBuilder(libraryItem.getBookmark()).date(oldDate).build());
        }

        // Library lookups and database writes run off the calling thread. Books not in the library
        // get no status change and no current-read update.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                if (Application.getAppComponent().entitlementsProvider().isInLibrary(libraryItem.getId())) {
                    currentBookProgress = libraryItem.getProgress();
                    // Only a change into Reading is stored, tracked and announced, so reopening a
                    // book already being read skips it. The previous status is kept because
                    // updateReadingStatus takes both the new and the old status.
                    if (!libraryItem.getReadingStatus().isReading()) {
                        ReadingStatus previousReadingStatus = libraryItem.getReadingStatus();
                        libraryItem.setReadingStatus(ReadingStatus.Reading);
                        Application.getAppComponent().readingStateDbProvider()
                                .updateReadingStatus(libraryItem.getEntitlementId(), libraryItem.getReadingStatus(), previousReadingStatus);
                        Application.getAppComponent().bookDataContentChangedNotifier().notifyBookOpened(volume.getId());
                        Application.getAppComponent().analytics().trackStartedReadingBook(libraryItem);
                    }
                    CurrentReadsProvider.INSTANCE.showFromCurrentReads(libraryItem.getId(), libraryItem.getEntitlementId());
                    mDisposable.add(
                            Application.getAppComponent().currentReadHelper()
                                    .updateCurrentRead(libraryItem)
                                    .subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                                    RxHelper.errorAction(TAG, "Error updating current read"))
                    );
                }
            }
        }.submit();
    }

    @Override
    public void onCloseBook(AbstractContentViewer<T> viewer) {
        // no op
    }

    @Override
    public void onCreate(AbstractContentViewer<T> viewer) {
        // no op
    }

    @Override
    public void onResume(AbstractContentViewer<T> viewer) {
        // no op
    }

    @Override
    public void onPostResume(AbstractContentViewer<T> viewer) {
        // no op
    }

    @Override
    public void onPause(AbstractContentViewer<T> viewer) {
        final LibraryItem<T> libraryItem = viewer.getDataManager().getLibraryItem();
        final T volume = libraryItem.getContent();
        final AppComponent appComponent = Application.getAppComponent();
        // For books outside the library, everything is skipped except the stats-and-awards send at
        // the end.
        if (appComponent.entitlementsProvider().isInLibrary(libraryItem.getId())) {
            final BookDataContentChangedNotifier contentChangedNotifier = appComponent.bookDataContentChangedNotifier();
            contentChangedNotifier.notifyBookDateLastReadChanged(volume.getId(), libraryItem.getBookmark().getDate());
            mDisposable.add(
                    appComponent.currentReadHelper()
                            .updateCurrentRead(libraryItem)
                            .subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                                    RxHelper.errorAction(TAG, "Error updating current read"))
            );

            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    // Only Volume content gets a fresh estimate; other content keeps its current
                    // progress value.
                    if (libraryItem.getContent() instanceof Volume) {
                        ProgressEstimator.setEstimatedBookProgress((LibraryItem<Volume>) libraryItem);
                    }
                    // Progress is compared exactly against the baseline. With a baseline of 0.25
                    // and new progress of 0.30, the bookmark is saved, the change is announced and
                    // the baseline becomes 0.30. A later pause still at 0.30 only logs.
                    if (libraryItem.getProgress() != currentBookProgress) {
                        appComponent.bookmarkProvider().saveBookmark(libraryItem.getBookmark());
                        contentChangedNotifier.notifyBookProgressChanged(
                                volume.getId(), libraryItem.getProgress(), currentBookProgress);
                        currentBookProgress = libraryItem.getProgress();
                    }
                    else {
                        BookmarkIssueLoggerKt.logTitleMessage(
                                BaseContentViewerListener.class.getSimpleName(),
                                " Current Progress is same as bookmark so not updating bookmark");
                    }
                }
            }.submit();
        }
        // Sent on every pause, whether or not the book is in the library.
        Application.getAppComponent().socialRequestHelper().sendStatsAndAwards();
    }

    @Override
    public void onChapterLoaded(AbstractContentViewer<T> viewer) {
        // no op
    }

    @Override
    public void onPageLoaded(AbstractContentViewer<T> viewer) {
        viewer.runFTEs();

        double bookProgress = viewer.getCurrentChapterLocationDelegate().getBookProgress();
        // The cast truncates, so 0.456 logs as 45%.
        int bookProgressPercentage = (int) (bookProgress * 100);
        Log.d(TAG, String.format(Locale.ENGLISH, "Current progress: %d%%", bookProgressPercentage));
    }

    @Override
    public void onDestroy(AbstractContentViewer<T> viewer) {
        // Ends the current-read subscriptions added by onOpenBook and onPause. With RxJava,
        // anything added to the disposed container afterwards is disposed at once.
        mDisposable.dispose();
    }

    @Override
    public boolean showFTEs(AbstractContentViewer<T> viewer) {
        // Short-circuits: the reading-menu prompt is tried first and the pulse prompt only if it
        // wasn't shown, so each call shows at most one dialog.
        return showReadingMenuFTE(viewer) || showPulseFTE(viewer);
    }

    public int getPageTurnCount() {
        return pageTurnCount;
    }

    @Override
    public boolean shouldShowMoreFTEs(int dialogId) {
        // True only for the two dialog ids this class itself shows.
        return dialogId == R.id.fte_message_reading_menu_help || dialogId == R.id.fte_comments_pulse_dialog;
    }

    protected boolean showReadingMenuFTE(AbstractContentViewer<T> viewer) {
        // Needs the menu-help flag set, the anonymous prompt not yet shown and a non-anonymous
        // user. No flag is cleared here, so this keeps returning true while those settings stay
        // the same.
        if (SETTINGS_NEEDS_FTE_READING_MENU_HELP.get() && !SETTINGS_HAS_SHOWN_ANONYMOUS_FTE.get()
                && !Application.getAppComponent().userProvider().isAnonymousUser()) {
            UIHelper.INSTANCE.showDialogOnUIThread(viewer, R.id.fte_message_reading_menu_help);
            return true;
        }

        return false;
    }

    protected boolean showPulseFTE(AbstractContentViewer<T> viewer) {
        // Needs exactly two counted forward turns; once the count passes 2, this prompt can no
        // longer appear. The flag is cleared before the dialog is shown, which also stops
        // onGoForward counting.
        if (viewer.isSocialReadingActive(true) && SETTINGS_NEEDS_FTE_FOR_PULSE.get()
                && IS_JAPAN_APP && pageTurnCount == 2
                && !Application.getAppComponent().userProvider().isUserChild()) {

            SETTINGS_NEEDS_FTE_FOR_PULSE.put(false);
            UIHelper.INSTANCE.showDialogOnUIThread(viewer, R.id.fte_comments_pulse_dialog);
            viewer.hideOverlay();

            return true;
        }

        return false;
    }

    @Override
    public void onGoForward(AbstractContentViewer<T> viewer) {
        // Uses the same social-reading and flag conditions as showPulseFTE, so counting stops once
        // that prompt clears its flag.
        if (viewer.isSocialReadingActive(true) && SETTINGS_NEEDS_FTE_FOR_PULSE.get()) {
            pageTurnCount++;
        }
    }

    @Override
    public void onGoBackward(AbstractContentViewer<T> viewer) {
        // no op
    }
}
