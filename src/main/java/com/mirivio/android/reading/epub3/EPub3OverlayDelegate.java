/*
 * Adapts the shared overlay delegate to the EPUB3 viewer. The scrubber's toast shows the viewer's
 * current chapter and page. Scrubbing moves live only within the current chapter, and finishing on
 * another chapter jumps there only if that chapter is available. Note indicators are hidden while
 * a collapsible settings view is open. On a tablet, enabling popups hides the banner. epub3Viewer
 * is the typed reference, while epubViewer and viewer come from the superclass.
 */
package com.mirivio.android.reading.epub3;

import android.view.View;

import com.mirivio.android.reading.EPubScrubber;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.settings.CollapsibleSettingView;
import com.mirivio.android.settings.SettingView;
import com.mirivio.android.walmart.R;

public class EPub3OverlayDelegate extends AbstractEPubViewerOverlayDelegate {

	private EPub3Viewer epub3Viewer;
	
	public EPub3OverlayDelegate(EPub3Viewer epubViewer) {
		super(epubViewer);
		this.epub3Viewer = epubViewer;
	}
	
	private String getPageText(int page, int numberOfPages) {
		// page is zero-based; for example, page 0 of 12 formats with 1 and 12.
		return String.format(epubViewer.getString(R.string.page), page + 1, numberOfPages);
	}

	@Override
	public void onComponentNeedsToastUpdate(Object component, View viewToUpdate, PageReference desiredPage) {
        // The toast reads the viewer's current position, not desiredPage.
        int desiredPageNumberWithinChapter = epub3Viewer.getCurrentChapterPageNumber();
        int totalNumberOfPages = epub3Viewer.getCurrentChapterPageCount();
        String desiredChapterTitle = epub3Viewer.getCurrentChapterName();

        updateToastText(viewToUpdate, desiredChapterTitle, getPageText(desiredPageNumberWithinChapter, totalNumberOfPages));		
	}

	@Override
    public int getToastDisplayTime(EPubScrubber scrubber) {
		// 0 when the viewer is not displayed or has no window focus, 2000 while it is closing, and
		// 5000 otherwise.
		if (!(epubViewer.isCurrentlyDisplayed() && epubViewer.hasWindowFocus())) {
			return 0;
		} else if (epub3Viewer.isClosing()) {
			return 2000;
		}
		return 5000;
	}

	@Override
	public boolean isChapterLoading() {
        return viewer.isChapterLoadingInProgress();
	}
	
	@Override
	public boolean scrubberFinishedScrubbing(EPubScrubber scrubber, PageReference desiredPage) {
        int trueCurrentChapterPosition = epub3Viewer.getCurrentTocPosition();
        boolean allowedToScrubOver = true;

        // A page in the current chapter returns true without a jump; scrubberScrubbedOver makes
        // moves within the chapter.
        if (desiredPage.chapter != trueCurrentChapterPosition) {
            // An unavailable chapter returns false, so the scrub over that page is not allowed.
            if (epub3Viewer.isChapterAvailable(desiredPage.chapter)) {
                // Jump to the position
                epub3Viewer.goToPage(desiredPage);
            } else {
                // This page is not within the window, cannot be generated
                allowedToScrubOver = false;
            }
        }
        return allowedToScrubOver;
	}

	
	@Override
	public void scrubberStartedScrubbing(EPubScrubber scrubber, PageReference desiredPage) {
		// No-op.
	}

	@Override
	public void scrubberScrubbedOver(EPubScrubber scrubber, PageReference desiredPage) {
	    int trueCurrentChapterPosition = epub3Viewer.getCurrentTocPosition();

        // Pages in other chapters are not followed live; they are handled when scrubbing finishes.
        if (desiredPage.chapter == trueCurrentChapterPosition) {
            epub3Viewer.goToPage(desiredPage);
        }
	}

	@Override
	public void onShowSettings(SettingView settingView) {
		super.onShowSettings(settingView);
		// Only collapsible settings views hide the indicators, and only when an annotations
		// controller exists.
		if (settingView instanceof CollapsibleSettingView && epub3Viewer.getAnnotationsController() != null) {
			epub3Viewer.getAnnotationsController().setNoteIndicatorsContainerVisibility(View.GONE);
		}
	}
	
	@Override
	public void onHideSettings(SettingView settingView) {
		super.onHideSettings(settingView);
		if (settingView instanceof CollapsibleSettingView && epub3Viewer.getAnnotationsController() != null) {
			epub3Viewer.getAnnotationsController().setNoteIndicatorsContainerVisibility(View.VISIBLE);
		}
        // Runs for every settings view, collapsible or not.
        epub3Viewer.getPageHistoryView().moveToPrimaryPosition();
	}

	@Override
	public void requestScreenPriority() {
        // The search bar is hidden before the superclass handles the priority request.
        epub3Viewer.hideSearchBar();
		super.requestScreenPriority();
	}
	
	@Override
	public void onPopupChange(boolean isPopupEnabled, boolean isTablet) {
		super.onPopupChange(isPopupEnabled, isTablet);
		// The banner is hidden only when popups are enabled on a tablet.
		if (isPopupEnabled && isTablet) {
			BannerController bannerController = epub3Viewer.getBannerController();
			if (bannerController != null) {
				bannerController.hideView();
			}
		}
	}
}
