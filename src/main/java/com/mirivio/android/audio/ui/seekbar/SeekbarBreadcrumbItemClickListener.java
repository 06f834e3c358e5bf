package com.mirivio.android.audio.ui.seekbar;

/**
 * Receives the adapter position of a tapped breadcrumb item.
 */
interface SeekbarBreadcrumbItemClickListener {
    /**
     * Called when a breadcrumb item is clicked.
     * @param position Adapter position of the clicked item.
     */
    void onBreadcrumbItemClick(int position);
}
