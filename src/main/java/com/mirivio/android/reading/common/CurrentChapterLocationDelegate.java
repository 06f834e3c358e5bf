/*
 * Read-only accessors for the reading position: chapter number and count, page number and count,
 * chapter and book progress, and current page bounds.
 */
package com.mirivio.android.reading.common;

public interface CurrentChapterLocationDelegate {

    public int getChapterNumber();

    public int getChapterCount();

    public double getProgress();

    public double getBookProgress();

    public int getPageCount();

    public int getCurrentPageNumber();

    public double getCurrentPageStartPercentage();

    public double getCurrentPageEndPercentage();
}
