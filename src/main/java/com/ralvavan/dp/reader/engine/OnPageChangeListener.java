package com.ralvavan.dp.reader.engine;

/**
 * Told by ReaderViewAbs each time the reader settles on a page.
 */
public interface OnPageChangeListener
{
    public void onPageSelected(ReaderViewAbs readerViewAbs, int articleIndex, int pageIndex, boolean isChangedByGesture,
            ReaderViewAbs.NavigationDirection direction);
}
