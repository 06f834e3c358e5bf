/*
 * Makes the whole page-history view clickable, sending a click to the inherited back-button
 * handling of PageHistoryViewController.
 */
package com.mirivio.android.reading.common;

import android.view.View;

public class ClickablePageHistoryViewController extends PageHistoryViewController {

    public ClickablePageHistoryViewController(final AbstractContentViewer contentViewer,
                                              final View pageHistoryView) {
        super(contentViewer, pageHistoryView);

        pageHistoryView.setOnClickListener(view -> onBackButtonClicked());
    }
}
