package com.ralvavan.dp.reader.engine.navigation;

/**
 * Told by a Pager each time it scrolls: where the scroll began, where it is, the previous position
 * and the size of one page.
 */
public interface OnPagerScrollListener
{
    public void onPagerScroll(Pager sender, int initialX, int initialY, int x, int y, int oldx, int oldy, int pageSize);
}
