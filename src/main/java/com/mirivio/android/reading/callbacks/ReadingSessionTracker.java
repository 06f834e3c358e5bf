/*
 * Counts page turns in either direction and records the time of the last one. It also reports
 * reading-progress milestones of 25, 50, 75 and 90 percent to analytics as pages load. The first
 * load decides which milestones can still be reported from where reading starts. Each later load
 * reports at most one milestone and clears it together with every lower one. reset clears the turn
 * count and time but leaves the milestone flags as they are.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class ReadingSessionTracker<T extends Content> implements ContentViewerLifecycleDispatcher.OnPageTurnListener<T> {

    private int mPageTurns;
    /**
     * A true flag means that percentage is still pending and has not been reported during this
     * tracker's life.
     */
    private boolean mProgress90Required;
    private boolean mProgress75Required;
    private boolean mProgress50Required;
    private boolean mProgress25Required;
    private boolean mFirstRun = true;
    /**
     * -1 means no page turn since construction or the last reset.
     */
    private long mLastPageTurnTime = -1;

    @Override
    public void onPageLoaded(AbstractContentViewer<T> viewer) {
        T content = viewer.getContent();
        // getBookProgress is scaled by 100 so the thresholds below compare in percent.
        double progress = 100.0 * viewer.getCurrentChapterLocationDelegate().getBookProgress();

        //If the last place marked by the bookmark is >90%, the first reading session progress will be 90%.
        if(mFirstRun) { //First page turn
            mFirstRun = false;
            // Example: a first load at 60% takes the "> 50" branch, so only 90 and 75 become
            // pending, and 50 and 25 are never reported because reading started past them. A first
            // load at 95% leaves nothing pending.
            if (progress > 90.0) {
                //Do nothing
                mProgress90Required = false;
                mProgress75Required = false;
                mProgress50Required = false;
                mProgress25Required = false;
            } else if (progress > 75 ) {
                //Only send 90%
                mProgress90Required = true;
            } else if (progress > 50 ) {
                //Send 90 and 75
                mProgress90Required = true;
                mProgress75Required = true;
            } else if (progress > 25 ) {
                //Send 90, 75, 50
                mProgress90Required = true;
                mProgress75Required = true;
                mProgress50Required = true;
            } else {
                //Must send 90, 75, 50, 25
                mProgress90Required = true;
                mProgress75Required = true;
                mProgress50Required = true;
                mProgress25Required = true;
            }
        }

        Analytics analytics = Application.getAppComponent().analytics();
        // Milestones are checked from highest to lowest, so a jump past several of them reports
        // only the highest. Example: with all four pending, a load at 80% reports 75 and clears
        // 75, 50 and 25, while 90 stays pending.
        if (mProgress90Required && progress > 90) {
            mProgress90Required = false;
            mProgress75Required = false;
            mProgress50Required = false;
            mProgress25Required = false;
            analytics.trackReadingProgress(content.getId(), 90);
        } else if (mProgress75Required && progress > 75) {
            mProgress75Required = false;
            mProgress50Required = false;
            mProgress25Required = false;
            analytics.trackReadingProgress(content.getId(), 75);
        } else if (mProgress50Required && progress > 50) {
            mProgress50Required = false;
            mProgress25Required = false;
            analytics.trackReadingProgress(content.getId(), 50);
        } else if (mProgress25Required && progress > 25) {
            mProgress25Required = false;
            analytics.trackReadingProgress(content.getId(), 25);
        }
    }

    @Override
    public void onGoForward(AbstractContentViewer<T> viewer) {
        mPageTurns++;
        mLastPageTurnTime = System.currentTimeMillis();
    }

    @Override
    public void onGoBackward(AbstractContentViewer<T> viewer) {
        mPageTurns++;
        mLastPageTurnTime = System.currentTimeMillis();
    }

    public int getPageTurns() {
        return mPageTurns;
    }

    public void reset() {
        mPageTurns = 0;
        mLastPageTurnTime = -1;
    }

    public long getLastPageTurnTime() {
        return mLastPageTurnTime;
    }
}
