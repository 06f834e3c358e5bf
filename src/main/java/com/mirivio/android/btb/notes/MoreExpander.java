/*
 * Loads the next page of comments for the more tile. run marks the tile as in progress and starts
 * a background task. runExpandTask asks the provider for a page at the adapter's offset and, if
 * any comments come back, merges them directly. If the provider returns nothing, it requests
 * chapter data from the social request helper with this object as handler, and the results arrive
 * at handleSuccess or handleFailure. Each outcome finishes on the UI thread.
 */
package com.mirivio.android.btb.notes;

import android.app.Activity;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.ISuccessHandler;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;
import com.mirivio.android.ui.UITaskHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreExpander implements ISuccessHandler<SocialReadingResponseHandler> {

    private final NotesFlow flow;
    private final NotesFlowAdapter adapter;
    private final Activity activity;

    MoreExpander(NotesFlow flow, NotesFlowAdapter adapter) {
        this.flow = flow;
        this.adapter = adapter;
        activity = adapter.getActivity();
    }

    /**
     * Does nothing when the adapter has no more tile. Otherwise it updates the flag and rebinds
     * the tile's view so it shows or hides its progress bar.
     */
    private void setProgressStatus(boolean mode) {
        final MoreTile mt = adapter.getMoreTile();
        if (mt != null) {
            adapter.setMoreItemsInProgress(mode);
            mt.updateView();
        }
    }

    private void disableMoreComments() {
        final MoreTile mt = adapter.getMoreTile();
        if (mt != null) {
            adapter.disableMoreItems();
            mt.updateView();
        }
    }

    /**
     * New comments come first and the adapter's current ones are appended, then the flow re-sorts
     * the combined list. When the adapter has no list yet, the new page is used unsorted.
     */
    private void merge(final List<Comment> list) {
        List<Comment> old = adapter.getComments();
        if (old != null) {
            list.addAll(adapter.getComments());
            flow.sortComments(list);
        }
    }

    private void loadItems(List<Comment> list) {
        adapter.setData(list, adapter.getPageOffset());
    }

    /**
     * Flow state is read on the calling thread before the task is submitted. The tile enters its
     * in-progress state first, so loading shows at once.
     */
    public void run() {
        final int chapterNum = flow.getChapterNumber();
        final Volume volume = flow.getVolume();
        final String volumeID = volume.getId();
        final double endPercent = flow.getEndPercentage();
   
        setProgressStatus(true);

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                try {
                    runExpandTask(volumeID, chapterNum, endPercent);
                } catch (Exception e) {
                    // Exceptions from the provider or the request setup end in the private
                    // handleFailure, which only logs and clears the progress state.
                    MoreExpander.this.handleFailure(e);
                }
            }
        }.submit();
    }

    @Override
    public void handleSuccess(SocialReadingResponseHandler result) {
        Map<?, Comment> map = result.getComments();
        int size = map.size();
        // An empty response means no further comments exist, so the more tile is switched to its
        // disabled state.
        if (size == 0) {
            UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter() {
                @Override
                public void run() {
                    disableMoreComments();
                }
            });
        } else {
            handleNewComments(map);
        }
    }

    /**
     * Handles comments from the social request helper. Replies are skipped and at most 25
     * top-level comments are kept: a map of 30 with 3 replies yields its first 25 top-level ones
     * in iteration order.
     */
    private void handleNewComments(final Map<?, Comment> response) {
        final List<Comment> list = new ArrayList<>();
        int listSize = 0;

        for (Map.Entry<?, Comment> entry : response.entrySet()) {
            Comment comm = entry.getValue();
            boolean isReply = comm.isReply();
            if (!isReply) {
                listSize += 1;
                list.add(comm);
                if (comm.getChapterNumber() == flow.getChapterNumber()) {
                    // Comments in the flow's current chapter are also put into the flow's page
                    // cache.
                    flow.addCommentToPageCache(comm);
                }
                if (listSize >= 25) {
                    break;
                }
            }
        }

        // The page offset advances by the number of comments kept here, not by the size of the
        // response.
        adapter.incrPageOffset(list.size());
        merge(list);
        
        // UI steps run in order: clear progress, load the merged list, then notify the flow.
        UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter() {
            @Override
            public void run() {

                setProgressStatus(false);
                loadItems(list);
                flow.onMoreComplete();
                flow.updateCommentUIIndicator();
            }
        });
    }

    /**
     * Handles a page from the provider. runExpandTask has already advanced the page offset, so
     * this version leaves the offset and the page cache untouched.
     */
    private void handleNewComments(final Iterable<Comment> response) {
        final List<Comment> list = new ArrayList<>();
        int listSize = 0;

        for (Comment comm : response) {
            boolean isReply = comm.isReply();
            if (!isReply) {
                listSize += 1;
                list.add(comm);
                if (listSize >= 25) {
                    break;
                }
            }
        }
        merge(list);
        UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter() {
            @Override
            public void run() {

                setProgressStatus(false);
                loadItems(list);
                flow.onMoreComplete();
                flow.updateCommentUIIndicator();
            }
        });
    }

    private void handleFailure(Exception e) {
        Log.e("ExpandListener", e.getMessage());
        UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter() {
            @Override
            public void run() {
                setProgressStatus(false);
            }
        });
    }

    /**
     * A failure reported by the request handler also shows a connection error dialog, which the
     * exception path does not.
     */
    @Override
    public void handleFailure() {
        UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter() {
            @Override
            public void run() {
                setProgressStatus(false);
                DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
            }
        });
    }

    private void runExpandTask(String volumeID, int chapterNum, double endPercent){
        boolean spoilerMode = flow.isSpoilerMode();

        int offset = adapter.getPageOffset();
        List<Comment> records = SocialContentProvider.getInstance().getBookCommentsForPulse(volumeID, "", endPercent, endPercent, chapterNum, 25, offset, spoilerMode);
        // The size is taken before clean-up, so the next offset counts every record the provider
        // returned.
        int pageSavePoint = records.size();

        // Clean up the comments and put them into the adapter.
        SocialContentProvider.getInstance().cleanUpComments(records, volumeID, "");

        if (records.isEmpty()) {
            // Get the book's TOC list for making relative chapter names.
            int chapter = flow.getChapterNumber();
            Map<String, Integer> mapChaptersToLevels = flow.getChapterNumMap();
            int level = Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(volumeID);
            int chPrefixLength = Application.getAppComponent().epubUtil().getEPubSavePath(volumeID, level).length();
            int tempChapterNumCount = 0;
            List<ChapterSyncObject> sendChapList = new ArrayList<>();
            int posChapterNum = -1;

            // Outside spoiler mode, entries whose value exceeds the current chapter number are
            // skipped. Names no longer than the save path prefix are ignored, and the rest are
            // made relative by dropping that prefix. posChapterNum becomes the current chapter's
            // index in sendChapList, or stays -1 if that chapter is absent.
            for (Map.Entry<String, Integer> stringIntegerEntry : mapChaptersToLevels.entrySet()) {
                int levelNum = stringIntegerEntry.getValue();
                if (!spoilerMode && (levelNum > chapter)) {
                    continue;
                }

                String chapterFilename = stringIntegerEntry.getKey();
                if (chapterFilename.length() > chPrefixLength) {
                    String chapterRelativeFilename = chapterFilename.substring(chPrefixLength);
                    if (levelNum == chapter) {
                        posChapterNum = tempChapterNumCount;
                    }
                    sendChapList.add(new ChapterSyncObject(volumeID, chapterRelativeFilename));

                    tempChapterNumCount += 1;
                }
            }

            // Records, for each chapter that already has loaded comments, the latest dateCreated,
            // which is passed along with the request.
            Map<Integer, Long> pulseLastSavedTimes = new HashMap<>();
            List<Comment> currentList = adapter.getComments();
            if ((currentList != null) && !currentList.isEmpty()) {
                // Update the most recent save dates
                for (Comment comm : currentList) {
                    Integer chapternum = comm.getChapterNumber();
                    long datecreated = comm.getDateCreated();
                    Long currentTime = pulseLastSavedTimes.get(chapternum);
                    if ((currentTime == null) || (currentTime < datecreated)) {
                        pulseLastSavedTimes.put(chapternum, datecreated);
                    }
                }
            }

            // This is the same chapter-plus-percentage position that CommentsComparator uses as
            // its reference.
            final double statPosition = (double)chapterNum + endPercent;
            if (spoilerMode) {
                Application.getAppComponent().socialRequestHelper().getChapterSocialReadingDataSpoilers(sendChapList, this, true, pulseLastSavedTimes, mapChaptersToLevels, posChapterNum, statPosition);
            } else {
                Application.getAppComponent().socialRequestHelper().getChapterSocialReadingDataNoSpoilers(sendChapList, this, true, pulseLastSavedTimes, 0.0, endPercent, mapChaptersToLevels, posChapterNum, statPosition);
            }
        } else {
            // The offset moves past every raw record: 25 returned at offset 50 gives 75.
            adapter.setPageOffset(pageSavePoint + offset);
            handleNewComments(records);
        }
    }
}
