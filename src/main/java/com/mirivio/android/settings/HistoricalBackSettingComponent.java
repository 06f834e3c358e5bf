/*
 * Turns an anchored bar button into a history-back action. When the button receives its view, a
 * PageHistoryViewController is created for the viewer and that view, then refreshed. Each show of
 * the component passes a back click to it, and closing does nothing.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.PageHistoryViewController;
import com.mirivio.android.walmart.R;

public class HistoricalBackSettingComponent extends TaskComponent {
    /**
     * Null until setAnchoredView runs, and onShow relies on it being set.
     */
    private PageHistoryViewController pageHistoryViewController;
    protected AbstractContentViewer viewer;

    public HistoricalBackSettingComponent(Context context, SettingController controller, int anchor, AbstractContentViewer viewer) {
        super(context, controller, anchor, R.drawable.reading_setting_bar_back_selector, 0);
        this.viewer = viewer;
    }

    @Override
    public void setAnchoredView(View anchoredView) {
        super.setAnchoredView(anchoredView);
        pageHistoryViewController = new PageHistoryViewController(viewer, anchoredView);
        pageHistoryViewController.update();
    }

    @Override
    public void onShow(SettingComponent prev) {
        // Showing acts as a press of the back button; super.onShow is not called.
        pageHistoryViewController.onBackButtonClicked();
    }

    @Override
    public void onClose(SettingComponent next) {
    }

    public  PageHistoryViewController getPageHistoryViewController() {
        return pageHistoryViewController;
    }
}
