/*
 * Shows a reading-statistics screen: details of the book chosen for reading stats, followed by
 * numeric stats grouped into four collapsible sections. RetrieveStatsDataTask pairs the content
 * from getContentForReadingStats with a stats aggregate for it. Its onPostExecute caches the pair
 * in currentStatsData and fills the views. Later updates come from StatsEngine callbacks
 * (non-anonymous users only) and two broadcast actions. All of them go through handleEvent, which
 * limits refreshes to one per five seconds. Which sections are collapsed is kept as a bitmask in
 * settings, read on every resume and written in onDestroy.
 */
package com.mirivio.android.readinglife.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.ReadingLifeActivityOptionsMenuDelegate;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.statsengine.CalculatedStatsAggregate;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.readinglife.statsengine.StatsEngine;
import com.mirivio.android.readinglife.statsengine.StatsEngineListener;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.ProgressIndicatorBar;
import com.mirivio.android.walmart.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.Map;
import java.util.Set;

/**
 * StatsEngineListener delivers onEventProcessed, and SlideOutFragmentInterface is answered through
 * getSupportFragment, which returns this instance.
 */
public class StatsFragment extends MainNavFragment implements StatsEngineListener, SlideOutFragmentInterface {

    private final static String TAG = StatsFragment.class.getSimpleName();

    /**
     * Each title is tied in initView to the container it collapses, and its collapsed flag maps to
     * one bit of collapsedViews.
     */
    private StatsContainerTitle totalReadTitle;
    private StatsContainerTitle inProgressTitle;
    private StatsContainerTitle completedTitle;
    private StatsContainerTitle onAverageTitle;

    private NumericStatsView totalReadTimeView;
    private NumericStatsView inProgressHoursReadView;
    private NumericStatsView inProgressPagesTurnedView;
    private NumericStatsView completedBooksView;
    private NumericStatsView completedPagesTurnedView;
    private NumericStatsView completedAwardsView;
    private NumericStatsView onAverageTimePerSession;
    private NumericStatsView onAverageHoursPerBookView;
    private NumericStatsView onAveragePagesPerHourView;
    private NumericStatsView onAveragePagesPerSession;

    private TextView bookTitleView;
    private TextView bookAuthorView;
    private TextView bookProgressView;

    private LinearLayout bookProgressBarContainer;
    private ImageView bookCoverView;
    private FrameLayout main;

    /**
     * The last loaded result, kept so a layout rebuild can fill the views again without fetching
     * new data.
     */
    private StatsData currentStatsData;

    private ProgressIndicatorBar bookProgressBar;
    private ImageView bookCoverOverlayView;

    /**
     * Distinct powers of two, so one int can hold any mix of collapsed sections; for example, in
     * progress plus on average collapsed is 2 + 8 = 10.
     */
    private final int TOTAL_READ_TIME_VIEW = 1;
    private final int IN_PROGRESS_VIEW = 2;
    private final int COMPLETED_VIEW = 4;
    private final int ON_AVERAGE_VIEW = 8;

    /**
     * Only setContainerStates assigns this field, from settings; saveCollapsedState builds its own
     * local value instead.
     */
    private int collapsedViews;

    /**
     * Holds the cover-image subscriptions from loadImage so onDestroy can dispose all of them
     * together.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private View spinnerView;
    private View statsContentView;

    private final ReadingLifeActivityOptionsMenuDelegate optionsMenuDelegate;

    /**
     * True while a delayed refresh is posted, so that no more than one delayed refresh is pending
     * at a time.
     */
    private boolean isDelayingEventProcess;
    /**
     * Time of the last refreshData call, on the SystemClock.elapsedRealtime clock, which
     * handleEvent uses for its five-second throttle.
     */
    private long prevEventProcessTime;
    /**
     * Orientation recorded in onDestroy; -1 until then, so the first onCreateView never compares
     * against it.
     */
    private int previousOrientation = -1;

    public StatsFragment() {
        super();
        optionsMenuDelegate = new ReadingLifeActivityOptionsMenuDelegate(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree in main is built once and returned again on later calls. It is only
        // rebuilt when the orientation differs from the one saved in onDestroy.
        if (main == null) {
            main = new FrameLayout(getActivity());
            main.setBackgroundColor(getResources().getColor(R.color.home_page_bg_color));
            initView();
        } else if (previousOrientation != getResources().getConfiguration().orientation) {
            reloadOnConfigurationChanged();
        }

        return main;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout right away, since the fragment is not recreated for this change.
        reloadOnConfigurationChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onActivityCreated; if that never ran, unregistering throws
        // IllegalArgumentException, which is logged rather than allowed to crash.
        try {
            getActivity().unregisterReceiver(mainReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Error unregistering receiver", e);
        }

        // Matches the condition under which onActivityCreated added the listener.
        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            StatsEngine.instance().removeListener(this);
        }

        // Must run while the title views still exist, because their collapsed flags are read here.
        saveCollapsedState();
        previousOrientation = getResources().getConfiguration().orientation;

        // Disposing also cancels any cover image still loading.
        mCompositeDisposable.dispose();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenuDelegate.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.STATS;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the stored collapse mask on every resume, so the sections open in the state they
        // were saved in.
        setContainerStates();

        // Anonymous users get no refresh on resume; the normal throttle still applies to the rest.
        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            handleEvent();
        }
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.reading_life_subnav_stats);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first load, with no cached data, shows the spinner; later refreshes swap the
        // content silently.
        if (currentStatsData == null) {
            refreshData(true);
        }

        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            StatsEngine.instance().addListener(this);
        }

        // Receiving either action calls handleEvent, so both are throttled the same way as engine
        // events.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.walmart.readinglife.synching.SocialRequestHelper.statsAndAwardsResponseReceivedFromServerAction");
        intentFilter.addAction("com.mirivio.android.walmart.currentReadChangedAction");

        getActivity().registerReceiver(mainReceiver, intentFilter);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        optionsMenuDelegate.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The superclass handles the item first; the delegate is asked only if the superclass
        // returns false.
        return super.onOptionsItemSelected(menuItem) || optionsMenuDelegate.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onEventProcessed(Set<StatType> affectedStats, Map<EventParameterKey, Object> data) {
        Log.d(TAG, "event occurred");
        // Callbacks can arrive after the fragment is detached, and handleEvent needs getActivity.
        if (!isAdded()) {
            return;
        }

        handleEvent();

    }

    /**
     * Returns null; callers reach this screen through getSupportFragment.
     */
    @Override
    public Fragment getFragment() {
        // This fragment is using support fragments.
        return null;
    }

    @Override
    public android.support.v4.app.Fragment getSupportFragment() {
        return this;
    }

    /**
     * Inflates the layout into main and looks up every view field. It must run before
     * setContainerStates or populateStatsView, which use those fields.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.stats_view, main);

        statsContentView = main.findViewById(R.id.stats_content);
        spinnerView = main.findViewById(R.id.progress_large);

        bookTitleView = (TextView) main.findViewById(R.id.stats_page_book_title);
        bookAuthorView = (TextView) main.findViewById(R.id.stats_page_book_author);
        bookProgressView = (TextView) main.findViewById(R.id.stats_page_overview_completed_text);
        bookProgressBar = (ProgressIndicatorBar) main.findViewById(R.id.stats_page_overview_completed_bar);
        bookProgressBarContainer = (LinearLayout) main.findViewById(R.id.stats_page_overview_completed_bar_container);
        bookCoverView = (ImageView) main.findViewById(R.id.stats_page_in_progress_book_cover);
        bookCoverOverlayView = (ImageView) main.findViewById(R.id.stats_page_in_progress_book_cover_overlay);

        totalReadTimeView = (NumericStatsView) main.findViewById(R.id.total_read_time);

        inProgressHoursReadView = (NumericStatsView) main.findViewById(R.id.in_progress_time_reading);
        inProgressPagesTurnedView = (NumericStatsView) main.findViewById(R.id.in_progress_pages_turned);
        // The two in-progress stats are grouped in pairs: their value text views together and
        // their label text views together.
        AutofitTextView hoursReadValue = (AutofitTextView) inProgressHoursReadView.findViewById(R.id.value);
        AutofitTextView pagesTurnedValue = (AutofitTextView) inProgressPagesTurnedView.findViewById(R.id.value);
        AutofitTextView.group(hoursReadValue, pagesTurnedValue);
        AutofitTextView hoursReadLabel = (AutofitTextView) inProgressHoursReadView.findViewById(R.id.label);
        AutofitTextView pagesTurnedLabel = (AutofitTextView) inProgressPagesTurnedView.findViewById(R.id.label);
        AutofitTextView.group(hoursReadLabel, pagesTurnedLabel);

        completedBooksView = (NumericStatsView) main.findViewById(R.id.completed_books);
        completedPagesTurnedView = (NumericStatsView) main.findViewById(R.id.completed_pages_turned);
        completedAwardsView = (NumericStatsView) main.findViewById(R.id.completed_awards);
        View completedSectionHorizontalLine = main.findViewById(R.id.stats_completed_horizontal_dotted_lines);

        // For child users, and when Application.IS_BOL_APP is set, the awards stat and the dotted
        // line beside it are hidden.
        if (Application.getAppComponent().userProvider().isUserChild() || Application.IS_BOL_APP) {
            completedAwardsView.setVisibility(View.GONE);
            completedSectionHorizontalLine.setVisibility(View.GONE);
        }

        onAverageTimePerSession = (NumericStatsView) main.findViewById(R.id.on_average_minutes_per_session);
        onAverageHoursPerBookView = (NumericStatsView) main.findViewById(R.id.on_average_hours_per_book);
        onAveragePagesPerHourView = (NumericStatsView) main.findViewById(R.id.on_average_pages_per_hour);
        onAveragePagesPerSession = (NumericStatsView) main.findViewById(R.id.on_average_pages_per_session);

        totalReadTitle = (StatsContainerTitle) main.findViewById(R.id.total_read_time_title);
        inProgressTitle = (StatsContainerTitle) main.findViewById(R.id.in_progress_title);
        completedTitle = (StatsContainerTitle) main.findViewById(R.id.completed_title);
        onAverageTitle = (StatsContainerTitle) main.findViewById(R.id.on_average_title);

        // Each title is given the view it shows and hides; the ids match the containers for the
        // four mask bits.
        totalReadTitle.setCollapsableView(main.findViewById(R.id.total_read_time));
        inProgressTitle.setCollapsableView(main.findViewById(R.id.in_progress_container));
        onAverageTitle.setBottomMarginHidden(getResources().getDimensionPixelSize(R.dimen.general_padding));
        completedTitle.setCollapsableView(main.findViewById(R.id.completed_container));

        onAverageTitle.setCollapsableView(main.findViewById(R.id.on_average_container));
        onAverageTitle.setBottomMarginHidden(getResources().getDimensionPixelSize(R.dimen.general_padding));
    }

    private void setContainerStates() {
        // Example: a stored mask of 5 (1 + 4) collapses total read time and completed, and leaves
        // in progress and on average open.
        collapsedViews = SettingsProvider.IntPrefs.STATS_COLLAPSED_VIEWS.get();

        this.totalReadTitle.setCollapsed((collapsedViews & TOTAL_READ_TIME_VIEW) > 0);
        this.inProgressTitle.setCollapsed((collapsedViews & IN_PROGRESS_VIEW) > 0);
        this.completedTitle.setCollapsed((collapsedViews & COMPLETED_VIEW) > 0);
        this.onAverageTitle.setCollapsed((collapsedViews & ON_AVERAGE_VIEW) > 0);
    }

    /**
     * Clears main and inflates it again, then restores the collapse state. If data is cached, it
     * refills the views and shows the content in place of the spinner without a new fetch.
     */
    private void reloadOnConfigurationChanged() {
        if (main != null) {
            main.removeAllViews();
            initView();
            setContainerStates();
            if (currentStatsData != null) {
                populateStatsView(currentStatsData);
                spinnerView.setVisibility(View.GONE);
                statsContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Refreshes are throttled to at most one every 5 seconds.
    private void handleEvent() {
        // Runs on the UI thread, so the timestamp and the pending flag are only touched there.
        // Example: with the last refresh at 10000 ms, an event at 12000 ms is 2000 ms later, under
        // 5000, so the delayed path is taken; an event at 16000 ms refreshes at once.
        getActivity().runOnUiThread(() -> {
            final long elapsedTime = SystemClock.elapsedRealtime();
            if (elapsedTime - prevEventProcessTime < 5000L) {
                postDelayedEventProcess(elapsedTime);
            } else {
                refreshData(false);
            }
        });
    }

    /**
     * The delay is the time left in the window: prevEventProcessTime + 5000 - elapsedTime. For
     * 10000 + 5000 - 12000 this gives 3000 ms, so the refresh runs at 15000. Events arriving while
     * one is pending are dropped, and the flag is cleared before refreshing so later events can
     * schedule again.
     */
    private void postDelayedEventProcess(long elapsedTime) {
        if (!isDelayingEventProcess) {
            isDelayingEventProcess = true;
            main.postDelayed(() -> {
                isDelayingEventProcess = false;
                refreshData(false);
            }, prevEventProcessTime + 5000L - elapsedTime);
        }
    }

    /**
     * Every matching broadcast is passed to handleEvent, whatever the action.
     */
    private final BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "stats view received intent with action: " + intent.getAction());
            handleEvent();
        }
    };

    /**
     * The throttle window is stamped when the load starts, not when it finishes.
     */
    private void refreshData(boolean showSpinner) {
        Log.d(TAG, "refreshing stats");

        prevEventProcessTime = SystemClock.elapsedRealtime();

        new RetrieveStatsDataTask(showSpinner).submit();
    }

    /**
     * A null volume hides the book info and book stats and shows the "no book in progress"
     * container instead.
     */
    private void populateBookInfo(final Content volume) {
        if (volume != null) {
            main.findViewById(R.id.stats_in_progress_book_info).setVisibility(View.VISIBLE);
            main.findViewById(R.id.stats_in_progress_book_stats).setVisibility(View.VISIBLE);
            main.findViewById(R.id.stats_no_in_progress_container).setVisibility(View.GONE);

            final Content latestVolume = volume;
            bookTitleView.setText(latestVolume.getTitle());
            String author = latestVolume.getAuthor();

            // A non-empty author is formatted with the "by" string resource; a null or empty value
            // is set as it is.
            if (author != null && !author.isEmpty()) {
                String authors = String.format(getString(R.string.information_page_overview_by), latestVolume.getAuthor());
                bookAuthorView.setText(authors);
            } else {
                bookAuthorView.setText(latestVolume.getAuthor());
            }

            // Magazines hide the per-book stats, the progress text and the progress bar; INVISIBLE
            // keeps their layout space.
            if (latestVolume.getType() == ContentType.Magazine) {
                main.findViewById(R.id.stats_in_progress_book_stats).setVisibility(View.GONE);
                bookProgressBarContainer.setVisibility(View.INVISIBLE);
                bookProgressView.setVisibility(View.INVISIBLE);
            } else {
                bookProgressView.setVisibility(View.VISIBLE);
                LibraryItem<Content> libraryItem = mContentProvider.getLibraryItem(latestVolume);
                // The progress fraction defaults to 0 when the content has no library item.
                double complete = 0d;

                if (libraryItem != null) {
                    complete = libraryItem.getProgress();
                }

                // Example: progress 0.456 becomes (int) 45.6 = 45, shown as "45 % " followed by
                // the completed string. A progress of 0 hides the bar and shows the "open" string.
                if (complete > 0d) {
                    bookProgressBarContainer.setVisibility(View.VISIBLE);
                    bookProgressView.setText(String.format("%d %% %s", (int) (complete * 100), getString(R.string.completed)));
                } else {
                    bookProgressBarContainer.setVisibility(View.INVISIBLE);
                    bookProgressView.setText(getString(R.string.open));
                }

                // The bar is set even when hidden, so it never keeps an old book's value.
                bookProgressBar.setProgress((float) complete);
            }

            loadImage(latestVolume);

            // Shared by the cover and its overlay. It returns early if the fragment has been
            // detached. Otherwise it passes UIHelper the content-opening action and a storage
            // message, and loading errors are only logged.
            View.OnClickListener bookOpenClickListener = view -> {
                Activity activity = getActivity();

                if (!isAdded() || activity == null) {
                    return;
                }

                Runnable successAction = () -> Application.getAppComponent()
                        .contentOpener()
                        .loadContent(activity, latestVolume, null)
                        .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "error loading book"));

                CharSequence message = activity.getString(R.string.usb_storage_message_for_opening_book);
                UIHelper.INSTANCE.runIfStorageAvailable(successAction, activity, message, false);
            };

            bookCoverView.setOnClickListener(bookOpenClickListener);
            bookCoverOverlayView.setOnClickListener(bookOpenClickListener);

        } else {
            main.findViewById(R.id.stats_in_progress_book_info).setVisibility(View.GONE);
            main.findViewById(R.id.stats_in_progress_book_stats).setVisibility(View.GONE);
            main.findViewById(R.id.stats_no_in_progress_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sideloaded content loads its cover from the local save path for the image config; other
     * content loads from the config's request URL. Either subscription is added to
     * mCompositeDisposable so onDestroy can cancel it.
     */
    private void loadImage(Content volume) {
        ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(volume.getImageId(), ImageType.TabOrTOC);
        ImageProvider imageProvider = Application.getAppComponent().imageProvider();
        if (!volume.isSideloaded()) {
            mCompositeDisposable.add(imageProvider.start(imageConfig.getImageRequestURL())
                    .load(bookCoverView)
                    .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error loading image")));
        } else {
            mCompositeDisposable.add(imageProvider.start(Application.getAppComponent().imageDirectory()
                    .getImageSavePath(imageConfig))
                    .load(bookCoverView)
                    .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "couldn't load image")));
        }
    }

    /**
     * Copies each aggregate value into its view; total read time goes through setDateValue,
     * current-volume minutes through setTimeValue, and awards shows completed against possible.
     */
    private void populateStats(CalculatedStatsAggregate stats) {
        totalReadTimeView.setDateValue(stats.getTotalMinutesRead());

        inProgressHoursReadView.setTimeValue(stats.getMinutesCurrentVolume());
        inProgressPagesTurnedView.setValue(stats.getPagesTurnedCurrentVolume());

        completedBooksView.setValue(stats.getNumBooksCompleted());
        completedPagesTurnedView.setValue(stats.getNumPageTurns());
        completedAwardsView.setValue(stats.getNumAwardsCompleted(), stats.getNumAwardsPossible());

        onAverageHoursPerBookView.setValue(stats.getHoursPerBook());
        onAverageTimePerSession.setValue(stats.getMinutesPerSession());
        onAveragePagesPerHourView.setValue(stats.getPagesPerHour());
        onAveragePagesPerSession.setValue(stats.getPagesPerSession());
    }

    /**
     * Rebuilds the mask by adding the bit of each collapsed section; the null checks cover a
     * destroy that happens before initView. Example: total read time and on average collapsed
     * gives 1 + 8 = 9.
     */
    private void saveCollapsedState() {
        int collapsedViews = 0;

        if (totalReadTitle != null && totalReadTitle.isCollapsed()) {
            collapsedViews += TOTAL_READ_TIME_VIEW;
        }

        if (inProgressTitle != null && inProgressTitle.isCollapsed()) {
            collapsedViews += IN_PROGRESS_VIEW;
        }

        if (completedTitle != null && completedTitle.isCollapsed()) {
            collapsedViews += COMPLETED_VIEW;
        }

        if (onAverageTitle != null && onAverageTitle.isCollapsed()) {
            collapsedViews += ON_AVERAGE_VIEW;
        }

        SettingsProvider.IntPrefs.STATS_COLLAPSED_VIEWS.put(collapsedViews);
    }

    private void populateStatsView(StatsData statsData) {
        // Book info is filled first, then the numeric stats; both need the views from initView.
        populateBookInfo(statsData.mContent);
        populateStats(statsData.mStats);
    }

    /**
     * createResult gathers the content and its stats. onPostExecute then caches and shows the
     * result, and onPreExecute shows the spinner only when asked to.
     */
    private class RetrieveStatsDataTask extends AsyncResultTask<StatsData> {
        private final boolean showSpinner;

        public RetrieveStatsDataTask(boolean showSpinner) {
            this.showSpinner = showSpinner;
        }

        @Override
        protected void onPreExecute() {
            if (showSpinner) {
                spinnerView.setVisibility(View.VISIBLE);
                statsContentView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(StatsData result) {
            // A result that arrives after detach is discarded without touching the cache or the
            // views.
            if (isAdded()) {
                currentStatsData = result;
                populateStatsView(currentStatsData);
                spinnerView.setVisibility(View.GONE);
                statsContentView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected StatsData createResult() {
            StatsData data = new StatsData();

            // Can be null when there is no book to show; the aggregate is then requested with
            // null, and populateBookInfo shows the empty state.
            data.mContent = mContentProvider.getContentForReadingStats();

            Content recentVolume = (data.mContent == null ? null : data.mContent);
            data.mStats = Application.getAppComponent().statsProvider().getCalculatedStatsAggregate(recentVolume);

            return data;
        }
    }

    /**
     * Holds the content and its stats aggregate together so one task result carries both.
     */
    private class StatsData {
        Content mContent;
        CalculatedStatsAggregate mStats;
    }
}
