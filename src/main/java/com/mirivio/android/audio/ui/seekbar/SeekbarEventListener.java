package com.mirivio.android.audio.ui.seekbar;

/**
 * Callbacks from SeekbarView; offsets are media time in milliseconds measured from the start.
 */
public interface SeekbarEventListener {
    /**
     * Called when user scroll on seekbar started.
     * @param currentOffsetMillis Current offset in milliseconds.
     */
    void onUserScrollStarted(long currentOffsetMillis);

    /**
     * Called while user scrolls across the seekbar.
     * @param offsetMillis Current offset in milliseconds.
     */
    void onUserScrolled(long offsetMillis);

    /**
     * Called when user scroll on seekbar stopped.
     * @param offsetMillis Current offset in milliseconds.
     */
    void onUserScrollStopped(long offsetMillis);

    /**
     * Called when user clicks on the breadcrumb
     */
    void onBreadcrumbClicked();
}
