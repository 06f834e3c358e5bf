/*
 * Fills the scrubber toast for fixed-layout books with the book title and a page label, and moves
 * to the chosen page when scrubbing ends.
 */
package com.mirivio.android.reading.fixedlayout;

import android.view.View;

import com.mirivio.android.reading.EPubScrubber;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.walmart.R;

public class FLEPubOverlayDelegate extends AbstractEPubViewerOverlayDelegate {
    private AbstractFLEPubViewer viewer;

    public FLEPubOverlayDelegate(AbstractFLEPubViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }

    /**
     * Page 0 is labelled as the cover. When the reference counts spreads, its page is a spread
     * index and is converted to that spread's first page number. Two-page spreads then show a
     * range such as 4 to 5. Any other reference shows its page number unchanged, and every total
     * is the viewer's page count minus one.
     */
    @Override
    public void onComponentNeedsToastUpdate(Object component, View toastLayout, PageReference pageReference) {
        String chapterTitle = viewer.getContent().getTitle();
        String pageNumText; //this will be the string at the bottom
        if (pageReference.page == 0) { //cover page
            pageNumText = toastLayout.getContext().getString(R.string.flepub_page_cover);
        } else if (pageReference.pageCount == viewer.getSpreadCount()) {
            //actual page. (not first page).
            //if it's a two page spread, show the range of both pages.
            int firstPageSpread = viewer.getFirstChapterNumber(pageReference.page);
            if (viewer.isTwoPages(pageReference.page)) {
                pageNumText = toastLayout.getContext().getString(R.string.flepub_page_range_of_number, firstPageSpread, firstPageSpread + 1, viewer.getPageCount() - 1);
            } else {
                pageNumText = toastLayout.getContext().getString(R.string.flepub_page_number_of_number, firstPageSpread, viewer.getPageCount() - 1);
            }
        } else {
            pageNumText = toastLayout.getContext().getString(R.string.flepub_page_number_of_number, pageReference.page, viewer.getPageCount() - 1);
        }
        updateToastText(toastLayout, chapterTitle, pageNumText);
    }

    @Override
    public int getToastDisplayTime(EPubScrubber scrubber) {
        return 3000; // 3 seconds
    }

    @Override
    public boolean isChapterLoading() {
        return viewer.isChapterLoadingInProgress();
    }

    /**
     * Nothing happens at scrub start or while scrubbing over pages; only the finish moves to a
     * page.
     */
    @Override
    public void scrubberStartedScrubbing(EPubScrubber scrubber, PageReference pageReference) {
    }

    @Override
    public boolean scrubberFinishedScrubbing(EPubScrubber scrubber, PageReference pageReference) {
        // Reports the scrub as handled after asking the viewer to go to the page.
        viewer.goToPage(pageReference);
        return true;
    }

    @Override
    public void scrubberScrubbedOver(EPubScrubber scrubber, PageReference pageReference) {
    }
}
