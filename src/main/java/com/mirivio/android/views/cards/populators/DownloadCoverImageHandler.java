/*
 * Darkens a card's cover image while its download runs, applying or clearing a colour filter each
 * time a download event arrives.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.walmart.R;

class DownloadCoverImageHandler implements CardViewDownloadInfoListener {
    private final ImageView mCoverImage;
    private final PorterDuffColorFilter mPorterDuffColorFilter;

    /**
     * The overlay colour is read from resources once and reused for every update. SRC_ATOP paints
     * it only over the image's opaque pixels.
     */
    DownloadCoverImageHandler(ImageView coverImage, Activity activity) {
        mCoverImage = coverImage;
        mPorterDuffColorFilter = new PorterDuffColorFilter(activity.getResources().getColor(R.color.arl__cover_download_overlay_color), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void handleDownloadUpdate(DownloadEvent downloadProgressUpdate) {
        handleCoverOverlay(downloadProgressUpdate);
    }


    /**
     * The filter is shown only when the queue status is non-null and in progress and the event is
     * not complete. An in-progress but complete event clears the filter, and a null status also
     * clears it instead of keeping the previous state.
     */
    private void handleCoverOverlay(DownloadEvent downloadProgressUpdate) {
        boolean coverFilterVisible = false;
        DownloadStatus downloadStatus = downloadProgressUpdate.getQueueStatus();
        if (downloadStatus != null && downloadStatus.isInProgress()) {
            if (!downloadProgressUpdate.isComplete()) {
                coverFilterVisible = true;
            } else {
                coverFilterVisible = false;
            }
        }
        mCoverImage.setColorFilter(coverFilterVisible ? mPorterDuffColorFilter : null);
    }
}
