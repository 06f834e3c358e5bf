/*
 * Connects a host activity to a NotesFlow. tabInit creates the flow, takes the chapter from saved
 * state or from the controller, and then either reuses the comments saved across a configuration
 * change or loads fresh ones. saveState packs the comments, active chapter and stats header state
 * into a PulseState that tabInit later reads back from lastNonConfig. Social-data and
 * comment-change broadcasts trigger a reload. tabInit must run before getView, reload or
 * onBroadcastReceived, because they use the flow it creates.
 */
package com.mirivio.android.btb.notes;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.mirivio.android.btb.overview.BookStatsView;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.TOCItemList;

import java.util.List;

public class NotesViewBridge {
    private final Activity activity;
    private final NotesViewController controller;
    private NotesFlow flow;

    public NotesViewBridge(Activity activity, NotesViewController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public View getView() {
        return flow;
    }

    /**
     * The order is needed: initChapterInfo before setChapterOnFeed, and a saved chapter of -1 sets
     * spoiler mode. For example, with 20 chapters a saved -1 makes the feed use chapter 19.
     */
    public void tabInit(Volume volume, Object lastNonConfig) {
        flow = new NotesFlow(activity);

        PulseState state = getLastCustomNonConfigurationInstance(lastNonConfig);
        // PulseState.EMPTY has null comments, as does a saved state whose adapter held a null
        // list; both lead to a fresh load.
        boolean isRestore = state.comments != null;

        TOCItemList chapters = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();

        int baseChapter = isRestore ? state.chapter : controller.chapterNum();
        flow.initChapterInfo(baseChapter, chapters.size(), controller.startPercentage(), controller.endPercentage());
        flow.setSpoilerModeFlag(baseChapter < 0 ? true : false);
        flow.setChapterOnFeed();
        flow.setVolume(volume);

        List<Comment> currentlyDisplayedComments = state.comments;
        if (currentlyDisplayedComments != null) {
            flow.setVolume(volume);
            flow.setChapterNumMap(volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap());
            // Restores the saved list without a network load; the page offset becomes the list
            // size.
            flow.loadComments(currentlyDisplayedComments);
        } else {
            flow.populateComments(volume);
        }

        // Restores the stats header after loading; on non-phone layouts the flow has no header and
        // the call does nothing.
        if (state.statsState != null) {
            flow.restoreState(state.statsState);
        }
    }

    /**
     * True only for a non-null volume that supports social reading.
     */
    public boolean hasContentToDisplay(Volume volume) {
        if (volume != null && volume.isSocialReadingSupported()) {
            return true;
        }
        return false;
    }

    public Object saveState() {
        // Nothing is saved before the first load finishes, so a configuration change during
        // loading makes tabInit load again.
        if (flow == null || !flow.commentsHaveBeenLoaded()) {
            return null;
        }
        return new PulseState(flow.getComments(), flow.getActiveChapter(), flow.saveState());
    }

    private PulseState getLastCustomNonConfigurationInstance(Object lastNonConfig) {
        if (lastNonConfig instanceof PulseState) {
            return (PulseState) lastNonConfig;
        }
        return PulseState.EMPTY;
    }

    public void onBroadcastReceived(Intent intent) {
        String action = intent.getAction();

        if ("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated".equals(action)) {
            // The extra defaults to false, so only events explicitly marked as reading-mode
            // changes are ignored.
            boolean isReadingModeChangedEvent = intent.getBooleanExtra("IS_READING_MODE_CHANGE_EVENT", false);
            if (!isReadingModeChangedEvent) {
                flow.reload();
            }
        } else if ("com.mirivio.android.walmart.commentDeleted".equals(action)
                || "com.mirivio.android.walmart.repliesDeleted".equals(action)
                || "com.mirivio.android.walmart.newCommentAdded".equals(action)
                || "com.mirivio.android.walmart.newReplyAdded".equals(action)
                || "com.mirivio.android.walmart.commentLikeOrDislike".equals(action)) {
            flow.reload();
        }
    }

    /**
     * Adds the same six actions that onBroadcastReceived handles.
     */
    public void registerBroadcastReceiver(IntentFilter filter) {
        filter.addAction("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
        filter.addAction("com.mirivio.android.walmart.commentDeleted");
        filter.addAction("com.mirivio.android.walmart.repliesDeleted");
        filter.addAction("com.mirivio.android.walmart.newCommentAdded");
        filter.addAction("com.mirivio.android.walmart.newReplyAdded");
        filter.addAction("com.mirivio.android.walmart.commentLikeOrDislike");
    }

    public void reload() {
        flow.reload();
    }

    public interface NotesViewController {
        int chapterNum();
        double startPercentage();
        double endPercentage();
    }

    /**
     * EMPTY holds null comments, chapter 0 and no stats state.
     */
    private static class PulseState {
        private final static PulseState EMPTY = new PulseState(null, 0, null);
        protected final List<Comment> comments;
        protected final int chapter;
        BookStatsView.StatsViewState statsState;

        PulseState(List<Comment> comments, int chapter, BookStatsView.StatsViewState statsState) {
            this.comments = comments;
            this.chapter = chapter;
            this.statsState = statsState;
        }
    }
}
