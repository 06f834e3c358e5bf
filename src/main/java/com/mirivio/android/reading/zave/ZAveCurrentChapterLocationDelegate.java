/*
 * Exposes the viewer's chapter and page position through CurrentChapterLocationDelegate. Counts
 * are forwarded to ZAveViewer, and fractional progress values are derived from the current page
 * number and the page count.
 */
package com.mirivio.android.reading.zave;

import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;

public class ZAveCurrentChapterLocationDelegate implements CurrentChapterLocationDelegate {
    private ZAveViewer viewer;

    public ZAveCurrentChapterLocationDelegate(ZAveViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public int getChapterCount() {
        return viewer.getChapterCount();
    }

    @Override
    public int getChapterNumber() {
        return viewer.getChapterNumber();
    }

    @Override
    public int getPageCount() {
        return viewer.getPageCount();
    }

    @Override
    public int getCurrentPageNumber() {
        return viewer.getPageNumber();
    }

    /**
     * Gives the fraction of the chapter that lies before the current page, so page 2 of 10 gives
     * 0.2.
     */
    @Override
    public double getCurrentPageStartPercentage() {
        int currentPageCount = getCurrentPageNumber();
        int spineElementPageCount = getPageCount();

        return currentPageCount / (double) spineElementPageCount;
    }

    @Override
    public double getCurrentPageEndPercentage() {
        // Calculate the percentage through the chapter at the end of the current page.
        int currentPageCount = getCurrentPageNumber();
        int spineElementPageCount = getPageCount();

        // Adding one moves the position to the far edge of the page. Page 2 of 10 gives 0.3, and
        // page 9 of 10 gives 1.0.
        return (currentPageCount + 1.0) / spineElementPageCount;
    }

    @Override
    public double getProgress() {
        double result;
        int currentPageCount = getPageCount();
        // With one page or none the divisor would be zero or negative, so progress stays 0.0.
        // Otherwise page 9 of 10 gives 9 / 9 = 1.0 and page 0 gives 0.0.
        if (currentPageCount > 1) {
            result = getCurrentPageNumber() / ((double) currentPageCount - 1);
        } else {
            result = 0.0;
        }

        return result;
    }

    @Override
    public double getBookProgress() {
        return viewer.getBookProgress(viewer.getPageReference());
    }
}
