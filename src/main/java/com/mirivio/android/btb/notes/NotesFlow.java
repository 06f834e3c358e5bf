/*
 * Shows the reader comments for one volume as a tile flow, filtered either to the current chapter
 * or to a spoiler mode that covers the whole book. The caller sets the chapter bounds with
 * initChapterInfo. setChapterOnFeed then derives the chapter number and percentages from them, and
 * populateComments(Volume) starts a background load whose result reaches loadComments, which hands
 * the list to NotesFlowAdapter. An activeChapter of -1 marks spoiler mode; filter and reload
 * switch between the two feeds. Comments the user adds this session are collected and set as the
 * activity result.
 */
package com.mirivio.android.btb.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.btb.common.BtbFlow;
import com.mirivio.android.btb.overview.BookStatsView;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.views.CommentsIndicator;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotesFlow extends BtbFlow<NotesFlowAdapter> {
    private Volume volume;
    private double startPercentage;
    private double endPercentage;
    /**
     * Chapter passed to the load task and the sort comparator; setChapterOnFeed derives it from
     * activeChapter.
     */
    private int chapterNumber; // Current chapter the user is reading

    // Map of the form <ChapterPath, ChapterNumber>
    private Map<String, Integer> chapterNumMap;

    /**
     * Comments added through addCommentToPageCache; this same list object is the intent extra in
     * returningData.
     */
    private ArrayList<Comment> returningComments;

    private Intent returningData;
    private boolean isSpoilerMode;

    private BookStatsView bookStatsHeader;
    /**
     * Becomes true after the first loadComments; NotesViewBridge.saveState will not save state
     * before then.
     */
    private boolean commentsHaveBeenLoaded;


    public NotesFlow(Context context) {
        super(context);
    }

    public NotesFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NotesFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On phone layouts the stats appear as a list header. Other layouts get a stats tile from the
     * adapter instead, and bookStatsHeader stays null there.
     */
    protected void init(Context context) {
        super.init(context);

        if (BeyondBookActivity.isPhoneLayout(context)) {
            bookStatsHeader = new BookStatsView(activity, null);
            flowView.setHeader(bookStatsHeader);
        }

        returningComments = new ArrayList<Comment>();
        returningData = new Intent();
        returningData.putExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments", returningComments);
    }

    @Override
    protected NotesFlowAdapter createFlowAdapter() {
        return new NotesFlowAdapter(activity, this);
    }

    public boolean commentsHaveBeenLoaded() {
        return commentsHaveBeenLoaded;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        // Replaces the empty-state view with a fresh inflation so it picks up resources for the
        // new configuration, keeping the old view's child index, visibility and id.
        int index = this.indexOfChild(emptyStateView);
        int emptyStateViewVisibility = emptyStateView.getVisibility();
        int id = emptyStateView.getId();
        this.removeViewAt(index);
        emptyStateView = View.inflate(getContext(), R.layout.comments_empty_state, null);
        emptyStateView.setVisibility(emptyStateViewVisibility);
        emptyStateView.setId(id);
        this.addView(emptyStateView, index);
    }

    /**
     * Stores the volume and rebuilds the chapter map before loading. bookStatsHeader is only
     * created on phone layouts, so it is only touched under the same check.
     */
    public void populateComments(Volume volume) {
        this.volume = volume;
        chapterNumMap = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap();

        if (BeyondBookActivity.isPhoneLayout(activity)) {
            bookStatsHeader.setModel(volume.getId());
        }

        populateComments();
    }

    /**
     * Returns null on non-phone layouts or when no header exists; restoreState accepts that null.
     */
    BookStatsView.StatsViewState saveState() {
        if (bookStatsHeader != null && BeyondBookActivity.isPhoneLayout(activity)) {
            return bookStatsHeader.saveState();
        }
        return null;
    }

    void restoreState(BookStatsView.StatsViewState statsState) {
        if (bookStatsHeader != null && statsState != null) {
            bookStatsHeader.restoreState(statsState);
        }
    }

    /**
     * Shows the spinner and list before the asynchronous load; the task's onPostExecute hands the
     * list and its offset to loadComments.
     */
    private void populateComments() {
        updateListSpinner(true);
        updateListVisibility(true);

        new LoadPulseCommentsTask(volume, endPercentage, endPercentage, chapterNumber, isSpoilerMode) {
            @Override
            protected void onPostExecute(List<Comment> comments) {
                NotesFlow.this.loadComments(comments, pageOffset);
            }
        }.submit();
    }

    /**
     * Uses the list size as the page offset. For example, 12 restored comments give offset 12, and
     * a null list gives 0.
     */
    public void loadComments(List<Comment> comments) {
        int size = comments == null ? 0 : comments.size();
        loadComments(comments, size);
    }

    /**
     * The adapter data is set first because updateListVisibility depends on isEmpty, which reads
     * the adapter count; the spinner is hidden only afterwards.
     */
    private void loadComments(List<Comment> comments, int pageOffset) {
        flowAdapter.setData(comments, pageOffset);
        updateListVisibility();
        updateListSpinner(false);

        commentsHaveBeenLoaded = true;
    }

    public List<Comment> getComments() {
        return flowAdapter.getComments();
    }

    public void onMoreComplete() {
        flowAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter always adds header tiles, plus a MoreTile when any comment exists. On a phone,
     * no comments gives 1 tile, and 1 <= 2 is empty; one comment gives 3 tiles, so the flow is not
     * empty.
     */
    @Override
    protected boolean isEmpty() {
        return flowAdapter.getCount() <= flowAdapter.getNumDefaultTiles();
    }

    public void updateCommentUIIndicator() {
        CommentsIndicator commentsView = (CommentsIndicator) activity.findViewById(com.mirivio.android.R.id.comments_indicator);
        if (commentsView != null) {
            commentsView.setIndicatorOn(true);
        }
    }

    /**
     * Re-puts the extra and sets RESULT_OK on every addition, so the activity result always
     * carries every comment added so far.
     */
    public void addCommentToPageCache(Comment newComment) {
        returningComments.add(newComment);
        returningData.putExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments", returningComments);
        activity.setResult(Activity.RESULT_OK, returningData);
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public void setStartPercentage(double startPercentage) {
        this.startPercentage = startPercentage;
    }

    public double getEndPercentage() {
        return endPercentage;
    }

    public void setEndPercentage(double endPercentage) {
        this.endPercentage = endPercentage;
    }

    public Map<String, Integer> getChapterNumMap() {
        return chapterNumMap;
    }

    public void setChapterNumMap(Map<String, Integer> chapterNumMap) {
        this.chapterNumMap = chapterNumMap;
    }

    public Volume getVolume() {
        return volume;
    }

    public boolean isSpoilerMode() {
        return isSpoilerMode;
    }

    public void setSpoilerModeFlag(boolean isSpoilerMode) {
        this.isSpoilerMode = isSpoilerMode;
    }

    public void setSpoilerMode(boolean isSpoilerMode) {
        this.isSpoilerMode = isSpoilerMode;
    }

    /**
     * Chapter from initChapterInfo; filter(0) returns activeChapter to it.
     */
    private int baseChapter;
    private int totalNumOfChapters;
    private double baseStartPercentage;
    private double baseEndPercentage;

    /**
     * Chapter the feed currently shows; -1 means spoiler mode.
     */
    private int activeChapter;

    /**
     * Must run before setChapterOnFeed, reload or filter, which all read these values.
     */
    public void initChapterInfo(int chapterNum, int chapterCount, double baseStartPercentage, double baseEndPercentage) {
        this.baseChapter = chapterNum;
        this.activeChapter = chapterNum;
        this.totalNumOfChapters = chapterCount;
        this.baseStartPercentage = baseStartPercentage;
        this.baseEndPercentage = baseEndPercentage;
    }

    /**
     * Make sure chapter number and percentages are set correctly for the active chapter.
     */
    public void setChapterOnFeed() {
        // A negative active chapter selects the last chapter: with 20 chapters, chapterNumber
        // becomes 19.
        if (activeChapter < 0) {
            setChapterNumber(totalNumOfChapters - 1);
        } else {
            setChapterNumber(activeChapter);
        }

        // The intent extra defaults to true, so a missing extra keeps the base percentages.
        // Otherwise both percentages are set to 1.0.
        if (activity.getIntent().getBooleanExtra("FROM_READING_EXTRA_KEY", true)) {
            setStartPercentage(baseStartPercentage);
            setEndPercentage(baseEndPercentage);
        } else {
            setStartPercentage(1.0);
            setEndPercentage(1.0);
        }
    }

    public int getActiveChapter() {
        return activeChapter;
    }

    /**
     * Maps the active chapter to a filter menu index: exactly -1 gives 1 (spoiler), any other
     * value gives 0.
     */
    public int getFilterIndex() {
        return activeChapter == -1 ? 1 : 0;
    }

    /**
     * In spoiler mode it reloads directly. Otherwise filter(0) runs, which also resets
     * activeChapter to baseChapter and turns spoiler mode off.
     */
    public void reload() {
        if (activeChapter < 0) {
            setChapterOnFeed();
            populateComments(volume);
        } else {
            filter(getFilterIndex());
        }
    }

    /**
     * Index 0 is the chapter feed and 1 is spoiler mode; other values do nothing. Case 1 is
     * skipped when activeChapter is already negative, so it never reloads an active spoiler feed.
     */
    public void filter(int which) {
        switch (which) {
        case 0:
            setSpoilerMode(false);
            activeChapter = baseChapter;
            setChapterOnFeed();
            populateComments(volume);
            break;
        case 1:
            if (activeChapter >= 0) {
                setSpoilerMode(true);
                activeChapter = -1; // chapter number < 0 indicates spoiler mode
                setChapterOnFeed();
                populateComments(volume);
            }
            break;
        }
    }

    /**
     * Sorts the given list in place; the ordering comes from CommentsComparator built from the
     * current chapter, end percentage and spoiler flag.
     */
    public void sortComments(List<Comment> comments) {
        Collections.sort(comments, new CommentsComparator(chapterNumber, endPercentage, isSpoilerMode));
    }

}
