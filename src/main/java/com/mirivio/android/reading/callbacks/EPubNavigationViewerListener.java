/*
 * Extends navigation updates for EPUB viewers. After the base progress and scrubber update, each
 * page load refreshes the overlay's settings toast with the current page reference, and each
 * chapter load recomputes the scrubber's maximum values. Both methods cast the viewer to
 * AbstractEPubViewer, so this listener only works when registered with such viewers.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.content.Content;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class EPubNavigationViewerListener<T extends Content> extends NavigationViewerListener<T> {
    @Override
    public void onPageLoaded(AbstractContentViewer<T> viewer) {
        // The superclass runs first, so the progress bar and scrubber already show the new page
        // when the toast updates.
        super.onPageLoaded(viewer);

        AbstractEPubViewer epubViewer = (AbstractEPubViewer) viewer;
        epubViewer.getOverlayDelegate().onComponentNeedsToastUpdate(this, epubViewer.getSettingsToast(), epubViewer.getPageReference());
    }

    @Override
    public void onChapterLoaded(AbstractContentViewer<T> viewer) {
        AbstractEPubViewer epubViewer = (AbstractEPubViewer) viewer;
        epubViewer.getScrubber().updateMaxValues();
    }
}
