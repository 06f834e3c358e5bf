/*
 * Adds EPUB behaviour to the shared overlay delegate. It keeps the scrubber and settings panel
 * linked when both are open, lets settings show or hide the scrubber, hides the action and status
 * bars behind the scrubber on wide screens, and fills the chapter and page labels of a scrubber
 * toast. The constructor stores the same viewer object as both viewer and epubViewer.
 */
package com.mirivio.android.reading.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.settings.SettingView;

public abstract class AbstractEPubViewerOverlayDelegate extends AbstractContentViewerOverlayDelegate implements EPubScrubberDelegate {
    protected AbstractEPubViewer epubViewer;
    
    public AbstractEPubViewerOverlayDelegate(AbstractEPubViewer epubViewer) {
        super(epubViewer);
        this.epubViewer = epubViewer;
    }
    
    /**
     * If either label is missing from the toast layout, nothing is updated.
     */
    protected void updateToastText(View toast, String chapterText, String pageText) {
        TextView chapterField = (TextView) toast.findViewById(R.id.toast_chapter_text);
        TextView pageField = (TextView) toast.findViewById(R.id.toast_page_text);

        if (chapterField != null && pageField != null) {
            if(TextUtils.isEmpty(chapterText)) {
                // Wide screens collapse an empty chapter label; elsewhere the label keeps its
                // current visibility and shows a single space.
                if(Application.getAppComponent().deviceFactory().isSmallestWidth600dp(epubViewer)){
                    chapterField.setVisibility(View.GONE);
                }
                chapterField.setText(" ");
            } else {
                chapterField.setVisibility(View.VISIBLE);
                chapterField.setText(chapterText + " ");
            }
            // INVISIBLE keeps the page label's space in the layout, whereas the chapter label on
            // wide screens uses GONE.
            if(TextUtils.isEmpty(pageText)) {
                pageField.setVisibility(View.INVISIBLE);
                pageField.setText(" ");
            } else {
                pageField.setVisibility(View.VISIBLE);
                pageField.setText(pageText);
            }
        }
    }
    
    @Override
    public void onScrubberActivated(Scrubber scrubber) {
        // The base steps run first and show the status bar; on wide screens it is hidden again
        // below.
        super.onScrubberActivated(scrubber);

        // Links only when settings is already open; onShowSettings covers the case where settings
        // opens after the scrubber.
        if (epubViewer.isSettingsActive()) {
            epubViewer.linkScrubberToSettings();
        }

	    DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        if(deviceFactory.isSmallestWidth600dp(viewer)){
            if(viewer.isActionBarShowing()){
                viewer.setActionBarAndAttachedViewsVisible(false);
            }
            viewer.hideStatusBar();
        }
    }
    
    @Override
    public void addPageToHistory(PageReference page) {
        epubViewer.addPageToHistory(page);
    }
    
    @Override
    public void onShowSettings(SettingView settingView) {
        super.onShowSettings(settingView);

        if (epubViewer.isScrubberActive()) {
            epubViewer.linkScrubberToSettings();
        }
    }

    @Override
    public boolean isSettingActionEnabled(SettingView settingView) {
        return !epubViewer.isChapterLoadingInProgress();
    }

    @Override
    public void onSettingsRequestedScrubber(SettingView settingView, boolean show) {
        if (show) {
            epubViewer.showScrubber();
        } else {
            epubViewer.hideScrubber();
        }
    }
    
}
