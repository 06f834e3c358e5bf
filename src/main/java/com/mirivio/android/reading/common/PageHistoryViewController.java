/*
 * Keeps a short back-stack of PageReference positions for a content viewer and shows or hides a
 * back button to match it. addToHistory pushes a position and clears the page-turn counter.
 * onBackButtonClicked pops the newest entry and tells the viewer to jump there.
 * incrementPageTurnCount empties the whole history after five turns in a row with no jump in
 * between. After each change update() sets the button's visibility.
 */
package com.mirivio.android.reading.common;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.reading.epub3.EPub3Viewer;

import java.util.ArrayList;
import java.util.List;

public class PageHistoryViewController {

    private List<PageReference> pageReferenceHistory = new ArrayList<PageReference>();
    /**
     * Counts page turns since the last push or back jump. It is reset to 0 by both, and it clears
     * the history when it reaches 5.
     */
    private int pageTurnCount;
    protected AbstractContentViewer viewer;
    protected View backButton;

    public PageHistoryViewController(AbstractContentViewer viewer, View backButton) {
        this.viewer = viewer;
        this.backButton = backButton;
    }

    public void show() {
        update();
    }

    public void hide() {
        backButton.setVisibility(View.GONE);
    }

    /**
     * The button is visible only if history is non-empty and, in addition, the device reports
     * smallest width 600dp or the settings panel is closed, and no EPub3Viewer search bar is
     * showing.
     */
    public void update() {
        // don't show history button if there's no history
        // don't show history button if it overlaps settings panel
        // don't show history button if it overlaps epub3 search bar
        if (pageReferenceHistory.size() > 0 && (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer) || !viewer.isSettingsShowingPanel())
                && !(viewer instanceof EPub3Viewer && ((EPub3Viewer) viewer).isSearchBarShowing())) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public synchronized void addToHistory(PageReference pageRef) {
        // A position equal to the newest entry is not pushed again, so repeated calls for the same
        // page leave one entry. The refresh after this block runs either way.
        if (pageReferenceHistory.size() == 0 || !pageReferenceHistory.get(pageReferenceHistory.size()-1).equals(pageRef)) { 
            pageReferenceHistory.add(pageRef);
            // The list is capped at ten entries. Pushing an eleventh removes index 0, the oldest.
            if (pageReferenceHistory.size() > 10)
                pageReferenceHistory.remove(0);
            pageTurnCount = 0; 
        }
        update();
    }

    public synchronized void onBackButtonClicked() {
        if (viewer != null) {

            if (pageReferenceHistory.size()  >0) {
                // Popping the newest entry and then jumping means repeated clicks walk back
                // through older positions, one each time.
                PageReference pageRef = pageReferenceHistory.remove(pageReferenceHistory.size()-1); 
                viewer.goToPage(pageRef);
                pageTurnCount=0;
            }
            update();       
        }
    }

    public void incrementPageTurnCount() {
        pageTurnCount++;
        // The check uses == 5, so the history is cleared once when the count reaches five. Later
        // turns only raise the count until a push or back jump resets it.
        if (pageTurnCount == 5) {
            pageReferenceHistory.clear();
            update();
        }
    }

}
