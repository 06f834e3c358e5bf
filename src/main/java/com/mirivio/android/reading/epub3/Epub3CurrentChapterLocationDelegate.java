package com.mirivio.android.reading.epub3;

import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;

/**
 * Exposes the viewer's chapter position through the shared location interface.
 */
public class Epub3CurrentChapterLocationDelegate implements CurrentChapterLocationDelegate {

    private EPub3Viewer viewer;

    public Epub3CurrentChapterLocationDelegate(EPub3Viewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public int getChapterCount() {
        return viewer.getTocSize();
    }

    @Override
    public int getChapterNumber() {
        return viewer.getCurrentTocPosition();
    }

    @Override
    public int getCurrentPageNumber() {
        return viewer.getCurrentChapterPageNumber();
    }

    @Override
    public int getPageCount() {
        return viewer.getCurrentChapterPageCount();
    }

    /**
     * Get the progress through the current chapter at the end of the current page.
     */
    @Override
    public double getCurrentPageEndPercentage() {
        // Page numbers are zero-based: page 2 of 4 ends at (2+1)/4 = 0.75. A page count of 0 gives
        // Infinity or NaN in these double divisions rather than an exception.
        return (viewer.getCurrentChapterPageNumber() + 1.0) / viewer.getCurrentChapterPageCount();
    }

    /**
     * Get the progress through the current chapter at the start of the current page.
     */
    @Override
    public double getCurrentPageStartPercentage() {
        return (double)viewer.getCurrentChapterPageNumber() / (double)viewer.getCurrentChapterPageCount();
    }

    /**
     * Get the progress through the current chapter.
     */
    @Override
    public double getProgress() {
        return (viewer.getWebviewController().getCurrentProgress());
    }

    @Override
    public double getBookProgress() {
        // -1.0 means there is no viewer.
        return (viewer == null) ? -1.0 : viewer.getBookProgress(viewer.getPageReference());
    }
}
