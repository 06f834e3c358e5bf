/*
 * Reports reading position for fixed-layout books by treating the whole book as one chapter whose
 * pages are spreads, with the spread count and current spread taken from the viewer.
 */
package com.mirivio.android.reading.fixedlayout;

import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;

public class FLEPubLocationDelegate implements CurrentChapterLocationDelegate {
    private final AbstractFLEPubViewer viewer;

    FLEPubLocationDelegate(AbstractFLEPubViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public int getChapterCount() {
        return 1;
    }

    @Override
    public int getChapterNumber() {
        return -1;
    }

    /**
     * Spread 3 of 8 gives a start of 0.375, and the end below gives 0.5.
     */
    @Override
    public double getCurrentPageStartPercentage() {
        return getCurrentPageNumber()/ (double)getPageCount();
    }

    @Override
    public double getCurrentPageEndPercentage() {
        return (getCurrentPageNumber() + 1)/ (double)getPageCount();
    }

    /**
     * Divides by the last spread index so the final spread reads 1.0; for example, spread 3 of 7
     * gives 0.5. getBookProgress clamps this result into 0 to 1.
     */
    @Override
    public double getProgress() {
        return getCurrentPageNumber()/ (getPageCount() - 1.0D);
    }

    @Override
    public double getBookProgress() {
        return Math.min(Math.max(getProgress(), 0.0D), 1.0D);
    }

    @Override
    public int getPageCount() {
        return viewer.getSpreadCount();
    }

    @Override
    public int getCurrentPageNumber() {
        return viewer.getCurrentSpreadNumber();
    }
}
