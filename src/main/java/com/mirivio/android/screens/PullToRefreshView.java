package com.mirivio.android.screens;

/**
 * A screen with a pull-to-refresh spinner that follows the library sync.
 */
public interface PullToRefreshView {

    void refreshSpinner(boolean currentlyRefreshing);
}
