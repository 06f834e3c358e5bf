package com.mirivio.android.audio.ui.seekbar;

/**
 * Raw scroll callbacks in pixels, fed by SeekbarScrollListener; positions are cumulative scroll
 * from the content start.
 */
interface SeekbarScrollHandler {
    /**
     * Called when scroll starts by the user.
     *
     * @param scrollStartedPosition The scrollx at which scroll action started
     */
    void onUserScrollStarted(int scrollStartedPosition);

    /**
     * Called when scroll stops after being scrolled by the user.
     *
     * @param scrollStoppedPosition The scrollx at which scroll action stopped
     */
    void onUserScrollStopped(int scrollStoppedPosition);

    /**
     * Called while a scroll started by the user is in progress.
     *
     * @param absolutePositionPx Absolute position in pixels of the scrollable content.
     */
    void onUserScrolled(int absolutePositionPx);

    /**
     * Called whenever scroll happens.
     *
     * @param delta Delta scroll value
     * @param currentScrollPosition Complete x position from start where item is scrolled
     */
    void onScroll(int delta, int currentScrollPosition);
}
