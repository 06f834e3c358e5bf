package com.mirivio.android.audio.ui;

/** Interface for a view that can be initialized */
public interface AudiobookPlayerStartableView {
    /**
     * Called once per view by AudiobookPlayerViewInitializer.initializeViews.
     */
    void init();
}
