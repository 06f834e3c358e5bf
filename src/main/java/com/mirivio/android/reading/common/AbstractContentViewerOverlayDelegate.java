/*
 * Relays scrubber and settings-panel events to the viewer it was built with, keeping the status
 * bar, selection overlays, pulse indicator and page-history view in step with those panels. Every
 * callback acts only through that viewer reference, so it must be set before any event arrives.
 * Subclasses extend these callbacks and normally call these versions first.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.settings.SettingView;
import com.mirivio.android.settings.SettingViewListener;

public abstract class AbstractContentViewerOverlayDelegate implements ScrubberDelegate, SettingViewListener {
    protected AbstractContentViewer viewer;

    public AbstractContentViewerOverlayDelegate(AbstractContentViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onScrubberActivated(Scrubber scrubber) {
        viewer.showStatusBar();
        viewer.removeSelectionOverlaysIfShowing();

        viewer.setPulseVisible(false);
    }

    @Override
    public void onScrubberDeactivated(Scrubber scrubber) {
        // The status bar stays up while another overlay is still open, so closing the scrubber
        // over an open menu doesn't hide it.
        if (!viewer.isAnyOverlayActive()) {
            viewer.hideStatusBar();
        }

        viewer.setPulseVisible(true);
        viewer.handleDisplayAnnotationsIcon();
    }

    @Override
    public void addPageToHistory(PageReference page) {
        viewer.addPageToHistory(page);
    }

    @Override
    public void onShowSettings(SettingView settingView) {
        viewer.removeSelectionOverlaysIfShowing();
    }

    @Override
    public void onHideSettings(SettingView settingView) {
        if (!viewer.isAnyOverlayActive()) {
            viewer.hideStatusBar();
        }
    }

    @Override
    public boolean isSettingActionEnabled(SettingView settingView) {
        // Blocks settings actions while a chapter is loading.
        return !viewer.isChapterLoadingInProgress();
    }

    @Override
    public void onPopupChange(boolean popupOpened, boolean isSmallestWidth600dp) {
        // On smaller devices the page history view makes room for the popup
        if (!isSmallestWidth600dp) {
            if (popupOpened) {
                viewer.getPageHistoryView().hide();
            } else {
                viewer.getPageHistoryView().show();
            }
        }
    }

    /**
     * Left empty on purpose; only the hide request below acts on the viewer.
     */
    @Override
    public void onSettingsRequestedShowOverlays(SettingView settingView) {
    }

	@Override
    public void onSettingsRequestedHideOverlays(SettingView settingView) {
        viewer.hideOverlay(false);
    }
    

	@Override
	public void requestScreenPriority(){}
}
