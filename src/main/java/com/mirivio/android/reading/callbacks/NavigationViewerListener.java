/*
 * Keeps navigation widgets in step with the reader. Each page load sets the progress bar from the
 * current book progress and moves the scrubber, if present, to the current page. Each turn in
 * either direction increments the page history view's turn count; chapter loads do nothing.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.Scrubber;

public class NavigationViewerListener<T extends Content> implements ContentViewerLifecycleDispatcher.OnPageTurnListener<T>, ContentViewerLifecycleDispatcher.OnChapterLoadListener<T> {
    @Override
    public void onPageLoaded(AbstractContentViewer<T> viewer) {
        // Always re-set the progress bar percentage on page load
        viewer.getBookProgressIndicatorBar().setProgress((float) viewer.getCurrentChapterLocationDelegate().getBookProgress(), true);
        
        Scrubber scrubber = viewer.getScrubber();
        // Without a scrubber, only the progress bar is updated.
        if(scrubber != null) {
            scrubber.setToPage(viewer.getPageReference());
        }
    }

    @Override
    public void onChapterLoaded(AbstractContentViewer<T> viewer) {

    }

    @Override
    public void onGoForward(AbstractContentViewer<T> viewer) {
        // Forward and backward turns add the same amount, so the count records turns made, not net
        // distance.
        viewer.getPageHistoryView().incrementPageTurnCount();
    }

    @Override
    public void onGoBackward(AbstractContentViewer<T> viewer) {
        viewer.getPageHistoryView().incrementPageTurnCount();
    }
}
