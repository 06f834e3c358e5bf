package com.mirivio.android.reading.zave.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;
import com.garridex.readerlibrary.util.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A progress listener used to manage the article thumbnails in the zave TOC and scrubber toasts.
 */
public class ProgressiveThumbnailListener implements PropertyChangeListener {

    private final View overlay;
    private final String debugLogTag;
    private final Page page;
    /**
     * Measured lazily on the first progress event, because the view may not have been laid out yet
     * when this is constructed.
     */
    private int initialOverlayWidth;

    /**
     * @param overlay The view to hide once the page is fully available
     * @param page The Page object
     * @param debugLogTag The string to add in debug logs
     */
    public ProgressiveThumbnailListener(View overlay, Page page, String debugLogTag) {
        this.overlay = overlay;
        this.page = page;
        this.debugLogTag = debugLogTag == null ? "" : debugLogTag;
        this.initialOverlayWidth = 0;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();

        if (propertyName.equals(PageStatus.Properties.RESOURCESPROGRESS.toString())) {
            // The width is read only once. Later events shrink the visible part through its left
            // margin, and re-reading the width would compound the shrink.
            if (initialOverlayWidth <= 0) {
                initialOverlayWidth = overlay.getWidth();
            }

            int progress = (Integer) event.getNewValue();
            Log.d("ProgressiveThumbnailListener", debugLogTag + " page progress: " + progress);

            // Progress is clamped to 0..100 and mapped to a left margin. With a width of 200 and
            // progress 40, the margin is 80.
            int left = (int) ((Math.max(Math.min(progress, 100), 0) / 100f) * initialOverlayWidth);
            // keep a hairline of the overlay showing at the right
            left = Math.min(left, initialOverlayWidth - 1);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
            layoutParams.setMargins(left,0,0, 0);
            overlay.setLayoutParams(layoutParams);
        } else if (propertyName.equals(PageStatus.Properties.RESOURCESAVAILABLE.toString())) {
            boolean isAvailable = (Boolean) event.getNewValue();
            Log.d("ProgressiveThumbnailListener", debugLogTag + " page is available: " + isAvailable);
            // Removes itself from the page status, so a recycled cell does not keep receiving
            // events for this page.
            if (isAvailable){
                overlay.setVisibility(View.GONE);
                page.getStatus().removePropertyChangeListener(this);
            }
        }
    }
}
